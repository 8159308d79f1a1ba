/*
 * Stand-in for CameraX's Threads (obfuscated v_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl.utils;

import android.os.Looper;

public final class v_2 {
    public static boolean d() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
