/*
 * Queues camera options under a lock and settles each request's future once the camera allows it.
 * request or requestNew updates the queued options and hands a fresh completer to the executor.
 * setRunning flips the gate on that same executor. While the gate is open, a waiting request
 * completes when the camera's future finishes.
 */
package app.camera;

import androidx.camera.camera2.internal.w;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.Config;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import apkmanager.stringen.v1.StringDecoder;

import futures.FutureUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import options.RequestOptions;

public final class CameraStateRequester {

    private final w camera;
    final Executor executor;

    /**
     * The completer of the one outstanding request, or null once it is settled. It is read and
     * written only in code that runs on executor.
     */
    CallbackToFutureAdapter.Completer completer;
    /**
     * Holds the last value set through setRunning. isRequested stays true from startRequest until
     * runPending consumes it.
     */
    private boolean isPending = false;
    private boolean isRequested = false;
    /**
     * Guards pendingCallback, which caller threads reach directly, unlike the flags above.
     */
    final Object lock = new Object();
    private RequestOptions.Builder pendingCallback = new RequestOptions.Builder();

    public CameraStateRequester(w camera,
                                Executor executor) {
        this.camera = camera;
        this.executor = executor;
    }

    /**
     * Cancels any earlier completer before storing the new one, so at most one request is ever
     * outstanding.
     */
    private void startRequest(CallbackToFutureAdapter.Completer completer) {
        isRequested = true;
        failRequest(new CameraControl.OperationCanceledException(StringDecoder._se_v1("").intern()));

        this.completer = completer;

        if (isPending) {
            runPending();
        }
    }

    private void cancelPending(CameraConfig config) {
        synchronized (lock) {
            pendingCallback.addRequest(config);
        }
    }

    private void resetPending() {
        synchronized (lock) {
            pendingCallback = new RequestOptions.Builder();
        }
    }

    /**
     * ALWAYS_OVERRIDE makes the queued options win over any values the builder already holds for
     * the same keys.
     */
    public void applyCallback(RequestOptions.Builder builder) {
        synchronized (lock) {
            builder.addConfig(pendingCallback.getConfig(), Config.OptionPriority.ALWAYS_OVERRIDE);
        }
    }

    private void completeRequest() {
        if (completer != null) {
            completer.set(null);
            completer = null;
        }
    }

    private void failRequest(Exception exception) {
        if (completer != null) {
            completer.setException(exception != null
                    ? exception : new Exception(StringDecoder._se_v1("").intern()));
            completer = null;
        }
    }

    /**
     * Discards all options queued by earlier request calls by putting an empty builder in place.
     */
    public ListenableFuture requestNew() {
        resetPending();
        return FutureUtils.nonCancellable(CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(() -> startRequest(completer));
            // CallbackToFutureAdapter uses this returned object only as the future's debug tag.
            return StringDecoder._se_v1("").intern();
        }));
    }

    /**
     * Does nothing when the value is unchanged. Turning the gate off cancels the outstanding
     * request. Turning it on runs a request that is already waiting.
     */
    private void setEnabled(boolean runPending) {
        if (isPending != runPending) {
            isPending = runPending;
            if (!runPending) {
                failRequest(new CameraControl.OperationCanceledException(StringDecoder._se_v1("").intern()));
                return;
            }
            if (isRequested) {
                runPending();
            }
        }
    }

    /**
     * completeRequest runs on executor after camera.g0() finishes, and it settles whichever
     * completer is stored at that moment.
     */
    private void runPending() {
        camera.g0().addListener(this::completeRequest, executor);
        isRequested = false;
    }

    public ListenableFuture request(CameraConfig config) {
        cancelPending(config);
        return FutureUtils.nonCancellable(CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(() -> startRequest(completer));
            return StringDecoder._se_v1("").intern();
        }));
    }

    public RequestOptions getCallback() {
        synchronized (lock) {
            return pendingCallback.build();
        }
    }

    /**
     * Runs on executor so that flag changes are ordered with startRequest calls.
     */
    public void setRunning(boolean runPending) {
        executor.execute(() -> setEnabled(runPending));
    }
}
