/*
 * Stand-in for CameraX's androidx.camera.core.impl.SurfaceConfig (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public class SurfaceConfig {
}
