package voicerecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chat.uikit.view.voice.AudioRecordManager;
import com.chat.uikit.view.voice.RecordAudioView;
import com.chat.uikit.view.voice.VoiceRecordWaveView;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import message.MessageSender;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecordControllerTest {
    private static <T extends View> T child(LinearLayout root, T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void holdingTheButtonTwoSecondsSendsATwoSecondVoiceMessage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout panel = new LinearLayout(activity);
        child(panel, new LinearLayout(activity), ViewIds.idlePanel);
        child(panel, new LinearLayout(activity), ViewIds.recordPanel);
        child(panel, new TextView(activity), ViewIds.timerText);
        child(panel, new VoiceRecordWaveView(activity), ViewIds.waveView);
        child(panel, new TextView(activity), ViewIds.hintText);
        RecordAudioView button = new RecordAudioView(activity);
        MessageSender.getInstance().setChannel(new WKChannel("friend", WKChannelType.PERSONAL));
        new VoiceRecordController(activity, panel, button, MessageSender.getInstance());

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the microphone stand-in writes nothing: the clip is written here
        try (FileOutputStream clip = new FileOutputStream(AudioRecordManager.getInstance().getFilePath())) {
            clip.write(new byte[4096]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 5, 5, 0));

        List<WKMsg> chat = WKIM.getInstance().getMsgManager().getWithChannel("friend", WKChannelType.PERSONAL);
        assertEquals(1, chat.size());
        assertEquals(2, ((WKVoiceContent) chat.get(0).baseContentMsgModel).timeTrad);
    }
}
