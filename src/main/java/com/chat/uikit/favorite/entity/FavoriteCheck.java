package com.chat.uikit.favorite.entity;

/** Whether a message is already a favourite. */
public class FavoriteCheck {
    public boolean favorited;
    public String favorite_id;
}
