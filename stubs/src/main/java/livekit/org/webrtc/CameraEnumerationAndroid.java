/*
 * Stand-in for WebRTC's livekit.org.webrtc.CameraEnumerationAndroid (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

import java.util.List;

public class CameraEnumerationAndroid {
    public static class CaptureFormat {
        public final int width;
        public final int height;

        public CaptureFormat(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Size getClosestSupportedSize(List<Size> supportedSizes, int requestedWidth, int requestedHeight) {
        Size best = null;
        for (Size size : supportedSizes) {
            int diff = Math.abs(requestedWidth - size.width) + Math.abs(requestedHeight - size.height);
            if (best == null || diff < Math.abs(requestedWidth - best.width) + Math.abs(requestedHeight - best.height)) {
                best = size;
            }
        }
        // An empty list gives null here; WebRTC's version uses Collections.min, which throws
        // NoSuchElementException instead.
        return best;
    }
}
