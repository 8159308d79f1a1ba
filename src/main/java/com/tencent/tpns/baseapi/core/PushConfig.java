/*
 * Resolves and caches the push configuration in static fields: access id, access key, app id,
 * channel id and several composed identifier strings, plus push-enabled and online flags. Most
 * getters fill their static field lazily by trying several sources in turn: a CloudManager value,
 * PushPreferences, manifest meta-data read through CommonHelper, then a string built from
 * getChannelId, and finally a fixed constant. Setters update the cached field and persist it, and
 * setChannelId also clears the statId, statTag, logTag and channelWrapper caches so they are
 * rebuilt from the new channel. markActive and markInactive write a flag and a timestamp that
 * isOnline reads back, treating a timestamp older than one hour as offline.
 */
package com.tencent.tpns.baseapi.core;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.device.GuidInfoManager;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.PushMd5Pref;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.baseapi.core.platform.PlatformConfig.PlatformTag;

import java.net.URL;

public class PushConfig {
    /**
     * -1 marks an unresolved id, so getAccessId repeats its preference and meta-data lookup on
     * every call while the value stays -1.
     */
    private static volatile long accessId = -1L;
    private static volatile long appId = -1L;
    private static volatile String accessKey = "";
    /**
     * Null or empty means unresolved, so getChannelId looks the channel up again; setChannelId
     * overwrites it directly.
     */
    private static String channelId;
    private static String deviceKey;
    /**
     * Passed to PushMd5Pref.getInt as the default and overwritten by each isMarked call, so a
     * missing entry returns the last value read, initially -1.
     */
    private static int md5Flag = -1;
    private static String statId;
    private static String statTag;
    private static String customTag;
    private static String logTag;
    private static String channelWrapper;

    /**
     * With a null context the cached value is returned as is, even -1, and no lookup happens.
     * Otherwise the order is cache, then PushPreferences, then manifest meta-data, and an error is
     * logged if all of them fail.
     */
    public static synchronized long getAccessId(Context context) {
        if (context == null) {
            return accessId;
        }
        if (accessId != -1)
            return accessId;

        // readfrompref
        accessId = PushPreferences.getLong(context, StringDecoder._se_v1("").intern(), -1);
        if (accessId == -1) {
            Object ac = com.tencent.tpns.baseapi.base.util.CommonHelper.getMetaData(context, StringDecoder._se_v1("").intern(), null);
            if (ac != null) {
                try {
                    // Parsing toString() accepts meta-data stored either as a number or as a
                    // numeric string; text such as "12a" throws, is logged, and leaves the id at
                    // -1.
                    accessId = Long.valueOf(ac.toString());
                } catch (Throwable t) {
                    Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), t);
                    accessId = -1;
                }
            }
        }
        if (accessId == -1) {
            Logger.e("", StringDecoder._se_v1("").intern());
        }
        return accessId;
    }

    /**
     * The in-memory field changes at once, while the preference write is queued on
     * CommonWorkingThread, so reads in this process see the new id before it is persisted.
     */
    public static synchronized void setAccessId(final Context context, final long accessId) {
        if (context == null) {
            Logger.e("", "");
            return;
        }
        // getAccessId may load the id from preferences first, so any id that differs from the
        // persisted one clears the GUID info, not only one that differs from the cache.
        if (accessId != getAccessId(context))
            GuidInfoManager.clearGuidInfo(context);
        PushConfig.accessId = accessId;
        CommonWorkingThread.getInstance().execute(new TTask() {
            @Override
            public void TRun() {
                PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), accessId);
            }
        });
    }

    /**
     * A null context or key is logged and ignored. Otherwise the field is updated synchronously
     * and the preference write runs later on CommonWorkingThread.
     */
    public static synchronized void setAccessKey(final Context context, final String accessKey) {
        if (context == null || accessKey == null) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }
        if (PushConfig.accessKey != accessKey) {
            PushConfig.accessKey = accessKey;
            CommonWorkingThread.getInstance().execute(new com.tencent.tpns.baseapi.base.util.TTask() {
                @Override
                public void TRun() {
                    PushPreferences.putString(context, StringDecoder._se_v1("").intern(), accessKey);
                }
            });
        }
    }

    /**
     * Preference failures are logged and swallowed, so the caller gets no signal that the flag was
     * not stored.
     */
    public static void setPushEnabled(Context context, boolean enabled) {
        try {
            PushPreferences.putBoolean(context, StringDecoder._se_v1("").intern(), enabled);
        } catch (Throwable ex) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + ex);
        }
    }

    /**
     * The field starts as "", so the first call falls through to preferences and then meta-data.
     * If neither has a value the method logs an error and can return null, and later calls repeat
     * the lookup.
     */
    public static synchronized String getAccessKey(Context context) {
        if (!Util.isNullOrEmptyString(accessKey)) {
            return accessKey;
        }
        accessKey = PushPreferences.getString(context, StringDecoder._se_v1("").intern(), null);
        if (Util.isNullOrEmptyString(accessKey)) {
            Object accessKeyObj = com.tencent.tpns.baseapi.base.util.CommonHelper.getMetaData(context, StringDecoder._se_v1("").intern(), null);
            if (accessKeyObj != null) {
                accessKey = accessKeyObj.toString();
            }
        }
        if (Util.isNullOrEmptyString(accessKey)) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
        return accessKey;
    }

    /**
     * Empty ids and ids equal to the current channel are ignored. Calling getChannelId in this
     * condition may itself load and cache the old channel before the comparison.
     */
    public static void setChannelId(final Context context, String id) {
        if (!TextUtils.isEmpty(id) && !id.equals(getChannelId(context))) {
            // A changed channel resets this long preference to 0 before the derived caches are
            // cleared and the new id is persisted.
            PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), 0);
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            channelId = id;
            PushConfig.statId = null;
            PushConfig.statTag = null;
            PushConfig.logTag = null;
            PushConfig.channelWrapper = null;
            PushPreferences.putString(context, StringDecoder._se_v1("").intern(), id);
        }
    }

    /**
     * Resolution stops at the first non-empty result: cache, the first preference key, meta-data
     * under the same key, a platform keyword match on the second key, then a fixed constant. Each
     * result is cached in channelId.
     */
    public static String getChannelId(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        String channelId_key1 = StringDecoder._se_v1("").intern();
        String channelId_key2 = StringDecoder._se_v1("").intern();

        if (TextUtils.isEmpty(channelId)) {
            channelId = PushPreferences.getString(context, channelId_key1, null);
        }

        if (TextUtils.isEmpty(channelId)) {
            // fall back to the manifest meta-data
            Object channelIdMeta = com.tencent.tpns.baseapi.base.util.CommonHelper
                    .getMetaData(context, channelId_key1, null);
            if (channelIdMeta != null) {
                channelId = channelIdMeta.toString();
            }
        }

        if (TextUtils.isEmpty(channelId)) {
            // derive the channel from the configured platform tag
            try {
                String pushKey = PushPreferences.getString(context, channelId_key2, null);
                if (TextUtils.isEmpty(pushKey)) {
                    Object channelIdMeta = com.tencent.tpns.baseapi.base.util.CommonHelper
                            .getMetaData(context, channelId_key2, null);
                    if (channelIdMeta != null) {
                        pushKey = channelIdMeta.toString();
                    }
                }
                if (!TextUtils.isEmpty(pushKey)) {
                    // PRIMARY is tested first, so a push key that contains both keywords maps to
                    // the PRIMARY channel. A key that contains neither is only logged, and the
                    // channel falls through to the constant.
                    if (pushKey.contains(PlatformTag.PRIMARY.getKeyword())) {
                        channelId = PlatformTag.PRIMARY.getChannelId();
                    } else if (pushKey.contains(PlatformTag.SECONDARY.getKeyword())) {
                        channelId = PlatformTag.SECONDARY.getChannelId();
                    } else {
                        Logger.w(tag, StringDecoder._se_v1("").intern() + pushKey);
                    }
                }
            } catch (Throwable t) {
                // Any failure while reading or matching the push key is logged, and the channel
                // falls through to the constant.
                Logger.w(tag, StringDecoder._se_v1("").intern() + t.toString());
            }

        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = StringDecoder._se_v1("").intern();
        }
        return channelId;
    }


    /**
     * The incoming channel is compared with getGuidString, not with a plain stored value. A
     * different value resets the long preference to 0, and the new channel is written whether or
     * not it changed.
     */
    public static void saveChannel(Context context, String channel) {
        if (TextUtils.isEmpty(channel)) return;

        String oldChannel = getGuidString(context);

        if (oldChannel != null && !oldChannel.equals(channel)) {
            PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), 0);
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
        PushPreferences.putString(context, StringDecoder._se_v1("").intern(), channel);

    }

    /**
     * Nothing is cached here, so every call recomputes. A CloudManager GUID host wrapped in prefix
     * and suffix wins. Otherwise the stored preference is used: if it parses as a URL, only its
     * host is kept, under a different prefix and the same suffix. Failing both, the channel id is
     * wrapped.
     */
    public static String getGuidString(Context context) {

        String host = CloudManager.getInstance(context).getGuid();
        String prefix = StringDecoder._se_v1("").intern();
        String suffix = StringDecoder._se_v1("").intern();
        String guid = TextUtils.isEmpty(host) ? "" : prefix + host + suffix;


        if (TextUtils.isEmpty(guid)) {
            guid = PushPreferences.getString(context, StringDecoder._se_v1("").intern(), null);

            if (!TextUtils.isEmpty(guid)) {
                // reuse the host of a stored URL
                URL url = null;
                try {
                    // java.net.URL needs a protocol, so a stored bare host name throws
                    // MalformedURLException. guid is then set to null and the channel-id fallback
                    // applies.
                    url = new URL(guid);
                    if (!TextUtils.isEmpty(url.getHost())) {
                        guid = StringDecoder._se_v1("").intern() + url.getHost() + suffix;
                    }
                } catch (Throwable e) {
                    guid = null;
                }
            }

        }
        if (TextUtils.isEmpty(guid)) {
            // Reached when there is no cloud host and no usable stored value; the channel id is
            // wrapped in the same prefix and suffix as a cloud host.
            guid = prefix + getChannelId(context) + suffix;
        }
        if (TextUtils.isEmpty(guid)) {
            guid = StringDecoder._se_v1("").intern();
        }
        return guid;
    }

    /**
     * getStatId in the condition may populate the cache first. The preference write here is
     * synchronous, unlike the access id and key setters.
     */
    public static void setStatId(Context context, String statId) {
        if (!TextUtils.isEmpty(statId) && !statId.equals(getStatId(context))) {
            PushConfig.statId = statId;
            PushPreferences.putString(context, StringDecoder._se_v1("").intern(), statId);

        }
    }

    /**
     * Order: the CloudManager stat host wrapped in prefix and suffix, then the stored preference
     * used verbatim without rewrapping, then the wrapped channel id, then a constant. setChannelId
     * nulls the cache so the chain runs again.
     */
    public static String getStatId(Context context) {
        String suffix = StringDecoder._se_v1("").intern();
        String prefix = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(statId)) {
            String host = CloudManager.getInstance(context).getStat();
            if (!TextUtils.isEmpty(host))
                statId = prefix + host + suffix;
        }
        if (TextUtils.isEmpty(statId)) {
            statId = PushPreferences.getString(context, StringDecoder._se_v1("").intern(), null);
        }
        if (TextUtils.isEmpty(statId)) {
            statId = prefix + getChannelId(context) + suffix;
        }
        if (TextUtils.isEmpty(statId)) {
            statId = StringDecoder._se_v1("").intern();
        }
        return statId;
    }

    public static void setStatTag(Context context, String statTag) {
        if (!TextUtils.isEmpty(statTag) && !statTag.equals(getStatTag(context))) {
            PushConfig.statTag = statTag;
            PushPreferences.putString(context, StringDecoder._se_v1("").intern(), statTag);

        }
    }

    /**
     * Follows the same chain as getStatId and also reads CloudManager.getStat, but uses its own
     * prefix, suffix and preference key and caches in statTag.
     */
    public static String getStatTag(Context context) {
        String suffix = StringDecoder._se_v1("").intern();
        String prefix = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(statTag)) {
            String host = CloudManager.getInstance(context).getStat();
            if (!TextUtils.isEmpty(host))
                statTag = prefix + host + suffix;
        }
        if (TextUtils.isEmpty(statTag)) {
            statTag = PushPreferences.getString(context, StringDecoder._se_v1("").intern(), null);
        }
        if (TextUtils.isEmpty(statTag)) {
            statTag = prefix + getChannelId(context) + suffix;
        }
        if (TextUtils.isEmpty(statTag)) {
            statTag = StringDecoder._se_v1("").intern();
        }
        return statTag;
    }


    /**
     * Changes only when the new tag is non-empty and differs from the current resolved value; the
     * value is written to preferences synchronously.
     */
    public static void setCustomTag(Context context, String customTag) {
        if (!TextUtils.isEmpty(customTag) && !customTag.equals(getCustomTag(context))) {
            PushConfig.customTag = customTag;
            PushPreferences.putString(context, StringDecoder._se_v1("").intern(), customTag);

        }
    }

    /**
     * Same chain as getStatId, but the host comes from CloudManager.getCustom. setChannelId does
     * not reset this cache, so once resolved it stays for the life of the process unless
     * setCustomTag replaces it.
     */
    public static String getCustomTag(Context context) {
        String suffix = StringDecoder._se_v1("").intern();
        String prefix = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(customTag)) {
            String host = CloudManager.getInstance(context).getCustom();
            if (!TextUtils.isEmpty(host))
                customTag = prefix + host + suffix;
        }
        if (TextUtils.isEmpty(customTag)) {
            customTag = PushPreferences.getString(context, StringDecoder._se_v1("").intern(), null);
        }
        if (TextUtils.isEmpty(customTag)) {
            customTag = prefix + getChannelId(context) + suffix;
        }
        if (TextUtils.isEmpty(customTag)) {
            customTag = StringDecoder._se_v1("").intern();
        }
        return customTag;
    }

    /**
     * The token is written as given, null included, with no in-memory cache and no comparison to
     * the stored value.
     */
    public static void saveToken(Context context, String token) {
        PushPreferences.putString(context, StringDecoder._se_v1("").intern(), token);
    }

    /**
     * Has no preference step: the CloudManager log host wrapped in prefix and suffix, then the
     * wrapped channel id, then a constant.
     */
    public static String getLogTag(Context context) {
        String suffix = StringDecoder._se_v1("").intern();
        String prefix = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(logTag)) {
            String host = CloudManager.getInstance(context).getLog();
            if (!TextUtils.isEmpty(host))
                logTag = prefix + host + suffix;
        }
        if (TextUtils.isEmpty(logTag)) {
            logTag = prefix + getChannelId(context) + suffix;
        }
        if (TextUtils.isEmpty(logTag)) {
            logTag = StringDecoder._se_v1("").intern();
        }
        return logTag;
    }

    /**
     * Built once from the channel id between two constants, then reused until setChannelId clears
     * it.
     */
    public static String getChannelWrapper(Context context) {
        if (TextUtils.isEmpty(channelWrapper)) {
            String channel = getChannelId(context);
            channelWrapper = StringDecoder._se_v1("").intern() + channel + StringDecoder._se_v1("").intern();
        }
        return channelWrapper;
    }


    /**
     * Follows the getGuidString chain but caches the result, so later CloudManager GUID changes
     * are not seen once deviceKey is set. The URL branch wraps the host with separate constants on
     * both sides.
     */
    public static String getDeviceKey(Context context) {
        if (TextUtils.isEmpty(deviceKey)) {
            String host = CloudManager.getInstance(context).getGuid();
            String suffix = StringDecoder._se_v1("").intern();
            String prefix = StringDecoder._se_v1("").intern();
            String guid = TextUtils.isEmpty(host) ? "" : prefix + host + suffix;


            if (TextUtils.isEmpty(guid)) {
                guid = PushPreferences.getString(context, StringDecoder._se_v1("").intern(), null);

                if (!TextUtils.isEmpty(guid)) {
                    // reuse the host of a stored URL
                    URL url = null;
                    try {
                        url = new URL(guid);
                        if (!TextUtils.isEmpty(url.getHost())) {
                            guid = StringDecoder._se_v1("").intern() + url.getHost() + StringDecoder._se_v1("").intern();
                        }
                    } catch (Throwable e) {
                        guid = null;
                    }
                }

            }
            if (TextUtils.isEmpty(guid)) {
                guid = prefix + getChannelId(context) + suffix;
            }

            deviceKey = Util.isNullOrEmptyString(guid) ? StringDecoder._se_v1("").intern() : guid;
        }


        return deviceKey;

    }

    /**
     * Returns false both when nothing is stored and when the read throws.
     */
    public static boolean isPushEnabled(Context context) {
        boolean ret = false;
        try {
            ret = PushPreferences.getBoolean(context, StringDecoder._se_v1("").intern(), false);
        } catch (Throwable ex) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + ex);

        }
        return ret;
    }

    /**
     * Unlike getAccessId, only manifest meta-data is consulted and no preference is read. A failed
     * parse leaves -1, which is logged at debug level and looked up again on the next call.
     */
    public static synchronized long getAppId(Context context) {
        if (context == null) {
            return appId;
        }
        if (appId != -1)
            return appId;

        if (appId == -1) {
            Object metaAppId = com.tencent.tpns.baseapi.base.util.CommonHelper.getMetaData(context, StringDecoder._se_v1("").intern(), null);
            if (metaAppId != null) {
                try {
                    // Every occurrence of a fixed substring is removed before Long.valueOf, so
                    // meta-data that includes that text around the digits still parses.
                    appId = Long.valueOf(metaAppId.toString().replace(StringDecoder._se_v1("").intern(), ""));
                } catch (Throwable t) {
                    Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), t);
                    appId = -1;
                }
            }
        }

        if (appId == -1)
            Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());

        return appId;
    }

    /**
     * A null context or a read failure counts as marked. Otherwise any non-zero value is marked;
     * with no stored entry the default md5Flag (initially -1) is returned, so the result is true.
     */
    public static boolean isMarked(Context context) {
        if (context == null) {
            return true;
        }
        int ret;
        try {
            // The package name is part of the key, so each package has its own flag entry.
            ret = md5Flag = PushMd5Pref.getInt(context, context.getPackageName() + StringDecoder._se_v1("").intern(), md5Flag);
        } catch (Throwable e) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return true;
        }
        return ret != 0;
    }

    /**
     * Both writes share one try block, so if the flag write throws, the timestamp is not updated
     * and isOnline may still see an older time.
     */
    public static void markActive(Context context) {
        long time = System.currentTimeMillis();
        try {
            PushPreferences.putBoolean(context, StringDecoder._se_v1("").intern(), true);
            PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), time);
        } catch (Throwable throwable) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + throwable.getMessage());
        }
    }

    /**
     * A timestamp of 0 makes isStale true for any realistic clock, so isOnline returns false even
     * before it reads the flag.
     */
    public static void markInactive(Context context) {
        try {
            PushPreferences.putBoolean(context, StringDecoder._se_v1("").intern(), false);
            PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), 0);
        } catch (Throwable throwable) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + throwable.getMessage());
        }
    }

    public static boolean isOnline(Context context) {
        // Staleness is checked first, so a true flag that is more than an hour old still reports
        // offline.
        if (isStale(context)) {
            return false;
        }
        boolean ret = false;
        try {
            ret = PushPreferences.getBoolean(context, StringDecoder._se_v1("").intern(), false);
        } catch (Throwable throwable) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + throwable.getMessage());
        }
        return ret;
    }

    // the stored active state expires after one hour
    private static boolean isStale(Context context) {
        long time;
        long currentTime;
        try {
            time = PushPreferences.getLong(context, StringDecoder._se_v1("").intern(), 0);
            currentTime = System.currentTimeMillis();
        } catch (Throwable throwable) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + throwable.getMessage());
            // A failed timestamp read counts as stale, so isOnline reports offline.
            return true;
        }
        // 60 * 60 * 1000 = 3,600,000 ms. With a mark at time t, a check at t + 3,600,001 is stale,
        // while exactly t + 3,600,000 is not because the comparison is strict. A clock set earlier
        // than the stored time gives a negative difference and never counts as stale.
        return currentTime - time > 60 * 60 * 1000;
    }
}
