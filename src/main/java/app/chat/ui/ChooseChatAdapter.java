/*
 * Binds each row of a conversation-picker list: a styled checkbox that reflects item.checked, an
 * avatar, and a name when channel info is loaded. Whether the checkbox, mark view and tag view
 * show depends on the item's showTag and showMark flags. When channel info is missing, the adapter
 * shows the avatar by ID and type and asks the channel manager to fetch the info. A bind with
 * payloads refreshes only the checkbox state instead of redrawing the whole row.
 */
package app.chat.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.base.ui.components.CheckBox;
import com.chat.base.utils.DisplayUtil;
import com.chat.uikit.chat.ChooseChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKUIConversationMsg;

import java.util.List;

import ui.ViewUtils;
import resources.ColorRes;
import resources.LayoutIds;
import resources.StyleRes;
import resources.ViewIds;

public class ChooseChatAdapter extends BaseQuickAdapter<ChooseChatActivity.ChatItem, BaseViewHolder> {

    public ChooseChatAdapter(List<ChooseChatActivity.ChatItem> list) {
        super(LayoutIds.item_choose_chat, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChooseChatActivity.ChatItem item) {
        // The full checkbox style is applied on every bind because row views are reused for
        // different items.
        CheckBox checkBox = holder.getView(ViewIds.checkBox);
        checkBox.setStyle(getContext(), StyleRes.checkBoxStyle);
        checkBox.setDrawBackground(item.checked);
        checkBox.setHasBorder(true);
        checkBox.setStrokeWidth(DisplayUtil.dipToPixels(2.0F));
        checkBox.setBorderColor(ContextCompat.getColor(getContext(), ColorRes.checkBoxBorder));
        checkBox.setSize(24);
        checkBox.setColor(ViewUtils.defaultColor, ContextCompat.getColor(getContext(), ColorRes.checkBoxCheck));
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(item.checked, true);

        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        if (item.uiConversationMsg.getWkChannel() != null) {
            // The remark is shown when set; otherwise the channel name is used.
            String name = item.uiConversationMsg.getWkChannel().channelRemark;
            if (TextUtils.isEmpty(name)) {
                name = item.uiConversationMsg.getWkChannel().channelName;
            }
            holder.setText(ViewIds.nameTv, name);
            avatarView.showAvatar(item.uiConversationMsg.getWkChannel());
            holder.setGone(ViewIds.markView, !item.showMark);
            // The checkbox is shown only when neither showTag nor showMark is set; either flag
            // hides it.
            if (item.showTag) {
                holder.setGone(ViewIds.checkBox, true);
            } else if (item.showMark) {
                holder.setGone(ViewIds.checkBox, true);
            } else {
                holder.setGone(ViewIds.checkBox, false);
            }
            holder.setGone(ViewIds.tagView, !item.showTag);
        } else {
            // Without channel info, the avatar is drawn from the ID and type alone, and
            // fetchChannelInfo asks for the channel data.
            WKUIConversationMsg conversationMsg = item.uiConversationMsg;
            avatarView.showAvatar(conversationMsg.channelID, conversationMsg.channelType);
            WKIM.getInstance().getChannelManager().fetchChannelInfo(conversationMsg.channelID, conversationMsg.channelType);

            holder.setGone(ViewIds.tagView, true);
            holder.setGone(ViewIds.checkBox, false);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChooseChatActivity.ChatItem item, List<?> payloads) {
        super.convert(holder, item, payloads);
        // Only the first payload is examined; when it is non-null, just the checked state and
        // background are updated from the item.
        if ((ChooseChatActivity.ChatItem) payloads.get(0) != null) {
            CheckBox checkBox = holder.getView(ViewIds.checkBox);
            checkBox.setChecked(item.checked, true);
            checkBox.setDrawBackground(item.checked);
        }
    }
}
