package app.chat.pkg;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Utility class for detecting whether the application is running as an Instant App.
 * Instant Apps are special app modules that can run without full installation.
 */
public abstract class InstantAppChecker {

    private static Boolean instantAppCache = null;
    private static Context appContext = null;

    /**
     * Checks if the application is currently running as an Instant App.
     *
     * @param context Application or Activity context
     * @return true if running as Instant App, false otherwise
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();

        if (appContext == applicationContext && instantAppCache != null) {
            return instantAppCache;
        }

        // Clear cache before recomputing
        instantAppCache = null;

        if (PlatformVersion.isAtLeastO()) {
            // Android O and above expose isInstantApp() on the package manager
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Older releases: probe for a class by name
            try {
                context.getClassLoader().loadClass(StringDecoder._se_v1("").intern());
                instantAppCache = true;
            } catch (ClassNotFoundException e) {
                instantAppCache = false;
            }
        }
        appContext = applicationContext;

        return instantAppCache;
    }
}
