/*
 * Stand-in for WebRTC's livekit.org.webrtc.VideoFrame (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

public class VideoFrame {
    private final long timestampNs;

    public VideoFrame(long timestampNs) {
        this.timestampNs = timestampNs;
    }

    public long getTimestampNs() {
        return timestampNs;
    }
}
