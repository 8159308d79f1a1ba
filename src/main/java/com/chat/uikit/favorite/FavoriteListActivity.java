/*
 * Lists the user's favorites and reloads the first page of up to 50 entries on every resume.
 * Tapping an entry either downloads and opens its attached file or opens the chat it came from,
 * and the adapter's separate item callback deletes the entry on the server and then drops its row.
 * Files go into the app's external Downloads directory and are reused when already present and
 * non-empty. Otherwise the query-stripped URL is resolved through RemoteUrlCache and fetched with
 * OkHttp. FileDownloadCallback writes the bytes and comes back through openDownloadedFile on the
 * main thread, which hands the file to another app through a FileProvider URI.
 */
package com.chat.uikit.favorite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatViewMenu;
import com.chat.base.net.entity.CommonResponse;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.favorite.entity.Favorite;

import app.cache.remote.ApiCallback;
import app.cache.remote.RemoteUrlCache;
import app.favorite.model.FavoriteModel;
import app.favorite2.FavoriteAdapter;
import app.ui.binding.TitledListBinding;

import resources.StringRes;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FavoriteListActivity extends WKBaseActivity<TitledListBinding> {

    private FavoriteAdapter adapter;

    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        adapter = new FavoriteAdapter();
        initAdapter(wkVBinding.list, adapter);
        // getItemOrNull returns null for a position that no longer holds an item, so a tap that
        // arrives while the list is being replaced is ignored instead of throwing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Favorite item = (Favorite) adapter.getItemOrNull(position);
            if (item == null) return;
            openFavorite(item);
        });
        // Separate from the row click: the adapter reports the favorite and its adapter position,
        // and that position is later used to remove the row locally.
        adapter.setItemClickListener((favorite, position) -> deleteFavorite(favorite, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initView refreshes the list each time the screen
        // returns to the foreground.
        loadFavorites();
    }

    private void loadFavorites() {
        // Only page 1 with page size 50 is requested, so entries past the first 50 are never
        // shown.
        FavoriteModel.getInstance().listFavorites(1, 50,
                new ApiCallback<List<Favorite>>() {
                    @Override
                    public void onSuccess(List<Favorite> data) {
                        adapter.setList(data);
                        // A null or empty result clears the list through setList and shows the
                        // no_data label in the title view.
                        if (data == null || data.isEmpty()) {
                            wkVBinding.title.setVisibility(View.VISIBLE);
                            wkVBinding.title.setText(StringRes.no_data);
                        } else {
                            wkVBinding.title.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    private void openFavorite(Favorite favorite) {
        // The file branch wins over the chat branch. An entry with only a file_name and no
        // file_url still goes to downloadFavoriteFile, which then stops with open_file_failed.
        if (!TextUtils.isEmpty(favorite.file_url)
                || !TextUtils.isEmpty(favorite.file_name)) {
            downloadFavoriteFile(favorite);
            return;
        }
        if (TextUtils.isEmpty(favorite.channel_id)) {
            ToastUtil.getInstance().showError(getString(StringRes.favorite_cannot_open));
            return;
        }
        // Opens the chat for the favorite's channel through the endpoint registry. The int
        // channel_type is narrowed to a byte, so only its low 8 bits are passed.
        EndpointManager.getInstance().invoke("",
                new ChatViewMenu(this, favorite.channel_id,
                        (byte) favorite.channel_type, 0L, false));
    }

    private void deleteFavorite(Favorite favorite, int position) {
        // Entries without a favorite_id are skipped without a request or a message.
        if (TextUtils.isEmpty(favorite.favorite_id)) return;
        FavoriteModel.getInstance().deleteFavorite(favorite.favorite_id,
                new ApiCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse data) {
                        // Removes the row locally instead of reloading the list. The empty label
                        // is shown only once the last row is gone.
                        adapter.removeAt(position);
                        ToastUtil.getInstance().showWarning(
                                getString(StringRes.delete_success));
                        if (adapter.getItemCount() == 0) {
                            wkVBinding.title.setVisibility(View.VISIBLE);
                            wkVBinding.title.setText(StringRes.no_data);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    private void downloadFavoriteFile(Favorite favorite) {
        final String fileUrl = favorite.file_url;
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtil.getInstance().showError(getString(StringRes.open_file_failed));
            return;
        }
        // sanitizeFileName returns "" for a null or empty name, and a decoded fallback name is
        // used in that case.
        String fileName = sanitizeFileName(favorite.file_name);
        if (fileName.isEmpty()) {
            fileName = StringDecoder.decode("").intern();
        }
        // App-specific external storage needs no storage permission but returns null when that
        // storage is unavailable.
        File downloadDir = getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            ToastUtil.getInstance().showError(getString(StringRes.download_failed));
            return;
        }
        final File file = new File(downloadDir, fileName);
        // A non-empty file already on disk is opened without any network call. A zero-length file
        // is downloaded again and overwritten.
        if (file.exists() && file.length() > 0) {
            openFile(file);
            return;
        }

        ToastUtil.getInstance().showWarning(
                getString(StringRes.downloading_file, fileName));

        // OkHttp delivers its callbacks on a background thread, so the callback needs this
        // main-looper handler for toasts and for starting the viewer.
        Handler mainHandler = new Handler(
                Looper.getMainLooper());
        String baseUrl = RemoteUrlCache.stripQuery(fileUrl);
        // The resolver may pass a different target URL or null. downloadFile falls back to baseUrl
        // when it gets null.
        RemoteUrlCache.getInstance().resolveAsync(baseUrl,
                target -> downloadFile(baseUrl, mainHandler, file, target));
    }

    /**
     * Replaces two decoded substrings with the same decoded replacement, and returns "" for null
     * or empty input so the caller can choose a fallback name.
     */
    private static String sanitizeFileName(String name) {
        if (name == null || name.isEmpty()) return "";
        String target = StringDecoder.decode("").intern();
        String replacement = StringDecoder.decode("").intern();
        return name.replace(target, replacement)
                .replace(StringDecoder
                        .decode("").intern(), replacement);
    }

    private void downloadFile(String fallbackUrl, Handler mainHandler,
            File file, String probedUrl) {
        String urlToDownload = probedUrl != null ? probedUrl : fallbackUrl;
        // A new client is built for each download. enqueue runs the call asynchronously and
        // returns at once.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlToDownload)
                .build();
        client.newCall(request).enqueue(
                new FileDownloadCallback(this, mainHandler, file));
    }

    // Lets the download callback open the saved file.
    static void openDownloadedFile(FavoriteListActivity activity, File file) {
        // openFile is private, so FileDownloadCallback reaches it through this package-level
        // helper. The callback posts the call through the main handler, so openFile runs on the UI
        // thread.
        activity.openFile(file);
    }

    private void openFile(File file) {
        try {
            // getUriForFile throws IllegalArgumentException unless this authority and the file's
            // directory match a FileProvider the app has registered. That case lands in the
            // generic catch below as open_file_failed.
            String authority = getPackageName()
                            + StringDecoder.decode("").intern();
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            String mimeType = resolveMimeType(file);
            Intent intent = new Intent(StringDecoder.decode("").intern());
            intent.setDataAndType(uri, mimeType);
            // The read grant lets the receiving app open the content URI. NEW_TASK allows the
            // start even when it comes from a posted callback.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.getInstance().showError(getString(StringRes.no_app_to_open));
        } catch (Exception e) {
            ToastUtil.getInstance().showError(getString(StringRes.open_file_failed));
        }
    }

    /**
     * Looks up the MIME type from the last extension, lowercased. For example, "report.PDF" gives
     * "pdf" and its mapped type, while "notes." and "README" both get the decoded default. An
     * extension unknown to MimeTypeMap also gets the default.
     */
    private static String resolveMimeType(File file) {
        String defaultMime = StringDecoder.decode("").intern();
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex < 0) return defaultMime;
        String extension = fileName.substring(dotIndex + 1).toLowerCase();
        if (extension.isEmpty()) return defaultMime;
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : defaultMime;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.my_favorites);
    }
}
