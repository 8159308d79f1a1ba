/*
 * Tests one-to-one and group calls against a StubServer started fresh for each test, without
 * SocialTestBase. logIn adds a user, points the API base URL at the server and stores that user's
 * uid and token in WKConfig, and stop shuts the server down. Each test starts a call through
 * RtcSignalManager or GroupCallManager, or delivers a signal as an IM command. It then uses launch
 * to build the activity the manager tried to start, and follows the manager's state to IN_CALL and
 * back to IDLE. The one-to-one test also checks that hanging up leaves a call record with a
 * duration in the peer's chat.
 */
package com.chat.uikit.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.uikit.chat.msgmodel.WKCallRecordContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKCMD;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import res.ViewIds;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private StubServer server;

    @Before
    public void logIn() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl then supplies the address used for
        // the API.
        server = StubServer.start(0);
        State.User me = server.state.addUser("0086", "caller", "pw", "Caller");
        WKApiConfig.initBaseURL(server.baseUrl());
        WKConfig.getInstance().setUid(me.uid);
        WKConfig.getInstance().setToken(server.state.newToken(me));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Checks the condition up to 250 times, idling the main looper and sleeping 20 ms between
     * checks, which is about 5 seconds in all (250 × 20 ms). It stops as soon as the condition
     * holds, and the final assertTrue fails the test if it never did.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Starts the screen the manager asked for. It looks up the audio service by a hidden name and asks for the
     * permission "" (hidden names are "" at run time), so it opens only where the host has a service and a permission
     * of that name: this host supplies both, as no device would.
     */
    static <T extends Activity> T launch(Class<T> screen, Application app) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity());
        // The permission and the service are set after the controller is built but before setup,
        // so they are already in place when setup creates the activity.
        shadowOf(app).grantPermissions("");
        // The service is registered on the base context of the not-yet-created activity, so only
        // that activity's context gets it.
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        context.setSystemService("", app.getSystemService(Context.AUDIO_SERVICE));
        return controller.setup().get();
    }

    @Test
    public void outgoingCallJoinsTheRoomAndHangupLeavesACallRecordInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RtcSignalManager manager = RtcSignalManager.getInstance();
        manager.register(app);
        // The manager must be registered with the application before startCall, which must report
        // success.
        assertTrue(manager.startCall(app, "peer", 0));
        CallActivity activity = launch(CallActivity.class, app);
        // The accept signal is delivered only after the manager has a call id.
        waitFor(() -> manager.getCallId() != null);

        // the callee accepts: its signal comes over the IM connection
        WKIM.getInstance().getCMDManager().handleCMD(new WKCMD(RtcSignalManager.SIGNAL_ACCEPT,
                new JSONObject().put("from_uid", "peer")));
        waitFor(() -> manager.getState() == RtcSignalManager.State.IN_CALL);
        waitFor(() -> activity.findViewById(ViewIds.remoteRenderer).getVisibility() == View.VISIBLE);
        // The one-second sleep keeps the call running long enough for the record's duration to
        // reach at least 1 second, which the last assertion checks.
        Thread.sleep(1000);

        // back from picture-in-picture, a voice call shows no camera button and no answer controls
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
        assertEquals(View.GONE, activity.findViewById(ViewIds.cameraButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.layoutControls).getVisibility());

        // tap is called statically on SocialTestBase because this class does not extend it.
        com.chat.uikit.SocialTestBase.tap(activity.findViewById(ViewIds.hangupButton));
        assertTrue(activity.isFinishing());
        assertEquals(RtcSignalManager.State.IDLE, manager.getState());
        // The last message in the peer's personal chat must be the call record written on hangup.
        List<WKMsg> chat = WKIM.getInstance().getMsgManager().getWithChannel("peer", WKChannelType.PERSONAL);
        assertEquals(RtcSignalManager.CALL_RECORD_TYPE, chat.get(chat.size() - 1).type);
        assertTrue(((WKCallRecordContent) chat.get(chat.size() - 1).baseContentMsgModel).durationSec >= 1);
    }

    @Test
    public void incomingGroupCallOpensWithAcceptWhichJoinsTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GroupCallManager manager = GroupCallManager.getInstance();
        // The invite arrives as an IM command before any activity exists, so the manager itself
        // must start the group call screen that launch then builds.
        WKIM.getInstance().getCMDManager().handleCMD(new WKCMD(GroupCallManager.SIGNAL_INVITE,
                new JSONObject().put("call_id", "g9").put("channel_id", "team").put("from_uid", "member1")));
        // leaveGroupCall runs in finally so the singleton manager is reset even when an assertion
        // fails, and the next test does not start inside a call.
        try {
            GroupCallActivity activity = launch(GroupCallActivity.class, app);
            assertEquals(View.VISIBLE, activity.findViewById(com.test.demo2.R.id.groupCallIncomingControls).getVisibility());
            activity.findViewById(com.test.demo2.R.id.groupCallAcceptBtn).performClick();
            waitFor(() -> manager.getState() == GroupCallManager.State.IN_CALL);
        } finally {
            manager.leaveGroupCall();
        }
    }

    @Test
    public void groupCallShowsEveryoneInTheRoomAndHangupLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GroupCallManager manager = GroupCallManager.getInstance();
        assertTrue(manager.startGroupCall(app, "team", Arrays.asList("member1", "member2"), 0));
        GroupCallActivity activity = launch(GroupCallActivity.class, app);
        GridLayout grid = activity.findViewById(com.test.demo2.R.id.groupCallGrid);
        // The grid must hold three views while the list passed to startGroupCall names two
        // members, and the state must have reached IN_CALL.
        waitFor(() -> manager.getState() == GroupCallManager.State.IN_CALL && grid.getChildCount() == 3);

        activity.findViewById(com.test.demo2.R.id.groupCallHangupBtn).performClick();
        assertTrue(activity.isFinishing());
        // Hanging up must both finish the activity and return the singleton manager to IDLE.
        assertEquals(GroupCallManager.State.IDLE, manager.getState());
    }
}
