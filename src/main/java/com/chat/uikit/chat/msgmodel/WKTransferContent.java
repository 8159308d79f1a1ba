/*
 * Models a transfer message, type 2001, with order number, payer, payee, amount in cents, amount
 * as a yuan string, note and status. It round-trips through a Parcel in a fixed field order, after
 * the base class part. It also round-trips through JSON via encodeMsg and decodeMsg, which fills
 * the fields in place and returns the same instance. The display text prefers the yuan string and
 * otherwise formats amountCents through AmountFormatter.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class WKTransferContent extends WKMessageContent {
    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates the
     * array.
     */
    public static final Parcelable.Creator<WKTransferContent> CREATOR = new Parcelable.Creator<WKTransferContent>() {
        @Override
        public WKTransferContent createFromParcel(Parcel p) {
            return new WKTransferContent(p);
        }

        @Override
        public WKTransferContent[] newArray(int size) {
            return new WKTransferContent[size];
        }
    };

    public String orderNo;
    public String fromUid;
    public String fromName;
    public String toUid;
    /**
     * Integer amount that getDisplayContent formats through AmountFormatter.formatCents whenever
     * amountYuan is null or empty.
     */
    public long amountCents;
    /**
     * 金额（元）字符串
     */
    public String amountYuan;
    public String note;
    public String status;

    public WKTransferContent() {
        type = 2001;
    }

    protected WKTransferContent(Parcel in) {
        // The base class reads first. The eight reads that follow must match writeToParcel field
        // by field and type by type, the long included, or every later value shifts.
        super(in);
        orderNo = in.readString();
        fromUid = in.readString();
        fromName = in.readString();
        toUid = in.readString();
        amountCents = in.readLong();
        amountYuan = in.readString();
        note = in.readString();
        status = in.readString();
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // If the payload holds a nested object under this key, the fields come from that object.
        // The argument must be non-null, because it is dereferenced immediately.
        JSONObject content = jsonObject.optJSONObject(StringDecoder._se_v1("").intern());
        if (content != null) {
            jsonObject = content;
        }
        orderNo = jsonObject.optString(StringDecoder._se_v1("").intern());
        fromUid = jsonObject.optString(StringDecoder._se_v1("").intern());
        fromName = jsonObject.optString(StringDecoder._se_v1("").intern());
        toUid = jsonObject.optString(StringDecoder._se_v1("").intern());
        // A missing key gives 0 here. The optString calls give "", so a missing yuan string shows
        // up as empty and triggers the cents fallback in getDisplayContent.
        amountCents = jsonObject.optLong(StringDecoder._se_v1("").intern());
        amountYuan = jsonObject.optString(StringDecoder._se_v1("").intern());
        note = jsonObject.optString(StringDecoder._se_v1("").intern());
        status = jsonObject.optString(StringDecoder._se_v1("").intern());
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderNo);
        dest.writeString(fromUid);
        dest.writeString(fromName);
        dest.writeString(toUid);
        dest.writeLong(amountCents);
        dest.writeString(amountYuan);
        dest.writeString(note);
        dest.writeString(status);
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            // String fields that are null are dropped by org.json, while amountCents is always
            // written as a number. A failed put is logged and the partial object is returned.
            jsonObject.put(StringDecoder._se_v1("").intern(), orderNo);
            jsonObject.put(StringDecoder._se_v1("").intern(), fromUid);
            jsonObject.put(StringDecoder._se_v1("").intern(), fromName);
            jsonObject.put(StringDecoder._se_v1("").intern(), toUid);
            jsonObject.put(StringDecoder._se_v1("").intern(), amountCents);
            jsonObject.put(StringDecoder._se_v1("").intern(), note);
            jsonObject.put(StringDecoder._se_v1("").intern(), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getDisplayContent() {
        // 优先使用元字符串，否则由分换算
        String yuan = (amountYuan != null && !amountYuan.isEmpty()) ? amountYuan : com.chat.uikit.wallet.AmountFormatter.formatCents(amountCents);
        // amountYuan can be null after a Parcel read and "" after decoding, and both cases format
        // amountCents. For example, an empty string with amountCents 0 still formats 0, so the
        // amount is never blank.
        return StringDecoder._se_v1("").intern() + yuan;
    }

    @Override
    public String getSearchableWord() {
        // Search matches exactly the displayed text.
        return getDisplayContent();
    }
}
