/*
 * Reports the push token together with the device OAID to the push service from the main process,
 * and re-schedules itself based on the outcome. Public schedule calls hand work to
 * CommonWorkingThread, where reportToken checks the process, the switches, the token and push
 * readiness, fetches the OAID, encrypts it and sends it through PushClientResponHandler. The
 * response then feeds the shared RequestBackoff, and the delay it returns is passed to
 * scheduleTask. scheduleTask keeps at most one delayed task, guarded by lock. A broadcast
 * receiver, registered lazily on the first report, can re-trigger a report 5 s later once the
 * network is connected.
 */
package com.tencent.android.tpush.common.backoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.common.PushClientResponHandler;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.VerifyUtil;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.NetworkUtil;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;

/**
 * TPNS token 与 OAID 上报调度器。
 * <p>
 * 在主进程中按 {@link RequestBackoff} 的退避策略排期上报，同一时间最多保留一个待执行任务。
 * <p>
 * <b>注册广播</b>：{@link #registerReceiverOnce(Context)} 仅在主进程注册一次。
 */
public final class TokenReportScheduler {

  /**
   * Single backoff state shared by every path. It issues request ids through tryAcquire, turns
   * success and failure into next-run delays, and gates the receiver through tryBackOff.
   */
  private static final RequestBackoff backoff = new RequestBackoff();
  /**
   * Guards pendingTask and pendingRunAt; the scheduling task's TRun takes it too, so replacement
   * and execution cannot interleave.
   */
  private static final Object lock = new Object();
  private static final BroadcastReceiver receiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (context == null || intent == null) {
            return;
          }

          // Skips the replay delivered at registration time, so registering the receiver does not
          // by itself start a report.
          if (isInitialStickyBroadcast()) {
            return;
          }
          if (StringDecoder._se_v1("").intern().equals(intent.getAction())) {
            Context appContext =
                context.getApplicationContext() != null
                    ? context.getApplicationContext()
                    : context;
            if (!OaidManager.isSupported(appContext)) {
              return;
            }
            if (!NetworkUtil.isNetworkConnected(appContext)) {
              return;
            }
            // 网络恢复且通过退避检查时，5s 后重新上报。
            if (backoff.tryBackOff(SystemClock.elapsedRealtime())) {
              TLogger.i("", StringDecoder._se_v1("").intern());
              scheduleTask(appContext, 5000L, "");
            }
          }
        }
      };
  /**
   * push 连接未就绪时的重试计数，最多重试 6 次。
   */
  private static volatile int failCount;
  /**
   * OAID 获取失败时的退避序号。
   */
  private static volatile int backoffIndex;
  /**
   * 上次拉取 OAID 的时间（SystemClock.elapsedRealtime），用于限制短时间内重复请求
   */
  private static volatile long lastOaidFetchTime;
  /**
   * Set only after registerReceiver succeeds, so a non-main-process call or a thrown error leaves
   * it false and a later call tries again.
   */
  private static volatile boolean registered;
  /**
   * The only delayed report the scheduler still considers live; a queued task whose identity no
   * longer matches exits without reporting.
   */
  private static TTask pendingTask;
  /**
   * uptimeMillis timestamp at which pendingTask is due, compared against new requests in
   * scheduleTask.
   */
  private static long pendingRunAt;
  /**
   * Token given to schedule(Context, String); resolveToken prefers it over the stored config token
   * until clearToken nulls it.
   */
  private static volatile String overrideToken;

  private TokenReportScheduler() {
  }

  /**
   * 重置调度状态。
   */
  public static void schedule() {
    resetState(StringDecoder._se_v1("").intern());
  }

  /**
   * 触发上报
   */
  public static void schedule(Context context) {
    postReport(context, StringDecoder._se_v1("").intern());
  }

  /**
   * 触发上报（指定 token）。
   * <p>
   * 仅在入参 token 有效时刷新 override；传 null 不覆盖旧值，
   * 清 token 场景走 {@link #clearToken()}。
   */
  public static void schedule(Context context, String token) {
    // Null and empty tokens leave the previous override in place, but the report is still posted.
    if (!isBlank(token)) {
      overrideToken = token;
    }
    postReport(context, StringDecoder._se_v1("").intern());
  }

  /**
   * 取消待执行任务并重置退避状态。
   */
  private static void resetState(String tag) {
    // The pending task is cancelled before the backoff is reset, so no stale task runs against
    // freshly reset counters.
    cancelPendingTask();
    backoff.reset();
    backoffIndex = 0;
    failCount = 0;

    String msg = StringDecoder._se_v1("").intern() + tag;
    TLogger.i(StringDecoder._se_v1("").intern(), msg);
  }

  /**
   * 清 token：除重置本地调度状态外，还要清掉 override token。
   */
  public static void clearToken() {
    // Cleared first, so any report that runs afterwards falls back to the token stored in
    // XGPushConfig.
    overrideToken = null;
    resetState(StringDecoder._se_v1("").intern());
    OaidManager.reset(null);
  }

  // =====================================================================
  // 内部
  // =====================================================================

  /**
   * 在工作线程中执行一次上报。
   */
  private static void postReport(Context context, String tag) {
    if (context == null) {
      return;
    }
    // Uses the application context when there is one, otherwise the given context; unsupported
    // devices return before any work is queued.
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      appContext = context;
    }
    if (!OaidManager.isSupported(appContext)) {
      return;
    }
    Context finalAppContext = appContext;
    CommonWorkingThread.getInstance()
        .execute(
            new TTask() {
              @Override
              public void TRun() {
                reportToken(finalAppContext, tag);
              }
            });
  }

  /**
   * 主进程注册一次广播。
   */
  private static void registerReceiverOnce(Context context) {
    if (registered) {
      return;
    }
    // Double-checked on the class monitor; the unsynchronized read above is valid because
    // registered is volatile.
    synchronized (TokenReportScheduler.class) {
      if (registered) {
        return;
      }
      try {
        if (!Util.isMainProcess(context)) {
          return;
        }
        IntentFilter filter = new IntentFilter(StringDecoder._se_v1("").intern());
        // Android 13 (API 33) and later require an explicit export flag for runtime-registered
        // receivers; older levels use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
          context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
          context.registerReceiver(receiver, filter);
        }
        registered = true;
      } catch (Throwable e) {
        TLogger.w(
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern() + e);
      }
    }
  }

  /**
   * 上报成功后按退避策略排期下一次上报。
   */
  private static void scheduleDelayed(Context context, long token) {
    // A negative delay from onSuccess means no follow-up report; zero and positive delays select
    // different tags.
    long delay = backoff.onSuccess(token, SystemClock.elapsedRealtime());
    String msg = StringDecoder._se_v1("").intern() + delay + StringDecoder._se_v1("").intern();
    TLogger.i(StringDecoder._se_v1("").intern(), msg);
    if (delay >= 0L) {
      String tag =
          delay == 0L
              ? StringDecoder._se_v1("").intern()
              : StringDecoder._se_v1("").intern();
      scheduleTask(context, delay, tag);
    }
  }

  /**
   * 上报失败后按退避策略排期重试。
   */
  private static void scheduleRetry(
      Context context, long token, int errorCode, String errorMsg) {
    // Same contract as onSuccess: a negative delay means the failure is not retried.
    long delay = backoff.onFailure(token, SystemClock.elapsedRealtime());
    TLogger.w(
        "",
        StringDecoder._se_v1("").intern()
            + errorCode
            + ""
            + errorMsg
            + ""
            + delay
            + "");
    if (delay >= 0L) {
      String tag = delay == 0L ? "" : "";
      scheduleTask(context, delay, tag);
    }
  }

  /**
   * 延迟执行一次上报任务；已有不晚于本次的待执行任务时跳过。
   */
  private static void scheduleTask(Context context, long delay, String tag) {
    // Example: pending runAt is 10000, now is 20000 and delay is 5000, giving runAt 25000. Then
    // 20000-10000 ≤ 60000 and 10000 ≤ 25000, so the request is skipped. A pending task overdue by
    // more than 60 s, or a later-due one, is removed and replaced.
    synchronized (lock) {
      long now = SystemClock.uptimeMillis();
      long runAt = now + delay;
      if (pendingTask != null) {
        if (now - pendingRunAt <= 60000L && pendingRunAt <= runAt) {
          return;
        }
        CommonWorkingThread.getInstance().remove(pendingTask);
        pendingTask = null;
      }

      TTask task =
          new TTask() {
            @Override
            public void TRun() {
              synchronized (lock) {
                // A replaced or cancelled task that was already dequeued stops here. Clearing
                // pendingTask before reporting lets reportToken schedule its successor.
                if (pendingTask != this) {
                  return;
                }
                pendingTask = null;
              }
              reportToken(context, tag);
            }
          };
      // The task is recorded as pending only when the worker thread accepted it; otherwise only a
      // warning is logged.
      if (CommonWorkingThread.getInstance().execute(task, delay)) {
        pendingTask = task;
        pendingRunAt = runAt;
      } else {
        TLogger.w(
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + tag);
      }
    }
  }

  /**
   * Only null or zero length counts as blank; a whitespace-only token passes.
   */
  private static boolean isBlank(String s) {
    return s == null || s.length() == 0;
  }

  /**
   * 核心上报逻辑：检查进程、开关、token 与 push 连接，获取 OAID 后加密发送，
   * 并根据结果排期下一次上报或重试。
   */
  private static void reportToken(Context context, String tag) {
    String TAG_FORCE = StringDecoder._se_v1("").intern();
    String TAG_STOP = StringDecoder._se_v1("").intern();
    String TAG = StringDecoder._se_v1("").intern();
    try {
      // 只在主进程且支持时执行。
      if (!Util.isMainProcess(context) || !OaidManager.isSupported(context)) {
        return;
      }

      // Registration happens here rather than at startup, so it only occurs after the main-process
      // and support checks have passed.
      registerReceiverOnce(context);

      if (!CommonUtils.isTokenEnabled(context)) {
        TLogger.i(TAG, StringDecoder._se_v1("").intern() + tag);
        return;
      }
      String token = resolveToken(context);
      if (isBlank(token)) {
        TLogger.i(TAG, StringDecoder._se_v1("").intern() + tag);
        return;
      }
      if (!XGPushConfig.isUsedTpnsChannel(context)) {
        TLogger.i(TAG, StringDecoder._se_v1("").intern() + tag);
        return;
      }

      // push 未就绪时最多重试 6 次，每次 5s 后重试；超过后继续上报。
      if (!isPushReady(context)) {
        if (failCount < 6) {
          failCount++;
          TLogger.i(
              TAG,
              StringDecoder._se_v1("").intern()
                  + tag
                  + StringDecoder._se_v1("").intern()
                  + failCount);
          CommonUtils.clearCachedState(context);
          scheduleTask(context, 5000, tag);
          return;
        }
        TLogger.w(TAG, StringDecoder._se_v1("").intern() + tag);
      }
      failCount = 0;

      // Stop- and retry-tagged runs force a fresh OAID fetch; the force tag may also set force
      // below when no OAID is cached.
      boolean isPush = TAG_STOP.equals(tag);
      String TAG_RETRY = StringDecoder._se_v1("").intern();
      boolean force = isPush || TAG_RETRY.equals(tag);

      if (TAG_FORCE.equals(tag)) {
        // A force run starts a backoff cooldown and restarts the OAID backoff sequence at index 0.
        if (backoff.tryBeginCooldown(SystemClock.elapsedRealtime())) {
          TLogger.i(TAG, StringDecoder._se_v1("").intern());
        }
        backoffIndex = 0;
        // OAID 无缓存且受限时延后重试
        if (!OaidManager.hasCachedOaid() && OaidManager.isOaidLimited()) {
          TLogger.i(TAG, StringDecoder._se_v1("").intern() + tag);
          scheduleTask(context, 172800000L, TAG_RETRY);
          return;
        }

        long forceRefreshThreshold = 30000L;
        if (!OaidManager.hasCachedOaid()) {
          long now = SystemClock.elapsedRealtime();
          // Example: last fetch at 100000 and now 115000 gives 15000 < 30000, so the force run is
          // pushed back 30 s instead of fetching again.
          if (lastOaidFetchTime > 0 && now - lastOaidFetchTime < forceRefreshThreshold) {
            TLogger.i(TAG, StringDecoder._se_v1("").intern() + tag);
            scheduleTask(context, forceRefreshThreshold, TAG_FORCE);
            return;
          }
          OaidManager.clearRetryTime();
          force = true;
        }
      }

      if (force) {
        // The fetch time is recorded only for forced fetches, which is what the 30 s throttle
        // above measures.
        lastOaidFetchTime = SystemClock.elapsedRealtime();
      }

      // 获取 OAID
      String oaid =
          OaidManager.getOaid(context, force);
      // No OAID: when limited, retry after 172800000 ms with the index reset; otherwise the delay
      // comes from computeBackoff(backoffIndex) and the index grows for the next failure.
      if (isBlank(oaid)) {
        long retryDelay = 172800000L;
        if (OaidManager.isOaidLimited()) {
          backoffIndex =
              0;
        } else {
          retryDelay = RequestBackoff.computeBackoff(backoffIndex);
          backoffIndex++;
        }
        TLogger.i(
            TAG,
            StringDecoder._se_v1("").intern()
                + tag
                + StringDecoder._se_v1("").intern()
                + retryDelay
                + StringDecoder._se_v1("").intern());
        scheduleTask(context, retryDelay, TAG_RETRY);
        return;
      }

      backoffIndex = 0;
      // -1 means the backoff refused a new request. If it also has nothing pending, a stop-tagged
      // check is queued 43200000 ms later.
      final long token_ = backoff.tryAcquire(token, oaid, SystemClock.elapsedRealtime());
      if (token_ == -1) {
        TLogger.d(TAG, StringDecoder._se_v1("").intern() + tag);
        if (!backoff.isPending()) {
          scheduleTask(context, 43200000L, TAG_STOP);
        }
        return;
      }

      // Support is rechecked after acquiring an id; resetting the backoff releases it instead of
      // leaving it pending.
      if (!OaidManager.isSupported(context)) {
        backoff.reset();
        return;
      }
      // The id must still be the backoff's pending one; otherwise this send is dropped without
      // rescheduling.
      if (!backoff.isPendingToken(token_)) {
        TLogger.i(TAG, StringDecoder._se_v1("").intern() + tag);
        return;
      }

      Intent intent =
          new Intent(context.getPackageName() + StringDecoder._se_v1("").intern());
      intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
      // The OAID goes out only in Rijndael-encrypted form, and the log records just its length.
      intent.putExtra(StringDecoder._se_v1("").intern(), Rijndael.encrypt(oaid));
      TLogger.i(
          TAG,
          StringDecoder._se_v1("").intern()
              + tag
              + StringDecoder._se_v1("").intern()
              + oaid.length());

      PushClientResponHandler.getInstance().sendRequest(context, intent, new PushClientResponHandler.ResponseCallback() {
            @Override
            public void onResponse(Context responseContext, Intent resIntent) {
              // A missing result extra defaults to 1, so it is handled as a failure; only an
              // explicit 0 counts as success.
              if (resIntent.getIntExtra(StringDecoder._se_v1("").intern(), 1) == 0) {
                scheduleDelayed(context, token_);
              } else {
                int errorCode =
                    resIntent.getIntExtra(StringDecoder._se_v1("").intern(), -1);
                String errorMsg =
                    resIntent.getStringExtra(StringDecoder._se_v1("").intern());
                scheduleRetry(
                    context, token_, errorCode, errorMsg);
              }
            }

            @Override
            public void onTimeout(Context responseContext, Intent requestIntent) {
              // A timeout is retried like a server error, with code -1.
              scheduleRetry(
                  context, token_, -1,
                  StringDecoder._se_v1("").intern());
            }
          });
    } catch (Throwable t) {
      // Any throwable ends this run after logging and schedules nothing further.
      TLogger.e(
          TAG, StringDecoder._se_v1("").intern() + tag, t);
    }
  }

  /**
   * push 模式为 1 且服务已启动时视为 push 就绪。
   */
  private static boolean isPushReady(Context context) {
    // Both conditions are required: push mode 1 and a started service.
    return CommonUtils.getPushMode(context) == 1 && VerifyUtil.isServiceStarted();
  }

  /**
   * token 优先级：schedule 传入的 overrideToken > XGPushConfig 中的 token。
   */
  private static String resolveToken(Context context) {
    String codeToken = overrideToken;
    if (!isBlank(codeToken)) {
      return codeToken;
    }
    return XGPushConfig.getToken(context);
  }

  /**
   * 取消待执行的上报任务。
   */
  private static void cancelPendingTask() {
    // Runs under lock, as scheduleTask does. A task already past removal still finds pendingTask
    // null and exits.
    synchronized (lock) {
      if (pendingTask != null) {
        CommonWorkingThread.getInstance().remove(pendingTask);
        pendingTask = null;
      }
    }
  }
}
