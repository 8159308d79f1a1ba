/*
 * Renders a red-packet chat message as a flat card with its greeting and a bottom hint that
 * reflects whether the current user claimed it and what status the packet has. Binding first draws
 * the hint from a shared cache keyed by packet id. If there is no valid entry and no request in
 * flight, it fetches the packet from the wallet repository, stores the result, and redraws only if
 * the cell's tag still holds that id. Tapping the bubble fetches the packet again and either opens
 * the detail screen or shows a claim dialog; a successful claim marks the cache entry, inserts a
 * claim tip message and refreshes the hint. The companion map and pending set are shared by every
 * provider instance.
 */
package com.chat.uikit.chat.provider

import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.StringDecoder

import app.cache.remote.ApiCallback
import app.wallet2.WalletRepository

import com.chat.base.config.WKConfig
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.base.views.BubbleLayout
import com.chat.uikit.R
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent
import com.chat.uikit.chat.msgmodel.WKRedPacketContent
import com.chat.uikit.wallet.RedPacketClaimDialog
import com.chat.uikit.wallet.RedPacketDetailActivity
import com.chat.uikit.wallet.ViewAnimations
import com.chat.uikit.wallet.entity.WalletRedPacket

/**
 * 红包消息 Provider。
 *
 * 后端领取状态按 packetId 缓存于 [sPacketStates]；被我领取的条目及两种特定状态的
 * 条目不受 TTL 限制，其余条目在 60 秒后失效。
 */
class WKRedPacketProvider : WKChatBaseProvider() {

    /**
     * The parent is passed only for layout params; attachToRoot is false, so the adapter attaches
     * the view.
     */
    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View {
        return LayoutInflater.from(context).inflate(R.layout.chat_item_red_packet, parentView, false)
    }

    /**
     * The same 2002 constant is passed to setBgType in resetCellBackground, so both values must
     * change together.
     */
    override fun getItemViewType(): Int = 2002

    override fun resetCellBackground(parentView: View, uiChatMsgItemEntity: WKUIChatMsgItemEntity, from: WKChatIteMsgFromType) {
        super.resetCellBackground(parentView, uiChatMsgItemEntity, from)
        val preMsg = uiChatMsgItemEntity.previousMsg
        val nextMsg = uiChatMsgItemEntity.nextMsg
        val wkMsg = uiChatMsgItemEntity.wkMsg
        // The background type comes from the previous, current and next messages, so it can differ
        // for the same message depending on its neighbours.
        val bgType = getMsgBgType(preMsg, wkMsg, nextMsg)
        val bubbleLayout = parentView.findViewById<BubbleLayout>(R.id.bubbleLayout)
        bubbleLayout.setBgType(bgType, from, 2002)
        // Strip any border / shadow so the red envelope renders flat-on-parent
        // instead of floating inside a bordered chat-bubble pill.
        bubbleLayout.setBubbleNormalColor(android.R.color.transparent)
        bubbleLayout.setBubbleSelectedColor(android.R.color.transparent)
        bubbleLayout.setBubbleBorderSize(0)
        bubbleLayout.setShadowRadius(0f)
    }

    /**
     * Only the long-click is attached here; the tap listener is set in setData because it needs
     * the decoded packet content.
     */
    override fun resetCellListener(position: Int, parentView: View, uiChatMsgItemEntity: WKUIChatMsgItemEntity, from: WKChatIteMsgFromType) {
        super.resetCellListener(position, parentView, uiChatMsgItemEntity, from)
        val bubbleLayout = parentView.findViewById<BubbleLayout>(R.id.bubbleLayout)
        addLongClick(bubbleLayout, uiChatMsgItemEntity)
    }

    override fun setData(adapterPosition: Int, parentView: View, uiChatMsgItemEntity: WKUIChatMsgItemEntity, from: WKChatIteMsgFromType) {
        val llContent = parentView.findViewById<LinearLayout>(R.id.llContent)
        // Compact card width: 85% of row width.
        val cardWidth = (getViewWidth(from, uiChatMsgItemEntity) * 0.85).toInt()
        llContent.layoutParams.width = cardWidth
        // Minimum card height of 76dp.
        val minH = (76 * parentView.resources.displayMetrics.density).toInt()
        parentView.findViewById<LinearLayout>(R.id.llRoot).minimumHeight = minH

        // Subtle press-scale feedback on the bubble, which carries the click listener.
        ViewAnimations.addPressScaleEffect(parentView.findViewById(R.id.bubbleLayout))

        // The cast assumes this provider only receives WKRedPacketContent; any other content type
        // throws ClassCastException here.
        val redPacketContent = uiChatMsgItemEntity.wkMsg.baseContentMsgModel as WKRedPacketContent

        val tvGreeting = parentView.findViewById<TextView>(R.id.tvGreeting)
        // A null or empty greeting falls back to the default greeting string.
        tvGreeting.text = if (!redPacketContent.greeting.isNullOrEmpty()) redPacketContent.greeting else context.getString(R.string.chat_red_packet_default_greeting)

        // 绑定 packetId；异步回调据此判断 cell 是否已被复用。
        llContent.tag = redPacketContent.packetId

        // 按缓存状态刷新提示
        fun refreshFromCache() {
            // On a cache miss claimedByMe becomes false and the status null, so updateSenderHint
            // falls back to the status carried in the message content.
            val cached = findValidPacketState(redPacketContent.packetId)
            updateSenderHint(parentView, redPacketContent, cached?.claimedByMe ?: false, cached?.status)
        }

        // 首屏按缓存状态渲染提示。
        refreshFromCache()

        // 缓存缺失或过期时发起请求，供后续渲染使用。sPendingPacketIds
        // 去重重复请求；回调里校验 tag 以避免复用的 cell 写错上下文。
        val packetId = redPacketContent.packetId
        // The checks run in order, and sPendingPacketIds.add comes last, so an id is marked
        // pending only when every other check passed. add returns false if the id is already
        // pending, which stops a second request. Content whose own status equals either of the two
        // decoded constants is never fetched.
        if (!packetId.isNullOrEmpty()
            && findValidPacketState(packetId) == null
            && redPacketContent.status != StringDecoder._se_v1("").intern()
            && redPacketContent.status != StringDecoder._se_v1("").intern()
            && sPendingPacketIds.add(packetId)
        ) {
            WalletRepository.instance().getPacket(packetId, object : ApiCallback<WalletRedPacket> {
                override fun onSuccess(fresh: WalletRedPacket) {
                    // The pending mark is cleared on both success and failure, so a later bind can
                    // fetch again.
                    sPendingPacketIds.remove(packetId)
                    val uid = WKConfig.getInstance().uid
                    val claims = fresh.claims
                    // This is true only when the claims list is non-null and holds an entry whose
                    // claimer_uid equals the current uid.
                    val me = claims != null && claims.any { it.claimer_uid == uid }
                    // The fetch time is stored, so the 60-second window in findValidPacketState
                    // starts now.
                    sPacketStates[packetId] = PacketState(fresh.status ?: "", me, System.currentTimeMillis())
                    // 仅当其 packetId 仍绑定本 cell 时更新（RecyclerView 复用）
                    if (llContent.tag == packetId) {
                        // This uses the fresh status directly rather than reading the cache back.
                        updateSenderHint(parentView, redPacketContent, me, fresh.status)
                    }
                }
                override fun onFail(code: Int, msg: String?) {
                    sPendingPacketIds.remove(packetId)
                    // 保持缓存为空；下次 rebind 会再次尝试。
                }
            })
        }

        // The background reset runs after the hint update, which has just set llRoot's background
        // resource.
        resetCellBackground(parentView, uiChatMsgItemEntity, from)

        val bubble = parentView.findViewById<BubbleLayout>(R.id.bubbleLayout).apply {
            // 左右各留 8dp 内边距。
            val horizontalPadding = (8 * parentView.resources.displayMetrics.density).toInt()
            // Only the horizontal padding is replaced; the existing top and bottom padding is
            // kept.
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        }
        // Each tap makes a fresh network request and does not consult sPacketStates.
        bubble.setOnClickListener {
            // 发件人名优先 senderName，否则 senderUid
            val senderDisplayName = if (!redPacketContent.senderName.isNullOrEmpty()) redPacketContent.senderName else redPacketContent.senderUid
            fun openPacketDetail() {
                val intent = Intent(context, RedPacketDetailActivity::class.java)
                intent.putExtra(StringDecoder._se_v1("").intern(), redPacketContent.packetId)
                context.startActivity(intent)
            }
            // 已领取或自己发出的红包直接打开详情，否则弹出领取对话框。
            WalletRepository.instance().getPacket(redPacketContent.packetId, object : ApiCallback<WalletRedPacket> {
                override fun onSuccess(packetDetail: WalletRedPacket) {
                    val me = WKConfig.getInstance().uid
                    val claims = packetDetail.claims
                    val alreadyClaimed = claims != null && claims.any { it.claimer_uid == me }
                    // Sender status comes from the server's sender_uid, not from the message's
                    // senderUid.
                    val isSender = packetDetail.sender_uid == me
                    if (alreadyClaimed || isSender) {
                        openPacketDetail()
                        return
                    }
                    RedPacketClaimDialog(context, redPacketContent.packetId, senderDisplayName, redPacketContent.greeting).also { dialog ->
                        dialog.setCallback { result ->
                            // 缓存已被我领取的状态
                            markClaimedByMe(redPacketContent.packetId)
                            val msg = uiChatMsgItemEntity.wkMsg
                            // The name falls back to the uid when userInfo is null or its name is
                            // empty.
                            val myName = WKConfig.getInstance().userInfo?.name?.takeIf { it.isNotEmpty() } ?: WKConfig.getInstance().uid
                            WKRedPacketClaimTipContent.insertTip(
                                redPacketContent.packetId,
                                msg.channelID,
                                msg.channelType,
                                WKConfig.getInstance().uid,
                                myName,
                                redPacketContent.senderUid,
                                senderDisplayName,
                                result?.amount_cents ?: 0L
                            )
                            if (llContent.tag == redPacketContent.packetId) {
                                val cached = findValidPacketState(redPacketContent.packetId)
                                // Because claimedByMe is true, the first branch in
                                // updateSenderHint always wins, so the cached status does not
                                // change what is shown.
                                updateSenderHint(parentView, redPacketContent, true, cached?.status)
                            }
                        }
                        dialog.show()
                    }
                }

                // Any failure, whatever its code, opens the detail page instead of the claim
                // dialog.
                override fun onFail(code: Int, msg: String?) {
                    // Request failed — open the detail page as a fallback.
                    openPacketDetail()
                }
            })
        }
    }

    /**
     * 按领取情况和状态更新卡片背景与底部提示文本；
     * 未领取且状态未命中时显示发送者名。
     */
    private fun updateSenderHint(parentView: View, content: WKRedPacketContent, claimedByMe: Boolean, liveStatus: String?) {
        // A live status from the server or cache takes precedence over the status embedded in the
        // message.
        val status = liveStatus ?: content.status
        val expiredStatus = StringDecoder._se_v1("").intern()
        val finishedStatus = StringDecoder._se_v1("").intern()
        // The gold background is used when any of the three conditions holds, the same conditions
        // that select the white 11sp hint below.
        val applyClaimedVisual = claimedByMe || status == finishedStatus || status == expiredStatus
        parentView.findViewById<LinearLayout>(R.id.llRoot).setBackgroundResource(if (applyClaimedVisual) R.drawable.red_packet_content_gold_bg else R.drawable.red_packet_content_bg)
        val tvHint = parentView.findViewById<TextView>(R.id.tvHint)
        // The branches are checked in order, so a packet claimed by me that also has
        // finishedStatus shows the claimed text.
        when {
            claimedByMe -> {
                tvHint.text = context.getString(R.string.ext_red_packet_claimed_receiver)
                tvHint.setTextColor(0xFFFFFFFF.toInt())
                tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            status == finishedStatus -> {
                tvHint.text = context.getString(R.string.chat_red_packet_finished_hint)
                tvHint.setTextColor(0xFFFFFFFF.toInt())
                tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            status == expiredStatus -> {
                tvHint.text = context.getString(R.string.chat_red_packet_expired_hint)
                tvHint.setTextColor(0xFFFFFFFF.toInt())
                tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            else -> {
                // This uses the same name fallback as the click handler: senderName if non-empty,
                // otherwise senderUid.
                val senderName = when {
                    !content.senderName.isNullOrEmpty() -> content.senderName
                    else -> content.senderUid
                }
                tvHint.text = senderName
                tvHint.setTextColor(ContextCompat.getColor(context, R.color.dchat_color))
                tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }
    }

    companion object {
        /** 各红包 packetId 最近获取到的状态。 */
        private val sPacketStates: MutableMap<String, PacketState> = LinkedHashMap()

        /** 正在获取状态的 packetId，用于防止重复请求。 */
        private val sPendingPacketIds: MutableSet<String> = LinkedHashSet()

        /** 单个红包的缓存状态。 */
        private data class PacketState(val status: String, val claimedByMe: Boolean, val fetchedAt: Long)

        /** 返回仍有效的缓存状态；未被我领取且状态未命中的条目在 60 秒后失效，返回 null。 */
        private fun findValidPacketState(packetId: String?): PacketState? {
            // A null or empty id always yields no state.
            if (packetId.isNullOrEmpty()) return null
            val state = sPacketStates[packetId] ?: return null
            // For example, an entry fetched at time t is still valid when read at t+59_999 ms and
            // invalid at t+60_000 ms, unless claimedByMe is true or its status equals one of the
            // two decoded constants.
            val isValid = state.claimedByMe || state.status == StringDecoder._se_v1("").intern() || state.status == StringDecoder._se_v1("").intern() || (System.currentTimeMillis() - state.fetchedAt < 60_000L)
            return if (isValid) state else null
        }

        /** 标记为已被我领取，保留已缓存的状态。 */
        fun markClaimedByMe(packetId: String?) {
            // Null or empty ids are ignored.
            if (packetId.isNullOrEmpty()) return
            val cur = sPacketStates[packetId]
            // Any cached status is kept and the timestamp is refreshed.
            sPacketStates[packetId] = PacketState(cur?.status ?: "", true, System.currentTimeMillis())
        }
    }
}
