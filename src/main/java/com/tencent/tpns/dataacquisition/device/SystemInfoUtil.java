/*
 * Gathers device and environment facts for reporting: model, ABI class, platform label, memory and
 * storage figures, network class, sensors, screen and battery state, boot time, a file-existence
 * probe, a text classification of a system file, and CPU figures. Every public method is static
 * and needs no setup beyond a Context where one is taken. Many of them wrap their work in a
 * catch-all and fall back to a fixed value such as false, null, "", -1, 0 or 1 instead of
 * throwing. Several results are cached in static fields on first use, so later calls return the
 * first answer for the life of the process. The nested RootDetector and CpuInfo hold the file and
 * process probing that getRootStatus and buildCpuJson delegate to.
 */
package com.tencent.tpns.dataacquisition.device;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.dataacquisition.DeviceInfos;
import com.tencent.tpns.dataacquisition.logging.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemInfoUtil {
    /**
     * Filled once by the static initializer at the end of the class with 54 entries; the last two
     * are computed into locals before the other 52.
     */
    private static final String[] strings;

    /**
     * Two-element array filled by the same static initializer.
     */
    private static final String[] pairs;
    /**
     * Lazily filled by getModel; null means not read yet.
     */
    private static String model = null;
    /**
     * Filled on the first getDisplayMetrics call and reused afterwards, even if no display was
     * available at that time.
     */
    private static DisplayMetrics displayMetrics = null;
    /**
     * Negative means no cached value; getRootStatus returns it directly only when it is 0 or more.
     */
    private static int rootStatus = -1;
    /**
     * Null means not computed yet; once set, isLowPerformance never recomputes it.
     */
    private static Boolean lowPerformance = null;
    /**
     * Cached result of getPlatform; resolveBrand runs only while this is null.
     */
    private static String platformName = null;
    /**
     * Only a positive value is treated as cached, so a failed read that produced 0 is retried on
     * the next call.
     */
    private static long totalMemoryCache = -1;
    /**
     * Created on demand by getCpuInfo under the class lock.
     */
    private static CpuInfo cpuInfo = null;
    // Only used to read the sticky battery intent.
    static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Synchronized so the lazy fill and the null-to-empty fallback happen as one step; callers
     * always get a non-null string.
     */
    public static synchronized String getModel() {
        if (model == null) {
          model = Build.MODEL;
        }
        if (model == null) {
          model = "";
        }
        return model;
    }

    /**
     * Returns true only when Build.CPU_ABI is non-empty and its lower-cased form contains neither
     * of the two decoded substrings. An empty ABI or any exception gives false.
     */
    public static boolean isArmAbi() {
        try {
            String cpu_abi = Build.CPU_ABI;
            if (TextUtils.isEmpty(cpu_abi)) {
                return false;
            }
            return !cpu_abi.toLowerCase().contains(StringDecoder.decode("").intern())
                    && !cpu_abi.toLowerCase().contains(StringDecoder.decode("").intern());
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Always returns true; the context argument is not read.
     */
    public static boolean isSupported(Context context) {
        return true;
    }

    /**
     * Because isSupported is always true, the cached value comes down to the negation of isArmAbi.
     * It is computed on the first call and kept.
     */
    public static boolean isLowPerformance(Context context) {
        if (lowPerformance == null) {
            lowPerformance = Boolean.valueOf(!isArmAbi() || !isSupported(context));
        }
        return lowPerformance.booleanValue();
    }

    /**
     * Returns a new, empty, mutable list; the context is not read.
     */
    private static List<String> createEmptyList(Context context) {
        return new ArrayList<>();
    }

    /**
     * The list passed in is always empty, so resolveBrand returns either brandName or defaultName
     * here. The result is cached for the process.
     */
    public static String getPlatform(Context context) {
        if (platformName == null) {
            platformName = resolveBrand(createEmptyList(context));
        }
        return platformName;
    }

    /**
     * Tries the manufacturer first, then, when the list has an entry, matches its first element
     * against a fixed sequence of substrings. The first match wins, so reordering the checks
     * changes which label a string containing several markers receives. An empty list stops at
     * defaultName before any substring check.
     */
    private static String resolveBrand(List<String> list) {
        String manufacturer = Build.MANUFACTURER;
        String brandKey = StringDecoder.decode("").intern();
        // Lower-casing the manufacturer makes this containment check case-insensitive on that side
        // only.
        boolean isBrandDevice = manufacturer.toLowerCase().contains(brandKey);
        String brandName = StringDecoder.decode("").intern();
        if (isBrandDevice) {
            return brandName;
        }
        String defaultName = StringDecoder.decode("").intern();
        if (list.size() == 0) {
            return defaultName;
        }
        // Only the first list element is consulted; later elements are ignored.
        String versions = list.get(0);
        String candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        if (versions.contains(StringDecoder.decode("").intern())
                || versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        candidate = StringDecoder.decode("").intern();
        // For this marker the label is refined with DeviceInfos.getDM(). The first of two variants
        // found in that value wins, and the marker itself is the fallback.
        if (versions.contains(candidate)) {
            String prop = DeviceInfos.getDM();
            String variant = StringDecoder.decode("").intern();
            if (prop.contains(variant)) {
                return variant;
            }
            if (DeviceInfos.getDM().contains(StringDecoder.decode("").intern())) {
                return StringDecoder.decode("").intern();
            }
            return candidate;
        }
        candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        candidate = StringDecoder.decode("").intern();
        if (versions.contains(candidate)) {
            return candidate;
        }
        if (versions.contains(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        // Last resort before the default: repeats the manufacturer check from the top.
        if (manufacturer.toLowerCase().contains(brandKey)) {
            return brandName;
        }
        return defaultName;
    }

    /**
     * Both figures are divided by 1,000,000, not 1,048,576. For example, 1,500,000,000 bytes
     * available and 3,072,000,000 total give "1500", then the decoded separator, then "3072".
     * Integer division drops the remainder.
     */
    public static String getMemoryInfo(Context context) {
        long availableMemory = getAvailableMemory(context) / 1000000;
        long totalMemory = getTotalMemory() / 1000000;
        return String.valueOf(availableMemory) + StringDecoder.decode("").intern() + String.valueOf(totalMemory);
    }

    /**
     * Fills an ActivityManager.MemoryInfo and returns its availMem in bytes. There is no null
     * check on the service, so a missing service surfaces as an exception to the caller.
     */
    private static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode("").intern());
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Reads only the first line of the decoded file path, splits it on a decoded separator and
     * takes field 1 as a count of 1024-byte units. For example, field 1 of 3,000,000 gives
     * 3,072,000,000.
     */
    public static long getTotalMemory() {
        if (totalMemoryCache > 0) {
          return totalMemoryCache;
        }
        String str1 = StringDecoder.decode("").intern();
        long totalRam = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(str1), 8192);
            String strMemory = br.readLine();
            if (strMemory != null) {
                String strOne = strMemory.split(StringDecoder.decode("").intern())[1];
                // The multiplication uses 1024L so the product is computed in long and cannot
                // overflow int for large values.
                totalRam = Integer.valueOf(strOne).intValue() * 1024L;
            }
        } catch (IOException e) {
            LogUtil.warn(StringDecoder.decode("").intern() + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable th) {
                }
            }
        }
        // Stored even when 0, but the guard above only returns values greater than 0, so a zero
        // result is recomputed next time.
        totalMemoryCache = totalRam;
        return totalRam;
    }

    /**
     * Requires the decoded permission; without it, or when there is no active network, the result
     * is false. Any failure is logged and also gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (LogUtil.hasPermission(context, StringDecoder.decode("").intern())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("").intern());
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        return true;
                    }
                    LogUtil.warn(StringDecoder.decode("").intern());
                }
            }
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
        }
        return false;
    }

    /**
     * Returns -1 when the context is null, the permission is missing, there is no active network,
     * the network is unavailable or disconnected, or an error occurs. Returns 0 when the service
     * is null or the type or subtype is unrecognised, and 1 for a Wi-Fi connection (NetworkInfo
     * type 1). Returns 2, 3 or 4 for mobile (type 0) subtypes grouped below.
     */
    public static byte getNetworkClass(Context context) {
        try {
            if (context != null && LogUtil.hasPermission(context, StringDecoder.decode("").intern())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("").intern());
                if (cm == null) {
                    return (byte) 0;
                }
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info == null) {
                    return (byte) -1;
                }
                if (!info.isAvailable() || !info.isConnected()) {
                    return (byte) -1;
                }
                if (info.getType() == 1) {
                    return (byte) 1;
                }
                if (info.getType() != 0) {
                    return (byte) 0;
                }
                // Subtypes are TelephonyManager network-type constants. GPRS, EDGE, CDMA, 1xRTT
                // and iDEN (1, 2, 4, 7, 11) map to 2. UMTS, EVDO 0 and A, HSDPA, HSUPA, HSPA and
                // HSPA+ (3, 5, 6, 8, 9, 10, 15) map to 3, and LTE (13) maps to 4. Any other
                // subtype falls to 0, so a mobile connection with a newer subtype reports unknown.
                switch (info.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return (byte) 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 15:
                        return (byte) 3;
                    case 13:
                        return (byte) 4;
                    default:
                        return (byte) 0;
                }
            }
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
        }
        return (byte) -1;
    }

    /**
     * Returns the raw TelephonyManager network-type code boxed, or null when the service is null
     * or the call throws. No permission check is made before the call.
     */
    public static Integer getNetworkType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode("").intern());
            if (tm != null) {
                return tm.getNetworkType();
            }
        } catch (Throwable t) {
            LogUtil.warn(StringDecoder.decode("").intern());
        }
        return null;
    }

    /**
     * Needs both decoded permissions; if either is missing an error is logged and null is
     * returned. A disconnected or absent network also gives null.
     */
    public static String getNetworkTypeName(Context context) {
        String eth = StringDecoder.decode("").intern();
        String wifi = StringDecoder.decode("").intern();
        try {
            if (!LogUtil.hasPermission(context, StringDecoder.decode("").intern())
                    || !LogUtil.hasPermission(context, StringDecoder.decode("").intern())) {
                LogUtil.logError(StringDecoder.decode("").intern());
                return null;
            }
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(StringDecoder.decode("").intern())).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return null;
            }
            String networkType = info.getTypeName();
            // A case-insensitive match is replaced with the decoded constant itself, which
            // normalises its casing. Any other type name is passed through unchanged.
            if (networkType != null) {
                if (wifi.equalsIgnoreCase(networkType)) {
                    return wifi;
                }
                if (eth.equalsIgnoreCase(networkType)) {
                    return eth;
                }
                return networkType;
            }
            return null;
        } catch (Throwable t) {
            LogUtil.logError(t);
            return null;
        }
    }

    /**
     * True only when the permission is held, the active network is connected and its type name
     * matches the decoded string case-insensitively. All other paths, including exceptions, give
     * false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            if (LogUtil.hasPermission(context, StringDecoder.decode("").intern())) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(StringDecoder.decode("").intern())).getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    String type = info.getTypeName();
                    return StringDecoder.decode("").intern().equalsIgnoreCase(type);
                }
            }
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
        }
        return false;
    }

    /**
     * The application context is used so that no shorter-lived context is captured. The result is
     * computed once and shared across calls, and callers receive the same mutable instance.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            Display display = ((WindowManager) context.getApplicationContext().getSystemService(StringDecoder.decode("").intern())).getDefaultDisplay();
            if (display != null) {
                display.getMetrics(displayMetrics);
            }
        }
        return displayMetrics;
    }

    /**
     * Reports only whether getSystemService returned a manager, not whether any sensor exists.
     */
    public static boolean hasSensorService(Context context) {
        SensorManager mSensorManager = (SensorManager) context.getSystemService(StringDecoder.decode("").intern());
        return mSensorManager != null;
    }

    /**
     * Joins the integer type of every sensor with a decoded separator and adds no separator after
     * the last one. For example, types 1, 4 and 2 produce "1", separator, "4", separator, "2". A
     * null manager, a null list or an exception gives "", and so does an empty list.
     */
    public static String getSensorTypes(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(StringDecoder.decode("").intern());
            if (sm != null) {
                // -1 is Sensor.TYPE_ALL, so every sensor is listed.
                List<Sensor> gSensorList = sm.getSensorList(-1);
                if (gSensorList != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < gSensorList.size(); i++) {
                        builder.append(gSensorList.get(i).getType());
                        if (i != gSensorList.size() - 1) {
                            builder.append(StringDecoder.decode("").intern());
                        }
                    }
                    return builder.toString();
                }
            }
        } catch (Throwable e) {
            LogUtil.logException(StringDecoder.decode("").intern(), e);
        }
        return "";
    }

    /**
     * Builds one JSON object per sensor holding its name and vendor under two decoded keys. A
     * missing manager, an empty or null list, or an exception yields null, not an empty array.
     */
    public static JSONArray getSensorList(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(StringDecoder.decode("").intern());
            if (sm == null) {
                return null;
            }
            List<Sensor> gSensorList = sm.getSensorList(-1);
            if (gSensorList != null && gSensorList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < gSensorList.size(); i++) {
                    Sensor sensor = gSensorList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode("").intern(), sensor.getName());
                    jsonObject.put(StringDecoder.decode("").intern(), sensor.getVendor());
                    jsonArray.put(jsonObject);
                }
                return jsonArray;
            }
        } catch (Throwable e) {
            LogUtil.warn(StringDecoder.decode("").intern() + e.toString());
        }
        return null;
    }

    /**
     * Uses the PowerManager.isScreenOn call. A missing service or any failure gives false.
     */
    public static boolean isScreenOn2(Context context) {
        try {
            return ((PowerManager) context.getSystemService(StringDecoder.decode("").intern())).isScreenOn();
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
            return false;
        }
    }

    /**
     * Registering with a no-op receiver returns the current sticky intent without waiting for a
     * broadcast. The receiver is always unregistered in the finally block, and that failure is
     * ignored. Returns -1 unless the first extra read is 2 or 5, in which case the second extra is
     * returned; that extra also defaults to -1.
     */
    public static int getBatteryStatus(Context context) {
        int isCharging = -1;
        try {
            IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("").intern());
            Intent batteryStatus;
            // From API level 33 a receiver-export flag must be passed; 4 is
            // Context.RECEIVER_NOT_EXPORTED.
            if (Build.VERSION.SDK_INT >= 33) {
                batteryStatus = context.registerReceiver(batteryReceiver, intentFilter, 4);
            } else {
                batteryStatus = context.registerReceiver(batteryReceiver, intentFilter);
            }
            // A null sticky intent makes this line throw, which is caught below and leaves the
            // result at -1.
            int status = batteryStatus.getIntExtra(StringDecoder.decode("").intern(), -1);
            if (status == 2 || status == 5) {
                isCharging = batteryStatus.getIntExtra(StringDecoder.decode("").intern(), -1);
            }
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
        } finally {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Throwable th) {
            }
        }
        return isCharging;
    }

    /**
     * Returns the cached field when it is 0 or more. Otherwise returns 1 if RootDetector finds a
     * file and 0 otherwise, including when the probe throws.
     */
    public static int getRootStatus(Context context) {
        if (rootStatus >= 0) {
            return rootStatus;
        }
        try {
            if (RootDetector.isSuBinaryPresent()) {
                return 1;
            }
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
        }
        return 0;
    }

    /**
     * Compares Environment.getExternalStorageState with a decoded state string; any failure gives
     * false.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return StringDecoder.decode("").intern().equals(Environment.getExternalStorageState());
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
            return false;
        }
    }

    /**
     * Needs the decoded permission, and the storage state must equal the decoded value. The result
     * is "available", separator, "total" in units of 1,000,000 bytes. Null is returned when the
     * permission, state or path check fails or an error is thrown.
     */
    public static String getExternalStorageInfo(Context context) {
        try {
            if (!LogUtil.hasPermission(context, StringDecoder.decode("").intern())) {
                LogUtil.warn(StringDecoder.decode("").intern());
                return null;
            }
            String pkgState = Environment.getExternalStorageState();
            if (pkgState != null && pkgState.equals(StringDecoder.decode("").intern())) {
                String pkgPath = Environment.getExternalStorageDirectory().getPath();
                if (pkgPath != null) {
                    StatFs stat = new StatFs(pkgPath);
                    // Casting the block count to long before multiplying avoids int overflow. For
                    // example, 1,000,000 blocks of 4,096 bytes give 4,096,000,000 bytes, which
                    // becomes 4096.
                    long totalBlocks = ((long) stat.getBlockCount()) * stat.getBlockSize() / 1000000;
                    return String.valueOf(((long) stat.getAvailableBlocks()) * stat.getBlockSize() / 1000000)
                            + StringDecoder.decode("").intern() + String.valueOf(totalBlocks);
                }
            }
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
        }
        return null;
    }

    /**
     * Computes the wall-clock time at boot, in seconds since the epoch, by subtracting time since
     * boot from the current time. For example, 10,000,000 ms now and 4,000,000 ms since boot give
     * 6000. Grouping is off so no thousands separators appear. Fraction digits and the decimal
     * mark follow the default locale.
     */
    public static String getUptime() {
        try {
            double uptime = ((double) (System.currentTimeMillis() - SystemClock.elapsedRealtime())) / 1000.0d;
            NumberFormat format = NumberFormat.getInstance();
            format.setGroupingUsed(false);
            return format.format(uptime);
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Same "available", separator, "total" format as the external-storage report, for the data
     * directory, in units of 1,000,000 bytes. There is no catch, so StatFs failures reach the
     * caller.
     */
    public static String getDataStorageInfo() {
        long totalBytes = getDataTotalBytes() / 1000000;
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long availableBlocks = ((long) stat.getBlockSize()) * stat.getAvailableBlocks() / 1000000;
        return String.valueOf(availableBlocks) + StringDecoder.decode("").intern() + String.valueOf(totalBytes);
    }

    /**
     * Total size of the data partition in bytes, computed in long from block size times block
     * count.
     */
    public static long getDataTotalBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) stat.getBlockSize()) * ((long) stat.getBlockCount());
    }

    /**
     * Checks whether a decoded file name exists under any of six decoded directory prefixes. The
     * outcome is cached in rootCache so the file system is scanned at most once per process.
     */
    static class RootDetector {
        // -1: not checked yet, 0: not found, 1: found
        private static int rootCache = -1;

        /**
         * The first prefix whose combined path exists stops the scan and caches 1. If an exception
         * is thrown, the loop ends early, 0 is cached, and later prefixes are never tried.
         */
        public static boolean isSuBinaryPresent() {
            if (rootCache == 1) {
              return true;
            }
            if (rootCache == 0) {
              return false;
            }
            String[] paths = new String[6];
            String fifth = StringDecoder.decode("").intern();
            String sixth = StringDecoder.decode("").intern();
            paths[0] = StringDecoder.decode("").intern();
            paths[1] = StringDecoder.decode("").intern();
            paths[2] = StringDecoder.decode("").intern();
            paths[3] = StringDecoder.decode("").intern();
            paths[4] = fifth;
            paths[5] = sixth;
            int i = 0;
            // i is advanced only after a check that did not throw, so the break in the catch is
            // what prevents the same index from being retried forever.
            while (i < paths.length) {
                try {
                    if (new File(paths[i] + StringDecoder.decode("").intern()).exists()) {
                        rootCache = 1;
                        return true;
                    }
                    i++;
                } catch (Throwable e) {
                    LogUtil.warn(StringDecoder.decode("").intern() + e.getMessage());
                    break;
                }
            }
            rootCache = 0;
            return false;
        }
    }

    /**
     * Classifies the text from readSystemFile in two steps. The first of four decoded markers
     * found picks the first part; if none is found, a fixed decoded string is returned at once.
     * The first of three further markers then picks the second part, with a default, and the two
     * parts are concatenated.
     */
    public static String getKernelFlavor() {
        String systemInfo = readSystemFile();
        String univ;
        if (systemInfo.contains(StringDecoder.decode("").intern())) {
            univ = StringDecoder.decode("").intern();
        } else if (systemInfo.contains(StringDecoder.decode("").intern())) {
            univ = StringDecoder.decode("").intern();
        } else if (systemInfo.contains(StringDecoder.decode("").intern())) {
            univ = StringDecoder.decode("").intern();
        } else if (systemInfo.contains(StringDecoder.decode("").intern())) {
            univ = StringDecoder.decode("").intern();
        } else {
            return StringDecoder.decode("").intern();
        }
        StringBuilder append = new StringBuilder().append(univ);
        String variant;
        if (systemInfo.contains(StringDecoder.decode("").intern())) {
            variant = StringDecoder.decode("").intern();
        } else if (systemInfo.contains(StringDecoder.decode("").intern())) {
            variant = StringDecoder.decode("").intern();
        } else if (systemInfo.contains(StringDecoder.decode("").intern())) {
            variant = StringDecoder.decode("").intern();
        } else {
            variant = StringDecoder.decode("").intern();
        }
        return append.append(variant).toString();
    }

    /**
     * When Build.CPU_ABI equals a decoded value, a fixed decoded string is returned and no file is
     * read. Otherwise up to 1024 bytes of a decoded path are read and returned as text, or "" on
     * failure.
     */
    public static String readSystemFile() {
        String s_Driver = StringDecoder.decode("").intern();
        if (Build.CPU_ABI.equalsIgnoreCase(StringDecoder.decode("").intern())) {
            return StringDecoder.decode("").intern();
        }
        String output = "";
        RandomAccessFile reader = null;
        try {
            byte[] bArr = new byte[1024];
            reader = new RandomAccessFile(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            if (reader.read(bArr) >= 0) {
                // The whole buffer is converted with the default charset, so the text is cut at
                // the first NUL character to drop the zero bytes left after a short read.
                String str = new String(bArr);
                int pos = str.indexOf(0);
                output = pos != -1 ? str.substring(0, pos) : str;
            }
        } catch (Throwable e) {
            LogUtil.logException(StringDecoder.decode("").intern(), e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable th) {
                    LogUtil.warn(s_Driver + th.getMessage());
                }
            }
        }
        return output;
    }

    /**
     * Each figure is added only when it is positive or non-empty, except the hardware value, which
     * is always put, possibly as "". readMaxCpuFreq already multiplies by 1000, so an output of
     * 1,800,000 becomes 1,800,000,000 and is stored as 1800. Any exception stops the remaining
     * puts but keeps the fields already added.
     */
    public static JSONObject buildCpuJson(Context context) {
        JSONObject JsonTemp = new JSONObject();
        try {
            // The CpuInfo readers are static, so these calls only make sure the shared instance
            // exists before each read.
            getCpuInfo(context);
            long maxFreq = CpuInfo.readMaxCpuFreq();
            if (maxFreq > 0) {
                JsonTemp.put(StringDecoder.decode("").intern(), maxFreq / 1000000);
            }
            getCpuInfo(context);
            int minFreq = CpuInfo.readMinCpuFreq();
            if (minFreq > 0) {
                JsonTemp.put(StringDecoder.decode("").intern(), minFreq / 1000000);
            }
            getCpuInfo(context);
            int cpuCore = CpuInfo.countCpuCores();
            if (cpuCore > 0) {
                JsonTemp.put(StringDecoder.decode("").intern(), cpuCore);
            }
            getCpuInfo(context);
            String features = CpuInfo.readCpuFeatures();
            if (!(features == null || features.length() == 0)) {
                String str = StringDecoder.decode("").intern();
                getCpuInfo(context);
                // The features source is read a second time here instead of reusing the value
                // checked above.
                JsonTemp.put(str, CpuInfo.readCpuFeatures());
            }
            String str2 = StringDecoder.decode("").intern();
            getCpuInfo(context);
            JsonTemp.put(str2, CpuInfo.readCpuHardware());
        } catch (Throwable t) {
            LogUtil.logException(StringDecoder.decode("").intern(), t);
        }
        return JsonTemp;
    }

    /**
     * Synchronized so that concurrent first calls create only one CpuInfo instance.
     */
    private static synchronized CpuInfo getCpuInfo(Context context) {
        if (cpuInfo == null) {
            cpuInfo = new CpuInfo();
        }
        return cpuInfo;
    }

    /**
     * These four methods return fixed values and ignore their arguments.
     */
    public static int getPlaceholderInt(Context context) { return 0; }
    public static String getPlaceholderString() { return ""; }
    public static String getPlaceholderText(Context context) { return ""; }
    public static String getPlaceholderTextAlt(Context context) { return ""; }

    /**
     * Static readers that probe a directory, run a command and parse text files; each one returns
     * a fallback (1, 0 or "") instead of throwing.
     */
    static class CpuInfo {

        /**
         * Counts entries in a decoded directory whose names match a decoded regular expression. A
         * null listing or any exception gives 1, never 0.
         */
        static int countCpuCores() {
            try {
                class CpuCoreFilter implements FileFilter {
                    @Override
                    public boolean accept(File pathname) {
                        if (Pattern.matches(StringDecoder.decode("").intern(), pathname.getName())) {
                            return true;
                        }
                        return false;
                    }
                }
                File dir = new File(StringDecoder.decode("").intern());
                File[] files = dir.listFiles(new CpuCoreFilter());
                return files != null ? files.length : 1;
            } catch (Throwable e) {
                e.printStackTrace();
                return 1;
            }
        }

        /**
         * Starts a two-argument command, reads its standard output in 24-byte chunks, trims the
         * text and parses it as an int. The value is multiplied by 1000L into a long. Empty output
         * or any failure leaves 0.
         */
        static long readMaxCpuFreq() {
            String closeErrorPrefix = StringDecoder.decode("").intern();
            int result = 0;
            InputStream is = null;
            try {
                String result2 = "";
                String[] cmd = {StringDecoder.decode("").intern(), StringDecoder.decode("").intern()};
                ProcessBuilder pb = new ProcessBuilder(cmd);
                Process process = pb.start();
                is = process.getInputStream();
                byte[] re = new byte[24];
                while (is.read(re) != -1) {
                    result2 = result2 + new String(re);
                }
                result2 = result2.trim();
                if (result2.length() > 0) {
                    result = Integer.valueOf(result2);
                }
            } catch (Throwable th) {
                LogUtil.logException(StringDecoder.decode("").intern(), th);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable e) {
                        LogUtil.warn(closeErrorPrefix + e.getMessage());
                    }
                }
            }
            return result * 1000L;
        }

        /**
         * Same parsing as readMaxCpuFreq, except that bytes are decoded with a decoded charset
         * name. The scaling by 1000 is done in int arithmetic.
         */
        static int readMinCpuFreq() {
            String closeErrorPrefix = StringDecoder.decode("").intern();
            int result = 0;
            InputStream is = null;
            try {
                String result2 = "";
                String[] cmd = {StringDecoder.decode("").intern(), StringDecoder.decode("").intern()};
                ProcessBuilder pb = new ProcessBuilder(cmd);
                Process process = pb.start();
                is = process.getInputStream();
                byte[] re = new byte[24];
                while (is.read(re) != -1) {
                    result2 = result2 + new String(re, StringDecoder.decode("").intern());
                }
                result2 = result2.trim();
                if (result2.length() > 0) {
                    result = Integer.valueOf(result2);
                }
            } catch (IOException ex) {
                LogUtil.logException(StringDecoder.decode("").intern(), ex);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable e) {
                        LogUtil.warn(closeErrorPrefix + e.getMessage());
                    }
                }
            }
            return result * 1000;
        }

        /**
         * Only the first line of the decoded file is examined. It is split at most once on a
         * decoded separator, and the text after the first separator is returned untrimmed. An
         * empty line or any failure gives "".
         */
        static String readCpuFeatures() {
            String closeErrorPrefix = StringDecoder.decode("").intern();
            BufferedReader br = null;
            String features = "";
            try {
                br = new BufferedReader(new FileReader(StringDecoder.decode("").intern()));
                String line = br.readLine();
                if (!TextUtils.isEmpty(line)) {
                    String[] parts = line.split(StringDecoder.decode("").intern(), 2);
                    if (parts.length > 0) {
                        features = parts[1];
                    }
                }
            } catch (Throwable th) {
                LogUtil.logException(StringDecoder.decode("").intern(), th);
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Throwable e2) {
                        LogUtil.warn(closeErrorPrefix + e2.getMessage());
                    }
                }
            }
            return features;
        }

        /**
         * Scans the decoded file line by line. The first line whose key part, trimmed and
         * lower-cased, starts with a decoded prefix supplies the text after the separator,
         * untrimmed. Later lines are not read, and "" is returned when nothing matches or reading
         * fails.
         */
        static String readCpuHardware() {
            String closeErrorMessage = StringDecoder.decode("").intern();
            String hardware = "";
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(StringDecoder.decode("").intern()));
                String line;
                while ((line = br.readLine()) != null) {
                    String[] parts = line.split(StringDecoder.decode("").intern(), 2);
                    if (parts != null && parts[0].trim().toLowerCase().startsWith(StringDecoder.decode("").intern())) {
                        hardware = parts[1];
                        break;
                    }
                }
            } catch (Throwable th) {
                LogUtil.logException(StringDecoder.decode("").intern(), th);
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Throwable e2) {
                        LogUtil.warn(closeErrorMessage);
                    }
                }
            }
            return hardware;
        }
    }

    static {
        // Runs once when the class is loaded, before any static method above can read these
        // arrays.
        strings = new String[54];
        String penultimate = StringDecoder.decode("").intern();
        String last = StringDecoder.decode("").intern();
        strings[0] = StringDecoder.decode("").intern();
        strings[1] = StringDecoder.decode("").intern();
        strings[2] = StringDecoder.decode("").intern();
        strings[3] = StringDecoder.decode("").intern();
        strings[4] = StringDecoder.decode("").intern();
        strings[5] = StringDecoder.decode("").intern();
        strings[6] = StringDecoder.decode("").intern();
        strings[7] = StringDecoder.decode("").intern();
        strings[8] = StringDecoder.decode("").intern();
        strings[9] = StringDecoder.decode("").intern();
        strings[10] = StringDecoder.decode("").intern();
        strings[11] = StringDecoder.decode("").intern();
        strings[12] = StringDecoder.decode("").intern();
        strings[13] = StringDecoder.decode("").intern();
        strings[14] = StringDecoder.decode("").intern();
        strings[15] = StringDecoder.decode("").intern();
        strings[16] = StringDecoder.decode("").intern();
        strings[17] = StringDecoder.decode("").intern();
        strings[18] = StringDecoder.decode("").intern();
        strings[19] = StringDecoder.decode("").intern();
        strings[20] = StringDecoder.decode("").intern();
        strings[21] = StringDecoder.decode("").intern();
        strings[22] = StringDecoder.decode("").intern();
        strings[23] = StringDecoder.decode("").intern();
        strings[24] = StringDecoder.decode("").intern();
        strings[25] = StringDecoder.decode("").intern();
        strings[26] = StringDecoder.decode("").intern();
        strings[27] = StringDecoder.decode("").intern();
        strings[28] = StringDecoder.decode("").intern();
        strings[29] = StringDecoder.decode("").intern();
        strings[30] = StringDecoder.decode("").intern();
        strings[31] = StringDecoder.decode("").intern();
        strings[32] = StringDecoder.decode("").intern();
        strings[33] = StringDecoder.decode("").intern();
        strings[34] = StringDecoder.decode("").intern();
        strings[35] = StringDecoder.decode("").intern();
        strings[36] = StringDecoder.decode("").intern();
        strings[37] = StringDecoder.decode("").intern();
        strings[38] = StringDecoder.decode("").intern();
        strings[39] = StringDecoder.decode("").intern();
        strings[40] = StringDecoder.decode("").intern();
        strings[41] = StringDecoder.decode("").intern();
        strings[42] = StringDecoder.decode("").intern();
        strings[43] = StringDecoder.decode("").intern();
        strings[44] = StringDecoder.decode("").intern();
        strings[45] = StringDecoder.decode("").intern();
        strings[46] = StringDecoder.decode("").intern();
        strings[47] = StringDecoder.decode("").intern();
        strings[48] = StringDecoder.decode("").intern();
        strings[49] = StringDecoder.decode("").intern();
        strings[50] = StringDecoder.decode("").intern();
        strings[51] = StringDecoder.decode("").intern();
        strings[52] = penultimate;
        strings[53] = last;
        pairs = new String[]{StringDecoder.decode("").intern(), StringDecoder.decode("").intern()};
    }
}
