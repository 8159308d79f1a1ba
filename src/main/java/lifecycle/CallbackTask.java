package lifecycle;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class CallbackTask implements Runnable {
    /* package */ final LifecycleHostFragment owner;
    /* package */ final LifecycleCallback callback;
    /* package */ final String tag;

    /**
     * Construct a task that will be run by {@code owner}, which executes
     * the {@code callback}, whose string key is {@code tag}.
     */
    /* package */ CallbackTask(LifecycleHostFragment owner, LifecycleCallback callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * Replays on {@link #callback}, in order, every lifecycle stage
     * that {@link #owner} has already reached.
     */
    @Override
    public final void run() {
        if (LifecycleHostFragment.getState(owner) > 0) {
            LifecycleCallback lifecycleCallback = callback;
            Bundle bundle = LifecycleHostFragment.getSavedState(owner) != null
                    ? LifecycleHostFragment.getSavedState(owner).getBundle(tag) : null;
            lifecycleCallback.onCreate(bundle);
        }
        if (LifecycleHostFragment.getState(owner) >= 2) {
            callback.onStart();
        }
        if (LifecycleHostFragment.getState(owner) >= 3) {
            callback.onResume();
        }
        if (LifecycleHostFragment.getState(owner) >= 4) {
            callback.onStop();
        }
        if (LifecycleHostFragment.getState(owner) >= 5) {
            callback.onDestroy();
        }
    }
}
