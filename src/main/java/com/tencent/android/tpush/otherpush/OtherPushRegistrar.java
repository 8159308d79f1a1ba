/*
 * Connects the app's push service to a third-party push library that is located at runtime by
 * reflection and exposed through the PushChannel interface. The first call to register, unregister
 * or fetchRegId picks the library variant in initPushClass and caches the result in pushType. Type
 * 3 returns a token directly from its register call. Type 2 reports through CallbackProxyHandler,
 * and tokens also arrive through a dynamically registered BroadcastReceiver. Each new token is
 * cached in the token field and in SharedPreferences, then handed to XGPushManager by
 * sendRegisterBroadcast. Every error is appended to errorLog, and the whole accumulated text is
 * stored in preferences under an error key.
 */
package com.tencent.android.tpush.otherpush;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OtherPushRegistrar extends PushChannel {
    /**
     * Saved by register and reused by the callbacks, the receiver's error path and unregister, so
     * those paths rely on register having run first.
     */
    Context context;
    /**
     * In-memory token cache, filled by register, the receiver and getToken; unregister does
     * nothing while it is empty.
     */
    String token;
    /**
     * Collects every error message for the lifetime of this instance; each failure rewrites the
     * full text to preferences, not only the newest entry. StringBuffer is used because the
     * receiver's worker thread and the callbacks also append to it.
     */
    StringBuffer errorLog;
    /**
     * Created once by registerTokenReceiver; the null check there keeps repeated register calls
     * from adding a second receiver.
     */
    BroadcastReceiver receiver = null;
    private int pushType = 0;//推送方式，0：未初始化 -1：无可用推送类 2、3：找到的推送类
    private Class<?> pushClass = null;//注册推送类

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        // Preference key under which the accumulated errorLog text is stored.
        String ERROR_KEY = StringDecoder._se_v1("").intern();
        this.context = context;
        // A new buffer on each register call drops errors gathered by earlier calls.
        errorLog = new StringBuffer();
        String TAG = StringDecoder._se_v1("").intern();
        TLogger.i(TAG, StringDecoder._se_v1("").intern());
        // The receiver is set up before any library call, so a token broadcast sent during
        // registration is not missed.
        registerTokenReceiver(context);
        // pushType 0 means no lookup has run; -1 is also cached, so a failed lookup is not retried
        // by this instance.
        if (this.pushType == 0) {
            this.pushType = initPushClass();
        }
        TLogger.ii(TAG, StringDecoder._se_v1("").intern() + pushType);
        try {
            if (pushType == 2) {
                // The Class object is passed as receiver, so this call only works if the target
                // method is static; it receives the application context.
                pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Application.class).invoke(pushClass, context.getApplicationContext());
                Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
                // Passes a null Activity and a dynamic proxy that implements the library's
                // callback type, so the library's callback calls land in
                // CallbackProxyHandler.invoke.
                pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                        new Class[]{Activity.class,
                                callbackClass}).invoke(pushClass, new Object[]{null,
                        Proxy.newProxyInstance(pushClass.getClassLoader(),
                                new Class[]{callbackClass},
                                new CallbackProxyHandler())});

            } else if (pushType == 3) {
                // A factory method taking a Context returns the manager object, and the two-String
                // register method is then invoked on that object.
                Object pushMgr = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class).invoke(pushClass, context);
                Method registerMethod = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class, String.class);
                // fetchRegId may return an empty string on failure; registration still goes ahead
                // with it.
                String regId = fetchRegId(context);
                TLogger.i(TAG, StringDecoder._se_v1("").intern() + regId);
                Object result = registerMethod.invoke(pushMgr,
                        new Object[]{regId, StringDecoder._se_v1("").intern()});
                // A null or empty result means no token yet; only a non-empty result is saved and
                // forwarded.
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    TLogger.i(TAG, StringDecoder._se_v1("").intern() + result.toString());
                    String oldToken = getToken(context);
                    // Writes happen only on change: with "A" stored, a result "B" updates the
                    // field and preferences, while a repeated "A" skips the write but is still
                    // broadcast below.
                    if (!result.toString().equals(oldToken)) {
                        token = result.toString();
                        SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), result.toString());
                    }
                    sendRegisterBroadcast(result.toString());
                    // Runs after every successful token, the same as in the receiver path.
                    PushChannelManager.saveStringIfChanged(context, TAG, StringDecoder._se_v1("").intern());
                } else {
                    TLogger.i(TAG, StringDecoder._se_v1("").intern());
                }
            } else if (pushType == -1) {
                // Records the missing-library entry, then throws a bare Exception so the catch
                // below appends a second entry; its localized message is null and is concatenated
                // as "null".
                SharePrefsUtil.setString(context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern()).toString());
                TLogger.ww(TAG, StringDecoder._se_v1("").intern());
                throw new Exception();
            }
        } catch (Throwable e) {
            // For failures inside a reflected method, the cause is the exception that method
            // threw; "+ \"\"" turns a null cause into the text "null".
            TLogger.e(TAG, e.getCause() + "", e);
            SharePrefsUtil.setString(context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
        }

    }

    /**
     * Tries the type 3 class first and falls back to type 2 only if loading it fails. If both
     * fail, pushClass is reset, the error is stored, and -1 is returned.
     */
    private int initPushClass() {
        try {
            // Class.forName throws when the class is missing, so reaching the return proves the
            // library is present.
            pushClass = Class.forName(StringDecoder._se_v1("").intern());
            return 3;
        } catch (Throwable e) {
            //ignore
        }
        try {
            pushClass = Class.forName(StringDecoder._se_v1("").intern());
            return 2;
        } catch (Throwable e) {
            pushClass = null;
            SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
            return -1;
        }
    }

    private void registerTokenReceiver(Context context) {
        // Registers the receiver at most once per instance; later register calls reuse the
        // existing one.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // The application context outlives this onReceive call, so the background task
                    // uses it instead of the receiver's context.
                    final Context appContext = context.getApplicationContext();
                    // onReceive runs on the main thread, so decoding and preference writes are
                    // moved to CommonWorkingThread.
                    CommonWorkingThread.getInstance().execute(new TTask() {
                        @Override
                        public void TRun() {
                            String TAG = StringDecoder._se_v1("").intern();
                            try {
                                if (intent != null) {
                                    String action = intent.getAction();
                                    // Intents without an action are ignored before any matching.
                                    if (CommonUtils.isEmpty(action)) {
                                        return;
                                    }
                                    TLogger.i(TAG, StringDecoder._se_v1("").intern() + action);
                                    if (StringDecoder._se_v1("").intern().equals(action)) {
                                        // The token arrives as bytes; a missing extra ends
                                        // handling quietly.
                                        byte[] data = intent.getByteArrayExtra(StringDecoder._se_v1("").intern());
                                        if (data != null) {
                                            // The charset name comes from StringDecoder; an
                                            // unsupported name throws
                                            // UnsupportedEncodingException, which the catch below
                                            // logs and stores.
                                            String token = new String(data, StringDecoder._se_v1("").intern());
                                            TLogger.i(TAG, StringDecoder._se_v1("").intern() + token);
                                            if (CommonUtils.isEmpty(token)) {
                                                return;
                                            }
                                            // Uses the same change check as register: store only a
                                            // token that differs, but always forward it.
                                            String oldToken = getToken(appContext);
                                            if (!token.equals(oldToken)) {
                                                OtherPushRegistrar.this.token = token;
                                                SharePrefsUtil.setString(appContext, StringDecoder._se_v1("").intern(), token);
                                            }
                                            sendRegisterBroadcast(token);
                                            PushChannelManager.saveStringIfChanged(OtherPushRegistrar.this.context, TAG, StringDecoder._se_v1("").intern());
                                        }
                                    } else if (StringDecoder._se_v1("").intern().equals(action)) {
                                        TLogger.d(TAG, StringDecoder._se_v1("").intern());
                                    } else if (StringDecoder._se_v1("").intern().equals(action)) {
                                        TLogger.d(TAG, StringDecoder._se_v1("").intern());
                                    }
                                }
                            } catch (Throwable e) {
                                TLogger.e(TAG, StringDecoder._se_v1("").intern(), e);
                                String errMsg = errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString();
                                SharePrefsUtil.setString(appContext, StringDecoder._se_v1("").intern(), errMsg);
                            }
                        }
                    });
                }
            };
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                // The three-argument overload with RECEIVER_EXPORTED exists only from API 33 and
                // lets broadcasts from other apps reach this receiver; older versions use the
                // plain overload.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(receiver, intentFilter);
                }
            } catch (Throwable e) {
                TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
                String errMsg = errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString();
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), errMsg);
            }
        }
    }

    @Override
    public void handleMessage(String newToken) {
    }

    /**
     * Shared handler for every callback proxy built by register, registerCallback and unregister;
     * it dispatches on the called method's name and returns null for every call.
     */
    public class CallbackProxyHandler implements InvocationHandler {

        @Override
        public Object invoke(Object o, Method method, Object[] objects) {
            String ERROR_KEY = StringDecoder._se_v1("").intern();
            // Guards against a null Method before getName is read.
            if (method == null) {
                return null;
            }
            String TAG = StringDecoder._se_v1("").intern();
            TLogger.d(TAG, StringDecoder._se_v1("").intern() + method);
            try {
                if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                    if (objects != null && objects.length > 0) {
                        try {
                            // A non-Integer first argument throws ClassCastException and a null
                            // one fails on unboxing at the comparison; the inner catch stores
                            // both.
                            Integer errorCode = (Integer) objects[0];
                            TLogger.i(TAG, StringDecoder._se_v1("").intern() + errorCode);
                            // Code 0 counts as success and triggers the follow-up
                            // registerCallback. Any other code, for example 3, is stored in
                            // errorLog.
                            if (errorCode == 0) {
                                registerCallback();
                            } else {
                                SharePrefsUtil.setString(context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern() + errorCode + StringDecoder._se_v1("").intern()).toString());
                            }
                        } catch (Throwable e) {
                            SharePrefsUtil.setString(context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
                        }
                    }
                } else if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                    if (objects != null && objects.length > 0) {
                        try {
                            Integer errorCode = (Integer) objects[0];
                            TLogger.i(TAG, StringDecoder._se_v1("").intern() + errorCode);
                        } catch (Throwable e) {
                            SharePrefsUtil.setString(context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
                        }
                    }
                }
            } catch (Throwable e) {
                TLogger.e(TAG, StringDecoder._se_v1("").intern(), e);
                SharePrefsUtil.setString(context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());

            }
            return null;
        }
    }

    /**
     * Runs after a zero success code. It loads a class and its callback type by name and passes a
     * fresh CallbackProxyHandler proxy to a static method. Failures are logged and stored, not
     * thrown.
     */
    public void registerCallback() {
        try {
            Class<?> clazz = Class.forName(StringDecoder._se_v1("").intern());
            Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
            clazz.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    new Class[]{callbackClass}).invoke(clazz, new Object[]{Proxy.newProxyInstance(clazz.getClassLoader(),
                    new Class[]{callbackClass},
                    new CallbackProxyHandler())});
        } catch (Throwable e) {
            TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
        }

    }

    @Override
    public void unregister(Context context) {
        String ERROR_KEY = StringDecoder._se_v1("").intern();
        // Only the in-memory token is checked, so without a prior register or getToken call in
        // this instance nothing is unregistered.
        if (!CommonUtils.isEmpty(token)) {
            // errorLog is created only by register, so it may still be null here.
            if (errorLog == null) {
                errorLog = new StringBuffer();
            }
            String TAG = StringDecoder._se_v1("").intern();
            TLogger.i(TAG, StringDecoder._se_v1("").intern());
            // Same lazy lookup as register, so unregister also works on an instance that never
            // registered.
            if (this.pushType == 0) {
                this.pushType = initPushClass();
            }
            // 两种推送类使用同一个注销方法名
            String unregisterMethod = StringDecoder._se_v1("").intern();
            try {
                if (pushType == 2) {
                    // Type 2 loads its classes by name again instead of using pushClass, and
                    // passes the current token plus a callback proxy.
                    Class<?> clazz = Class.forName(StringDecoder._se_v1("").intern());
                    Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
                    Method method = clazz.getDeclaredMethod(unregisterMethod,
                            new Class[]{String.class, callbackClass});
                    method.invoke(clazz, new Object[]{token, Proxy.newProxyInstance(clazz.getClassLoader(),
                            new Class[]{callbackClass},
                            new CallbackProxyHandler())});
                } else if (pushType == 3) {
                    // The factory receives the Context saved by register, while the preference
                    // clearing below uses this method's argument.
                    Object pushMgr = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class).invoke(pushClass, this.context);
                    pushClass.getDeclaredMethod(unregisterMethod, String.class, String.class).invoke(pushMgr, StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    // The error text, the stored token and the field are cleared only when a
                    // context is supplied, and only on the type 3 path.
                    if (context != null) {
                        SharePrefsUtil.setString(context.getApplicationContext(), ERROR_KEY, "");
                        SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
                        this.token = null;
                    }
                } else if (pushType == -1) {
                    TLogger.w(TAG, StringDecoder._se_v1("").intern());
                    SharePrefsUtil.setString(this.context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern()).toString());
                    // Like register, this throws so the catch records a second entry.
                    throw new Exception();
                }
            } catch (Throwable e) {
                TLogger.e(TAG, StringDecoder._se_v1("").intern(), e);
                SharePrefsUtil.setString(this.context, ERROR_KEY, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());

            }
        }
    }

    @Override
    public String getToken(Context context) {
        // The field is used first; when it is empty the stored value, or the empty default, is
        // read and cached in the field.
        if (CommonUtils.isEmpty(this.token)) {
            this.token = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return token;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Reports the channel as available in every case, whether or not either library class can
        // be loaded.
        return true;
    }

    @Override
    public int getState(Context context) {
        return 5;
    }

    @Override
    public String getInfo(Context context) {
        return "";
    }

    /**
     * Returns an extra ID only for type 3, caching it in the static PushChannelManager.extraInfo
     * so that all instances share it. A cached non-empty value skips reflection entirely.
     */
    public String fetchRegId(Context context) {
        if (pushType == 0) {
            pushType = initPushClass();
        }
        if (pushType == 3) {
            try {
                if (!TextUtils.isEmpty(PushChannelManager.extraInfo)) {
                    return PushChannelManager.extraInfo;
                }
                Class<?> pushClazz = Class.forName(StringDecoder._se_v1("").intern());
                Object pushMgr = pushClazz.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class).invoke(pushClazz, context);
                // A null manager or a null lookup result falls through to the empty return.
                if (pushMgr != null) {
                    Object extraInfo = pushClazz.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class).invoke(pushMgr, StringDecoder._se_v1("").intern());
                    if (extraInfo != null) {
                        PushChannelManager.extraInfo = extraInfo.toString();
                        return PushChannelManager.extraInfo;
                    }
                }
            } catch (Throwable e) {
                TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }
        }
        // Types 2 and -1, and any failure, give an empty string instead of null.
        return "";
    }

    /**
     * Builds a registration-result Intent aimed at this app's own package and passes it straight
     * to XGPushManager.onOtherPushRegister without broadcasting it.
     */
    private void sendRegisterBroadcast(String token) {
        try {
            // XGPushManager's context is used here, not the field, and without it nothing is sent.
            Context appContext = XGPushManager.getContext();
            if (appContext != null) {
                Intent intent = new Intent(StringDecoder._se_v1("").intern());
                // Both callers pass non-empty tokens, so this status extra is 0 on every current
                // path.
                intent.putExtra(StringDecoder._se_v1("").intern(), (token != null) ? 0 : -1);
                intent.putExtra(StringDecoder._se_v1("").intern(), token);
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                intent.putExtra(StringDecoder._se_v1("").intern(), 102);
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
            }
        } catch (Throwable e) {

        }

    }
}
