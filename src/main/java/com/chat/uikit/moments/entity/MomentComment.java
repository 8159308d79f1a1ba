package com.chat.uikit.moments.entity;

/** A comment or reply on a moment. */
public class MomentComment {
    public String comment_id;
    public String moment_id;
    public String uid;
    public String author_name;
    public String content;
    public String reply_to_uid;
    public String reply_to_name;
    public String created_at;
}
