/*
 * Connects a push service that is reached only through reflection to the PushChannel contract. On
 * first use, createServiceInstance asks detectApiLevel to try three service class layouts and
 * caches the resulting level: 1, 2, 210 or 300, or -1 when none loads. Once a service object is
 * created it is kept, and register, unregister and isAvailable call its methods by name, with the
 * level choosing factory or constructor and method signatures. register hands the service a
 * dynamic proxy of its callback interface; CallbackHandler stores a new token, appends failure
 * codes to the shared errorLog buffer and broadcasts each register outcome inside the app package.
 */
package com.tencent.android.tpush.otherpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.BroadcastAgent;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ReflectPushClient extends PushChannel {
    /**
     * Collects error text across calls; register starts a fresh buffer, and each failure appends
     * to it and writes the whole buffer to shared preferences, so the stored value holds every
     * failure since the last register.
     */
    StringBuffer errorLog = new StringBuffer();
    private String token;
    /**
     * Created once in register and reused, so repeated registrations pass the service the same
     * callback object.
     */
    private Object callbackProxy = null;
    private Object serviceInstance = null;
    private boolean channelCreated = false;
    /**
     * Zero means not yet probed; createServiceInstance stores detectApiLevel's result here,
     * including -1, so a failed probe is never repeated for this instance.
     */
    private int apiLevel = 0;
    /**
     * Set by whichever loader succeeds; a loader can set serviceClass and then fail on
     * callbackClass, which is why the next loader overwrites both and the final fallback clears
     * them.
     */
    private Class<?> serviceClass = null;
    private Class<?> callbackClass = null;

    // Tries the current, the versioned and the legacy service classes in turn; -1 when none can be loaded.
    private int detectApiLevel() {
        int apiLevel;
        try {
            // Order matters: the first layout whose classes all load decides the level, so a
            // device with several layouts always gets the current one.
            apiLevel = loadCurrentClasses();
        } catch (Throwable currentFailure) {
            TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            try {
                apiLevel = checkVersionName();
            } catch (Throwable versionFailure) {
                TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                try {
                    apiLevel = loadLegacyClasses();
                } catch (Throwable legacyFailure) {
                    TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    // Both are cleared because a failed loader may already have assigned
                    // serviceClass before its callbackClass lookup threw.
                    this.serviceClass = null;
                    this.callbackClass = null;
                    TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    return -1;
                }
            }
        }
        return apiLevel;
    }

    private int loadLegacyClasses() throws ClassNotFoundException {
        this.serviceClass = Class.forName(StringDecoder._se_v1("").intern());
        this.callbackClass = Class.forName(StringDecoder._se_v1("").intern());
        TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        // Level 1 marks the legacy layout; register skips its debug-only call for it, since that
        // call needs apiLevel of at least 2.
        return 1;
    }

    private int loadCurrentClasses() throws ClassNotFoundException {
        this.serviceClass = Class.forName(StringDecoder._se_v1("").intern());
        this.callbackClass = Class.forName(StringDecoder._se_v1("").intern());
        TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        // Level 2 sends createServiceInstance down the static factory path and allows the
        // debug-only call in register.
        return 2;
    }

    private int checkVersionName() throws ClassNotFoundException {
        String tag = StringDecoder._se_v1("").intern();
        this.serviceClass = Class.forName(StringDecoder._se_v1("").intern());
        this.callbackClass = Class.forName(StringDecoder._se_v1("").intern());
        try {
            // Static no-argument method: reflection ignores the target argument for static
            // methods, so passing the class object is harmless here.
            String versionName = (String) this.serviceClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[0]).invoke(this.serviceClass, new Object[0]);
            TLogger.i(tag, StringDecoder._se_v1("").intern() + versionName);
            // Service versions at or above the reference version use level 300
            if (versionName != null && StringDecoder._se_v1("").intern().compareTo(versionName.toLowerCase()) <= 0) {
                return 300;
            }
        } catch (Throwable th) {
            TLogger.ww(tag, StringDecoder._se_v1("").intern() + th.getMessage());
        }
        // The classes did load, so the layout still counts as found even when the version could
        // not be read.
        return 210;
    }

    private Object createServiceInstance(Context context) {
        // Probing happens lazily on the first call from register, unregister or isAvailable,
        // whichever comes first.
        int level = this.apiLevel;
        if (level == 0) {
            level = detectApiLevel();
            this.apiLevel = level;
        }
        String tag = StringDecoder._se_v1("").intern();
        if (level == -1) {
            TLogger.ww(tag, StringDecoder._se_v1("").intern());
            return null;
        }
        if (this.serviceInstance == null) {
            try {
                // Levels 1 and 2 get the object from a static no-argument factory; levels 210 and
                // 300 construct it directly and then call a static (Context, boolean) method with
                // true.
                if (level != 210 && level != 300) {
                    this.serviceInstance = this.serviceClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[0]).invoke(this.serviceClass, new Object[0]);
                } else {
                    this.serviceInstance = this.serviceClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                    this.serviceClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class, Boolean.TYPE}).invoke(this.serviceClass, new Object[]{context, Boolean.TRUE});
                }
                TLogger.i(tag, StringDecoder._se_v1("").intern() + this.serviceInstance);
                return this.serviceInstance;
            } catch (InvocationTargetException e) {
                // The wrapped cause carries the service's own exception, so its message is logged
                // instead of the reflection wrapper's.
                Throwable cause = e.getCause();
                TLogger.ee(tag, StringDecoder._se_v1("").intern() + cause.getMessage());
                String prefix = StringDecoder._se_v1("").intern();
                StringBuffer stringBuffer = this.errorLog;
                stringBuffer.append(prefix + e.getLocalizedMessage());
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), stringBuffer.toString());
            } catch (Throwable th) {
                TLogger.ee(tag, StringDecoder._se_v1("").intern(), th);
            }
            // Reset after any failure so the next call tries creation again; apiLevel stays
            // cached, so only creation is retried, not probing.
            this.serviceInstance = null;
        }
        return this.serviceInstance;
    }

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void handleMessage(String str) {
    }

    @Override
    public void register(Context context) {
        // A fresh buffer per register means the stored error text covers only this attempt and the
        // failures reported after it.
        this.errorLog = new StringBuffer();
        // The notification channel is created at most once per instance on API 26 and later;
        // importance 4 is NotificationManager.IMPORTANCE_HIGH, and channelCreated is set only when
        // the manager exists, so a null manager leads to a retry on the next register.
        if (!this.channelCreated && Build.VERSION.SDK_INT >= 26) {
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder._se_v1("").intern());
                NotificationChannel notificationChannel = new NotificationChannel(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), 4);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                    this.channelCreated = true;
                    TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                }
            } catch (Throwable th) {
                TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), th);
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), (this.errorLog.append(StringDecoder._se_v1("").intern() + th.getLocalizedMessage())).toString());
            }
        }
        // Region and appKey are read from PushChannelManager's static fields and must be set
        // before register; if either is empty the error is logged and the service is never
        // touched.
        if (CommonUtils.isEmpty(PushChannelManager.region)) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        } else if (CommonUtils.isEmpty(PushChannelManager.appKey)) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        } else {
            Object service = createServiceInstance(context);
            if (service != null) {
                try {
                    TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + PushChannelManager.region + StringDecoder._se_v1("").intern() + PushChannelManager.appKey);
                    if (this.callbackProxy == null) {
                        // The proxy implements the callback interface using that interface's own
                        // class loader, and every call on it is routed to CallbackHandler.invoke.
                        this.callbackProxy = Proxy.newProxyInstance(this.callbackClass.getClassLoader(), new Class[]{this.callbackClass}, new CallbackHandler(context));
                    }
                    // The return value is ignored; the registration outcome reaches this class
                    // only through the callback proxy.
                    this.serviceClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class, String.class, String.class, this.callbackClass}).invoke(service, new Object[]{context, PushChannelManager.region, PushChannelManager.appKey, this.callbackProxy});
                    TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    // This debug-only call runs at levels 2, 210 and 300, never at legacy level 1,
                    // and only when PushChannelManager.debugMode is set.
                    if (this.apiLevel >= 2 && PushChannelManager.debugMode) {
                        this.serviceClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[0]).invoke(service, new Object[0]);
                    }
                } catch (Throwable e) {
                    TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
                    SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), (this.errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage())).toString());
                }
            }
        }
    }

    @Override
    public void unregister(Context context) {
        // The same preferences key is cleared on success and receives the error buffer on failure.
        String prefsKey = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        // Guards the appends in the catch block below.
        if (this.errorLog == null) {
            this.errorLog = new StringBuffer();
        }
        Object service = createServiceInstance(context);
        if (service != null) {
            try {
                this.serviceClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[0]).invoke(service, new Object[0]);
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                if (context != null) {
                    // Success clears two stored values and the cached token, so a later getToken
                    // reads preferences again.
                    SharePrefsUtil.setString(context.getApplicationContext(), prefsKey, "");
                    SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
                    this.token = null;
                }
            } catch (Throwable th) {
                TLogger.ee(tag, StringDecoder._se_v1("").intern() + th.getMessage());
                SharePrefsUtil.setString(context, prefsKey, (this.errorLog.append(StringDecoder._se_v1("").intern() + th.getLocalizedMessage())).toString());
            }
        }
    }

    @Override
    public String getToken(Context context) {
        // Preferences are read only while the cached token is empty; whatever comes back, "" by
        // default, becomes the cached value.
        if (CommonUtils.isEmpty(this.token)) {
            this.token = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return this.token;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Missing configuration is reported with the value 6 (the same value getState returns)
        // before the individual checks below log and return false.
        if (CommonUtils.isEmpty(PushChannelManager.region) || CommonUtils.isEmpty(PushChannelManager.appKey)) {
            CommonUtils.handleMissingConfig(context, 6);
        }
        boolean regionMissing = CommonUtils.isEmpty(PushChannelManager.region);
        String tag = StringDecoder._se_v1("").intern();
        if (regionMissing) {
            TLogger.ee(tag, StringDecoder._se_v1("").intern());
            return false;
        } else if (CommonUtils.isEmpty(PushChannelManager.appKey)) {
            TLogger.ee(tag, StringDecoder._se_v1("").intern());
            return false;
        } else {
            Object service = createServiceInstance(context);
            if (service != null) {
                boolean booleanValue = false;
                try {
                    String methodName = StringDecoder._se_v1("").intern();
                    // Level 210 calls the availability check without arguments; every other level
                    // passes the context.
                    if (this.apiLevel == 210) {
                        if (((Boolean) this.serviceClass.getDeclaredMethod(methodName, new Class[0]).invoke(service, new Object[0])).booleanValue()) {
                            booleanValue = true;
                        }
                    } else {
                        Class<?> cls = this.serviceClass;
                        if (((Boolean) cls.getDeclaredMethod(methodName, new Class[]{Context.class}).invoke(service, new Object[]{context})).booleanValue()) {
                            booleanValue = true;
                        }
                    }
                    if (!booleanValue) {
                        TLogger.ee(tag, StringDecoder._se_v1("").intern());
                    }
                    return booleanValue;
                } catch (InvocationTargetException e) {
                    // Unlike the other failure branch, this one does not return here and reaches
                    // the final return false.
                    TLogger.ee(tag, StringDecoder._se_v1("").intern() + e.getCause().getMessage());
                } catch (Throwable th) {
                    TLogger.ee(tag, StringDecoder._se_v1("").intern(), th);
                    return false;
                }
            }
            return false;
        }
    }

    @Override
    public int getState(Context context) {
        // Returns the constant 6 whatever the context.
        return 6;
    }

    @Override
    public String getInfo(Context context) {
        return "";
    }

    // Receives the register and unregister results of the reflected service.
    public class CallbackHandler implements InvocationHandler {
        private Context context;

        public CallbackHandler(Context context) {
            this.context = context;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // A null method yields null; every other call returns the Method object itself.
            if (method == null) {
                return null;
            }
            // The handler tells the two callbacks apart by name: the register result carries an
            // int code and a String, and the unregister result carries an int code; calls to any
            // other method do nothing.
            boolean isRegisterResult = method.getName().equals(StringDecoder._se_v1("").intern());
            String errorSuffix = StringDecoder._se_v1("").intern();
            String errorKey = StringDecoder._se_v1("").intern();
            String codePrefix = StringDecoder._se_v1("").intern();
            String tag = StringDecoder._se_v1("").intern();
            if (isRegisterResult) {
                if (args != null && args.length >= 2) {
                    // The casts expect an Integer code first and a String result second; any other
                    // argument types throw out of the handler.
                    int intValue = ((Integer) args[0]).intValue();
                    String result = (String) args[1];
                    // A non-zero code is a failure: for code 5, the text codePrefix + "5" +
                    // errorSuffix is appended to errorLog and the whole buffer is saved.
                    if (intValue != 0) {
                        TLogger.ww(tag, StringDecoder._se_v1("").intern() + intValue + StringDecoder._se_v1("").intern() + result);
                        StringBuffer stringBuffer = ReflectPushClient.this.errorLog;
                        SharePrefsUtil.setString(this.context, errorKey, stringBuffer.append(codePrefix + intValue + errorSuffix).toString());
                    } else {
                        TLogger.ii(tag, StringDecoder._se_v1("").intern() + result);
                        // A new token is saved only when it is non-empty and differs from
                        // getToken's value, which may load the stored token first, so an unchanged
                        // token is never rewritten.
                        if (!CommonUtils.isEmpty(result) && !result.equals(ReflectPushClient.this.getToken(this.context))) {
                            ReflectPushClient.this.token = result;
                            SharePrefsUtil.setString(this.context, StringDecoder._se_v1("").intern(), ReflectPushClient.this.token);
                        }
                        String report = codePrefix + intValue + StringDecoder._se_v1("").intern();
                        PushChannelManager.saveStringIfChanged(this.context, tag, report);
                    }
                    // The broadcast goes out for both success and failure and is limited to this
                    // app's package by setPackage; its extras hold the code, the result and the
                    // constants 1 and 105.
                    String action = StringDecoder._se_v1("").intern();
                    try {
                        Intent intent = new Intent(action);
                        intent.putExtra(StringDecoder._se_v1("").intern(), intValue);
                        intent.putExtra(StringDecoder._se_v1("").intern(), result);
                        intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                        intent.putExtra(StringDecoder._se_v1("").intern(), 105);
                        intent.setPackage(this.context.getPackageName());
                        BroadcastAgent.sendBroadcast(this.context, intent);
                    } catch (Throwable th) {
                        TLogger.w(tag, StringDecoder._se_v1("").intern() + th.getMessage());
                    }
                }
            } else if (method.getName().equals(StringDecoder._se_v1("").intern()) && args != null && args.length >= 1) {
                int code = ((Integer) args[0]).intValue();
                if (code == 0) {
                    TLogger.ii(tag, StringDecoder._se_v1("").intern());
                } else {
                    TLogger.ww(tag, StringDecoder._se_v1("").intern() + code);
                    SharePrefsUtil.setString(this.context, errorKey, ReflectPushClient.this.errorLog.append(codePrefix + code + errorSuffix).toString());
                }
            }
            return method;
        }
    }
}
