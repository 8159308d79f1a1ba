package chatentry;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class LayoutRes {
    public static final int actionRow = R.layout.action_row;
    public static final int animatedItem = R.layout.animated_item;
    public static final int loginForm = R.layout.login_form;
    public static final int profileHeader = R.layout.profile_header;
    public static final int settingsItem = R.layout.settings_item;

    private LayoutRes() {
    }
}
