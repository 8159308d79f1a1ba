/*
 * Finds a moment's first media item of the video kind and downloads it through MomentsModel. It
 * then opens VideoPlayerActivity with the local file path. A warning toast is shown before the
 * download starts, and a failure shows the error text as a toast. Both callbacks post their work
 * through runOnUiThread, so the activity start and the toasts run on the UI thread.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.utils.ToastUtil;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentMedia;
import com.chat.uikit.moments.service.MomentsModel;

import resources.StringRes;

public abstract class MomentVideoOpener {
    public static void playMomentVideo(final Activity activity, final Moment moment) {

        // Returns without feedback when there is no moment or no media list.
        if (moment == null || moment.media == null || moment.media.isEmpty()) return;

        MomentMedia videoMedia = null;
        for (MomentMedia m : moment.media) {
            // Only the first item whose kind equals the decoded constant is used. The constant is
            // on the left, so a null kind compares false instead of throwing.
            if (StringDecoder._se_v1("").intern().equals(m.kind)) {
                videoMedia = m;
                break;
            }
        }

        // A video item with no path is skipped without a toast.
        if (videoMedia == null || TextUtils.isEmpty(videoMedia.path)) return;
        ToastUtil.getInstance().showWarning(activity.getString(StringRes.downloadingVideo));
        MomentsModel.getInstance().downloadFile(videoMedia.path, new MomentsModel.IDownloadCallback() {
            @Override
            public void onResult(java.io.File file) {
                activity.runOnUiThread(() -> {
                    Intent intent = new Intent(activity, com.chat.uikit.chat.video.VideoPlayerActivity.class);
                    // The player receives the downloaded file's absolute path under a decoded
                    // extra key.
                    intent.putExtra(StringDecoder._se_v1("").intern(), file.getAbsolutePath());
                    activity.startActivity(intent);
                });
            }

            @Override
            public void onError(String error) {
                activity.runOnUiThread(() -> ToastUtil.getInstance().showError(error));
            }
        });
    }
}
