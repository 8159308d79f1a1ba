/*
 * A push channel that reaches an FCM implementation, OtherPushImpl, by calling its methods through
 * reflection. It keeps the last non-empty token both in the cachedToken field and in shared
 * preferences. register and unregister each invoke a Context-taking method by name, and unregister
 * also clears the cached and stored token. getToken asks the implementation for a fresh token,
 * stores it when it differs from the saved one, and falls back to the saved token when the call
 * returns null or empty. isAvailable only checks that a push class is present.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.OtherPushSupport;
import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.otherpush.fcm.impl.OtherPushImpl;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FcmTokenProvider extends PushChannel {
    /**
     * Filled on the first read or when a new token arrives; null or empty sends the next readToken
     * back to preferences.
     */
    private String cachedToken;

    // Loads the token from shared preferences when nothing is cached yet.
    private String readToken(Context context) {
        // An empty value counts as unset, so an empty stored value is read again on every call.
        if (CommonUtils.isEmpty(this.cachedToken)) {
            this.cachedToken = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }

        return this.cachedToken;
    }

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        String tag = StringDecoder._se_v1("").intern();

        try {
            String tokenKey = OtherPushImpl.TPUSH_FCM_TOKEN;
            String methodName = StringDecoder._se_v1("").intern();
            // The FCM implementation is reached through reflection.
            Method method = OtherPushImpl.class.getMethod(methodName, new Class[]{Context.class});
            // The Class object is passed as the receiver, which works when the named method is
            // static; any other failure lands in the Throwable handler.
            method.invoke(OtherPushImpl.class, new Object[]{context});
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the invoked method arrive wrapped, so the real message
            // comes from the cause.
            Throwable cause = e.getCause();
            TLogger.ee(tag, StringDecoder._se_v1("").intern() + cause.getMessage());
            cause.printStackTrace();
        } catch (Throwable e) {
            TLogger.ee(tag, StringDecoder._se_v1("").intern() + e);
        }

    }

    @Override
    public void unregister(Context context) {
        try {
            String tokenKey = OtherPushImpl.TPUSH_FCM_TOKEN;
            String methodName = StringDecoder._se_v1("").intern();
            Method method = OtherPushImpl.class.getMethod(methodName, new Class[]{Context.class});
            method.invoke(OtherPushImpl.class, new Object[]{context});
            // Clearing both copies means a later getToken that gets nothing from the
            // implementation returns an empty string.
            this.cachedToken = null;
            SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), "");
        } catch (Throwable e) {
            String message = StringDecoder._se_v1("").intern() + e;
            TLogger.ee(StringDecoder._se_v1("").intern(), message);
        }

    }

    @Override
    public String getToken(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        String token = "";

        try {
            String tokenKey = OtherPushImpl.TPUSH_FCM_TOKEN;
            String methodName = StringDecoder._se_v1("").intern();
            Method method = OtherPushImpl.class.getMethod(methodName, new Class[]{Context.class});
            Object result = method.invoke(OtherPushImpl.class, new Object[]{context});
            // The saved token is read after the invoke succeeds, for both the comparison and the
            // fallback.
            String storedToken = this.readToken(context);
            if (result != null && !CommonUtils.isEmpty(result.toString())) {
                token = result.toString();
                // Persist the token only when it changed.
                if (!result.toString().equals(storedToken)) {
                    this.cachedToken = result.toString();
                    SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), result.toString());
                }

                // Runs for every non-empty token, changed or not.
                PushChannelManager.saveStringIfChanged(context, tag, StringDecoder._se_v1("").intern());
                return token;
            } else {
                // Example: the implementation returns null and preferences hold "abc", so "abc" is
                // returned.
                return storedToken;
            }
        } catch (InvocationTargetException e) {
            // The cause is assumed non-null here, unlike in the Throwable branch.
            TLogger.ee(tag, StringDecoder._se_v1("").intern() + e.getCause().getMessage());
        } catch (Throwable e) {
            TLogger.ee(tag, StringDecoder._se_v1("").intern(), e);
        }

        // After an exception this is empty, unless the failure came while the fresh token was
        // being saved, in which case that token is still returned.
        return token;
    }

    @Override
    public boolean isAvailable(Context context) {
        try {
            // Availability rests only on this class check, and any exception counts as
            // unavailable.
            if (!OtherPushSupport.checkPushClass(context, StringDecoder._se_v1("").intern())) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            String message = StringDecoder._se_v1("").intern() + e;
            TLogger.ee(StringDecoder._se_v1("").intern(), message);
            return false;
        }
    }

    @Override
    public int getState(Context context) {
        // Returns a fixed state whatever the context.
        return 4;
    }

    @Override
    public void handleMessage(String token) {
    }

    @Override
    public String getInfo(Context context) {
        // No channel details are reported.
        return "";
    }
}
