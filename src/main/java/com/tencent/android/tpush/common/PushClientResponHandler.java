/*
 * Sends request broadcasts and routes the broadcasts that come back to the caller's callback, with
 * a timeout in case no reply arrives. sendRequest first registers the shared receiver, stamps the
 * intent with a nanoTime id and stores the callback and a timeout task under that id. onReceive
 * copies each incoming intent and handles it on CommonWorkingThread. One action fans out to every
 * keyed listener, and every other action is matched to a pending request by its id. The three
 * concurrent maps are the only state that the caller thread, the receiver and the worker tasks
 * share.
 */
package com.tencent.android.tpush.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushClientResponHandler extends BroadcastReceiver {
    /**
     * Keyed listeners for the fan-out action; dispatchResponse drains this map, so each
     * registration hears at most one response.
     */
    private Map<Object, ResponseCallback> listeners;
    /**
     * Timeout task per request id, kept so a matching reply can cancel it on the working thread.
     */
    private Map<Long, TTask> timeoutTasks;
    /**
     * Callback per request id; whichever of reply or timeout removes the entry first is the one
     * that notifies the callback.
     */
    private Map<Long, ResponseCallback> pendingCallbacks;
    /**
     * Stays null until registration succeeds, so a failed attempt is retried on the next
     * sendRequest.
     */
    private volatile Boolean registered;

    public interface ResponseCallback {
        void onResponse(Context context, Intent intent);

        void onTimeout(Context context, Intent intent);
    }

    /**
     * Holder class makes one shared instance, which is the object actually registered with the
     * broadcast system.
     */
    public static PushClientResponHandler getInstance() {
        return SingletonHolder.instance;
    }

    public PushClientResponHandler() {
        pendingCallbacks = new ConcurrentHashMap();
        listeners = new ConcurrentHashMap();
        timeoutTasks = new ConcurrentHashMap();
    }

    public void registerReceiver(Context context) {
        // The null check is not synchronized, so two threads racing here can both build a filter
        // and register.
        if (registered == null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                // Registers the singleton rather than this, so the maps that get read are the
                // singleton's even if another instance was constructed.
                BroadcastAgent.registerReceiver(context, getInstance(), intentFilter, 4);
                registered = Boolean.valueOf(true);
            } catch (Throwable e) {
                Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            }
        }
    }

    /**
     * Runs on the working thread from onReceive. Every entry is removed while iterating, so a
     * listener must register again to hear a later response.
     */
    public void dispatchResponse(Context context, Intent intent) {
        final String TAG = StringDecoder._se_v1("").intern();
        try {
            Logger.d(TAG, StringDecoder._se_v1("").intern() + this.listeners.size());
            Iterator<Map.Entry<Object, ResponseCallback>> entries = this.listeners.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Object, ResponseCallback> e = entries.next();
                try {
                    Object obj = e.getKey();
                    // A key that is itself a TTask is taken off the working thread before its
                    // listener runs, so it does not fire after the response has arrived.
                    if (obj instanceof TTask) {
                        CommonWorkingThread.getInstance().remove((TTask) obj);
                    }
                } catch (Throwable th) {
                    // ignored, the listener is still notified below
                }
                try {
                    ResponseCallback listener = e.getValue();
                    Logger.d(TAG, StringDecoder._se_v1("").intern() + listener);
                    if (listener != null) {
                        listener.onResponse(context, intent);
                    }
                } catch (Throwable e2) {
                    // A failing listener is logged and skipped, and the remaining listeners are
                    // still notified.
                    Logger.e(TAG, StringDecoder._se_v1("").intern(), e2);
                } finally {
                    // every listener is called only once
                    entries.remove();
                }
            }
            Logger.d(TAG, StringDecoder._se_v1("").intern() + this.listeners.size());
        } catch (Throwable e3) {
            Logger.e(TAG, StringDecoder._se_v1("").intern(), e3);
        }
    }

    /**
     * The callback may be null; the broadcast is still sent but nothing tracks a reply.
     */
    public void sendRequest(final Context context, final Intent intent, ResponseCallback listener) {
        registerReceiver(context);
        // The nanoTime value is the only key tying the outgoing intent to its reply and timeout,
        // so a responder must echo this extra unchanged.
        final long requestId = System.nanoTime();
        if (intent != null) {
            // A null intent skips the id stamp, but the toString call further on still needs a
            // non-null intent.
            intent.putExtra(StringDecoder._se_v1("").intern(), requestId);
        }
        BroadcastAgent.sendBroadcast(context, intent);
        StringBuilder append = new StringBuilder(StringDecoder._se_v1("").intern());
        append.append(requestId).append(StringDecoder._se_v1("").intern()).append(intent.toString());
        String s = append.toString();
        String TAG2 = StringDecoder._se_v1("").intern();
        Logger.d(TAG2, s);
        if (listener != null) {
            this.pendingCallbacks.put(Long.valueOf(requestId), listener);
            // reports a timeout if no response arrives in time
            TTask timeoutTask = new TTask() {
                @Override
                public void TRun() {
                    // A null lookup means a reply already claimed this id, so the task only logs
                    // and no timeout is reported.
                    ResponseCallback listener = PushClientResponHandler.this.pendingCallbacks.get(Long.valueOf(requestId));
                    String append = StringDecoder._se_v1("").intern();
                    String TAG = StringDecoder._se_v1("").intern();
                    StringBuilder sb;
                    if (listener != null) {
                        sb = new StringBuilder(StringDecoder._se_v1("").intern());
                        sb.append(requestId).append(append).append(intent.toString());
                        Logger.d(TAG, sb.toString());
                        // Both entries are removed before onTimeout, so a late reply for this id
                        // finds no handler and is only logged.
                        PushClientResponHandler.this.pendingCallbacks.remove(Long.valueOf(requestId));
                        PushClientResponHandler.this.timeoutTasks.remove(Long.valueOf(requestId));
                        listener.onTimeout(context, intent);
                        return;
                    }
                    sb = new StringBuilder(StringDecoder._se_v1("").intern());
                    sb.append(requestId).append(append).append(intent.toString());
                    Logger.d(TAG, sb.toString());
                }
            };
            this.timeoutTasks.put(Long.valueOf(requestId), timeoutTask);
            // The task waits 180000 before checking; onReceive removes it from the thread when a
            // reply comes first.
            CommonWorkingThread.getInstance().execute(timeoutTask, 180000);
            return;
        }
        Logger.w(TAG2, "");
    }

    /**
     * Only affects the keyed fan-out listeners, not callbacks waiting on a request id.
     */
    public void unregisterListener(Object listenerId) {
        String prefix = StringDecoder._se_v1("").intern();
        String message = prefix + listenerId;
        String TAG = StringDecoder._se_v1("").intern();
        Logger.d(TAG, message);
        try {
            this.listeners.remove(listenerId);
        } catch (Throwable th) {
            Logger.d(TAG, prefix + listenerId);
        }
    }

    public void registerListener(Object listenerId, ResponseCallback listener) {
        // Null keys and values are rejected here because ConcurrentHashMap refuses both.
        if (listenerId == null || listener == null) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }
        this.listeners.put(listenerId, listener);
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // The intent and its extras are copied so the worker task reads a stable intent after
        // onReceive has returned.
        final Intent mIntent = new Intent(intent);
        try {
            if (intent.getExtras() != null) {
                mIntent.replaceExtras(new Bundle(intent.getExtras()));
            }
        } catch (Throwable th) {
            // the copy keeps the original extras
        }
        // The application context is kept instead of the receiver's context for the work that runs
        // later.
        final Context appContext = context.getApplicationContext();
        CommonWorkingThread.getInstance().execute(new TTask() {
            @Override
            public void TRun() {
                StringBuilder sb = new StringBuilder(StringDecoder._se_v1("").intern());
                sb.append(mIntent.toString());
                String TAG = StringDecoder._se_v1("").intern();
                Logger.d(TAG, sb.toString());
                String action = mIntent.getAction();
                // This single action is broadcast to all keyed listeners and does not use a
                // request id.
                if (StringDecoder._se_v1("").intern().equals(action)) {
                    PushClientResponHandler.this.dispatchResponse(appContext, mIntent);
                    return;
                }
                long id = mIntent.getLongExtra(StringDecoder._se_v1("").intern(), -1);
                // A missing id defaults to -1. For example, an intent that has this action but no
                // id extra is logged and dropped.
                if (id == -1) {
                    Logger.w(TAG, StringDecoder._se_v1("").intern() + mIntent.toString());
                    return;
                }
                ResponseCallback handler = PushClientResponHandler.this.pendingCallbacks.get(id);
                if (handler != null) {
                    // Removing the callback before calling it means a timeout firing at the same
                    // moment finds null and stays silent.
                    PushClientResponHandler.this.pendingCallbacks.remove(id);
                    handler.onResponse(appContext, mIntent);
                    // If onResponse throws, the worker task stops before this point, leaving the
                    // timeout task scheduled; when it runs, it finds no callback and only logs.
                    TTask task = PushClientResponHandler.this.timeoutTasks.get(id);
                    if (task != null) {
                        Logger.d(TAG, StringDecoder._se_v1("").intern() + id);
                        CommonWorkingThread.getInstance().remove(task);
                        PushClientResponHandler.this.timeoutTasks.remove(Long.valueOf(id));
                        return;
                    }
                    Logger.w(TAG, StringDecoder._se_v1("").intern() + id);
                    return;
                }
                Logger.w(TAG, StringDecoder._se_v1("").intern() + mIntent.toString());
            }
        });
    }

    /**
     * Public mutable static, so anything that reassigns it changes what getInstance returns
     * without re-registering the receiver.
     */
    public static class SingletonHolder {
        public static PushClientResponHandler instance = new PushClientResponHandler();
    }
}
