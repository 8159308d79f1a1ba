/*
 * Stand-in for WebRTC's livekit.org.webrtc.Camera2Enumerator; there is no camera (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

import android.hardware.camera2.CameraManager;

import java.util.Collections;
import java.util.List;

public class Camera2Enumerator {
    public static List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(CameraManager manager, String cameraId) {
        return Collections.emptyList();
    }
}
