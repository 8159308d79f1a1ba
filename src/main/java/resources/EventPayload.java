package resources;

import com.test.demo2.R;

/** Drawable ids of the chat's message menu entries. */
public final class EventPayload {
    public static final int like_menu = R.drawable.like_menu;
}
