/*
 * Stand-in for LiveKit's io.livekit.android.room.participant.Participant (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.participant;

import io.livekit.android.events.ParticipantEvent;
import io.livekit.android.room.track.Track;
import io.livekit.android.room.track.TrackPublication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class Participant {
    private final String identity;
    protected final Map<String, TrackPublication> trackPublications = new LinkedHashMap<>();
    protected final MutableSharedFlow<ParticipantEvent> events =
            SharedFlowKt.MutableSharedFlow(16, 64, BufferOverflow.DROP_OLDEST);

    protected Participant(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public SharedFlow<ParticipantEvent> getEvents() {
        return events;
    }

    public Map<String, TrackPublication> getTrackPublications() {
        return trackPublications;
    }

    public TrackPublication getTrackPublication(Track.Source source) {
        for (TrackPublication publication : trackPublications.values()) {
            if (publication.getSource() == source) {
                return publication;
            }
        }
        return null;
    }

    public List<Pair<TrackPublication, Track>> getVideoTrackPublications() {
        List<Pair<TrackPublication, Track>> list = new ArrayList<>();
        for (TrackPublication publication : trackPublications.values()) {
            // Filters by camera source, whereas LiveKit keeps every video-kind publication, screen
            // share included.
            if (publication.getSource() == Track.Source.CAMERA) {
                list.add(new Pair<>(publication, publication.getTrack()));
            }
        }
        return list;
    }
}
