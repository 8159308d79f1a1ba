/*
 * Keeps notification intents in a SQLite table reached through one lazily created, shared
 * DbHelper. saveIntent writes an intent's URI form encrypted with Rijndael, and loadIntents
 * decrypts and parses it back. The mark methods store a status code from 1 to 4 for a given id;
 * shown (1) and clicked (2) also store the current time and first run cleanExpired. The removal
 * methods delete rows by id, by a fixed condition, by age, or all rows. Every method that touches
 * the database is static synchronized on the class, so calls from different threads run one at a
 * time.
 */
package com.tencent.android.tpush.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.e.database.DbHelper;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.IntentChecker;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class IntentStore {

	/**
	 * Zero means cleanExpired has not run yet in this process; being static, it resets whenever
	 * the process restarts.
	 */
	private static long	lastCleanMillis		= 0L;
	/**
	 * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms; cleanExpired deletes rows older than now minus
	 * this.
	 */
	private static long	retentionMillis		= 2 * 24 * 60l * 60l * 1000l;	// 保留两天
	
	private static DbHelper dbHelper = null;
	
	/**
	 * Double-checked lazy creation, so every caller shares one helper; the application context is
	 * used so the helper does not hold the caller's context.
	 */
	private static DbHelper getDatabase(Context context){
		if(dbHelper == null){
			synchronized (IntentStore.class) {
				if(dbHelper == null){
					dbHelper = new DbHelper(context.getApplicationContext());
				}
			}
		}
		return dbHelper;
	}
	
	/**
	 * 保存通知
	 */
	public static synchronized boolean saveIntent(Context context, Intent intent) {
		
		String methodName = StringDecoder._se_v1("").intern();
		// Defaults to -1 when the intent carries no such extra.
		long messageId = intent.getLongExtra(StringDecoder._se_v1("").intern(), -1L);
		ContentValues values = new ContentValues();
		values.put(StringDecoder._se_v1("").intern(), messageId);
		// URI_INTENT_SCHEME serializes the action, data and extras into one string, which
		// loadIntents reverses with parseUri after decrypting.
		String intentUri = Rijndael.encrypt(intent.toUri(Intent.URI_INTENT_SCHEME));
		values.put(StringDecoder._se_v1("").intern(), intentUri);
		Long longValue = IntentChecker.getLongValue(intent);
		values.put(StringDecoder._se_v1("").intern(), longValue);
		
		// Defaults to 0 when the extra is absent.
		Long longExtra =    intent.getLongExtra(StringDecoder._se_v1("").intern(), 0l);
		values.put(StringDecoder._se_v1("").intern(), longExtra);
		
		Integer zero = 0;
		// The same boxed zero is written to two columns.
		values.put(StringDecoder._se_v1("").intern(), zero);
		values.put(StringDecoder._se_v1("").intern(), zero);
		try {
			SQLiteDatabase database = getDatabase(context).getWritableDatabase();
			long rowId = database.insert(StringDecoder._se_v1("").intern(), null, values);
			// insert returns -1 on failure; any non-positive row id is treated as a failed save.
			if (rowId <= 0) {
				String errMsg = StringDecoder._se_v1("").intern();
				TLogger.e(methodName, errMsg);
				database.close();
				return false;
			} else{
				database.close();
				return true;
			}
		} catch (Throwable e) {
			String errMsg = StringDecoder._se_v1("").intern() + e;
			TLogger.e(methodName, errMsg);
		}
		return false;
	}
	
	
	/**
	 * 加载通知
	 */
	public static synchronized ArrayList<Intent> loadIntents(Context context) {
		String methodName = StringDecoder._se_v1("").intern();
		ArrayList<Intent> intentList = new ArrayList<Intent>();
		try {
			SQLiteDatabase database = getDatabase(context).getReadableDatabase();
			SQLiteQueryBuilder queryBuilder;
				queryBuilder = new SQLiteQueryBuilder();
				queryBuilder.setTables(StringDecoder._se_v1("").intern());
			// Only one column is read, so the cursor's column 0 is that column.
			Cursor cursor = queryBuilder.query(database, new String[] { StringDecoder._se_v1("").intern() }, StringDecoder._se_v1("").intern(), null , null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					try {
						// The stored text is decrypted before parsing, mirroring the
						// encrypt-then-store order in saveIntent.
						Intent intent = Intent.parseUri(Rijndael.decrypt(cursor.getString(0)), Intent.URI_INTENT_SCHEME);
						intent.addCategory(StringDecoder._se_v1("").intern());
						// Clearing the component makes the intent resolve through its action and
						// categories instead of naming a target class.
						intent.setComponent(null);
						try {
							// A public Intent method taking one Intent argument is looked up by
							// reflection and called with null; if that fails, only a warning is
							// logged and the intent is still returned.
							Method method = intent.getClass().getMethod(StringDecoder._se_v1("").intern(), new Class[] { Intent.class });
							method.invoke(intent, new Object[] { null });
						} catch (Throwable e) {
							TLogger.w(methodName, StringDecoder._se_v1("").intern(), e);
						}
						intentList.add(intent);
					} catch (URISyntaxException e) {
						String errMsg = StringDecoder._se_v1("").intern() + e;
						TLogger.e(methodName, errMsg);
					}
				}
				cursor.close();
			}
			database.close();
		} catch (Throwable e) {
			String errMsg = StringDecoder._se_v1("").intern() + e;
			TLogger.e(methodName, errMsg);
		}
		return intentList;
	}



	/**
	 * 清理过期记录后将状态更新为 1
	 */
	public static boolean markShown(Context context, long notifyId) {
		// Expired rows are purged at most once a day, piggybacking on this call.
		cleanExpired(context);
		return updateStatus(context, notifyId, 1);
	}

	/**
	 * 清理过期记录后将状态更新为 2
	 */
	public static boolean markClicked(Context context, long notifyId) {
		cleanExpired(context);
		return updateStatus(context, notifyId, 2);
	}
	/**
	 * 将状态更新为 3
	 */
	public static boolean markIgnored(Context context, long notifyId) {
		// Unlike shown and clicked, this path does no cleanup and stores no timestamp.
		return updateStatus(context, notifyId, 3);
	}

	/**
	 * 将状态更新为 4
	 */
	public static boolean markDismissed(Context context, long notifyId) {
		return updateStatus(context, notifyId, 4);
	}


	/**
	 * 清除所有通知
	 */
	public static synchronized boolean clearAll(Context context) {
		
		String methodName = StringDecoder._se_v1("").intern();
		try {
			SQLiteDatabase database = getDatabase(context).getWritableDatabase();
			// A null where clause makes SQLiteDatabase.delete remove every row.
			String whereClause = null; // 删除所有通知
			String[] whereArgs = null;
			int count = database.delete(StringDecoder._se_v1("").intern(), whereClause, whereArgs);
			// An already empty table also returns false, so false does not necessarily mean an
			// error.
			if (count <= 0) {
				String m = StringDecoder._se_v1("").intern();
				TLogger.w(methodName, m);
				database.close();
				return false;
			} else {
				database.close();
				return true;
			}
		} catch (Throwable e) {
			String errMsg = StringDecoder._se_v1("").intern() + e;
			TLogger.e(methodName, errMsg);
			return false;
		}
	}

	/**
	 * 清除过期的消息，每天最多执行一次
	 */
	private static synchronized boolean cleanExpired(Context context) {
		String methodName = StringDecoder._se_v1("").intern();
		// 1. 判断间隔时间
		long nowMillis = System.currentTimeMillis();
		// Runs only if more than 86,400,000 ms have passed since the last run. For example, with
		// the last run at T, a call at T + 86,400,000 is skipped but one at T + 86,400,001
		// proceeds; a skipped call returns true.
		if (0 != lastCleanMillis && nowMillis - lastCleanMillis <= 24 * 60l * 60l * 1000l) {
			return true;
		}
		// The time is recorded before deleting, so a failed or empty purge is not retried until
		// the next day.
		lastCleanMillis = nowMillis;

		// 2. 清理几天前的通知数据
		long cleaningMillis = nowMillis - retentionMillis;
		try {
			SQLiteDatabase database = getDatabase(context).getWritableDatabase();
			String whereClause = StringDecoder._se_v1("").intern();
			// The first argument is fixed and the second is the cutoff, bound as a decimal string.
			String[] whereArgs = new String[] { StringDecoder._se_v1("").intern(), Long.toString(cleaningMillis) };
			int count = database.delete(StringDecoder._se_v1("").intern(), whereClause, whereArgs);
			// false here means nothing was old enough to delete, not a failure.
			if (count <= 0) {
				String m = StringDecoder._se_v1("").intern() + cleaningMillis;
				TLogger.d(methodName, m);
				database.close();
				return false;
			} else {
				database.close();
				return true;
			}
		} catch (Throwable e) {
			String errMsg = StringDecoder._se_v1("").intern() + e;
			TLogger.e(methodName, errMsg);
			return false;
		}
	}
	
	/**
	 * 删除指定的通知记录
	 */
	public static synchronized boolean removeRecord(Context context, long notifyId) {
		String errMsg = StringDecoder._se_v1("").intern();
		String closeExceptionID = StringDecoder._se_v1("").intern();
		String methodName = StringDecoder._se_v1("").intern();
		SQLiteDatabase database = null;
		// Unlike the other methods, this one closes the database in finally, so every exit path
		// releases it.
		try {
			database = getDatabase(context).getWritableDatabase();
			String whereClause = StringDecoder._se_v1("").intern();
			String[] whereArgs = new String[] { notifyId + "" };

			int count = database.delete(StringDecoder._se_v1("").intern(), whereClause, whereArgs);
			if (count <= 0) {
				TLogger.d(methodName, errMsg + notifyId);
				return false;
			} else {
				return true;
			}
		} catch (Throwable e) {
			TLogger.e(methodName, errMsg + notifyId + e);
		} finally{
			if (null != database){
				try {
					database.close();
				} catch (Throwable e2) { 
					TLogger.w(methodName, closeExceptionID);
				}
			}
		}
		return false;
	}
	
	/**
	 * 更新通知的状态
	 */
	private static synchronized boolean updateStatus(Context context, long notifyId, int status) {
		
		String methodName = StringDecoder._se_v1("").intern();
		ContentValues values = new ContentValues();
		// Only shown (1) and clicked (2) record the current time along with the status.
		if (status == 1 || status == 2) {
			Long timeStamp = System.currentTimeMillis();
			values.put(StringDecoder._se_v1("").intern(), timeStamp);
		}
		values.put(StringDecoder._se_v1("").intern(), status);
		try {
			SQLiteDatabase database = getDatabase(context).getWritableDatabase();
			String whereClause = StringDecoder._se_v1("").intern();
			String[] whereArgs = new String[] { "" + notifyId };
			// update returns the number of rows changed; 0 means no row matched notifyId.
			long count = database.update(StringDecoder._se_v1("").intern(), values, whereClause, whereArgs);
			if (count <= 0) {
				String m = StringDecoder._se_v1("").intern() + notifyId + StringDecoder._se_v1("").intern() + status;
				TLogger.d(methodName, m);
				database.close();
				return false;
			} else {
				database.close();
				return true;
			}
		} catch (Throwable e) {
			String errMsg = StringDecoder._se_v1("").intern() + e;
			TLogger.e(methodName, errMsg);
			return false;
		}
		
	}
	/**
	 * 是否存在这条消息
	 */
	public static synchronized boolean hasRecord(Context context, long notifyId) {

		boolean result = false;
		try {
			
			SQLiteDatabase database = getDatabase(context).getReadableDatabase();
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables(StringDecoder._se_v1("").intern());
			Cursor cursor = queryBuilder.query(database, new String[] { StringDecoder._se_v1("").intern() },StringDecoder._se_v1("").intern() , new String[]{notifyId+""}, null, null, null);
			if (cursor != null) {
				// moveToFirst is true when at least one row matched the id.
				result = cursor.moveToFirst();
				cursor.close();
			}
			database.close();
			
		} catch (Throwable e) {
			String errMsg = StringDecoder._se_v1("").intern() + e;
			TLogger.e(StringDecoder._se_v1("").intern(), errMsg);
			// Any exception reports the record as absent.
			return result;
		}
		return result;
	}
	
	/**
	 * 按 notifyId 删除记录
	 */
	public static synchronized boolean deleteRecord(Context context, long notifyId) {
		String methodName = StringDecoder._se_v1("").intern();
		try {
			SQLiteDatabase database = getDatabase(context).getWritableDatabase();
			String whereClause =  StringDecoder._se_v1("").intern();
			String[] whereArgs = new String[] { notifyId + "" };
			// Behaves like removeRecord, except that the database is closed in each branch instead
			// of in finally.
			int count = database.delete(StringDecoder._se_v1("").intern(), whereClause, whereArgs);
			if (count <= 0) {
				String errMsg =  StringDecoder._se_v1("").intern() + notifyId;
				TLogger.d(methodName, errMsg);
				database.close();
				return false;
			} else {
				database.close();
				return true;
			}
		} catch (Throwable e) {
			String errMsg =  StringDecoder._se_v1("").intern() + e;
			TLogger.e(methodName, errMsg);
			return false;
		}
	}
	
	/**
	 * 按条件清除记录
	 */
	public static synchronized boolean clearRecords(Context context) {
		String errMsg = StringDecoder._se_v1("").intern();
		String methodName = StringDecoder._se_v1("").intern();
		try {
			SQLiteDatabase database = getDatabase(context).getWritableDatabase();
			String tableName = StringDecoder._se_v1("").intern();
			String whereClause =  StringDecoder._se_v1("").intern();
			// The where clause is fixed and takes no arguments, so the same rows qualify on every
			// call.
			int count = database.delete(tableName, whereClause, null);
			if (count <= 0) {
				TLogger.d(methodName, errMsg);
				database.close();
				return false;
			} else {
				database.close();
				return true;
			}
		} catch (Throwable e) {
			TLogger.e(methodName, errMsg + e);
			return false;
		}
	}


}
