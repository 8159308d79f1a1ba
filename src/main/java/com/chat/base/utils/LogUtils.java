/*
 * Logs every message under one tag. String.valueOf turns a null message into the text "null".
 */
package com.chat.base.utils;

import android.util.Log;

/** Debug and error logging under one tag. */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
