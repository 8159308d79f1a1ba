package message;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

/** One message to one channel, as the label screen forwards contents to each member of a label. */
public class LabelMessage extends WKMsg {
    public final WKSendOptions options;

    public LabelMessage(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        this.baseContentMsgModel = content;
        this.type = content.type;
        this.channelID = channel.channelID;
        this.channelType = channel.channelType;
        this.options = options;
    }
}
