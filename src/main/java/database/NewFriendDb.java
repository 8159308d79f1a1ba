/*
 * Stores received friend requests in a new_friend table inside the logged-in user's database from
 * AppContextHolder, keyed by the applying user's uid. Every access goes through db(), which makes
 * sure the table exists first, so the table needs no migration step. Rows become entities through
 * entity() and go back through values(), which use the same six columns. Pending requests are the
 * rows whose status is 0.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;

import com.chat.base.entity.NewFriendEntity;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/** The received friend requests, one row per applying user, in the app database. */
public class NewFriendDb {
    private static final String TABLE = "new_friend";
    private static final NewFriendDb INSTANCE = new NewFriendDb();

    private NewFriendDb() {
    }

    public static NewFriendDb getInstance() {
        return INSTANCE;
    }

    private AppContextHolder.Database db() {
        AppContextHolder.Database db = AppContextHolder.getInstance().getDatabase();
        // Runs on every call; IF NOT EXISTS makes repeats harmless, and it covers a database file
        // just opened for a new user.
        db.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (apply_uid TEXT PRIMARY KEY, apply_name TEXT, token TEXT, remark TEXT, status INTEGER, created_at TEXT)");
        return db;
    }

    public NewFriendEntity findByUid(String applyUid) {
        try (Cursor cursor = db().rawQuery("SELECT * FROM " + TABLE + " WHERE apply_uid=?", new String[]{applyUid})) {
            // Null when no row has this apply_uid; the primary key allows at most one match.
            return cursor == null || !cursor.moveToNext() ? null : entity(cursor);
        }
    }

    /** The requests not agreed to yet (status 0), latest first. */
    public List<NewFriendEntity> queryPending() {
        List<NewFriendEntity> list = new ArrayList<>();
        // The status is bound as the text "0"; ordering compares created_at as stored text, newest
        // value first.
        try (Cursor cursor = db().rawQuery("SELECT * FROM " + TABLE + " WHERE status=? ORDER BY created_at DESC", new String[]{"0"})) {
            while (cursor != null && cursor.moveToNext()) list.add(entity(cursor));
        }
        return list;
    }

    /**
     * Absent or NULL text columns become "" and an absent status becomes 0, following CursorUtils.
     */
    private static NewFriendEntity entity(Cursor cursor) {
        NewFriendEntity entity = new NewFriendEntity();
        entity.apply_uid = CursorUtils.getString(cursor, "apply_uid");
        entity.apply_name = CursorUtils.getString(cursor, "apply_name");
        entity.token = CursorUtils.getString(cursor, "token");
        entity.remark = CursorUtils.getString(cursor, "remark");
        entity.status = CursorUtils.getInt(cursor, "status");
        entity.created_at = CursorUtils.getString(cursor, "created_at");
        return entity;
    }

    public void insert(NewFriendEntity entity) {
        // apply_uid is the primary key, so a request from a uid already stored conflicts here and
        // has to be changed through update instead.
        db().insert(TABLE, values(entity));
    }

    public void update(NewFriendEntity entity) {
        // Matches on apply_uid and rewrites all six columns, including apply_uid with its own
        // value.
        db().update(TABLE, values(entity), "apply_uid=?", new String[]{entity.apply_uid});
    }

    private static ContentValues values(NewFriendEntity entity) {
        ContentValues values = new ContentValues();
        values.put("apply_uid", entity.apply_uid);
        values.put("apply_name", entity.apply_name);
        values.put("token", entity.token);
        values.put("remark", entity.remark);
        values.put("status", entity.status);
        values.put("created_at", entity.created_at);
        return values;
    }
}
