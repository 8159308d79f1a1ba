/*
 * Stand-in for LiveKit's io.livekit.android.events.ParticipantEvent (the subclass the app handles) (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.events;

import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.track.LocalTrackPublication;

public abstract class ParticipantEvent {
    public static class LocalTrackPublished extends ParticipantEvent {
        private final LocalParticipant participant;
        private final LocalTrackPublication publication;

        public LocalTrackPublished(LocalParticipant participant, LocalTrackPublication publication) {
            this.participant = participant;
            this.publication = publication;
        }

        public LocalParticipant getParticipant() {
            return participant;
        }

        public LocalTrackPublication getPublication() {
            return publication;
        }
    }
}
