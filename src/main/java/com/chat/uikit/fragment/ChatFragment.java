/*
 * Shows the conversation list in a RecyclerView and opens a chat on tap. The list is reloaded from
 * ConversationManager on every resume and on every conversation refresh event from the IM SDK. The
 * listener is registered under a fixed key in initListener and removed under that key in
 * onDestroyView. channelName is package-visible, so ContactsFragment names its rows the same way.
 */
package com.chat.uikit.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseFragment;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKUIConversationMsg;

import app.ui.binding.RecyclerViewBinding;

/**
 * The conversation list: each of the IM SDK's conversations with its last message and unread count, kept up to date
 * by the SDK's conversation refresh; a tap opens the chat.
 */
public class ChatFragment extends WKBaseFragment<RecyclerViewBinding> {
    private static final String REFRESH_KEY = "chat_fragment";
    private final BaseQuickAdapter<WKUIConversationMsg, BaseViewHolder> adapter =
            new BaseQuickAdapter<WKUIConversationMsg, BaseViewHolder>(R.layout.conversation_item) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, WKUIConversationMsg item) {
                    holder.setText(android.R.id.text1, channelName(item.getWkChannel(), item.channelID));
                    WKMsg msg = item.getWkMsg();
                    // Rows without a last message or without a content model show empty text.
                    holder.setText(android.R.id.text2, msg == null || msg.baseContentMsgModel == null ? ""
                            : msg.baseContentMsgModel.getDisplayContent());
                    holder.setText(R.id.unreadCount, String.valueOf(item.unreadCount));
                    // The badge always gets the count but is hidden when the count is 0.
                    holder.setGone(R.id.unreadCount, item.unreadCount == 0);
                }
            };

    /**
     * Falls back from remark to name to ID. A channel with remark Boss and name Alice shows Boss,
     * one with neither shows its ID, and a null channel shows the ID too.
     */
    static String channelName(WKChannel channel, String channelID) {
        if (channel == null) return channelID;
        if (!TextUtils.isEmpty(channel.channelRemark)) return channel.channelRemark;
        return TextUtils.isEmpty(channel.channelName) ? channelID : channel.channelName;
    }

    @Override
    protected RecyclerViewBinding getViewBinding() {
        return RecyclerViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        wkVBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            WKUIConversationMsg item = adapter.getItem(position);
            ChatActivity.start(requireContext(), item.channelID, item.channelType);
        });
        // Ignores the event's message and end flag and reloads the whole list each time.
        WKIM.getInstance().getConversationManager().addOnRefreshMsgListener(REFRESH_KEY, (msg, isEnd) ->
                adapter.setList(ConversationManager.getInstance().getConversations()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here keeps refresh events from reaching an adapter whose view is
        // gone.
        WKIM.getInstance().getConversationManager().removeOnRefreshMsgListener(REFRESH_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made while another screen was on top.
        adapter.setList(ConversationManager.getInstance().getConversations());
    }
}
