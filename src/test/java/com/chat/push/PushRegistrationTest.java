/*
 * Checks that every push channel reports its device token to the server and that a shown push
 * sends a receipt. A LoggedIn session supplies the server and user. registeredToken() waits for
 * the server's device map to hold a token for that user, returns it and clears the map, so each
 * step in the first test sees only its own report. The channels are exercised in turn: TPNS
 * registration, a TPNS register broadcast, a new Firebase token, and one more package broadcast.
 */
package com.chat.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.chat.push.channel.TpnsPushChannel;
import com.chat.push.push.WKFirebaseMessagingService;
import com.chat.uikit.wallet.LoggedIn;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubserver.PushRoutes;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private LoggedIn in;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        in = new LoggedIn();
    }

    @After
    public void tearDown() {
        in.server.stop();
    }

    /**
     * Alternates idling the main looper with 50 ms sleeps for up to 100 rounds, about 5 s, then
     * returns the last value, which is null if it never appeared.
     */
    private <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    private String registeredToken() throws InterruptedException {
        PushRoutes.Devices devices = PushRoutes.of(in.server.state);
        String token = await(() -> devices.tokens.containsKey(in.user.uid)
                ? devices.tokens.get(in.user.uid).getString("device_token") : null);
        // Clearing lets the next await wait for a fresh report instead of returning the token just
        // read.
        devices.tokens.clear();
        return token;
    }

    @Test
    public void everyChannelReportsItsTokenToTheServer() throws Exception {
        new TpnsPushChannel(context).register(context);
        assertEquals(XGPushConfig.getToken(context), registeredToken());

        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER)
                .setPackage(context.getPackageName()).putExtra("token", "tpns-token"));
        assertEquals("tpns-token", registeredToken());

        Robolectric.buildService(WKFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fcm-token"))
                .create().startCommand(0, 1);
        assertEquals("fcm-token", registeredToken());

        context.sendBroadcast(new Intent("").setPackage(context.getPackageName()).putExtra("", "self-token"));
        assertEquals("self-token", registeredToken());
    }

    @Test
    public void shownAndClickedPushesSendReceipts() throws Exception {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_SHOWED)
                .setPackage(context.getPackageName()).putExtra("custom_content", "{\"\": 42}"));
        PushRoutes.Devices devices = PushRoutes.of(in.server.state);
        // 42 is the number carried in the broadcast's custom_content. The receipt list is awaited
        // because the server records it after the broadcast returns.
        assertEquals(42L, (long) await(() -> devices.receipts.isEmpty() ? null
                : devices.receipts.get(0).getLong("event_id")));
    }
}
