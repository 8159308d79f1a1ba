/*
 * Stand-in for LiveKit's io.livekit.android.room.track.Track (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public abstract class Track {
    public enum Source { CAMERA, MICROPHONE, SCREEN_SHARE, UNKNOWN }

    public enum StreamState { ACTIVE, PAUSED, UNKNOWN }

    private final String sid;

    protected Track(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
