/*
 * Keeps an instant-messaging connection alive by watching heartbeat times, incoming messages and
 * connection status, and reconnecting when they go quiet. start() runs once on the single
 * instance. It registers listeners that feed markActivity() and the connection flags, counts
 * started activities, and schedules checkConnection() on the main looper every 60 seconds.
 * checkConnection() and checkAndRecover() compare timestamps against fixed thresholds and then
 * call tryConnect, forceReconnect or restartConnection. Each of these stamps lastReconnectTime,
 * and later checks use it to hold off for 60 seconds. The heartbeat time is read by reflection
 * from the connection object.
 */
package app.connection;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import static apkmanager.stringen.v1.StringDecoder._se_v1;

import com.chat.base.config.WKConfig;
import com.chat.base.config.WKConstants;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.WKIMApplication;
import com.xinbida.wukongim.message.WKConnection;

import core.AppContextHolder;

import java.lang.reflect.Field;
import java.util.List;

public class ConnectionKeeper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean started = false;
    private Field timestampField;
    private volatile long cachedTimestamp = -1;
    /**
     * fieldResolved makes the reflective lookup happen at most once, and fieldAvailable records
     * whether it succeeded.
     */
    private volatile boolean fieldResolved = false;
    private volatile boolean fieldAvailable = false;
    private volatile long lastActivityTime = 0;
    private volatile long lastConnectTime = 0;
    private volatile long lastPingTime = 0;
    /**
     * Set by the status listener and cleared by the reset path or by restartConnection; while it
     * is true, checkConnection skips the 90-second ping check.
     */
    private volatile boolean connectionChanged = false;
    private volatile boolean needsReset = false;
    /**
     * Measured with elapsedRealtime, unlike the wall-clock fields, so changes to the device clock
     * do not shift the 60-second spacing between attempts.
     */
    private volatile long lastReconnectTime = 0;
    private volatile int startedActivities = 0;
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            try { checkConnection(); } catch (Exception e) { Log.w(_se_v1("").intern(), _se_v1("").intern(), e); }
            // Rescheduling runs after the caught check, so a failing check does not stop the
            // 60-second loop.
            handler.postDelayed(this, 60000L);
        }
    };

    private ConnectionKeeper() {}

    public static ConnectionKeeper getInstance() {
        return SingletonHolder.instance;
    }

    public void start() {
        // A repeated call returns here, so listeners and lifecycle callbacks are never registered
        // twice.
        if (started) return;
        started = true;
        // Seeding all baselines with the current time delays the first ping restart by at least 90
        // seconds and the first forceReconnect in checkConnection by at least 180 seconds.
        lastActivityTime = System.currentTimeMillis();
        lastConnectTime = lastActivityTime;
        lastPingTime = lastActivityTime;
        connectionChanged = false;

        try {
            WKIM.getInstance().getMsgManager().addOnNewMsgListener(_se_v1("").intern(),
                messages -> onNewMessages(messages));
        } catch (Exception e) { Log.w(_se_v1("").intern(), _se_v1("").intern(), e); }
        try {
            WKIM.getInstance().getConnectionManager().addOnConnectionStatusListener(_se_v1("").intern(),
                (code, msg) -> onConnectionStatusChanged(code, msg));
        } catch (Exception e) { Log.w(_se_v1("").intern(), _se_v1("").intern(), e); }
        try {
            Application app = AppContextHolder.getInstance().application;
            if (app != null) {
                // Count started activities to know whether the app is in the foreground
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity a, Bundle b) { }
                    @Override public void onActivityStarted(Activity a) { startedActivities++; }
                    @Override public void onActivityResumed(Activity a) { }
                    @Override public void onActivityStopped(Activity a) { if (startedActivities > 0) startedActivities--; }
                    @Override public void onActivityPaused(Activity a) { }
                    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                    @Override public void onActivityDestroyed(Activity a) { }
                });
            }
        } catch (Exception e) { Log.w(_se_v1("").intern(), _se_v1("").intern(), e); }
        // Removing before posting leaves exactly one pending check even if the task was queued
        // earlier.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 60000L);
    }

    /**
     * One-shot recovery for outside callers: it only calls forceReconnect, and only when the
     * heartbeat is over 150 seconds old. For example, a heartbeat at 1000 s and a current time of
     * 1151 s give 151, which triggers it. There is no 180-second connect window here.
     */
    public void checkAndRecover() {
        try {
            if (!WKConstants.isLogin()) return;
            if (!WKIMApplication.getInstance().isNetworkConnected()) return;
            WKConnection conn = WKConnection.getInstance();
            if (conn.connectionIsNull() || conn.isReConnecting) return;
            long now = SystemClock.elapsedRealtime();
            if (now - lastReconnectTime < 60000L) return;
            long lastSec = getLastHeartbeat();
            if (lastSec > 0) {
                long nowSec = System.currentTimeMillis() / 1000;
                if (nowSec - lastSec > 150) {
                    forceReconnect(_se_v1("").intern());
                }
            }
        } catch (Exception e) { Log.w(_se_v1("").intern(), _se_v1("").intern(), e); }
    }

    public void markActivity() { lastActivityTime = System.currentTimeMillis(); }

    public void checkConnection() {
        try {
            // While logged out, it only flags a reset, so time spent logged out is not later
            // counted as a silent connection.
            if (!WKConstants.isLogin() || TextUtils.isEmpty(WKConfig.getInstance().getToken())) {
                needsReset = true;
                return;
            }
            // After login resumes, the ping baseline restarts now, which prevents an immediate
            // restart.
            if (needsReset) {
                needsReset = false;
                lastPingTime = System.currentTimeMillis();
                connectionChanged = false;
            }
            if (!WKIMApplication.getInstance().isNetworkConnected()) return;
            WKConnection conn = WKConnection.getInstance();
            // With no connection object, it only tries to connect; tryConnect applies its own
            // 60-second guard.
            if (conn.connectionIsNull()) {
                tryConnect(_se_v1("").intern());
                return;
            }
            if (!connectionChanged) {
                long now1 = System.currentTimeMillis();
                // Example: lastPingTime is 0 ms and now is 95000 ms, so the 90000 ms threshold is
                // passed. A newer heartbeat or activity just advances the baseline; otherwise a
                // restart is logged with diffSec 95.
                if (now1 - lastPingTime > 90000L) {
                    boolean stale = isHeartbeatStale();
                    boolean notAct = lastActivityTime <= lastPingTime;
                    // Restart only when neither a heartbeat nor any activity was seen since the last check
                    if (stale || !notAct) {
                        lastPingTime = now1;
                    } else {
                        long diffSec = (now1 - lastPingTime) / 1000L;
                        restartConnection(_se_v1("").intern() + diffSec + _se_v1("").intern());
                        return;
                    }
                }
            }
            // The remaining gates for forceReconnect are: not already reconnecting, 60 s since the
            // last attempt, and 180 s since the last connect event.
            if (conn.isReConnecting) return;
            long nowReal = SystemClock.elapsedRealtime();
            if (nowReal - lastReconnectTime < 60000L) return;
            long nowWall = System.currentTimeMillis();
            if (nowWall - lastConnectTime < 180000L) return;
            long lastSec = getLastHeartbeat();
            if (lastSec > 0) {
                long nowSec = nowWall / 1000;
                long delta = nowSec - lastSec;
                // Example: a heartbeat at 2000 s and a current time of 2200 s give delta 200,
                // above 150, so the connection is forced to reconnect.
                if (delta > 150) {
                    forceReconnect(_se_v1("").intern() + delta + _se_v1("").intern());
                }
            } else if (startedActivities > 0 && (nowWall - lastActivityTime) > 600000L) {
                forceReconnect(_se_v1("").intern());
            }
        } catch (Exception e) { Log.w(_se_v1("").intern(), _se_v1("").intern(), e); }
    }

    private void onNewMessages(List messages) { markActivity(); }

    private void onConnectionStatusChanged(int code, String msg) {
        // Only codes 1 and 6 count. They refresh activity, restart the 180-second connect window
        // and suspend the ping check until it is reset.
        if (code == 1 || code == 6) {
            markActivity();
            lastConnectTime = System.currentTimeMillis();
            connectionChanged = true;
        }
    }

    // Reads the connection's last heartbeat time (in seconds) via reflection; -1 if unavailable
    private long getLastHeartbeat() {
        try {
            // The flag is set before the lookup, so a failed lookup is not retried and later calls
            // return -1.
            if (!fieldResolved) {
                fieldResolved = true;
                try {
                    timestampField = WKConnection.class.getDeclaredField(_se_v1("").intern());
                    timestampField.setAccessible(true);
                    fieldAvailable = true;
                } catch (Exception e) {
                    fieldAvailable = false;
                    Log.w(_se_v1("").intern(), _se_v1("").intern(), e);
                }
            }
            if (fieldAvailable && timestampField != null) {
                long value = timestampField.getLong(WKConnection.getInstance());
                cachedTimestamp = value;
                return value;
            }
        } catch (Exception e) { }
        return -1L;
    }

    private boolean isHeartbeatStale() {
        long heartbeatSec = getLastHeartbeat();
        // A missing or zero heartbeat counts as not seen, so on its own it cannot stop a restart.
        if (heartbeatSec <= 0) return false;
        // Seconds are scaled to milliseconds to compare with lastPingTime; for example, 100 s
        // becomes 100000 ms, which is greater than a lastPingTime of 95000 and returns true.
        long heartbeatMs = heartbeatSec * 1000L;
        return heartbeatMs > lastPingTime;
    }

    private void tryConnect(String reason) {
        String tag = _se_v1("").intern();
        long nowReal = SystemClock.elapsedRealtime();
        // The time is stamped before connection(), so a throwing attempt still counts toward the
        // 60-second spacing.
        if (nowReal - lastReconnectTime < 60000L) return;
        lastReconnectTime = nowReal;
        try {
            Log.e(tag, _se_v1("").intern() + reason);
            WKIM.getInstance().getConnectionManager().connection();
        } catch (Exception e) {
            Log.w(tag, _se_v1("").intern(), e);
        }
    }

    private void forceReconnect(String reason) {
        String tag = _se_v1("").intern();
        // No spacing check here; the callers do the 60-second and threshold checks before calling.
        lastReconnectTime = SystemClock.elapsedRealtime();
        try {
            Log.e(tag, _se_v1("").intern() + reason);
            WKConnection.getInstance().reconnection();
        } catch (Exception e) {
            Log.w(tag, _se_v1("").intern(), e);
        }
    }

    private void restartConnection(String reason) {
        String tag = _se_v1("").intern();
        long nowMs = System.currentTimeMillis();
        // All baselines reset, so after a restart the ping check waits another 90 seconds and
        // forceReconnect another 180 seconds.
        lastReconnectTime = SystemClock.elapsedRealtime();
        lastPingTime = nowMs;
        connectionChanged = false;
        lastConnectTime = nowMs;
        boolean loggedIn = !TextUtils.isEmpty(WKConfig.getInstance().getToken());
        try {
            Log.e(tag, _se_v1("").intern() + reason + _se_v1("").intern() + loggedIn + _se_v1("").intern());
            // disconnect(false) is followed by connection(), each in its own try, so a failure in
            // one still lets the next step run.
            WKIM.getInstance().getConnectionManager().disconnect(false);
        } catch (Exception e) {
            Log.w(tag, _se_v1("").intern(), e);
        }
        try {
            WKIM.getInstance().getConnectionManager().connection();
        } catch (Exception e) {
            Log.w(tag, _se_v1("").intern(), e);
        }
        try {
            // If a connection object exists after connecting, reconnection() is also requested;
            // otherwise only the login state is logged.
            if (!WKConnection.getInstance().connectionIsNull()) {
                Log.w(tag, _se_v1("").intern());
                WKConnection.getInstance().reconnection();
            } else {
                Log.i(tag, _se_v1("").intern() + loggedIn);
            }
        } catch (Exception e) { Log.w(tag, _se_v1("").intern(), e); }
    }

    /**
     * The instance is built when getInstance() first touches this holder, and class initialization
     * makes that happen once.
     */
    private abstract static class SingletonHolder {
        static final ConnectionKeeper instance = new ConnectionKeeper();
    }
}
