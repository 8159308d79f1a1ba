/*
 * Decides how a chat message row is laid out: which side it sits on, its margins, whether it gets
 * a bubble background and any card width cap. fromType classifies a message as sent, received or
 * system by comparing it with the current user's uid, and rowGeometry takes that result. isBubble
 * combines endpoint answers, a fixed list of content types and the item view manager's provider
 * registry.
 */
package com.chat.base.msgitem

import android.text.TextUtils
import android.view.Gravity

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.config.WKConfig
import com.chat.base.endpoint.EndpointManager
import com.xinbida.wukongim.entity.WKMsg

/**
 * 消息行渲染决策。
 */
object ChatMessageRenderer {

    /** 视图容器对齐与左右外边距（dp） */
    data class RowGeometry(
        val gravity: Int,
        val leftMarginDp: Float,
        val rightMarginDp: Float,
    )

    /** 视图容器对齐与左右外边距（dp） */
    fun rowGeometry(
        from: WKChatIteMsgFromType,
        channelType: Byte,
        isBubble: Boolean,
    ): RowGeometry {
        /**
         * Sent rows sit at the end with a 55dp left margin. Received rows in channel type 1 get a
         * 0dp left margin and others get 50dp, both with a 55dp right margin.
         */
        return if (from == WKChatIteMsgFromType.SEND) {
            RowGeometry(Gravity.END, 55f, 0f)
        } else if (channelType == 1.toByte()) {
            RowGeometry(Gravity.START, 0f, 55f)
        } else {
            RowGeometry(Gravity.START, 50f, 55f)
        }
    }

    /** 消息内容是否绘制气泡背景：Endpoint 返回 true、内置类型或没有对应 provider 时绘制 */
    fun isBubble(msgContentType: Int, isShowPinnedMessage: Boolean): Boolean {
        var isBubble = false
        val check = EndpointManager.getInstance()
            .invokes(StringDecoder._se_v1("").intern(), msgContentType)
        // A null endpoint result leaves the value false. Otherwise a single true answer turns the
        // bubble on.
        check?.let { list ->
            isBubble = list.any { it as Boolean }
        }
        // The later steps only ever set true, so these types and a missing provider override an
        // endpoint's false answer.
        if (msgContentType == -4
            || msgContentType == -3
            || msgContentType == 1
            || msgContentType == 4
            || msgContentType == 7
            || msgContentType == 11
            || msgContentType == 21
            || msgContentType == 97
        ) {
            isBubble = true
        }
        // Pinned display looks up a separate provider table, so the same type can resolve
        // differently there.
        val provider =
            if (!isShowPinnedMessage) WKMsgItemViewManager.getInstance()
                .getItemProvider(msgContentType)
            else WKMsgItemViewManager.getInstance().getPinnedItemProvider(msgContentType)
        if (provider == null) {
            isBubble = true
        }
        return isBubble
    }

    /** 卡片类消息的最大宽度（dp），其他类型返回 -1 */
    fun cardMaxWidthDp(msgContentType: Int): Int {
        return when (msgContentType) {
            // For example, type 6 gives 220, while type 2 gives -1, the no-limit marker.
            5,
            6,
            8,
            -> 220

            else -> -1
        }
    }

    fun fromType(wkMsg: WKMsg?): WKChatIteMsgFromType {
        // A blank fromUID never matches the current uid, so it falls through to RECEIVED.
        return if (wkMsg == null) {
            WKChatIteMsgFromType.SYSTEM
        } else if (!TextUtils.isEmpty(wkMsg.fromUID)
            && wkMsg.fromUID == WKConfig.getInstance().getUid()
        ) {
            WKChatIteMsgFromType.SEND
        } else {
            WKChatIteMsgFromType.RECEIVED
        }
    }
}
