package com.chat.base.config;

import android.text.TextUtils;

/**
 * The API server's address. It comes from the setting "wk.api.url" (a system property, e.g. set by the start
 * command or a test to the local server stand-in), and can be changed with initBaseURL.
 */
public class WKApiConfig {
    public static String baseUrl = System.getProperty("wk.api.url", "http://localhost:8090/v1/");

    public static void initBaseURL(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getAvatarUrl(String uid) {
        return baseUrl + "users/" + uid + "/avatar";
    }

    public static String getShowUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("file")) return url;
        return baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }
}
