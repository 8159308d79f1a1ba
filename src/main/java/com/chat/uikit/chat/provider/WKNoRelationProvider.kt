/*
 * Renders the chat row shown when the user has no friend relation with the channel. The row shows
 * a tip naming the peer and offers an add-friend action. Tapping the action runs a chain of
 * callbacks: it fetches the user's info, searches by that user's short number to get a
 * verification code, asks for a remark in an input dialog, and then sends the friend request. Each
 * step starts only from the previous step's callback, so a failure at any point ends the chain
 * with a warning toast.
 */
package com.chat.uikit.chat.provider

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msg.ChatAdapter
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.base.utils.DialogUtils
import com.chat.base.utils.ToastUtil
import com.chat.base.views.TipPopupBuilder
import com.chat.uikit.contacts.service.FriendModel
import com.chat.uikit.search.service.SearchModel
import com.chat.uikit.user.service.UserModel
import com.xinbida.wukongim.WKIM
import ui.ViewUtils
import resources.LayoutIds
import resources.StringRes
import resources.ViewIds

class WKNoRelationProvider : WKChatBaseProvider() {
    override fun convert(helper: BaseViewHolder, item: WKUIChatMsgItemEntity) {
        super.convert(helper, item)
        val channelInfo = WKIM.getInstance().channelManager.getChannel(
            item.wkMsg.channelID, item.wkMsg.channelType
        )
        // The name stays empty when getChannel returns null, so the tip is then formatted with an
        // empty name.
        var name = ""
        channelInfo?.let {
            // The remark is preferred over the channel name: with remark "Bob" and name "Robert",
            // the tip shows "Bob".
            name = if (TextUtils.isEmpty(channelInfo.channelRemark)) {
                channelInfo.channelName
            } else {
                channelInfo.channelRemark
            }
        }
        val showText = String.format(
            context.getString(StringRes.noRelationTip), name
        )
        helper.setText(ViewIds.contentTv, showText)
        // The popup reuses the same formatted text and anchors to contentTv, so the tip and its
        // action stay attached to the visible label.
        val builder: TipPopupBuilder = TipPopupBuilder()
            .setStyle(ViewUtils.DEFAULT_STYLE)
            .setClickable(true)
            .setActionText(context.getString(StringRes.addFriendAction))
            .setText(showText)
            .setTextView(helper.getView<View>(ViewIds.contentTv))
        // The keyboard is hidden first so the dialog opened later in this chain is not covered.
        builder.bind { _, _ ->
            (adapter as ChatAdapter).getConversationContext().hideSoftKeyboard()
            // Look up the user behind this channel, then search by short number to get the verification code
            val channelID = item.wkMsg.channelID

            // The user is looked up by the channel ID. This callback ignores its code and only
            // checks that userInfo exists and has a non-empty short_no.
            UserModel.getInstance().getUserInfo(
                channelID, ""
            ) { code, msg, userInfo ->
                if (userInfo != null && !TextUtils.isEmpty(userInfo.short_no)) SearchModel.getInstance()
                    .searchUser(
                        userInfo.short_no
                    ) { code, msg, searchUserEntity ->
                        val vercode = searchUserEntity?.data?.vercode
                        // The inner code and msg shadow the outer ones, so this check reads the
                        // search result. A vercode is required because applyAddFriend sends it
                        // with the request.
                        if (code == 200 && !vercode.isNullOrEmpty()) {
                            // The remark input is limited to 20 characters, and the entered text
                            // is passed to applyAddFriend as the remark.
                            DialogUtils.getInstance()
                                .showInputDialog(
                                    context,
                                    context.getString(StringRes.addFriendDialogTitle),
                                    context.getString(StringRes.addFriendRemark),
                                    "",
                                    context.getString(StringRes.addFriendRemark),
                                    20
                                ) { str ->
                                    FriendModel.getInstance()
                                        .applyAddFriend(
                                            channelID, str, vercode
                                        ) { code, msg ->
                                            if (code == 200) ToastUtil.getInstance()
                                                .showWarning(
                                                    context.getString(StringRes.applySent)
                                                ) else ToastUtil.getInstance().showWarning(msg)
                                        }
                                }
                        } else {
                            // Shown when the search fails or returns no vercode.
                            ToastUtil.getInstance().showWarning(context.getString(StringRes.searchUserFailed))
                        }
                    } else {
                    // Shown when the user info is missing or has no short number, so the search
                    // never runs.
                    ToastUtil.getInstance().showWarning(context.getString(StringRes.searchUserFailed))
                }
            }
        }
    }

    override fun getItemViewType(): Int {
        // The negative type ID keeps this tip row separate from the view types of ordinary message
        // providers.
        return -9
    }

    override fun getLayoutId(): Int {
        return LayoutIds.chatItemNoRelation
    }

    override fun setData(
        adapterPosition: Int, parentView: View, uiChatMsgItemEntity: WKUIChatMsgItemEntity, from: WKChatIteMsgFromType
    ) {
    }

    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View? {
        return null
    }
}
