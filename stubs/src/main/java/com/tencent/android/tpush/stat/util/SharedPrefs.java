// Stand-in for the push SDK's statistics preferences (not served): a private SharedPreferences file.
package com.tencent.android.tpush.stat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_stat", Context.MODE_PRIVATE);
    }

    public static long getLong2(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt2(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
