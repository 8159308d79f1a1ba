/*
 * Stand-in for WebRTC's EglBase.Context (obfuscated d_2) (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

public class d_2 {
}
