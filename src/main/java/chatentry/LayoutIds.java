package chatentry;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class LayoutIds {
    public static final int avatar_edit = R.layout.avatar_edit;
    public static final int contacts_list = R.layout.contacts_list;
    public static final int login = R.layout.login;
    public static final int register = R.layout.register;

    private LayoutIds() {
    }
}
