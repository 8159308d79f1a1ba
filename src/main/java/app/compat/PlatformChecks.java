package app.compat;

import android.os.Build;

/** API-level gates for the device feature checks of FeatureChecker. */
final class PlatformChecks {
    private PlatformChecks() {
    }

    /** Primary feature is queried from Oreo on. */
    static boolean allowsPrimaryCheck() {
        return Build.VERSION.SDK_INT >= 26;
    }

    static boolean allowsSecondaryCheck() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** The secondary feature marks a special device again from R on. */
    static boolean allowsSecondaryMatch() {
        return Build.VERSION.SDK_INT >= 30;
    }

    static boolean allowsTertiaryCheck() {
        return Build.VERSION.SDK_INT >= 20;
    }

    /** From Nougat on the tertiary feature alone no longer marks a special device. */
    static boolean blocksTertiaryMatch() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
