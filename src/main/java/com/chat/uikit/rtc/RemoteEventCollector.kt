/*
 * Turns each event from the room's event flow into a callback on the owner's listener and keeps
 * the owner's shared call state current: the stored remote video track, the local-video-published
 * flag and the subscriptionAttempts map. Only RemoteVideoTrack instances change the stored track,
 * so audio subscribe and unsubscribe events fall through without effect. Failed subscriptions are
 * passed to the owner to handle, while stream-state and E2EE events are only logged. Because
 * getListener() is nullable, events that arrive before a listener is set still update state but
 * notify no one.
 */
package com.chat.uikit.rtc

import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.RemoteVideoTrack
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state of its own, and every read and write goes through owner.
 */
internal class RemoteEventCollector(
    private val owner: RtcRoomController,
) : FlowCollector<RoomEvent> {

    override suspend fun emit(event: RoomEvent) {
        if (event is RoomEvent.ParticipantConnected) {
            owner.getListener()?.onRemoteJoined()
        } else if (event is RoomEvent.TrackSubscribed) {
            val track = event.track
            if (track is RemoteVideoTrack) {
                // A successful subscription drops any attempt entry recorded for this publication
                // sid, and removing an absent sid does nothing.
                owner.subscriptionAttempts.remove(event.publication.sid)
                // The track is stored before onRemoteVideo runs, so the owner already holds it
                // during the callback.
                owner.remoteVideoTrack = track
                val sid = event.publication.sid
                // identity is nullable, and the fallback keeps the log text non-null.
                val ident = event.participant.identity ?: StringDecoder._se_v1("").intern()
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + sid + StringDecoder._se_v1("").intern() + ident + StringDecoder._se_v1("").intern() + owner.getCallId())
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + event.publication.sid)
                owner.getListener()?.onRemoteVideo(track)
            }
        } else if (event is RoomEvent.TrackUnsubscribed) {
            val track = event.track
            if (track is RemoteVideoTrack) {
                // The single stored track is cleared on any remote video unsubscription, whichever
                // participant or sid it belonged to.
                owner.remoteVideoTrack = null
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + owner.getCallId())
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                owner.getListener()?.onRemoteVideoGone()
            }
        } else if (event is RoomEvent.ParticipantDisconnected) {
            // Any participant leaving clears the stored track, even one whose video was not the
            // stored track.
            owner.remoteVideoTrack = null
            owner.getListener()?.onRemoteLeft()
        } else if (event is RoomEvent.Disconnected) {
            owner.getListener()?.onDisconnected()
        } else if (event is RoomEvent.FailedToConnect) {
            owner.getListener()?.onConnectFailed(event.error)
        } else if (event is RoomEvent.TrackPublished) {
            val participant = event.participant
            val pub = event.publication
            // Only the local camera sets the flag, so microphone, screen-share and remote
            // publications leave it unchanged; TrackEventCollector sets the same flag from
            // participant events, so either path may set it first.
            if (participant is LocalParticipant && pub.source == Track.Source.CAMERA) {
                owner.localVideoPublished = true
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.sid + StringDecoder._se_v1("").intern() + owner.getCallId())
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.sid)
            }
        } else if (event is RoomEvent.TrackE2EEStateEvent) {
            val track = event.track
            val participant = event.participant
            val ident = participant.identity ?: StringDecoder._se_v1("").intern()
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + track + StringDecoder._se_v1("").intern() + ident + StringDecoder._se_v1("").intern() + owner.getCallId())
            RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
        } else if (event is RoomEvent.TrackSubscriptionFailed) {
            // This collector only forwards the failure, and the owner decides what follows.
            owner.handleTrackSubscriptionFailed(event)
        } else if (event is RoomEvent.TrackStreamStateChanged) {
            val pub = event.trackPublication
            // The publication only holds a reference to its participant, which may already be gone.
            val participant = try {
                val participantRef = pub.participant
                if (participantRef != null) {
                    participantRef.get()
                } else {
                    null
                }
            } catch (e: Exception) {
                // A failure while reading the reference is treated as an unknown participant, so
                // the logging below still runs.
                null
            }
            // The identity fallback covers both a vanished participant and one without an
            // identity.
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.sid + StringDecoder._se_v1("").intern() + pub.source + StringDecoder._se_v1("").intern() + event.streamState + StringDecoder._se_v1("").intern() + (participant?.identity ?: StringDecoder._se_v1("").intern()) + StringDecoder._se_v1("").intern() + owner.getCallId())
            RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.sid + StringDecoder._se_v1("").intern() + event.streamState)
        }
    }
}
