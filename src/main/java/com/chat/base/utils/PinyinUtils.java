package com.chat.base.utils;

import java.util.Locale;

/**
 * The sort key of a contact name for the letter side bar. Without a pinyin dictionary it is the name in upper
 * case: Latin names sort under their first letter, other names keep their own characters.
 */
public class PinyinUtils {
    private static final PinyinUtils INSTANCE = new PinyinUtils();

    private PinyinUtils() {
    }

    public static PinyinUtils getInstance() {
        return INSTANCE;
    }

    public String getPinyin(String text) {
        return text == null ? "" : text.toUpperCase(Locale.ROOT);
    }
}
