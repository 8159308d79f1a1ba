/*
 * Plain holder of one favourited message: its source channel and sender, its type, and its text,
 * image or file details.
 */
package com.chat.uikit.favorite.entity;

/** A favourited message. */
public class Favorite {
    public String favorite_id;
    public String message_id;
    public String channel_id;
    public int channel_type;
    public int msg_type;
    public String sender_uid;
    public String sender_name;
    public String content;
    public String image_url;
    public String file_url;
    public String file_name;
    public long file_size;
    public String created_at;
}
