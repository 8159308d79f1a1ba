/*
 * Tracks low-light boost for one camera. It checks once whether the device supports the boost AE
 * mode and, only in that case, registers a capture-result listener with w. The listener completes
 * the pending Completer i once a result shows the requested mode and publishes the boost state
 * into LiveData b. d and f switch the boost off through w.x(false), publish -1 and fail any
 * pending completer.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Build;

import androidx.camera.camera2.internal.compat.d0_2;
import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

final class c3_2 {
    private final w a;
    private boolean h;
    private final Executor g;
    private final boolean d;
    private final MutableLiveData b;
    final w.c_2 k;
    CallbackToFutureAdapter.Completer i;
    boolean j;
    /**
     * Last value published to b, starting at -1; e compares against it to skip repeats.
     */
    private final AtomicInteger c = new AtomicInteger(-1);
    private final Object e = new Object();
    /**
     * Flag stored by f under lock e.
     */
    private boolean f = false;

    c3_2(
            w cameraControl,
            d0_2 cameraCharacteristics,
            Executor executor) {
        this.a = cameraControl;
        this.g = executor;
        boolean isLowLightBoostSupported = this.d = b(cameraCharacteristics);
        this.b = new MutableLiveData(Integer.valueOf(-1));
        // While a completer is pending, results are ignored until the request's AE mode agrees
        // with j: mode 6 when j is true, any other mode when j is false. After that, on SDK 35 and
        // above with j set, each result's boost state is published. Every path returns false.
        this.k =
                result -> {
                    if (this.i != null) {
                        Integer aeMode = result.getRequest().get(CaptureRequest.CONTROL_AE_MODE);
                        // 6 is CONTROL_AE_MODE_ON_LOW_LIGHT_BOOST_BRIGHTNESS_PRIORITY
                        if (aeMode == null || (aeMode.intValue() == 6) != this.j) {
                            return false;
                        }
                        this.i.set(null);
                        this.i = null;
                    }
                    if (Build.VERSION.SDK_INT >= 35 && this.j) {
                        Integer boostState =
                                result.get(CaptureResult.CONTROL_LOW_LIGHT_BOOST_STATE);
                        if (boostState != null) {
                            e(this.b, boostState);
                        }
                    }
                    return false;
                };
        // The listener is registered only when the boost mode is supported, so otherwise b keeps
        // -1 and i is never completed by results.
        if (isLowLightBoostSupported) {
            cameraControl.u(this.k);
        }
    }

    /**
     * False on SDK 34 and below or when the mode list is absent; true only if AE mode 6 appears in
     * CONTROL_AE_AVAILABLE_MODES.
     */
    static boolean b(
            d0_2 cameraCharacteristics) {
        if (Build.VERSION.SDK_INT <= 34) {
            return false;
        }
        int[] modes =
                (int[]) cameraCharacteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (modes != null) {
            for (int mode : modes) {
                if (mode == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getAndSet skips repeats: with c at -1, publishing 1 updates the LiveData, and publishing 1
     * again does nothing. setValue is used when v_2.d() returns true; otherwise the value goes
     * through postValue.
     */
    private void e(
            MutableLiveData liveData, int i) {
        if (this.c.getAndSet(i) != i) {
            if (androidx.camera.core.impl.utils.v_2.d()) {
                liveData.setValue(i);
                return;
            }
            liveData.postValue(i);
        }
    }

    LiveData c() {
        return this.b;
    }

    /**
     * Acts only when the flag changes. Turning it off also disables an active boost, publishes -1
     * and cancels a pending completer with OperationCanceledException.
     */
    void d(
            boolean z) {
        if (this.h != z) {
            this.h = z;
            if (!z) {
                if (this.j) {
                    this.j = false;
                    this.a.x(false);
                    e(this.b, -1);
                }
                CallbackToFutureAdapter.Completer completer = this.i;
                if (completer != null) {
                    completer.setException(
                            new CameraControl.OperationCanceledException(
                                    StringDecoder._se_v1("").intern()));
                    this.i = null;
                }
            }
        }
    }

    /**
     * The flag is written under lock e, but the boost shutdown after it reads and clears j and i
     * outside that lock. A pending completer fails here with IllegalStateException rather than a
     * cancellation.
     */
    void f(
            boolean z) {
        synchronized (this.e) {
            this.f = z;
            if (!z) {
                return;
            }
        }
        if (this.j) {
            this.j = false;
            this.a.x(false);
            e(this.b, -1);
            CallbackToFutureAdapter.Completer completer = this.i;
            if (completer != null) {
                completer.setException(
                        new IllegalStateException(
                                StringDecoder._se_v1("").intern()));
                this.i = null;
            }
        }
    }
}
