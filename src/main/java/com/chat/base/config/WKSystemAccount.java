package com.chat.base.config;

import android.text.TextUtils;

/**
 * The server's own accounts (team notices, file helper) and account categories that can't be put in a group.
 */
public class WKSystemAccount {
    public static final String system_team = "u_10000";
    public static final String system_file_helper = "fileHelper";
    public static final String accountCategorySystem = "system";
    public static final String accountCategoryCustomerService = "customerService";

    public static boolean isNotAllowedJoinGroup(String uid, String category) {
        return system_team.equals(uid) || system_file_helper.equals(uid)
                || (!TextUtils.isEmpty(category) && (category.equals(accountCategorySystem)
                || category.equals(accountCategoryCustomerService)));
    }
}
