package constants;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

/**
 * Sends a message content into the conversation the sender was made for (the chat screen supplies it).
 */
public interface MessageSender {
    void sendMessage(WKMessageContent content);
}
