package com.chat.uikit.sticker.entity;

/** One sticker of a package. */
public class StickerItem {
    public String item_id;
    public String emoji_code;
    public String image_url;
    public int sort_index;
}
