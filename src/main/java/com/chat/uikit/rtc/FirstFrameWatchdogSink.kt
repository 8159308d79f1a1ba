package com.chat.uikit.rtc

import android.os.SystemClock
import livekit.org.webrtc.SurfaceViewRenderer
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink
import java.util.concurrent.atomic.AtomicLong

/**
 * Lightweight {@link VideoSink} that forwards every frame to a target {@link
 * SurfaceViewRenderer} and additionally records:
 * <ul>
 *   <li>whether frame delivery has started at all (first frame timestamp)</li>
 *   <li>total number of frames delivered</li>
 *   <li>the time of the most recent frame</li>
 * </ul>
 */
class FirstFrameWatchdogSink(
    private val target: SurfaceViewRenderer
) : VideoSink {

    private val firstFrameAt = AtomicLong(0L)
    private val frameCount = AtomicLong(0L)
    private val lastFrameAt = AtomicLong(0L)

    val hasFirstFrame: Boolean
        get() = firstFrameAt.get() != 0L

    val firstFrameAtMillis: Long
        get() = firstFrameAt.get()

    val totalFrames: Long
        get() = frameCount.get()

    /**
     * Returns {@code true} only if frames are still arriving recently and a
     * decent number of frames have been observed — i.e. the renderer surface
     * is genuinely receiving bytes, not just one stray initial frame.
     */
    val hasLiveFrames: Boolean
        get() {
            val total = frameCount.get()
            if (total < 3L) return false
            val last = lastFrameAt.get()
            if (last == 0L) return false
            return SystemClock.elapsedRealtime() - last <= 1_000L
        }

    val lastFrameAtMillis: Long
        get() = lastFrameAt.get()

    override fun onFrame(frame: VideoFrame) {
        if (firstFrameAt.get() == 0L) {
            firstFrameAt.compareAndSet(0L, SystemClock.elapsedRealtime())
        }
        frameCount.incrementAndGet()
        lastFrameAt.set(SystemClock.elapsedRealtime())

        // Forward to the actual renderer.
        try {
            target.onFrame(frame)
        } catch (_: Exception) {
            // Renderer errors are never propagated.
        }
    }
}
