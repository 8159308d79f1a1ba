/*
 * Stand-in for LiveKit's io.livekit.android.room.track.TrackPublication (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.track;

import io.livekit.android.room.participant.Participant;

import java.lang.ref.WeakReference;

public class TrackPublication {
    private final Track track;
    private final Track.Source source;
    private final WeakReference<Participant> participant;

    public TrackPublication(Track track, Track.Source source, Participant participant) {
        this.track = track;
        this.source = source;
        this.participant = new WeakReference<>(participant);
    }

    public Track getTrack() {
        return track;
    }

    /**
     * Read from the track, so a null track throws; LiveKit takes the sid from the publication's
     * track info.
     */
    public String getSid() {
        return track.getSid();
    }

    public Track.Source getSource() {
        return source;
    }

    public WeakReference<Participant> getParticipant() {
        return participant;
    }
}
