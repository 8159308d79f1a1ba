/*
 * Stand-in for LiveKit's io.livekit.android.room.participant.VideoTrackPublishDefaults (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.participant;

import io.livekit.android.room.track.VideoEncoding;

public class VideoTrackPublishDefaults {
    public final VideoEncoding videoEncoding;
    public final boolean simulcast;

    public VideoTrackPublishDefaults(VideoEncoding videoEncoding, boolean simulcast) {
        this.videoEncoding = videoEncoding;
        this.simulcast = simulcast;
    }
}
