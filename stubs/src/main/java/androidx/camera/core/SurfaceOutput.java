/*
 * Stand-in for CameraX's androidx.camera.core.SurfaceOutput (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

public interface SurfaceOutput {
    void f(float[] updated, float[] original, boolean mirror);
}
