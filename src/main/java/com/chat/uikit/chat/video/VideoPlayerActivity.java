/*
 * Plays a local video file, whose path comes from the intent, in a VideoView with standard media
 * controls. The path is validated before the view is set up. Playback starts once the player is
 * prepared, and any playback error shows a warning and closes the screen.
 */
package com.chat.uikit.chat.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.utils.ToastUtil;

import java.io.File;

import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_player);

        String videoPath = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // An empty path or a missing file is rejected before the view is bound, with the same
        // warning used for playback errors.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            ToastUtil.getInstance().showWarning(getString(StringRes.node_found_video_file_failed_to_play));
            finish();
            return;
        }

        VideoView videoView = findViewById(ViewIds.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring ties the control bar's position to the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        // Playback starts by itself once preparation finishes.
        videoView.setOnPreparedListener(mp -> videoView.start());
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own; the toast and finish replace it.
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtil.getInstance().showWarning(getString(StringRes.node_found_video_file_failed_to_play));
            finish();
            return true;
        });
        videoView.requestFocus();
    }
}
