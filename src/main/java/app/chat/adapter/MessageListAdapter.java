/*
 * Binds each list row to a GlobalMessage. convert casts the item and passes it to bindMessage,
 * which fills the content, relative time, title and avatar. The title and avatar value come from
 * the constructor, so every row shows the same ones and only content, time and sender uid vary per
 * message.
 */
package app.chat.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.ui.components.AvatarView;
import com.chat.base.utils.DateHelper;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import resources.LayoutIds;
import resources.ViewIds;

/** 消息列表适配器 */
public class MessageListAdapter extends BaseQuickAdapter {
  String chatTitle, chatAvatar;

  public MessageListAdapter(String chatTitle, String chatAvatar) {
    super(LayoutIds.messageItem);

    this.chatTitle = chatTitle;
    this.chatAvatar = chatAvatar;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, Object o) {
    // The cast throws ClassCastException if the adapter is given any item that is not a
    // GlobalMessage.
    GlobalMessage userLastMsg = (GlobalMessage) o;

    bindMessage(baseViewHolder, userLastMsg);
  }

  protected void bindMessage(BaseViewHolder holder, GlobalMessage message) {
    WKMessageContent messageContent = message.getMessageModel();
    long timestamp = message.getTimestamp();

    // Without a message model the content text view is left as it was.
    if (messageContent != null) {
      holder.setText(ViewIds.contentTv, messageContent.getDisplayContent());
    }

    TextView tvTime = holder.getView(ViewIds.timeTv);
    // The timestamp is multiplied by 1000, so it is taken as seconds and passed on as
    // milliseconds; for example 1700000000 becomes 1700000000000.
    tvTime.setText(DateHelper.getInstance().formatRelativeDateTime(timestamp * 1000));

    holder.setText(ViewIds.nameTv, chatTitle);

    AvatarView avatarView = holder.getView(ViewIds.avatarView);

    // The avatar combines the per-message sender uid with the avatar value fixed at construction.
    avatarView.showAvatar(message.from_uid, (byte) 1, chatAvatar);
  }
}
