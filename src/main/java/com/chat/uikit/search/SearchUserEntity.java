package com.chat.uikit.search;

import com.chat.uikit.enity.UserInfo;

/** The answer of a user search: whether the user exists and who it is. */
public class SearchUserEntity {
    public int exist;
    public UserInfo data;
}
