package com.chat.uikit.moments.entity;

/** One image or video of a moment. */
public class MomentMedia {
    public String kind;
    public String path;
    public String thumb_path;
    public int duration;
}
