/*
 * Stand-in for CameraX's CameraCharacteristicsCompat (obfuscated d0_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;

public class d0_2 {
    private final CameraCharacteristics characteristics;

    public d0_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object a(CameraCharacteristics.Key key) {
        return characteristics == null ? null : characteristics.get(key);
    }
}
