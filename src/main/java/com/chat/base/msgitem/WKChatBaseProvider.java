/*
 * Base class for the chat-row providers. ChatAdapter attaches a provider to itself and the
 * screen's activity, then calls convert for each row it binds. convert picks the row's side from
 * ChatMessageRenderer and, when the row layout has a bubble, fills it. It then runs setData,
 * resetCellListener and setMsgTimeAndStatus, in that order. The bubble's shape comes from
 * comparing the row's sender with the senders of the neighbours stored in its row entity.
 */
package com.chat.base.msgitem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.R;
import com.chat.base.msg.ChatAdapter;
import com.chat.base.views.BubbleLayout;
import com.xinbida.wukongim.entity.WKMsg;

/**
 * Base of the chat-row providers. A provider either fills the shared row layout (avatar side, bubble, status) with the
 * view of getChatViewItem, or, when it returns null, uses its own getLayoutId layout as the whole row (tips).
 */
public abstract class WKChatBaseProvider {
    /**
     * Set only by attach and null until then, so getContext, getViewWidth and addLongClick need
     * attach to have run first.
     */
    private Context context;
    private ChatAdapter adapter;

    public abstract int getItemViewType();

    public int getLayoutId() {
        return R.layout.chat_item_base;
    }

    public abstract View getChatViewItem(ViewGroup parentView, WKChatIteMsgFromType from);

    public abstract void setData(int adapterPosition, View parentView, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType from);

    public Context getContext() {
        return context;
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }

    public void attach(ChatAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * Recycled holders can change position, so the position is read at bind time rather than kept
     * from an earlier bind.
     */
    public void convert(BaseViewHolder helper, WKUIChatMsgItemEntity item) {
        WKChatIteMsgFromType from = ChatMessageRenderer.INSTANCE.fromType(item.wkMsg);
        View parentView = helper.itemView;
        int position = helper.getBindingAdapterPosition();
        BubbleLayout bubbleLayout = parentView.findViewById(R.id.bubbleLayout);
        // Only a layout that has a bubbleLayout gets the side gravity and the bubble content; a
        // layout without one, such as a tip's, still goes through setData, the listeners and the
        // status step.
        if (bubbleLayout != null) {
            ((LinearLayout) parentView).setGravity(from == WKChatIteMsgFromType.SEND ? Gravity.END : Gravity.START);
            // A recycled row still holds the previous message's content view, so the bubble is
            // emptied before the new view is added.
            bubbleLayout.removeAllViews();
            View view = getChatViewItem(bubbleLayout, from);
            if (view != null) bubbleLayout.addView(view);
            resetCellBackground(parentView, item, from);
        }
        // setData runs after the content view is in the bubble, so a subclass can find that view
        // inside parentView.
        setData(position, parentView, item, from);
        resetCellListener(position, parentView, item, from);
        setMsgTimeAndStatus(item, parentView, from);
    }

    public void resetCellBackground(View parentView, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType from) {
        BubbleLayout bubbleLayout = parentView.findViewById(R.id.bubbleLayout);
        if (bubbleLayout != null) {
            bubbleLayout.setBgType(getMsgBgType(uiChatMsgItemEntity.previousMsg, uiChatMsgItemEntity.wkMsg, uiChatMsgItemEntity.nextMsg), from, getItemViewType());
        }
    }

    public void resetCellListener(int position, View parentView, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType from) {
    }

    /** Shows the failed mark of an own message; a tap on it resends the message. */
    public void setMsgTimeAndStatus(WKUIChatMsgItemEntity uiChatMsgItemEntity, View parentView, WKChatIteMsgFromType fromType) {
        TextView statusTv = parentView.findViewById(R.id.msgStatusTv);
        if (statusTv == null) return;
        WKMsg msg = uiChatMsgItemEntity.wkMsg;
        // Only an own message whose status is 2 counts as failed here; a received or system row
        // never shows the mark.
        boolean failed = fromType == WKChatIteMsgFromType.SEND && msg.status == 2;
        statusTv.setVisibility(failed ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the listener is cleared when the row is not failed; otherwise a
        // reused row would keep an earlier row's resend tap.
        statusTv.setOnClickListener(failed ? v -> message.MessageSender.getInstance().resend(msg) : null);
    }

    /**
     * Example: three messages in a row from the same fromUID give top, center, bottom. A message
     * whose neighbours both come from other senders, or are null at the list's ends, gives single.
     */
    public WKMsgBgType getMsgBgType(WKMsg previousMsg, WKMsg nowMsg, WKMsg nextMsg) {
        boolean samePrevious = sameSender(previousMsg, nowMsg);
        boolean sameNext = sameSender(nextMsg, nowMsg);
        if (samePrevious && sameNext) return WKMsgBgType.center;
        if (samePrevious) return WKMsgBgType.bottom;
        if (sameNext) return WKMsgBgType.top;
        return WKMsgBgType.single;
    }

    private static boolean sameSender(WKMsg other, WKMsg msg) {
        // A null message or a null fromUID on the neighbour never matches, so such rows break a
        // run.
        return other != null && msg != null && other.fromUID != null && other.fromUID.equals(msg.fromUID);
    }

    /** Width a card row may take: the row width less the avatar side. */
    public int getViewWidth(WKChatIteMsgFromType from, WKUIChatMsgItemEntity uiChatMsgItemEntity) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at a density of 3 on a 1080 px wide screen, the result is 1080 - 315 = 765 px.
        return context.getResources().getDisplayMetrics().widthPixels - (int) (105 * density);
    }

    /** A long press opens the message's popup menu in the chat. */
    public void addLongClick(View clickView, WKUIChatMsgItemEntity uiChatMsgItemEntity) {
        if (clickView == null) return;
        // Returns true even when there is no adapter, so the long press is always consumed.
        clickView.setOnLongClickListener(v -> {
            if (adapter != null) adapter.getConversationContext().showMsgMenu(uiChatMsgItemEntity.wkMsg, v);
            return true;
        });
    }
}
