/*
 * Stand-in for CameraX's CamcorderProfileHelper (obfuscated g_2) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.camera2.internal;

import android.media.CamcorderProfile;

public interface g_2 {
    CamcorderProfile a(int cameraId, int quality);

    boolean b(int cameraId, int quality);
}
