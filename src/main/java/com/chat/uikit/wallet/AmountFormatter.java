package com.chat.uikit.wallet;

import java.math.BigDecimal;

/** Converts between typed yuan amounts and cents, and labels order statuses. */
public abstract class AmountFormatter {

    /** Parses a yuan amount with at most two decimals into cents; -1 when invalid or not positive. */
    public static long parseCents(String text) {
        if (text == null || !text.trim().matches("\\d{1,9}(\\.\\d{1,2})?")) {
            return -1;
        }
        long cents = new BigDecimal(text.trim()).movePointRight(2).longValueExact();
        return cents > 0 ? cents : -1;
    }

    /** Formats cents as yuan with two decimals, e.g. 1234 as 12.34. */
    public static String formatCents(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    public static String statusLabel(String status) {
        return WalletTextUtils.normalizeStatus(status);
    }
}
