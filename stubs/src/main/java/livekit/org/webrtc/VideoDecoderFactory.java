/*
 * Stand-in for WebRTC's livekit.org.webrtc.VideoDecoderFactory (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

public interface VideoDecoderFactory {
}
