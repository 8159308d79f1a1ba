/*
 * Stand-in for LiveKit's io.livekit.android.room.track.LocalTrackPublication (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

import io.livekit.android.room.participant.Participant;

public class LocalTrackPublication extends TrackPublication {
    public LocalTrackPublication(Track track, Track.Source source, Participant participant) {
        super(track, source, participant);
    }
}
