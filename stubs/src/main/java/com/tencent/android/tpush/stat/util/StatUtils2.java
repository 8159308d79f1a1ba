// Stand-in for the push SDK's statistics JSON helper (not served).
package com.tencent.android.tpush.stat.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatUtils2 {
    public static void putIfNotEmpty(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
