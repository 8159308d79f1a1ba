/*
 * Runs a foreground service that keeps the IM connection alive while the user is logged in. The
 * static start and stop helpers control it through the application context. onCreate sets the
 * process-wide running flag, creates the low-importance notification channel and binds a
 * main-thread Handler. Each onStartCommand promotes the service to the foreground, shows a
 * battery-optimisation guide at most once, restarts a 30-second watchdog loop and runs one check
 * at once. Swiping the task away calls start again, and onDestroy clears the flag and cancels the
 * loop.
 */
package com.chat.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKConfig;
import com.chat.base.config.WKConstants;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.message.WKConnection;

import app.device.settings.PowerSettingsHelper;

import app.connection.ConnectionKeeper;

public class KeepAliveForegroundService extends Service {

    private static final String TAG = "";
    /**
     * Ongoing notification id. It is kept distinct from GUIDE_NOTIFICATION_ID so the guide never
     * replaces the foreground notification.
     */
    public static final int NOTIFICATION_ID = 1001;
    private static final String KEEP_ALIVE_CHANNEL_ID = "";

    private static final long WATCHDOG_INTERVAL_MS = 30_000L;

    private static final String KEY_GUIDE_SHOWN = "";
    private static final int GUIDE_NOTIFICATION_ID = 1002;

    /**
     * Volatile so that isRunning, called from any thread, sees the value written on the main
     * thread in onCreate and onDestroy.
     */
    private static volatile boolean running;

    private Handler watchdogHandler;

    // Periodically re-checks the IM connection while the service is alive.
    private final Runnable watchdogRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                watchdogCheck();
            } catch (Exception e) {
                Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
            }
            if (watchdogHandler != null) {
                watchdogHandler.postDelayed(this, WATCHDOG_INTERVAL_MS);
            }
        }
    };

    public static void start(Context context) {
        try {
            Intent intent = new Intent(context.getApplicationContext(), KeepAliveForegroundService.class);
            // From Android O, background starts need startForegroundService. That call requires
            // the service to call startForeground soon after, which onStartCommand does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    public static void stop(Context context) {
        try {
            context.getApplicationContext()
                    .stopService(new Intent(context.getApplicationContext(), KeepAliveForegroundService.class));
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        createKeepAliveChannel();
        // The handler runs on the main looper, so watchdog checks run on the UI thread.
        watchdogHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Notification notification = buildOngoingNotification();
            // If this fails, for example because the notification has no valid small icon, the
            // service stops itself. START_NOT_STICKY then stops the system from recreating it in a
            // failing loop.
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            Log.e("", "", e);
            stopSelf();
            return START_NOT_STICKY;
        }
        maybeShowGuideOnce();
        // Repeated start commands would otherwise stack extra watchdog loops. Removing the pending
        // one first keeps a single 30,000 ms cycle.
        watchdogHandler.removeCallbacks(watchdogRunnable);
        watchdogHandler.postDelayed(watchdogRunnable, WATCHDOG_INTERVAL_MS);
        // An immediate check, so the first one does not wait a full interval.
        watchdogCheck();
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        String message = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        Log.e(tag, message);
        try {
            // Calls start again when the app is swiped from recents, so that the service is
            // restarted.
            start(this);
        } catch (Exception e) {
            Log.w(tag, StringDecoder.decode("").intern(), e);
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        running = false;
        if (watchdogHandler != null) {
            watchdogHandler.removeCallbacks(watchdogRunnable);
        }
        super.onDestroy();
    }

    public static boolean isRunning() {
        return running;
    }

    private void watchdogCheck() {
        String tag = StringDecoder.decode("").intern();
        try {
            // Nothing is done until the user is logged in and a token is present. A logged-out
            // user never triggers reconnects.
            if (!WKConstants.isLogin() || TextUtils.isEmpty(WKConfig.getInstance().getToken())) {
                return;
            }
            // An explicit connect is attempted only when no connection object exists.
            // checkConnection below still runs on every pass either way.
            if (WKConnection.getInstance().connectionIsNull()) {
                try {
                    Log.e(tag, StringDecoder.decode("").intern());
                    WKIM.getInstance().getConnectionManager().connection();
                } catch (Exception e) {
                    Log.w(tag, StringDecoder.decode("").intern(), e);
                }
            }
            ConnectionKeeper.getInstance().checkConnection();
        } catch (Exception e) {
            Log.w(tag, StringDecoder.decode("").intern(), e);
        }
    }

    private void maybeShowGuideOnce() {
        String key = StringDecoder.decode("").intern();
        try {
            if (WKSharedPreferencesUtil.getInstance().getBoolean(key, false)) {
                return;
            }
            // The flag is stored before the battery check and before posting. The guide is
            // therefore treated as shown even when optimisations were already ignored or posting
            // failed, so it never appears on a later start.
            WKSharedPreferencesUtil.getInstance().putBoolean(key, true);

            if (PowerSettingsHelper.isIgnoringBatteryOptimizations(this)) {
                return;
            }

            Intent target = new Intent();
            target.setClassName(getPackageName(), StringDecoder.decode("").intern());
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
            // FLAG_UPDATE_CURRENT replaces the extras of any existing match for request code 0.
            PendingIntent pi = PendingIntent.getActivity(
                    this, 0, target,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification guide = new NotificationCompat.Builder(this, StringDecoder.decode("").intern())
                    .setContentTitle(StringDecoder.decode("").intern())
                    .setContentText(StringDecoder.decode("").intern())
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .build();

            NotificationManager nm = (NotificationManager)
                    getSystemService(StringDecoder.decode("").intern());
            if (nm != null) {
                nm.notify(GUIDE_NOTIFICATION_ID, guide);
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
    }

    private void createKeepAliveChannel() {
        // Notification channels exist only from Android O. On older versions the builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = StringDecoder.decode("").intern();
            // Low importance makes the notification appear without sound or heads-up.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(StringDecoder.decode("").intern(), name, importance);
            channel.setDescription(StringDecoder.decode("").intern());
            channel.setShowBadge(false);
            NotificationManager nm = (NotificationManager) getSystemService(StringDecoder.decode("").intern());
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    private Notification buildOngoingNotification() {
        // This is null when the package has no launcher activity, in which case the notification
        // has no tap action.
        Intent target = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = null;
        if (target != null) {
            contentIntent = PendingIntent.getActivity(
                    this, 0, target,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StringDecoder.decode("").intern())
                .setContentTitle(StringDecoder.decode("").intern())
                .setContentText(StringDecoder.decode("").intern())
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(-1)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        int smallIcon = getApplicationInfo().icon;
        // The application icon is 0 when none is declared. The icon is then left unset, and
        // startForeground may reject the notification, which onStartCommand handles.
        if (smallIcon != 0) {
            builder.setSmallIcon(smallIcon);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }
}
