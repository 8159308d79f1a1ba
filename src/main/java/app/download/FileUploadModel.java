/*
 * Requests an upload URL from the API server and then sends a file to a URL as a multipart form
 * upload, all through one lazily created shared instance. requestUploadUrl builds a name string
 * from the upload type, the ext byte, the current time and the file's extension. It asks the
 * server for a URL for that name and hands both the URL and the name to UploadUrlCallback. The
 * caller then passes the URL to uploadFile or uploadFileSimple, and the result reaches
 * UploadListener as the server's returned path or as an error.
 */
package app.download;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.net.ApiService;
import com.chat.base.net.entity.UploadFileUrl;
import com.chat.base.net.entity.UploadResultEntity;
import com.chat.base.net.ud.UploadService;
import com.chat.base.utils.DateHelper;
import com.chat.base.utils.UploadCacheManager;

import core.AppContextHolder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadModel extends WKBaseModel {

    private FileUploadModel() {
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        static final FileUploadModel INSTANCE = new FileUploadModel();
    }

    public static FileUploadModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取上传链接
     *
     * @param path      文件路径
     * @param callback  回调
     */
    public void requestUploadUrl(String type, byte ext, String path, UploadUrlCallback callback) {
        String  fileName = new File(path).getName();
        // If the separator is absent, lastIndexOf returns -1 and substring(0) below keeps the
        // whole file name as extName.
        int     indexExt = fileName.lastIndexOf(StringDecoder._se_v1("").intern());
        String  extName = fileName.substring(indexExt + 1);
        // The same string goes into the request URL and back to the callback, so the caller knows
        // which name the returned URL was issued for.
        String  mPramCallback = StringDecoder._se_v1("").intern() + ext + StringDecoder._se_v1("").intern() + type + StringDecoder._se_v1("").intern() + DateHelper.getInstance().formatNow() + StringDecoder._se_v1("").intern() + extName;
        request(createService(ApiService.class).getUploadFileUrl(WKApiConfig.baseUrl + StringDecoder._se_v1("").intern() + mPramCallback), new ApiCallback<UploadFileUrl>() {
            @Override
            public void onSuccess(UploadFileUrl data) {
                callback.onUrlReady(data.url, mPramCallback);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request still calls back, with a null URL, so callers must check for
                // null before uploading.
                callback.onUrlReady(null, mPramCallback);
            }
        });
    }

    /**
     *
     * @param url       请求url
     * @param pathPhoto 上传文件路径
     * @param tag       标识
     * @param listener  回调监听
     */
    public void uploadFile(String url, String pathPhoto, Object tag, UploadListener listener) {
        // When the cache marks this path as already uploaded for the current user id, the listener
        // gets onError and no request is sent.
        if(UploadCacheManager.getInstance().isUploaded(WKConfig.getInstance().getUid(), pathPhoto)){
            if(listener!=null)
                listener.onError();
            return;
        }
        MediaType mediaType = MediaType.parse(StringDecoder._se_v1("").intern());
        // 创建RequestBody
        File file;
        RequestBody fileRQ;
        file = new File(pathPhoto);
        fileRQ = RequestBody.create(file, mediaType);
        // 包装完成RequestBody
        ProgressRequestBody     requestBody = new ProgressRequestBody(fileRQ, tag);
        // MultipartBody.Part 用来放在请求的body
        MultipartBody.Part      part = MultipartBody.Part.createFormData(StringDecoder._se_v1("").intern(), file.getName(), requestBody);
        // The listener is optional: each callback path checks it for null.
        request(createService(UploadService.class).upload(url, part), new ApiCallback<UploadResultEntity>() {
            @Override
            public void onSuccess(UploadResultEntity data) {
                if(listener!=null)
                    listener.onSuccess(data.path);
            }

            @Override
            public void onFail(int code, String msg) {
                if(listener!=null)
                    listener.onError();
            }
        });
    }

    /**
     * 上传文件
     * @param url       请求url
     * @param pathPhoto 文件路径
     * @param listener  回调
     */
    public void uploadFileSimple(String url, String pathPhoto, UploadListener listener) {
        // Uses the file path itself as the tag for the upload.
        uploadFile(url, pathPhoto, pathPhoto, listener);
    }

    public interface UploadUrlCallback{
        void onUrlReady(String url, String fileName);
    }

    public interface UploadListener{
        void onSuccess(String path);
        void onError();
    }
}
