/*
 * Tests PushMessageDispatcher's notify filter and the two push entry points that feed it. The
 * first test saves a current user "u1" and changes one input at a time. A message from another
 * user notifies, while one from u1, one in a muted channel, or one arriving when the user's
 * new_msg_notice is 0 does not. The second test delivers a message through the Firebase service
 * and then through a TPNS broadcast, and counts cancel attempts after each.
 */
package com.chat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserInfoSetting;
import com.chat.push.channel.PushMessage;
import com.chat.push.push.PushMessageDispatcher;
import com.chat.push.push.WKFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushDispatchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ownMutedAndSwitchedOffMessagesDoNotNotify() {
        UserInfoEntity me = new UserInfoEntity();
        me.uid = "u1";
        me.setting = new UserInfoSetting();
        WKConfig.getInstance().saveUserInfo(me);
        PushMessage push = new PushMessage();
        push.channelId = "c1";
        push.fromUid = "u2";
        // With a fresh setting and no channel saved, nothing blocks a message from u2.
        assertTrue(PushMessageDispatcher.shouldNotify(push));

        push.fromUid = "u1";
        assertFalse(PushMessageDispatcher.shouldNotify(push));

        push.fromUid = "u2";
        WKChannel channel = new WKChannel();
        channel.channelID = "c1";
        channel.mute = 1;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        assertFalse(PushMessageDispatcher.shouldNotify(push));

        // The muted channel is cleared first, so only the switched-off notice setting can explain
        // the final false.
        WKIM.getInstance().getChannelManager().clearAll();
        me.setting.new_msg_notice = 0;
        WKConfig.getInstance().saveUserInfo(me);
        assertFalse(PushMessageDispatcher.shouldNotify(push));
    }

    /** The hidden action makes every delivered message a recall: it cancels the chat's notification. */
    @Test
    public void firebaseAndTpnsMessagesReachTheDispatcher() {
        Robolectric.buildService(WKFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("", "c1"))
                .create().startCommand(0, 1);
        // Exactly one logged failure means the Firebase message reached the cancel step once.
        assertEquals(1, cancelAttempts());

        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("msgId", 7L).putExtra("custom_content", "{\"\": \"c1\"}"));
        // The receiver runs on the main looper, so idling it delivers the broadcast before the
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelAttempts());
    }

    /** The notification service's name is a hidden string too, so cancelling ends in a logged failure. */
    private static int cancelAttempts() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null && String.valueOf(item.throwable.getMessage()).contains("NotificationManager")) n++;
        }
        // Clearing the log makes each call count only failures logged since the previous one, so
        // the TPNS count does not include the Firebase entry.
        ShadowLog.clear();
        return n;
    }
}
