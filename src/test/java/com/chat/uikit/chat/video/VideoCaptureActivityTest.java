/*
 * Checks that the video capture screen hands recording to an outside recorder and sends the clip
 * it gets back. A fake recorder activity is registered so the screen's intent resolves, and the
 * screen is opened for channel "friend". The request it starts is answered with a file URI to a
 * 1000-byte clip. The screen must then finish, and the channel must hold a video message of that
 * size.
 */
package com.chat.uikit.chat.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureActivityTest {
    @Test
    public void theRecordedClipIsSentAsAVideoMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // permissions, the recorder's action and the extras all have hidden names (""): a recorder answers ""
        shadowOf(app).grantPermissions("");
        // The ResolveInfo makes the package manager report an app for the recorder intent; without
        // one, nothing would resolve it.
        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        recorder.activityInfo.packageName = "camera";
        recorder.activityInfo.name = "camera.Recorder";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(""), recorder);
        Activity activity = Robolectric.buildActivity(VideoCaptureActivity.class,
                new Intent(app, VideoCaptureActivity.class).putExtra("", "friend")).setup().get();

        // The request the screen started during setup; its intent routes the result back to the
        // right request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // 1000 zero bytes in the cache directory give the sent content a size that can be checked
        // exactly.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1000]);
        }
        // Answering RESULT_OK with the clip's file URI is what sends the video.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        assertTrue(activity.isFinishing());
        List<WKMsg> chat = WKIM.getInstance().getMsgManager().getWithChannel("friend", (byte) 0);
        // Type 5 is the video message type.
        assertEquals(5, chat.get(0).type);
        // The content's size must match the clip file's 1000 bytes.
        assertEquals(1000, ((WKVideoContent) chat.get(0).baseContentMsgModel).size);
    }
}
