/*
 * Wraps an Android GestureDetector whose double-tap callback stores the coordinates of the first
 * tap's down event in lastX and lastY and sets tapCount to 1. The default slop is twice the
 * platform's scaled touch slop, and the two-argument constructor keeps that default and a zero
 * delay.
 */
package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

class DoubleTapDetector(
    private val context: Context,
    private val doubleTapSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2,
    private val doubleTapDelay: Int = 0,
    private val listener: TapListener
) {
    companion object {}

    constructor(context: Context, tapListener: TapListener) : this(context, listener = tapListener)

    private var enabled: Boolean = true
    private var pending: Boolean = true
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var tapCount: Int = 0

    interface TapListener

    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            lastX = e.x
            lastY = e.y
            tapCount = 1
            return true
        }
    })
}
