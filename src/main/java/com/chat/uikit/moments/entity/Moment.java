/*
 * Holds one moment of the feed as data only: its author, text, media, visibility, counters and
 * inline comments. It has no behavior of its own.
 */
package com.chat.uikit.moments.entity;

import java.util.List;

/** A moment (post) in the moments feed. */
public class Moment {
    public String moment_id;
    public String uid;
    public String author_name;
    public String content;
    public String media_kind;
    public List<MomentMedia> media;
    public List<String> images;
    public int visibility;
    public List<String> visibility_users;
    public int like_count;
    public int comment_count;
    public int liked;
    public List<MomentComment> comments;
    public String created_at;
}
