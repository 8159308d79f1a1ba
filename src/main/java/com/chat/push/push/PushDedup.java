/*
 * Remembers message ids that have already been handled, so each one is shown once. isDuplicate
 * looks the id up in a list kept in shared preferences. On a miss it records the id with the
 * current time, then prunes and saves the list. The whole list is read and rewritten on each call.
 * The static methods are synchronized, so within one process one read-modify-write cannot
 * interleave with another. writeEntries joins pairs with ',' and ':', while readEntries splits
 * with separators taken from StringDecoder.
 */
package com.chat.push.push;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/** 已处理 msgId 持久化去重（最近 24h 内最多 200 条），防止重复展示相同通知 */
public final class PushDedup {
    private static final String KEY_RECENT = "";
    /**
     * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long EXPIRE_MS = 24L * 60 * 60 * 1000L;
    private static final int MAX_KEEP = 200;

    private PushDedup() {
    }

    /** @return true 表示该 msgId 此前已处理过，调用方应跳过本次展示 */
    public static synchronized boolean isDuplicate(String msgId) {
        // A null or empty id is never recorded and never counts as a duplicate.
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        List<String[]> entries = readEntries();
        long now = System.currentTimeMillis();
        // A match returns before anything is written, so a repeated id keeps its first timestamp.
        // An expired entry still matches here until a later insertion prunes it.
        for (String[] e : entries) {
            if (msgId.equals(e[0])) {
                return true;
            }
        }
        // 第一次见：记录，并裁剪过期/上限
        entries.add(0, new String[]{msgId, String.valueOf(now)});
        prune(entries, now);
        writeEntries(entries);
        return false;
    }

    public static synchronized void remove(String msgId) {
        if (TextUtils.isEmpty(msgId)) return;
        List<String[]> entries = readEntries();
        entries.removeIf(e -> msgId.equals(e[0]));
        writeEntries(entries);
    }

    private static void prune(List<String[]> entries, long now) {
        // An entry is dropped when its timestamp is more than EXPIRE_MS old or is not a valid
        // long. For example, an entry stored 25 hours ago gives 90,000,000 > 86,400,000, so it
        // goes.
        entries.removeIf(e -> {
            try {
                return (now - Long.parseLong(e[1])) > EXPIRE_MS;
            } catch (Exception ignored) {
                return true;
            }
        });
        // New ids go in at index 0, so trimming from the end removes the oldest entries until at
        // most MAX_KEEP remain.
        while (entries.size() > MAX_KEEP) {
            entries.remove(entries.size() - 1);
        }
    }

    /** 读取已记录的 标识/毫秒 条目 */
    private static List<String[]> readEntries() {
        List<String[]> list = new ArrayList<>();
        try {
            // Any read or parse failure is swallowed and returns whatever was collected, possibly
            // nothing, so the id then looks new.
            String s = WKSharedPreferencesUtil.getInstance().getSP(StringDecoder._se_v1("").intern());
            if (!TextUtils.isEmpty(s)) {
                for (String part : s.split(StringDecoder._se_v1("").intern())) {
                    String[] kv = part.split(StringDecoder._se_v1("").intern(), 2);
                    // A part is skipped unless it splits into exactly two pieces with a non-empty
                    // id; limit 2 keeps any further separators in the time piece.
                    if (kv.length == 2 && !TextUtils.isEmpty(kv[0])) {
                        list.add(kv);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private static void writeEntries(List<String[]> entries) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String[] e : entries) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(e[0]).append(':').append(e[1]);
            }
            // A write failure is swallowed, so a later call may not see this insertion.
            WKSharedPreferencesUtil.getInstance().putSP(StringDecoder._se_v1("").intern(), sb.toString());
        } catch (Exception ignored) {
        }
    }
}
