/*
 * Connects a push SDK to the PushChannel framework using reflection only, so its classes are
 * looked up by name at runtime. Each operation first gets an SDK instance from createPushInstance
 * and does nothing if that returns null. Tokens arrive either directly from getToken or later
 * through dynamic proxies served by PushCallbackHandler. Both paths keep the token in the token
 * field and in shared preferences, and report it through sendPushIntent. Failures are appended to
 * errorLog, and the whole accumulated log is saved to preferences.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OtherPushRegister2 extends PushChannel {
    /**
     * Static, so the five-second throttle in sendPushIntent is shared by every instance. It starts
     * at 0, so the first report always passes.
     */
    private static long lastSendTime;
    /**
     * Built lazily by register or unregister and reused, so both pass the same listener object to
     * the SDK.
     */
    private Object callbackProxy = null;
    /**
     * Reassigned on every successful createPushInstance call. register and unregister reload it
     * only when it is still null.
     */
    private Class<?> pushClass = null;
    private Class<?> listenerClass = null;
    /**
     * Grows across failures and is persisted whole each time. register replaces it with a new
     * buffer. getToken and unregister only create it when it is null.
     */
    StringBuffer errorLog;
    /**
     * In-memory token cache. register and unregister set it to null, and the failure callback sets
     * it to an empty string.
     */
    private String token;
    /**
     * Listener proxy for the getToken fallback path. It is created once and then reused.
     */
    private Object tokenProxy = null;
    private Class<?> tokenListenerClass = null;

    // Receives the vendor SDK's callbacks; always hands the Method back to the caller.
    public class PushCallbackHandler implements InvocationHandler {
        /**
         * Kept so that callbacks arriving later can still write preferences.
         */
        private Context context;

        public PushCallbackHandler(Context context) {
            this.context = context;
        }

        /**
         * Chooses what to do by the callback method's name among three cases: a status code, a new
         * token, and a token failure. Any other name is ignored, and all exceptions are swallowed.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method == null) {
                return null;
            }
            // Serves as both the log tag and the preference key for the success status string.
            String tag = StringDecoder._se_v1("").intern();
            try {
                if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                    // A status callback with no arguments returns early without logging anything.
                    if (args == null || args.length <= 0) {
                        return method;
                    }
                    // The first argument is unboxed as an Integer. A null or wrongly typed value
                    // throws, and the catch below absorbs it.
                    int code = (Integer) args[0];
                    String err = StringDecoder._se_v1("").intern();
                    // Code 0 saves a single status string, and only when it has changed. Any other
                    // code appends to errorLog and stores the full accumulated log.
                    if (code == 0) {
                        TLogger.ii(tag, StringDecoder._se_v1("").intern() + code);
                        PushChannelManager.saveStringIfChanged(this.context, tag, err + code + StringDecoder._se_v1("").intern());
                    } else {
                        TLogger.ww(tag, StringDecoder._se_v1("").intern() + code);
                        SharePrefsUtil.setString(this.context, StringDecoder._se_v1("").intern(), OtherPushRegister2.this.errorLog.append(err + code + StringDecoder._se_v1("").intern()).toString());
                    }
                } else {
                    boolean isTokenCallback = method.getName().equals(StringDecoder._se_v1("").intern());
                    String tokenKey = StringDecoder._se_v1("").intern();
                    if (isTokenCallback) {
                        // The token is saved to the field and to preferences before it is
                        // reported, so a report that fails or is throttled still leaves it cached.
                        String newToken = (String) args[0];
                        TLogger.i(tag, StringDecoder._se_v1("").intern() + newToken);
                        OtherPushRegister2.this.token = newToken;
                        SharePrefsUtil.setString(this.context, tokenKey, OtherPushRegister2.this.token);
                        OtherPushRegister2.this.sendPushIntent(OtherPushRegister2.this.token);
                    } else if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                        int code = (Integer) args[0];
                        TLogger.ii(tag, StringDecoder._se_v1("").intern() + code);
                        // On failure the cache becomes an empty string, so getCachedToken will
                        // fall back to preferences, which now also hold the empty string.
                        OtherPushRegister2.this.token = "";
                        SharePrefsUtil.setString(this.context, tokenKey, OtherPushRegister2.this.token);
                    }
                }
            } catch (Throwable ignored) {
            }
            return method;
        }
    }

    /**
     * Reports a token to the push manager through an Intent addressed to the app's own package.
     * The status extra is 0 for a non-null token and -1 for null; the other int extras are fixed.
     */
    private void sendPushIntent(String newToken) {
        try {
            // Without a global context nothing is sent, and lastSendTime stays unchanged.
            if (XGPushManager.getContext() != null) {
                long currentTime = System.currentTimeMillis();
                // Report at most once every five seconds
                if (currentTime - lastSendTime > 5000) {
                    // The timestamp is updated before the Intent is built, so a send that throws
                    // still uses up the five-second window.
                    lastSendTime = currentTime;
                    Intent intent = new Intent(StringDecoder._se_v1("").intern());
                    intent.putExtra(StringDecoder._se_v1("").intern(), newToken != null ? 0 : -1);
                    intent.putExtra(StringDecoder._se_v1("").intern(), newToken);
                    intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                    intent.putExtra(StringDecoder._se_v1("").intern(), 104);
                    intent.setPackage(XGPushManager.getContext().getPackageName());
                    intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                    XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override // com.tencent.android.tpush.channel.PushChannel
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override // com.tencent.android.tpush.channel.PushChannel
    public String getInfo(Context context) {
        return "";
    }

    @Override // com.tencent.android.tpush.channel.PushChannel
    public int getState(Context context) {
        // Returns the fixed state code 7, whatever the context.
        return 7;
    }

    /**
     * Loads the SDK class and calls its factory with the application context. Because the receiver
     * passed is the Class object, this works only for a static factory. Returns null on any
     * failure and logs the cause.
     */
    private Object createPushInstance(Context context) {
        Object pushInstance = null;
        String tag = StringDecoder._se_v1("").intern();
        try {
            // Runs again on every call, refreshing pushClass each time.
            this.pushClass = Class.forName(StringDecoder._se_v1("").intern());
            pushInstance = this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class).invoke(this.pushClass, context.getApplicationContext());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            TLogger.e(tag, StringDecoder._se_v1("").intern() + cause.getMessage());
            cause.printStackTrace();
        } catch (Throwable e) {
            TLogger.e(tag, StringDecoder._se_v1("").intern(), e);
        }
        return pushInstance;
    }

    /**
     * Returns the cached or freshly fetched token. It returns an empty string if the SDK is
     * missing or an error happens before the cache is read.
     */
    @Override // com.tencent.android.tpush.channel.PushChannel
    public String getToken(Context context) {
        String str = "";
        String STOKEN_KEY = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        String stub = StringDecoder._se_v1("").intern();
        if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }
        Object pushInstance = createPushInstance(context);
        if (pushInstance != null) {
            try {
                Class<?> pushApiClass = Class.forName(StringDecoder._se_v1("").intern());
                Object fetchedToken = null;
                try {
                    // First tries the no-argument token getter. If that throws, it falls back to
                    // the overload that takes a listener, so the token arrives later through
                    // PushCallbackHandler and fetchedToken stays null.
                    fetchedToken = pushApiClass.getDeclaredMethod(stub, new Class[0]).invoke(pushInstance, new Object[0]);
                } catch (Throwable t) {
                    // The token is delivered through a listener on this SDK version
                    if (this.tokenProxy == null) {
                        if (this.tokenListenerClass == null) {
                            this.tokenListenerClass = Class.forName(StringDecoder._se_v1("").intern());
                        }
                        this.tokenProxy = Proxy.newProxyInstance(this.tokenListenerClass.getClassLoader(), new Class[]{this.tokenListenerClass}, new PushCallbackHandler(context));
                    }
                    pushApiClass.getDeclaredMethod(stub, this.tokenListenerClass).invoke(pushInstance, this.tokenProxy);
                }
                String cachedToken = getCachedToken(context);
                // Example: with "abc" cached, a fetched "abc" writes nothing and returns "abc",
                // and a fetched "xyz" is stored and returned. A null fetch returns "abc".
                if (fetchedToken != null && !CommonUtils.isEmpty(fetchedToken.toString()) && !fetchedToken.toString().equals(cachedToken)) {
                    this.token = fetchedToken.toString();
                    SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), this.token);
                    cachedToken = this.token;
                }
                str = cachedToken;
                // Reports any non-empty fetched token, even an unchanged one, subject to the
                // throttle in sendPushIntent.
                if (!(fetchedToken == null || CommonUtils.isEmpty(fetchedToken.toString()))) {
                    sendPushIntent(fetchedToken.toString());
                }
            } catch (InvocationTargetException e) {
                TLogger.e(tag, StringDecoder._se_v1("").intern(), e.getCause());
                // Adds the failure to errorLog and saves the whole log under the error key.
                SharePrefsUtil.setString(context, STOKEN_KEY, this.errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
            } catch (Throwable e) {
                TLogger.e(tag, StringDecoder._se_v1("").intern(), e);
                SharePrefsUtil.setString(context, STOKEN_KEY, this.errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
            }
        }
        return str;
    }

    private String getCachedToken(Context context) {
        // Reads preferences only when the field is empty by CommonUtils.isEmpty, then keeps the
        // value in the field for later calls.
        if (CommonUtils.isEmpty(this.token)) {
            this.token = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return this.token;
    }

    @Override // com.tencent.android.tpush.channel.PushChannel
    public boolean isAvailable(Context context) {
        boolean result = false;
        String tag = StringDecoder._se_v1("").intern();
        Object pushInstance = createPushInstance(context);
        if (pushInstance != null) {
            try {
                // The result is false when the SDK is missing, when the check throws, or when the
                // check itself reports false.
                result = ((Boolean) Class.forName(StringDecoder._se_v1("").intern()).getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[0]).invoke(pushInstance, new Object[0])).booleanValue();
                if (!result) {
                    TLogger.e(tag, StringDecoder._se_v1("").intern());
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                TLogger.e(tag, StringDecoder._se_v1("").intern() + cause.getMessage());
                cause.printStackTrace();
            } catch (Throwable e) {
                TLogger.e(tag, StringDecoder._se_v1("").intern(), e);
            }
        }
        return result;
    }

    @Override // com.tencent.android.tpush.channel.PushChannel
    public void register(Context context) {
        String STOKEN_KEY = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        String stub = StringDecoder._se_v1("").intern();
        // Each registration starts with a new error log, so the saved log only shows failures
        // since this call.
        this.errorLog = new StringBuffer();
        Object pushInstance = createPushInstance(context);
        if (pushInstance != null) {
            try {
                if (this.pushClass == null) {
                    this.pushClass = Class.forName(StringDecoder._se_v1("").intern());
                }
                try {
                    // Tries the no-argument register call first. The fallback builds an options
                    // object: constructor, setter called with true, build method. It then passes
                    // the result to the one-argument overload.
                    this.pushClass.getDeclaredMethod(stub, new Class[0]).invoke(pushInstance, new Object[0]);
                } catch (Throwable t) {
                    // Fall back to the overload that takes a built options object
                    Object[] registerArgs = new Object[1];
                    Class<?> optionClass = Class.forName(StringDecoder._se_v1("").intern());
                    Object neededInstance = optionClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                    Object configured = optionClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Boolean.TYPE).invoke(neededInstance, true);
                    registerArgs[0] = optionClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[0]).invoke(configured, new Object[0]);
                    this.pushClass.getDeclaredMethod(stub, Class.forName(StringDecoder._se_v1("").intern())).invoke(pushInstance, registerArgs);
                }
                String listenerClassName = StringDecoder._se_v1("").intern();
                // The proxy and its handler keep the context from the first call that creates
                // them.
                if (this.callbackProxy == null) {
                    this.listenerClass = Class.forName(listenerClassName);
                    this.callbackProxy = Proxy.newProxyInstance(this.listenerClass.getClassLoader(), new Class[]{this.listenerClass}, new PushCallbackHandler(context));
                }
                if (this.listenerClass == null) {
                    this.listenerClass = Class.forName(listenerClassName);
                }
                // The listener is attached only after the register call succeeds. A failure in
                // either step skips everything below.
                this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), this.listenerClass).invoke(pushInstance, this.callbackProxy);
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                // After success, clears the saved error log, the saved token and the token field,
                // so the next getToken fetches a fresh token.
                if (context != null) {
                    SharePrefsUtil.setString(context.getApplicationContext(), STOKEN_KEY, "");
                    SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
                    this.token = null;
                }
            } catch (Throwable e) {
                TLogger.e(tag, StringDecoder._se_v1("").intern() + e.getMessage(), e);
                // Saves the new log, which holds only this registration's failure.
                SharePrefsUtil.setString(context, STOKEN_KEY, this.errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
            }
        }
    }

    @Override // com.tencent.android.tpush.channel.PushChannel
    public void unregister(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }
        // Unlike register, this keeps the existing errorLog, so failures here add to earlier ones.
        Object pushInstance = createPushInstance(context);
        if (pushInstance != null) {
            try {
                String listenerClassName = StringDecoder._se_v1("").intern();
                if (this.callbackProxy == null) {
                    this.listenerClass = Class.forName(listenerClassName);
                    this.callbackProxy = Proxy.newProxyInstance(this.listenerClass.getClassLoader(), new Class[]{this.listenerClass}, new PushCallbackHandler(context));
                }
                if (this.listenerClass == null) {
                    this.listenerClass = Class.forName(listenerClassName);
                }
                if (this.pushClass == null) {
                    this.pushClass = Class.forName(StringDecoder._se_v1("").intern());
                }
                // Passes the same callback proxy to a second SDK method, creating the proxy first
                // if register never ran.
                this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), this.listenerClass).invoke(pushInstance, this.callbackProxy);
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                // Clears the in-memory token and a stored preference only after the SDK call
                // succeeds.
                this.token = null;
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), "");
            } catch (Throwable e) {
                TLogger.e(tag, StringDecoder._se_v1("").intern() + e.getMessage(), e);
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), this.errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
            }
        }
    }

    @Override // com.tencent.android.tpush.channel.PushChannel
    public void handleMessage(String tokenKey) {
    }
}
