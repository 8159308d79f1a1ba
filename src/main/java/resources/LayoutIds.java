/*
 * Lists layout resource ids named for chat, contacts, moments, wallet, team and settings screens.
 * Some fields use the resource's own name and others a camelCase form of it. A class with the same
 * simple name lives in package res with different fields, so importing the wrong one fails at
 * compile time on the missing field.
 */
package resources;

import com.test.demo2.R;

/** Layout ids (R.layout) under the names the code reads. */
public final class LayoutIds {
    /**
     * The field J2 points at the layout file j2. Field case need not match file case, so search by
     * the R.layout name when renaming.
     */
    public static final int J2 = R.layout.j2;
    public static final int activity_video_player = R.layout.activity_video_player;
    public static final int avatarHeaderLayout = R.layout.avatar_header_layout;
    /**
     * chatInput and chatInputLayout name two different layout files, chat_input and
     * chat_input_layout, and are not interchangeable.
     */
    public static final int chatInput = R.layout.chat_input;
    public static final int chatInputLayout = R.layout.chat_input_layout;
    public static final int chatItemFile = R.layout.chat_item_file;
    public static final int chatItemNoRelation = R.layout.chat_item_no_relation;
    public static final int chatItemPromptNewMsg = R.layout.chat_item_prompt_new_msg;
    /**
     * Each of the chat item fields (file, no relation, new message prompt, red packet claim tip,
     * transfer, video) points to its own chat_item_ file.
     */
    public static final int chatItemRedPacketClaimTip = R.layout.chat_item_red_packet_claim_tip;
    public static final int chatItemTransfer = R.layout.chat_item_transfer;
    public static final int chatItemVideo = R.layout.chat_item_video;
    public static final int chat_user_detail = R.layout.chat_user_detail;
    public static final int contact = R.layout.contact;
    public static final int contactSideBar = R.layout.contact_side_bar;
    public static final int detail = R.layout.detail;
    public static final int dialog_checkin_result = R.layout.dialog_checkin_result;
    public static final int dialog_invite_qr = R.layout.dialog_invite_qr;
    public static final int dialog_red_packet_claim = R.layout.dialog_red_packet_claim;
    public static final int download = R.layout.download;
    public static final int editRecyclerLayout = R.layout.edit_recycler_layout;
    public static final int favoriteItem = R.layout.favorite_item;
    public static final int formLayout = R.layout.form_layout;
    public static final int headerList = R.layout.header_list;
    /**
     * image, image_text and imageTextLayout are three separate layouts. image_text keeps its
     * snake_case name, while imageTextLayout is the camelCase form of image_text_layout.
     */
    public static final int image = R.layout.image;
    public static final int imageTextLayout = R.layout.image_text_layout;
    public static final int image_text = R.layout.image_text;
    public static final int input_form = R.layout.input_form;
    public static final int input_with_label = R.layout.input_with_label;
    /**
     * item is the bare layout named item. The item_ and itemX fields that follow each point at
     * their own item_-prefixed file.
     */
    public static final int item = R.layout.item;
    public static final int itemRewardTier = R.layout.item_reward_tier;
    public static final int itemSession = R.layout.item_session;
    public static final int itemToggle = R.layout.item_toggle;
    public static final int item_account = R.layout.item_account;
    public static final int item_chat_tool_bar_menu = R.layout.item_chat_tool_bar_menu;
    public static final int item_choose_chat = R.layout.item_choose_chat;
    public static final int item_form = R.layout.item_form;
    /**
     * The live message and live room layouts carry a v2 suffix in both the field name and the file
     * name.
     */
    public static final int item_live_message_v2 = R.layout.item_live_message_v2;
    public static final int item_live_room_v2 = R.layout.item_live_room_v2;
    public static final int item_moment = R.layout.item_moment;
    public static final int item_read_detail = R.layout.item_read_detail;
    public static final int item_red_packet_claim = R.layout.item_red_packet_claim;
    public static final int item_text_row = R.layout.item_text_row;
    /**
     * The three white label wallet fields, for ledger, order and withdraw account, keep their file
     * names unchanged.
     */
    public static final int item_white_label_wallet_ledger = R.layout.item_white_label_wallet_ledger;
    public static final int item_white_label_wallet_order = R.layout.item_white_label_wallet_order;
    public static final int item_white_label_withdraw_account = R.layout.item_white_label_withdraw_account;
    public static final int list_only = R.layout.list_only;
    public static final int messageItem = R.layout.message_item;
    public static final int momentCommentItem = R.layout.moment_comment_item;
    public static final int momentImageItem = R.layout.moment_image_item;
    public static final int momentNotificationItem = R.layout.moment_notification_item;
    /**
     * Refresh-style layouts appear under near names. pagedRefreshLayout, refreshListLayout,
     * refresh_list, refresh_recycler and settingsRefreshLayout are five separate files.
     */
    public static final int pagedRefreshLayout = R.layout.paged_refresh_layout;
    public static final int pager_with_title = R.layout.pager_with_title;
    public static final int passwordDialog = R.layout.password_dialog;
    public static final int profileDetail = R.layout.profile_detail;
    public static final int progress_form = R.layout.progress_form;
    public static final int receipt_setting_cell = R.layout.receipt_setting_cell;
    public static final int recordList = R.layout.record_list;
    public static final int recyclerViewLayout = R.layout.recycler_view_layout;
    public static final int refreshListLayout = R.layout.refresh_list_layout;
    public static final int refresh_list = R.layout.refresh_list;
    public static final int refresh_recycler = R.layout.refresh_recycler;
    public static final int searchInputLayout = R.layout.search_input_layout;
    public static final int settingItem = R.layout.setting_item;
    public static final int settingsRefreshLayout = R.layout.settings_refresh_layout;
    /**
     * sideBarLayout and sideBarListLayout differ from contactSideBar above, and each maps to its
     * own side bar file.
     */
    public static final int sideBarLayout = R.layout.side_bar_layout;
    public static final int sideBarListLayout = R.layout.side_bar_list_layout;
    public static final int single_edit = R.layout.single_edit;
    public static final int stickerItem = R.layout.sticker_item;
    public static final int stickerPackageItem = R.layout.sticker_package_item;
    public static final int switchSettingsLayout = R.layout.switch_settings_layout;
    public static final int teamInviteRecordItem = R.layout.team_invite_record_item;
    public static final int teamMemberItem = R.layout.team_member_item;
    public static final int teamTreeItem = R.layout.team_tree_item;
    public static final int textRecyclerEditLayout = R.layout.text_recycler_edit_layout;
    /**
     * titled_list and titled_recycler are distinct layouts, as are list_only, recordList and
     * recyclerViewLayout.
     */
    public static final int titled_list = R.layout.titled_list;
    public static final int titled_recycler = R.layout.titled_recycler;
    public static final int two_label = R.layout.two_label;
    public static final int userCard = R.layout.user_card;
    public static final int walletSuccessLayout = R.layout.wallet_success_layout;

    /**
     * The private constructor keeps the class a pure holder of constants.
     */
    private LayoutIds() {
    }
}
