// Stand-in for the IM SDK's names of a channel's extra fields.
package com.xinbida.wukongim.entity;

public class WKChannelExtras {
    public static final String revokeRemind = "revoke_remind";
    public static final String screenshot = "screenshot";
    public static final String sourceDesc = "source_desc";
    public static final String chatPwdOn = "chat_pwd_on";
    public static final String vercode = "vercode";
}
