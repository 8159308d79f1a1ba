/*
 * Keeps one process-wide holder of the Application, a main-looper Handler, a saved pair of strings
 * and a lazily opened SQLite helper for the logged-in user. init must run first: until it does,
 * getContext returns null and getDatabase would hand a null context to the helper. The database
 * file is named after the uid WKConfig reports when the helper is first built. After a user
 * change, release or reset has to run before the next getDatabase, or the earlier user's file
 * stays open.
 */
package core;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.chat.base.config.WKConfig;

/**
 * Holds the application, a main-thread handler and the logged-in user's database.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    public static Handler mainHandler;
    public Application application;
    public String savedPrimary;
    public String savedSecondary;
    private Database database;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // Static, so code with no instance at hand can post to the main thread; it is only set
        // once init has run.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return application;
    }

    /** Puts back a saved pair of values (kept as they were saved). */
    public void restore(String primary, String secondary) {
        savedPrimary = primary;
        savedSecondary = secondary;
    }

    public synchronized Database getDatabase() {
        // Built lazily under the lock, so concurrent callers share one helper; for a uid of 123
        // the file is wk_123.db.
        if (database == null) database = new Database(application, "wk_" + WKConfig.getInstance().getUid() + ".db");
        return database;
    }

    /** Closes the user's database (it opens again, for the current user, on the next getDatabase). */
    public synchronized void release() {
        // Clearing the field after close makes the next getDatabase build a new helper and read
        // the uid again.
        if (database != null) database.close();
        database = null;
    }

    /** Forgets the user's state after a logout. */
    public void reset() {
        release();
        savedPrimary = null;
        savedSecondary = null;
    }

    /**
     * Schema version 1 with empty onCreate and onUpgrade: the helper creates no tables itself, so
     * callers such as NewFriendDb issue their own CREATE TABLE IF NOT EXISTS. Each wrapper below
     * opens the writable database on demand.
     */
    public static class Database extends SQLiteOpenHelper {
        Database(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public Cursor rawQuery(String sql, String[] args) {
            return getWritableDatabase().rawQuery(sql, args);
        }

        public long insert(String table, ContentValues values) {
            return getWritableDatabase().insert(table, null, values);
        }

        public int update(String table, ContentValues values, String where, String[] args) {
            return getWritableDatabase().update(table, values, where, args);
        }

        public boolean delete(String table, String where, String[] args) {
            // Gives true when at least one row was removed; a where clause that matches nothing
            // gives false.
            return getWritableDatabase().delete(table, where, args) > 0;
        }
    }
}
