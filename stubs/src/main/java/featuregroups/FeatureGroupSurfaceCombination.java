/*
 * Stand-in for CameraX's feature-group surface combination (featuregroups.FeatureGroupSurfaceCombination) (not served by any registry).
 * Only the members the app calls.
 */
package featuregroups;

import android.content.Context;

import androidx.camera.camera2.internal.compat.q0_2;

public class FeatureGroupSurfaceCombination extends androidx.camera.core.featuregroup.impl.a_2 {
    public FeatureGroupSurfaceCombination(Context context, String cameraId, q0_2 cameraManager) {
    }
}
