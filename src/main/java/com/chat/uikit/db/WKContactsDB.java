/*
 * Stores address book contacts in the app database and reads them back. save upserts a batch
 * inside one transaction, matching rows by phone and name and replacing any match by deleting and
 * then inserting it. query reads all rows into MailListEntity objects through serialize, and
 * updateFriendStatus changes the friend flag for one uid. The single instance comes from a lazily
 * loaded holder class.
 */
package com.chat.uikit.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import apkmanager.stringen.v1.H185bfd96;

import com.chat.base.utils.ListUtils;
import com.chat.uikit.enity.MailListEntity;

import core.AppContextHolder;

import database.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class WKContactsDB {// 通讯录数据库管理
    private WKContactsDB() {
    }

    private static class ContactsDBBinder {
        static WKContactsDB db = new WKContactsDB();
    }

    public static WKContactsDB getInstance() {
        return ContactsDBBinder.db;
    }

    /**
     * 保存通讯录
     *
     * @param list 通讯录数据
     */
    public void save(List<MailListEntity> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // If any step throws, setTransactionSuccessful is skipped, so endTransaction in the
        // finally block closes the transaction without marking it successful.
        try {
            AppContextHolder.getInstance().getDatabase().getWritableDatabase().beginTransaction();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // An existing row is reinserted only when delete returns true; otherwise the old
                // row stays and the new data for that entry is dropped.
                if (isExist(list.get(i))) {
                    if (delete(list.get(i)))
                        insert(list.get(i));
                } else
                    insert(list.get(i));
            }
            AppContextHolder.getInstance().getDatabase().getWritableDatabase().setTransactionSuccessful();
        } finally {
            AppContextHolder.getInstance().getDatabase().getWritableDatabase().endTransaction();
        }
    }

    /**
     * 是否存在联系人
     *
     * @param model 联系人信息实体
     * @return -isExist 是否存在
     */
    private boolean isExist(MailListEntity model) {
        // Phone and name are spliced into the SQL text as quoted literals, so quoteLiteral doubles
        // each single quote first.
        String sql = H185bfd96._se_v1("").intern()
                + quoteLiteral(model.phone) + H185bfd96._se_v1("").intern() + quoteLiteral(model.name) + H185bfd96._se_v1("").intern();
        Cursor cursor = AppContextHolder.getInstance().getDatabase().rawQuery(sql, null);
        boolean isExist = false;
        // Any returned row means the contact exists, and the cursor is closed whenever it is
        // non-null.
        if (cursor != null && cursor.moveToNext()) {
            isExist = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isExist;
    }

    private static String quoteLiteral(String value) {
        // String.valueOf turns a null field into the text null, and each ' becomes '', so for
        // example O'Neil is written as O''Neil inside the literal.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 删除通讯录联系人
     *
     * @param entity 通讯录实体
     * @return -删除结果
     */
    private boolean delete(MailListEntity entity) {
        // Unlike isExist, phone and name are passed here as bound arguments, so they need no
        // quoting.
        return AppContextHolder.getInstance().getDatabase().delete(
                H185bfd96._se_v1("").intern(),
                H185bfd96._se_v1("").intern(), new String[]{entity.phone, entity.name});
    }

    /**
     * 插入联系人
     *
     * @param model 联系人信息实体
     */
    private void insert(MailListEntity model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(H185bfd96._se_v1("").intern(), model.phone);
        contentValues.put(H185bfd96._se_v1("").intern(), model.uid);
        contentValues.put(H185bfd96._se_v1("").intern(), model.zone);
        contentValues.put(H185bfd96._se_v1("").intern(), model.name);
        contentValues.put(H185bfd96._se_v1("").intern(), model.vercode);
        contentValues.put(H185bfd96._se_v1("").intern(), model.is_friend);
        // Every column is written straight from the entity, including fields that are null.
        AppContextHolder.getInstance().getDatabase().insert(H185bfd96._se_v1("").intern(), contentValues);
    }

    /**
     * 查询通讯录联系人列表
     *
     * @return -list
     */
    public List<MailListEntity> query() {
        List<MailListEntity> list = new ArrayList<>();
        Cursor cursor = AppContextHolder.getInstance().getDatabase().rawQuery(H185bfd96._se_v1("").intern(), null);
        if (cursor == null) return list;
        // On an empty result, moveToFirst leaves isAfterLast true, so the loop adds nothing and an
        // empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(serialize(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * 将数据库实体数据封装成通讯录实体
     *
     * @param cursor 游标
     * @return -通讯录实体
     */
    @SuppressLint("Range")
    private MailListEntity serialize(Cursor cursor) {
        MailListEntity entity = new MailListEntity();
        // Columns are read by name through CursorUtils, so the column order in the query does not
        // matter.
        entity.phone = CursorUtils.getString(cursor, H185bfd96._se_v1("").intern());
        entity.zone = CursorUtils.getString(cursor, H185bfd96._se_v1("").intern());
        entity.name = CursorUtils.getString(cursor, H185bfd96._se_v1("").intern());
        entity.uid = CursorUtils.getString(cursor, H185bfd96._se_v1("").intern());
        entity.vercode = CursorUtils.getString(cursor, H185bfd96._se_v1("").intern());
        entity.is_friend = CursorUtils.getInt(cursor, H185bfd96._se_v1("").intern());
        return entity;
    }

    /**
     * 更新是否是好友
     */
    public void updateFriendStatus(String uid, int isFriend) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(H185bfd96._se_v1("").intern(), isFriend);
        // Only the friend flag changes, for rows whose uid matches the single bound argument; no
        // row is inserted when none match.
        AppContextHolder.getInstance().getDatabase().update(H185bfd96._se_v1("").intern(), contentValues, H185bfd96._se_v1("").intern(), new String[]{uid});
    }


}
