/*
 * Stand-in for LiveKit's io.livekit.android.room.track.LocalVideoTrack; the camera is a stand-in (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public class LocalVideoTrack extends VideoTrack {
    private LocalVideoTrackOptions options;
    private boolean started;

    public LocalVideoTrack(String sid, LocalVideoTrackOptions options) {
        super(sid);
        this.options = options;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void restartTrack(LocalVideoTrackOptions options) {
        this.options = options;
        started = true;
    }

    /**
     * Only swaps the stored position between FRONT and BACK and clears deviceId; LiveKit also
     * switches the capturer's camera.
     */
    public void switchCamera() {
        CameraPosition position = options == null ? CameraPosition.FRONT : options.position;
        CameraPosition next = position == CameraPosition.FRONT ? CameraPosition.BACK : CameraPosition.FRONT;
        options = new LocalVideoTrackOptions(false, null, next, options == null ? null : options.captureParams);
    }

    public LocalVideoTrackOptions getOptions() {
        return options;
    }
}
