/*
 * Stores CacheEntry values in a SQLite table through SQLiteOpenHelper and serves as the
 * database-backed Cache. load queries one id with a fixed column projection and turns the first
 * matching row into a CacheEntry through readEntry. save calls load first to choose between an
 * insert and an update, and toValues supplies the column values for either. onCreate runs the
 * schema statement when the database file is first created, and release closes the helper.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apkmanager.stringen.v1.StringDecoder;

import storage.ArgumentChecks;
import storage.CacheEntry;

class CacheDatabaseHelper extends SQLiteOpenHelper implements Cache {

  /**
   * Projection passed to every query; readEntry looks its columns up by name with
   * getColumnIndexOrThrow, so a column read there but absent here makes load throw.
   */
  private static final String[] columns;



  static {
    String thirdColumn=StringDecoder._se_v1("");
    String fourthColumn=StringDecoder._se_v1("");
    columns=new String[]{StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),thirdColumn.intern(),fourthColumn.intern()};
  }

  CacheDatabaseHelper(Context context) {
    // Opened with no cursor factory at schema version 1; onUpgrade is reached only if this number
    // rises above the version already stored.
    super(context, StringDecoder._se_v1("").intern(), null, 1);
    ArgumentChecks.checkNotNull(context);
  }

  /**
   * Maps data, timestamp and tag into ContentValues; the boxed timestamp goes through the
   * put(String, Long) overload.
   */
  private ContentValues toValues(CacheEntry entry) {
    ContentValues values = new ContentValues();
    values.put(StringDecoder._se_v1("").intern(), entry.data);
    Long l = entry.timestamp;
    String timestampColumn=StringDecoder._se_v1("");
    values.put(timestampColumn.intern(), l);
    values.put(StringDecoder._se_v1("").intern(), entry.tag);
    return values;
  }

  /**
   * Reads the row at the cursor's current position, so the caller must already have moved the
   * cursor onto a row.
   */
  private CacheEntry readEntry(Cursor cursor) {
    return new CacheEntry(
        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())),
        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())));
  }

  @Override
  public CacheEntry load(String id) {
    ArgumentChecks.checkNotNull(id);
    SQLiteDatabase db = this.getReadableDatabase();
    String table=StringDecoder._se_v1("");
    String[] projection=columns;
    String selection=StringDecoder._se_v1("");
    Cursor cursor = db.query(
        table.intern(), projection, selection.intern(), (new String[]{id}), null, null, null);
    // Stays null when the cursor is null or empty, so a miss returns null; only the first matching
    // row is read.
    CacheEntry result = null;
    try {
      if (cursor != null && cursor.moveToFirst()) {
        result = readEntry(cursor);
      }
    } finally {
      // The finally block closes the cursor even when readEntry throws.
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  @Override
  public void save(String id, CacheEntry entry) {
    ArgumentChecks.checkBothNotNull(id, entry);
    CacheEntry oldEntry = load(id);
    // count is only a found/not-found flag taken from load, not a row count.
    int count = oldEntry == null ? 0 : 1;
    ContentValues values = toValues(entry);
    String table=StringDecoder._se_v1("");
    if (count == 0) {
      this.getWritableDatabase().insert(table.intern(), null, values);
    } else {
      String whereClause=StringDecoder._se_v1("");
      // The update is limited by the where clause with id as its single bound argument.
      this.getWritableDatabase()
          .update(table.intern(), values, whereClause.intern(), (new String[]{id}));
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    ArgumentChecks.checkNotNull(db);
    // Runs only when the database file does not yet exist.
    db.execSQL(StringDecoder._se_v1("").intern());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int op, int np) {
    throw new IllegalStateException(StringDecoder._se_v1("").intern());
  }

  @Override
  public void release() {
    // Closes the open database; a later load or save reopens it through getReadableDatabase or
    // getWritableDatabase.
    this.close();
  }
}
