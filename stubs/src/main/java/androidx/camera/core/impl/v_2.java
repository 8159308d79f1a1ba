/*
 * Stand-in for CameraX's CameraDeviceSurfaceManager (obfuscated v_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

import android.util.Size;

import java.util.List;
import java.util.Map;

public interface v_2 {
    SurfaceConfig a(int cameraMode, String cameraId, int imageFormat, Size size, StreamUseCase streamUseCase);

    void f(List cameraIds) throws CameraUpdateException;

    k2_2 g(int cameraMode, String cameraId, List existingSurfaces, Map newUseCaseConfigs, boolean isPreviewStabilizationOn,
           boolean hasVideoCapture, boolean isFeatureComboInvocation, boolean findMaxSupportedFrameRate);
}
