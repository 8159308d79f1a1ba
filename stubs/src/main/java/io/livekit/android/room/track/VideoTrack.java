/*
 * Stand-in for LiveKit's io.livekit.android.room.track.VideoTrack; no frames flow, renderers are only recorded (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import livekit.org.webrtc.VideoSink;

public abstract class VideoTrack extends Track {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    protected VideoTrack(String sid) {
        super(sid);
    }

    public void addRenderer(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeRenderer(VideoSink sink) {
        sinks.remove(sink);
    }

    public List<VideoSink> getSinks() {
        return sinks;
    }
}
