/*
 * Provides the static prompt row marking where new messages begin, drawn entirely from its layout
 * with no data binding.
 */
package com.chat.uikit.chat.provider

import android.view.View
import android.view.ViewGroup
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import resources.LayoutIds

class WKPromptNewMsgProvider : WKChatBaseProvider() {

    override fun getItemViewType(): Int {
        // This view type is -1, so it must not collide with the other providers' negative IDs,
        // such as -9.
        return -1
    }

    override fun getLayoutId(): Int {
        return LayoutIds.chatItemPromptNewMsg
    }

    override fun setData(
        adapterPosition: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
     }
    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View? {
        return null
    }
}
