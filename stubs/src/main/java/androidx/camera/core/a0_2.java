/*
 * Stand-in for CameraX's ExtendableBuilder (obfuscated a0_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

import androidx.camera.core.impl.p1_2;

public interface a0_2 {
    p1_2 a();
}
