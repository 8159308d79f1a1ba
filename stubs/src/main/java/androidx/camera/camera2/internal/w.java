/*
 * Stand-in for CameraX's Camera2CameraControlImpl (obfuscated w) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class w {
    public interface c_2 {
        boolean a(TotalCaptureResult result);
    }

    public abstract void u(c_2 listener);

    public abstract void x(boolean enabled);

    public abstract ListenableFuture g0();
}
