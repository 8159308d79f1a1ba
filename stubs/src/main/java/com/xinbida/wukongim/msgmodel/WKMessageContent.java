// Stand-in for the IM SDK's message content base: a typed body that encodes to and decodes from JSON.
package com.xinbida.wukongim.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WKMessageContent implements Parcelable {
    public int type;
    public String fromUID;
    public int mentionAll;

    public WKMessageContent() {
    }

    protected WKMessageContent(Parcel in) {
        type = in.readInt();
        fromUID = in.readString();
        mentionAll = in.readInt();
    }

    public JSONObject encodeMsg() {
        return new JSONObject();
    }

    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        return this;
    }

    public String getDisplayContent() {
        return "";
    }

    public String getSearchableWord() {
        return getDisplayContent();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(fromUID);
        dest.writeInt(mentionAll);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
