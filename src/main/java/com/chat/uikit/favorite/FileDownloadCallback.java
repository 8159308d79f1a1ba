/*
 * Receives the OkHttp result for a favorite file download on OkHttp's background thread and
 * streams the body into the target file. The outcome is posted to the main handler: on success the
 * file is opened through FavoriteListActivity.openDownloadedFile, and network failures,
 * non-success status, a missing body or write errors all show a download_failed toast.
 */
package com.chat.uikit.favorite;

import android.os.Handler;

import com.chat.base.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import resources.StringRes;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileDownloadCallback implements Callback {
    final FavoriteListActivity activity;
    final Handler handler;
    final File file;

    FileDownloadCallback(FavoriteListActivity activity, Handler handler,
            File file) {
        this.activity = activity;
        this.handler = handler;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(() -> {
            ToastUtil.getInstance().showError(activity.getString(StringRes.download_failed));
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx status or missing body ends here. The response is closed before returning
        // because the finally block below is not reached on this path.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            handler.post(() -> ToastUtil.getInstance().showError(activity.getString(StringRes.download_failed)));
            return;
        }

        try {
            InputStream inputStream = response.body().byteStream();
            // FileOutputStream truncates any existing file. The body is copied in 8 KB chunks
            // until read returns -1.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
            }

            handler.post(() -> FavoriteListActivity.openDownloadedFile(activity, file));
        } catch (Exception e) {
            handler.post(() -> {
                ToastUtil.getInstance().showError(activity.getString(StringRes.download_failed));
            });
        } finally {
            // Closing the response also closes its body, which releases the inputStream that is
            // never closed on its own.
            response.close();
        }
    }
}
