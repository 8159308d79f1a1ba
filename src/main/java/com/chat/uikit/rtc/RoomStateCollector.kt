/*
 * Suspends while the room's events are fed into a RemoteEventCollector, until cancelled or the
 * flow ends.
 */
package com.chat.uikit.rtc

import io.livekit.android.room.Room

internal class RoomStateCollector(
    private val room: Room,
    private val owner: RtcRoomController,
) {
    suspend fun run() {
        room.events.collect(RemoteEventCollector(owner))
    }
}
