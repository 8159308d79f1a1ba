/*
 * Wraps the moments HTTP endpoints for the UI. Each request method builds a MomentsService proxy
 * through the inherited createService, sometimes assembles a fastjson2 body, and hands the
 * resulting Observable to the inherited request along with the caller's ApiCallback. The single
 * shared instance comes from a holder class, and the model keeps no per-call state. Uploads go
 * through FileUploadModel to a URL made from the base URL, the current uid and the file name.
 * Downloads run their own OkHttp client on a new thread and write into the app cache directory.
 */
package com.chat.uikit.moments.service;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.moments.entity.MomentMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cache.remote.ApiCallback;

import app.download.FileUploadModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.MediaFileUtils;

public class MomentsModel extends WKBaseModel {

    /**
     * Private so that getInstance is the only way to obtain the model.
     */
    private MomentsModel() {}

    /**
     * Holder idiom: the JVM initialises INSTANCE only when getInstance first touches
     * InstanceHolder, so creation is lazy and class initialisation guarantees it happens once
     * without explicit locking.
     */
    private abstract static class InstanceHolder {
        private static final MomentsModel INSTANCE = new MomentsModel();

        static MomentsModel get() {
            return INSTANCE;
        }
    }

    public static MomentsModel getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Page and size are passed straight into the page_index and page_size query parameters with no
     * range checks.
     */
    public void getMoments(int page, int size, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.getMoments(page, size), callback);
    }

    /** Gets the moments of one author. */
    public void getMomentsByAuthor(String authorUid, int page, int size,
            ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        // The keyword is null here, and Retrofit omits a @Query parameter whose value is null, so
        // only the author filter reaches the server.
        request(server.getMomentsFiltered(page, size, authorUid, null), callback);
    }

    /** Searches all moments by keyword (server side). */
    public void searchMoments(String keyword, int page, int size, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        // This mirrors getMomentsByAuthor: the null author is dropped from the query, leaving only
        // the keyword filter.
        request(server.getMomentsFiltered(page, size, null, keyword), callback);
    }

    public void getMoment(String momentId, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.getMoment(momentId), callback);
    }

    /**
     * Builds the body for a new moment from the content, one object per media entry, a matching
     * array of media paths, the visibility and the share list. A null medias or shareRewardCloids
     * yields an empty array rather than a missing field.
     */
    public void publish(String content, List<MomentMedia> medias, int visibility, List<String> shareRewardCloids,
            ApiCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), content);

        JSONArray mediaArray = new JSONArray();
        JSONArray cloids = new JSONArray();
        if (medias != null) {
            for (MomentMedia media : medias) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder._se_v1("").intern(), media.kind);
                item.put(StringDecoder._se_v1("").intern(), media.path);
                // A null thumb path is sent as an empty string, so every media entry carries that
                // field.
                item.put(StringDecoder._se_v1("").intern(), media.thumb_path != null ? media.thumb_path : "");
                item.put(StringDecoder._se_v1("").intern(), media.duration);
                mediaArray.add(item);

                // Each path is also collected separately, so cloids holds the same paths in the
                // same order as mediaArray; for example, medias a and b give cloids [a, b].
                cloids.add(media.path);
            }
        }
        jsonObject.put(StringDecoder._se_v1("").intern(), mediaArray);
        jsonObject.put(StringDecoder._se_v1("").intern(), cloids);
        jsonObject.put(StringDecoder._se_v1("").intern(), visibility);

        JSONArray shareCloids = new JSONArray();
        if (shareRewardCloids != null) {
            // The elements are copied into a fresh array, so later changes to the caller's list do
            // not alter the body.
            shareCloids.addAll(shareRewardCloids);
        }
        jsonObject.put(StringDecoder._se_v1("").intern(), shareCloids);

        MomentsService server = createService(MomentsService.class);
        request(server.publish(jsonObject), callback);
    }

    /** Updates an existing moment with the given content, media list, visibility and share list. */
    public void updateMoment(String momentId, String content, List<MomentMedia> medias, int visibility,
            List<String> shareRewardCloids, ApiCallback callback) {
        // The body layout matches publish, but it is built by a separate copy of the same steps,
        // so a field added in one method is not sent by the other. Only the endpoint differs: a
        // PUT with the moment id in the path.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), content);

        JSONArray mediaArray = new JSONArray();
        JSONArray cloids = new JSONArray();
        if (medias != null) {
            for (MomentMedia media : medias) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder._se_v1("").intern(), media.kind);
                item.put(StringDecoder._se_v1("").intern(), media.path);
                item.put(StringDecoder._se_v1("").intern(), media.thumb_path != null ? media.thumb_path : "");
                item.put(StringDecoder._se_v1("").intern(), media.duration);
                mediaArray.add(item);

                cloids.add(media.path);
            }
        }
        jsonObject.put(StringDecoder._se_v1("").intern(), mediaArray);
        jsonObject.put(StringDecoder._se_v1("").intern(), cloids);
        jsonObject.put(StringDecoder._se_v1("").intern(), visibility);

        JSONArray shareCloids = new JSONArray();
        if (shareRewardCloids != null) {
            shareCloids.addAll(shareRewardCloids);
        }
        jsonObject.put(StringDecoder._se_v1("").intern(), shareCloids);

        MomentsService server = createService(MomentsService.class);
        request(server.updateMoment(momentId, jsonObject), callback);
    }

    public void deleteMoment(String momentId, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.deleteMoment(momentId), callback);
    }

    public void getLikes(String momentId, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.getLikes(momentId), callback);
    }

    public void like(String momentId, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.like(momentId), callback);
    }

    public void unlike(String momentId, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.unlike(momentId), callback);
    }

    public void addComment(String momentId, String content, String replyTo, String replyToUid,
            ApiCallback callback) {
        // A null replyTo or replyToUid becomes an empty string, so a top-level comment still sends
        // both reply fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), content);
        jsonObject.put(StringDecoder._se_v1("").intern(), replyTo != null ? replyTo : "");
        jsonObject.put(StringDecoder._se_v1("").intern(), replyToUid != null ? replyToUid : "");

        MomentsService server = createService(MomentsService.class);
        request(server.addComment(momentId, jsonObject), callback);
    }

    public void deleteComment(String momentId, String commentId, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.deleteComment(momentId, commentId), callback);
    }

    public void getNotifications(int page, int size, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.getNotifications(page, size), callback);
    }

    public void getUnreadCount(ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.getUnreadCount(), callback);
    }

    public void markNotificationsRead(boolean all, List<String> ids, ApiCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // The all flag and the id list are always both sent; a null ids gives an empty array, so
        // marking everything read can pass all=true with ids=null.
        jsonObject.put(StringDecoder._se_v1("").intern(), all);
        JSONArray idsArray = new JSONArray();
        if (ids != null) {
            idsArray.addAll(ids);
        }
        jsonObject.put(StringDecoder._se_v1("").intern(), idsArray);

        MomentsService server = createService(MomentsService.class);
        request(server.markNotificationsRead(jsonObject), callback);
    }

    public void getCover(String uid, ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.getCover(uid), callback);
    }

    public void setCover(String coverUrl, ApiCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // Only the URL is sent; no uid is included, unlike getCover, which takes the uid in its
        // path.
        jsonObject.put(StringDecoder._se_v1("").intern(), coverUrl);

        MomentsService server = createService(MomentsService.class);
        request(server.setCover(jsonObject), callback);
    }

    // ===== Search history =====

    public void getSearchHistory(ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.getSearchHistory(), callback);
    }

    public void clearSearchHistory(ApiCallback callback) {
        MomentsService server = createService(MomentsService.class);
        request(server.clearSearchHistory(), callback);
    }

    /**
     * Callback for uploadImage; onResult receives whatever path string FileUploadModel reports on
     * success.
     */
    public interface IUploadMomentImage {
        void onResult(String path);
        void onError();
    }

    public void uploadImage(String imagePath, String fileName, IUploadMomentImage listener) {
        // The URL is the base URL, a decoded segment, the current uid, a second decoded segment,
        // then the file name.
        String uid = WKConfig.getInstance().getUid();
        String url = WKApiConfig.baseUrl + StringDecoder._se_v1("").intern() + uid
                + StringDecoder._se_v1("").intern() + fileName;

        // Both outcomes are forwarded unchanged; with a null listener the upload still runs, but
        // its outcome is dropped.
        FileUploadModel.getInstance().uploadFileSimple(url, imagePath, new FileUploadModel.UploadListener() {
            @Override
            public void onSuccess(String resultPath) {
                if (listener != null) {
                    listener.onResult(resultPath);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Callback for downloadFile; both methods are invoked on the download's worker thread, not the
     * caller's thread.
     */
    public interface IDownloadCallback {
        void onResult(File file);
        void onError(String msg);
    }

    /** Downloads the file into the cache directory on a background thread. */
    public void downloadFile(String url, IDownloadCallback callback) {
        // Each call starts a new plain thread, so the callback runs there and a caller touching
        // views must switch threads first.
        new Thread(() -> {
            String defaultError = StringDecoder._se_v1("").intern();
            try {
                String resolvedUrl = MediaFileUtils.resolveUrl(url);
                // A fresh client per download adds the current token as a header on every request,
                // or an empty string when none is set. The read timeout allows up to 300 seconds
                // between reads.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(chain -> {
                            Request.Builder builder = chain.request().newBuilder();
                            String token = WKConfig.getInstance().getToken() == null ? "" : WKConfig.getInstance().getToken();
                            builder.addHeader(StringDecoder._se_v1("").intern(), token);
                            return chain.proceed(builder.build());
                        })
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(300, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder().url(resolvedUrl).build();
                Response response = client.newCall(request).execute();
                // A non-success status or a missing body is reported with the default message,
                // after any response is closed so its connection is released.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    if (response != null) {
                        response.close();
                    }
                    callback.onError(defaultError);
                    return;
                }
                // The name joins the current time in milliseconds with the absolute hash of the
                // original url, so repeated downloads of one url get distinct files. Math.abs
                // leaves Integer.MIN_VALUE negative, so the name can then contain a minus sign.
                String fileName = StringDecoder._se_v1("").intern() + System.currentTimeMillis()
                        + StringDecoder._se_v1("").intern() + Math.abs(url.hashCode());
                // The file goes into the context's cache directory, which the system may clear
                // when storage runs low.
                File file = new File(ConversationManager.getInstance().getContext().getCacheDir(), fileName);
                try (InputStream is = response.body().byteStream();
                     OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // The loop copies 8192-byte chunks until read stops returning a positive
                    // count. try-with-resources closes both streams before the response is closed
                    // and the file is handed to the callback.
                    while ((read = is.read(buffer)) > 0) {
                        os.write(buffer, 0, read);
                    }
                }
                response.close();
                callback.onResult(file);
            } catch (Exception e) {
                // Any exception ends here, including I/O failures during the copy; a null
                // exception message falls back to the default text.
                callback.onError(e.getMessage() != null ? e.getMessage() : defaultError);
            }
        }).start();
    }
}
