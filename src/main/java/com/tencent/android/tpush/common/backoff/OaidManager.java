/*
 * Caches the identifier in the main process of supported devices and fetches through a replaceable
 * provider, one fetch at a time. getOaid checks support and freshness without locking, rechecks
 * under the lock, calls the provider, and then updates shared volatile state: the cached value,
 * the last response time, the cooldown start and the invalid flag. A generation counter bumped by
 * reset lets a fetch that raced with reset or disabling drop its result. All timing uses
 * elapsedRealtime, so wall-clock changes do not affect expiry or cooldown.
 */
package com.tencent.android.tpush.common.backoff;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;
import com.tencent.tpns.baseapi.base.util.Util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * OAID 统一管理。
 *
 * 约定：
 *  - 由 {@link ChannelUtils#isBrandHonor()} 与 enabled 开关判定是否支持，不支持时返回空串。
 *  - 有效 OAID 缓存 12 小时；失败或无效结果冷却 5 分钟后重试。
 *  - 拉取在锁内串行执行，锁内复查缓存。
 *  - 拉取失败回退上次有效值(可空)。
 *
 * 拉取走 {@link OaidFetcher} 的 bindService Binder 调用。
 */
public final class OaidManager {

    // 有效 OAID 缓存 12 小时。
    private static final long CACHE_EFFECTIVE_TIME = 12 * 60 * 60 * 1000;
    /**
     * After a null result, a throw or an invalid response, getOaid serves the cache for these
     * 300000 ms without fetching.
     */
    private static final long RETRY_COOLDOWN_TIME = 5 * 60 * 1000;

    /**
     * Serialises fetches, so concurrent callers with a stale cache wait for one fetch and then
     * pick up its result in the recheck.
     */
    private static final Object lock = new Object();
    // generation 令牌：reset 自增，fetch 用快照校验；防 reset 后旧线程写回。
    private static final AtomicInteger generation = new AtomicInteger(0);

    /**
     * Kept through failed fetches so they can still return it; cleared by reset or by an invalid
     * response.
     */
    private static volatile String cachedOaid;
    // 最近一次收到响应的时间；0 表示未拉取。
    private static volatile long fetchTime = 0L;
    // 重试冷却起点；0 表示不在冷却中。
    private static volatile long retryTime = 0L;
    // 最近一次响应是否被判定无效（全零或限制追踪）。
    private static volatile boolean oaidLimited = false;
    /**
     * Off by default, so getOaid returns "" until setEnabled(true) is called.
     */
    private static volatile boolean enabled = false;

    // provider 默认指向 OaidFetcher。
    static final OaidProvider DEFAULT_PROVIDER = new OaidProvider() {
        @Override
        public OaidInfo fetch(Context context) {
            return OaidFetcher.getOaid(context);
        }
    };
    /**
     * Read once per fetch inside the lock; replacing it affects only later fetches.
     */
    static volatile OaidProvider provider = DEFAULT_PROVIDER;

    interface OaidProvider {
        OaidInfo fetch(Context context);
    }

    /**
     * Disabling also resets and invalidates any fetch in progress; enabling leaves the state as it
     * is.
     */
    public static void setEnabled(Context context, boolean enabled) {
        OaidManager.enabled = enabled;
        if (!enabled) {
            reset(context);
        }
    }

    public static boolean isEnabled(Context context) {
        return enabled;
    }

    /** 当前设备是否为荣耀品牌且已启用。 */
    public static boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        if (!ChannelUtils.isBrandHonor()) {
            return false;
        }
        return isEnabled(context);
    }

    /**
     * 获取 OAID：缓存 12 小时内直接返回；失败或无效结果冷却 5 分钟；refresh 为 true 时强制刷新（冷却中除外）。
     * 过期后同步拉取刷新（≤3s，必须调用方子线程）。
     * 非主进程返回空串。
     */
    public static String getOaid(Context context, boolean refresh) {
        // An unsupported state also clears any cached value, so re-enabling starts from nothing.
        if (!isSupported(context)) {
            if (cachedOaid != null) {
                reset(context);
            }
            return "";
        }
        if (!Util.isMainProcess(context)) {
            return "";
        }
        // && binds tighter than ||, so an active cooldown returns the cache even when refresh is
        // true.
        if (!refresh && !needsRefresh() || isInRetryBackoff()) {
            return emptyIfNull(cachedOaid);
        }
        synchronized (lock) {
            // Rechecked because another thread may have fetched while this one waited for the
            // lock.
            if ((!refresh && !needsRefresh()) || isInRetryBackoff()) {
                return emptyIfNull(cachedOaid);
            }
            // setEnabled(false) may have run while this thread waited.
            if (!isSupported(context)) {
                return "";
            }
            int snapshot = generation.get();
            Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
            long start = SystemClock.elapsedRealtime();
            OaidInfo info;
            try {
                // May block for about 3 s while holding the lock.
                info = provider.fetch(appContext);
            } catch (Throwable e) {
                TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
                // After a reset during the fetch, no cooldown is started on the fresh state.
                if (snapshot != generation.get()) {
                    return "";
                }
                retryTime = SystemClock.elapsedRealtime();
                return emptyIfNull(cachedOaid);
            }
            // 拉取期间被重置或不再支持时丢弃本轮结果。
            if (snapshot != generation.get() || !isSupported(context)) {
                TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                return "";
            }
            // A failed fetch keeps the old cached value and fetchTime and starts the cooldown.
            if (info == null) {
                TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                retryTime = SystemClock.elapsedRealtime();
                return emptyIfNull(cachedOaid);
            }
            // 收到响应即刷新时间戳。
            fetchTime = SystemClock.elapsedRealtime();
            retryTime = 0L;
            if (!info.isValid()) {
                // 响应无效（全零/限制追踪）：清空缓存并进入重试冷却。
                TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + info);
                // oaidLimited makes needsRefresh true, so an invalid response at time t gives ""
                // until t+300000 ms and then triggers a new fetch.
                cachedOaid = null;
                retryTime = SystemClock.elapsedRealtime();
                oaidLimited = true;
                return "";
            }
            cachedOaid = info.getOaid();
            oaidLimited = false;
            // reset does not take the lock, so it can run between the earlier check and these
            // writes; they are undone in that case.
            if (snapshot != generation.get()) {
                cachedOaid = null;
                fetchTime = 0L;
                return "";
            }
            TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + info
                    + StringDecoder._se_v1("").intern() + (SystemClock.elapsedRealtime() - start));
            return emptyIfNull(cachedOaid);
        }
    }

    /** 重置缓存、时间戳与限制标记，并作废进行中的拉取。 */
    public static void reset(Context context) {
        // Incremented first; it does not wait for a running fetch, which then sees the new
        // generation and discards its result.
        generation.incrementAndGet();
        cachedOaid = null;
        fetchTime = 0L;
        retryTime = 0L;
        oaidLimited = false;
    }

    static boolean isOaidLimited() {
        return oaidLimited;
    }

    /** 清除重试冷却。 */
    static void clearRetryTime() {
        retryTime = 0L;
    }

    static boolean hasCachedOaid() {
        return !TextUtils.isEmpty(cachedOaid);
    }

    private static boolean needsRefresh() {
        // 无效结果不缓存 12 小时：冷却 5 分钟后即重新拉取
        if (fetchTime <= 0 || oaidLimited) {
            return true;
        }
        return SystemClock.elapsedRealtime() - fetchTime >= CACHE_EFFECTIVE_TIME;
    }

    private static boolean isInRetryBackoff() {
        if (retryTime <= 0) {
            return false;
        }
        // Example: a cooldown started at 5000 ms ends at 305000 ms.
        return SystemClock.elapsedRealtime() - retryTime < RETRY_COOLDOWN_TIME;
    }

    private static String emptyIfNull(String oaid) {
        // Maps both null and "" to "".
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }
}
