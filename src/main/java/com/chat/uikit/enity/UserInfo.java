/*
 * Plain field holder for one user record, with no behaviour of its own.
 */
package com.chat.uikit.enity;

/** A user (friend) as the server describes them. */
public class UserInfo {
    public String uid;
    public String name;
    public String username;
    public String remark;
    public String short_no;
    public String vercode;
    public String source_desc;
    public String category;
    public int sex;
    public int mute;
    public int top;
    public int status;
    public int is_deleted;
    public int receipt;
    public int robot;
    public int follow;
    public int revoke_remind;
    /**
     * Boxed, unlike the int flags, so an absent value stays null instead of reading as 0.
     */
    public Integer screenshot;
    public Integer chat_pwd_on;
    public long version;
    public String created_at;
    public String updated_at;
}
