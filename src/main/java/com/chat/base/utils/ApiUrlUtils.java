package com.chat.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Whether this build lets the user point the app at another API server (debuggable builds only). */
public class ApiUrlUtils {
    private ApiUrlUtils() {
    }

    public static boolean canModify(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
