/*
 * Stand-in for LiveKit's io.livekit.android.room.track.RemoteTrackPublication (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

import io.livekit.android.room.participant.Participant;

public class RemoteTrackPublication extends TrackPublication {
    private boolean subscribed = true;

    public RemoteTrackPublication(Track track, Track.Source source, Participant participant) {
        super(track, source, participant);
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean getSubscribed() {
        return subscribed;
    }
}
