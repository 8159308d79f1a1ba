/*
 * Implements a push channel whose vendor library is reached only through reflection, so the app
 * builds and runs whether or not that library is present. detectMode probes two class names once
 * and caches the result in the static mode and managerClass: 7 selects an asynchronous API whose
 * results come back through dynamic Proxy callbacks, and 6 selects a synchronous API that returns
 * the token directly. isAvailable, register and unregister each run detection lazily while mode is
 * still 0 and then branch on it. Tokens are kept in cachedToken and in a shared preference, and
 * are forwarded through sendRegisterIntent; unregister clears both copies.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OtherPushRegister extends PushChannel {
	/**
	 * Means not probed yet; detectMode sets -1 when neither class loads, and because -1 is
	 * nonzero, later calls do not probe again.
	 */
	private static int mode = 0;
	private static int MODE_PROXY = 7;
	private static int MODE_DIRECT = 6;

	/**
	 * Holds whichever class detectMode loaded; it stays null if neither class loads on the first
	 * probe.
	 */
	private static Class<?> managerClass = null;

	/**
	 * In-memory copy of the token that is also saved under a preference key; getToken reloads it
	 * from preferences when it is empty.
	 */
	private String cachedToken;

	/**
	 * Both proxies are created once per instance and reused, so repeated register or unregister
	 * calls pass the same callback object.
	 */
	private Object tokenProxy;
	private Object unregisterProxy;

	// 通过反射查找推送管理类，确定当前模式：7-代理，6-直连，-1-均不可用
	public static int detectMode() {
		String tag = StringDecoder._se_v1("").intern();
		// The first class that loads wins, and the second name is tried only after a
		// ClassNotFoundException.
		try {
			managerClass = Class
					.forName(StringDecoder._se_v1("").intern());
			mode = MODE_PROXY;
			TLogger.i(tag, StringDecoder._se_v1("").intern());
			return mode;
		} catch (ClassNotFoundException e) {
			TLogger.ww(tag,
					StringDecoder._se_v1("").intern());
		}
		try {
			managerClass = Class
					.forName(StringDecoder._se_v1("").intern());
			mode = MODE_DIRECT;
			TLogger.i(tag, StringDecoder._se_v1("").intern());
			return mode;
		} catch (ClassNotFoundException e) {
			TLogger.ww(tag,
					StringDecoder._se_v1("").intern());
		}
		mode = -1;
		return mode;
	}

	/**
	 * Builds an intent for the app's own package that carries the token, a status extra (0 for a
	 * non-null token, -1 for null) and fixed integer extras, then hands it to onOtherPushRegister;
	 * it does nothing without a context and swallows every Throwable.
	 */
	private void sendRegisterIntent(String token) {
		try {
			if (XGPushManager.getContext() != null) {
				Intent cplMessageIntent = new Intent(StringDecoder._se_v1("").intern());

				cplMessageIntent.putExtra(StringDecoder._se_v1("").intern(), token != null ? 0 : -1);
				cplMessageIntent.putExtra(StringDecoder._se_v1("").intern(), token);
				cplMessageIntent.putExtra(StringDecoder._se_v1("").intern(), 1);
				cplMessageIntent.putExtra(StringDecoder._se_v1("").intern(), 107);
				cplMessageIntent.setPackage(XGPushManager.getContext().getPackageName());//指定包名
				cplMessageIntent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
				cplMessageIntent.putExtra(StringDecoder._se_v1("").intern(), 1);
				XGPushManager.onOtherPushRegister(XGPushManager.getContext(),cplMessageIntent);
			}
		} catch (Throwable e) {
		}
	}

	@Override
	public String getName() {
		return StringDecoder._se_v1("").intern();
	}

	@Override
	public boolean isAvailable(Context context) {
		if (mode == 0) {
			detectMode();
		}
		int command = 0;
		String logPrefix = StringDecoder._se_v1("").intern();
		String tag = StringDecoder._se_v1("").intern();
		if (mode == MODE_PROXY) {
			try {
				// A static no-arg method, invoked with managerClass as an ignored receiver, yields
				// the singleton; its Context method returns a Boolean, and a null result counts as
				// false.
				Object manager = managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern())
						.invoke(managerClass);
				Method m=managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(),Context.class);
				Object test = m.invoke(
					manager,
					context);
				return (test == null) ?  false: (Boolean) test;
			} catch (Throwable e) {
				TLogger.ww(tag,logPrefix + e);
			}
			return false;
		} else if (mode == MODE_DIRECT) {
			try {
				// The local managerClass shadows the field; the static method returns an int code
				// where 0 means available, and any other code is logged and reported as
				// unavailable.
				Class<?> managerClass = Class.forName(StringDecoder._se_v1("").intern());
				Method m=managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(),Context.class);
				Object supported=m.invoke(managerClass,context);
				if(supported!=null) {
					// Unboxing cast, so a non-Integer result throws a ClassCastException, which
					// the catch below turns into false.
					command = (int)supported;
					if (command == 0) {
						return true;
					} else {
						TLogger.ee(tag, StringDecoder._se_v1("").intern()+command+StringDecoder._se_v1("").intern());
						return false;
					}
				}
			} catch (Throwable e) {
				TLogger.ww(tag,logPrefix + e.toString());
			}
			return false;
		} else {
			TLogger.ee(tag, StringDecoder._se_v1("").intern());
		}
		return false;
	}

	@Override
	public void register(Context context) {
		if (mode == 0) {
			detectMode();
		}
		String tag = StringDecoder._se_v1("").intern();
		String tag2=StringDecoder._se_v1("").intern();
		TLogger.i(tag2, tag);
		String errorPrefix = StringDecoder._se_v1("").intern();
		if (mode == MODE_PROXY) {
			try {
				// Gets the singleton, calls its (Context, boolean) method with false, then
				// registers the token callback; the token arrives later in RegisterHandler rather
				// than from this call.
				Object manager = managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern()).invoke(
						managerClass);
				managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class, Boolean.TYPE)
					.invoke(manager,
							context, false);
				Class<?> callback=Class.forName(StringDecoder._se_v1("").intern());
				if(tokenProxy==null) {
					InvocationHandler delegate=new RegisterHandler(context);
					tokenProxy = Proxy.newProxyInstance(
							callback.getClassLoader(), new Class[] { callback },
							delegate);
				}
				managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), callback).invoke(
						manager, tokenProxy);
			} catch (Throwable e) {
				TLogger.ww(tag2, errorPrefix + e, e);
			}
		} else if (mode == MODE_DIRECT) {
			try {
				// Here the factory takes the Context, and the token is read synchronously from the
				// returned manager.
				Object manager = managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(),Context.class).invoke(managerClass,context);
				Method m=managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern());
				Object oToken=m.invoke(manager);
				if (oToken==null || TextUtils.isEmpty(oToken.toString())) {
					TLogger.ww(tag2, StringDecoder._se_v1("").intern());
				} else {
					TLogger.i(tag2, StringDecoder._se_v1("").intern() + oToken.toString());
					// The preference is written only when the token changes; for example, stored
					// "abc" and new "abc" cause no write, but the intent is still sent.
					if (!oToken.toString().equals(getToken(context))) {
						cachedToken = oToken.toString();
						SharePrefsUtil.setString(context,StringDecoder._se_v1("").intern(),cachedToken);
					}
					sendRegisterIntent(oToken.toString());
					PushChannelManager.saveStringIfChanged(context, tag2,StringDecoder._se_v1("").intern());
				}
			} catch (Throwable e) {
				TLogger.ww(tag2, errorPrefix + e.toString(), e);
			}
		} else {
			TLogger.ee(tag2, StringDecoder._se_v1("").intern());
		}
	}

	@Override
	public String getToken(Context context) {
		// Lazy reload: when nothing was stored, the default "" is cached and returned, so the
		// result is empty rather than null.
		if (CommonUtils.isEmpty(cachedToken)) {
			cachedToken = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
		}
		return cachedToken;
	}

	@Override
	public String getInfo(Context context) {
		return "";
	}

	@Override
	public void unregister(Context context) {
		if (mode == 0) {
			detectMode();
		}
		String tag = StringDecoder._se_v1("").intern();
		String tag2=StringDecoder._se_v1("").intern();
		TLogger.i(tag2, tag);
		String errorPrefix = StringDecoder._se_v1("").intern();
		if (mode == MODE_PROXY) {
			try {
				Object manager = managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern())
						.invoke(managerClass);
				managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class, Boolean.TYPE)
					.invoke(manager,
							context, false);
				Class<?> callback=Class.forName(StringDecoder._se_v1("").intern());
				if(unregisterProxy==null) {
					InvocationHandler delegate=new UnregisterHandler();
					unregisterProxy = Proxy.newProxyInstance(
							callback.getClassLoader(), new Class[] { callback },
							delegate);
				}
				managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), callback).invoke(
						manager, unregisterProxy);
				// The token is cleared as soon as the unregister call returns, without waiting for
				// the callback; UnregisterHandler clears it again on success.
				cachedToken = null;
				SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(),"");
			} catch (Throwable e) {
				TLogger.ww(tag2, errorPrefix + e, e);
			}
		} else if (mode == MODE_DIRECT) {
			try {
				Object manager = managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern(),Context.class).invoke(managerClass,context);
				managerClass.getDeclaredMethod(StringDecoder._se_v1("").intern()).invoke(manager);
				cachedToken = null;
				SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(),"");
			} catch (Throwable e) {
				TLogger.ww(tag2, errorPrefix + e.toString());
			}
		} else {
			TLogger.ee(tag2, StringDecoder._se_v1("").intern());
		}
	}

	@Override
	public int getState(Context context) {
		// Returns the same constant whatever the context or the detected mode.
		return 9;
	}

	@Override
	public void handleMessage(String paramToken) {
	}

	/**
	 * Inner class, so it can write the outer cachedToken; it dispatches on the callback's method
	 * name, with a success method carrying the token in args[0] and a failure method carrying an
	 * int code and a message.
	 */
	private class RegisterHandler implements InvocationHandler {
		private Context context;
		public RegisterHandler(Context context) {
			this.context=context;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			if (method == null) {
				return null;
			}
			boolean isSuccess = method.getName().equals(StringDecoder._se_v1("").intern());
			String errorKey = StringDecoder._se_v1("").intern();
			String tag = StringDecoder._se_v1("").intern();
			if (isSuccess) {
				// A success callback with no arguments is ignored, and an empty token records a
				// marker under the error key instead of a token.
				if (args != null && args.length >= 1) {
					String token = (String) args[0];
					if(!TextUtils.isEmpty(token)) {
						TLogger.ii(tag,StringDecoder._se_v1("").intern() + token);

						if (!CommonUtils.isEmpty(token)) {
							if (!token.equals(getToken(context))) {
								cachedToken = token;
								SharePrefsUtil.setString(context,StringDecoder._se_v1("").intern(),cachedToken);
							}
						}
						sendRegisterIntent(token);
						PushChannelManager.saveStringIfChanged(context, tag,StringDecoder._se_v1("").intern());
					} else {
						TLogger.ww(tag, StringDecoder._se_v1("").intern());
						SharePrefsUtil.setString(context,errorKey,StringDecoder._se_v1("").intern());
					}

				}
			} else if (method.getName().equals(StringDecoder._se_v1("").intern())) {
				if (args != null && args.length >= 2) {
					// Unboxes args[0] as an Integer; another type would throw out of invoke.
					int errCode = (int) args[0];
					String errMsg = (String) args[1];
					String separator = StringDecoder._se_v1("").intern();
					TLogger.ww(tag, StringDecoder._se_v1("").intern() + errCode+ separator + errMsg);
					// The stored failure text joins a prefix, the code, the separator and the
					// message, which overwrites any previous error under the same key.
					SharePrefsUtil.setString(context,errorKey,StringDecoder._se_v1("").intern()+errCode+separator +errMsg);
				}
			}
			return method;
		}
	}

	/**
	 * Keeps no context of its own and uses the global one from the push manager; on success it
	 * clears two preference keys and cachedToken only when that context exists.
	 */
	private class UnregisterHandler implements InvocationHandler {
		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			if (method == null) {
				return null;
			}
			boolean isSuccess = method.getName().equals(StringDecoder._se_v1("").intern());
			String tag = StringDecoder._se_v1("").intern();
			if (isSuccess) {
				TLogger.ii(tag,StringDecoder._se_v1("").intern());
				// 清除本地保存的token
				if(XGPushManager.getContext()!=null) {
					SharePrefsUtil.setString(XGPushManager.getContext(),StringDecoder._se_v1("").intern(),"");
					SharePrefsUtil.setString(XGPushManager.getContext(),StringDecoder._se_v1("").intern(),"");
					cachedToken = null;
				}
			} else if (method.getName().equals(StringDecoder._se_v1("").intern())) {
				// Failures are only logged, unlike RegisterHandler, which also stores them under
				// an error key.
				if (args != null && args.length >= 2) {
					int errCode = (int) args[0];
					String errMsg = (String) args[1];
					TLogger.ww(tag,StringDecoder._se_v1("").intern() + errCode+ StringDecoder._se_v1("").intern() + errMsg);
				}
			}
			return method;
		}
	}
}
