/*
 * Drives an external push SDK through reflection, passing it the device and session identifiers
 * held statically on PushChannelManager. register and getToken stop early when either identifier
 * is empty, while unregister calls the SDK whatever their values. getToken asks the SDK for a
 * token and compares it with a copy cached in memory and in shared preferences, saving it when it
 * changed. It then hands any non-empty token to reportResult. Reflection failures are appended to
 * errorLog and the whole log is stored in shared preferences, while isAvailable records an error
 * and falls back to the default channel when an identifier is missing.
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
import com.tencent.tpns.baseapi.base.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MeizuChannel
  extends PushChannel
{
  /**
   * Static, so the 5-second window is shared by every instance; starting at 0 lets the first
   * report through.
   */
  private static long lastSendTime = 0L;
  /**
   * In-memory copy of the stored token; null or empty makes getCachedToken read shared preferences
   * again.
   */
  String cachedToken;
  /**
   * Failure text accumulates here and the whole buffer is written on each failure, so the stored
   * value grows until register replaces the buffer.
   */
  StringBuffer errorLog;
  
  // Forwards the token to XGPushManager, at most once every 5 seconds.
  private void reportResult(String paramString)
  {
    try
    {
      if (XGPushManager.getContext() != null)
      {
        long l = System.currentTimeMillis();
        // Example: last send at 10,000 ms and now 14,000 gives 4,000, not over 5,000, so the token
        // is dropped and not retried; at 15,001 it goes through.
        if (l - lastSendTime > 5000L)
        {
          // Stamped before the intent is built, so a failure later in this block still uses up the
          // window.
          lastSendTime = l;
          Intent localIntent = new Intent(StringDecoder._se_v1("").intern());
          int i;
          // Status is 200 for a token and -1 for null; getToken only passes non-empty tokens, so
          // its calls always send 200.
          if (paramString != null) {
            i = 200;
          } else {
            i = -1;
          }
          localIntent.putExtra(StringDecoder._se_v1("").intern(), i);
          localIntent.putExtra(StringDecoder._se_v1("").intern(), paramString);
          localIntent.putExtra(StringDecoder._se_v1("").intern(), 1);
          localIntent.putExtra(StringDecoder._se_v1("").intern(), 106);
          // Limits delivery of the intent to this application's own package.
          localIntent.setPackage(XGPushManager.getContext().getPackageName());
          localIntent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
          localIntent.putExtra(StringDecoder._se_v1("").intern(), 1);
          XGPushManager.onOtherPushRegister(XGPushManager.getContext(), localIntent);
          return;
        }
      }
    }
    catch (Throwable localThrowable) {}
  }
  
  private String getCachedToken(Context paramContext)
  {
    // The default is an empty string, so with nothing stored the field stays empty and preferences
    // are read again on every call.
    if (CommonUtils.isEmpty(cachedToken)) {
      cachedToken = SharePrefsUtil.getString(paramContext, StringDecoder._se_v1("").intern(), "");
    }
    return cachedToken;
  }
  
  @Override
  public String getName()
  {
    return StringDecoder._se_v1("").intern();
  }
  
  @Override
  public void register(Context paramContext)
  {
    String str1 = StringDecoder._se_v1("").intern();
    // A missing identifier returns before errorLog is created, leaving any earlier buffer
    // untouched.
    boolean bool = CommonUtils.isEmpty(PushChannelManager.deviceId);
    String str2 = StringDecoder._se_v1("").intern();
    if (bool)
    {
      TLogger.ee(str2, StringDecoder._se_v1("").intern());
      return;
    }
    if (CommonUtils.isEmpty(PushChannelManager.sessionId))
    {
      TLogger.ee(str2, StringDecoder._se_v1("").intern());
      return;
    }
    // Each register call that passes both checks starts a fresh buffer, dropping earlier failure
    // text from memory.
    errorLog = new StringBuffer();
    // Outside the main process nothing is registered, but the buffer has already been reset.
    if (!Util.isMainProcess(paramContext)) {
      return;
    }
    TLogger.ii(str2, StringDecoder._se_v1("").intern() + PushChannelManager.deviceId + StringDecoder._se_v1("").intern() + PushChannelManager.sessionId);
    try
    {
      Class localClass = Class.forName(StringDecoder._se_v1("").intern());
      // The SDK method is called with the Class object as receiver, which only works when that
      // method is static; it takes the context and both identifiers.
      localClass.getMethod(StringDecoder._se_v1("").intern(), new Class[] { Context.class, String.class, String.class }).invoke(localClass, new Object[] { paramContext, PushChannelManager.deviceId, PushChannelManager.sessionId });
      TLogger.ii(str2, StringDecoder._se_v1("").intern());
      return;
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      // The log shows the wrapped cause's message, while the stored text uses the wrapper's
      // localized message.
      Throwable localThrowable = localInvocationTargetException.getCause();
      TLogger.ee(str2, StringDecoder._se_v1("").intern() + localThrowable.getMessage());
      SharePrefsUtil.setString(paramContext, str1, errorLog.append(StringDecoder._se_v1("").intern() + localInvocationTargetException.getLocalizedMessage()).toString());
      return;
    }
    catch (Throwable localThrowable)
    {
      TLogger.ee(str2, StringDecoder._se_v1("").intern(), localThrowable);
      SharePrefsUtil.setString(paramContext, str1, errorLog.append(StringDecoder._se_v1("").intern() + localThrowable.getLocalizedMessage()).toString());
    }
  }
  
  @Override
  public void handleMessage(String paramString) {}
  
  @Override
  public void unregister(Context paramContext)
  {
    String str1 = StringDecoder._se_v1("").intern();
    String str2 = StringDecoder._se_v1("").intern();
    // No identifier check here, so the SDK may receive empty values.
    if (errorLog == null) {
      errorLog = new StringBuffer();
    }
    try
    {
      Class localClass = Class.forName(StringDecoder._se_v1("").intern());
      Method localMethod = localClass.getMethod(StringDecoder._se_v1("").intern(), new Class[] { Context.class, String.class, String.class });
      TLogger.i(str2, StringDecoder._se_v1("").intern() + PushChannelManager.deviceId + StringDecoder._se_v1("").intern() + PushChannelManager.sessionId);
      localMethod.invoke(localClass, new Object[] { paramContext, PushChannelManager.deviceId, PushChannelManager.sessionId });
      TLogger.ii(str2, StringDecoder._se_v1("").intern());
      // Stored state is cleared only after the SDK call returns and only with a context: the error
      // key, the token key and the memory copy, so the next getCachedToken reads an empty string.
      if (paramContext != null)
      {
        SharePrefsUtil.setString(paramContext.getApplicationContext(), str1, "");
        SharePrefsUtil.setString(paramContext.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
        cachedToken = null;
      }
      return;
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      Throwable localThrowable = localInvocationTargetException.getCause();
      TLogger.ee(str2, StringDecoder._se_v1("").intern() + localThrowable.getMessage());
      SharePrefsUtil.setString(paramContext, str1, errorLog.append(StringDecoder._se_v1("").intern() + localInvocationTargetException.getLocalizedMessage()).toString());
      return;
    }
    catch (Throwable localThrowable)
    {
      TLogger.ee(str2, StringDecoder._se_v1("").intern() + localThrowable);
      SharePrefsUtil.setString(paramContext, str1, errorLog.append(StringDecoder._se_v1("").intern() + localThrowable.getLocalizedMessage()).toString());
    }
  }
  
  @Override
  public String getToken(Context paramContext)
  {
    String str1 = StringDecoder._se_v1("").intern();
    boolean bool = CommonUtils.isEmpty(PushChannelManager.deviceId);
    // Stays empty when reflection fails before a token is chosen, so callers get "" on most
    // failures.
    String str2 = "";
    String str3 = StringDecoder._se_v1("").intern();
    if (bool)
    {
      TLogger.ee(str3, StringDecoder._se_v1("").intern());
      return "";
    }
    if (CommonUtils.isEmpty(PushChannelManager.sessionId))
    {
      TLogger.ee(str3, StringDecoder._se_v1("").intern());
      return "";
    }
    if (errorLog == null) {
      errorLog = new StringBuffer();
    }
    try
    {
      Class localClass = Class.forName(StringDecoder._se_v1("").intern());
      Method localMethod = localClass.getMethod(StringDecoder._se_v1("").intern(), new Class[] { Context.class });
      Object localObject = localMethod.invoke(localClass, new Object[] { paramContext });
      String str4 = getCachedToken(paramContext);
      // Example: the SDK returns "abc" and the cache holds "xyz", so "abc" is stored and returned;
      // a null or empty result, or "xyz" again, returns the cached value without writing.
      if ((localObject != null) && (!CommonUtils.isEmpty(localObject.toString())) && (!localObject.toString().equals(str4)))
      {
        cachedToken = localObject.toString();
        SharePrefsUtil.setString(paramContext, StringDecoder._se_v1("").intern(), localObject.toString());
        str2 = cachedToken;
      }
      else
      {
        str2 = str4;
      }
      // Reporting follows every non-empty SDK result, changed or not, so only the throttle in
      // reportResult limits it.
      if ((localObject != null) && (!CommonUtils.isEmpty(localObject.toString()))) {
        reportResult(localObject.toString());
      }
      return str2;
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      Throwable localThrowable = localInvocationTargetException.getCause();
      TLogger.ee(str3, StringDecoder._se_v1("").intern() + localThrowable.getMessage());
      SharePrefsUtil.setString(paramContext, str1, errorLog.append(StringDecoder._se_v1("").intern() + localInvocationTargetException.getLocalizedMessage()).toString());
    }
    catch (Throwable localThrowable)
    {
      TLogger.ee(str3, StringDecoder._se_v1("").intern(), localThrowable);
      SharePrefsUtil.setString(paramContext, str1, errorLog.append(StringDecoder._se_v1("").intern() + localThrowable.getLocalizedMessage()).toString());
    }
    return str2;
  }
  
  @Override
  public boolean isAvailable(Context paramContext)
  {
    // Error code 2 is recorded and the fallback runs before false is returned; true comes back
    // only when both identifiers are non-empty.
    if ((CommonUtils.isEmpty(PushChannelManager.deviceId)) || (CommonUtils.isEmpty(PushChannelManager.sessionId))) {
      CommonUtils.recordChannelError(paramContext, 2);
    }
    if ((CommonUtils.isEmpty(PushChannelManager.deviceId)) || (CommonUtils.isEmpty(PushChannelManager.sessionId))) {
      CommonUtils.fallbackToDefaultChannel(paramContext);
    }
    if (CommonUtils.isEmpty(PushChannelManager.deviceId)) {
      return false;
    }
    return !CommonUtils.isEmpty(PushChannelManager.sessionId);
  }
  
  @Override
  public int getState(Context paramContext)
  {
    // Returns 2 whatever the context.
    return 2;
  }
  
  @Override
  public String getInfo(Context paramContext)
  {
    // Always returns an empty string.
    return "";
  }
}
