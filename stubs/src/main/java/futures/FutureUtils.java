/*
 * Stand-in for CameraX's Futures helper (futures.FutureUtils) (not served by any registry).
 * Only the members the app calls.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {
    public static <V> ListenableFuture<V> nonCancellable(ListenableFuture<V> future) {
        return future;
    }
}
