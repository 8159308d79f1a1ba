/*
 * Stand-in for LiveKit's io.livekit.android.room.track.VideoPreset169 (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public enum VideoPreset169 {
    H540(960, 540, 900_000),
    H720(1280, 720, 1_700_000);

    private final VideoCaptureParameter capture;
    private final VideoEncoding encoding;

    VideoPreset169(int width, int height, int bitrate) {
        this.capture = new VideoCaptureParameter(width, height, 30);
        this.encoding = new VideoEncoding(bitrate, 30);
    }

    public VideoCaptureParameter getCapture() {
        return capture;
    }

    public VideoEncoding getEncoding() {
        return encoding;
    }
}
