// Stand-in for the IM SDK's listener told when a conversation-list entry changes.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKUIConversationMsg;

public interface IRefreshConversationMsg {
    void onRefreshConversationMsg(WKUIConversationMsg msg, boolean isEnd);
}
