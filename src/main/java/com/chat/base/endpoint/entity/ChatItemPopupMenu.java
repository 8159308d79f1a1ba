/*
 * Pairs an icon resource and a label with a click callback. The callback receives the long-pressed
 * message and the conversation context it belongs to.
 */
package com.chat.base.endpoint.entity;

import com.chat.base.msg.IConversationContext;
import com.xinbida.wukongim.entity.WKMsg;

/** An entry of a chat message's long-press menu. */
public class ChatItemPopupMenu {
    public int imageResource;
    public String text;
    public IPopupItemClick iPopupItemClick;

    public ChatItemPopupMenu(int imageResource, String text, IPopupItemClick iPopupItemClick) {
        this.imageResource = imageResource;
        this.text = text;
        this.iPopupItemClick = iPopupItemClick;
    }

    public interface IPopupItemClick {
        void onClick(WKMsg msg, IConversationContext iConversationContext);
    }
}
