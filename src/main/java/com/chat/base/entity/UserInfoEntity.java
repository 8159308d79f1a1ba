package com.chat.base.entity;

/**
 * The logged-in user as the login answer and user/info give it.
 */
public class UserInfoEntity {
    public String uid;
    public String token;
    public String im_token;
    public String name;
    public String username;
    public String short_no;
    public String zone;
    public String phone;
    public String rsa_public_key;
    public int sex;
    public UserInfoSetting setting;
}
