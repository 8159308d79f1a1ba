package com.chat.uikit.favorite.entity;

/** The server's answer to adding a favourite. */
public class FavoriteAddResult {
    public String favorite_id;
}
