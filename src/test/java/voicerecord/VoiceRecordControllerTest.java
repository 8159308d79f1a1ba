/*
 * Holds the voice record button in the chat that TabActivityTest.openChat opens and checks that
 * one voice message of 2 seconds reaches channel u2. The test clears stored messages, opens the
 * voice panel from the chat's toolbar, presses the button and writes the clip file itself. It then
 * advances the main looper 2.1 s, releases the button and reads the channel's messages.
 */
package voicerecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.TabActivityTest;
import com.chat.uikit.view.voice.AudioRecordManager;
import com.chat.uikit.view.voice.RecordAudioView;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecordControllerTest {

    @Test
    public void holdingTheButtonTwoSecondsSendsATwoSecondVoiceMessage() throws Exception {
        // Clearing first means the count of one can only come from this test's send.
        WKIM.getInstance().getMsgManager().clearAll();
        Activity chat = TabActivityTest.openChat();
        // This relies on the toolbar being the container's first child and on the voice panel
        // entry sitting at adapter position 1.
        RecyclerView toolBar = (RecyclerView) ((ViewGroup) chat.findViewById(ViewIds.container)).getChildAt(0);
        toolBar.findViewHolderForAdapterPosition(1).itemView.performClick(); // the voice panel
        RecordAudioView button = chat.findViewById(com.test.demo2.R.id.recordAudioView);

        // The down and up events both land at (5,5) inside the button. Their times, 0 and 2100 ms,
        // match the 2.1 s the looper is advanced in between.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the microphone stand-in writes nothing: the clip is written here
        try (FileOutputStream clip = new FileOutputStream(AudioRecordManager.getInstance().getFilePath())) {
            clip.write(new byte[4096]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 5, 5, 0));

        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel("u2", WKChannelType.PERSONAL);
        assertEquals(1, msgs.size());
        // A 2.1 s hold gives a timeTrad of 2.
        assertEquals(2, ((WKVoiceContent) msgs.get(0).baseContentMsgModel).timeTrad);
    }
}
