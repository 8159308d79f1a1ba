/*
 * Stand-in for LiveKit's io.livekit.android.room.participant.LocalParticipant; capture and publishing are local (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room.participant;

import io.livekit.android.events.ParticipantEvent;
import io.livekit.android.events.RoomEvent;
import io.livekit.android.room.Room;
import io.livekit.android.room.track.LocalTrackPublication;
import io.livekit.android.room.track.LocalVideoTrack;
import io.livekit.android.room.track.LocalVideoTrackOptions;
import io.livekit.android.room.track.Track;
import io.livekit.android.room.track.TrackPublication;

public class LocalParticipant extends Participant {
    private final Room room;
    private boolean microphoneEnabled;

    public LocalParticipant(Room room) {
        super("local");
        this.room = room;
    }

    public LocalVideoTrack createVideoTrack(LocalVideoTrackOptions options) {
        return new LocalVideoTrack("local-camera-" + System.nanoTime(), options);
    }

    public boolean isMicrophoneEnabled() {
        return microphoneEnabled;
    }

    /**
     * Only flips a flag here; LiveKit creates and publishes a microphone track.
     */
    public boolean setMicrophoneEnabled(boolean enabled) {
        microphoneEnabled = enabled;
        return true;
    }

    public boolean setCameraEnabled(boolean enabled) {
        TrackPublication current = getTrackPublication(Track.Source.CAMERA);
        if (enabled && current == null) {
            return publishVideoTrack(createVideoTrack(room.options == null ? null : room.options.videoTrackCaptureDefaults),
                    new VideoTrackPublishOptions(null, null));
        }
        // Disabling removes the publication here, whereas LiveKit mutes a camera publication
        // instead of unpublishing it.
        if (!enabled && current != null) {
            trackPublications.remove(current.getTrack().getSid());
        }
        return true;
    }

    public boolean publishVideoTrack(LocalVideoTrack track, VideoTrackPublishOptions options) {
        LocalTrackPublication publication = new LocalTrackPublication(track, Track.Source.CAMERA, this);
        trackPublications.put(track.getSid(), publication);
        events.tryEmit(new ParticipantEvent.LocalTrackPublished(this, publication));
        room.emit(new RoomEvent.LocalTrackPublished(room, publication));
        return true;
    }
}
