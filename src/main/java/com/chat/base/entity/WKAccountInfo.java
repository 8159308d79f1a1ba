/*
 * fromUserInfo copies the uid, name, phone and both tokens, renaming im_token to imToken. A null
 * user info gives an account with every field null.
 */
package com.chat.base.entity;

/**
 * An account saved on this device for switching between logins.
 */
public class WKAccountInfo {
    public String uid;
    public String name;
    public String phone;
    public String token;
    public String imToken;

    public static WKAccountInfo fromUserInfo(UserInfoEntity userInfo) {
        WKAccountInfo info = new WKAccountInfo();
        if (userInfo != null) {
            info.uid = userInfo.uid;
            info.name = userInfo.name;
            info.phone = userInfo.phone;
            info.token = userInfo.token;
            info.imToken = userInfo.im_token;
        }
        return info;
    }
}
