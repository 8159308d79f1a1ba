package com.chat.base.msg;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.ArrayList;

/** The chat's message list: each row is drawn by the provider registered for its content type. */
public class ChatAdapter extends BaseQuickAdapter<WKUIChatMsgItemEntity, BaseViewHolder> {
    /** Content type whose provider draws rows of types that have none. */
    public static final int DEFAULT_TYPE = 1;
    /** Content type whose provider draws rows of types that have none and whose content couldn't be read. */
    public static final int FORMAT_ERROR_TYPE = 97;
    private final IConversationContext conversationContext;

    public ChatAdapter(IConversationContext conversationContext) {
        super(0, new ArrayList<>());
        this.conversationContext = conversationContext;
    }

    public IConversationContext getConversationContext() {
        return conversationContext;
    }

    @Override
    protected int getDefItemViewType(int position) {
        WKMsg msg = getData().get(position).wkMsg;
        if (WKMsgItemViewManager.getInstance().getItemProvider(msg.type) != null) return msg.type;
        return msg.baseContentMsgModel == null ? FORMAT_ERROR_TYPE : DEFAULT_TYPE;
    }

    private WKChatBaseProvider provider(int type) {
        WKChatBaseProvider provider = WKMsgItemViewManager.getInstance().getItemProvider(type);
        if (provider == null) provider = WKMsgItemViewManager.getInstance().getItemProvider(DEFAULT_TYPE);
        provider.attach(this, conversationContext.getActivity());
        return provider;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).getLayoutId());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WKUIChatMsgItemEntity item) {
        provider(holder.getItemViewType()).convert(holder, item);
    }
}
