/*
 * Shows a message whose content could not be displayed normally, registered under view type 97.
 * getChatViewItem inflates the row without attaching it, and setData then fills that view. setData
 * picks the bubble shape from the previous, current and next messages, aligns and colors the row
 * by direction, and registers the long-press handler.
 */
package com.chat.base.msgitem

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chat.base.views.BubbleLayout

import d3.ItemColorIds
import d3.ItemLayoutIds
import d3.ItemViewIds

/**
 * 消息格式错误时的展示项
 */
class WKChatFormatErrorProvider : WKChatBaseProvider() {
    override fun getItemViewType(): Int {
        return 97
    }

    override fun getChatViewItem(
        parentView: ViewGroup,
        from: WKChatIteMsgFromType
    ): View? {
        // The view is returned unattached, and parentView only supplies its layout parameters.
        return LayoutInflater.from(context)
            .inflate(
                ItemLayoutIds.formatError,
                parentView,
                false
            )
    }

    override fun setData(
        adapterPosition: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        val containerLayout: LinearLayout = parentView.findViewById(ItemViewIds.containerLayout)
        val textView: TextView = parentView.findViewById(ItemViewIds.textView)
        val bubbleLayout: BubbleLayout = parentView.findViewById(ItemViewIds.bubbleLayout)
        val preMsg = uiChatMsgItemEntity.previousMsg
        val msg = uiChatMsgItemEntity.wkMsg
        val nextMsg = uiChatMsgItemEntity.nextMsg
        // Passing 97 ties the bubble styling to this provider's own view type.
        bubbleLayout.setBgType(
            getMsgBgType(preMsg, msg, nextMsg),
            from,
            97
        )
        // Only SEND and RECEIVED are handled here. For any other direction, such as SYSTEM, the
        // gravity and text color stay as inflated.
        if (from == WKChatIteMsgFromType.SEND) {
            containerLayout.gravity = (Gravity.END)
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ItemColorIds.sendText
                )
            )
        } else if (from == WKChatIteMsgFromType.RECEIVED) {
            containerLayout.gravity = (Gravity.START)
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ItemColorIds.receivedText
                )
            )
        }
        addLongClick(bubbleLayout, uiChatMsgItemEntity)
    }
}
