// Stand-in for the push SDK's key/value cache (not served): values kept in memory per file and name.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CacheHelper {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized void set(Context context, Key<?>... keys) {
        for (Key<?> key : keys) {
            VALUES.put(key.file + "/" + key.name, key.value);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Context context, Key<T> key) {
        String id = key.file + "/" + key.name;
        return VALUES.containsKey(id) ? (T) VALUES.get(id) : key.value;
    }

    public static class Key<T> {
        public final String file;
        public final String name;
        public T value;
        public boolean multiProcess;

        public Key(String file, String name, T value) {
            this.file = file;
            this.name = name;
            this.value = value;
        }

        public Key<T> set(T value) {
            this.value = value;
            return this;
        }
    }
}
