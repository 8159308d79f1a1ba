/*
 * Tears a room down in a fixed order: it waits for the given job, releases the room, then cancels
 * the owner's cleanupScope.
 */
package com.chat.uikit.rtc

import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import io.livekit.android.room.Room
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job

internal class RoomDisconnector(
    private val job: Job?,
    private val room: Room,
    private val owner: RtcRoomController,
) {
    suspend fun run() {
        try {
            // A null job means there is nothing to wait for.
            job?.join()
        } catch (e: Exception) {
            // A failed wait on the job must not prevent the disconnect below.
        }
        try {
            room.release()
        } catch (e: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
        }
        // Runs even when release threw, because that exception is caught and logged.
        owner.cleanupScope.cancel()
    }
}
