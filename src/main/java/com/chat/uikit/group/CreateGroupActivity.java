/*
 * Lets the user pick contacts and then either open a direct chat or create a group with a chosen
 * avatar and a typed name. Two lists stay in step: contactAdapter shows the sorted friend list
 * with check flags, and selectedAdapter shows the chosen contacts as chips ahead of one trailing
 * entry that also carries the search keyword. Clicks on either list flip FriendUIEntity.check and
 * add or remove the chip. refreshViews then recomputes the header and the confirm button from the
 * chip count, the typed name and avatarPath. The avatar comes from the image chooser, then passes
 * through a crop screen whose result sets avatarPath.
 */
package com.chat.uikit.group;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSystemAccount;
import com.chat.base.endpoint.entity.ChatViewMenu;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.KeyboardHelper;
import com.chat.base.utils.ListUtils;
import com.chat.base.utils.PinyinUtils;
import com.chat.uikit.contacts.ChooseContactsAdapter;
import com.chat.uikit.contacts.FriendUIEntity;
import com.chat.uikit.contacts.SelectedContactsAdapter;
import com.chat.uikit.group.service.GroupModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import manager.CustomerServiceManager;

import app.ui.binding.ContactsBinding;

import com.chat.base.endpoint.EndpointManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import notify.EventBase;
import notify.SideBarLetters;

import resources.DrawableRes;
import resources.StringRes;

import ui.ViewUtils;

/**
 * 选择联系人
 */
public class CreateGroupActivity extends WKBaseActivity<ContactsBinding> implements OnQuickSideBarTouchListener {
    /**
     * Chosen contacts followed by one trailing entry added in initView; inserts use index size - 1
     * so that entry stays last.
     */
    private SelectedContactsAdapter selectedAdapter;
    private ChooseContactsAdapter contactAdapter;
    /**
     * Full sorted list built by initData; filterContacts shows subsets of it, and getCheckedIds
     * and getCheckedNames read the check flags on its entries.
     */
    private List<FriendUIEntity> friendList;
    /**
     * From the intent; when true, contacts locked by excludedIds start checked and appear as
     * chips.
     */
    private boolean preChecked;
    /**
     * Matched with String.contains against each contact's channel ID, so any contact whose ID
     * occurs in this string is locked (isCanCheck false).
     */
    private String excludedIds;
    private List preselectedUids;
    /**
     * Local file path returned by the crop screen; required once two or more contacts are checked.
     */
    private String avatarPath;
    /**
     * True while the create request is in flight; createGroup returns early and the button stays
     * disabled meanwhile.
     */
    private boolean creating;
    /**
     * Set around the programmatic setText in the truncation path so the watcher's re-entry returns
     * at once.
     */
    private boolean ignoreTextChange;
    private final Runnable reloadListener = this::reloadData;
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onCropResult);

    /**
     * Counts code points, so an emoji stored as two chars counts as 1; null or empty text gives 0.
     */
    private static int countCodePoints(String text) {
        return TextUtils.isEmpty(text) ? 0 : text.codePointCount(0, text.length());
    }

    private void refreshViews() {
        updateHeader();
        updateConfirmButton();
    }

    /**
     * Chip count minus the trailing entry, floored at 0: two chips plus the entry gives 2.
     */
    private int getCheckedCount() {
        return Math.max(0, selectedAdapter.getData().size() - 1);
    }

    // Locked contacts count as checked when the screen was opened with them pre-checked
    private List getCheckedIds() {
        List checkedIds = new ArrayList<>();
        if (friendList != null) {
            for (FriendUIEntity friend : friendList) {
                if (friend.check || (!friend.isCanCheck && preChecked)) {
                    checkedIds.add(friend.channel.channelID);
                }
            }
        }
        return checkedIds;
    }

    private List getCheckedNames() {
        List checkedNames = new ArrayList<>();
        if (friendList != null) {
            for (FriendUIEntity friend : friendList) {
                if (friend.check || (!friend.isCanCheck && preChecked)) {
                    checkedNames.add(friend.channel.channelName);
                }
            }
        }
        return checkedNames;
    }

    private String getInputName() {
        return wkVBinding.searchInput.getText() == null ? "" : wkVBinding.searchInput.getText().toString().trim();
    }

    /**
     * Joins at most the first three checked names with a separator between them; with five
     * checked, only names 0 to 2 are used, and with none the result is empty.
     */
    private String buildDefaultName() {
        List names = getCheckedNames();
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < names.size() && count < 3; i++, count++) {
            if (!TextUtils.isEmpty(builder)) builder.append(StringDecoder._se_v1("").intern());
            builder.append((String) names.get(i));
        }
        return builder.toString();
    }

    /**
     * The subtitle shows the typed name's code-point count; the main text shows the typed name,
     * else the default built from checked names, else the name hint.
     */
    private void updateHeader() {
        String inputName = getInputName();
        wkVBinding.subtitleText.setText(String.format(Locale.getDefault(), StringDecoder._se_v1("").intern(), countCodePoints(inputName)));
        if (TextUtils.isEmpty(inputName)) {
            inputName = buildDefaultName();
        }
        if (TextUtils.isEmpty(inputName)) {
            wkVBinding.emptyText.setText(StringRes.group_name_hint);
        } else {
            wkVBinding.emptyText.setText(inputName);
        }
    }

    /**
     * One checked contact is enough for a direct chat, but two or more also need avatarPath and a
     * non-blank typed name, e.g. three checked with an avatar but empty input stays disabled.
     * While creating, the button shows progress text; otherwise its label includes the checked
     * count.
     */
    private void updateConfirmButton() {
        int checkedCount = getCheckedCount();
        boolean needGroupProfile = checkedCount >= 2;
        boolean enabled = !creating && checkedCount >= 1
                && (!needGroupProfile || (!TextUtils.isEmpty(avatarPath) && !TextUtils.isEmpty(getInputName())));
        wkVBinding.actionButton.setEnabled(enabled);
        wkVBinding.actionButton.setBackgroundResource(enabled ? DrawableRes.button_enabled_bg : DrawableRes.button_disabled_bg);
        if (creating) {
            wkVBinding.actionButton.setText(StringRes.creating_group);
        } else if (getCheckedCount() > 0) {
            wkVBinding.actionButton.setText(String.format(Locale.getDefault(), getString(StringRes.create_group_button_count), getCheckedCount()));
        } else {
            wkVBinding.actionButton.setText(StringRes.create_group_button);
        }
    }

    private void onAvatarClick(View view) {
        pickAvatar();
    }

    /**
     * Ignores cancelled or empty results; the crop screen returns the file path in an extra, which
     * is shown circle-cropped in both image views and then feeds the button rule.
     */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        String path = result.getData().getStringExtra(StringDecoder._se_v1("").intern());
        if (TextUtils.isEmpty(path)) {
            return;
        }
        avatarPath = path;
        Glide.with(this).load(new File(avatarPath)).circleCrop().into(wkVBinding.avatarImage);
        Glide.with(this).load(new File(avatarPath)).circleCrop().into(wkVBinding.clearIcon);
        wkVBinding.titleText.setText(StringRes.group_avatar_chosen);
        updateConfirmButton();
    }

    /**
     * Only selectable contacts toggle. Unchecking removes the chip whose channel ID matches
     * ignoring case; checking clears any delete mark, inserts the chip just before the trailing
     * entry and scrolls to the end. The trailing entry is then rebound.
     */
    private void onContactClick(BaseQuickAdapter adapter, View view, int index) {
        FriendUIEntity friend = (FriendUIEntity) adapter.getItemOrNull(index);
        if (friend != null && friend.isCanCheck) {
            boolean isCheck = !friend.check;
            friend.check = isCheck;
            contactAdapter.notifyItemChanged(index, friend);
            if (!isCheck) {
                int count = selectedAdapter.getData().size();
                for (int i = 0; i < count; i++) {
                    if (selectedAdapter.getData().get(i).channel.channelID.equalsIgnoreCase(friend.channel.channelID)) {
                        selectedAdapter.removeAt(i);
                        break;
                    }
                }
            } else {
                friend.isSetDelete = false;
                selectedAdapter.addData(selectedAdapter.getData().size() - 1, friend);
                wkVBinding.groupList.scrollToPosition(selectedAdapter.getData().size() - 1);
            }
            selectedAdapter.notifyItemChanged(selectedAdapter.getData().size() - 1, selectedAdapter.getData().get(selectedAdapter.getData().size() - 1));
            KeyboardHelper.getInstance().hideSoftKeyboard(this);
            refreshViews();
        }
    }

    /**
     * Two-tap removal for chips: the first tap only sets isSetDelete on that chip; a second tap
     * unchecks the matching selectable contact, clears every chip's delete mark and removes the
     * chip. The trailing entry (itemType 1) is skipped, and chips of locked contacts stay because
     * no selectable contact matches them.
     */
    private void onSelectedItemClick(BaseQuickAdapter adapter, View view, int index) {
        FriendUIEntity selected = selectedAdapter.getItemOrNull(index);
        if (selected == null || selected.itemType != 0) {
            return;
        }
        if (!selected.isSetDelete) {
            selected.isSetDelete = true;
            selectedAdapter.notifyItemChanged(index, selected);
            return;
        }
        int contactCount = contactAdapter.getData().size();
        for (int i = 0; i < contactCount; i++) {
            if (contactAdapter.getData().get(i).channel.channelID.equalsIgnoreCase(selected.channel.channelID)
                    && contactAdapter.getData().get(i).isCanCheck) {
                // A chip exists only while its contact is checked, so this flip unchecks it.
                contactAdapter.getData().get(i).check = !contactAdapter.getData().get(i).check;
                contactAdapter.notifyItemChanged(i, contactAdapter.getData().get(i));
                int selectedCount = selectedAdapter.getData().size();
                for (int j = 0; j < selectedCount; j++) {
                    selectedAdapter.getData().get(j).isSetDelete = false;
                }
                selectedAdapter.removeAt(index);
                refreshViews();
                return;
            }
        }
    }

    private void onConfirmClick(View view) {
        createGroup();
    }

    private void createGroup() {
        if (creating) {
            return;
        }
        // Both lists come from the same loop over friendList, so index i refers to the same
        // contact in each; the filter below keeps them paired.
        List ids = getCheckedIds();
        List names = getCheckedNames();
        if (ids.isEmpty()) {
            return;
        }
        List allowIds = new ArrayList<>();
        List allowNames = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // Drops accounts that may not join groups; if all are dropped, a toast is shown and
            // nothing is created.
            if (!WKSystemAccount.isNotAllowedJoinGroup((String) ids.get(i), null)) {
                allowIds.add(ids.get(i));
                allowNames.add(names.get(i));
            }
        }
        if (allowIds.isEmpty()) {
            showToast(getString(StringRes.no_members_allowed));
            return;
        }
        // A single member opens a direct chat instead of creating a group
        if (allowIds.size() == 1) {
            EndpointManager.getInstance().showChatView(new com.chat.base.endpoint.entity.ChatViewMenu(this, (String) allowIds.get(0), (byte) 1, 0, true, preselectedUids));
            finish();
            return;
        }
        // These avatar and name checks repeat the button rule, so this method does not send a
        // request without them.
        if (TextUtils.isEmpty(avatarPath)) {
            showToast(getString(StringRes.group_avatar_required));
            return;
        }
        String name = getInputName();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(StringRes.group_name_required));
            return;
        }
        // Set before the request so a second click returns early; the callback clears it on both
        // outcomes.
        creating = true;
        updateConfirmButton();
        GroupModel.getInstance().createGroup(name, allowIds, allowNames, avatarPath, (code, msg, group) -> {
            creating = false;
            // Only code 200 with a group opens that group's chat as channel type 2 and closes this
            // screen; any other result re-enables the button and toasts the server message.
            if (code == 200 && group != null) {
                EndpointManager.getInstance().showChatView(new com.chat.base.endpoint.entity.ChatViewMenu(this, group.group_no, (byte) 2, 0, true, preselectedUids));
                finish();
                return;
            }
            updateConfirmButton();
            showToast(msg);
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.create_group_title);
    }

    @Override
    protected ContactsBinding getViewBinding() {
        return ContactsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLetterTouching(boolean visible) {
        wkVBinding.sideBarTips.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Scrolls to the first listed contact whose pying starts with the touched letter; the search
     * runs over the adapter's current data, so a filtered list is searched as filtered.
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        wkVBinding.sideBarTips.setText(letter, position, y);
        List data = contactAdapter.getData();
        if (!ListUtils.isNotEmpty(data)) {
            return;
        }
        for (int i = 0, size = data.size(); i < size; i++) {
            if (((FriendUIEntity) data.get(i)).pying.startsWith(letter)) {
                wkVBinding.contactList.smoothScrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Relies on both adapters from initView. Builds friendList from followed channels, skipping
     * accounts that may not join groups, and also one fixed channel ID when the app config's
     * system-account switch is 0 or the config is missing. Each contact gets a pying sort key from
     * its remark, else its name, with a fixed key for empty or special names.
     */
    @Override
    protected void initData() {
        super.initData();
        // Removed again in onDestroy.
        CustomerServiceManager.addRefreshListener(reloadListener);
        WKAPPConfig appConfig = WKConfig.getInstance().getAppConfig();
        int systemAccountMode = appConfig != null ? appConfig.invite_system_account_join_group_on : 0;
        List<WKChannel> entities = WKIM.getInstance().getChannelManager().getWithFollowAndStatus((byte) 1, 1, 1);
        List<FriendUIEntity> tempList = new ArrayList<>();
        int count = entities.size();
        for (int i = 0; i < count; i++) {
            if ((systemAccountMode == 0 && entities.get(i).channelID.equals(StringDecoder._se_v1("").intern()))
                    || WKSystemAccount.isNotAllowedJoinGroup(entities.get(i).channelID, entities.get(i).category)) {
                continue;
            }
            FriendUIEntity entity = new FriendUIEntity(entities.get(i));
            if (!TextUtils.isEmpty(excludedIds) && excludedIds.contains(entities.get(i).channelID)) {
                entity.isCanCheck = false;
                if (preChecked) {
                    entity.check = true;
                }
            }
            tempList.add(entity);
        }
        count = tempList.size();
        for (int i = 0; i < count; i++) {
            String name = tempList.get(i).channel.channelRemark;
            if (TextUtils.isEmpty(name)) {
                name = tempList.get(i).channel.channelName;
            }
            if (!TextUtils.isEmpty(name)) {
                if (EventBase.getInstance().isSpecial(name)) {
                    tempList.get(i).pying = StringDecoder._se_v1("").intern();
                } else {
                    tempList.get(i).pying = PinyinUtils.getInstance().getPinyin(name);
                }
            } else {
                tempList.get(i).pying = StringDecoder._se_v1("").intern();
            }
        }
        // After sorting, entries are split into letter keys, special keys and everything else,
        // then concatenated in that order, keeping the sorted order inside each group.
        EventBase.getInstance().sort(tempList);
        List noKeyList = new ArrayList<>();
        List specialsList = new ArrayList<>();
        List alphaList = new ArrayList<>();
        count = tempList.size();
        for (int i = 0; i < count; i++) {
            if (EventBase.getInstance().isLetter(tempList.get(i).pying)) {
                noKeyList.add(tempList.get(i));
            } else if (EventBase.getInstance().isSpecial(tempList.get(i).pying)) {
                alphaList.add(tempList.get(i));
            } else {
                specialsList.add(tempList.get(i));
            }
        }
        friendList = new ArrayList<>();
        friendList.addAll(noKeyList);
        friendList.addAll(alphaList);
        friendList.addAll(specialsList);
        contactAdapter.setList(friendList);
        // Locked pre-checked contacts become chips before the trailing entry so getCheckedCount
        // includes them.
        for (FriendUIEntity friend : friendList) {
            if (friend.check && !friend.isCanCheck) {
                friend.isSetDelete = false;
                selectedAdapter.addData(selectedAdapter.getData().size() - 1, friend);
            }
        }
        updateHeader();
        updateConfirmButton();
    }

    /**
     * Walks backwards so removeAt does not shift indices not yet visited, then rebuilds
     * everything.
     */
    private void reloadData() {
        // initData adds the locked contacts to the selected list again
        for (int i = selectedAdapter.getData().size() - 1; i >= 0; i--) {
            if (!selectedAdapter.getData().get(i).isCanCheck) selectedAdapter.removeAt(i);
        }
        initData();
    }

    /**
     * An empty keyword restores the full list. Otherwise a contact matches when its name or remark
     * contains the keyword ignoring case, or when the keyword contains its lower-cased pying; e.g.
     * keyword "li" matches the name "Alice".
     */
    private void filterContacts(String keyword) {
        if (friendList == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            contactAdapter.setList(friendList);
            return;
        }
        List results = new ArrayList<>();
        for (int i = 0, size = friendList.size(); i < size; i++) {
            if ((!TextUtils.isEmpty(friendList.get(i).channel.channelName)
                    && friendList.get(i).channel.channelName.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault())))
                    || (!TextUtils.isEmpty(friendList.get(i).channel.channelRemark)
                    && friendList.get(i).channel.channelRemark.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault())))
                    || keyword.contains(friendList.get(i).pying.toLowerCase(Locale.getDefault()))) {
                results.add(friendList.get(i));
            }
        }
        contactAdapter.setList(results);
    }

    @Override
    protected void initListener() {
        wkVBinding.sideBar.setLetters(SideBarLetters.getInstance().getLetters());
        wkVBinding.sideBar.setOnQuickSideBarTouchListener(this);
        wkVBinding.headerLayout.setOnClickListener(this::onAvatarClick);
        wkVBinding.searchInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (ignoreTextChange) {
                    return;
                }
                // Group names are limited to 20 code points
                if (countCodePoints(s.toString()) > 20) {
                    ignoreTextChange = true;
                    String value = s.toString().substring(0, s.toString().offsetByCodePoints(0, 20));
                    wkVBinding.searchInput.setText(value);
                    wkVBinding.searchInput.setSelection(value.length());
                    ignoreTextChange = false;
                    showToast(getString(StringRes.group_name_too_long));
                }
                // Runs after every edit, including after truncation, since the typed name drives
                // both the header and the button.
                updateHeader();
                updateConfirmButton();
            }
        });
        contactAdapter.setOnItemClickListener(this::onContactClick);
        selectedAdapter.setOnItemClickListener(this::onSelectedItemClick);
    }

    /**
     * Reads three optional intent extras; when they are absent, preChecked stays false and the
     * other two stay null.
     */
    @Override
    protected void initPresenter() {
        if (getIntent().hasExtra(StringDecoder._se_v1("").intern())) {
            preChecked = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        }
        if (getIntent().hasExtra(StringDecoder._se_v1("").intern())) {
            excludedIds = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        }
        if (getIntent().hasExtra(StringDecoder._se_v1("").intern())) {
            preselectedUids = getIntent().getParcelableArrayListExtra(StringDecoder._se_v1("").intern());
        }
    }

    @Override
    protected void initView() {
        wkVBinding.sideBar.setTextChooseColor(ViewUtils.themeColor);
        wkVBinding.sideBarTips.setBackgroundColor(ViewUtils.themeColor);
        contactAdapter = new ChooseContactsAdapter();
        initAdapter(wkVBinding.contactList, contactAdapter);
        // removeUser flips the first selectable contact with exactly that ID (case-sensitive,
        // unlike the click handlers) and redraws it; refreshViews is posted 300 ms later on this
        // thread's looper.
        selectedAdapter = new SelectedContactsAdapter(new SelectedContactsAdapter.OnSelectedListener() {
            @Override
            public void searchUser(String keyword) {
                filterContacts(keyword);
            }

            @Override
            public void removeUser(String uid) {
                int count = contactAdapter.getData().size();
                for (int i = 0; i < count; i++) {
                    if (contactAdapter.getData().get(i).channel.channelID.equals(uid)
                            && contactAdapter.getData().get(i).isCanCheck) {
                        contactAdapter.getData().get(i).check = !contactAdapter.getData().get(i).check;
                        contactAdapter.notifyItemChanged(i, contactAdapter.getData().get(i));
                        break;
                    }
                }
                new Handler().postDelayed(this::refresh, 300);
            }

            private void refresh() {
                refreshViews();
            }
        });
        // Trailing item of the selected list is the add/search entry
        FriendUIEntity addEntity = new FriendUIEntity(new WKChannel("", (byte) 1));
        // itemType 1 makes onSelectedItemClick ignore this entry; it must exist before any chip is
        // inserted at size - 1.
        addEntity.itemType = 1;
        selectedAdapter.addData(addEntity);
        wkVBinding.groupList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        wkVBinding.groupList.setAdapter(selectedAdapter);
        wkVBinding.actionButton.setOnClickListener(this::onConfirmClick);
        updateConfirmButton();
    }

    /**
     * Opens the chooser for one image and hands the first result's path to the crop screen through
     * cropLauncher, after which onCropResult takes over; a cancelled or empty choice does nothing.
     */
    private void pickAvatar() {
        GlideUtils.getInstance().chooseIMG(this, 1, true, ChooseMimeType.img, false, false, new GlideUtils.ISelectBack() {
            @Override
            public void onBack(List<ChooseResult> result) {
                if (!ListUtils.isNotEmpty(result)) {
                    return;
                }
                String chooseImgPath = result.get(0).path;
                if (!TextUtils.isEmpty(chooseImgPath)) {
                    Intent intent = new Intent(CreateGroupActivity.this, WKCropImageActivity.class);
                    intent.putExtra(StringDecoder._se_v1("").intern(), chooseImgPath);
                    cropLauncher.launch(intent);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Unregisters the listener added in initData so refreshes no longer reach this destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomerServiceManager.removeRefreshListener(reloadListener);
    }
}
