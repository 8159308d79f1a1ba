/*
 * Schedules a wake-up alarm that broadcasts an explicit intent back into the app's own package, so
 * the MQTT channel can be kept alive on a timer. It also offers helpers that judge network
 * reachability and that build or test strings prefixed with the access id. startKeepAlive rereads
 * the enable flag from MqttConfig on every call and caches the interval through scheduleAlarm.
 * startKeepAliveIfEnabled reuses those cached static fields and falls back to MqttConfig only
 * while they are still null. Every alarm path builds the same intent with request code 0, so each
 * cancel matches what an earlier start set, and any Throwable from the alarm calls is logged
 * rather than thrown.
 */
package com.tencent.tpns.mqttchannel.core.common.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import apkmanager.stringen.v1.H185bfd96;

import com.tencent.tpns.baseapi.XGApiConfig;
import com.tencent.tpns.baseapi.base.TPushAlarmManager;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.mqttchannel.api.MqttConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Keep-alive management for MQTT connections
 */
public class KeepAliveManager {
    
    /**
     * Counts exceptions in isNetworkAvailable that a ping did not rescue; it is never reset on
     * success, only when it reaches 5, and being static it is shared by all callers.
     */
    public static int failureCount = 0;
    
    // Keep alive interval in seconds
    private static Integer keepAliveIntervalSeconds;
    
    /**
     * Cached result of MqttConfig.isEnabledAlarmManager; it stays null until startKeepAlive or
     * startKeepAliveIfEnabled first loads it.
     */
    public static Boolean alarmEnabled;
    
    /**
     * Start the keep-alive alarm
     */
    public static void startKeepAlive(Context context) {
        Intent keepAliveIntent = buildKeepAliveIntent(context);
        
        // Clear any existing alarm
        cancelAlarm(context, keepAliveIntent);
        
        // Refreshed on every call, unlike startKeepAliveIfEnabled, so a changed config takes
        // effect on this path.
        alarmEnabled = MqttConfig.isEnabledAlarmManager(context);
        if (alarmEnabled) {
            // scheduleAlarm also reloads the interval and caches it for later reschedules.
            scheduleAlarm(context, keepAliveIntent);
        } else {
            LogHelper.logDebug(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern());
        }
    }
    
    /**
     * Stop the keep-alive alarm
     */
    public static void stopKeepAlive(Context context) {
        Intent keepAliveIntent = buildKeepAliveIntent(context);
        // Cancelling finds the scheduled alarm only because the intent compares equal (same
        // action, component and package) and the request code is 0 here as well.
        cancelAlarm(context, keepAliveIntent);
    }
    
    /**
     * Start keep-alive alarm if enabled
     */
    public static void startKeepAliveIfEnabled(Context context) {
        Intent keepAliveIntent = buildKeepAliveIntent(context);
        
        // Clear any existing alarm
        cancelAlarm(context, keepAliveIntent);
        
        // Only a call that comes before any startKeepAlive reads the config; after that the cached
        // flag wins even if the config changes.
        if (alarmEnabled == null) {
            alarmEnabled = MqttConfig.isEnabledAlarmManager(context);
        }
        
        Boolean enabled = alarmEnabled;
        // The null check guards the unboxing; when the flag is false, only a debug line is logged,
        // and no alarm remains because it was cancelled above.
        if (enabled != null && enabled) {
            scheduleAlarmRepeat(context, keepAliveIntent);
        } else {
            LogHelper.logDebug(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern());
        }
    }
    
    /**
     * Builds an explicit broadcast intent whose action and target class come from H185bfd96._se_v1
     * strings, and setPackage limits delivery to this app; all three alarm methods depend on this
     * intent being identical each time.
     */
    private static Intent buildKeepAliveIntent(Context context) {
        Intent intent = new Intent(H185bfd96._se_v1("").intern());
        intent.setClassName(context, H185bfd96._se_v1("").intern());
        intent.setPackage(context.getPackageName());
        return intent;
    }
    
    private static void cancelAlarm(Context context, Intent intent) {
        String TAG = H185bfd96._se_v1("").intern();
        
        try {
            LogHelper.logDebug(TAG, H185bfd96._se_v1("").intern());
            
            // FLAG_MUTABLE is added on API 31 (S) and above, where a PendingIntent must declare
            // its mutability; with FLAG_UPDATE_CURRENT, an existing PendingIntent with the same
            // request code and intent is reused, which is what lets the cancel reach it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                            PendingIntent.FLAG_UPDATE_CURRENT);
            
            TPushAlarmManager.getAlarmManager(context).cancal(pendingIntent);
            
        } catch (Throwable error) {
            LogHelper.logWarn(TAG, H185bfd96._se_v1("").intern() + error.toString());
        }
    }
    
    private static void scheduleAlarm(Context context, Intent intent) {
        String TAG = H185bfd96._se_v1("").intern();
        
        try {
            LogHelper.logDebug(TAG, H185bfd96._se_v1("").intern());
            
            // Get alarm interval from configuration
            int intervalSeconds = MqttConfig.getAlarmManagerKeepAliveInterval(context);
            keepAliveIntervalSeconds = intervalSeconds;
            
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                            PendingIntent.FLAG_UPDATE_CURRENT);
            
            // Schedule alarm
            TPushAlarmManager.getAlarmManager(context).set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (intervalSeconds * 1000),
                    pendingIntent,
                    XGApiConfig.isPowerSaveMode(context));
            
            LogHelper.logDebug(TAG, "" + intervalSeconds);
            
        } catch (Throwable error) {
            LogHelper.logWarn(TAG, H185bfd96._se_v1("").intern() + error.toString());
        }
    }
    
    /**
     * Sets the same alarm as scheduleAlarm but uses the cached interval, so a config change
     * reaches this path only after scheduleAlarm has run again.
     */
    private static void scheduleAlarmRepeat(Context context, Intent intent) {
        String TAG = H185bfd96._se_v1("").intern();
        
        try {
            LogHelper.logDebug(TAG, H185bfd96._se_v1("").intern());
            
            // Loaded from MqttConfig only when no earlier scheduleAlarm or scheduleAlarmRepeat
            // call has cached it.
            if (keepAliveIntervalSeconds == null) {
                keepAliveIntervalSeconds = MqttConfig.getAlarmManagerKeepAliveInterval(context);
            }
            
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                            PendingIntent.FLAG_UPDATE_CURRENT);
            
            // Schedule alarm
            TPushAlarmManager.getAlarmManager(context).set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (keepAliveIntervalSeconds * 1000),
                    pendingIntent,
                    XGApiConfig.isPowerSaveMode(context));
            
            LogHelper.logDebug(TAG, H185bfd96._se_v1("").intern() + keepAliveIntervalSeconds);
            
        } catch (Throwable error) {
            LogHelper.logWarn(TAG, H185bfd96._se_v1("").intern() + error.toString());
        }
    }
    
    /**
     * Runs an external command through Runtime.exec and reports true only when its exit status is
     * 0; waitFor blocks the calling thread until the command ends, and any Throwable, including a
     * command that cannot start, yields false.
     */
    public static boolean isPingReachable() {
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(H185bfd96._se_v1("").intern());
            int status = process.waitFor();
            
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // Reads and discards the output before the reader is closed and the process destroyed.
            while (bufferedReader.readLine() != null) {
                // Drain the process output
            }
            bufferedReader.close();
            process.destroy();
            
            return status == 0;
            
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Returns true when connectivity cannot be checked for lack of permission, the connected state
     * of the active network when a ConnectivityManager exists, and false when the service lookup
     * returns null.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // Without the permission, connectivity cannot be queried, so the method assumes a
            // network rather than blocking the caller.
            if (!Util.checkPermission(context, H185bfd96._se_v1("").intern())) {
                return true;
            }
            
            ConnectivityManager connectivityManager = 
                (ConnectivityManager) context.getSystemService(
                        H185bfd96._se_v1("").intern());
            if (connectivityManager != null) {
                return connectivityManager.getActiveNetworkInfo() != null 
                        && connectivityManager.getActiveNetworkInfo().isConnected();
            }
        } catch (Throwable t) {
            // When the check throws, a successful ping counts as reachable.
            if (isPingReachable()) {
                return true;
            }
            LogHelper.logException(
                H185bfd96._se_v1("").intern(),
                H185bfd96._se_v1("").intern(),
                t);
            failureCount++;
            // Every fifth failure in a row that ping does not rescue returns true and resets the
            // count; for example, failures one to four return false and the fifth returns true
            // with failureCount back at 0.
            if (failureCount >= 5) {
                failureCount = 0;
                return true;
            }
        }
        return false;
    }
    
    public static boolean isNullOrBlank(String input) {
        // True for null, for empty, or for text made only of characters up to U+0020, which
        // String.trim strips.
        return input == null || input.trim().length() == 0;
    }
    
    public static String accessScopedName(Context context, String suffix) {
        // Joins a H185bfd96._se_v1 string, the access id read from MqttConfig on each call, and
        // suffix; the other accessScoped builders below are built the same way.
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static String accessScopedTag(Context context, String suffix) {
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static String accessScopedKey(Context context, String suffix) {
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static String accessScopedValue(Context context, String suffix) {
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static String accessScopedId(Context context, String suffix) {
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static String accessScopedFlag(Context context, String suffix) {
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static String accessScopedGroup(Context context, String suffix) {
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static String accessScopedToken(Context context, String suffix) {
        return H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }
    
    public static boolean isAccessScopedName(Context context, String name) {
        // Tests whether name begins with a H185bfd96._se_v1 string plus the current access id; a
        // null name throws NullPointerException, as in every isAccessScoped check here.
        return name.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
    
    public static boolean isAccessScopedTag(Context context, String tag) {
        return tag.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
    
    public static boolean isAccessScopedKey(Context context, String key) {
        return key.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
    
    public static boolean isAccessScopedValue(Context context, String value) {
        return value.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
    
    public static boolean isAccessScopedId(Context context, String id) {
        return id.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
    
    public static boolean isAccessScopedFlag(Context context, String flag) {
        return flag.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
    
    public static boolean isAccessScopedGroup(Context context, String group) {
        return group.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
    
    public static boolean isAccessScopedToken(Context context, String token) {
        // The access id is read fresh each time, so strings built before an access id change no
        // longer pass this check.
        return token.startsWith(H185bfd96._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
}
