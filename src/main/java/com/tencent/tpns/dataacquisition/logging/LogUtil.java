/*
 * Static helpers that write warnings and errors to the Android log and check whether the running
 * app holds a permission; only warn obeys the enabled flag, which the shown code never changes
 * from true.
 */
package com.tencent.tpns.dataacquisition.logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

public class LogUtil {
    private static boolean enabled = true;

    public static void warn(Object info)
    {
        if (enabled) {
            // Concatenating with "" prints a null info as "null" instead of throwing.
            Log.w(StringDecoder._se_v1("").intern(), "" + info);
        }
    }
    public static void logException(String title, Throwable e)
    {
        Log.e(StringDecoder._se_v1("").intern(), "" + title, e);
    }
    /**
     * Returns true only when PackageManager reports the permission granted to this app's own
     * package; any exception, such as a null context, is logged and yields false.
     */
    public static boolean hasPermission(Context context, String name) {
        boolean res = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            int perm = packageManager.checkPermission(name, context.getPackageName());
            if (perm != PackageManager.PERMISSION_GRANTED) {
                res = false;
            }
        } catch (Throwable e) {
            logException(StringDecoder._se_v1("").intern(), e);
            res = false;
        }
        return res;
    }

    public static void logError(Object info) {
        Log.e(StringDecoder._se_v1("").intern(), "" + info);
    }
}
