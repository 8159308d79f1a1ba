/*
 * Thin wrapper that forwards package queries to the PackageManager of the Context it holds. Each
 * method makes one lookup and passes back its result, or its NameNotFoundException, unchanged.
 */
package app.chat.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {

    /**
     * Held for the object's lifetime; every call fetches the PackageManager from it again.
     */
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Fetches the ApplicationInfo with flags 0 first, so an unknown package throws before any
        // label is resolved.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * Returns the PackageManager grant constant rather than a boolean.
     */
    public int checkPermission2(String name, String packageName) {
        return context.getPackageManager().checkPermission(name, packageName);
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

}
