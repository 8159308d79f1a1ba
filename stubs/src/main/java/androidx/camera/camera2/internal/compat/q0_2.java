/*
 * Stand-in for CameraX's CameraManagerCompat (obfuscated q0_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.camera2.internal.compat;

import android.content.Context;

public class q0_2 {
    public static q0_2 a(Context context) {
        return new q0_2();
    }
}
