package com.chat.uikit.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseFragment;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.group.CreateGroupActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import app.ui.binding.RecyclerViewBinding;

/** The user's friends (personal channels the user follows); a tap opens the chat with one. Above them, creating a group. */
public class ContactsFragment extends WKBaseFragment<RecyclerViewBinding> {
    private final BaseQuickAdapter<WKChannel, BaseViewHolder> adapter =
            new BaseQuickAdapter<WKChannel, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, WKChannel item) {
                    holder.setText(android.R.id.text1, ChatFragment.channelName(item, item.channelID));
                }
            };

    @Override
    protected RecyclerViewBinding getViewBinding() {
        return RecyclerViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        wkVBinding.recyclerView.setAdapter(adapter);
        TextView createGroup = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, wkVBinding.recyclerView, false);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setList(WKIM.getInstance().getChannelManager().getWithFollowAndStatus((byte) 1, 1, 1));
    }
}
