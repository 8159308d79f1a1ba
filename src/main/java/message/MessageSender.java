package message;

import android.text.TextUtils;

import com.chat.base.config.WKConfig;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.List;

/** Sends the app's messages through the IM SDK: to a channel, to the open chat's channel, and again after a failure. */
public class MessageSender {
    private WKChannel channel;

    private MessageSender() {
    }

    private static class Holder {
        static final MessageSender INSTANCE = new MessageSender();
    }

    public static MessageSender getInstance() {
        return Holder.INSTANCE;
    }

    /** The open chat's channel, which sendMessage(content) sends to. */
    public void setChannel(WKChannel channel) {
        this.channel = channel;
    }

    public void sendMessage(WKMsg msg) {
        WKIM.getInstance().getMsgManager().sendMessage(msg);
    }

    public void sendMessage(WKMessageContent content) {
        if (channel == null) return;
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        sendMessage(msg);
    }

    /** A label message goes out with its own send options. */
    public void sendMessages(List<? extends WKMsg> msgs) {
        for (WKMsg msg : msgs) {
            if (msg instanceof LabelMessage) {
                WKIM.getInstance().getMsgManager().sendWithOptions(msg.baseContentMsgModel,
                        new WKChannel(msg.channelID, msg.channelType), ((LabelMessage) msg).options);
            } else {
                sendMessage(msg);
            }
        }
    }

    /** Only the user's own messages may be taken back. */
    public boolean canRevoke(WKMsg msg) {
        return msg != null && (TextUtils.isEmpty(msg.fromUID) || msg.fromUID.equals(WKConfig.getInstance().getUid()));
    }

    public void deleteMessage(WKMsg msg) {
        WKIM.getInstance().getMsgManager().deleteWithClientMsgNO(msg.clientMsgNO);
    }

    /** A failed own message that still has its content can be sent again. */
    public boolean canResend(WKMsg msg) {
        return msg != null && msg.status == 2 && msg.baseContentMsgModel != null && canRevoke(msg);
    }

    public void resend(WKMsg msg) {
        WKIM.getInstance().getMsgManager().deleteWithClientMsgNO(msg.clientMsgNO);
        WKMsg copy = new WKMsg();
        copy.channelID = msg.channelID;
        copy.channelType = msg.channelType;
        copy.type = msg.type;
        copy.baseContentMsgModel = msg.baseContentMsgModel;
        sendMessage(copy);
    }
}
