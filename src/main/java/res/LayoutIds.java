/*
 * Maps layout resource ids to camelCase names that mirror each snake_case layout file, such as
 * callView for call_view. The class keeps no state and cannot be instantiated.
 */
package res;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class LayoutIds {
    public static final int actionList = R.layout.action_list;
    public static final int avatarItem = R.layout.avatar_item;
    public static final int buttonBar = R.layout.button_bar;
    public static final int buttonList = R.layout.button_list;
    public static final int callView = R.layout.call_view;
    public static final int chat = R.layout.chat;
    public static final int contacts = R.layout.contacts;
    public static final int form = R.layout.form;
    public static final int imageItem = R.layout.image_item;
    public static final int infoRow = R.layout.info_row;
    public static final int listPage = R.layout.list_page;
    public static final int passwordInput = R.layout.password_input;
    /**
     * refreshList2 points at refresh_list2, a layout separate from the refresh_loading and
     * refresh_search entries below. Renaming any of these layout files removes its R.layout field,
     * and this class then stops compiling.
     */
    public static final int refreshList2 = R.layout.refresh_list2;
    public static final int refreshLoading = R.layout.refresh_loading;
    public static final int refreshSearch = R.layout.refresh_search;
    public static final int searchList = R.layout.search_list;
    public static final int searchPanel = R.layout.search_panel;
    public static final int settings = R.layout.settings;
    public static final int splitList = R.layout.split_list;
    public static final int userItem = R.layout.user_item;

    private LayoutIds() {
    }
}
