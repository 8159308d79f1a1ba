/*
 * Stand-in for CameraX's androidx.camera.core.impl.CameraUpdateException (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public class CameraUpdateException extends Exception {
    public CameraUpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
