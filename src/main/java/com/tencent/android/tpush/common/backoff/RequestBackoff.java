package com.tencent.android.tpush.common.backoff;

/**
 * 请求退避状态机：成功后按固定间隔继续 / 失败后逐级退避 / 单槽承载当前进行中的请求。
 *
 * <ul>
 *   <li>tryAcquire：仅在 pendingToken == -1（或 pending 已超时）时发放新 token。</li>
 *   <li>pending 期间到来不同 (key, tag) 的请求 → 拒绝并置 retryRequested。</li>
 *   <li>onSuccess：token==pendingToken → 记录成功并返回下次间隔。</li>
 *   <li>onFailure：token==pendingToken → 记录失败并返回退避时长，取决于 retryRequested/fastRetry。</li>
 * </ul>
 */
public final class RequestBackoff {

    static final long[] backoffDelays = {
            60_000L,       // 1min
            5 * 60_000L,   // 5min
            30 * 60_000L   // 30min
    };

    private static final long DIRECT_RETRY_DELAY = 5_000L;
    private static final long MAX_RETRY_INTERVAL = 43_200_000L;  // 12h
    private static final long PENDING_TIMEOUT = 300_000L;  // pending 超过 5 分钟视为超时
    private static final long FAIL_COOLDOWN = 60_000L;  // 两次退避清除之间至少间隔 1min

    // 同任务成功后 48h 内不重复
    private static final long TASK_DEDUP_WINDOW = 172_800_000L;

    public static long computeBackoff(int failCount) {
        // Starts at 30min and doubles once per failure, capped at 12h. failCount 0 gives
        // 1,800,000; 4 gives 28,800,000 (8h); 5 would give 57,600,000, so it returns 43,200,000.
        long delay = backoffDelays[backoffDelays.length - 1];
        for (int i = 0; i < failCount; i++) {
            // Stop doubling once at the cap, so a large failCount cannot overflow the long.
            if (delay >= MAX_RETRY_INTERVAL) {
                break;
            }
            delay <<= 1;
        }
        return Math.min(delay, MAX_RETRY_INTERVAL);
    }

    private int failCount;
    private long nextAllowedTime;
    private long lastSuccessTime;
    private String lastKey;
    private String lastTag;

    // pending 槽
    private long pendingToken = -1L;
    private long pendingTime;
    // seq 初始 0 + 先加后用，保证第一个 token 为 1（-1 是 sentinel）
    private long tokenSeq = 0L;
    private String pendingKey;      // 上次失败请求的 key，用于判定同任务退避
    private String pendingTag;
    private String requestKey;
    private String requestTag;

    // pending 期间到来了不同的请求，结束时需立即重试
    private boolean retryRequested;

    // 上次清除退避（或请求直重试）的时间点，用于 FAIL_COOLDOWN；0 表示从未发生
    private long lastFailTime = 0L;

    // 直重试标志：下一次 onFailure 用 5s 直重试
    private boolean fastRetry;

    private static boolean isBlank(String s) {
        return s == null || s.length() == 0;
    }

    /** 清除 pending 标记 + pending 字段 */
    private void clearPending() {
        pendingToken = -1L;
        pendingTime = 0L;
        requestKey = null;
        requestTag = null;
    }

    /** 返回当前 retryRequested 然后清零 */
    private boolean consumeRetryFlag() {
        boolean v = retryRequested;
        retryRequested = false;
        return v;
    }

    /**
     * 存在失败记录、仍处于退避窗口且无 pending 时，清除退避（受 FAIL_COOLDOWN 限制）。
     * @return true 已清除退避
     */
    private boolean beginCooldown(long now) {
        // Needs a recorded failure whose backoff window is still open; otherwise there is nothing
        // to clear.
        if (pendingKey == null || nextAllowedTime <= now) return false;
        if (pendingToken != -1L) return false;
        if (isWithinCooldown(now)) return false; // FAIL_COOLDOWN 内拦截
        // 放行：清除退避让 tryAcquire 可以进入
        lastFailTime = now;
        failCount = 0;
        nextAllowedTime = 0;
        return true;
    }

    /** 是否还在 FAIL_COOLDOWN 内。lastFailTime=0 时始终非 cooldown */
    private boolean isWithinCooldown(long now) {
        return lastFailTime > 0 && now - lastFailTime < FAIL_COOLDOWN;
    }

    /**
     * 请求成功：非当前 pending token 一律丢弃（返回 -1）。
     * 否则记录成功的 (key, tag)，清除失败状态；期间有新请求被拒时返回 0，否则返回 12h。
     */
    public synchronized long onSuccess(long token, long now) {
        // The -1 check stops a -1 from a refused tryAcquire matching an empty slot.
        if (token == -1 || token != pendingToken) return -1;
        // Read before clearPending(), which nulls requestKey/requestTag.
        lastKey = requestKey;
        lastTag = requestTag;
        lastSuccessTime = now;
        failCount = 0;
        nextAllowedTime = 0;
        pendingKey = null;
        pendingTag = null;
        fastRetry = false;
        clearPending();
        return consumeRetryFlag() ? 0 : MAX_RETRY_INTERVAL;
    }

    /**
     * 尝试起一个新请求。key/tag 为空、pending 未超时、48h 内同 (key,tag) 已成功、
     * 同任务仍在退避期内时返回 -1；否则返回新 token，调用方用其匹配结果回调。
     */
    public synchronized long tryAcquire(String key, String tag, long now) {
        if (isBlank(key) || isBlank(tag)) return -1;
        // 步骤 1: pending 槽位处理
        if (pendingToken != -1) {
            // A slot older than 5 minutes is reclaimed. A late onSuccess/onFailure carrying the
            // old token then returns -1, because pendingToken has changed.
            if (now - pendingTime < PENDING_TIMEOUT) {
                // 未超时：不同 (key,tag) 则设 retryRequested，结束时立即重试
                if (!key.equals(requestKey) || !tag.equals(requestTag)) {
                    retryRequested = true;
                }
                // A repeat of the same (key,tag) while in flight is dropped without setting
                // retryRequested.
                return -1;
            }
            // 超时：强制重置 pending 槽位，继续往下走
            clearPending();
            retryRequested = false;
            fastRetry = false;
        }
        // 步骤 2: 去重检查（48 小时窗口）
        if (lastSuccessTime > 0
                && key.equals(lastKey) && tag.equals(lastTag)
                && (now - lastSuccessTime) < TASK_DEDUP_WINDOW) {
            return -1;
        }
        // 步骤 3: 检查退避窗口（仅同任务）
        boolean sameTask = key.equals(pendingKey) && tag.equals(pendingTag);
        if (sameTask && now < nextAllowedTime) {
            return -1;
        }
        // 步骤 3.5: 换了任务时失败计数重新开始
        if (!sameTask) {
            failCount = 0;
            nextAllowedTime = 0;
        }
        // 步骤 4: 创建新 token
        long token = ++tokenSeq;
        this.pendingToken = token;
        this.pendingTime = now;
        this.requestKey = key;
        this.requestTag = tag;
        return token;
    }

    /** 清除本地状态机 */
    public synchronized void reset() {
        lastKey = null;
        lastTag = null;
        lastSuccessTime = 0L;
        failCount = 0;
        nextAllowedTime = 0;
        pendingKey = null;
        pendingTag = null;
        retryRequested = false;
        lastFailTime = 0;
        fastRetry = false;
        clearPending();   // 含 pendingToken=-1 / pendingTime=0 / requestKey/Tag=null
    }

    /**
     * 请求解除退避。有 pending 时不立即清除，而是（不在 FAIL_COOLDOWN 内时）让其失败后走 5s 直重试，返回 false；
     * 否则尝试清除退避。
     * @return true 已清除退避
     */
    public synchronized boolean tryBackOff(long now) {
        // While a request is in flight, only arm a 5s retry for its failure, at most once per
        // FAIL_COOLDOWN.
        if (pendingToken != -1) {
            if (!isWithinCooldown(now)) {
                lastFailTime = now;
                fastRetry = true;
            }
            return false;
        }
        return beginCooldown(now);
    }

    /**
     * 请求失败：非当前 pending token 返回 -1；期间有新请求被拒时返回 0（立即重试）；
     * 否则返回退避时长 ms，并据此设定同任务的 nextAllowedTime。
     */
    public synchronized long onFailure(long token, long now) {
        if (token == -1 || token != pendingToken) {
            return -1;
        }
        // 记住本次失败请求的 (key,tag) 供同任务退避判定
        pendingKey = requestKey;
        pendingTag = requestTag;
        clearPending();
        long delay;
        if (fastRetry) {
            // tryBackOff 已设直重试标志：本次失败 5s 后重试
            fastRetry = false;
            failCount = 0;
            delay = DIRECT_RETRY_DELAY;
        } else if (failCount < backoffDelays.length) {
            delay = backoffDelays[failCount];
            failCount++;
        } else {
            failCount = 0;
            delay = MAX_RETRY_INTERVAL / 2;  // 6h
        }
        nextAllowedTime = now + delay;
        // Returning 0 does not clear nextAllowedTime; the rejected request had a different
        // (key,tag), so the same-task check in tryAcquire does not block it.
        return consumeRetryFlag() ? 0 : delay;
    }

    /** 检查是否有待处理的 pending（token!=-1） */
    synchronized boolean isPending() {
        return pendingToken != -1;
    }

    /** 尝试清除退避（无 pending、不在 FAIL_COOLDOWN 内且仍在退避期时） */
    public synchronized boolean tryBeginCooldown(long now) {
        return beginCooldown(now);
    }

    /** 是否为当前持有的 pending token */
    synchronized boolean isPendingToken(long token) {
        return token != -1 && token == pendingToken;
    }
}
