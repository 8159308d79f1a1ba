package com.chat.uikit.sticker.entity;

import java.util.List;

/** A sticker package in the shop or in the user's list. */
public class StickerPackage {
    public String package_id;
    public String name;
    public String cover_url;
    public String creator_uid;
    public int item_count;
    public int is_system;
    public boolean added;
    public List<StickerItem> items;
}
