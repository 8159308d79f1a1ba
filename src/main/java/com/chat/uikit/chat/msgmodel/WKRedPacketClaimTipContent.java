/*
 * Records that someone claimed a red packet as a local tip message of type 2003, and renders it as
 * a localized line whose wording depends on whether the current user is the claimer or the sender.
 * insertTip is the entry point. It first asks hasTip whether the channel already holds a tip for
 * the same packet and claimer. If not, it builds the content, wraps it with its type in a JSON
 * root, and saves it as a message with a local timestamp and order sequence. decodeMsg and
 * encodeMsg handle matching field sets, and so do the Parcel constructor and writeToParcel.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKConfig;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.wallet.AmountFormatter;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.List;

import resources.StringRes;

import org.json.JSONObject;

/**
 * 红包领取提示消息（type 2003）。
 * 插入前按 packetId + claimerUid 去重。
 */
public class WKRedPacketClaimTipContent extends WKMessageContent {

    public String packetId;
    public String claimerUid;
    public String claimerName;
    public String senderUid;
    public String senderName;
    /**
     * Amount in cents; when it is positive, it is used for display in preference to amountYuan.
     */
    public long amountCents;
    /**
     * Preformatted amount text. It may be null, in which case encodeMsg leaves its key out.
     */
    public String amountYuan;

    public WKRedPacketClaimTipContent() {
        this.type = 2003;
    }

    public WKRedPacketClaimTipContent(String packetId,
                                      String claimerUid,
                                      String claimerName,
                                      String senderUid,
                                      String senderName) {
        // Delegates with an amount of 0 and a null amountYuan, so the tip shows no amount.
        this(packetId, claimerUid, claimerName, senderUid, senderName, 0, null);
    }

    public WKRedPacketClaimTipContent(String packetId,
                                      String claimerUid,
                                      String claimerName,
                                      String senderUid,
                                      String senderName,
                                      long amountCents,
                                      String amountYuan) {
        this.type = 2003;
        this.packetId = packetId;
        this.claimerUid = claimerUid;
        this.claimerName = claimerName;
        this.senderUid = senderUid;
        this.senderName = senderName;
        this.amountCents = amountCents;
        this.amountYuan = amountYuan;
    }

    protected WKRedPacketClaimTipContent(Parcel in) {
        super(in);
        packetId = in.readString();
        claimerUid = in.readString();
        claimerName = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
        amountCents = in.readLong();
        amountYuan = in.readString();
    }

    public static final Parcelable.Creator<WKRedPacketClaimTipContent> CREATOR = new Parcelable.Creator<WKRedPacketClaimTipContent>() {
        @Override
        public WKRedPacketClaimTipContent createFromParcel(Parcel in) {
            return new WKRedPacketClaimTipContent(in);
        }

        @Override
        public WKRedPacketClaimTipContent[] newArray(int size) {
            return new WKRedPacketClaimTipContent[size];
        }
    };

    /**
     * Decodes each type-2003 message that the search returns for this channel and compares its
     * packet and claimer. Null and empty count as equal, so a null packetId matches a stored tip
     * whose packetId decodes as an empty string. Any error, including bad stored JSON, ends the
     * scan and reports no duplicate.
     */
    private static boolean hasTip(String packetId, String channelID, byte channelType, String claimerUid) {
        try {
            List<WKMsg> msgList = WKIM.getInstance().getMsgManager()
                    .searchMsgWithChannelAndContentTypes(channelID, channelType, 0, 100, new int[]{2003});
            if (msgList == null) return false;
            for (WKMsg msg : msgList) {
                // Skips entries with no content so they are not decoded.
                if (msg == null || msg.content == null || msg.content.isEmpty()) continue;
                WKRedPacketClaimTipContent content = new WKRedPacketClaimTipContent();
                content.decodeMsg(new JSONObject(msg.content));
                boolean samePacket = isEmpty(packetId) ? isEmpty(content.packetId) : packetId.equals(content.packetId);
                boolean sameClaimer = isEmpty(claimerUid) ? isEmpty(content.claimerUid) : claimerUid.equals(content.claimerUid);
                if (samePacket && sameClaimer) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void insertTip(String packetId, String channelID, byte channelType, String fromUID, String claimerName,
                                 String senderUid, String senderName, long amountCents) {
        // Without a channel there is nowhere to store the tip, so nothing is saved.
        if (channelID == null || channelID.isEmpty()) return;
        try {
            // fromUID serves as the claimer for the duplicate check, so a second claim event for
            // the same packet and claimer inserts nothing.
            if (hasTip(packetId, channelID, channelType, fromUID)) return;
        } catch (Exception ignored) {
        }
        // Any failure while building or saving the tip is swallowed, and the caller gets no signal
        // that nothing was stored.
        try {
            // amountYuan is passed as null, so the display relies on amountCents alone.
            WKRedPacketClaimTipContent content = new WKRedPacketClaimTipContent(packetId, fromUID, claimerName,
                    senderUid, senderName, amountCents, null);
            JSONObject root = new JSONObject();
            // The root pairs the content type with the encoded fields, which are stored as a
            // nested object rather than flat.
            root.put(StringDecoder._se_v1("").intern(), 2003);
            root.put(StringDecoder._se_v1("").intern(), content.encodeMsg());

            WKMsg msg = new WKMsg();
            msg.channelID = channelID;
            msg.channelType = channelType;
            msg.type = 2003;
            msg.content = root.toString();
            msg.fromUID = fromUID;
            // The timestamp is in seconds, taken from the device clock.
            msg.timestamp = System.currentTimeMillis() / 1000L;
            msg.orderSeq = WKIM.getInstance().getMsgManager().getMessageOrderSeq(0, channelID, channelType);
            msg.status = 1;
            WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
        } catch (Exception ignored) {
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject body = jsonObject.optJSONObject(StringDecoder._se_v1("").intern());
            if (body != null) jsonObject = body;
            // Other missing keys decode as empty strings or 0 rather than null.
            packetId = jsonObject.optString(StringDecoder._se_v1("").intern());
            claimerUid = jsonObject.optString(StringDecoder._se_v1("").intern());
            claimerName = jsonObject.optString(StringDecoder._se_v1("").intern());
            senderUid = jsonObject.optString(StringDecoder._se_v1("").intern());
            senderName = jsonObject.optString(StringDecoder._se_v1("").intern());
            amountCents = jsonObject.optLong(StringDecoder._se_v1("").intern());
            // The null fallback keeps a missing amountYuan null, so decoding and then re-encoding
            // does not add an empty key.
            amountYuan = jsonObject.optString(StringDecoder._se_v1("").intern(), null);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's org.json, putting a null value removes the key, so a null field is
            // left out and later decodes as an empty string.
            jsonObject.put(StringDecoder._se_v1("").intern(), packetId);
            jsonObject.put(StringDecoder._se_v1("").intern(), claimerUid);
            jsonObject.put(StringDecoder._se_v1("").intern(), claimerName);
            jsonObject.put(StringDecoder._se_v1("").intern(), senderUid);
            jsonObject.put(StringDecoder._se_v1("").intern(), senderName);
            jsonObject.put(StringDecoder._se_v1("").intern(), amountCents);
            if (amountYuan != null) jsonObject.put(StringDecoder._se_v1("").intern(), amountYuan);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    @Override
    public String getDisplayContent() {
        Context context = ConversationManager.getInstance().getContext();
        String self = WKConfig.getInstance().getUid();
        String claimer = !isEmpty(claimerName) ? claimerName : claimerUid;
        String sender = !isEmpty(senderName) ? senderName : senderUid;
        String text;
        // The claimer check comes first, so when the current user both sent and claimed the
        // packet, the self-claim wording wins. Names fall back to uids, and a null name is passed
        // as an empty string.
        if (claimerUid != null && self != null && claimerUid.equals(self)) {
            text = context.getString(StringRes.red_packet_claimed_by_self, sender == null ? "" : sender);
        } else if (senderUid != null && self != null && senderUid.equals(self)) {
            text = context.getString(StringRes.red_packet_claimed_from_self, claimer == null ? "" : claimer);
        } else {
            text = context.getString(StringRes.red_packet_claimed_other, claimer == null ? "" : claimer,
                    sender == null ? "" : sender);
        }
        String amountDisplay = "";
        // A positive amountCents is formatted by AmountFormatter. Otherwise a non-empty amountYuan
        // is shown as given; for example, 0 cents with yuan text present shows that text. With
        // neither, no amount is appended.
        if (amountCents > 0) {
            amountDisplay = AmountFormatter.formatCents(amountCents);
        } else if (amountYuan != null && !amountYuan.isEmpty()) {
            amountDisplay = amountYuan;
        }
        if (!amountDisplay.isEmpty()) {
            // The amount follows the tip text after a fixed string.
            text = text + StringDecoder._se_v1("").intern() + amountDisplay;
        }
        return text;
    }

    @Override
    public String getSearchableWord() {
        // Claim tips add no text to message search.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The field order must match the Parcel constructor exactly.
        dest.writeString(packetId);
        dest.writeString(claimerUid);
        dest.writeString(claimerName);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeLong(amountCents);
        dest.writeString(amountYuan);
    }
}
