/*
 * Keeps every value in one private preferences file, which it fetches from the app context on each
 * call. Writes use apply, so the value is visible at once and reaches disk later. The WithUID
 * methods prefix the key with the current uid read from WKConfig, so their values change when a
 * different user logs in.
 */
package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContextHolder;

/**
 * The app's preferences; the "WithUID" variants keep one value per logged-in user.
 */
public class WKSharedPreferencesUtil {
    private static final WKSharedPreferencesUtil INSTANCE = new WKSharedPreferencesUtil();

    public static WKSharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        // AppContextHolder must already hold a context before any value is read or written.
        return AppContextHolder.getInstance().getContext().getSharedPreferences("wk_preferences", Context.MODE_PRIVATE);
    }

    private String withUid(String key) {
        // For uid "u1" and key "draft" the key is "u1_draft". With no user logged in, getUid gives
        // "", so the key becomes "_draft".
        return WKConfig.getInstance().getUid() + "_" + key;
    }

    public void putSP(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getSP(String key) {
        // A missing key reads as "". The other getters default to 0, 0L and false.
        return getSP(key, "");
    }

    public String getSP(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putSPWithUID(String key, String value) {
        putSP(withUid(key), value);
    }

    public String getSPWithUID(String key) {
        return getSP(withUid(key));
    }

    public void putIntWithUID(String key, int value) {
        putInt(withUid(key), value);
    }

    public int getIntWithUID(String key) {
        return getInt(withUid(key));
    }

    public void putBooleanWithUID(String key, boolean value) {
        putBoolean(withUid(key), value);
    }

    public boolean getBooleanWithUID(String key) {
        return getBoolean(withUid(key));
    }
}
