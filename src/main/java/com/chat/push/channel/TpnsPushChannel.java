/*
 * Picks the real TPNS transport only when the app's manifest carries a non-empty meta-data value
 * under one of two keys; otherwise it falls back to the mock transport. TpnsPushTransport
 * registers only from the main process. When Google Play Services is available it first enables
 * other push, then calls XGPushManager.registerPush. The token from that callback goes to the
 * channel callback, and on to SelfBuiltPushChannel.onToken, which reports it to PushModel.
 */
package com.chat.push.channel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 腾讯云移动推送服务(TPNS)通道。TPNS 可用时用 {@link TpnsPushTransport} 作为底层传输,
 * 否则使用 {@link SelfBuiltPushChannel.MockSelfBuiltTransport}。
 */
public class TpnsPushChannel extends SelfBuiltPushChannel {

    private static final String TAG = "";

    /** TPNS SDK 是否已集成到工程。 */
    public static final boolean TPNS_INTEGRATED = true;

    public TpnsPushChannel(Context context) {
        // A null context stays null here, so isTpnsReady returns false and the mock transport is
        // chosen.
        super(createTransport(context == null ? null : context.getApplicationContext()));
    }

    private static SelfBuiltTransport createTransport(Context context) {
        if (!isTpnsReady(context)) {
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return new MockSelfBuiltTransport();
        }
        return new TpnsPushTransport();
    }

    /**
     * 根据 AndroidManifest 中的 meta-data 判断 TPNS 是否可用于注册。
     */
    public static boolean isTpnsReady(Context context) {
        if (context == null) return false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // The first key is looked up first; the second key is read only when the first is
                // absent.
                Object value = appInfo.metaData.get(StringDecoder._se_v1("").intern());
                if (value == null) {
                    value = appInfo.metaData.get(StringDecoder._se_v1("").intern());
                }
                // String.valueOf accepts non-string meta-data such as numbers. A value present but
                // empty as text still counts as not ready.
                return value != null && !TextUtils.isEmpty(String.valueOf(value));
            }
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
        // Reached when metadata is missing or the lookup throws, for example when the package is
        // not found, so any doubt means not ready.
        return false;
    }

    /** 业务层拿到 TPNS token 时调用,等同于 {@link PushChannel#onToken(String)}。 */
    public static void reportToken(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) return;
        try {
            // This builds a fresh channel, which runs createTransport and may construct a
            // TpnsPushTransport without registering it. Only onToken runs, so the token is
            // reported to PushModel with no SDK registration.
            new TpnsPushChannel(context.getApplicationContext()).onToken(token);
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * 真实 TPNS 的传输实现。
     */
    public static class TpnsPushTransport implements SelfBuiltTransport {

        /** 判断 Google Play Services 是否可用。 */
        private static boolean isGmsAvailable(Context context) {
            if (context == null) return false;
            try {
                // Only ConnectionResult.SUCCESS counts as available; any other status, or an
                // exception from the library, yields false.
                return GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            } catch (Exception ignored) {
                return false;
            }
        }

        /**
         * 判断是否主进程。无法判断时视为主进程。
         */
        private static boolean isMainProcess(Context context) {
            // Finds the entry for the current pid and compares its process name with the package
            // name, which Android uses as the default name of an app's main process.
            try {
                int pid = android.os.Process.myPid();
                ActivityManager am = (ActivityManager)
                        context.getSystemService(StringDecoder._se_v1("").intern());
                // A null ActivityManager or process list, a pid missing from the list, or an
                // exception all end in true, so registration is attempted rather than skipped.
                if (am == null || am.getRunningAppProcesses() == null) return true;
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return TextUtils.equals(info.processName, context.getPackageName());
                    }
                }
            } catch (Exception e) {
                Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            }
            return true;
        }

        @Override
        public void register(Context context, final TransportCallback callback) {
            // With a null context or callback the method returns silently, and no token is ever
            // delivered.
            if (context == null || callback == null) return;
            Context appContext = context.getApplicationContext();
            boolean mainProcess = isMainProcess(appContext);
            String tag = StringDecoder._se_v1("").intern();
            // Secondary processes return before registerPush, so only the main process registers
            // with TPNS.
            if (!mainProcess) {
                Log.i(tag, StringDecoder._se_v1("").intern());
                return;
            }
            try {
                if (isGmsAvailable(appContext)) {
                    // Google Play Services 可用时开启 enableOtherPush。
                    try {
                        // A failure here is only logged, and registration continues with
                        // registerPush below.
                        XGPushConfig.enableOtherPush(appContext, true);
                        Log.i(tag, StringDecoder._se_v1("").intern());
                    } catch (Exception e) {
                        Log.w(tag, StringDecoder._se_v1("").intern(), e);
                    }
                } else {
                    Log.i(tag, StringDecoder._se_v1("").intern());
                }
                XGPushManager.registerPush(appContext, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // The token is taken from the success data first; when that is null or
                        // empty, XGPushConfig.getToken is read as a second source.
                        String token = data == null ? null : String.valueOf(data);
                        boolean empty = TextUtils.isEmpty(token);
                        String callbackTag = StringDecoder._se_v1("").intern();
                        if (empty) {
                            try {
                                token = XGPushConfig.getToken(appContext);
                            } catch (Exception e) {
                                Log.w(callbackTag, StringDecoder._se_v1("").intern(), e);
                            }
                        }
                        // Only a non-empty token reaches the callback; otherwise a warning is
                        // logged and no retry is scheduled.
                        if (!TextUtils.isEmpty(token)) {
                            callback.onToken(token);
                        } else {
                            Log.w(callbackTag, StringDecoder._se_v1("").intern());
                        }
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        // onFail only logs errCode and msg. Because transport.register returned
                        // normally, the owning channel stays marked registered, and its later
                        // register calls are no-ops until unregister.
                        String detail = StringDecoder._se_v1("").intern() + errCode
                                + StringDecoder._se_v1("").intern() + msg;
                        Log.w(StringDecoder._se_v1("").intern(), detail);
                    }
                });
            } catch (Exception e) {
                Log.w(tag, StringDecoder._se_v1("").intern(), e);
            }
        }

        @Override
        public void unregister(Context context) {
            if (context == null) return;
            try {
                // Uses the application context, matching the context registration used.
                XGPushManager.unregisterPush(context.getApplicationContext());
            } catch (Exception e) {
                Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            }
        }
    }
}
