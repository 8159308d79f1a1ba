/*
 * Stand-in for WebRTC's audio device module (obfuscated a_2) (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc.audio;

public class a_2 {
}
