/*
 * Builds camera2 CaptureRequest objects from an o0_2 parameter set. e builds a full request: it
 * picks a reprocess or template builder, applies the CaptureParams values for the template, then
 * the frame-rate range and stabilization mode, then the JPEG orientation and quality, then every
 * Config option, and finally the target surfaces and the tag. f builds a request with the same
 * template, CaptureParams, frame-rate and Config steps but no targets, stabilization, JPEG keys or
 * tag. Because builder.set replaces earlier values, a key set by a later step wins over the same
 * key set by an earlier one.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;
import android.view.Surface;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.core.impl.p;

import apkmanager.stringen.v1.StringDecoder;

import app.camera.CameraConfig;

import cameraparams.CaptureParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract class b1_2 {
    /**
     * Wraps CameraDevice.createReprocessCaptureRequest so the reprocess branch of e reads as a
     * single call.
     */
    abstract static class a_2 {
        static CaptureRequest.Builder a(
            CameraDevice cameraDevice,
            TotalCaptureResult totalCaptureResult)
                throws CameraAccessException {
            return cameraDevice.createReprocessCaptureRequest(totalCaptureResult);
        }
    }

    /**
     * Copies every key/value pair that captureParams returns for template i into the builder, in
     * the map's iteration order. Raw casts are used, so a value of the wrong type for its key is
     * not caught here.
     */
    private static void c(
            CaptureRequest.Builder builder,
            int i,
            CaptureParams captureParams) {
        for (Map.Entry entry :
                (Set<Map.Entry>) captureParams.getParamsForTemplate(i).entrySet()) {
            builder.set((CaptureRequest.Key) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Converts config through CameraConfig.ConfigBuilder and sets each option whose id is a
     * CaptureRequest.Key. It runs last among the setters in e and f, so its keys replace any value
     * set earlier for the same key.
     */
    private static void b(
            CaptureRequest.Builder builder, Config config) {
        c2_2 from =
                CameraConfig.ConfigBuilder.create(config).build();
        for (Config.a_2 option : from.f()) {
            CaptureRequest.Key key = (CaptureRequest.Key) option.d();
            try {
                builder.set(key, from.a(option));
            } catch (IllegalArgumentException e) {
                String message = StringDecoder._se_v1("").intern() + key;
                androidx.camera.core.d1_2.c(StringDecoder._se_v1("").intern(), message);
            }
        }
    }

    /**
     * Sets CONTROL_VIDEO_STABILIZATION_MODE only when h gives a mode; a null result leaves the
     * builder's template value in place, and the value is logged either way.
     */
    static void d(
            o0_2 captureRequestParameters,
            CaptureRequest.Builder builder) {
        Integer stabilizationMode = h(captureRequestParameters);
        if (stabilizationMode != null) {
            builder.set(
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, stabilizationMode);
        }
        String message = StringDecoder._se_v1("").intern() + stabilizationMode;
        androidx.camera.core.d1_2.a(StringDecoder._se_v1("").intern(), message);
    }

    /**
     * Sets CONTROL_AE_TARGET_FPS_RANGE only when the requested range differs from h2_2.a;
     * otherwise the template's own range stays. The range is logged either way.
     */
    private static void a(
            o0_2 captureRequestParameters,
            CaptureRequest.Builder builder) {
        Range targetFpsRange = captureRequestParameters.e();
        if (!targetFpsRange.equals(androidx.camera.core.impl.h2_2.a)) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, targetFpsRange);
        }
        String message = StringDecoder._se_v1("").intern() + targetFpsRange;
        androidx.camera.core.d1_2.a(StringDecoder._se_v1("").intern(), message);
    }

    // Maps the preview and video stabilization settings to a CONTROL_VIDEO_STABILIZATION_MODE value.
    static Integer h(o0_2 captureRequestParameters) {
        // Value 1 in either setting wins first. For example, h()=2 with l()=1 gives 0, h()=2 alone
        // gives 2, l()=2 with h() at neither 1 nor 2 gives 1, and any other combination gives
        // null.
        if (captureRequestParameters.h() == 1
                || captureRequestParameters.l() == 1) {
            return 0;
        }
        if (captureRequestParameters.h() == 2) {
            return 2;
        }
        return captureRequestParameters.l() == 2 ? 1 : null;
    }

    /**
     * Returns null when there is no device or no target surfaces. g throws
     * IllegalArgumentException if any requested DeferrableSurface has no Surface in map.
     */
    public static CaptureRequest e(
            o0_2 captureRequestParameters,
            CameraDevice cameraDevice,
            Map map,
            boolean usePreviewTemplate,
            CaptureParams captureParams)
                    throws CameraAccessException {
        if (cameraDevice == null) {
            return null;
        }
        List surfaces =
                g(captureRequestParameters.i(), map);
        if (surfaces.isEmpty()) {
            return null;
        }
        p resultHolder = captureRequestParameters.d();
        int templateType = captureRequestParameters.k();
        String tag = StringDecoder._se_v1("").intern();
        CaptureRequest.Builder createReprocessRequest;
        // 5 is CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG
        if (templateType == 5
                && resultHolder != null
                && resultHolder.e() instanceof TotalCaptureResult) {
            // The reprocess path is used only when template 5 is requested and the held result is
            // a TotalCaptureResult; the new builder starts from that result's settings.
            androidx.camera.core.d1_2.a(tag, StringDecoder._se_v1("").intern());
            createReprocessRequest =
                    a_2.a(cameraDevice, (TotalCaptureResult) resultHolder.e());
        } else {
            androidx.camera.core.d1_2.a(tag, StringDecoder._se_v1("").intern());
            // Template 5 without a usable result falls back to TEMPLATE_PREVIEW (1) when
            // usePreviewTemplate is true and to TEMPLATE_STILL_CAPTURE (2) otherwise.
            if (captureRequestParameters.k() == 5) {
                createReprocessRequest = cameraDevice.createCaptureRequest(usePreviewTemplate ? 1 : 2);
            } else {
                createReprocessRequest = cameraDevice.createCaptureRequest(captureRequestParameters.k());
            }
        }
        // Per-template values are looked up by the requested template type k(), even when the
        // builder came from the fallback template or from reprocessing.
        c(createReprocessRequest, captureRequestParameters.k(), captureParams);
        a(captureRequestParameters, createReprocessRequest);
        d(captureRequestParameters, createReprocessRequest);
        Config config = captureRequestParameters.g();
        Config.a_2 jpegOrientation = o0_2.i;
        // JPEG orientation is set only when the config holds that option, so the builder's default
        // is kept otherwise.
        if (config.b(jpegOrientation)) {
            createReprocessRequest.set(
                    CaptureRequest.JPEG_ORIENTATION,
                    (Integer) captureRequestParameters.g().a(jpegOrientation));
        }
        Config config1 = captureRequestParameters.g();
        Config.a_2 jpegQuality = o0_2.j;
        if (config1.b(jpegQuality)) {
            // JPEG_QUALITY takes a Byte, so the Integer is narrowed with byteValue; a quality of
            // 100 stays 100, while values above 127 would wrap negative.
            createReprocessRequest.set(
                    CaptureRequest.JPEG_QUALITY,
                    ((Integer) captureRequestParameters.g().a(jpegQuality)).byteValue());
        }
        b(createReprocessRequest, captureRequestParameters.g());
        // Targets are added in the order g returned them, after all parameters have been set.
        for (Surface surface : (List<Surface>) surfaces) {
            createReprocessRequest.addTarget(surface);
        }
        // The tag from j() lets the caller match the capture results back to this request.
        createReprocessRequest.setTag(captureRequestParameters.j());
        return createReprocessRequest.build();
    }

    /**
     * Unlike e, this always uses template k() directly, with no reprocess or template-5 fallback.
     * It adds no surfaces, stabilization, JPEG keys or tag; it returns null only when the device
     * is null.
     */
    public static CaptureRequest f(
            o0_2 captureRequestParameters,
            CameraDevice cameraDevice,
            CaptureParams captureParams)
                    throws CameraAccessException {
        if (cameraDevice == null) {
            return null;
        }
        String message = StringDecoder._se_v1("").intern() + captureRequestParameters.k();
        androidx.camera.core.d1_2.a(StringDecoder._se_v1("").intern(), message);
        CaptureRequest.Builder createCaptureRequest =
                cameraDevice.createCaptureRequest(captureRequestParameters.k());
        c(createCaptureRequest, captureRequestParameters.k(), captureParams);
        a(captureRequestParameters, createCaptureRequest);
        b(createCaptureRequest, captureRequestParameters.g());
        return createCaptureRequest.build();
    }

    /**
     * Resolves each DeferrableSurface to its Surface, keeping the list order. An empty input gives
     * an empty list, which makes e return null, and a missing entry throws instead of being
     * skipped.
     */
    private static List g(
            List list,
            Map map) {
        List arrayList = new ArrayList<>();
        for (DeferrableSurface deferrableSurface : (List<DeferrableSurface>) list) {
            Surface surface = (Surface) map.get(deferrableSurface);
            if (surface == null) {
                throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
            }
            arrayList.add(surface);
        }
        return arrayList;
    }
}
