/*
 * Turns user input into a lookup key, then returns a real URL for that key, either from an
 * in-memory map of entries with a server-given expiry or from an HTTP fetch on a miss. All three
 * public entry points end up in resolve: prefetch and resolveAsync start a new thread that calls
 * it, and resolve itself refuses to run on the main thread. A per-key monitor from the locks map
 * serializes fetches, so concurrent callers for one key wait and then reuse the stored result. The
 * pending map stops duplicate prefetch threads for the same key, and deliver hands results back to
 * the main thread through mainHandler.
 */
package app.cache.remote;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKApiConfig;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 远端 URL 换取缓存。
 * <p>
 * 调用约定：
 * <ul>
 *   <li>{@link #prefetch(String)} —— 异步预热</li>
 *   <li>{@link #resolve(String)} —— 同步取 URL（<b>仅在工作线程调用</b>，未命中会发起 HTTP）</li>
 *   <li>{@link #resolveAsync(String, ResultCallback)} —— 通用异步入口（结果回主线程）</li>
 * </ul>
 * 入参详见 {@link #resolve(String)} 的约定。
 */
public class RemoteUrlCache {

    /**
     * putCache checks this before each insert; when the map has reached it, every entry is
     * dropped, not just the oldest.
     */
    private static final int MAX_CACHE_SIZE = 500;
    /**
     * Example: an entry expiring in 90 s counts as fresh, but one expiring in 45 s does not, so it
     * is fetched again before it actually expires.
     */
    private static final long REFRESH_THRESHOLD_MS = 60_000L; // 距过期 <60s 视为脏，重新拉

    /** 异步解析结果的回调。回调在主线程触发。 */
    @FunctionalInterface
    public interface ResultCallback {
        void onResult(@Nullable String resolvedUrl);
    }

    /**
     * Holds the resolved URL and an absolute expiry time, so freshness can be judged at read time
     * without storing when the entry was fetched.
     */
    private static final class CacheEntry {
        final String value;
        /** 绝对时间戳（ms） */
        final long expireAt;

        CacheEntry(String value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }

        /**
         * An empty value is never fresh; the comparison is strict, so an entry exactly 60_000 ms
         * from expiry is already stale.
         */
        boolean isFresh() {
            return !TextUtils.isEmpty(value) && (expireAt - System.currentTimeMillis()) > REFRESH_THRESHOLD_MS;
        }
    }

    /**
     * Keyed by the extracted key, not the raw input, so inputs that differ only in query or prefix
     * share one entry.
     */
    private final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();
    /**
     * One monitor object per key, created on first use and kept afterwards, so all threads
     * resolving the same key lock the same object.
     */
    private final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();
    /**
     * Marks keys that have a prefetch thread running; resolveAndRelease removes the mark when that
     * thread finishes.
     */
    private final ConcurrentHashMap<String, Boolean> pending = new ConcurrentHashMap<>();
    private final android.os.Handler mainHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());

    private RemoteUrlCache() {
    }

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * makes the single instance safe to create from any thread.
     */
    private static final class InstanceHolder {
        static final RemoteUrlCache INSTANCE = new RemoteUrlCache();
    }

    public static RemoteUrlCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 从输入中提取 key：去掉查询参数后，取标记段之后的部分，
     * 并反复去掉开头匹配的前缀；结果为空时返回 null。
     */
    @Nullable
    public static String extractKey(@Nullable String userInput) {
        if (TextUtils.isEmpty(userInput)) return null;
        // 去掉查询参数
        String clean = userInput;
        // The query is cut off first, so a marker that appears only inside the query string is not
        // found.
        int q = clean.indexOf('?');
        if (q >= 0) clean = clean.substring(0, q);
        int idx = clean.indexOf(StringDecoder._se_v1("").intern());
        if (idx < 0) return null;
        // 跳过固定长度（14 个字符）的标记段
        String key = clean.substring(idx + 14);
        while (key.startsWith(StringDecoder._se_v1("").intern())) key = key.substring(1);
        // Input that is nothing but the marker and prefixes yields an empty key, which is reported
        // as null.
        if (TextUtils.isEmpty(key)) return null;
        return key;
    }

    /** 含标记段时去掉查询参数，否则原样返回 */
    @Nullable
    public static String stripQuery(@Nullable String url) {
        if (TextUtils.isEmpty(url)) return url;
        // Input without the marker is returned with its query intact.
        if (!url.contains(StringDecoder._se_v1("").intern())) return url;
        int q = url.indexOf('?');
        return q >= 0 ? url.substring(0, q) : url;
    }

    // ===== 公开 API =====

    /**
     * 同步取 URL —— <b>必须在工作线程调用</b>。
     * 未命中时会在当前线程执行 HTTP 请求；主线程调用会直接返回 null 并打 warn 日志。
     *
     * @param userInput 可提取出 key 的输入：从缓存或远端取真实 URL；提取不到 key 时返回 null
     * @return 真实 URL；提取不到 key、或未命中且拉取失败时返回 null
     */
    @Nullable
    public String resolve(@Nullable String userInput) {
        // The check comes before the cache lookup, so a main-thread call gets null even when a
        // fresh entry exists.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return null;
        }
        String key = extractKey(userInput);
        if (key == null) return null;
        CacheEntry hit = cache.get(key);
        // Lock-free fast path for fresh hits.
        if (hit != null && hit.isFresh()) return hit.value;

        // Threads that arrive while a fetch is running wait here; the second check then finds the
        // entry the first thread stored, so only one request per key runs at a time.
        synchronized (locks.computeIfAbsent(key, k -> new Object())) {
            // double check
            CacheEntry again = cache.get(key);
            if (again != null && again.isFresh()) return again.value;

            // A failed fetch stores nothing, so the next call tries the network again.
            CacheEntry fetched = fetchRemote(key);
            if (fetched != null) {
                putCache(key, fetched);
                return fetched.value;
            }
            return null;
        }
    }

    /**
     * 异步预热 —— 提前拉取。
     * 同一 key 的拉取进行中时重复调用会被忽略。
     */
    public void prefetch(@Nullable String userInput) {
        String key = extractKey(userInput);
        if (key == null) return;
        CacheEntry hit = cache.get(key);
        if (hit != null && hit.isFresh()) return;
        // putIfAbsent is atomic: only the first caller sees null and starts a thread, and later
        // callers return until the key is removed.
        if (pending.putIfAbsent(key, Boolean.TRUE) != null) return;
        // The raw input is passed because resolve extracts the key again itself.
        new Thread(() -> resolveAndRelease(userInput, key)).start();
    }

    /**
     * 异步解析 —— 主线程调用安全。
     * 命中缓存直接回调；未命中起工作线程拉取后再回到主线程回调。
     */
    public void resolveAsync(@Nullable String userInput, @Nullable ResultCallback callback) {
        String key = extractKey(userInput);
        // A missing key still invokes the callback, with null.
        if (key == null) {
            deliver(callback, null);
            return;
        }
        CacheEntry hit = cache.get(key);
        if (hit != null && hit.isFresh()) {
            deliver(callback, hit.value);
            return;
        }
        // Unlike prefetch there is no pending check, so each call starts its own thread; they
        // serialize on the key lock and later ones read the stored value.
        new Thread(() -> resolveAndDeliver(userInput, callback)).start();
    }

    // ===== 内部 =====

    @Nullable
    private CacheEntry fetchRemote(@NonNull String key) {
        final String tag = StringDecoder._se_v1("").intern();
        // A derived client with a 15-second limit on the whole call; newBuilder keeps the shared
        // client's other settings.
        OkHttpClient client = EventPayload.getInstance().getOkHttpClient()
                .newBuilder()
                .callTimeout(15, TimeUnit.SECONDS)
                .build();
        try {
            // The key is URL-encoded before being appended to the request path.
            String encodedKey = URLEncoder.encode(key, StringDecoder._se_v1("").intern());
            String url = WKApiConfig.baseUrl + StringDecoder._se_v1("").intern() + encodedKey;
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.w(tag, StringDecoder._se_v1("").intern() + response.code()
                            + StringDecoder._se_v1("").intern() + key);
                    return null;
                }
                String body = response.body().string();
                JSONObject json = new JSONObject(body);
                String url2 = json.optString(StringDecoder._se_v1("").intern(), null);
                // Stays 0 when the field is absent or not a valid long, which the check below then
                // rejects.
                long expFromServer = 0;
                try {
                    expFromServer = Long.parseLong(json.optString(
                            StringDecoder._se_v1("").intern(),
                            StringDecoder._se_v1("").intern()));
                } catch (NumberFormatException ignored) {
                }
                if (TextUtils.isEmpty(url2) || expFromServer <= 0) {
                    Log.w(tag, StringDecoder._se_v1("").intern() + key);
                    return null;
                }
                // The server value is taken as seconds and converted to milliseconds, e.g.
                // 2_000_000_000 becomes 2_000_000_000_000; an expiry less than 60 s away is stored
                // but never counts as fresh.
                return new CacheEntry(url2, expFromServer * 1000);
            }
        } catch (Exception e) {
            Log.w(tag, StringDecoder._se_v1("").intern() + key, e);
            return null;
        }
    }

    private void resolveAndDeliver(@Nullable String userInput, @Nullable ResultCallback callback) {
        String resolved = resolve(userInput);
        deliver(callback, resolved);
    }

    /**
     * A null callback is ignored; on the main thread the callback runs immediately, otherwise it
     * is posted to the main looper.
     */
    private void deliver(@Nullable ResultCallback callback, @Nullable String value) {
        if (callback == null) return;
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            callback.onResult(value);
        } else {
            mainHandler.post(() -> callback.onResult(value));
        }
    }

    private void resolveAndRelease(@Nullable String userInput, @NonNull String key) {
        try {
            resolve(userInput);
        } finally {
            // Runs even if resolve throws, so a failed prefetch never leaves the key blocked for
            // later prefetches.
            pending.remove(key);
        }
    }

    private void putCache(@NonNull String key, @NonNull CacheEntry entry) {
        if (cache.size() >= MAX_CACHE_SIZE) {
            cache.clear();
        }
        cache.put(key, entry);
    }

}
