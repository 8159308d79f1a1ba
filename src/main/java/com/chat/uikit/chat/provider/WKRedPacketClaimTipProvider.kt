/*
 * Renders a red packet claim tip as one centred line of text with a rounded background. The text
 * comes from the already decoded message model when it is available. Otherwise, the raw JSON
 * content is decoded into a fresh WKRedPacketClaimTipContent. If neither source produces text, the
 * row is empty and gets no background.
 */
package com.chat.uikit.chat.provider

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import apkmanager.stringen.v1.StringDecoder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.base.ui.components.RoundBackgroundSpan
import com.chat.base.utils.DisplayUtil
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent
import org.json.JSONObject
import resources.ColorRes
import resources.LayoutIds
import resources.ViewIds

/**
 * Red packet claim tip message provider
 * 红包领取提示消息渲染
 */
class WKRedPacketClaimTipProvider : WKChatBaseProvider() {

    /**
     * This is a positive type ID, unlike the negative IDs the other system tip rows use.
     */
    override fun getItemViewType(): Int = 2003

    override fun getLayoutId(): Int {
        return LayoutIds.chatItemRedPacketClaimTip
    }

    override fun setData(
        adapterPosition: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        // No special handling needed
    }

    override fun convert(helper: BaseViewHolder, item: WKUIChatMsgItemEntity) {
        super.convert(helper, item)
        val textView = helper.getView<TextView>(ViewIds.contentTv)
        
        // 优先使用已解码的 displayContent
        var displayText: CharSequence? = null
        val messageContent = item.wkMsg?.baseContentMsgModel
        // The decoded model is used only when it is already this content type. Any other type
        // falls through to parsing the raw content.
        if (messageContent is WKRedPacketClaimTipContent) {
            displayText = messageContent.displayContent
        }
        
        // 如果没有 displayContent，尝试从 content 字段解析
        if (displayText.isNullOrEmpty()) {
            val content = item.wkMsg?.content
            if (!content.isNullOrEmpty()) {
                try {
                    val json = JSONObject(content)
                    // The nested object only serves as a presence check. The whole top-level json
                    // is what gets passed to decodeMsg.
                    val innerJson = json.optJSONObject(StringDecoder._se_v1("").intern())
                    if (innerJson != null) {
                        val redPacketContent = WKRedPacketClaimTipContent()
                        redPacketContent.decodeMsg(json)
                        displayText = redPacketContent.displayContent
                    }
                } catch (e: Exception) {
                    // Malformed JSON is only logged. displayText stays null, and the row renders
                    // empty.
                    e.printStackTrace()
                }
            }
        }
        
        // 应用高亮
        val spannableString = SpannableString(displayText ?: "")
        // Empty text skips the span, so no bare rounded background is drawn.
        if (spannableString.isNotEmpty()) {
            val span = RoundBackgroundSpan(
                ContextCompat.getColor(context, ColorRes.tipBackground),
                DisplayUtil.dipToPixelsCeil(5f),
                DisplayUtil.dipToPixelsCeil(10f)
            )
            // The span covers the full text, using flag 0 and 5dp and 10dp sizes converted to
            // whole pixels.
            spannableString.setSpan(span, 0, spannableString.length, 0)
        }
        textView.text = spannableString
    }

    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View? {
        return null
    }
}
