/*
 * Connects the app to a push library that is reached only through reflection: each call looks up a
 * class and method by name at run time, so the channel works only when that library is on the
 * class path, and failures are logged rather than thrown. register and getToken need the shared
 * PushChannelManager.pushToken and account to be non-empty, and isAvailable reports false when
 * either is empty. getToken reads the library's token, keeps it in the cachedToken field and in
 * shared preferences, and reports it through sendRegisterResult; unregister empties both.
 * Reflection failures are appended to the errorLog buffer and saved to shared preferences under
 * one key.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGMiPushSubscribeCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.Util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherPushChannel extends PushChannel {

    /**
     * Static, so the 3000 ms throttle in sendRegisterResult is shared by every instance in the
     * process; starting at 0 lets the first send through.
     */
    private static long lastBroadcastTime = 0;//注册结果的广播3秒内忽略

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        String errorLogKey = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();

        // Both credential checks return before errorLog is replaced, so a call without credentials
        // leaves the previous failure log as it was.
        if (CommonUtils.isEmpty(PushChannelManager.pushToken)) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        if (CommonUtils.isEmpty(PushChannelManager.account)) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        // A new buffer per registration attempt means the saved error entry starts over here,
        // whereas unregister and getToken create a buffer only when none exists and otherwise keep
        // appending.
        errorLog = new StringBuffer();

        // 仅在主进程中注册
        if (Util.isMainProcess(context)) {
            try {
                Class<?> clsForName = Class.forName(StringDecoder._se_v1("").intern());
                Class<?>[] paramTypes = {Context.class, String.class, String.class};
                // A missing class or a missing (Context, String, String) signature is caught by
                // the Throwable branch; only an exception thrown by the looked-up method itself
                // reaches the InvocationTargetException branch.
                Method method = clsForName.getMethod(StringDecoder._se_v1("").intern(), paramTypes);
                TLogger.i(logTag, StringDecoder._se_v1("").intern() + PushChannelManager.pushToken + StringDecoder._se_v1("").intern() + PushChannelManager.account);
                method.invoke(clsForName, context, PushChannelManager.pushToken, PushChannelManager.account);
                TLogger.ii(logTag, StringDecoder._se_v1("").intern());
            } catch (InvocationTargetException e) {
                // The cause is what the looked-up method threw, so its message is the library's
                // own; the saved entry uses the wrapper's localized message instead.
                Throwable targetException = e.getCause();
                TLogger.ee(logTag, StringDecoder._se_v1("").intern() + targetException.getMessage());
                // The whole buffer is written each time, so the stored value is the running
                // concatenation of failures since the buffer was created.
                SharePrefsUtil.setString(context, errorLogKey, errorLog.append(StringDecoder._se_v1("").intern()).append(e.getLocalizedMessage()).toString());
            } catch (Throwable e) {
                TLogger.ee(logTag, StringDecoder._se_v1("").intern(), e);
                SharePrefsUtil.setString(context, errorLogKey, errorLog.append(StringDecoder._se_v1("").intern()).append(e.getLocalizedMessage()).toString());
            }
        }

    }

    /**
     * Results reach callback in two ways: input errors give -600, a missing class or method gives
     * -10001, and any other throwable gives -900, each with a null map; after a successful call,
     * the outcome arrives later through the proxy. With a null callback nothing is reported, only
     * logged.
     */
    public void subscribeTags(Context context, ArrayList<String> tags, final XGMiPushSubscribeCallback callback) {
        String logTag = StringDecoder._se_v1("").intern();

        if (callback == null) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        if (context == null) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern());
            callback.onResult(-600, null);
            return;
        }

        // An empty list is rejected like null, e.g. a new ArrayList with no elements gives
        // onResult(-600, null).
        if (tags == null || tags.isEmpty()) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern());
            callback.onResult(-600, null);
            return;
        }


        try {
            Class<?> clsForName = Class.forName(StringDecoder._se_v1("").intern());
            Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
            // The third parameter type is the library's own callback interface, loaded by name, so
            // it cannot be implemented directly here and is built as a dynamic proxy below.
            Class<?>[] paramTypes = {Context.class, ArrayList.class, callbackClass};

            // 代理回调，把结果转换成 Map 后交给调用方
            Object param2 = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class<?>[]{callbackClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    // Only the interface method with this one name is handled; any other method
                    // called on the proxy does nothing and returns null.
                    if (StringDecoder._se_v1("").intern().equals(method.getName())) {
                        String handlerTag = StringDecoder._se_v1("").intern();
                        if (args != null && args.length >= 2) {
                            // The first argument is unboxed to int and the second cast to Bundle,
                            // so the library must call back with those types; the overall code is
                            // passed on unchanged next to the parsed map, which may be null.
                            int errorCode = (int) args[0];
                            Bundle data = (Bundle) args[1];
                            Map<String, Integer> subResult = parseResults(errorCode, data);
                            TLogger.ii(handlerTag, StringDecoder._se_v1("").intern() + errorCode + StringDecoder._se_v1("").intern() + subResult);
                            callback.onResult(errorCode, subResult);

                        } else {
                            // Fewer than two arguments are only logged, so callback is not invoked
                            // for that result.
                            TLogger.ee(handlerTag, StringDecoder._se_v1("").intern() + (args == null ? StringDecoder._se_v1("").intern() : String.valueOf(args.length)) + StringDecoder._se_v1("").intern());
                        }
                    }
                    return null;
                }
            });
            Method method = clsForName.getMethod(StringDecoder._se_v1("").intern(), paramTypes);
            // The null receiver means the looked-up method has to be static for the call to
            // succeed.
            method.invoke(null, context, tags, param2);
            TLogger.ii(logTag, StringDecoder._se_v1("").intern() + tags);
        } catch (ClassNotFoundException e) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern() + e.getMessage());
            callback.onResult(-10001, null);
        } catch (NoSuchMethodException e) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern() + e.getMessage());
            callback.onResult(-10001, null);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getCause();
            TLogger.ee(logTag, StringDecoder._se_v1("").intern() + (targetException != null ? targetException.getMessage() : e.getMessage()));
            callback.onResult(-900, null);
        } catch (Throwable e) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern(), e);
            callback.onResult(-900, null);
        }
    }

    /**
     * 解析订阅结果，返回 tag 与处理码的映射
     *
     * @param errorCode 总体的错误码
     * @param data      含有各 tag 处理结果的 JSON 数组
     * @return Map<tag, code>，解析失败时为 null
     */
    private Map<String, Integer> parseResults(int errorCode, Bundle data) {
        // Entries without a tag are skipped, a missing code becomes -100, and a later entry with
        // the same tag overwrites an earlier one; e.g. one entry with tag "a" and code 0 plus one
        // with tag "b" and no code gives {a=0, b=-100}.
        final String NEW_CODE = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        if (data == null) {
            TLogger.ww(logTag, StringDecoder._se_v1("").intern() + errorCode);
            return null;
        }

        String jsonArray = data.getString(StringDecoder._se_v1("").intern());
        if (TextUtils.isEmpty(jsonArray)) {
            TLogger.ww(logTag, StringDecoder._se_v1("").intern() + errorCode);
            return null;
        }

        Map<String, Integer> resultMap = new HashMap<String, Integer>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {

                // 获取每个tag的处理结果码
                JSONObject jsonObj = array.getJSONObject(i);

                // The empty default makes an absent tag and an empty tag the same case.
                String tag = jsonObj.optString(StringDecoder._se_v1("").intern(), "");
                if (TextUtils.isEmpty(tag)) {
                    TLogger.ww(logTag, StringDecoder._se_v1("").intern() + i);
                    continue;
                }

                // A missing code is only warned about; the entry is still stored with the default
                // below.
                if (!jsonObj.has(NEW_CODE)) {
                    TLogger.ww(logTag, StringDecoder._se_v1("").intern() + tag + StringDecoder._se_v1("").intern());
                }

                // tag 对应的处理码
                int tagCode = jsonObj.optInt(NEW_CODE, -100);
                resultMap.put(tag, tagCode);
            }

        } catch (Throwable e) {
            // Any malformed element, e.g. a non-object entry that makes getJSONObject throw,
            // discards the partial map and returns null.
            TLogger.ee(logTag, StringDecoder._se_v1("").intern() + errorCode, e);
            return null;
        }

        return resultMap;
    }

    // 发送注册结果
    private void sendRegisterResult(String token) {
        // Builds a registration-result Intent limited to the app's own package and hands it to
        // XGPushManager.onOtherPushRegister; the result extra is 0 for a non-null token and -1 for
        // null, and the other extras are fixed values.
        try {
            if (XGPushManager.getContext() != null) {
                long now = System.currentTimeMillis();
                // Calls within 3000 ms of the last send are dropped: after a send at t=10000, a
                // call at t=12500 is ignored and one at t=13001 goes through. The timestamp is set
                // before sending, so a failed send still starts a new window.
                if (now - lastBroadcastTime > 3000) {
                    lastBroadcastTime = now;
                    Intent intent = new Intent(StringDecoder._se_v1("").intern());
                    intent.putExtra(StringDecoder._se_v1("").intern(), token != null ? 0 : -1);
                    intent.putExtra(StringDecoder._se_v1("").intern(), token);
                    intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                    intent.putExtra(StringDecoder._se_v1("").intern(), 103);
                    intent.setPackage(XGPushManager.getContext().getPackageName());
                    intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                    XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * In-memory token copy; getCachedToken falls back to shared preferences only while it is
     * empty, and handleMessage, getToken and unregister overwrite it.
     */
    String cachedToken;

    private String getCachedToken(Context context) {
        // Preferences are read only while the field is empty, so once set the field takes
        // precedence over the stored value.
        if (CommonUtils.isEmpty(cachedToken)) {
            cachedToken = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return cachedToken;
    }

    @Override
    public void handleMessage(String token) {
        // Only the memory copy changes here; preferences keep the older value until getToken
        // stores a new one.
        cachedToken = token;
    }

    /**
     * Failure log shared by register, unregister and getToken; register replaces it, the other two
     * reuse it.
     */
    StringBuffer errorLog;

    @Override
    public void unregister(Context context) {
        // Invokes a looked-up method taking only a Context; on success with a non-null context,
        // the saved error entry and the saved token are emptied and the in-memory token dropped,
        // so a later getToken finds no old token.
        String errorLogKey = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();

        if (errorLog == null) {
            errorLog = new StringBuffer();
        }

        try {
            Class<?> clsForName = Class.forName(StringDecoder._se_v1("").intern());
            Class<?>[] paramTypes = {Context.class};
            Method method = clsForName.getMethod(StringDecoder._se_v1("").intern(), paramTypes);
            method.invoke(clsForName, context);
            TLogger.ii(logTag, StringDecoder._se_v1("").intern());
            if (context != null) {
                SharePrefsUtil.setString(context.getApplicationContext(), errorLogKey, "");
                SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
                cachedToken = null;
            }
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getCause();
            TLogger.ee(logTag, StringDecoder._se_v1("").intern() + targetException.getMessage());
            SharePrefsUtil.setString(context, errorLogKey, errorLog.append(StringDecoder._se_v1("").intern()).append(e.getLocalizedMessage()).toString());
        } catch (Throwable e) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern() + e);
            SharePrefsUtil.setString(context, errorLogKey, errorLog.append(StringDecoder._se_v1("").intern()).append(e.getLocalizedMessage()).toString());
        }
    }

    @Override
    public String getToken(Context context) {
        // Returns the library's token when it is non-empty and differs from the cached one,
        // storing it in memory and preferences; otherwise returns the cached token, which may be
        // empty. E.g. cached "x" with a library result of "" gives "x"; a result of "y" gives "y"
        // and stores it. Any failure returns "".
        String errorLogKey = StringDecoder._se_v1("").intern();

        String result = "";

        String logTag = StringDecoder._se_v1("").intern();
        if (CommonUtils.isEmpty(PushChannelManager.pushToken)) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern());
            return "";
        }

        if (CommonUtils.isEmpty(PushChannelManager.account)) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern());
            return "";
        }

        if (errorLog == null) {
            errorLog = new StringBuffer();
        }

        try {
            Class<?> clsForName = Class.forName(StringDecoder._se_v1("").intern());
            Class<?>[] paramTypes = {Context.class};
            Method method = clsForName.getMethod(StringDecoder._se_v1("").intern(), paramTypes);
            Object invoke = method.invoke(clsForName, context);
            // This local shadows the field, so the assignment below has to go through
            // this.cachedToken.
            String cachedToken = getCachedToken(context);
            if (invoke != null && !CommonUtils.isEmpty(invoke.toString()) && !invoke.toString().equals(cachedToken)) {
                this.cachedToken = invoke.toString();
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), invoke.toString());
                result = this.cachedToken;
            } else {
                result = cachedToken;
            }
            // The broadcast follows any non-empty library token, changed or not, and
            // sendRegisterResult's 3000 ms throttle limits repeats.
            if (invoke != null && !CommonUtils.isEmpty(invoke.toString())) {
                // 发送注册成功广播
                sendRegisterResult(invoke.toString());
            }
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getCause();
            TLogger.ee(logTag, StringDecoder._se_v1("").intern() + targetException.getMessage());
            SharePrefsUtil.setString(context, errorLogKey, errorLog.append(StringDecoder._se_v1("").intern()).append(e.getLocalizedMessage()).toString());
        } catch (Throwable e) {
            TLogger.ee(logTag, StringDecoder._se_v1("").intern(), e);
            SharePrefsUtil.setString(context, errorLogKey, errorLog.append(StringDecoder._se_v1("").intern()).append(e.getLocalizedMessage()).toString());
        }

        return result;
    }

    @Override
    public boolean isAvailable(Context context) {

        // When either credential is empty, state is reset and the cache cleared before false is
        // returned; both must be non-empty for true.
        if (CommonUtils.isEmpty(PushChannelManager.pushToken) || CommonUtils.isEmpty(PushChannelManager.account)) {
            CommonUtils.resetState(context, 1);
        }

        if (CommonUtils.isEmpty(PushChannelManager.pushToken) || CommonUtils.isEmpty(PushChannelManager.account)) {
            CommonUtils.clearCache(context);
        }

        if (CommonUtils.isEmpty(PushChannelManager.pushToken)) {
            return false;
        }

        if (CommonUtils.isEmpty(PushChannelManager.account)) {
            return false;
        }

        return true;
    }

    @Override
    public int getState(Context context) {
        // Returns 1 regardless of the context or of whether registration happened.
        return 1;
    }

    @Override
    public String getInfo(Context context) {
        // Returns the string form of a looked-up method's result for this context, or "" when it
        // is null, empty or the call fails; unlike getToken it checks no credentials and caches
        // nothing.
        Object result = null;

        try {
            Class<?> c = Class.forName(StringDecoder._se_v1("").intern());
            Class<?>[] cl = {Context.class};
            Method method = c.getMethod(StringDecoder._se_v1("").intern(), cl);
            result = method.invoke(c, context);
            if (result != null) {
                String token = result.toString();
                if (!TextUtils.isEmpty(token)) {
                    return token;
                }
            }
        } catch (Throwable e) {
            String msg = StringDecoder._se_v1("").intern() + e;
            TLogger.e(StringDecoder._se_v1("").intern(), msg);
        }
        return "";
    }

}
