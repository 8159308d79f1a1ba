/*
 * Carries a receipt notice, type 2004, that names a transfer order, its amount, the sender and the
 * confirmer. The notice moves through a Parcel and through JSON. For display it becomes a
 * localized string, which is chosen by comparing confirmerUid with the logged-in user id from
 * WKConfig and resolved with the context held by ConversationManager. decodeMsg accepts a null
 * object. When the yuan string is absent, it can rebuild that string from an integer field through
 * AmountFormatter.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKConfig;
import com.chat.uikit.ConversationManager;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import resources.StringRes;

import org.json.JSONObject;

/**
 * 收款确认回执 ContentType = 2004
 */
public class WKTransferConfirmTipContent extends WKMessageContent {
    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * null slots.
     */
    public static final Parcelable.Creator<WKTransferConfirmTipContent> CREATOR = new Parcelable.Creator<WKTransferConfirmTipContent>() {
        @Override
        public WKTransferConfirmTipContent createFromParcel(Parcel p) {
            return new WKTransferConfirmTipContent(p);
        }

        @Override
        public WKTransferConfirmTipContent[] newArray(int size) {
            return new WKTransferConfirmTipContent[size];
        }
    };
    public String orderNo;
    public String amountYuan;
    public String senderUid;
    public String senderName;
    public String confirmerUid;
    public String confirmerName;

    /**
     * The no-argument form serves decodeMsg and Parcel-free creation. The six-argument constructor
     * below sets the same type code and fills every field at once for locally built notices.
     */
    public WKTransferConfirmTipContent() {
        type = 2004;
    }

    protected WKTransferConfirmTipContent(Parcel in) {
        // Base class data comes first in the parcel. The six reads must keep the order used in
        // writeToParcel, or the values land in the wrong fields.
        super(in);
        orderNo = in.readString();
        amountYuan = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
        confirmerUid = in.readString();
        confirmerName = in.readString();
    }

    public WKTransferConfirmTipContent(String orderNo, String amountYuan, String senderUid,
                                     String senderName, String confirmerUid, String confirmerName) {
        this.type = 2004;
        this.orderNo = orderNo;
        this.amountYuan = amountYuan;
        this.senderUid = senderUid;
        this.senderName = senderName;
        this.confirmerUid = confirmerUid;
        this.confirmerName = confirmerName;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderNo);
        dest.writeString(amountYuan);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeString(confirmerUid);
        dest.writeString(confirmerName);
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields are dropped from the JSON by org.json. Any exception is swallowed, so a
            // partial object can be returned.
            jsonObject.put(StringDecoder._se_v1("").intern(), orderNo);
            jsonObject.put(StringDecoder._se_v1("").intern(), amountYuan);
            jsonObject.put(StringDecoder._se_v1("").intern(), senderUid);
            jsonObject.put(StringDecoder._se_v1("").intern(), senderName);
            jsonObject.put(StringDecoder._se_v1("").intern(), confirmerUid);
            jsonObject.put(StringDecoder._se_v1("").intern(), confirmerName);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    private static boolean isEmpty(String v) {
        // Treats null and "" alike. Because optString returns "" for a missing key, this single
        // test catches both a missing key and an empty value.
        return v == null || v.isEmpty();
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // With a null argument every field keeps its current value, and the method still returns
        // this.
        if (jsonObject != null) {
            // A nested object under this key replaces the outer one as the source of every field.
            JSONObject content = jsonObject.optJSONObject(StringDecoder._se_v1("").intern());
            if (content != null) {
                jsonObject = content;
            }
            orderNo = jsonObject.optString(StringDecoder._se_v1("").intern());

            amountYuan = jsonObject.optString(StringDecoder._se_v1("").intern());
            // The fallback runs only when the yuan string is missing or empty.
            if (isEmpty(amountYuan)) {
                // 缺少元字符串时，用整数金额字段补算
                String k = StringDecoder._se_v1("").intern();
                // The has check keeps an absent integer field from being formatted as 0. If both
                // amount fields are absent, amountYuan stays "". If the integer field is present,
                // its long value goes to formatCents, and any failure there leaves amountYuan as
                // "".
                if (jsonObject.has(k)) {
                    try {
                        amountYuan = com.chat.uikit.wallet.AmountFormatter.formatCents(jsonObject.optLong(k));
                    } catch (Exception ignored) {
                    }
                }
            }

            senderUid = jsonObject.optString(StringDecoder._se_v1("").intern());
            senderName = jsonObject.optString(StringDecoder._se_v1("").intern());
            confirmerUid = jsonObject.optString(StringDecoder._se_v1("").intern());
            confirmerName = jsonObject.optString(StringDecoder._se_v1("").intern());
        }
        return this;
    }

    @Override
    public String getDisplayContent() {
        // Resolving the string resources needs the context held by ConversationManager.
        Context context = ConversationManager.getInstance().getContext();
        String myUid = WKConfig.getInstance().getUid();

        String amountText = "";
        if (!isEmpty(amountYuan)) {
            amountText = amountYuan;
        }

        // For example, a confirmerUid of "u1" with a current uid of "u1" picks the self template,
        // which shows only the amount. A null on either side always falls through to the template
        // that names the confirmer.
        if (confirmerUid != null && myUid != null && confirmerUid.equals(myUid)) {
            return context.getString(StringRes.transfer_confirm_tip_self, amountText);
        }

        // The name falls back from confirmerName to confirmerUid to "". For example, an empty name
        // with uid "u2" shows "u2".
        String name = !isEmpty(confirmerName) ? confirmerName : (confirmerUid != null ? confirmerUid : "");
        return context.getString(StringRes.transfer_confirm_tip_other, name, amountText);
    }

    @Override
    public String getSearchableWord() {
        // Returning "" keeps these receipts out of text search.
        return "";
    }
}
