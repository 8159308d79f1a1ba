/*
 * Converts a public CameraInfo into a CameraInfoHolder that is backed by an x0_2 instance.
 * getCameraId then passes the call through to that wrapped object.
 */
package app.camera;

import androidx.camera.camera2.internal.x0_2;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.AdapterCameraInfo;
import androidx.camera.core.impl.x_2;

import apkmanager.stringen.v1.StringDecoder;

public final class CameraInfoHolder {

    /**
     * The CameraInfo must be an x_2, or the cast throws ClassCastException. Whatever its r()
     * yields must be an x0_2, or checkArgument throws IllegalArgumentException. The holder that is
     * returned comes from that object's x().
     */
    public static CameraInfoHolder from(CameraInfo cameraInfo) {

        x_2 cameraInfoImpl = ((x_2) cameraInfo).r();
        androidx.core.util.Preconditions.checkArgument(
                cameraInfoImpl instanceof x0_2,
                StringDecoder._se_v1("").intern());
        CameraInfoHolder result = ((x0_2) cameraInfoImpl).x();

        // For an AdapterCameraInfo, z() is also called, but its result is not used.
        if (cameraInfo instanceof AdapterCameraInfo) {
            AdapterCameraInfo adapterCameraInfo = (AdapterCameraInfo) cameraInfo;
            adapterCameraInfo.z();
        }

        return result;
    }

    private x0_2 camera2Info;

    public CameraInfoHolder(x0_2 camera2Info) {
        this.camera2Info = camera2Info;
    }

    public String getCameraId() {
        return camera2Info.e();
    }
}
