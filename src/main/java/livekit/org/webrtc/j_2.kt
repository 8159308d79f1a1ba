/*
 * Camera1 lookups: c lists the capture formats for a camera index, a picks the size among them
 * closest to the requested width and height, and b resolves a camera name to its index.
 */
package livekit.org.webrtc

abstract class j_2 {
    companion object {
        fun c(key: Int): List<CameraEnumerationAndroid.CaptureFormat> = Camera1Enumerator.getSupportedFormats(key)
        fun a(key: Int, targetW: Int, targetH: Int): Size {
            val sizes = c(key)
            val resolutions = sizes.map { Size(it.width, it.height) }
            return CameraEnumerationAndroid.getClosestSupportedSize(resolutions, targetW, targetH)
        }
        fun b(name: String?): Int = Camera1Enumerator.getCameraIndex(name)
    }
}
