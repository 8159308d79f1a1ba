// Stand-in for the push SDK's TLogger (not served): writes to the Android log, as the base SDK's logger does.
package com.tencent.android.tpush.logging;

import android.util.Log;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

public class TLogger extends TBaseLogger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void dd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
