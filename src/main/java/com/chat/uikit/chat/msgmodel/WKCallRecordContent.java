/*
 * Holds a call-record message (type 21) as a result string, a call type and a duration in seconds,
 * and converts it to and from JSON, to and from a Parcel, and into display text. decodeMsg and
 * encodeMsg handle the JSON side, and the Parcel constructor reads fields in the same order
 * writeToParcel writes them. getDisplayContent turns the fields into one localized line: it checks
 * the result first and falls back to the duration only when no known result matches.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.ConversationManager;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import resources.StringRes;

import org.json.JSONObject;

/**
 * 通话记录卡片消息内容（type 21）。
 */
public class WKCallRecordContent extends WKMessageContent {

    public static final String RESULT_ENDED = "";
    public static final String RESULT_CANCELLED_OUTGOING = "";
    public static final String RESULT_CANCELLED_INCOMING = "";
    public static final String RESULT_REJECTED_INCOMING = "";
    public static final String RESULT_REJECTED_OUTGOING = "";
    public static final String RESULT_MISSED_OUTGOING = "";
    public static final String RESULT_MISSED_INCOMING = "";
    public static final String RESULT_BUSY_OUTGOING = "";

    public String result = StringDecoder._se_v1("").intern();
    public int callType = 0;
    public long durationSec = 0;

    public WKCallRecordContent() {
        this.type = 21;
    }

    public WKCallRecordContent(String result, int callType, long durationSec) {
        this.type = 21;
        this.result = result;
        this.callType = callType;
        this.durationSec = durationSec;
    }

    /**
     * Reads result, then callType, then durationSec after the superclass state, the same order
     * writeToParcel writes them. Changing one order without the other corrupts the unparcelled
     * values.
     */
    protected WKCallRecordContent(Parcel in) {
        super(in);
        result = in.readString();
        callType = in.readInt();
        durationSec = in.readLong();
    }

    public static final Parcelable.Creator<WKCallRecordContent> CREATOR = new Parcelable.Creator<WKCallRecordContent>() {
        @Override
        public WKCallRecordContent createFromParcel(Parcel in) {
            return new WKCallRecordContent(in);
        }

        @Override
        public WKCallRecordContent[] newArray(int size) {
            return new WKCallRecordContent[size];
        }
    };

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // A null input leaves the default values in place and returns this unchanged.
        if (jsonObject != null) {
            // If the payload has a nested object under this key, the fields are read from it;
            // otherwise they are read from the top level, so both shapes decode.
            JSONObject body = jsonObject.optJSONObject(StringDecoder._se_v1("").intern());
            if (body != null) jsonObject = body;
            // Missing keys fall back to the given default result, call type 0 and duration 0.
            result = jsonObject.optString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            callType = jsonObject.optInt(StringDecoder._se_v1("").intern(), 0);
            durationSec = jsonObject.optLong(StringDecoder._se_v1("").intern(), 0);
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
        // Any failure in put is swallowed, so the caller may get a partly filled object instead of
        // an exception.
        try {
            jsonObject.put(StringDecoder._se_v1("").intern(), result);
            jsonObject.put(StringDecoder._se_v1("").intern(), callType);
            jsonObject.put(StringDecoder._se_v1("").intern(), durationSec);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    @Override
    public String getDisplayContent() {
        Context ctx = ConversationManager.getInstance().getContext();
        String result = this.result;
        // Seven fixed result values each map to their own localized text and return before any
        // duration is formatted; a value that matches none of them falls through to the duration
        // text.
        if (result.equals(StringDecoder._se_v1("").intern())) {
            return ctx.getString(StringRes.call_cancelled_outgoing);
        }
        if (result.equals(StringDecoder._se_v1("").intern())) {
            return ctx.getString(StringRes.call_cancelled_incoming);
        }
        if (result.equals(StringDecoder._se_v1("").intern())) {
            return ctx.getString(StringRes.call_rejected_incoming);
        }
        if (result.equals(StringDecoder._se_v1("").intern())) {
            return ctx.getString(StringRes.call_rejected_outgoing);
        }
        if (result.equals(StringDecoder._se_v1("").intern())) {
            return ctx.getString(StringRes.call_missed_outgoing);
        }
        if (result.equals(StringDecoder._se_v1("").intern())) {
            return ctx.getString(StringRes.call_missed_incoming);
        }
        if (result.equals(StringDecoder._se_v1("").intern())) {
            return ctx.getString(StringRes.call_busy_outgoing);
        }
        // 其余结果按通话时长展示，文案按 callType 区分
        String dur = formatDuration(durationSec);
        // Only callType 1 picks the incoming wording; 0, which is the default, and every other
        // value use the outgoing wording.
        if (callType == 1) {
            return ctx.getString(StringRes.call_duration_incoming, dur);
        }
        return ctx.getString(StringRes.call_duration_outgoing, dur);
    }

    /**
     * Splits seconds into hours, minutes within the hour, and seconds. For example, 3725 gives 1,
     * 2 and 5 and uses the three-part format, while 125 gives 0, 2 and 5 and uses the two-part
     * format. Negative input is treated as 0.
     */
    public static String formatDuration(long totalSec) {
        if (totalSec < 0) totalSec = 0;
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        if (h > 0) {
            return String.format(StringDecoder._se_v1("").intern(), h, m, s);
        }
        return String.format(StringDecoder._se_v1("").intern(), m, s);
    }

    @Override
    public String getSearchableWord() {
        // Call records add no text to message search.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(result);
        dest.writeInt(callType);
        dest.writeLong(durationSec);
    }
}
