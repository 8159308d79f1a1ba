/*
 * Holds a location message (type 6) with a latitude, a longitude and an address, and converts it
 * to and from JSON, to and from a Parcel, and into a localized preview line. The address drives
 * both the preview text and the search word. The Parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.chat.uikit.chat.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.ConversationManager;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import resources.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

public class WKLocationContent extends WKMessageContent {
    public double latitude;
    public double longitude;
    public String address;

    public WKLocationContent() {
        this.type = 6;
    }

    protected WKLocationContent(Parcel in) {
        super(in);
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // Missing coordinates default to 0.0, and a missing address becomes an empty string.
        latitude = jsonObject.optDouble(StringDecoder._se_v1("").intern(), 0.0);
        longitude = jsonObject.optDouble(StringDecoder._se_v1("").intern(), 0.0);
        address = jsonObject.optString(StringDecoder._se_v1("").intern());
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
            jsonObject.put(StringDecoder._se_v1("").intern(), latitude);
            jsonObject.put(StringDecoder._se_v1("").intern(), longitude);
            // A null address is written as an empty string, so the key is still written.
            jsonObject.put(StringDecoder._se_v1("").intern(), address == null ? "" : address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getDisplayContent() {
        // A null or empty address gives the generic location text; otherwise the address is
        // inserted into the formatted text.
        return address == null || address.isEmpty()
                ? ConversationManager.getInstance().getContext().getString(StringRes.location_message)
                : ConversationManager.getInstance().getContext().getString(StringRes.location_with_address, address);
    }

    @Override
    public String getSearchableWord() {
        // Lets location messages be found by their address; a null address gives an empty word.
        return address == null ? "" : address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must match the Parcel constructor: latitude, longitude, then address.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }

    public static final Parcelable.Creator<WKLocationContent> CREATOR = new Parcelable.Creator<WKLocationContent>() {
        @Override
        public WKLocationContent createFromParcel(Parcel in) {
            return new WKLocationContent(in);
        }

        @Override
        public WKLocationContent[] newArray(int size) {
            return new WKLocationContent[size];
        }
    };
}
