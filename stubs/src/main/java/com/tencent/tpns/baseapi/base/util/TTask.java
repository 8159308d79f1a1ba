// Stand-in for the push SDK's worker task (not served).
package com.tencent.tpns.baseapi.base.util;

public abstract class TTask implements Runnable {
    public TTask() {
    }

    public TTask(String name) {
    }

    public abstract void TRun();

    @Override
    public void run() {
        TRun();
    }
}
