/*
 * Gets a video from another app through an implicit intent, checks it, and sends it as a video
 * message to the channel named in the intent. onCreate checks two runtime permissions. It launches
 * the capture intent at once if both are granted, and otherwise requests them.
 * onRequestPermissionsResult launches on a full grant, or shows a dialog that can open the app's
 * settings. onActivityResult copies the returned URI into the cache directory and enforces the
 * size and duration limits. It then reads a cover image and builds the message for MessageSender.
 * Each outcome shows a warning or sends, then finishes the activity.
 */
package com.chat.uikit.chat.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.utils.ToastUtil;
import com.chat.base.utils.DialogUtils;
import com.chat.base.utils.VideoUtils;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import baseresources.BaseStringRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import message.MessageSender;

import ui.ViewUtils;

import resources.StringRes;

public class VideoCaptureActivity extends AppCompatActivity {

    private String channelId;
    private int channelType;
    private static final int REQUEST_VIDEO = 1001;
    private static final int REQUEST_PERMISSION = 1002;
    /**
     * 52,428,800 bytes. This is passed as an extra to the capture app and checked again on the
     * copied file, so the extra alone does not enforce it.
     */
    private static final long MAX_SIZE = 50 * 1024 * 1024; // 50MB
    /**
     * Cast to int for the intent extra. It is compared with the duration derived in
     * onActivityResult.
     */
    private static final long MAX_DURATION = 60; // 60 seconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        channelType = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);

        // With no channel id there is nowhere to send, so the activity closes before asking for
        // any permission.
        if (TextUtils.isEmpty(channelId)) {
            finish();
            return;
        }

        String cameraPerm = StringDecoder._se_v1("").intern();
        String audioPerm = StringDecoder._se_v1("").intern();
        // Both permissions must already be granted to skip the request. If either is missing, both
        // are requested together.
        if (ContextCompat.checkSelfPermission(this, cameraPerm) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, audioPerm) == PackageManager.PERMISSION_GRANTED) {
            launchVideoRecorder();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{cameraPerm, audioPerm}, REQUEST_PERMISSION);
        }
    }

    private void launchVideoRecorder() {
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.putExtra(StringDecoder._se_v1("").intern(), (int) MAX_DURATION);
        intent.putExtra(StringDecoder._se_v1("").intern(), MAX_SIZE);

        // If no activity resolves the intent, the activity warns and finishes instead of starting
        // it. Starting an unresolved intent would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.getInstance().showWarning(getString(StringRes.node_compat_not_find_video));
            finish();
            return;
        }

        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode != REQUEST_VIDEO) return;

        // Covers a cancelled capture and a result that carries no URI. Both are treated as
        // failures.
        if (resultCode != Activity.RESULT_OK || data == null        || data.getData() == null) {
            ToastUtil.getInstance().showWarning(getString(StringRes.node_compat_fail_video));
            finish();
            return;
        }

        Uri videoUri = data.getData();
        // The current time in the name gives each capture its own file in the cache directory.
        File videoFile = new File(getCacheDir(), StringDecoder._se_v1("").intern() + System.currentTimeMillis() + StringDecoder._se_v1("").intern());

        try {
            copyUriToFile(videoUri, videoFile);
        } catch (IOException e) {
            ToastUtil.getInstance().showWarning(getString(StringRes.node_compat_fail_video));
            finish();
            return;
        }

        // The limit is checked on the copied file. An oversized copy is deleted before the
        // activity closes.
        if (videoFile.length() > MAX_SIZE) {
            videoFile.delete();
            ToastUtil.getInstance().showWarning(getString(StringRes.node_found_file_too_big_to_send));
            finish();
            return;
        }

        // Stays 0 if reading the duration throws, and then the length check passes. Integer
        // division by 1000 truncates: 60999 gives 60 and is sent, while 61000 gives 61 and is
        // rejected.
        long duration = 0;
        try {
            duration = VideoUtils.getInstance().getDuration(videoFile.getAbsolutePath()) / 1000L;
        } catch (Exception ignore) {}

        if (duration > MAX_DURATION) {
            videoFile.delete();
            ToastUtil.getInstance().showWarning(getString(StringRes.node_found_video_too_long_to_send));
            finish();
            return;
        }

        // The cover is optional. If extraction throws, it stays null and the message is still sent
        // without one.
        String coverPath = null;
        try {
            coverPath = VideoUtils.getInstance().getCoverPath(videoFile.getAbsolutePath());
        } catch (Exception ignore) {}

        WKVideoContent videoContent = new WKVideoContent();
        videoContent.localPath = videoFile.getAbsolutePath();
        videoContent.coverLocalPath = coverPath;
        videoContent.second = duration;
        // Size and path refer to the cache copy, not to the original URI.
        videoContent.size = videoFile.length();

        WKMsg msg = new WKMsg();
        msg.channelID = channelId;
        // The type extra defaults to 0 when absent and is narrowed to a byte here.
        msg.channelType = (byte) channelType;
        msg.type = 5;
        msg.baseContentMsgModel = videoContent;
        WKChannel channel = WKIM.getInstance().getChannelManager()
                .getChannel(channelId, (byte) channelType);
        // Uses the stored channel if one exists. Otherwise a bare channel with only id and type is
        // attached, so the message always carries channel info.
        msg.setChannelInfo(channel != null ? channel
                : new WKChannel(channelId, (byte) channelType));
        MessageSender.getInstance().sendMessage(msg);
        finish();
    }

    /**
     * Streams the content URI into dest in 8 KB chunks, writing over any existing file. A null
     * stream from the resolver is turned into an IOException. Close errors are swallowed in
     * finally, so a read or write failure is the exception the caller sees.
     */
    private void copyUriToFile(Uri uri, File dest) throws IOException {
        InputStream is = getContentResolver().openInputStream(uri);
        if (is == null) throw new IOException(StringDecoder._se_v1("").intern());
        OutputStream os = new FileOutputStream(dest);
        byte[] buf = new byte[8192];
        int len;
        try {
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } finally {
            try { os.close(); } catch (IOException ignore) {}
            try { is.close(); } catch (IOException ignore) {}
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) return;

        // Both results must be granted. An empty result array, as when the request is interrupted,
        // falls through to the dialog.
        if (grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            launchVideoRecorder();
        } else {
            DialogUtils.getInstance().showDialog(this, getString(BaseStringRes.tips),
                    getString(StringRes.node_compat_video_permission_denied), false,
                    getString(BaseStringRes.cancel),
                    getString(BaseStringRes.go_to_settings),
                    0, ViewUtils.NONE,
                    opt -> onSettingsDialogResult(opt));
        }
    }

    /**
     * Option 1 starts an activity with a URI built from this app's package name. The activity
     * finishes in every case, so capture must be started again afterwards.
     */
    private void onSettingsDialogResult(int opt) {
        if (opt == 1) {
            Intent intent = new Intent(StringDecoder._se_v1("").intern());
            Uri uri = Uri.parse(StringDecoder._se_v1("").intern() + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        }
        finish();
    }
}
