/*
 * Stand-in for LiveKit's io.livekit.android.room.track.RemoteVideoTrack (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

public class RemoteVideoTrack extends VideoTrack {
    public RemoteVideoTrack(String sid) {
        super(sid);
    }
}
