/*
 * Stand-in for CameraX's androidx.camera.core.impl.AdapterCameraInfo (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.impl;

import androidx.camera.core.CameraInfo;

public class AdapterCameraInfo implements CameraInfo {
    public Object z() {
        return null;
    }
}
