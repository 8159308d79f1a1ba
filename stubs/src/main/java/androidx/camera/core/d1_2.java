/*
 * Stand-in for CameraX's Logger (obfuscated d1_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

import android.util.Log;

public final class d1_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }

    public static void l(String tag, String message) {
        Log.e(tag, message);
    }
}
