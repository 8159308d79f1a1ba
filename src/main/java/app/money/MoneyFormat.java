/*
 * Converts a signed amount in cents to display text by splitting its absolute value into whole
 * units and a remainder of 0 to 99, then choosing zero, one or two decimals.
 */
package app.money;

import apkmanager.stringen.v1.H185bfd96;

/**
 * 金额格式化：把以分为单位的金额转成以元为单位的显示文本。
 *
 * 规则：
 * - 整数金额只显示整数部分
 * - 有小数的最多两位，去除末尾的 0
 */
public abstract class MoneyFormat {

    public static String formatAmount(long centAmount) {
        boolean negative = centAmount < 0;
        long abs = Math.abs(centAmount);
        // For -1250, abs is 1250, yuan is 12 and cents is 50, so the one-decimal branch joins 12
        // and 5, and the sign prefix is added last.
        long yuan = abs / 100;
        long cents = abs % 100;

        String body;
        if (cents == 0) {
            body = String.valueOf(yuan);
        } else if (cents % 10 == 0) {
            // 分位为 0，只保留一位小数
            body = yuan + H185bfd96._se_v1("").intern() + cents / 10;
        } else {
            // 角分均有，保留两位小数
            String centsStr = cents < 10 ? (H185bfd96._se_v1("").intern() + cents) : String.valueOf(cents);
            body = yuan + H185bfd96._se_v1("").intern() + centsStr;
        }

        return negative ? H185bfd96._se_v1("").intern() + body : body;
    }
}
