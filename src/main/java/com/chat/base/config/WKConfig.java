/*
 * Nothing is cached in memory: every getter reads the preferences again and every setter writes
 * them at once. User info, app config and the account list are stored as JSON strings.
 * saveUserInfo also copies the uid and both tokens into their own keys, which clearInfo empties.
 * The saved-account list keeps the most recently saved account first.
 */
package com.chat.base.config;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.entity.WKAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user (token, uid, user info), the server's app config and the saved accounts, kept in preferences.
 */
public class WKConfig {
    private static final WKConfig INSTANCE = new WKConfig();

    public static WKConfig getInstance() {
        return INSTANCE;
    }

    private WKSharedPreferencesUtil sp() {
        return WKSharedPreferencesUtil.getInstance();
    }

    public String getToken() {
        return sp().getSP("wk_token");
    }

    public void setToken(String token) {
        sp().putSP("wk_token", token);
    }

    public String getImToken() {
        return sp().getSP("wk_im_token");
    }

    public void setImToken(String imToken) {
        sp().putSP("wk_im_token", imToken);
    }

    public String getUid() {
        return sp().getSP("wk_uid");
    }

    public void setUid(String uid) {
        sp().putSP("wk_uid", uid);
    }

    public String getUserName() {
        return getUserInfo().name;
    }

    public UserInfoEntity getUserInfo() {
        String json = sp().getSP("wk_userinfo");
        // When nothing is stored, this returns an empty entity, so getUserName gives null instead
        // of throwing.
        return TextUtils.isEmpty(json) ? new UserInfoEntity() : JSON.parseObject(json, UserInfoEntity.class);
    }

    public void saveUserInfo(UserInfoEntity info) {
        // A null info stores an empty string, which getUserInfo reads as no user. Empty uid or
        // token fields leave the separately stored values unchanged.
        sp().putSP("wk_userinfo", info == null ? "" : JSON.toJSONString(info));
        if (info != null && !TextUtils.isEmpty(info.uid)) setUid(info.uid);
        if (info != null && !TextUtils.isEmpty(info.token)) setToken(info.token);
        if (info != null && !TextUtils.isEmpty(info.im_token)) setImToken(info.im_token);
    }

    public WKAPPConfig getAppConfig() {
        String json = sp().getSP("wk_app_config");
        // Unlike getUserInfo, this returns null when no config is stored.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, WKAPPConfig.class);
    }

    public void setAppConfig(WKAPPConfig config) {
        sp().putSP("wk_app_config", config == null ? "" : JSON.toJSONString(config));
    }

    public List<WKAccountInfo> getAccounts() {
        String json = sp().getSP("wk_accounts");
        // The result is copied into a new ArrayList so callers can removeIf and add to it.
        return TextUtils.isEmpty(json) ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, WKAccountInfo.class));
    }

    private void saveAccounts(List<WKAccountInfo> accounts) {
        sp().putSP("wk_accounts", JSON.toJSONString(accounts));
    }

    public void saveCurrentAccount() {
        // Without a uid, nothing is saved.
        if (TextUtils.isEmpty(getUid())) return;
        WKAccountInfo current = WKAccountInfo.fromUserInfo(getUserInfo());
        // The uid and tokens are taken from their own keys and override the values copied from the
        // stored user info.
        current.uid = getUid();
        current.token = getToken();
        current.imToken = getImToken();
        List<WKAccountInfo> accounts = getAccounts();
        // Removes any entry with the same uid, then inserts at the front: with [B, A] stored,
        // saving A gives [A, B].
        accounts.removeIf(a -> current.uid.equals(a.uid));
        accounts.add(0, current);
        saveAccounts(accounts);
    }

    public void removeAccount(String uid) {
        List<WKAccountInfo> accounts = getAccounts();
        // A null uid removes nothing, but the list is still written back.
        accounts.removeIf(a -> uid != null && uid.equals(a.uid));
        saveAccounts(accounts);
    }

    public void clearInfo() {
        setToken("");
        setImToken("");
        // saveUserInfo(null) only empties the JSON, so the uid is cleared separately afterwards.
        saveUserInfo(null);
        setUid("");
    }

    public void clearAllAccounts() {
        clearInfo();
        // Unlike clearInfo, this also empties the saved-account list.
        saveAccounts(new ArrayList<>());
    }
}
