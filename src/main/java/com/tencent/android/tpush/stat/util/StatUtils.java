/*
 * Static helpers for the stat module. They include a lazily created logger and Random, plus a
 * network type and a daily-check timestamp kept in static fields and mirrored in SharedPrefs.
 * Other helpers cover numeric key hashing, an SDK version lookup cached per access id,
 * process-qualified keys, the app version name, a hex digest, day boundaries, stack traces as
 * JSON, gunzip and proxy detection. Only getLogger and getRandom are synchronized, and the other
 * static caches are read and written without locking.
 */
package com.tencent.android.tpush.stat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import apkmanager.stringen.v1.H185bfd96;

import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.android.tpush.service.util.AccessInfoHelper;
import com.tencent.android.tpush.service.util.IntentChecker;
import com.tencent.android.tpush.stat.StatFlags;
import com.tencent.tpns.baseapi.base.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpHost;
import org.json.JSONArray;

public class StatUtils {

    /**
     * Caches only successful lookups, keyed by access id, so misses are searched again on every
     * call.
     */
    private static Map<Long, String> versionCache = new HashMap<Long, String>(10);
    /**
     * Cached app version name. A blank value means it has not been loaded yet.
     */
    private static String version = "";
    private static StatLogger logger = null;
    private static String s_processName = null;
    /**
     * -1 means the value has not been read from SharedPrefs yet. shouldReportDaily loads it on
     * first use.
     */
    private static long lastCheckTime = -1;
    /**
     * In-memory network type. It stays 0 until saveNetworkType runs or getNetworkType is asked to
     * reload.
     */
    private static int networkType = 0;

    private static Random random = null;

    public synchronized static StatLogger getLogger() {
        if (logger == null) {
            logger = new StatLogger(H185bfd96._se_v1("").intern());
            logger.setEnabled(true);
        }
        return logger;
    }

    /**
     * Returns a value from 0 up to Integer.MAX_VALUE - 1, drawn from the shared Random.
     */
    public static int nextRandomInt() {
        Random random_ = getRandom();
        return random_.nextInt(Integer.MAX_VALUE);
    }

    private synchronized static Random getRandom() {
        if (null == StatUtils.random) {
            StatUtils.random = new Random();
        }
        return StatUtils.random;
    }

    public static boolean isNotBlank(String str) {
        if (str != null && str.trim().length() != 0) {
            return true;
        }
        return false;
    }

    /**
     * With needResetDetect the saved value is reloaded from SharedPrefs. Otherwise the in-memory
     * value is returned as it is.
     */
    public static int getNetworkType(Context context, boolean needResetDetect) {
        if (needResetDetect) {
            networkType = getSavedNetworkType(context);
        }
        return networkType;
    }

    /**
     * The saved time is loaded only once. The check is true when more than 24 hours separate now
     * from the last check in either direction, so a clock set back also triggers it. With nothing
     * saved, the default of 0 makes it true.
     */
    public static boolean shouldReportDaily(Context context) {
        if (lastCheckTime < 0) {
            lastCheckTime = SharedPrefs
                    .getLong2(context, H185bfd96._se_v1("").intern(), 0L);
        }

        return (Math.abs(System.currentTimeMillis() - lastCheckTime) > ONE_DAY_MILLS);
    }

    /**
     * Memory and SharedPrefs are updated together, so shouldReportDaily needs no reload
     * afterwards.
     */
    public static void updateLastCheckTime(Context context) {
        lastCheckTime = System.currentTimeMillis();
        SharedPrefs.putLong(context, H185bfd96._se_v1("").intern(),
                lastCheckTime);
    }

    public static int getSavedNetworkType(Context context) {

        return SharedPrefs.getInt2(context, H185bfd96._se_v1("").intern(),
                0);
    }

    public static void saveNetworkType(Context context, int type) {
        networkType = type;
        SharedPrefs.putInt(context, H185bfd96._se_v1("").intern(),
                type);
    }

    // Splits source by pattern and folds the segments into one number, multiplying by base at each step.
    public static Long computeHash(String source, String pattern, int base, int radix, Long defaultValue) {
        // A null source or pattern returns defaultValue.
        if (source == null) {
            return defaultValue;
        }
        if (pattern == null) {
            return defaultValue;
        }
        // Two specific pattern values are rewritten through a fixed format string before
        // splitting, because String.split treats the pattern as a regular expression.
        if (pattern.equalsIgnoreCase(H185bfd96._se_v1("").intern())
                || pattern.equalsIgnoreCase(H185bfd96._se_v1("").intern())) {
            pattern = String.format(H185bfd96._se_v1("").intern(), pattern);
        }

        String[] segs = source.split(pattern);
        // The segment count must equal radix exactly, or defaultValue is returned.
        if (segs.length != radix)
            return defaultValue;

        try {
            Long sum = 0L;
            for (int i = 0; i < segs.length; i++) {
                // Each step adds the segment and then multiplies by base, including after the last
                // segment. With base 100, the segments 1, 2 and 3 give 100, then 10200, then
                // 1020300. A non-numeric segment returns defaultValue, and a very large result
                // wraps around silently in long arithmetic.
                sum = (sum + Long.valueOf(segs[i])) * base;
            }
            return sum;
        } catch (NumberFormatException e) {
            return defaultValue;
        }

    }

    /**
     * Expects exactly three numeric segments and folds them with base 100, so "1", "2" and "3"
     * become 1020300. Any other input gives 0.
     */
    public static long hashKey(String key) {
        return computeHash(key, H185bfd96._se_v1("").intern(), 100, 3, 0L);
    }

    public static String getAccessKey(Context context, long accessId) {
        return AccessInfoHelper.getInstance(context).getAccessKey(accessId);
    }

    /**
     * Returns a fixed string. The catch branch returns another fixed string.
     */
    public static String getDefaultKey(Context context) {
        try {

            return H185bfd96._se_v1("").intern();
        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
            return H185bfd96._se_v1("").intern();
        }
    }

    /**
     * Searches the packages that IntentChecker resolves for a registration entry with the same
     * access id, and caches that entry's SDK version. If nothing matches or an error occurs, a
     * fixed fallback string is returned and not cached.
     */
    public static String getSdkVersionByAccessId(Context context, long accessId) {
        try {
            if (versionCache.containsKey(accessId)) {
                return versionCache.get(accessId);
            }
            if (context != null) {
                List<ResolveInfo> lists = IntentChecker.getResolveInfos(context);
                if (lists != null) {
                    for (ResolveInfo resolveInfo : lists) {
                        String pkg = resolveInfo.activityInfo.packageName;
                        if (pkg != null) {
                            RegisterEntity en = CacheManager.getRegisterInfoByPkgName(pkg);
                            if (en != null && en.accessId == accessId) {
                                // This local variable shadows the static app-version cache, which
                                // stays unchanged.
                                String version = en.xgSDKVersion + "";
                                versionCache.put(en.accessId, version);
                                return version;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
        }
        return H185bfd96._se_v1("").intern();
    }

    public static String getCurProcessName(Context context) {
        return Util.getCurProcessName(context);
    }

    /**
     * When the process-key flag is on, the process name is appended with a separator, so each
     * process gets its own key. The name is looked up once and cached. A null result is retried on
     * the next call.
     */
    public static String buildKey(Context context, String sourceKey) {
        if (StatFlags.isProcessKeyEnabled()) {
            if (s_processName == null) {
                s_processName = getCurProcessName(context);
            }
            if (s_processName != null) {
                sourceKey += H185bfd96._se_v1("").intern() + s_processName;
            }
        }

        return Util.getKey(sourceKey);
    }

    /**
     * Returns the cached name when it is non-blank. If the package reports an empty or null
     * versionName, a fixed fallback is returned and the field stays blank, so the next call asks
     * again.
     */
    public static String getAppVersionName(Context context) {
        if (isNotBlank(version)) {
            return version;
        }
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            if (version == null || version.length() == 0) {
                return H185bfd96._se_v1("").intern();
            }
        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
        }
        return version;
    }

    /**
     * A null input or any failure returns the initial value of digest. The bytes come from the
     * platform default charset, and the algorithm is named by a fixed string.
     */
    public static String digestHex(String input) {
        String digest = H185bfd96._se_v1("").intern();

        if (input == null) {
            return digest;
        }

        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance(H185bfd96._se_v1("").intern());
            messageDigest.update(input.getBytes());
            byte[] digestBytes = messageDigest.digest();
            StringBuffer hexBuffer = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                int j = digestBytes[i] & 0xFF;
                // Each byte below 16 has the initial value of digest inserted before its single
                // hex digit.
                if (j < 16)
                    hexBuffer.append(digest);
                hexBuffer.append(Integer.toHexString(j));
            }
            digest = hexBuffer.toString();
        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
        }

        return digest;
    }

    public static String getContextClassName(Context context) {
        if (context == null) {
            return null;
        }
        return context.getClass().getName();
    }

    private static final int ONE_DAY_MILLS = 24 * 3600 * 1000;

    /**
     * Sets today's local time to 00:00:00.000 and then adds 24 hours. If the calendar step throws,
     * it returns now plus 24 hours instead.
     */
    public static long getTomorrowStartMillis() {
        long tomorrowStartMillis = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            tomorrowStartMillis = calendar.getTimeInMillis() + ONE_DAY_MILLS;
            return tomorrowStartMillis;
        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
        }

        return System.currentTimeMillis() + ONE_DAY_MILLS;
    }

    /**
     * The first array element is tr.toString(), followed by one string for each stack frame. A
     * null throwable gives an empty array.
     */
    public static JSONArray stackTraceToJson(Throwable tr) {
        JSONArray result = new JSONArray();
        if (tr != null) {
            result.put(tr.toString());

            StackTraceElement[] elements = tr.getStackTrace();
            appendStackTrace(result, elements);
        }
        return result;
    }

    public static JSONArray appendStackTrace(JSONArray result, StackTraceElement[] elements) {
        if (elements != null) {
            for (StackTraceElement elem : elements) {
                result.put(elem.toString());
            }
        }
        return result;
    }

    /**
     * Decompresses in 1024-byte chunks. It returns null if the data is not valid gzip or reading
     * fails. A null array throws from the ByteArrayInputStream constructor, which runs before the
     * try.
     */
    public static byte[] gunzip(byte[] compressedData) {
        ByteArrayInputStream bis = new ByteArrayInputStream(compressedData);
        GZIPInputStream gis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] unCompressData = null;
        try {
            gis = new GZIPInputStream(bis);

            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = gis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            unCompressData = bos.toByteArray();
        } catch (Throwable e) {
            getLogger().logThrowableIfEnabled(e);
        } finally {
            // Each stream is closed in its own try, so a failure to close one does not stop the
            // others from closing.
            try {
                bis.close();
            } catch (IOException e) {
                logger.logThrowableIfEnabled(e);
            }

            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                    logger.logThrowableIfEnabled(e);
                }
            }
            try {
                bos.close();
            } catch (IOException e) {
                logger.logThrowableIfEnabled(e);
            }
        }

        return unCompressData;
    }

    /**
     * Returns null when there is no context, the permission is not granted, there is no active
     * network, or the network's type name matches a fixed name. Otherwise it returns the system
     * default proxy, but only when a non-blank host is set.
     */
    public static HttpHost getProxyHost(Context context) {
        if (null == context) {
            return null;
        }
        try {
            if (context.getPackageManager().checkPermission(H185bfd96._se_v1("").intern(),
                    context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(H185bfd96._se_v1("").intern());

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (null == info) {
                return null;
            }

            if (info.getTypeName() != null
                    && info.getTypeName().equalsIgnoreCase(H185bfd96._se_v1("").intern())) {
                return null;
            }

            String proxyHost = android.net.Proxy.getDefaultHost();
            if (proxyHost != null && proxyHost.trim().length() > 0) {
                int proxyPort = android.net.Proxy.getDefaultPort();
                return new HttpHost(proxyHost, proxyPort);

            }

        } catch (Throwable e) {
            logger.logThrowableIfEnabled(e);
        }
        return null;
    }
}
