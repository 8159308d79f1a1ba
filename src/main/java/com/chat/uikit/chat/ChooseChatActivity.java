/*
 * Lists the IM conversations so the user can tick any number of them, then forwards one stored
 * message to each ticked conversation. The message is found by the client message number passed in
 * the launching intent under EXTRA_CLIENT_MSG_NO. initView fills a list of ChatItem wrappers from
 * ConversationManager and hands that same list to the adapter. The row click flips a wrapper's
 * checked flag in place, and the right-hand title action reads those flags to send.
 */
package com.chat.uikit.chat;

import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.R;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKUIConversationMsg;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.ChooseChatAdapter;
import app.ui.binding.RecyclerViewBinding;
import message.MessageSender;

/** Forward a message: tick conversations, then send the message's content to each. */
public class ChooseChatActivity extends WKBaseActivity<RecyclerViewBinding> {
    public static final String EXTRA_CLIENT_MSG_NO = "clientMsgNo";
    private final List<ChatItem> items = new ArrayList<>();
    private ChooseChatAdapter adapter;

    /**
     * Row state for one conversation; checked is the only flag this class reads or writes.
     */
    public static class ChatItem {
        public WKUIConversationMsg uiConversationMsg;
        public boolean checked;
        public boolean showMark;
        public boolean showTag;

        public ChatItem(WKUIConversationMsg uiConversationMsg) {
            this.uiConversationMsg = uiConversationMsg;
        }
    }

    @Override
    protected RecyclerViewBinding getViewBinding() {
        return RecyclerViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_chat_title);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(R.string.forward_send);
    }

    @Override
    protected void initView() {
        for (WKUIConversationMsg msg : ConversationManager.getInstance().getConversations()) {
            items.add(new ChatItem(msg));
        }
        adapter = new ChooseChatAdapter(items);
        initAdapter(wkVBinding.recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        // Relies on initView having created adapter first. The flag is flipped on the shared list
        // entry, so rightLayoutClick sees it without anything being copied back.
        adapter.setOnItemClickListener((a, view, position) -> {
            ChatItem item = items.get(position);
            item.checked = !item.checked;
            adapter.notifyItemChanged(position, item);
        });
    }

    @Override
    protected void rightLayoutClick() {
        WKMsg msg = WKIM.getInstance().getMsgManager().getWithClientMsgNO(getIntent().getStringExtra(EXTRA_CLIENT_MSG_NO));
        // If no stored message matches the client message number, nothing is sent and the screen
        // stays open.
        if (msg == null) return;
        for (ChatItem item : items) {
            if (!item.checked) continue;
            // Each target gets a new message carrying the ticked conversation's channel ID and
            // type plus the original's type and content model; finish runs even when nothing was
            // ticked.
            WKMsg copy = new WKMsg();
            copy.channelID = item.uiConversationMsg.channelID;
            copy.channelType = item.uiConversationMsg.channelType;
            copy.type = msg.type;
            copy.baseContentMsgModel = msg.baseContentMsgModel;
            MessageSender.getInstance().sendMessage(copy);
        }
        finish();
    }
}
