/*
 * Serializes MQTT connect and disconnect requests onto one background thread that hands each to
 * IMqttServiceImpl. submitConnect and submitDisconnect store a RequestEntry in the single volatile
 * slot current, then wake the loop through wakeLock. run takes the entry and calls service.connect
 * or service.disconnect. After a true result it waits on delayLock until wakeDelay is called or
 * the wait times out. The slot holds at most one request, so a newer submission replaces a pending
 * one rather than queuing behind it.
 */
package com.tencent.tpns.mqttchannel.core.services.dispatch;

import android.os.SystemClock;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback;
import com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl;

public class SendQueueThread extends Thread {
    private IMqttServiceImpl service;
    /**
     * Single pending request. enqueue replaces it with any entry that has a later timestamp, and
     * removeCurrent clears it only when the timestamps match.
     */
    private volatile RequestEntry current;

    /**
     * wakeLock parks the idle loop. delayLock bounds the wait after each request and is shared by
     * pause and wakeDelay.
     */
    private Object wakeLock = new Object();
    private Object delayLock = new Object();
    private Object signalLock = new Object();


    public SendQueueThread(IMqttServiceImpl service) {
        super();
        setName(StringDecoder._se_v1("").intern());
        this.service = service;
    }

    /**
     * Waits on delayLock for delay ms. Zero or negative means 20000 ms, so run's idleWait(-1)
     * blocks up to 20 s unless wakeDelay fires first. An interrupt is caught and logged, which
     * ends the wait early.
     */
    private void idleWait(long delay) {
        long timeout = delay;
        if (timeout <= 0) {
            timeout = 20 * 1000;
        }
        try {
            synchronized (delayLock) {
                delayLock.wait(timeout);
            }
        } catch (Throwable e) {
            Logger.e("", StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * Ends any idleWait or pause blocked on delayLock. With no waiter the notify is lost, so a
     * later wait still runs its full timeout.
     */
    public void wakeDelay() {
        try {
            synchronized (delayLock) {
                delayLock.notifyAll();
            }
        } catch (Throwable e) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * 延迟等待一段时间 单位为毫秒。
     */
    public void pause(long delay) {
        // Same wait as idleWait on the same lock, but a non-positive delay falls back to 10000 ms.
        long timeout = delay;
        if (timeout <= 0) {
            timeout = 10 * 1000;
        }
        try {
            synchronized (delayLock) {
                delayLock.wait(timeout);
            }
        } catch (Throwable e) {
            Logger.e("", StringDecoder._se_v1("").intern() + e);
        }
    }

    public void submitConnect(IMqttCallback aInvocationContext) {
        try {
            RequestEntry entry = null;
            entry = new RequestEntry();
            entry.callback = aInvocationContext;
            entry.action = 1;
            // elapsedRealtimeNanos gives the ordering key that enqueue compares and removeCurrent
            // matches.
            entry.timestamp = SystemClock.elapsedRealtimeNanos();
            this.enqueue(entry);
            this.notifyQueue();
        } catch (Throwable e) {
            String message = StringDecoder._se_v1("").intern() + e;
            Logger.d(StringDecoder._se_v1("").intern(), message);
        }
    }

    /**
     * Keeps only the newest request: an empty slot takes the entry, and a filled slot is replaced
     * only by a strictly later timestamp.
     */
    public void enqueue(RequestEntry aEntry) {
        String tag = StringDecoder._se_v1("").intern();
        if (aEntry == null)
            Logger.d(tag, StringDecoder._se_v1("").intern());
        if (this.current == null) {
            Logger.d(tag, StringDecoder._se_v1("").intern());
            this.current = aEntry;
        } else {
            // Example: with current at 100 ns, a new entry at 250 ns replaces it. A new entry at
            // 100 ns or earlier is dropped without a log.
            if (this.current.timestamp < aEntry.timestamp) {
                this.current = aEntry;
            }
        }
    }

    public void notifySignal() {
        try {
            synchronized (signalLock) {
                signalLock.notifyAll();
            }
        } catch (Throwable e) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
        }
    }

    public void submitDisconnect(IMqttCallback aInvocationContext) {
        try {
            RequestEntry entry = null;
            entry = new RequestEntry();
            entry.callback = aInvocationContext;
            entry.action = 2;
            entry.timestamp = SystemClock.elapsedRealtimeNanos();
            this.enqueue(entry);
            this.notifyQueue();
        } catch (Throwable e) {
            String message = StringDecoder._se_v1("").intern() + e;
            Logger.d(StringDecoder._se_v1("").intern(), message);
        }
    }

    @Override
    public void run() {
        // Thread.run does nothing here, since the constructor passes no Runnable to Thread.
        super.run();
        while (true) {
            try {
                RequestEntry entry = getCurrent();
                while (entry != null) {
                    Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    boolean res = false;
                    // Any action other than 1 is handled as a disconnect.
                    if (entry.action == 1) {
                        res = service.connect(entry);
                    } else {
                        res = service.disconnect(entry);
                    }
                    if (res) {
                        if (entry.action == 1) {
                            Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        } else {
                            Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        }
                        // Blocks up to 20 s, or until wakeDelay, before the connecting check below
                        // and before the next request is handled.
                        this.idleWait(-1);
                        // a connect that is still pending after the wait is reset
                        if (entry.action == 1 && service.isConnecting()) {
                            Logger.d(StringDecoder._se_v1("").intern(), "");
                            service.setConnecting(false);
                            service.setConnectState(MqttConnectState.UNKOWN);
                        }
                    } else {
                        Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    }
                    // Clears the slot only if it still holds this entry. A request submitted while
                    // this one ran has a later timestamp, so it stays and is processed on the next
                    // pass.
                    removeCurrent(entry);
                    Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    try {
                        Thread.sleep(200);
                    } catch (Throwable ee) {
                    }
                    entry = getCurrent();
                }
            } catch (Throwable e) {
                Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
            }

            try {
                Logger.d(StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern());
                // The slot is checked while holding the lock that notifyQueue takes, so a
                // submission made just before the wait is not missed.
                synchronized (wakeLock) {
                    if (getCurrent() == null) wakeLock.wait();
                }
            } catch (Throwable e) {
                Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
            }
        }
    }

    private void removeCurrent(RequestEntry entry) {
        if (entry == null) {
            Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
        if (this.current == null || entry == null || this.current.timestamp != entry.timestamp) {
            return;
        }
        this.current = null;
    }

    private void notifyQueue() {
        try {
            synchronized (wakeLock) {
                wakeLock.notifyAll();
            }
        } catch (Throwable e) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
        }
    }

    private RequestEntry getCurrent() {

        if (this.current != null) {
            return this.current;
        }
        return null;
    }
}
