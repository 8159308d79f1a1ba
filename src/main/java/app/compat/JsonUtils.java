/*
 * Compares org.json values by structure: objects by key set and per-key value, arrays by length
 * and element order, and anything else by equals. Recursion through jsonEquals handles nesting to
 * any depth. A JSONException while reading a value is treated as inequality and is not propagated.
 */
package app.compat;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    private static final Pattern pattern = Pattern.compile(StringDecoder.decode("").intern());
    private static final Pattern otherPattern = Pattern.compile(StringDecoder.decode("").intern());

    public static boolean jsonEquals(Object obj, Object other) {
        if (obj == null && other == null) {
            return true;
        }
        if (obj == null || other == null) {
            return false;
        }
        // Only two JSONObjects or two JSONArrays are compared by structure; any other pair,
        // including a JSONObject against a JSONArray, is decided by obj.equals(other).
        if (!(obj instanceof JSONObject) || !(other instanceof JSONObject)) {
            if (!(obj instanceof JSONArray) || !(other instanceof JSONArray)) {
                return obj.equals(other);
            }
            JSONArray objArray = (JSONArray) obj;
            JSONArray otherArray = (JSONArray) other;
            if (objArray.length() != otherArray.length()) {
                return false;
            }
            // Elements are compared in pairs by index, so [1,2] and [2,1] are unequal even though
            // they hold the same values.
            for (int i = 0; i < objArray.length(); i++) {
                try {
                    if (!jsonEquals(objArray.get(i), otherArray.get(i))) {
                        return false;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
            return true;
        }
        JSONObject objObject = (JSONObject) obj;
        JSONObject otherObject = (JSONObject) other;
        // Equal key counts plus every key of objObject being present in otherObject means the key
        // sets match, so keys never need to be checked from the other side.
        if (objObject.length() != otherObject.length()) {
            return false;
        }
        Iterator<String> keys = objObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!otherObject.has(key)) {
                return false;
            }
            try {
                com.google.android.gms.common.internal.Preconditions.checkNotNull(key);
                if (!jsonEquals(objObject.get(key), otherObject.get(key))) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }
}
