/*
 * Stand-in for WebRTC's livekit.org.webrtc.Size (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
