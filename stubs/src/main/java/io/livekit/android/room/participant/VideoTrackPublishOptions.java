/*
 * Stand-in for LiveKit's io.livekit.android.room.participant.VideoTrackPublishOptions (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.participant;

import io.livekit.android.room.track.VideoEncoding;

public class VideoTrackPublishOptions {
    public final String name;
    public final VideoEncoding videoEncoding;

    public VideoTrackPublishOptions(VideoEncoding videoEncoding) {
        this(null, videoEncoding);
    }

    public VideoTrackPublishOptions(String name, VideoEncoding videoEncoding) {
        this.name = name;
        this.videoEncoding = videoEncoding;
    }
}
