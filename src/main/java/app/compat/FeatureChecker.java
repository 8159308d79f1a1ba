/*
 * Answers device feature questions by querying PackageManager system features. Most queries first
 * pass a PlatformChecks condition, and each result is cached in its own static Boolean. A cache is
 * filled on the first call and never cleared, so later calls skip PackageManager entirely and
 * ignore the context they are given. isSpecialDevice combines the tertiary and secondary answers
 * with further PlatformChecks rules.
 */
package app.compat;

import android.content.Context;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.StringDecoder;

public abstract class FeatureChecker {
    /**
     * Each cache field is null until its first lookup, so null means "not computed yet", not
     * false.
     */
    private static Boolean cachedTertiaryFeature;
    private static Boolean cachedSecondaryFeature;
    private static Boolean cachedFeaturePair;
    private static Boolean cachedPrimaryFeature;

    public static boolean hasPrimaryFeature(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (cachedPrimaryFeature == null) {
            // The PlatformChecks gate is evaluated first, so when it fails the system feature is
            // never queried and false is cached.
            cachedPrimaryFeature = Boolean.valueOf(PlatformChecks.allowsPrimaryCheck() && packageManager.hasSystemFeature(StringDecoder.decode("").intern()));
        }
        return cachedPrimaryFeature.booleanValue();
    }

    public static boolean hasTertiaryFeature(Context context) {
        return checkTertiaryFeature(context.getPackageManager());
    }

    public static boolean isSpecialDevice(Context context) {
        // True when the tertiary feature is present and not blocked, or when the secondary feature
        // is present and either the primary check is disallowed or secondary matching is allowed.
        return (hasTertiaryFeature(context) && !PlatformChecks.blocksTertiaryMatch()) || (hasSecondaryFeature(context) && (!PlatformChecks.allowsPrimaryCheck() || PlatformChecks.allowsSecondaryMatch()));
    }

    public static boolean hasSecondaryFeature(Context context) {
        if (cachedSecondaryFeature == null) {
            cachedSecondaryFeature = Boolean.valueOf(PlatformChecks.allowsSecondaryCheck() && context.getPackageManager().hasSystemFeature(StringDecoder.decode("").intern()));
        }
        return cachedSecondaryFeature.booleanValue();
    }

    public static boolean hasEitherPairedFeature(Context context) {
        if (cachedFeaturePair == null) {
            // Either of two features is enough here, with no PlatformChecks gate; the second
            // lookup runs only when the first feature is absent.
            cachedFeaturePair = Boolean.valueOf(context.getPackageManager().hasSystemFeature(StringDecoder.decode("").intern()) || context.getPackageManager().hasSystemFeature(StringDecoder.decode("").intern()));
        }
        return cachedFeaturePair.booleanValue();
    }

    /**
     * Shares cachedTertiaryFeature with hasTertiaryFeature, so whichever of the two runs first
     * fixes the answer for both.
     */
    public static boolean checkTertiaryFeature(PackageManager packageManager) {
        if (cachedTertiaryFeature == null) {
            cachedTertiaryFeature = Boolean.valueOf(PlatformChecks.allowsTertiaryCheck() && packageManager.hasSystemFeature(StringDecoder.decode("").intern()));
        }
        return cachedTertiaryFeature.booleanValue();
    }
}
