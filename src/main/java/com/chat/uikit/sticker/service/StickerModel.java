/*
 * Wraps the sticker endpoints of StickerService for UI code. Every list, add, remove, delete and
 * create call builds a Retrofit observable from createService and hands it, with the caller's
 * ApiCallback, to the inherited request method. Image upload goes through FileUploadModel instead.
 * One shared instance is reached through getInstance. Request bodies are fastjson2 objects built
 * here, with null strings replaced by empty ones, and createPackage turns a list of StickerDraft
 * values into the item array of its body.
 */
package com.chat.uikit.sticker.service;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;

import java.util.List;

import app.cache.remote.ApiCallback;

import app.download.FileUploadModel;

/**
 * Calls the sticker HTTP API.
 */
public class StickerModel extends WKBaseModel {

    private StickerModel() {
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE only when getInstance first touches this class,
     * and class initialisation is thread-safe, so no locking is needed.
     */
    private static class SingletonHolder {
        private static final StickerModel INSTANCE = new StickerModel();
    }

    public static StickerModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null becomes an empty string so body fields are sent as empty text rather than null; any
     * non-null value, including an empty one, passes through unchanged.
     */
    private static String emptyToString(String value) {
        return value == null ? "" : value;
    }

    public void listPackages(ApiCallback callback) {
        request(createService(StickerService.class).listPackages(), callback);
    }

    public void listItems(String packageId, ApiCallback callback) {
        request(createService(StickerService.class).listItems(packageId), callback);
    }

    public void listMyPackages(ApiCallback callback) {
        request(createService(StickerService.class).myPackages(), callback);
    }

    /**
     * The id goes in the JSON body here, unlike removeMyPackage and deletePackage, which put it in
     * the URL path.
     */
    public void addMyPackage(String packageId, ApiCallback callback) {
        JSONObject requestJson = new JSONObject();
        requestJson.put(StringDecoder._se_v1("").intern(), emptyToString(packageId));
        request(createService(StickerService.class).addMyPackage(requestJson), callback);
    }

    public void removeMyPackage(String packageId, ApiCallback callback) {
        request(createService(StickerService.class).removeMyPackage(packageId), callback);
    }

    public void deletePackage(String packageId, ApiCallback callback) {
        request(createService(StickerService.class).deletePackage(packageId), callback);
    }

    /**
     * Creates a package from local drafts.
     */
    public void createPackage(String title, List<StickerDraft> items, ApiCallback callback) {
        JSONObject requestJson = new JSONObject();
        requestJson.put(StringDecoder._se_v1("").intern(), emptyToString(title));
        JSONArray arrayItems = new JSONArray();
        // A null list still sends an empty items array; elements must be non-null, since each one
        // is dereferenced for its fields.
        if (items != null) {
            for (StickerDraft item : items) {
                JSONObject itemJson = new JSONObject();
                itemJson.put(StringDecoder._se_v1("").intern(), emptyToString(item.emojiCode));
                itemJson.put(StringDecoder._se_v1("").intern(), emptyToString(item.imagePath));
                // sortIndex and imageType are ints, so they go in as numbers and need no null
                // guard.
                itemJson.put(StringDecoder._se_v1("").intern(), item.sortIndex);
                itemJson.put(StringDecoder._se_v1("").intern(), item.imageType);
                arrayItems.add(itemJson);
            }
        }
        requestJson.put(StringDecoder._se_v1("").intern(), arrayItems);
        request(createService(StickerService.class).createPackage(requestJson), callback);
    }

    /**
     * Uploads a sticker image and passes the server's result to the callback.
     */
    public void uploadStickerImage(String filePath, String uploadFilename, final IUploadStickerImage callback) {
        String uid = WKConfig.getInstance().getUid();
        // The URL joins the API base, a fixed segment, the current uid, another fixed segment and
        // the upload filename, with no separators added here.
        String uploadURL = WKApiConfig.baseUrl + StringDecoder._se_v1("").intern() + uid
                + StringDecoder._se_v1("").intern() + uploadFilename;
        FileUploadModel.getInstance().uploadFileSimple(uploadURL, filePath, new FileUploadModel.UploadListener() {
            @Override
            public void onSuccess(String path) {
                // The callback may be null, in which case the upload still runs and its result is
                // dropped.
                if (callback != null) {
                    callback.onResult(path);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public interface IUploadStickerImage {
        void onResult(String path);

        void onError();
    }

    public static class StickerDraft {
        public String emojiCode;
        public String imagePath;
        public int sortIndex;
        public int imageType;

        public StickerDraft(String emojiCode, String imagePath, int sortIndex, int imageType) {
            this.emojiCode = emojiCode;
            this.imagePath = imagePath;
            this.sortIndex = sortIndex;
            this.imageType = imageType;
        }
    }
}
