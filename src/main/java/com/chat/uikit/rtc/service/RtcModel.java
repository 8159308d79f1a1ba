/*
 * Sends the requests of one-to-one and group calls. Each public method builds a fastjson2
 * JSONObject body and hands it to the matching RtcService call. It passes the caller's ApiCallback
 * to the inherited request method, so results arrive only through that callback. One-to-one
 * requests start from a body keyed by the peer id, and group requests from a body holding channel,
 * members and call type. One shared instance is reached through getInstance.
 */
package com.chat.uikit.rtc.service;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import app.cache.remote.ApiCallback;

public class RtcModel extends WKBaseModel {

    private RtcModel() {
    }

    /**
     * The JVM builds the single RtcModel when this holder class is first initialized, which
     * happens on the first getInstance call.
     */
    private static class RtcModelBinder {
        private final static RtcModel model = new RtcModel();

        static RtcModel getModel() {
            return model;
        }
    }

    public static RtcModel getInstance() {
        return RtcModelBinder.getModel();
    }

    /**
     * Default reject reason: reject sends it when the caller passes a null reason.
     */
    public static final String REJECT_REASON_USER = "";
    public static final String REJECT_REASON_TIMEOUT = "";
    public static final String REJECT_REASON_AUTO = "";

    /**
     * Starting body for every one-to-one request; each call builds a new object, so keys added by
     * one request never reach another.
     */
    private JSONObject peerBody(String peerId) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder.decode("").intern(), peerId);
        return body;
    }

    private JSONObject groupBody(String channelId, List<String> members, int callType) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder.decode("").intern(), channelId);
        // A null member list leaves the key out of the body entirely, while an empty list is still
        // sent as an empty array.
        if (members != null) {
            JSONArray arr = new JSONArray();
            arr.addAll(members);
            body.put(StringDecoder.decode("").intern(), arr);
        }
        body.put(StringDecoder.decode("").intern(), callType);
        return body;
    }

    /**
     * The body is the peer body plus the call type.
     */
    public void invite(String peerId, int callType, ApiCallback callback) {
        JSONObject body = peerBody(peerId);
        body.put(StringDecoder.decode("").intern(), callType);
        request(createService(RtcService.class).invite(body), callback);
    }

    public void hangup(String peerId, ApiCallback callback) {
        request(createService(RtcService.class).hangup(peerBody(peerId)), callback);
    }

    public void cancel(String peerId, ApiCallback callback) {
        request(createService(RtcService.class).cancel(peerBody(peerId)), callback);
    }

    public void reject(String peerId, String reason, String status, ApiCallback callback) {
        JSONObject body = peerBody(peerId);
        // A null reason becomes REJECT_REASON_USER and a null status an empty string, so both keys
        // are always present in the body.
        body.put(StringDecoder.decode("").intern(), reason == null ? REJECT_REASON_USER : reason);
        body.put(StringDecoder.decode("").intern(), status == null ? "" : status);
        request(createService(RtcService.class).reject(body), callback);
    }

    /**
     * Short form: both reason and status fall back to their defaults in the four-argument reject.
     */
    public void reject(String peerId, ApiCallback callback) {
        reject(peerId, null, null, callback);
    }

    /**
     * Requests a token for a one-to-one call with only the peer body.
     */
    public void token(String peerId, ApiCallback callback) {
        request(createService(RtcService.class).token(peerBody(peerId)), callback);
    }

    /**
     * groupCreate and groupInvite share groupBody, so they send the same keys and differ only in
     * the RtcService endpoint they call.
     */
    public void groupCreate(String channelId, List<String> members, int callType, ApiCallback callback) {
        request(createService(RtcService.class).groupCreate(groupBody(channelId, members, callType)), callback);
    }

    public void groupInvite(String channelId, List<String> members, int callType, ApiCallback callback) {
        request(createService(RtcService.class).groupInvite(groupBody(channelId, members, callType)), callback);
    }

    /**
     * Group reject is keyed by call id and sender uid rather than channel; unlike reject, a null
     * reason becomes an empty string, not REJECT_REASON_USER.
     */
    public void groupReject(String callId, String fromUid, String reason, String status, ApiCallback callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder.decode("").intern(), callId);
        body.put(StringDecoder.decode("").intern(), fromUid);
        body.put(StringDecoder.decode("").intern(), reason == null ? "" : reason);
        body.put(StringDecoder.decode("").intern(), status == null ? "" : status);
        request(createService(RtcService.class).groupReject(body), callback);
    }

    public void groupReject(String callId, String fromUid, ApiCallback callback) {
        groupReject(callId, fromUid, null, null, callback);
    }

    public void groupCancel(String channelId, List<String> members, ApiCallback callback) {
        // Cancel reuses groupBody with a fixed call type of 1, so callers cannot choose the type.
        request(createService(RtcService.class).groupCancel(groupBody(channelId, members, 1)), callback);
    }

    /**
     * The body holds only the call id.
     */
    public void groupToken(String callId, ApiCallback callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder.decode("").intern(), callId);
        request(createService(RtcService.class).groupToken(body), callback);
    }

}
