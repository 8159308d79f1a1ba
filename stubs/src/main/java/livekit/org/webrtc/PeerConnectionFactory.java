/*
 * Stand-in for WebRTC's livekit.org.webrtc.PeerConnectionFactory (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

public class PeerConnectionFactory {
    public static class Options {
    }
}
