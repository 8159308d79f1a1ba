/*
 * Stand-in for CameraX's androidx.camera.camera2.internal.SupportedSurfaceCombination (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.camera2.internal;

import android.content.Context;
import android.util.Size;

import androidx.camera.camera2.internal.compat.q0_2;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.k2_2;

import java.util.List;
import java.util.Map;

public class SupportedSurfaceCombination {
    public SupportedSurfaceCombination(Context context, String cameraId, q0_2 cameraManager, g_2 profileHelper,
                                       androidx.camera.core.featuregroup.impl.a_2 featureGroupStrategy)
            throws CameraUnavailableException {
    }

    /**
     * The stub ignores its arguments and returns an empty SurfaceConfig, whereas CameraX derives
     * the config from the image format and size.
     */
    public SurfaceConfig a0(int cameraMode, int imageFormat, Size size, StreamUseCase streamUseCase) {
        return new SurfaceConfig();
    }

    public k2_2 K(int cameraMode, List existingSurfaces, Map newUseCaseConfigs, boolean isPreviewStabilizationOn,
                  boolean hasVideoCapture, boolean isFeatureComboInvocation, boolean findMaxSupportedFrameRate) {
        return new k2_2();
    }
}
