package com.chat.uikit.chat.provider

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import apkmanager.stringen.v1.H185bfd96
import app.cache.remote.ApiCallback
import app.wallet2.WalletRepository
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKMsgBgType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.base.views.BubbleLayout
import com.chat.uikit.chat.msgmodel.WKTransferContent
import com.chat.uikit.wallet.TransferDetailActivity
import com.chat.uikit.wallet.WalletTextUtils
import com.chat.uikit.wallet.entity.WalletTransfer
import resources.DrawableRes
import resources.LayoutIds
import resources.ViewIds

class WKTransferProvider : WKChatBaseProvider() {

    companion object {
        private const val CACHE_TTL_MS = 60_000L
        /** Key = orderNo, Value = Pair(status, timestamp) */
        private val statusCache = mutableMapOf<String, Pair<String, Long>>()
        /** OrderNos currently being fetched — prevents duplicate API calls. */
        private val pendingOrderNos = mutableSetOf<String>()
        /** Last orderNo whose status was cached through [updateStatus]. */
        private var lastOrderNo: String? = null

        private fun getCachedStatus(orderNo: String): String? {
            val entry = statusCache[orderNo] ?: return null
            val (status, ts) = entry
            // Final statuses never expire; others are ignored once the TTL has passed
            if (!isFinalStatus(status) && System.currentTimeMillis() - ts >= CACHE_TTL_MS) {
                return null
            }
            return status
        }

        fun updateStatus(orderNo: String, status: String) {
            if (orderNo.isEmpty()) return
            statusCache[orderNo] = Pair(status, System.currentTimeMillis())
            lastOrderNo = orderNo
        }

        /** Reads and clears lastOrderNo. */
        fun takeLastOrderNo(): String? {
            val orderNo = lastOrderNo
            lastOrderNo = null
            return orderNo
        }

        /** Removes cache entries whose status is not final. */
        fun removeExpired() {
            val it = statusCache.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (!isFinalStatus(entry.value.first)) {
                    it.remove()
                }
            }
        }

        fun isFinalStatus(status: String?): Boolean {
            return status == H185bfd96._se_v1("").intern()
                    || status == H185bfd96._se_v1("").intern()
                    || status == H185bfd96._se_v1("").intern()
        }
    }

    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(LayoutIds.chatItemTransfer, parentView, false)
    }

    override fun getItemViewType(): Int {
        return 2001
    }

    override fun resetCellBackground(parentView: View, uiChatMsgItemEntity: WKUIChatMsgItemEntity, from: WKChatIteMsgFromType) {
        super.resetCellBackground(parentView, uiChatMsgItemEntity, from)
        val previousMsg = uiChatMsgItemEntity.previousMsg
        val wkMsg = uiChatMsgItemEntity.wkMsg
        val msgBgType: WKMsgBgType = getMsgBgType(previousMsg, wkMsg, uiChatMsgItemEntity.nextMsg)
        // Keep the bubble invisible - the card inside the content layout has its own background
        val bubbleLayout: BubbleLayout = parentView.findViewById(ViewIds.contentBubbleLayout)
        bubbleLayout.setBgType(msgBgType, from, 2001)
        bubbleLayout.setBubbleNormalColor(android.R.color.transparent)
        bubbleLayout.setBubbleSelectedColor(android.R.color.transparent)
        bubbleLayout.setBubbleBorderSize(0)
        bubbleLayout.setShadowRadius(0f)
    }

    override fun resetCellListener(position: Int, parentView: View, uiChatMsgItemEntity: WKUIChatMsgItemEntity, from: WKChatIteMsgFromType) {
        super.resetCellListener(position, parentView, uiChatMsgItemEntity, from)
        val bubbleLayout: BubbleLayout = parentView.findViewById(ViewIds.contentBubbleLayout)
        addLongClick(bubbleLayout, uiChatMsgItemEntity)
    }

    override fun setData(adapterPosition: Int, parentView: View, uiChatMsgItemEntity: WKUIChatMsgItemEntity, from: WKChatIteMsgFromType) {
        // Apply card width (same as message width)
        val layout = parentView.findViewById<LinearLayout>(ViewIds.transferContentLayout)
        val params = layout.layoutParams
        params.width = (getViewWidth(from, uiChatMsgItemEntity) * 0.85).toInt()

        // Parse transfer content
        val baseContentMsgModel = uiChatMsgItemEntity.wkMsg.baseContentMsgModel
        val content = baseContentMsgModel as WKTransferContent

        // Display amount: the yuan text if present, else the formatted cents
        val amountYuan = content.amountYuan
        val amount = if (!amountYuan.isNullOrEmpty()) content.amountYuan else WalletTextUtils.formatCents(content.amountCents)

        val amountView = parentView.findViewById<TextView>(ViewIds.transferAmountTv)
        amountView.text = H185bfd96._se_v1("").intern() + amount

        // Show memo if present
        val memoView = parentView.findViewById<TextView>(ViewIds.transferNoteTv)
        val note = content.note
        if (!note.isNullOrEmpty()) {
            memoView.visibility = View.VISIBLE
            memoView.text = content.note
        } else {
            memoView.visibility = View.GONE
        }

        // Apply status + direction
        val isSender = from == WKChatIteMsgFromType.SEND
        val orderNo = content.orderNo

        // Tag with orderNo so an async status result only updates the matching card
        layout.setTag(orderNo)
        bindStatusViews(parentView, content, resolveStatus(orderNo, content.status), isSender)
        // Fetch the status if it is not known yet
        maybeRefreshTransferStatus(parentView, layout, content, isSender)
        resetCellBackground(parentView, uiChatMsgItemEntity, from)
        // 8dp horizontal padding on the bubble
        val bl = parentView.findViewById<BubbleLayout>(ViewIds.contentBubbleLayout)
        val dp = parentView.resources.displayMetrics.density
        val h = (8 * dp).toInt()
        bl.setPadding(h, bl.paddingTop, h, bl.paddingBottom)

        // Tap on the bubble opens the transfer detail
        parentView.findViewById<View>(ViewIds.contentBubbleLayout).setOnClickListener {
            openTransferDetail(content, this, it)
        }
    }

    private fun openTransferDetail(content: WKTransferContent, provider: WKTransferProvider, v: View) {
        val orderNo: String = content.orderNo ?: return
        if (orderNo.isEmpty()) return
        val intent = Intent(provider.context, TransferDetailActivity::class.java)
        intent.putExtra(H185bfd96._se_v1("").intern(), content.orderNo)
        provider.context.startActivity(intent)
    }

    private fun bindStatusViews(
        parentView: View,
        content: WKTransferContent,
        status: String?,
        isSender: Boolean
    ) {
        // Show status text (depends on direction)
        val statusView = parentView.findViewById<TextView>(ViewIds.transferStatusTv)
        if (status.isNullOrEmpty()) {
            statusView.visibility = View.GONE
        } else {
            statusView.visibility = View.VISIBLE
            statusView.text = WalletTextUtils.normalizeDirection(status, isSender)
        }

        // Final and pending statuses use different icons
        val checkIcon = parentView.findViewById<ImageView>(ViewIds.transferStatusIv)
        checkIcon?.setImageResource(
            if (isFinalStatus(status)) DrawableRes.transferFinalIcon else DrawableRes.transferPendingIcon
        )

        // Final and pending statuses use different card backgrounds
        val card = parentView.findViewById<LinearLayout>(ViewIds.transferCardLayout)
        card.setBackgroundResource(
            if (isFinalStatus(status)) {
                DrawableRes.transferCardFinalBg
            } else {
                DrawableRes.transferCardPendingBg
            }
        )
    }

    /** Resolve status to show: cache first (has latest), then message status as fallback. */
    private fun resolveStatus(orderNo: String?, msgStatus: String?): String? {
        if (orderNo.isNullOrEmpty()) return msgStatus
        return getCachedStatus(orderNo) ?: msgStatus
    }

    /** Fetches the transfer status when no usable cache entry exists. */
    private fun maybeRefreshTransferStatus(parentView: View, cardView: LinearLayout, content: WKTransferContent, isSender: Boolean) {
        val orderNo = content.orderNo ?: return
        if (orderNo.isEmpty()) return
        // Already cached → skip
        if (getCachedStatus(orderNo) != null) return
        // Already final in message → skip
        if (isFinalStatus(content.status)) return
        // Already pending → skip
        if (!pendingOrderNos.add(orderNo)) return
        WalletRepository.instance().getTransfer(orderNo, object : ApiCallback<WalletTransfer> {
            override fun onSuccess(result: WalletTransfer) {
                pendingOrderNos.remove(orderNo)
                val newStatus = result.status ?: ""
                statusCache[orderNo] = Pair(newStatus, System.currentTimeMillis())
                if (cardView.tag == orderNo) {
                    bindStatusViews(parentView, content, newStatus, isSender)
                }
            }
            override fun onFail(code: Int, msg: String?) {
                pendingOrderNos.remove(orderNo)
            }
        })
    }
}
