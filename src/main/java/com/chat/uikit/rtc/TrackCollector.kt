/*
 * Suspends while local participant events are fed into a TrackEventCollector, until cancelled or
 * the flow ends.
 */
package com.chat.uikit.rtc

import io.livekit.android.room.Room

internal class TrackCollector(
    private val room: Room,
    private val owner: RtcRoomController,
) {
    suspend fun run() {
        room.localParticipant.events.collect(TrackEventCollector(owner))
    }
}
