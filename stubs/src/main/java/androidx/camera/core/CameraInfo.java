/*
 * Stand-in for CameraX's androidx.camera.core.CameraInfo (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

public interface CameraInfo {
}
