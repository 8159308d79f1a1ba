/*
 * Wraps the favorite endpoints of FavoriteService in one shared model. Each public method gets a
 * service through WKBaseModel.createService, calls one endpoint, and passes that call with the
 * caller's ApiCallback to the inherited request method. Of the three methods, only addFavorite
 * builds a request body: a JSON object whose string fields are never null. Deletion and listing
 * pass their arguments straight through. The private constructor means callers reach the single
 * instance through getInstance.
 */
package app.favorite.model;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.favorite.service.FavoriteService;

import app.cache.remote.ApiCallback;

public class FavoriteModel extends WKBaseModel {

    private FavoriteModel() {}

    /**
     * Maps null to "" so every string key in the add body carries a string value. Non-null input,
     * including "", is returned unchanged.
     */
    private static String nullToEmpty(String s) { return s == null ? "" : s; }

    /**
     * Holder idiom: the JVM initialises INSTANCE when get first runs. Creation is therefore lazy
     * and happens once, even when the first calls are concurrent.
     */
    private abstract static class SingletonHolder {
        private static final FavoriteModel INSTANCE = new FavoriteModel();

        static FavoriteModel get() {
            return INSTANCE;
        }
    }

    public static FavoriteModel getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 添加收藏
     */
    public void addFavorite(String messageId, String channelId, int channelType, int msgType, String senderUid, String senderName, String content, String imageUrl, String fileUrl, String fileName, long fileSize, ApiCallback apiCallback) {
        // Eleven keys are set. The eight strings pass through nullToEmpty, while channel_type,
        // msg_type and file_size are sent as given, so a file_size of 0 is sent as 0. The first
        // key name comes from StringDecoder.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), nullToEmpty(messageId));
        jsonObject.put("channel_id", nullToEmpty(channelId));
        jsonObject.put("channel_type", channelType);
        jsonObject.put("msg_type", msgType);
        jsonObject.put("sender_uid", nullToEmpty(senderUid));
        jsonObject.put("sender_name", nullToEmpty(senderName));
        jsonObject.put("content", nullToEmpty(content));
        jsonObject.put("image_url", nullToEmpty(imageUrl));
        jsonObject.put("file_url", nullToEmpty(fileUrl));
        jsonObject.put("file_name", nullToEmpty(fileName));
        jsonObject.put("file_size", fileSize);
        // A service is requested on every call; this model keeps no reference to it between calls.
        FavoriteService service = WKBaseModel.createService(FavoriteService.class);
        request(service.add(jsonObject), apiCallback);
    }

    /**
     * 取消收藏
     */
    public void deleteFavorite(String messageId, ApiCallback apiCallback) {
        FavoriteService service = WKBaseModel.createService(FavoriteService.class);
        // messageId goes to the service as is, without the null-to-empty mapping used when adding.
        request(service.delete(messageId), apiCallback);
    }

    /**
     * 查询收藏列表
     */
    public void listFavorites(int page, int pageSize, ApiCallback apiCallback) {
        FavoriteService service = WKBaseModel.createService(FavoriteService.class);
        // page and pageSize are forwarded unchecked, so their numbering and limits are whatever
        // the service expects.
        request(service.list(page, pageSize), apiCallback);
    }
}
