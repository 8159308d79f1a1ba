/*
 * Checks that a context and a throwable are non-null and always reports false to the caller. A
 * failed check is logged here and is not thrown.
 */
package app.compat;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

public abstract class ErrorLogger {

    private static final String[] tags = new String[]{
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern()};

    public static boolean logSafely(Context ctx, Throwable th) {
        try {
            com.google.android.gms.common.internal.Preconditions.checkNotNull(ctx);
            com.google.android.gms.common.internal.Preconditions.checkNotNull(th);
        } catch (Exception e) {
            // A null argument's NullPointerException is caught and written to the error log with
            // its stack trace, so the caller never sees it.
            Log.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
        return false;
    }
}
