package messages;

import com.chat.base.entity.GlobalMessage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Wraps a {@link GlobalMessage} as a typed list item.
 */
public class MessageItem implements MultiItemEntity {

    public int itemType;
    public GlobalMessage message;
    public String clientId;
    public String displayText;

    @Override
    public int getItemType() {
        return itemType;
    }
}
