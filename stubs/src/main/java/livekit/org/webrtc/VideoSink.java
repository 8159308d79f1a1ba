/*
 * Stand-in for WebRTC's livekit.org.webrtc.VideoSink (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
