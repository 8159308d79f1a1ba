/*
 * Stand-in for LiveKit's io.livekit.android.room.track.VideoEncoding (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public class VideoEncoding {
    public final int maxBitrate;
    public final int maxFps;

    public VideoEncoding(int maxBitrate, int maxFps) {
        this.maxBitrate = maxBitrate;
        this.maxFps = maxFps;
    }
}
