// Stand-in for the push SDK's worker thread (not served): runs tasks on a background handler.
package com.tencent.tpns.baseapi.base.util;

import android.os.Handler;
import android.os.HandlerThread;

public class CommonWorkingThread {
    private static final CommonWorkingThread INSTANCE = new CommonWorkingThread();
    private final Handler handler;

    private CommonWorkingThread() {
        HandlerThread thread = new HandlerThread("push-worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static CommonWorkingThread getInstance() {
        return INSTANCE;
    }

    public boolean execute(TTask task) {
        return handler.post(task);
    }

    public boolean execute(TTask task, long delayMs) {
        return handler.postDelayed(task, delayMs);
    }

    public void remove(TTask task) {
        handler.removeCallbacks(task);
    }
}
