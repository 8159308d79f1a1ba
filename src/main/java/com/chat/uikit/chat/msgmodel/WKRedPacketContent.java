/*
 * Holds a red-packet chat message with type code 2002. It converts the message between an Android
 * Parcel, a JSON message body and a display string for conversation lists. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order, each after the base class part.
 * decodeMsg fills the public fields in place and returns the same instance, so one object serves
 * as both target and result.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包消息 ContentType = 2002
 */
public class WKRedPacketContent extends WKMessageContent {
    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates the
     * array, and its slots stay null.
     */
    public static final Parcelable.Creator<WKRedPacketContent> CREATOR = new Parcelable.Creator<WKRedPacketContent>() {
        @Override
        public WKRedPacketContent createFromParcel(Parcel p) {
            return new WKRedPacketContent(p);
        }

        @Override
        public WKRedPacketContent[] newArray(int size) {
            return new WKRedPacketContent[size];
        }
    };

    public String packetId;
    public String scope;
    public String packetType;
    public int count;
    public String greeting;
    public String senderUid;
    public String senderName;
    public String status;
    public long expiresAt;

    /**
     * Sets the type code that the message layer uses to route this content. Every field stays null
     * or zero until decodeMsg, a Parcel read or a direct assignment fills it.
     */
    public WKRedPacketContent() {
        type = 2002;
    }

    protected WKRedPacketContent(Parcel in) {
        // The base class reads its own part first because it writes that part first. The reads
        // below must mirror writeToParcel exactly: a Parcel stores no field names, so one swapped
        // read would shift every later value.
        super(in);
        packetId = in.readString();
        scope = in.readString();
        packetType = in.readString();
        count = in.readInt();
        greeting = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
        status = in.readString();
        expiresAt = in.readLong();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packetId);
        dest.writeString(scope);
        dest.writeString(packetType);
        dest.writeInt(count);
        dest.writeString(greeting);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeString(status);
        dest.writeLong(expiresAt);
    }

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key when put gets a null value, so a null string field is left out
            // of the JSON instead of being written as null.
            jsonObject.put(StringDecoder._se_v1("").intern(), packetId);
            jsonObject.put(StringDecoder._se_v1("").intern(), scope);
            jsonObject.put(StringDecoder._se_v1("").intern(), packetType);
            jsonObject.put(StringDecoder._se_v1("").intern(), count);
            jsonObject.put(StringDecoder._se_v1("").intern(), greeting);
            jsonObject.put(StringDecoder._se_v1("").intern(), senderUid);
            jsonObject.put(StringDecoder._se_v1("").intern(), senderName);
            jsonObject.put(StringDecoder._se_v1("").intern(), status);
        } catch (JSONException e) {
            // A failed put is only logged, and the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // If the payload holds a nested object under this key, the fields are read from that
        // object; otherwise they are read from the top level. The argument must not be null,
        // because it is dereferenced here.
        JSONObject content = jsonObject.optJSONObject(StringDecoder._se_v1("").intern());
        if (content != null) jsonObject = content;
        // Missing keys give "" for string fields and 0 for count and expiresAt. So after decoding,
        // the string fields hold "" rather than null, unlike after a Parcel read.
        packetId = jsonObject.optString(StringDecoder._se_v1("").intern());
        scope = jsonObject.optString(StringDecoder._se_v1("").intern());
        packetType = jsonObject.optString(StringDecoder._se_v1("").intern());
        count = jsonObject.optInt(StringDecoder._se_v1("").intern());
        greeting = jsonObject.optString(StringDecoder._se_v1("").intern());
        senderUid = jsonObject.optString(StringDecoder._se_v1("").intern());
        senderName = jsonObject.optString(StringDecoder._se_v1("").intern());
        status = jsonObject.optString(StringDecoder._se_v1("").intern());
        expiresAt = jsonObject.optLong(StringDecoder._se_v1("").intern());
        return this;
    }

    @Override
    public String getDisplayContent() {
        // A null greeting yields only the fixed prefix. getSearchableWord returns this same text,
        // so a search matches exactly what is displayed.
        return StringDecoder._se_v1("").intern() + (greeting == null ? "" : greeting);
    }

    @Override
    public String getSearchableWord() {
        return getDisplayContent();
    }
}
