package com.chat.uikit.flagship.entity;

/** The answer to a like toggle: whether the user now likes the message, and its like count. */
public class FlagshipLikeResult {
    public int liked;
    public long count;

    public boolean isLiked() {
        return liked == 1;
    }
}
