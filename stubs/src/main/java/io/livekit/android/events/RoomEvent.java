/*
 * Stand-in for LiveKit's io.livekit.android.events.RoomEvent and the subclasses the app handles (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.events;

import io.livekit.android.room.Room;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.participant.RemoteParticipant;
import io.livekit.android.room.track.LocalTrackPublication;
import io.livekit.android.room.track.Track;
import io.livekit.android.room.track.TrackPublication;

public abstract class RoomEvent {
    private final Room room;

    protected RoomEvent(Room room) {
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }

    /** Base of the events that carry a remote participant. */
    public abstract static class ParticipantEvent extends RoomEvent {
        private final RemoteParticipant participant;

        ParticipantEvent(Room room, RemoteParticipant participant) {
            super(room);
            this.participant = participant;
        }

        public RemoteParticipant getParticipant() {
            return participant;
        }
    }

    public static class ParticipantConnected extends ParticipantEvent {
        public ParticipantConnected(Room room, RemoteParticipant participant) {
            super(room, participant);
        }
    }

    public static class ParticipantDisconnected extends ParticipantEvent {
        public ParticipantDisconnected(Room room, RemoteParticipant participant) {
            super(room, participant);
        }
    }

    /** Base of the events that carry a subscribed track of a remote participant. */
    public abstract static class TrackEvent extends RoomEvent {
        private final Track track;
        private final TrackPublication publication;
        private final RemoteParticipant participant;

        TrackEvent(Room room, Track track, TrackPublication publication, RemoteParticipant participant) {
            super(room);
            this.track = track;
            this.publication = publication;
            this.participant = participant;
        }

        public Track getTrack() {
            return track;
        }

        public TrackPublication getPublication() {
            return publication;
        }

        public RemoteParticipant getParticipant() {
            return participant;
        }
    }

    public static class TrackSubscribed extends TrackEvent {
        public TrackSubscribed(Room room, Track track, TrackPublication publication, RemoteParticipant participant) {
            super(room, track, publication, participant);
        }
    }

    public static class TrackUnsubscribed extends TrackEvent {
        public TrackUnsubscribed(Room room, Track track, TrackPublication publication, RemoteParticipant participant) {
            super(room, track, publication, participant);
        }
    }

    public static class TrackSubscriptionFailed extends RoomEvent {
        private final String sid;
        private final Exception exception;
        private final RemoteParticipant participant;

        public TrackSubscriptionFailed(Room room, String sid, Exception exception, RemoteParticipant participant) {
            super(room);
            this.sid = sid;
            this.exception = exception;
            this.participant = participant;
        }

        public String getSid() {
            return sid;
        }

        public Exception getException() {
            return exception;
        }

        public RemoteParticipant getParticipant() {
            return participant;
        }
    }

    public static class TrackPublished extends RoomEvent {
        private final TrackPublication publication;
        private final Participant participant;

        public TrackPublished(Room room, TrackPublication publication, Participant participant) {
            super(room);
            this.publication = publication;
            this.participant = participant;
        }

        public TrackPublication getPublication() {
            return publication;
        }

        public Participant getParticipant() {
            return participant;
        }
    }

    public static class LocalTrackPublished extends RoomEvent {
        private final LocalTrackPublication publication;

        public LocalTrackPublished(Room room, LocalTrackPublication publication) {
            super(room);
            this.publication = publication;
        }

        public LocalTrackPublication getPublication() {
            return publication;
        }
    }

    public static class TrackStreamStateChanged extends RoomEvent {
        private final TrackPublication trackPublication;
        private final Track.StreamState streamState;

        public TrackStreamStateChanged(Room room, TrackPublication trackPublication, Track.StreamState streamState) {
            super(room);
            this.trackPublication = trackPublication;
            this.streamState = streamState;
        }

        public TrackPublication getTrackPublication() {
            return trackPublication;
        }

        public Track.StreamState getStreamState() {
            return streamState;
        }
    }

    /**
     * In LiveKit this event also carries the track's end-to-end encryption state, but this stub
     * keeps only the track and the participant.
     */
    public static class TrackE2EEStateEvent extends RoomEvent {
        private final Track track;
        private final Participant participant;

        public TrackE2EEStateEvent(Room room, Track track, Participant participant) {
            super(room);
            this.track = track;
            this.participant = participant;
        }

        public Track getTrack() {
            return track;
        }

        public Participant getParticipant() {
            return participant;
        }
    }

    public static class Disconnected extends RoomEvent {
        private final Exception error;

        public Disconnected(Room room, Exception error) {
            super(room);
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }

    public static class FailedToConnect extends RoomEvent {
        private final Throwable error;

        public FailedToConnect(Room room, Throwable error) {
            super(room);
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
