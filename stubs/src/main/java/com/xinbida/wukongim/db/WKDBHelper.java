// Stand-in for the IM SDK's per-user database helper (this stand-in keeps its store in memory).
package com.xinbida.wukongim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WKDBHelper extends SQLiteOpenHelper {
    private WKDBHelper(Context context, String uid) {
        super(context, "wk_im_" + uid + ".db", null, 1);
    }

    public static WKDBHelper getInstance(Context context, String uid) {
        return new WKDBHelper(context, uid);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
