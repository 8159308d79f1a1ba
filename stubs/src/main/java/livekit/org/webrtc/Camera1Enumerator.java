/*
 * Stand-in for WebRTC's livekit.org.webrtc.Camera1Enumerator; there is no camera (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

import java.util.Collections;
import java.util.List;

public class Camera1Enumerator {
    public static List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(int cameraId) {
        return Collections.emptyList();
    }

    public static int getCameraIndex(String deviceName) {
        return -1;
    }
}
