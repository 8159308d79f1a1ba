package compat;

import android.os.Build;

/** Checks of the running Android version. */
public final class BuildChecks {
    private BuildChecks() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
