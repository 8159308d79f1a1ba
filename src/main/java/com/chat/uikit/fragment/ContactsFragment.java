/*
 * Shows the user's friends from the local channel store, with a create-group header row and a
 * new-friends entry above the list. Each resume first shows what is stored, then starts a server
 * sync whose callback ends the pull-to-refresh and reloads the list; pull-to-refresh starts the
 * same sync. The new-friends dialog reads pending requests from NewFriendDb and agrees to the
 * chosen one through FriendModel. It then marks the request agreed locally and syncs again.
 */
package com.chat.uikit.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseFragment;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.contacts.service.FriendModel;
import com.chat.uikit.group.CreateGroupActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.List;

import app.ui.binding.ContactSideBarBinding;
import database.NewFriendDb;

/**
 * The user's friends (personal channels the user follows), synced from the server when the tab shows and on
 * pull-to-refresh; a tap opens the chat with one. Above them, creating a group; on top, the new-friends entry:
 * the friend requests received, one of which is agreed to with a tap.
 */
public class ContactsFragment extends WKBaseFragment<ContactSideBarBinding> {
    private final BaseQuickAdapter<WKChannel, BaseViewHolder> adapter =
            new BaseQuickAdapter<WKChannel, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, WKChannel item) {
                    // Uses ChatFragment.channelName, so rows fall back from remark to name to
                    // channel ID.
                    holder.setText(android.R.id.text1, ChatFragment.channelName(item, item.channelID));
                }
            };

    @Override
    protected ContactSideBarBinding getViewBinding() {
        return ContactSideBarBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.contactsSmartList.setLayoutManager(new LinearLayoutManager(getContext()));
        wkVBinding.contactsSmartList.setAdapter(adapter);
        // Inflated against the list for its layout params but not attached; addHeaderView places
        // it above the friend rows.
        TextView createGroup = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, wkVBinding.contactsSmartList, false);
        createGroup.setText(R.string.create_group_title);
        createGroup.setOnClickListener(v -> startActivity(new Intent(getContext(), CreateGroupActivity.class)));
        adapter.addHeaderView(createGroup);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            WKChannel channel = adapter.getItem(position);
            ChatActivity.start(requireContext(), channel.channelID, channel.channelType);
        });
        wkVBinding.contactsSmartRefresh.setOnRefreshListener(layout -> sync());
        wkVBinding.tvNewFriends.setOnClickListener(v -> showNewFriends());
    }

    @Override
    public void onResume() {
        super.onResume();
        showFriends();
        sync();
    }

    private void showFriends() {
        // Friends are personal channels read with follow and status both 1, the same query the
        // contact picker uses.
        adapter.setList(WKIM.getInstance().getChannelManager().getWithFollowAndStatus(WKChannelType.PERSONAL, 1, 1));
    }

    private void sync() {
        // The callback ignores its code and message: whatever the result, it stops the refresh
        // spinner and reloads from the store.
        FriendModel.getInstance().sync((code, msg) -> {
            wkVBinding.contactsSmartRefresh.finishRefresh();
            showFriends();
        });
    }

    /** The friend requests not yet agreed to; a tap agrees through the server, then the friends sync. */
    private void showNewFriends() {
        List<NewFriendEntity> applies = NewFriendDb.getInstance().queryPending();
        // An empty pending list still opens the dialog, with a title and no rows.
        String[] names = new String[applies.size()];
        for (int i = 0; i < names.length; i++) names[i] = applies.get(i).apply_name;
        new AlertDialog.Builder(requireContext()).setTitle(R.string.new_friends).setItems(names, (dialog, which) -> {
            NewFriendEntity apply = applies.get(which);
            FriendModel.getInstance().agreeApply(apply.apply_uid, (code, msg) -> {
                // On any code other than 200 the error is shown and the local record is left
                // unchanged.
                if (code != 200) {
                    ToastUtil.getInstance().showError(msg);
                    return;
                }
                apply.status = 1;
                NewFriendDb.getInstance().update(apply);
                sync();
            });
        }).show();
    }
}
