/*
 * Renders a chat message carrying a WKLocationContent as a card with a placeholder image, an
 * address title, a coordinate line and a state label, and handles taps on that card. setData fills
 * the card and wires the tap to openLocation. setMsgTimeAndStatus runs when the message status is
 * refreshed: it reapplies theme colours and recomputes the state label. A tap either resends a
 * failed outgoing message or passes the coordinates to a map app picked through a chooser.
 */
package com.chat.uikit.chat.provider

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.base.utils.ToastUtil
import com.chat.uikit.R
import com.chat.uikit.chat.msgmodel.WKLocationContent
import com.xinbida.wukongim.WKIM
import com.xinbida.wukongim.entity.WKMsg

import java.util.Locale

import ui.ViewUtils

class WKLocationProvider : WKChatBaseProvider() {
    override fun getChatViewItem(parentV: ViewGroup, from: WKChatIteMsgFromType): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.provider_location, parentV, false)
    }

    override fun getItemViewType(): Int {
        return 6
    }

    override fun resetCellListener(
        position: Int,
        view: View,
        model: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        // The base listeners are set first, and then the long click is added to the container. A
        // layout without containerViewLayout returns quietly.
        super.resetCellListener(position, view, model, from)
        val contentViewLayout = view.findViewById<LinearLayout>(com.chat.uikit.R.id.containerViewLayout)
            ?: return
        addLongClick(contentViewLayout, model)
    }

    override fun setData(
        adapterPosition: Int,
        parentLayout: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        val msg = uiChatMsgItemEntity.wkMsg
        val content = msg.baseContentMsgModel
        // Content of any other type leaves the cell untouched, so a mismatched message is never
        // drawn as a location.
        if (content !is WKLocationContent) return
        val containerViewLayout = parentLayout.findViewById<LinearLayout>(R.id.containerViewLayout)
            ?: return

        val circleProgressView = containerViewLayout.findViewById<ImageView>(R.id.locationIV)
        val titleTv = containerViewLayout.findViewById<TextView>(R.id.addressTV)
        val detailTv = containerViewLayout.findViewById<TextView>(R.id.detailTV)
        val stateTv = containerViewLayout.findViewById<TextView>(R.id.stateTv)

        circleProgressView.setImageResource(R.drawable.ic_location_placeholder)

        // TextUtils.isEmpty is true for both null and "", so a missing address shows the loading
        // text instead of a blank title.
        titleTv.text = if (TextUtils.isEmpty(content.address)) {
            context.getString(R.string.loading)
        } else {
            content.address
        }
        // Locale.US keeps a dot as the decimal separator for the coordinates whatever the device
        // locale is.
        val title = String.format(
            Locale.US,
            StringDecoder._se_v1("").intern(),
            content.latitude,
            content.longitude
        )
        detailTv.text = title
        val isSend = from == WKChatIteMsgFromType.SEND
        // Outgoing with status 2 offers a retry, and outgoing with status 0 offers cancel.
        // Anything else, including every received message, offers to view the location.
        stateTv.text =
            if (isSend && msg.status == 2) {
                context.getString(R.string.click_retry)
            } else if (isSend && msg.status == 0) {
                context.getString(R.string.cancel)
            } else {
                context.getString(R.string.click_check)
            }

        // The listener captures this bind's msg, content and stateTv, and setData replaces it on
        // each bind, so a recycled view acts on the message it now shows.
        containerViewLayout.setOnClickListener {
            openLocation(msg, content, stateTv, isSend)
        }
    }

    override fun setMsgTimeAndStatus(
        uiChatMsgItemModel: WKUIChatMsgItemEntity,
        parentLayout: View,
        from: WKChatIteMsgFromType
    ) {
        super.setMsgTimeAndStatus(uiChatMsgItemModel, parentLayout, from)
        val msg = uiChatMsgItemModel.wkMsg ?: return
        msg.baseContentMsgModel as? WKLocationContent ?: return
        val containerViewLayout = parentLayout.findViewById<LinearLayout>(R.id.containerViewLayout)
            ?: return
        val stateTv = containerViewLayout.findViewById<TextView>(R.id.stateTv) ?: return
        // The colour is picked again on every status refresh, so a dark-mode switch takes effect
        // without rebinding the cell.
        val textColor = ContextCompat.getColor(context, if (ViewUtils.isDarkMode()) R.color.textColorWhite else R.color.textColor)
        stateTv.setTextColor(textColor)
        val detailTv = containerViewLayout.findViewById<TextView>(R.id.detailTV)
        detailTv?.setTextColor(textColor)
        val isSend = from == WKChatIteMsgFromType.SEND
        // This uses the same mapping as setData, so the label follows status changes that arrive
        // without a full rebind.
        val stateStr =
            if (isSend && msg.status == 2) {
                context.getString(R.string.click_retry)
            } else if (isSend && msg.status == 0) {
                context.getString(R.string.cancel)
            } else {
                context.getString(R.string.click_check)
            }
        stateTv.text = stateStr
    }

    private fun openLocation(
        msg: WKMsg,
        content: WKLocationContent,
        stateTv: TextView,
        isSend: Boolean
    ) {
        // A failed own message (status 2) is sent again instead of opening the map
        if (isSend && msg.status == 2) {
            // The status is reset to 0 before sendMessage, which puts the message in the cancel
            // branch of the label mapping; the label is updated to cancel at once rather than
            // waiting for a refresh.
            msg.status = 0
            WKIM.getInstance().msgManager.sendMessage(msg)
            stateTv.text = context.getString(R.string.cancel)
        } else {
            val latitude = content.latitude
            val longitude = content.longitude
            // The address is passed to the format only when it is present, so an empty address
            // gives a coordinates-only label.
            val label = if (TextUtils.isEmpty(content.address)) {
                String.format(
                    Locale.US,
                    StringDecoder._se_v1("").intern(),
                    latitude,
                    longitude
                )
            } else {
                String.format(
                    Locale.US,
                    StringDecoder._se_v1("").intern(),
                    latitude,
                    longitude,
                    content.address
                )
            }
            // Uri.encode escapes spaces and reserved characters in the label, so an address such
            // as "1 Main St, #2" cannot split or break the URI built around the raw latitude and
            // longitude.
            val uri =
                Uri.parse(StringDecoder._se_v1("").intern() + latitude + StringDecoder._se_v1("").intern() + longitude + StringDecoder._se_v1("").intern() + Uri.encode(label))
            val mapIntent = Intent(StringDecoder._se_v1("").intern(), uri)
            // The intent is wrapped in a chooser titled select_map. If starting it throws
            // ActivityNotFoundException, a warning toast is shown and the app does not crash.
            try {
                context.startActivity(
                    Intent.createChooser(
                        mapIntent,
                        context.getString(R.string.select_map)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                ToastUtil.getInstance().showWarning(context.getString(R.string.not_install_map))
            }
        }
    }
}
