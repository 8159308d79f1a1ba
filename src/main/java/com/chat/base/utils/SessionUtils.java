package com.chat.base.utils;

import android.webkit.CookieManager;

/**
 * The login session's web side: on logout the cookies the app's web pages got are dropped.
 */
public class SessionUtils {
    private static final SessionUtils INSTANCE = new SessionUtils();

    public static SessionUtils getInstance() {
        return INSTANCE;
    }

    public void clear() {
        try {
            CookieManager cookies = CookieManager.getInstance();
            cookies.removeAllCookies(null);
            cookies.flush();
        } catch (Exception ignored) {
            // no WebView on this device
        }
    }
}
