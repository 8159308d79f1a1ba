/*
 * Camera2 size lookup for a CameraManager and camera id: b returns the supported capture formats,
 * which may be null, and a turns them into sizes, treating null as an empty list, then picks the
 * one closest to the target.
 */
package livekit.org.webrtc

import android.hardware.camera2.CameraManager

abstract class p {
    companion object {
        fun b(manager: CameraManager, cameraId: String?): List<CameraEnumerationAndroid.CaptureFormat>? =
            Camera2Enumerator.getSupportedFormats(manager, cameraId)

        fun a(manager: CameraManager, cameraId: String?, targetWidth: Int, targetHeight: Int): Size {
            val supported = b(manager, cameraId)
            val sizes = supported?.map { Size(it.width, it.height) } ?: emptyList()
            return CameraEnumerationAndroid.getClosestSupportedSize(sizes, targetWidth, targetHeight)
        }
    }
}
