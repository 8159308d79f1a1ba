/*
 * Moves one user's local data to another user id. migrateDatabase is the entry point: it releases
 * the app context holder, renames the old database file and its auxiliary files, copies prefixed
 * keys in a common SharedPreferences file, and then deletes the old database. File names,
 * suffixes, preference names and log texts all come from StringDecoder at call time. The class
 * holds no state and every method is static. Failures are logged and reported as a boolean rather
 * than thrown.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.utils.LogUtils;
import com.xinbida.wukongim.db.WKDBHelper;

import core.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据库迁移器
 * 负责数据库文件重命名、数据库删除和公共 SharedPreferences 迁移
 */
public abstract class DatabaseMigrator {

    /**
     * 关闭指定UID对应的数据库连接
     * 
     * @param uid 用户ID
     * @return 上下文缺失或出错时返回 false（关闭失败只记录日志）
     */
    public static boolean closeDatabase(String uid) {
        final String TAG = StringDecoder._se_v1("")
                .intern();
        if (TextUtils.isEmpty(uid)) {
            return true; // 空UID视为成功
        }

        // Without an application Context no database path can be resolved, so this early exit is
        // the only one that reports failure.
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            LogUtils.error(StringDecoder._se_v1("")
                    .intern());
            return false;
        }

        try {
            // The name is a decoded prefix, the uid, then a decoded suffix, built the same way as
            // in deleteDatabase.
            String databaseFileName = StringDecoder._se_v1("")
                    .intern() + uid + StringDecoder._se_v1("")
                    .intern();

            File dbFile = context.getDatabasePath(databaseFileName);

            if (dbFile == null || !dbFile.exists()) {
                return true; // 数据库文件不存在，视为成功
            }

            // 尝试关闭数据库连接
            try {
                // A failure to get or close the helper is only logged, so the method still returns
                // true once the file exists. Only an exception while building the name or path
                // reaches the outer catch and yields false.
                WKDBHelper dbHelper = WKDBHelper.getInstance(context, uid);
                dbHelper.close();
            } catch (Exception e) {
                LogUtils.error(TAG + e.getMessage());
            }

            return true;

        } catch (Exception e) {
            LogUtils.error(TAG + e.getMessage());
            return false;
        }
    }

    /**
     * 复制文件
     * 
     * @param source 源文件
     * @param target 目标文件
     * @throws IOException 复制失败时抛出异常
     */
    private static void copyFile(File source, File target) throws IOException {
        // Try-with-resources closes both streams even when read, write or sync throws, and the
        // IOException then propagates to renameDatabase.
        try (FileInputStream fis = new FileInputStream(source);
                FileOutputStream fos = new FileOutputStream(target)) {

            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of file, which ends the loop. Each pass writes only the bytes
            // actually read, so a final chunk of, say, 100 of 8192 bytes is copied exactly.
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            // sync runs before the streams close, so the caller deletes the source only after the
            // copied bytes have been forced to storage.
            fos.getFD().sync(); // 确保写入磁盘
        }
    }

    /**
     * 删除指定UID对应的数据库文件
     * 
     * @param context Context对象
     * @param uid     用户ID
     * @return 是否删除成功
     */
    private static boolean deleteDatabase(Context context, String uid) {
        try {
            // 构建数据库文件名
            String databaseFileName = StringDecoder._se_v1("")
                    .intern() + uid + StringDecoder._se_v1("")
                    .intern();

            File dbFile = context.getDatabasePath(databaseFileName);
            if (dbFile == null || !dbFile.exists()) {
                return true; // 文件不存在，视为成功
            }

            // 删除前先关闭数据库连接（如果打开），结果不影响删除
            closeDatabase(uid);

            // 删除数据库文件
            boolean deleted = dbFile.delete();

            // 删除相关的附属文件
            String[] suffixes = { StringDecoder._se_v1("")
                    .intern(), StringDecoder._se_v1("")
                    .intern(), StringDecoder._se_v1("")
                    .intern() };
            // Auxiliary files are removed whether or not the main delete succeeded, and their own
            // delete results are ignored.
            for (String suffix : suffixes) {
                File tempFile = new File(dbFile.getPath() + suffix);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }

            // Success depends only on the main file, so a leftover auxiliary file does not make
            // the result false.
            if (!deleted) {
                LogUtils.error(StringDecoder._se_v1("")
                        .intern() + dbFile.getPath());
                return false;
            }

            return true;

        } catch (Exception e) {
            LogUtils.error(StringDecoder._se_v1("")
                    .intern() + e.getMessage());
            return false;
        }
    }

    /**
     * 迁移数据库和公共 SharedPreferences（从旧uid到新uid）
     * 
     * @param oldUid 旧用户UID
     * @param newUid 新用户UID
     * @return 是否迁移成功
     */
    public static boolean migrateDatabase(String oldUid, String newUid) {
        // Empty or identical ids mean there is nothing to move, so this returns true before the
        // Context is looked up. For example, migrating "u1" to "u1" touches no file.
        if (TextUtils.isEmpty(oldUid) || TextUtils.isEmpty(newUid) || oldUid.equals(newUid)) {
            return true; // 无需迁移
        }

        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            LogUtils.error(StringDecoder._se_v1("")
                    .intern());
            return false;
        }

        // Steps keep running after an earlier failure, so a failed rename still lets the
        // preference copy run.
        boolean allSuccess = true;

        // 1. 先释放资源，失败时只记录日志
        try {
            // Release runs before any file is renamed. An exception here is logged but does not
            // mark the migration as failed.
            AppContextHolder.getInstance().release();
        } catch (Exception e) {
            LogUtils.error(StringDecoder._se_v1("")
                    .intern() + e.getMessage());
        }

        // 2. 重命名旧用户数据库为新用户
        String dbSuffix = StringDecoder._se_v1("").intern();
        String oldUidDb = oldUid + dbSuffix;
        String newUidDb = newUid + dbSuffix;

        boolean renamed = renameDatabase(context, oldUidDb, newUidDb);
        if (!renamed) {
            allSuccess = false;
        }

        // 3. 迁移公共 SharedPreferences 中旧 uid 前缀的配置
        if (!migratePreferences(context, oldUid, newUid)) {
            allSuccess = false;
        }

        // 4. 删除旧用户数据库（未能移走时保留，不丢数据）
        if (renamed && !deleteDatabase(context, oldUid)) {
            allSuccess = false;
        }

        // A single summary line naming both uids is logged if any step failed.
        if (!allSuccess) {
            LogUtils.error(StringDecoder._se_v1("")
                    .intern() + oldUid + StringDecoder._se_v1("")
                    .intern() + newUid);
        }

        return allSuccess;
    }

    /**
     * 将公共 SharedPreferences 中 key 前缀为 oldUid 的配置复制为 newUid 前缀的 key。
     * 新用户已有相同 key 时保留新用户的数据，不覆盖。
     * 跳过以特定后缀结尾的 key。
     * 
     * @param context Context
     * @param oldUid  旧用户UID
     * @param newUid  新用户UID
     * @return 是否迁移成功
     */
    private static boolean migratePreferences(Context context, String oldUid, String newUid) {
        final String SEPARATOR = StringDecoder._se_v1("")
                .intern();
        final String COMMON_PREF_NAME = StringDecoder._se_v1("")
                .intern();

        try {
            SharedPreferences sp = context.getSharedPreferences(COMMON_PREF_NAME, Context.MODE_PRIVATE);
            Map<String, ?> allEntries = sp.getAll();

            String oldPrefix = oldUid + SEPARATOR;
            String newPrefix = newUid + SEPARATOR;

            SharedPreferences.Editor editor = sp.edit();
            boolean hasChanges = false;

            Iterator<? extends Map.Entry<String, ?>> iter = allEntries.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ?> entry = iter.next();
                String key = entry.getKey();

                if (key == null || !key.startsWith(oldPrefix)) {
                    continue;
                }

                if (key.endsWith(StringDecoder._se_v1("")
                        .intern())) {
                    continue;
                }

                // The old prefix is replaced and the rest of the key kept. With separator S, the
                // key oldUid+S+"sound" becomes newUid+S+"sound".
                String newKey = newPrefix + key.substring(oldPrefix.length());

                // contains checks stored values, not pending editor changes, so an existing
                // new-user key wins and is never overwritten.
                if (sp.contains(newKey)) {
                    continue;
                }

                Object value = entry.getValue();
                // Only the five scalar preference types are copied. Any other value, such as a
                // string set, is skipped without setting hasChanges.
                if (value instanceof String) {
                    editor.putString(newKey, (String) value);
                } else if (value instanceof Long) {
                    editor.putLong(newKey, (Long) value);
                } else if (value instanceof Integer) {
                    editor.putInt(newKey, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(newKey, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(newKey, (Float) value);
                } else {
                    continue; // 未知类型，不迁移
                }
                hasChanges = true;
            }

            // commit writes synchronously and runs only when at least one key was queued. The
            // method returns true even when no key matched.
            if (hasChanges) {
                editor.commit(); // 使用 commit() 确保写入完成
            }
            return true;
        } catch (Exception e) {
            LogUtils.error(StringDecoder._se_v1("")
                    .intern() + e.getMessage());
            return false;
        }
    }

    /**
     * 重命名数据库文件
     * 
     * @param context Context对象
     * @param oldName 旧数据库文件名
     * @param newName 新数据库文件名
     * @return 是否成功
     */
    private static boolean renameDatabase(Context context, String oldName, String newName) {
        // Returning true here lets a user with no local database migrate without an error.
        File oldDbFile = context.getDatabasePath(oldName);
        if (oldDbFile == null || !oldDbFile.exists()) {
            return true; // 旧数据库文件不存在，视为成功
        }

        File newDbFile = context.getDatabasePath(newName);

        // 新数据库已存在时不覆盖，直接视为成功
        if (newDbFile != null && newDbFile.exists()) {
            return true;
        }

        // 重命名数据库文件
        boolean success = oldDbFile.renameTo(newDbFile);
        // renameTo reports failure by returning false rather than throwing, so the
        // copy-then-delete fallback below handles that case.
        if (success) {
            // 重命名成功，同时重命名相关的附属文件
            renameAuxiliaryFiles(oldDbFile, newDbFile);
        } else {
            // 重命名失败，尝试复制后删除
            try {
                // In the fallback the main file is copied but the auxiliary files are still
                // renamed. The old file's delete result is ignored, so success becomes true as
                // soon as the copy finishes.
                copyFile(oldDbFile, newDbFile);
                renameAuxiliaryFiles(oldDbFile, newDbFile);
                // 复制成功后删除旧文件
                oldDbFile.delete();
                success = true;
            } catch (IOException e) {
                LogUtils.error(StringDecoder._se_v1("")
                        .intern() + oldName + StringDecoder._se_v1("")
                                .intern() + newName + StringDecoder._se_v1("")
                                        .intern() + e.getMessage());
                success = false;
            }
        }

        return success;
    }

    /**
     * 重命名数据库相关的附属文件
     * 
     * @param oldDbFile 旧数据库文件
     * @param newDbFile 新数据库文件
     */
    private static void renameAuxiliaryFiles(File oldDbFile, File newDbFile) {
        if (oldDbFile == null || newDbFile == null) {
            return;
        }

        String[] suffixes = { StringDecoder._se_v1("")
                .intern(), StringDecoder._se_v1("")
                .intern(), StringDecoder._se_v1("")
                .intern() };

        // Each decoded suffix is appended to both paths, and only auxiliary files that exist are
        // moved. A failed rename is ignored and leaves that file under its old name.
        for (String suffix : suffixes) {
            File oldJournal = new File(oldDbFile.getPath() + suffix);
            if (oldJournal.exists()) {
                File newJournal = new File(newDbFile.getPath() + suffix);
                oldJournal.renameTo(newJournal);
            }
        }
    }
}
