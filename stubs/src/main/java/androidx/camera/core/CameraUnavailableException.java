/*
 * Stand-in for CameraX's androidx.camera.core.CameraUnavailableException (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

public class CameraUnavailableException extends Exception {
    public CameraUnavailableException(int reason, Throwable cause) {
        super(cause);
    }
}
