/*
 * Stand-in for LiveKit's io.livekit.android.room.participant.RemoteParticipant (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.participant;

import io.livekit.android.room.track.RemoteTrackPublication;
import io.livekit.android.room.track.Track;

public class RemoteParticipant extends Participant {
    public RemoteParticipant(String identity) {
        super(identity);
    }

    public RemoteTrackPublication addTrack(Track track, Track.Source source) {
        RemoteTrackPublication publication = new RemoteTrackPublication(track, source, this);
        trackPublications.put(track.getSid(), publication);
        return publication;
    }

    public RemoteTrackPublication getTrackPublication(String sid) {
        return (RemoteTrackPublication) trackPublications.get(sid);
    }
}
