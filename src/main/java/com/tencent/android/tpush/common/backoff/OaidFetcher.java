/*
 * Reads the advertising identifier from a separate system service, blocking a worker thread. It
 * binds to the service by action and package and waits for the IBinder on a one-slot queue that
 * the connection fills. It then sends raw Binder transactions that carry a local callback Binder,
 * and the service answers by calling back with a Bundle that lands on a second one-slot queue. One
 * deadline, set at the start, bounds the bind wait and every callback wait together. The service
 * is unbound in finally whenever binding succeeded.
 */
package com.tencent.android.tpush.common.backoff;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 原生 Android OAID 拉取：bindService(com.hihonor.id) → 纯 Binder 调用 → unbindService。
 */
public final class OaidFetcher {

    /**
     * Total budget in milliseconds, shared by the bind wait and all callback waits rather than
     * applied per step.
     */
    private static final long BIND_TIMEOUT_MS = 3000L;
    private static final String OAID_ACTION = StringDecoder._se_v1("").intern();
    private static final String OAID_PKG    = StringDecoder._se_v1("").intern();
    private static final String TAG         = StringDecoder._se_v1("").intern();

    /**
     * 同步拉取 OAID（阻塞 ≤3s，必须在子线程调用）。
     */
    public static OaidInfo getOaid(Context context) {
        return getOaidWithTimeout(context, BIND_TIMEOUT_MS);
    }

    /**
     * Returns null when context is null, when called on the main thread, when binding fails or
     * times out, when the identifier is empty, or when anything throws. Example: timeoutMs 3000
     * and the bind takes 1200 ms, so the identifier callback may wait at most 1800 ms, and the
     * tracking callback only what is left after that.
     */
    public static OaidInfo getOaidWithTimeout(Context context, long timeoutMs) {
        if (context == null) {
            TLogger.w(TAG, "getOaid failed: context is null");
            return null;
        }
        // 防御调用方误用主线程：bindService/poll 会阻塞，主线程 ANR。
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TLogger.e(TAG, "getOaid must not be called on main thread");
            return null;
        }
        // 用 application context 防 activity context 泄漏。
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        // Capacity one: only the first connected binder is kept, and later offers from a reconnect
        // fail without blocking the caller.
        BlockingQueue<IBinder> queue = new ArrayBlockingQueue<IBinder>(1);
        OaidServiceConnection conn = new OaidServiceConnection(queue);
        Intent intent = new Intent(OAID_ACTION);
        intent.setPackage(OAID_PKG);
        // Records whether unbindService is owed; it stays false if bindService throws, so finally
        // skips the unbind.
        boolean bound = false;
        TLogger.i(TAG, StringDecoder._se_v1("").intern());
        long deadline = System.currentTimeMillis() + timeoutMs;
        try {
            bound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            if (!bound) {
                TLogger.w(TAG, "getOaid failed: bindService returned false, pkg=com.hihonor.id");
                return null;
            }
            // When the budget is already spent, remainingMillis gives 0 and poll returns at once
            // with a queued binder or null.
            IBinder binder = queue.poll(remainingMillis(deadline), TimeUnit.MILLISECONDS);
            if (binder == null) {
                TLogger.w(TAG, "getOaid failed: bind service timeout");
                return null;
            }
            String oaid = readOaid(binder, deadline);
            if (TextUtils.isEmpty(oaid)) {
                TLogger.w(TAG, "getOaid failed: empty oaid");
                return null;
            }
            // 全零 OAID 表示用户限制了应用追踪：按 limitTracking 返回。
            if (oaid.equals(StringDecoder._se_v1("").intern())) {
                TLogger.i(TAG, "getOaid: all-zero oaid, tracking limited by user");
                return new OaidInfo(oaid, true);
            }
            // A failed flag read does not discard the identifier, because readLimitTracking falls
            // back to false.
            boolean limitTracking = readLimitTracking(binder, deadline);
            return new OaidInfo(oaid, limitTracking);
        } catch (InterruptedException e) {
            // Restores the interrupt status that the blocking poll cleared, so code further up can
            // still see it.
            Thread.currentThread().interrupt();
            TLogger.w(TAG, "getOaid interrupted");
            return null;
        } catch (Throwable e) {
            TLogger.e(TAG, StringDecoder._se_v1("").intern(), e);
            return null;
        } finally {
            // Unbinds only after a successful bind; an unbind error is logged and swallowed so it
            // cannot replace the result already returned.
            if (bound) {
                try {
                    context.unbindService(conn);
                } catch (Throwable e) {
                    TLogger.w(TAG, StringDecoder._se_v1("").intern(), e);
                }
            }
        }
    }

    /**
     * Clamps to 0 so an expired deadline becomes an immediate poll instead of a negative wait.
     */
    private static long remainingMillis(long deadline) {
        long remaining = deadline - System.currentTimeMillis();
        return remaining > 0 ? remaining : 0;
    }

    /** 事务码 2 读取 OAID。 */
    private static String readOaid(IBinder binder, long deadline)
            throws RemoteException, InterruptedException {
        // Transaction code 2; null when no callback arrives before the deadline, and a callback
        // without a Bundle arrives as an empty one, so getString then also yields null.
        Bundle result = requestBundle(binder, 2, deadline);
        return result == null ? null : result.getString("oa_id_flag");
    }

    /**
     * Transaction code 3 carries the tracking flag; any failure, including a missing callback,
     * counts as not limited.
     */
    private static boolean readLimitTracking(IBinder binder, long deadline) {
        try {
            Bundle result = requestBundle(binder, 3, deadline);
            return result != null && result.getBoolean(StringDecoder._se_v1("").intern(), false);
        } catch (Throwable e) {
            TLogger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            return false;
        }
    }

    /**
     * Sends the transaction with the interface token and the callback binder, and checks the reply
     * for a remote exception. It then waits for the asynchronous callback until the shared
     * deadline and returns null on timeout. The Parcels are recycled in finally, so they are
     * released even when transact or readException throws.
     */
    private static Bundle requestBundle(IBinder binder, int oaidFlagGet, long deadline)
            throws RemoteException, InterruptedException {
        // A fresh queue per request keeps a late callback from an earlier transaction out of this
        // one.
        BlockingQueue<Bundle> queue = new ArrayBlockingQueue<Bundle>(1);
        OaidCallbackStub callback = new OaidCallbackStub(queue);
        final android.os.Parcel _data = android.os.Parcel.obtain();
        final android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(StringDecoder._se_v1("").intern());
            _data.writeStrongBinder(callback);
            // Flags 0 make this a synchronous call, which blocks until the service replies and is
            // not limited by the deadline.
            binder.transact(oaidFlagGet, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // The answer comes through OaidCallbackStub.onTransact on a binder thread, not through
        // _reply.
        return queue.poll(remainingMillis(deadline), TimeUnit.MILLISECONDS);
    }

    /** 接收服务端回调，把 Bundle 投进队列。 */
    private static final class OaidCallbackStub extends Binder implements IInterface {
        /**
         * Per-request queue from requestBundle; onTransact offers into it.
         */
        private final BlockingQueue<Bundle> bundleQueue;

        OaidCallbackStub(BlockingQueue<Bundle> q) {
            this.bundleQueue = q;
            // Registers this object under the descriptor, so queryLocalInterface returns it within
            // the same process.
            this.attachInterface(this, StringDecoder._se_v1("").intern());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Answers descriptor queries. For codes 1 and 2 it reads and ignores one int, then reads a
         * presence flag and an optional Bundle. Other codes go to Binder's default handling.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = StringDecoder._se_v1("").intern();
            switch (code) {
                case INTERFACE_TRANSACTION:
                    if (reply != null) {
                        reply.writeString(descriptor);
                    }
                    return true;
                case 1:
                case 2:
                    // Throws SecurityException when the caller's interface token does not match.
                    data.enforceInterface(descriptor);
                    data.readInt();
                    Bundle bundle;
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    // A missing Bundle becomes an empty one, so the waiting poll sees an arrival
                    // instead of a timeout; offer never blocks, and a second callback into the
                    // full queue is dropped.
                    bundleQueue.offer(bundle == null ? new Bundle() : bundle);
                    if (reply != null) {
                        reply.writeNoException();
                    }
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Hands the service binder to the thread waiting in getOaidWithTimeout.
     */
    private static final class OaidServiceConnection implements ServiceConnection {
        private final BlockingQueue<IBinder> binderQueue;

        OaidServiceConnection(BlockingQueue<IBinder> q) {
            this.binderQueue = q;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This callback is delivered on the main thread, which is why getOaidWithTimeout
            // refuses to run there: a blocked main thread could never receive it.
            binderQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; a binder already taken is still used, and a later transaction on it would
            // throw and end in null.
            TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
    }
}
