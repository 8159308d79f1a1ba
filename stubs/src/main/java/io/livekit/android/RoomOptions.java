/*
 * Stand-in for LiveKit's io.livekit.android.RoomOptions (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android;

import io.livekit.android.room.participant.VideoTrackPublishDefaults;
import io.livekit.android.room.track.LocalVideoTrackOptions;

public class RoomOptions {
    public final boolean adaptiveStream;
    public final LocalVideoTrackOptions videoTrackCaptureDefaults;
    public final VideoTrackPublishDefaults videoTrackPublishDefaults;

    public RoomOptions(boolean adaptiveStream, LocalVideoTrackOptions videoTrackCaptureDefaults,
                       VideoTrackPublishDefaults videoTrackPublishDefaults) {
        this.adaptiveStream = adaptiveStream;
        this.videoTrackCaptureDefaults = videoTrackCaptureDefaults;
        this.videoTrackPublishDefaults = videoTrackPublishDefaults;
    }
}
