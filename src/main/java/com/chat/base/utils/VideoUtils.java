/*
 * Each method opens the file with a fresh MediaMetadataRetriever and releases it in finally, even
 * when reading fails. getDuration parses the duration metadata string, while getCoverPath grabs
 * the frame at time zero and writes it as a JPEG next to the video.
 */
package com.chat.base.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A local video's duration (ms) and its cover: the first frame, saved as a JPEG beside the video.
 */
public class VideoUtils {
    private static final VideoUtils INSTANCE = new VideoUtils();

    public static VideoUtils getInstance() {
        return INSTANCE;
    }

    public long getDuration(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration tag gives 0 rather than a parse error.
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            retriever.release();
        }
    }

    public String getCoverPath(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) return null;
            // The cover name is the video path with ".jpg" appended, e.g. clip.mp4 becomes
            // clip.mp4.jpg, and an existing file there is overwritten.
            File cover = new File(path + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return cover.getAbsolutePath();
        } finally {
            retriever.release();
        }
    }
}
