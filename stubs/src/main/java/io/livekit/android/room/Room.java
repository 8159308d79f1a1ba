/*
 * Stand-in for LiveKit's io.livekit.android.room.Room; connecting is local, a far-side participant joins at once and publishes a video track (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.room;

import android.content.Context;

import io.livekit.android.ConnectOptions;
import io.livekit.android.RoomOptions;
import io.livekit.android.events.RoomEvent;
import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.participant.RemoteParticipant;
import io.livekit.android.room.track.RemoteTrackPublication;
import io.livekit.android.room.track.RemoteVideoTrack;
import io.livekit.android.room.track.Track;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import livekit.org.webrtc.SurfaceViewRenderer;

public class Room {
    public enum State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

    public final RoomOptions options;
    private volatile State state = State.DISCONNECTED;
    private final LocalParticipant localParticipant = new LocalParticipant(this);
    private final Map<String, RemoteParticipant> remoteParticipants = new LinkedHashMap<>();
    private final MutableSharedFlow<RoomEvent> events =
            SharedFlowKt.MutableSharedFlow(16, 64, BufferOverflow.DROP_OLDEST);

    public Room(Context appContext, RoomOptions options) {
        this.options = options;
    }

    public State getState() {
        return state;
    }

    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    public Map<String, RemoteParticipant> getRemoteParticipants() {
        return remoteParticipants;
    }

    public SharedFlow<RoomEvent> getEvents() {
        return events;
    }

    /** The token names the far side: the stand-in server hands out "identity:..." tokens. */
    public void connect(String url, String token, ConnectOptions options) {
        if (url == null || url.isEmpty() || token == null || token.isEmpty()) {
            state = State.DISCONNECTED;
            throw new IllegalArgumentException("no url or token");
        }
        state = State.CONNECTED;
        // Unlike LiveKit, which hands the token to a server, the text before the first colon is
        // split on commas into peers: "p1,p2:x" adds p1 and p2 with tracks "p1-camera" and
        // "p2-camera", and a token with no colon gives one peer "remote".
        String peer = token.contains(":") ? token.substring(0, token.indexOf(':')) : "remote";
        for (String identity : peer.split(",")) {
            RemoteParticipant participant = new RemoteParticipant(identity);
            remoteParticipants.put(identity, participant);
            emit(new RoomEvent.ParticipantConnected(this, participant));
            RemoteVideoTrack track = new RemoteVideoTrack(identity + "-camera");
            RemoteTrackPublication publication = participant.addTrack(track, Track.Source.CAMERA);
            emit(new RoomEvent.TrackSubscribed(this, track, publication, participant));
        }
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        remoteParticipants.clear();
        emit(new RoomEvent.Disconnected(this, null));
    }

    public void release() {
        disconnect();
    }

    public void initVideoRenderer(SurfaceViewRenderer renderer) {
        // Passes a null EGL context, whereas LiveKit passes its shared EGL base context.
        renderer.init(null, null);
    }

    public void emit(RoomEvent event) {
        events.tryEmit(event);
    }
}
