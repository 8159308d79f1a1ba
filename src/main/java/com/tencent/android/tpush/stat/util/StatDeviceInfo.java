/*
 * Gathers device and environment attributes into a JSON object that the stat module attaches to
 * outgoing data. Most values are read once into a process-wide DeviceSnapshot, which
 * getDeviceSnapshot creates lazily under the class lock. Each StatDeviceInfo instance adds its own
 * network type and config id. addDeviceInfo has the snapshot fill a fresh JSON object, adds the
 * per-instance fields and then stores the result in the caller's object. The thread argument
 * chooses the field set: null adds display and Wi-Fi data, while a thread adds its name, memory
 * figures, facility identity and push token.
 */
package com.tencent.android.tpush.stat.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import apkmanager.stringen.v1.H185bfd96;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.stat.StatConfig;
import com.tencent.android.tpush.stat.event.Event;
import com.tencent.tpns.dataacquisition.CustomDeviceInfos;
import com.tencent.tpns.dataacquisition.DeviceInfos;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatDeviceInfo {

    private static StatLogger logger = StatUtils.getLogger();
    /**
     * Null until a StatDeviceInfo constructor succeeds in building it. After that, every instance
     * shares it, so its values reflect the first call only.
     */
    static DeviceSnapshot deviceSnapshot;
    /**
     * Written into the caller's object by addDeviceInfo only when it holds at least one entry.
     */
    private static JSONObject extraInfo = new JSONObject();
    /**
     * Stays null if the lookup in the constructor fails, and the key is then left out of the
     * output.
     */
    Integer networkType = null;
    String configId = null;

    /**
     * Holds values captured once at construction. Because the snapshot is cached, later changes to
     * locale, time zone or storage are not picked up here.
     */
    static class DeviceSnapshot {
        int sdkVersion = 0;
        String manufacturer = null;
        String language = null;
        DisplayMetrics displayMetrics;
        String appKeyId;
        String simOperator;
        String timeZoneId;
        int extraFlag = 0;
        String packageName = null;
        String externalStorage;

        Context appContext = null;
        private String systemMemory = null;
        private String romMemory = null;
        
        long accessId = 0;

        /**
         * Only the application context is kept, so the snapshot does not hold on to a
         * shorter-lived context such as an Activity.
         */
        private DeviceSnapshot(Context context, long accessId) {
            this.sdkVersion = android.os.Build.VERSION.SDK_INT;
            this.manufacturer = android.os.Build.MANUFACTURER;
            this.language = Locale.getDefault().getLanguage();
            this.appContext = context.getApplicationContext();

            displayMetrics = DeviceInfos.getDisplayMetrics(this.appContext);
            appKeyId = StatUtils.getAccessKey(this.appContext, accessId);
            simOperator = CustomDeviceInfos.getSimOperator(this.appContext);
            timeZoneId = TimeZone.getDefault().getID();
            externalStorage = DeviceInfos.getExternalStorageInfo(this.appContext);
            packageName = appContext.getPackageName();
            systemMemory = DeviceInfos.getSystemMemory(this.appContext);
            romMemory = DeviceInfos.getRomMemory();
            
            this.accessId = accessId;

        }

        /**
         * Fills object in place and runs the null-thread branch or the thread branch, never both.
         * The fields after the if/else are added in either case, and putIfNotEmpty skips empty
         * values.
         */
        void fillFields(JSONObject object, Thread thread) throws JSONException {

            if (thread == null) {
                if (displayMetrics != null) {
                    // Width and height are joined by a fixed separator into one string, and the
                    // horizontal and vertical dpi are joined the same way.
                    String separator = H185bfd96._se_v1("").intern();
                    object.put(H185bfd96._se_v1("").intern(), new StringBuilder().append(displayMetrics.widthPixels).append(separator).append(displayMetrics.heightPixels).toString());
                    object.put(H185bfd96._se_v1("").intern(), new StringBuilder().append(displayMetrics.xdpi).append(separator).append(displayMetrics.ydpi).toString());
                }
                // BSSID and SSID are sent only when the config enables Wi-Fi info. The nested
                // object is stored as a string, and only when at least one of the two values was
                // non-empty.
                if (StatConfig.getInstance(this.appContext).isWifiInfoEnabled()) {
                    JSONObject info = new JSONObject();
                    String bbsid = CustomDeviceInfos.getWiFiBBSID(this.appContext);
                    StatUtils2.putIfNotEmpty(info, H185bfd96._se_v1("").intern(), bbsid);
                    String ssid = CustomDeviceInfos.getWiFiSSID(this.appContext);
                    StatUtils2.putIfNotEmpty(info, H185bfd96._se_v1("").intern(), ssid);

                    if (info.length() > 0) {
                        StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), info.toString());
                    }
                }
                // The nearby Wi-Fi list is requested with a limit of 10. It is added whatever the
                // Wi-Fi-info setting is.
                JSONArray wifiArray = CustomDeviceInfos.getWifiTopN(this.appContext, 10);
                if (wifiArray != null && wifiArray.length() > 0)
                    StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), wifiArray.toString());
            } else {
                StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), thread.getName());
                String memorySeparator = H185bfd96._se_v1("").intern();
                // The memory string must split into exactly two parts. Only the first part goes
                // under this key, so "A<sep>B" gives "A". The full string is added again near the
                // end of the method.
                if (StatUtils.isNotBlank(systemMemory) && systemMemory.split(memorySeparator).length == 2) {
                    String arrayStr = systemMemory.split(memorySeparator)[0];
                    StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), arrayStr);
                }
                if (StatUtils.isNotBlank(romMemory) && romMemory.split(memorySeparator).length == 2) {
                    String arrayStr = romMemory.split(memorySeparator)[0];
                    StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), arrayStr);
                }

                String facilityName = CustomDeviceInfos.getFacilityIdentity(this.appContext);
                // Unlike most fields, this uses a plain put. With org.json, a null value removes
                // the key instead of storing a null.
                object.put(H185bfd96._se_v1("").intern(), facilityName);
                
                String token = XGPushConfig.getToken(appContext);
                StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), token);
            }

            String processName = StatUtils.getCurProcessName(this.appContext);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), processName);
            
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), android.os.Build.VERSION.RELEASE);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), appKeyId);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), Event.channel);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), manufacturer);
            // The per-access-id SDK version is looked up only for a positive access id.
            if(accessId>0) {
            String sdkVersion = StatUtils.getSdkVersionByAccessId(this.appContext, accessId);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), sdkVersion);
            }
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), Build.DISPLAY);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), Build.PRODUCT);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), Build.TAGS);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), Build.ID);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), Build.FINGERPRINT);

            String sdkVersionStr = Integer.toString(sdkVersion);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), sdkVersionStr);

            // A constant 1 is written into every device record.
            object.put(H185bfd96._se_v1("").intern(), 1);

            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), simOperator);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), language);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), timeZoneId);

            // The extra flag is sent only when it is non-zero.
            if (extraFlag != 0) {
                object.put(H185bfd96._se_v1("").intern(), extraFlag);
            }

            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), externalStorage);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), Build.CPU_ABI);

            // ram, rom
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), systemMemory);
            StatUtils2.putIfNotEmpty(object, H185bfd96._se_v1("").intern(), romMemory);
        }
    }

    /**
     * Synchronized lazy creation ensures only one snapshot is built. The access id of the first
     * successful call wins, and later calls with another id get that same snapshot back.
     */
    static synchronized DeviceSnapshot getDeviceSnapshot(Context context, long accessId) {
        if (deviceSnapshot == null) {
            deviceSnapshot = new DeviceSnapshot(context.getApplicationContext(), accessId);
        }
        return deviceSnapshot;
    }

    /**
     * Every Throwable is caught and logged. If the snapshot fails to build, deviceSnapshot stays
     * null and the next instance tries again, while networkType and configId keep whatever was set
     * before the failure.
     */
    public StatDeviceInfo(Context context, long accessId) {
        try {
            getDeviceSnapshot(context, accessId);
            networkType = DeviceInfos.getTelephonyNetworkType(context.getApplicationContext());

            configId = StatConfig.getInstance(context).getConfigId();

        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
        }
    }

    /**
     * Errors are logged and swallowed. On failure the caller's object may hold part or none of the
     * device data.
     */
    public void addDeviceInfo(JSONObject object, Thread thread) {
        JSONObject deviceInfo = new JSONObject();
        try {
            // The static field is read once into a local variable, so the null check and the call
            // use the same reference.
            DeviceSnapshot snapshot = deviceSnapshot;
            if (snapshot != null) {
                snapshot.fillFields(deviceInfo, thread);
            }

            StatUtils2.putIfNotEmpty(deviceInfo, H185bfd96._se_v1("").intern(), configId);
            if (networkType != null)
                deviceInfo.put(H185bfd96._se_v1("").intern(), networkType);

            // Without a thread the device data is nested as a JSON object. With a thread it is
            // stored as its string form.
            if (thread == null) {
                object.put(H185bfd96._se_v1("").intern(), deviceInfo);
            } else {
                object.put(H185bfd96._se_v1("").intern(), deviceInfo.toString());
            }

            if (extraInfo != null && extraInfo.length() > 0) {
                object.put(H185bfd96._se_v1("").intern(), extraInfo);
            }

        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
        }
    }

}
