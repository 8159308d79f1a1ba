// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.internal.Logger, writing to logcat;
// a = debug, b/d = warning/error with a throwable, c = warning, e = info (obfuscated names as called).
package com.google.android.gms.cast.internal;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : message + " " + java.util.Arrays.toString(args);
    }

    public void a(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void b(Throwable t, String message, Object... args) {
        Log.w(tag, format(message, args), t);
    }

    public void c(String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public void d(Throwable t, String message, Object... args) {
        Log.e(tag, format(message, args), t);
    }

    public void e(String message, Object... args) {
        Log.i(tag, format(message, args));
    }
}
