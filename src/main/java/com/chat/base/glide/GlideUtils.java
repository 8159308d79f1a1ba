/*
 * Loads images and avatars with Glide, and runs a one-off content picker. chooseIMG registers a
 * launcher under a fresh key, and its callback unregisters it, copies the picked content into the
 * cache dir, and reports either one result or a cancel. The shared requestCount keeps the
 * registration keys apart.
 */
package com.chat.base.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.chat.base.config.WKApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads images and avatars into views, and lets the user pick a picture or video (copied into the cache).
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();
    /**
     * Grows by one for each chooseIMG call, giving the keys "choose_0", "choose_1" and so on.
     */
    private int requestCount;

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public interface ISelectBack {
        void onBack(List<ChooseResult> result);

        void onCancel();
    }

    public void showImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void showAvatarImg(Context context, String channelID, byte channelType, String avatarCacheKey, ImageView imageView) {
        // The URL depends only on channelID; channelType is not read.
        Glide.with(context).load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(channelID), avatarCacheKey)).into(imageView);
    }

    public void chooseIMG(ComponentActivity activity, int maxSelectNum, boolean isCamera, ChooseMimeType mimeType,
                          boolean isCompress, boolean isCrop, ISelectBack back) {
        // The one-element array lets the callback reach its own launcher, which is assigned only
        // after the callback is created.
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, without a lifecycle owner, lets this run at any
        // time but leaves unregistering to the callback.
        launcher[0] = activity.getActivityResultRegistry().register("choose_" + (requestCount++),
                new ActivityResultContracts.GetContent(), uri -> {
                    // Unregisters first so the key is released whatever the outcome.
                    launcher[0].unregister();
                    // Only mimeType and back are used here. A null uri, meaning the user backed
                    // out, or a failed copy both end in onCancel. GetContent yields at most one
                    // item, so the list holds a single entry.
                    File file = uri == null ? null : copyToCache(activity, uri);
                    if (file == null) {
                        back.onCancel();
                        return;
                    }
                    ChooseResult result = new ChooseResult();
                    result.path = file.getAbsolutePath();
                    result.model = mimeType;
                    List<ChooseResult> list = new ArrayList<>();
                    list.add(result);
                    back.onBack(list);
                });
        launcher[0].launch(mimeType == ChooseMimeType.img ? "image/*" : mimeType == ChooseMimeType.video ? "video/*" : "*/*");
    }

    private File copyToCache(Context context, Uri uri) {
        // The copy is named after the current time in milliseconds and placed in the app's cache
        // dir.
        File file = new File(context.getCacheDir(), "choose_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            // Any failure while opening, reading or writing returns null, which chooseIMG reports
            // as a cancel.
            return null;
        }
    }
}
