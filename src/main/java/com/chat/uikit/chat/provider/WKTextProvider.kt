/*
 * Draws a message row as a text bubble. The bubble shows the content model's display text, or the
 * raw content when there is none, followed on a new line by a speech transcript cached for the
 * message, if one exists. Long-press on the bubble is wired after the base listeners.
 */
package com.chat.uikit.chat.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.uikit.R
import com.chat.uikit.asr.AsrTranscriptCache

/** Text messages (1), and the rows of types no provider draws: their display text in a bubble (and a voice message's transcript). */
class WKTextProvider : WKChatBaseProvider() {
    override fun getItemViewType(): Int = 1

    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View {
        return LayoutInflater.from(context).inflate(R.layout.chat_item_text, parentView, false)
    }

    override fun setData(
        adapterPosition: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        val content = uiChatMsgItemEntity.wkMsg.baseContentMsgModel
        // Looked up by client message number; a null result leaves only the display text.
        val transcript = AsrTranscriptCache.get(uiChatMsgItemEntity.wkMsg.clientMsgNO ?: "")
        // listOfNotNull drops a missing part. Display text hello with transcript hi gives hello
        // and hi on two lines, and with neither the text is empty.
        parentView.findViewById<TextView>(R.id.chatTextTv)?.text =
            listOfNotNull(content?.getDisplayContent() ?: uiChatMsgItemEntity.wkMsg.content, transcript).joinToString("\n")
    }

    override fun resetCellListener(
        position: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        super.resetCellListener(position, parentView, uiChatMsgItemEntity, from)
        addLongClick(parentView.findViewById(R.id.bubbleLayout), uiChatMsgItemEntity)
    }
}
