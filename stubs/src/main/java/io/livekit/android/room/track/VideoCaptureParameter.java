/*
 * Stand-in for LiveKit's io.livekit.android.room.track.VideoCaptureParameter (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public class VideoCaptureParameter {
    public final int width;
    public final int height;
    public final int maxFps;

    public VideoCaptureParameter(int width, int height, int maxFps) {
        this.width = width;
        this.height = height;
        this.maxFps = maxFps;
    }
}
