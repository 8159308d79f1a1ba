/*
 * Stand-in for CameraX's CameraInfoInternal (obfuscated x_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

public interface x_2 {
    x_2 r();
}
