/*
 * Decides whether the running app counts as a system app and whether another system package
 * publishes a content provider with a specific name and authority. Both answers are stored in
 * static Boolean fields, so each is computed once per process and then reused. The other three
 * helpers call a method found through Reflector and turn a ReflectException into a fallback value:
 * -1, null or false.
 */
package com.tencent.android.tpush.process;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Iterator;
import java.util.List;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.reflecttools.ReflectException;

import reflection.Reflector;

/**
 * Checks whether the app runs as a system app and whether a matching system
 * content provider is present. Both results are cached.
 */
public class ProcessCheck {

	/**
	 * Null means not yet computed; once set, later calls return it without reading the Context
	 * again.
	 */
	private static Boolean systemAppCache = null;
	private static Boolean providerCache = null;

	/**
	 * Calls a reflectively located method with no arguments and unboxes its Integer result.
	 */
	public static int getStatus() {
		try {
			Object obj = Reflector.on(StringDecoder._se_v1("").intern()).call(StringDecoder._se_v1("").intern()).get();
			return ((Integer) obj).intValue();
		} catch (ReflectException e) {
			return -1;
		}
	}

	/**
	 * Passes the Context and id to a reflectively located method and casts the result to String.
	 */
	public static String getStringById(Context context, long id) {
		try {
			Object obj = Reflector.on(StringDecoder._se_v1("").intern()).call(StringDecoder._se_v1("").intern(),
					context, id).get();
			return (String) obj;
		} catch (ReflectException e) {
			return null;
		}
	}

	public static boolean isSystemApp(Context context) {

		if (systemAppCache == null) {
			ApplicationInfo ai = context.getApplicationInfo();
			final String TAG = StringDecoder._se_v1("").intern();

			// Apps with uid 1000 or lower skip the FLAG_SYSTEM test and go straight to the
			// class-load probe.
			if (ai.uid > 1000) {

				// third app
				if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					systemAppCache = false;
					TLogger.d(TAG, StringDecoder._se_v1("").intern());
					return systemAppCache;
				}
			}

			// Apps that pass the uid and flag checks must also be able to load this class, and any
			// Throwable here caches false.
			try {
				Class.forName(StringDecoder._se_v1("").intern());
			} catch (Throwable e) {
				systemAppCache = false;
				TLogger.ii(TAG, StringDecoder._se_v1("").intern());
				return systemAppCache;
			}

			// system app
			systemAppCache = true;
			TLogger.ii(TAG, StringDecoder._se_v1("").intern());

		}
		return systemAppCache;
	}

	/**
	 * Passes the Context, id and method name on, and unboxes the Boolean result.
	 */
	public static boolean callBooleanMethod(Context context, long id, String method) {
		try {
			Object obj = Reflector.on(StringDecoder._se_v1("").intern()).call(StringDecoder._se_v1("").intern(),
					context, id, method).get();
			return (Boolean) obj;
		} catch (ReflectException e) {
			return false;
		}
	}

	public static boolean isProviderInProcess(Context context) {
		final String TAG = StringDecoder._se_v1("").intern();
		if (providerCache == null) {
			try {
				PackageManager pm = context.getPackageManager();
				// A null process name lists providers from all processes, not only this one.
				List<ProviderInfo> providers = pm.queryContentProviders(null, 0, 0);
				Iterator<ProviderInfo> it = providers.iterator();
				while (it.hasNext()) {
					ProviderInfo pi = it.next();
					if (pi.name.equals(StringDecoder._se_v1("").intern())
							&& pi.authority.equals(StringDecoder._se_v1("").intern())) {
						TLogger.d(TAG, StringDecoder._se_v1("").intern());
						ApplicationInfo ai = pi.applicationInfo;
						// A matching provider in this app's own package caches false and ends the
						// search.
						if (context.getPackageName().equals(ai.packageName)) {
							providerCache = false;
							TLogger.i(TAG, StringDecoder._se_v1("").intern());
							return providerCache;
						}
						// A third-party package without FLAG_SYSTEM (for example uid 10050) is
						// skipped, and the search goes on to the next provider.
						if (ai.uid > 1000) {
			                // third app
			                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
								continue;
			                }
			            }
						providerCache = true;
						TLogger.i(TAG, StringDecoder._se_v1("").intern() + ai.uid
								+ StringDecoder._se_v1("").intern() + ai.flags);
						return providerCache;
					}
				}
			} catch (Throwable e) {
				TLogger.w(TAG, StringDecoder._se_v1("").intern(), e);
			}
			// Caches false when no provider qualified or the query threw, so the lookup is not
			// retried.
			providerCache = false;
		}
		// Runs on cache hits and after a search that found nothing; the early returns above skip
		// this log.
		TLogger.i(TAG,
				StringDecoder._se_v1("").intern() + providerCache);
		return providerCache;

	}
}
