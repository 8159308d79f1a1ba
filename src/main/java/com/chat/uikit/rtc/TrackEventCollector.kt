/*
 * Watches the local participant's events and marks the owner's local video as published once the
 * camera track is published, logging its sid with the call id. RemoteEventCollector's
 * TrackPublished branch sets the same flag from room events, and setting it again leaves it true.
 */
package com.chat.uikit.rtc

import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import io.livekit.android.events.ParticipantEvent
import io.livekit.android.room.track.Track
import kotlinx.coroutines.flow.FlowCollector

internal class TrackEventCollector(
    private val owner: RtcRoomController,
) : FlowCollector<ParticipantEvent> {

    override suspend fun emit(event: ParticipantEvent) {
        if (event is ParticipantEvent.LocalTrackPublished) {
            val source = event.publication.source
            // Microphone and screen-share publications are ignored.
            if (source == Track.Source.CAMERA) {
                owner.localVideoPublished = true
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + event.publication.sid + StringDecoder._se_v1("").intern() + owner.getCallId())
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + event.publication.sid)
            }
        }
    }
}
