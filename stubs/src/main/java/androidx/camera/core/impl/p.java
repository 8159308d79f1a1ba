/*
 * Stand-in for CameraX's CameraCaptureResult (obfuscated p) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public interface p {
    Object e();
}
