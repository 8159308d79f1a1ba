/*
 * Abstract contract for a session tied to LiveKit rooms. Subclasses track local and remote track
 * publications as they are added and removed. They turn raw AES key bytes into a Key, expose a
 * Loader and a Listener, and report whether the session is active until close.
 */
package app.crypto;

import io.livekit.android.room.Room;
import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.participant.RemoteParticipant;
import io.livekit.android.room.track.Track;
import io.livekit.android.room.track.TrackPublication;

public abstract class Session {

    public abstract void addLocalTrack(Track track, TrackPublication publication, LocalParticipant participant, Room room);

    public abstract void addRemoteTrack(Track track, TrackPublication publication, RemoteParticipant participant, Room room);

    public abstract void close();

    /**
     * Takes the raw AES key bytes and returns them as a Key.
     */
    public abstract Key wrap(byte[] aesKey);

    public abstract Loader getLoader();

    public abstract Listener getListener();

    public abstract boolean isActive();

    public abstract void removeLocalTrack(Track track, TrackPublication publication, LocalParticipant participant, Room room);

    public abstract void removeRemoteTrack(Track track, TrackPublication publication, RemoteParticipant participant, Room room);

    public interface Callback2 {}
}
