package com.chat.uikit.rtc

import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import io.livekit.android.events.d_2
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.y_2
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteEventCollector(
    private val owner: RtcRoomController,
) : FlowCollector<d_2> {

    override suspend fun emit(event: io.livekit.android.events.d_2) {
        if (event is io.livekit.android.events.d_2.i_2) {
            owner.listener?.onRemoteJoined()
        } else if (event is io.livekit.android.events.d_2.w) {
            val track = event.c()
            if (track is y_2) {
                owner.subscriptionAttempts.remove(event.b().e())
                owner.remoteVideoTrack = track
                val sid = event.b().e()
                val ident = event.a().k()?.let { Participant.Identity.f(it) } ?: StringDecoder._se_v1("").intern()
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + sid + StringDecoder._se_v1("").intern() + ident + StringDecoder._se_v1("").intern() + owner.callId)
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + event.b().e())
                owner.listener?.onRemoteVideo(track)
            }
        } else if (event is io.livekit.android.events.d_2.b0_2) {
            val track = event.b()
            if (track is y_2) {
                owner.remoteVideoTrack = null
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + owner.callId)
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                owner.listener?.onRemoteVideoGone()
            }
        } else if (event is io.livekit.android.events.d_2.j_2) {
            owner.remoteVideoTrack = null
            owner.listener?.onRemoteLeft()
        } else if (event is io.livekit.android.events.d_2.e_2) {
            owner.listener?.onDisconnected()
        } else if (event is io.livekit.android.events.d_2.f_2) {
            owner.listener?.onConnectFailed(event.a())
        } else if (event is io.livekit.android.events.d_2.u_2) {
            val participant = event.a()
            val pub = event.b()
            if (participant is LocalParticipant && pub.f() == Track.Source.CAMERA) {
                owner.localVideoPublished = true
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.e() + StringDecoder._se_v1("").intern() + owner.callId)
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.e())
            }
        } else if (event is io.livekit.android.events.d_2.t_2) {
            val track = event.b()
            val participant = event.a()
            val ident = participant.k()?.let { Participant.Identity.f(it) } ?: StringDecoder._se_v1("").intern()
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + track + StringDecoder._se_v1("").intern() + ident + StringDecoder._se_v1("").intern() + owner.callId)
            RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
        } else if (event is io.livekit.android.events.d_2.x_2) {
            owner.handleTrackSubscriptionFailed(event)
        } else if (event is io.livekit.android.events.d_2.v_2) {
            val pub = event.b()
            // The publication only holds a reference to its participant, which may already be gone.
            val participant = try {
                val participantRef = pub.d()
                if (participantRef != null) {
                    participantRef.get()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.e() + StringDecoder._se_v1("").intern() + pub.f() + StringDecoder._se_v1("").intern() + event.a() + StringDecoder._se_v1("").intern() + (participant?.k()?.let { Participant.Identity.f(it) } ?: StringDecoder._se_v1("").intern()) + StringDecoder._se_v1("").intern() + owner.callId)
            RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pub.e() + StringDecoder._se_v1("").intern() + event.a())
        }
    }
}
