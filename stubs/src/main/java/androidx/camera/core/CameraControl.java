/*
 * Stand-in for CameraX's androidx.camera.core.CameraControl (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

public interface CameraControl {
    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
