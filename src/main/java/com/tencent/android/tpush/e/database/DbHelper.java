/*
 * Opens a SQLite database at schema version 1 with no cursor factory, taking its name from
 * StringDecoder. On first creation it logs and then runs one decoded SQL statement through
 * createTable.
 */
package com.tencent.android.tpush.e.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, StringDecoder._se_v1("").intern(), null, 1);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(StringDecoder._se_v1("").intern());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This only logs and leaves the existing schema and data unchanged.
        TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
    }

}
