package com.chat.uikit.rtc

import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import io.livekit.android.events.c_2
import io.livekit.android.room.track.Track
import kotlinx.coroutines.flow.FlowCollector

internal class TrackEventCollector(
    private val owner: RtcRoomController,
) : FlowCollector<c_2> {

    override suspend fun emit(event: io.livekit.android.events.c_2) {
        if (event is io.livekit.android.events.c_2.d_2) {
            val source = event.c().f()
            if (source == Track.Source.CAMERA) {
                owner.localVideoPublished = true
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + event.c().e() + StringDecoder._se_v1("").intern() + owner.callId)
                RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + event.c().e())
            }
        }
    }
}
