/*
 * Collects the fields of a favorite from either a loosely typed map or a message object and passes
 * them to FavoriteModel.addFavorite, whose callback shows a success or error toast. Both entry
 * points return silently when the message number is empty, and absent text fields are filled with
 * empty strings. The map path sends no media fields and fills a missing channel from the stored
 * message or the open conversation; the message path reads text, image or file details from the
 * decoded content.
 */
package app.favorite;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import app.favorite.model.FavoriteModel;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.config.WKApiConfig;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.favorite.entity.FavoriteAddResult;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import java.util.HashMap;

import resources.StringRes;

import app.cache.remote.ApiCallback;

/**
 * 收藏辅助类
 */
public abstract class FavoriteHelper {

    public static void addFavoriteFromData(Object data) {
        // Any input that is not a HashMap is ignored with no feedback.
        if (!(data instanceof HashMap<?, ?> map)) {
            return;
        }

        String clientMsgNo = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        if (TextUtils.isEmpty(clientMsgNo)) {
            return;
        }

        // Content type falls back to 2 and channel type to 0 when the value is missing or cannot
        // be parsed.
        int contentType = toInt(map.get(StringDecoder._se_v1("").intern()), 2);
        String fromUid = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        String fromName = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        String channelId = toStringOrEmpty(map.get(StringDecoder._se_v1("").intern()));
        int channelType = toInt(map.get(StringDecoder._se_v1("").intern()), 0);
        Object contentObj = map.get(StringDecoder._se_v1("").intern());
        // Text is taken only when the content value is a JSONObject; any other shape leaves it
        // empty.
        String contentText = contentObj instanceof JSONObject
                ? ((JSONObject) contentObj).getString(StringDecoder._se_v1("").intern())
                : "";

        // A missing channel id or a channel type of 0 starts recovery: the number is tried first
        // as a server message id, then as a client number, and lookup errors count as not found.
        if (TextUtils.isEmpty(channelId) || channelType == 0) {
            WKMsg msg = null;
            try {
                msg = WKIM.getInstance().getMsgManager().getWithMessageID(clientMsgNo);
                if (msg == null) {
                    msg = WKIM.getInstance().getMsgManager().getWithClientMsgNO(clientMsgNo);
                }
            } catch (Exception ignored) {
            }

            if (msg != null) {
                channelId = nullToEmpty(msg.channelID);
                channelType = msg.channelType;
                // Sender fields are taken from the message only when the map gave no sender id.
                if (TextUtils.isEmpty(fromUid) && msg.getFrom() != null) {
                    fromUid = nullToEmpty(msg.getFrom().channelID);
                    fromName = nullToEmpty(msg.getFrom().channelName);
                }
            } else if (TextUtils.isEmpty(channelId)) {
                String curChannelId = ConversationManager.getInstance().currentChannelId;
                if (!TextUtils.isEmpty(curChannelId)) {
                    channelId = curChannelId;
                }
            }
        }

        submitFavorite(clientMsgNo, channelId, channelType, contentType, fromUid, fromName, contentText, "", "", "", 0L);
    }

    public static void addFavoriteFromMessage(WKMsg msg, String overrideContent) {
        if (msg == null) {
            return;
        }

        // The server message id wins over the client number when both are set.
        String clientMsgNo = !TextUtils.isEmpty(msg.messageID) ? msg.messageID : msg.clientMsgNO;
        if (TextUtils.isEmpty(clientMsgNo)) {
            return;
        }

        String fromUid = "";
        String fromName = "";
        if (msg.getFrom() != null) {
            fromUid = nullToEmpty(msg.getFrom().channelID);
            fromName = nullToEmpty(msg.getFrom().channelName);
        }
        // When this fallback sender id is used, the sender name stays empty.
        if (TextUtils.isEmpty(fromUid)) {
            fromUid = nullToEmpty(msg.fromUID);
        }

        String content = "";
        String imgUrl = "";
        String fileUrl = "";
        String fileName = "";
        long fileSize = 0L;

        try {
            WKMessageContent baseContent = msg.baseContentMsgModel;
            if (baseContent instanceof WKTextContent textContent) {
                content = nullToEmpty(textContent.content);
            } else if (baseContent instanceof WKImageContent imageContent) {
                imgUrl = WKApiConfig.getShowUrl(nullToEmpty(imageContent.url));
            } else if (baseContent instanceof WKFileContent fileContent) {
                fileUrl = WKApiConfig.getShowUrl(nullToEmpty(fileContent.url));
                fileName = nullToEmpty(fileContent.name);
                fileSize = fileContent.size;
                // For a file, its name is also sent as the visible content.
                content = fileName;
            } else if (baseContent != null) {
                content = nullToEmpty(baseContent.getDisplayContent());
            }
        } catch (Exception ignored) {
        }

        // A non-empty override replaces the content for every type, including a file's name, but
        // leaves the media fields as they are.
        if (!TextUtils.isEmpty(overrideContent)) {
            content = overrideContent;
        }

        submitFavorite(clientMsgNo, nullToEmpty(msg.channelID), msg.channelType, msg.type, fromUid, fromName,
                content, imgUrl, fileUrl, fileName, fileSize);
    }

    /**
     * Numbers are truncated, so 3.9 gives 3; other values are parsed as text, so "5" gives 5 and
     * "abc" gives the default.
     */
    private static int toInt(Object value, int defaultVal) {
        if (value == null) return defaultVal;
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (Exception e) {
            return defaultVal;
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String toStringOrEmpty(Object value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }

    private static void submitFavorite(String clientMsgNo, String channelId, int channelType, int msgType,
                                       String fromUid, String fromName, String content,
                                       String imgUrl, String fileUrl, String fileName, long fileSize) {
        FavoriteModel.getInstance().addFavorite(clientMsgNo, channelId, channelType, msgType,
                fromUid, fromName, content, imgUrl, fileUrl, fileName, fileSize,
                new ApiCallback() {
                    public void handleSuccess(FavoriteAddResult result) {
                        ToastUtil.getInstance().showWarning(ConversationManager.getInstance().getContext().getString(StringRes.favorite_added));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // An empty failure message from the server falls back to the local failure
                        // text.
                        String message = TextUtils.isEmpty(msg) ? ConversationManager.getInstance().getContext().getString(StringRes.favorite_add_failed) : msg;
                        ToastUtil.getInstance().showError(message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast without a check, so anything other than a
                        // FavoriteAddResult throws ClassCastException here.
                        handleSuccess((FavoriteAddResult) result);
                    }
                });
    }
}
