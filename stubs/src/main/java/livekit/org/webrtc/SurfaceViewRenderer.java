/*
 * Stand-in for WebRTC's livekit.org.webrtc.SurfaceViewRenderer; a plain view that counts the frames it is given (not served by any registry).
 * Only the members the app calls.
 */
package livekit.org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private boolean mirror;
    private boolean initialized;
    private long frames;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Object sharedContext, Object rendererEvents) {
        initialized = true;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
        initialized = false;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        frames++;
    }
}
