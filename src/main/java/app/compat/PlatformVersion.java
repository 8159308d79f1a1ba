package app.compat;

import android.os.Build;

/** Checks of the running platform's API level. */
public final class PlatformVersion {
    private PlatformVersion() {
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
