/*
 * Turns each incoming Firebase Cloud Messaging message into a PushMessage and hands it to
 * PushMessageDispatcher. It also sends each new registration token to PushModel. Title and body
 * come from the notification payload first. Any that are empty are filled from data-payload keys,
 * and the remaining PushMessage fields are read only from the data payload. Integer fields are
 * parsed leniently, falling back to defaults. When Firebase supplies an empty token, the current
 * token is fetched asynchronously and registered from the callback.
 */
package com.chat.push.push;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.push.channel.PushMessage;
import com.chat.push.service.PushModel;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import device.DeviceSettings;

import java.util.Map;

public class WKFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "";

    /**
     * Surrounding whitespace is trimmed before parsing, so " 5 " gives 5. Null, empty or
     * non-numeric input such as "abc" returns defaultValue instead of throwing.
     */
    private static int parseInt(String s, int defaultValue) {
        if (!TextUtils.isEmpty(s)) {
            try {
                return Integer.parseInt(s.trim());
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }

    // Returns the first value that parses as an integer, or 0.
    private static byte parseChannelType(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                try {
                    // The cast keeps only the low 8 bits, so an out-of-range value wraps: "300"
                    // becomes 44 (300 - 256) and "255" becomes -1.
                    return (byte) Integer.parseInt(v.trim());
                } catch (Exception ignored) {
                }
            }
        }
        return 0;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(StringDecoder.decode("").intern(), remoteMessage.getFrom());

        PushMessage pushMessage = new PushMessage();
        String title = null;
        String body = null;

        // Notification-payload values are taken first. The data-payload lookups below run only
        // when these are null or empty.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }

        Map<String, String> data = remoteMessage.getData();
        // With an empty data map, every PushMessage field except title and body keeps whatever
        // PushMessage itself initialises.
        if (!data.isEmpty()) {
            if (TextUtils.isEmpty(title)) {
                // Candidate data keys are passed in priority order, so an earlier key outranks a
                // later one.
                title = PushNotificationHelper.firstNonEmpty(
                        data.get(StringDecoder.decode("").intern()),
                        data.get(StringDecoder.decode("").intern()),
                        data.get(StringDecoder.decode("").intern())
                );
            }
            if (TextUtils.isEmpty(body)) {
                body = PushNotificationHelper.firstNonEmpty(
                        data.get(StringDecoder.decode("").intern()),
                        data.get(StringDecoder.decode("").intern()),
                        data.get(StringDecoder.decode("").intern()),
                        data.get(StringDecoder.decode("").intern())
                );
            }

            pushMessage.messageId = PushNotificationHelper.firstNonEmpty(
                    data.get(StringDecoder.decode("").intern()),
                    data.get(StringDecoder.decode("").intern())
            );
            pushMessage.channelId = PushNotificationHelper.firstNonEmpty(
                    data.get(StringDecoder.decode("").intern()),
                    data.get(StringDecoder.decode("").intern())
            );
            pushMessage.channelType = parseChannelType(
                    data.get(StringDecoder.decode("").intern()),
                    data.get(StringDecoder.decode("").intern())
            );
            pushMessage.fromUid = PushNotificationHelper.firstNonEmpty(
                    data.get(StringDecoder.decode("").intern()),
                    data.get(StringDecoder.decode("").intern()),
                    data.get(StringDecoder.decode("").intern())
            );
            pushMessage.senderName = data.get(StringDecoder.decode("").intern());
            // When the key is absent or not a number, this defaults to 1.
            pushMessage.msgShowDetail = parseInt(
                    data.get(StringDecoder.decode("").intern()), 1
            );
            // This is true when the value matches the first constant exactly or the second
            // ignoring case. A missing key gives false, because equals on null returns false.
            pushMessage.sensitive = StringDecoder.decode("").intern().equals(data.get(StringDecoder.decode("").intern()))
                    || StringDecoder.decode("").intern().equalsIgnoreCase(data.get(StringDecoder.decode("").intern()));
            // Chooses one of two action constants, depending on whether the data value equals the
            // compared constant.
            pushMessage.action = StringDecoder.decode("").intern().equals(data.get(StringDecoder.decode("").intern()))
                    ? StringDecoder.decode("").intern() : StringDecoder.decode("").intern();

            // The whole data map is copied so downstream handlers can read keys not mapped to a
            // named field.
            pushMessage.rawData.putAll(data);
        }

        // Assigned after the data block so that title and body are set even for notification-only
        // messages with an empty data map.
        pushMessage.title = title;
        pushMessage.body = body;

        // The application context is passed so the dispatcher does not hold a reference to this
        // short-lived service.
        PushMessageDispatcher.dispatch(getApplicationContext(), pushMessage);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.e(StringDecoder.decode("").intern(), TextUtils.isEmpty(s) ? "empty token" : "new token received");
        if (TextUtils.isEmpty(s)) {
            // No token supplied: fetch the current one and register it when available.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        // Registration happens only inside this callback, once the token arrives.
                        // A failed or empty result is logged with its exception and is not retried
                        // here.
                        if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())) {
                            PushModel.getInstance().registerDeviceToken(task.getResult(),
                                    DeviceSettings.getInstance().deviceId,
                                    StringDecoder.decode("").intern());
                        } else {
                            Log.w(StringDecoder.decode("").intern(),
                                    StringDecoder.decode("").intern(),
                                    task.getException());
                        }
                    });
            // Returning here stops the empty token from being registered below.
            return;
        }
        PushModel.getInstance().registerDeviceToken(s,
                DeviceSettings.getInstance().deviceId,
                StringDecoder.decode("").intern());
    }
}
