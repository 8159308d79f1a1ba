package com.chat.uikit.sticker.entity;

/** The server's answer to creating a sticker package. */
public class StickerCreateResult {
    public String package_id;
}
