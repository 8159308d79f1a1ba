/*
 * Stand-in for LiveKit's io.livekit.android.room.track.LocalVideoTrackOptions (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public class LocalVideoTrackOptions {
    public final boolean isScreencast;
    public final String deviceId;
    public final CameraPosition position;
    public final VideoCaptureParameter captureParams;

    public LocalVideoTrackOptions(VideoCaptureParameter captureParams) {
        this(false, null, CameraPosition.FRONT, captureParams);
    }

    public LocalVideoTrackOptions(boolean isScreencast, String deviceId, CameraPosition position,
                                  VideoCaptureParameter captureParams) {
        this.isScreencast = isScreencast;
        this.deviceId = deviceId;
        this.position = position;
        this.captureParams = captureParams;
    }
}
