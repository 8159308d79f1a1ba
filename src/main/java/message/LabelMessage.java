package message;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

/** One message to send to one channel, as the label screen forwards contents to each member. */
public class LabelMessage {
    public final WKMessageContent content;
    public final WKChannel channel;
    public final WKSendOptions options;

    public LabelMessage(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        this.content = content;
        this.channel = channel;
        this.options = options;
    }
}
