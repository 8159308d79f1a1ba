/*
 * Wraps one LiveKit Room for a one-to-one audio or video call and reports what happens to a single
 * Listener. It can build a local camera preview before joining, then it connects, turns on the
 * microphone and publishes the camera. All work runs as coroutines on a main-thread scope. connect
 * starts two collectors on the room's event flow and a delayed check that the camera publication
 * took effect. Failed remote track subscriptions are retried with growing delays up to a cap,
 * counted per track sid. disconnect stops local tracks, cancels the work scope and passes the room
 * to a second scope that waits for that work to end before releasing the room.
 */
package com.chat.uikit.rtc

import android.content.Context
import android.util.Log

import apkmanager.stringen.v1.H185bfd96

import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ProtocolVersion
import io.livekit.android.room.Room
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import io.livekit.android.util.LoggingLevel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import livekit.org.webrtc.SurfaceViewRenderer

import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * disconnect is final for an instance: isReleased is never reset, and the cancelled scope runs no
 * further launches.
 */
class RtcRoomController(appContext: Context) {

    /**
     * Every callback is invoked from a coroutine on Dispatchers.Main, either in connect or in the
     * event collectors and handlers it starts.
     */
    interface Listener {
        fun onConnected()
        fun onDisconnected()
        fun onRemoteJoined()
        fun onRemoteLeft()
        fun onRemoteVideo(track: RemoteVideoTrack)
        fun onRemoteVideoGone()
        fun onRemoteVideoFailed(reason: String)
        fun onConnectFailed(t: Throwable)
    }

    private val appContext: Context = appContext
    private var listener: Listener? = null
    private var isVideo: Boolean = false
    private var callId: String? = null

    /**
     * Set only by disconnect. Coroutines check it after each await, so work that finishes late is
     * dropped instead of reaching the listener or keeping a camera running.
     */
    @Volatile private var isReleased: Boolean = false

    /**
     * Created lazily by prepareLocalPreview or connect, whichever runs first, and shared by both.
     * disconnect nulls it before tearing the room down.
     */
    @Volatile private var room: Room? = null
    private var previewVideoTrack: LocalVideoTrack? = null
    /**
     * Set before the preview coroutine is launched and cleared in its finally. A second call made
     * while a build is in flight therefore returns at once.
     */
    @Volatile private var previewBuilding: Boolean = false
    private var lastPreviewError: Throwable? = null
    /**
     * Reset by connect and disconnect. Only waitPublishConfirmation sets it to true, after it
     * finds a camera publication; it is read from that delayed coroutine.
     */
    @Volatile internal var localVideoPublished: Boolean = false

    /**
     * The last remote video track handed to onRemoteVideo. It is cleared on any unsubscribe and on
     * disconnect.
     */
    internal var remoteVideoTrack: RemoteVideoTrack? = null

    /**
     * Maps a track sid to the number of retries already scheduled for it. The entry is removed
     * when retrying stops, and the whole map is cleared by connect and disconnect.
     */
    internal val subscriptionAttempts = mutableMapOf<String, Int>()

    /**
     * Runs every piece of call work. Cancelling it in disconnect ends the event collectors,
     * pending retries and the publish check together.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Kept apart from scope so that releasing the room can still run after scope has been
     * cancelled.
     */
    internal val cleanupScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        // Indexed by the retry count before the increment. The first retry waits 2000 ms, the
        // second 4000 ms and the third 8000 ms.
        val SUBSCRIPTION_RETRY_DELAYS = longArrayOf(2_000L, 4_000L, 8_000L)
        const val MAX_SUBSCRIPTION_RETRIES = 3
        @JvmStatic
        fun isPermanentSubscriptionError(message: String?): Boolean {
            if (message.isNullOrEmpty()) return false
            val t = message.lowercase(Locale.ROOT)
            return H185bfd96._se_v1("").intern() in t ||
                   H185bfd96._se_v1("").intern() in t ||
                   H185bfd96._se_v1("").intern() in t
        }
        // The wait after connect's publish step before waitPublishConfirmation checks whether the
        // camera publication exists.
        const val PUBLISH_CONFIRM_TIMEOUT_MS = 3_000L
    }

    fun getCallId(): String? = callId
    fun setCallId(id: String?) { callId = id }
    fun isVideo(): Boolean = isVideo
    fun setVideo(video: Boolean) { isVideo = video }
    fun setListener(l: Listener?) { listener = l }
    fun getListener(): Listener? = listener

    fun isControllerReleased(): Boolean = isReleased
    fun getLastPreviewError(): Throwable? = lastPreviewError

    /**
     * Counts any state other than DISCONNECTED, so a room that is still connecting or reconnecting
     * also returns true.
     */
    fun isRoomConnected(): Boolean {
        if (isReleased) return false
        val currentRoom = room ?: return false
        return currentRoom.state != Room.State.DISCONNECTED
    }

    fun hasRemoteParticipant(): Boolean {
        if (isReleased) return false
        val currentRoom = room ?: return false
        return currentRoom.remoteParticipants.isNotEmpty()
    }

    private fun connectOptions(): ConnectOptions {
        return ConnectOptions(
            ProtocolVersion.v12,
        )
    }

    /**
     * Raising the SDK log level is best effort; a failure is only logged. Room defaults are
     * front-camera capture at the H540 preset and publishing at the H720 encoding.
     */
    private fun createRoom(): Room {
        try {
            LiveKit.setLoggingLevel(LoggingLevel.VERBOSE)
        } catch (e: Exception) {
            Log.w(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
        }
        return LiveKit.create(
            appContext,
            RoomOptions(
                true,
                LocalVideoTrackOptions(false, null, CameraPosition.FRONT, VideoPreset169.H540.capture),
                VideoTrackPublishDefaults(VideoPreset169.H720.encoding, true),
            )
        )
    }

    /**
     * Returns early when released, when a preview already exists, or when one is being built.
     * Otherwise it creates the room if needed, creates and starts a front-camera track through the
     * room's local participant, and stores the track. Failures go to lastPreviewError rather than
     * to the listener.
     */
    fun prepareLocalPreview() {
        if (isReleased) return
        if (previewVideoTrack != null || previewBuilding) return
        previewBuilding = true
        scope.launch {
            try {
                // Checked again inside the coroutine because rebuildLocalPreview or another path
                // may have changed the field since the call.
                if (previewVideoTrack != null) return@launch
                val currentRoom = room ?: createRoom().also { room = it }
                if (previewVideoTrack != null) return@launch
                val track = currentRoom.localParticipant
                    .createVideoTrack(
                        LocalVideoTrackOptions(false, null, CameraPosition.FRONT, VideoPreset169.H540.capture)
                    )
                track.start()
                RtcDiagLogger.log(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern())
                // disconnect may have run while the track was being created. By then it has
                // already collected the tracks it stops, so a track stored now would keep the
                // camera running; it is stopped here instead.
                if (isReleased) {
                    try { track.stop() } catch (e: Exception) {
                        Log.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
                    }
                    return@launch
                }
                previewVideoTrack = track
                Log.i(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern() + track)
                RtcDiagLogger.log(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastPreviewError = e
                Log.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
                RtcDiagLogger.log(
                    H185bfd96._se_v1("").intern(),
                    H185bfd96._se_v1("").intern() + e.javaClass.simpleName +
                            H185bfd96._se_v1("").intern() + e.message
                )
            } finally {
                // Cleared even after a failure, so a later prepareLocalPreview can try again.
                previewBuilding = false
            }
        }
    }

    /**
     * Stops the current preview and clears the field first, so the guard in prepareLocalPreview
     * lets a new build through. If a build is already in flight, previewBuilding makes that call
     * return, and only the old track is stopped.
     */
    fun rebuildLocalPreview() {
        val TAG = H185bfd96._se_v1("").intern()
        if (isReleased) return
        val oldTrack = previewVideoTrack
        previewVideoTrack = null
        if (oldTrack != null) {
            try { oldTrack.stop() } catch (e: Exception) {
                Log.e(TAG, H185bfd96._se_v1("").intern(), e)
            }
            Log.i(TAG, H185bfd96._se_v1("").intern())
            RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern())
        }
        prepareLocalPreview()
    }

    /**
     * Prefers the preview track. Otherwise it uses the room's camera publication if that holds a
     * LocalVideoTrack. Returns null when there is no room.
     */
    fun localVideoTrack(): LocalVideoTrack? {
        previewVideoTrack?.let { return it }
        val currentRoom = room ?: return null
        return currentRoom.localParticipant
            .getTrackPublication(Track.Source.CAMERA)
            ?.track
            ?.let { it as? LocalVideoTrack }
    }

    /**
     * Returns false when no room exists yet, so the caller can retry once preview or connect has
     * created one.
     */
    fun initVideoRenderer(renderer: SurfaceViewRenderer): Boolean {
        val currentRoom = room ?: return false
        currentRoom.initVideoRenderer(renderer)
        return true
    }

    /**
     * Resets per-call state at once, then connects in a coroutine. The steps run in this order:
     * connect, enable the microphone, publish the camera for video calls, start the event
     * collectors, report remote video already present, notify onConnected and onRemoteJoined, and
     * finally schedule the publish check.
     */
    fun connect(url: String, token: String, isVideo: Boolean) {
        val TAG = H185bfd96._se_v1("").intern()
        // Stored before launching, so isVideo() reflects the new call immediately.
        this.isVideo = isVideo
        localVideoPublished = false
        subscriptionAttempts.clear()
        scope.launch {
            try {
                val currentRoom = room ?: createRoom().also { room = it }
                Log.i(
                    TAG,
                    H185bfd96._se_v1("").intern() + isVideo + H185bfd96._se_v1("").intern() +
                            (previewVideoTrack == null) + H185bfd96._se_v1("").intern() + callId
                )
                RtcDiagLogger.log(
                    TAG,
                    H185bfd96._se_v1("").intern() + isVideo + H185bfd96._se_v1("").intern() +
                            (previewVideoTrack == null)
                )
                currentRoom.connect(url, token, connectOptions())
                currentRoom.localParticipant.setMicrophoneEnabled(true)

                // Non-null only for a video call with a built preview. It is passed on so that a
                // republish reuses the same track.
                val publishedTrack = if (isVideo) previewVideoTrack else null
                if (isVideo) {
                    if (publishedTrack != null) {
                        val ok = currentRoom.localParticipant.publishVideoTrack(
                            publishedTrack,
                            VideoTrackPublishOptions(null, VideoPreset169.H720.encoding)
                        )
                        logPublished(TAG, H185bfd96._se_v1("").intern(), ok, currentRoom)
                    } else {
                        // When there is no preview track, the SDK creates and publishes the camera
                        // track itself, using the room's capture defaults.
                        val ok = currentRoom.localParticipant.setCameraEnabled(true)
                        logPublished(TAG, H185bfd96._se_v1("").intern(), ok, currentRoom)
                    }
                }

                // Two independent collectors on the same event flow, both running in scope so that
                // disconnect's cancel ends them.
                scope.launch { roomEventsOne(currentRoom, this@RtcRoomController) }
                scope.launch { roomEventsTwo(currentRoom, this@RtcRoomController) }

                // Participants already in the room when connect returns are not announced by new
                // join events, so their video is reported here.
                attachExistingRemoteVideo(currentRoom)

                // Checked after the suspending steps, so a disconnect during connection suppresses
                // onConnected.
                if (isReleased) return@launch
                listener?.onConnected()
                if (currentRoom.remoteParticipants.isNotEmpty()) {
                    RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern() + currentRoom.remoteParticipants.size)
                    listener?.onRemoteJoined()
                }

                waitPublishConfirmation(currentRoom, publishedTrack, isVideo)
            } catch (e: CancellationException) {
                return@launch
            } catch (e: Exception) {
                Log.e(TAG, H185bfd96._se_v1("").intern(), e)
                listener?.onConnectFailed(e)
            }
        }
    }

    /**
     * Only logs. The publication lookup swallows errors so that logging cannot abort connect.
     */
    private fun logPublished(tag: String, label: String, ok: Boolean, currentRoom: Room) {
        val track = try {
            currentRoom.localParticipant.getTrackPublication(Track.Source.CAMERA)
        } catch (e: Exception) {
            null
        }
        Log.i(
            tag,
            "$label$ok" + H185bfd96._se_v1("").intern() + (track != null) +
                    H185bfd96._se_v1("").intern() + callId
        )
        RtcDiagLogger.log(tag, "$label$ok" + H185bfd96._se_v1("").intern() + (track != null))
        if (!ok) Log.e(tag, H185bfd96._se_v1("").intern() + callId)
    }

    /**
     * Does nothing for audio calls. After 3000 ms it checks the flag, then looks up the camera
     * publication twice, and only if both lookups find nothing does it publish again. For example,
     * if a video call with a preview has no camera publication at 3000 ms, publishVideoTrack is
     * called again with that same preview track.
     */
    private fun waitPublishConfirmation(currentRoom: Room, publishedTrack: LocalVideoTrack?, isVideoCall: Boolean) {
        if (!isVideoCall) return
        scope.launch {
            val TAG = H185bfd96._se_v1("").intern()
            delay(PUBLISH_CONFIRM_TIMEOUT_MS)
            if (isReleased) return@launch
            if (localVideoPublished) {
                Log.i(TAG, H185bfd96._se_v1("").intern() + callId)
                RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern())
                return@launch
            }
            val currentTrack = try {
                currentRoom.localParticipant.getTrackPublication(Track.Source.CAMERA)
            } catch (e: Exception) {
                null
            }
            if (currentTrack != null) {
                // A publication that exists now counts as confirmed, even though the flag was not
                // set earlier.
                localVideoPublished = true
                Log.i(TAG, H185bfd96._se_v1("").intern() + callId)
                RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern())
                return@launch
            }
            Log.e(TAG, H185bfd96._se_v1("").intern() + callId)
            RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern())
            if (isReleased) return@launch
            val retry = try {
                currentRoom.localParticipant.getTrackPublication(Track.Source.CAMERA)
            } catch (e: Exception) {
                null
            }
            if (retry != null) {
                localVideoPublished = true
                Log.i(TAG, H185bfd96._se_v1("").intern() + callId)
                return@launch
            }
            try {
                // Uses the same branch as connect, preview track or SDK camera, so the republish
                // matches the first attempt.
                val ok = if (publishedTrack != null) {
                    currentRoom.localParticipant.publishVideoTrack(
                        publishedTrack,
                        VideoTrackPublishOptions(null, VideoPreset169.H720.encoding)
                    )
                } else {
                    currentRoom.localParticipant.setCameraEnabled(true)
                }
                Log.i(
                    TAG,
                    H185bfd96._se_v1("").intern() + ok + H185bfd96._se_v1("").intern() + callId
                )
                RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern() + ok)
                if (!ok) Log.e(TAG, H185bfd96._se_v1("").intern() + callId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, H185bfd96._se_v1("").intern() + callId, e)
                RtcDiagLogger.log(
                    TAG,
                    H185bfd96._se_v1("").intern() + e.javaClass.simpleName +
                            H185bfd96._se_v1("").intern() + e.message
                )
            }
        }
    }

    /**
     * Takes the preview track, or else the published camera track, and restarts its capture with
     * the front-camera H540 options. If neither exists, it only logs a warning.
     */
    fun restartLocalCapture() {
        if (isReleased) return
        val TAG = H185bfd96._se_v1("").intern()
        scope.launch {
            try {
                val track = previewVideoTrack
                    ?: room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
                if (track == null) {
                    Log.w(TAG, H185bfd96._se_v1("").intern())
                    return@launch
                }
                track.restartTrack(
                    LocalVideoTrackOptions(false, null, CameraPosition.FRONT, VideoPreset169.H540.capture)
                )
                Log.i(TAG, H185bfd96._se_v1("").intern() + track)
                RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, H185bfd96._se_v1("").intern(), e)
                RtcDiagLogger.log(
                    TAG,
                    H185bfd96._se_v1("").intern() + e.javaClass.simpleName +
                            H185bfd96._se_v1("").intern() + e.message
                )
            }
        }
    }

    /**
     * Does nothing when no room exists. Otherwise the microphone is enabled exactly when muted is
     * false.
     */
    fun setMuted(muted: Boolean) {
        scope.launch {
            try {
                val currentRoom = room ?: return@launch
                currentRoom.localParticipant?.setMicrophoneEnabled(!muted)
            } catch (e: Exception) {
                Log.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
            }
        }
    }

    /**
     * ok is false when there is no room, and that case is logged as an error just like a refused
     * change.
     */
    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            val TAG = H185bfd96._se_v1("").intern()
            try {
                val currentRoom = room
                val lp = currentRoom?.localParticipant
                val ok = lp?.setCameraEnabled(enabled) ?: false
                Log.i(
                    TAG,
                    H185bfd96._se_v1("").intern() + enabled + H185bfd96._se_v1("").intern() + ok +
                            H185bfd96._se_v1("").intern() + callId
                )
                RtcDiagLogger.log(
                    TAG,
                    H185bfd96._se_v1("").intern() + enabled + H185bfd96._se_v1("").intern() + ok
                )
                if (!ok) {
                    Log.e(
                        TAG,
                        H185bfd96._se_v1("").intern() + enabled + H185bfd96._se_v1("").intern() + callId
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, H185bfd96._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and does nothing when localVideoTrack() returns
     * null.
     */
    fun switchCamera() {
        try {
            localVideoTrack()?.switchCamera()
        } catch (e: Exception) {
            Log.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
        }
    }

    /**
     * isReleased is set first so that in-flight coroutines and collectors stop acting. Then the
     * local tracks are gathered, the fields cleared, the tracks stopped and the room disconnected.
     * Release of the room is deferred to cleanupScope until the cancelled work has finished.
     */
    fun disconnect() {
        isReleased = true
        subscriptionAttempts.clear()
        localVideoPublished = false

        val r = room
        // A preview track that was published is both the preview and the camera publication. The
        // set keeps it once, so stop is called on it only once.
        val tracksToDispose = linkedSetOf<LocalVideoTrack>()
        previewVideoTrack?.let { tracksToDispose.add(it) }
        try {
            val lp = r?.localParticipant
            lp?.getTrackPublication(Track.Source.CAMERA)?.track?.let {
                (it as? LocalVideoTrack)?.let { t -> tracksToDispose.add(t) }
            }
        } catch (e: Exception) {
            Log.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
        }

        room = null
        remoteVideoTrack = null
        previewVideoTrack = null
        previewBuilding = false
        lastPreviewError = null

        tracksToDispose.forEach {
            try { it.stop() } catch (e: Exception) {
                Log.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
            }
        }

        if (r != null) {
            try {
                r.disconnect()
            } catch (e: Exception) {
                Log.e(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e)
            }
            // The Job is captured before cancel so that roomCleanup can join it and release the
            // room only after the cancelled children have finished.
            val job = scope.coroutineContext[Job]
            scope.cancel()
            cleanupScope.launch { roomCleanup(job, r, this@RtcRoomController) }
        } else {
            scope.cancel()
        }
    }

    /**
     * Reports only the first participant that has a subscribed RemoteVideoTrack, then returns.
     * Publications whose track is null or not video are skipped.
     */
    private fun attachExistingRemoteVideo(r: Room) {
        r.remoteParticipants.values.forEach { participant ->
            val track = participant.videoTrackPublications.firstNotNullOfOrNull { (_, t) ->
                if (t is RemoteVideoTrack) t else null
            }
            if (track != null) {
                remoteVideoTrack = track
                listener?.onRemoteVideo(track)
                return
            }
        }
    }

    /**
     * A missing exception gives an empty message, which is never treated as permanent. A permanent
     * error reports failure at once. Otherwise up to three retries are scheduled, with delays
     * taken from the table. Example: on the first failure for a sid the count is 0, so it is
     * stored as 1 and a retry runs after 2000 ms. On the fourth failure the count is 3, so
     * retrying stops and the entry is removed.
     */
    internal fun handleTrackSubscriptionFailed(event: RoomEvent.TrackSubscriptionFailed) {
        val TAG = H185bfd96._se_v1("").intern()
        val participant = event.participant
        val trackSid = event.sid
        val error = event.exception
        val errorMessage = error?.message ?: ""
        val permanentError = isPermanentSubscriptionError(errorMessage)

        Log.e(
            TAG,
            H185bfd96._se_v1("").intern() +
                    (participant.identity ?: H185bfd96._se_v1("").intern()) +
                    H185bfd96._se_v1("").intern() + trackSid +
                    H185bfd96._se_v1("").intern() + error?.javaClass?.simpleName +
                    H185bfd96._se_v1("").intern() + errorMessage +
                    H185bfd96._se_v1("").intern() + permanentError +
                    H185bfd96._se_v1("").intern() + room?.remoteParticipants?.size +
                    H185bfd96._se_v1("").intern() + callId,
        )
        RtcDiagLogger.log(
            TAG,
            H185bfd96._se_v1("").intern() +
                    (participant.identity ?: H185bfd96._se_v1("").intern()) +
                    H185bfd96._se_v1("").intern() + trackSid +
                    H185bfd96._se_v1("").intern() + errorMessage +
                    H185bfd96._se_v1("").intern() + permanentError,
        )

        if (permanentError) {
            subscriptionAttempts.remove(trackSid)
            listener?.onRemoteVideoFailed(H185bfd96._se_v1("").intern())
            return
        }

        val attempt = subscriptionAttempts[trackSid] ?: 0
        if (attempt < MAX_SUBSCRIPTION_RETRIES) {
            subscriptionAttempts[trackSid] = attempt + 1
            // getOrElse falls back to the longest delay if MAX_SUBSCRIPTION_RETRIES ever exceeds
            // the table's length.
            val delayMs = SUBSCRIPTION_RETRY_DELAYS.getOrElse(attempt) {
                SUBSCRIPTION_RETRY_DELAYS.last()
            }
            scope.launch {
                retrySubscription(delayMs, this@RtcRoomController, participant, trackSid, attempt + 1)
            }
        } else {
            Log.e(
                TAG,
                H185bfd96._se_v1("").intern() + trackSid + H185bfd96._se_v1("").intern() + (attempt + 1) +
                        H185bfd96._se_v1("").intern() + callId
            )
            RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern() + trackSid)
            subscriptionAttempts.remove(trackSid)
            listener?.onRemoteVideoFailed(H185bfd96._se_v1("").intern())
        }
    }
}

/**
 * Turns participant join and leave events into onRemoteJoined and onRemoteLeft. It collects until
 * scope is cancelled.
 */
internal suspend fun CoroutineScope.roomEventsOne(currentRoom: Room, controller: RtcRoomController) {
    currentRoom.events.collect { event ->
        if (controller.isControllerReleased()) return@collect
        when (event) {
            is RoomEvent.ParticipantConnected -> {
                Log.i(
                    H185bfd96._se_v1("").intern(),
                    H185bfd96._se_v1("").intern() + event.participant.identity +
                            H185bfd96._se_v1("").intern() + controller.getCallId()
                )
                RtcDiagLogger.log(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern())
                controller.getListener()?.onRemoteJoined()
            }
            is RoomEvent.ParticipantDisconnected -> {
                Log.i(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern() + controller.getCallId())
                RtcDiagLogger.log(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern() + event.participant.identity)
                controller.getListener()?.onRemoteLeft()
            }
            else -> { /* no-op */
            }
        }
    }
}

/**
 * Handles disconnects, track subscription changes and local publish events. Only a subscribed
 * RemoteVideoTrack is stored and reported; other subscribed kinds are only logged.
 */
internal suspend fun CoroutineScope.roomEventsTwo(currentRoom: Room, controller: RtcRoomController) {
    val TAG = H185bfd96._se_v1("").intern()
    currentRoom.events.collect { event ->
        if (controller.isControllerReleased()) return@collect
        when (event) {
            is RoomEvent.Disconnected -> {
                controller.getListener()?.onDisconnected()
            }
            is RoomEvent.TrackSubscribed -> {
                val track = event.track
                Log.i(TAG, H185bfd96._se_v1("").intern() + controller.getCallId())
                RtcDiagLogger.log(TAG, H185bfd96._se_v1("").intern() + track.javaClass.simpleName)
                if (track is RemoteVideoTrack) {
                    controller.remoteVideoTrack = track
                    controller.getListener()?.onRemoteVideo(track)
                }
            }
            is RoomEvent.TrackUnsubscribed -> {
                Log.i(TAG, H185bfd96._se_v1("").intern() + controller.getCallId())
                RtcDiagLogger.log(
                    TAG,
                    H185bfd96._se_v1("").intern() + event.track.javaClass.simpleName +
                            H185bfd96._se_v1("").intern() + controller.remoteVideoTrack?.hashCode(),
                )
                // Called for any unsubscribed track, not only video. The listener runs before the
                // field is cleared.
                controller.getListener()?.onRemoteVideoGone()
                controller.remoteVideoTrack = null
            }
            is RoomEvent.TrackSubscriptionFailed -> {
                // Subscription failures go to the controller's retry logic, which owns the attempt
                // counter.
                controller.handleTrackSubscriptionFailed(event)
            }
            is RoomEvent.LocalTrackPublished -> {
                Log.i(TAG, H185bfd96._se_v1("").intern() + controller.getCallId())
                RtcDiagLogger.log(
                    TAG,
                    H185bfd96._se_v1("").intern() + event.publication.track.javaClass.simpleName,
                )
            }
            else -> { /* no-op */
            }
        }
    }
}

/**
 * Waits, returns if the controller was released meanwhile, then asks again to subscribe to the
 * publication with that sid. A publication that is no longer present is skipped. Errors are
 * logged, not rethrown. If the room reports that the retried subscription has failed again,
 * handleTrackSubscriptionFailed sees the raised count.
 */
internal suspend fun CoroutineScope.retrySubscription(
    delayMs: Long,
    controller: RtcRoomController,
    participant: RemoteParticipant,
    trackSid: String,
    attempt: Int,
) {
    val TAG = H185bfd96._se_v1("").intern()
    delay(delayMs)
    if (controller.isControllerReleased()) return
    try {
        participant.getTrackPublication(trackSid)?.setSubscribed(true)
    } catch (e: Exception) {
        Log.e(
            TAG,
            H185bfd96._se_v1("").intern() + attempt + H185bfd96._se_v1("").intern() + trackSid +
                    H185bfd96._se_v1("").intern() + controller.getCallId(),
            e
        )
        RtcDiagLogger.log(
            TAG,
            H185bfd96._se_v1("").intern() + attempt +
                    H185bfd96._se_v1("").intern() + trackSid +
                    H185bfd96._se_v1("").intern() + e.javaClass.simpleName,
        )
    }
}

/**
 * Runs in cleanupScope. It waits for the cancelled scope's Job so that no collector or retry is
 * still touching the room, then releases the room. Failures in either step are logged and do not
 * stop the other.
 */
internal suspend fun roomCleanup(job: Job?, currentRoom: Room, controller: RtcRoomController) {
    val TAG = H185bfd96._se_v1("").intern()
    if (job != null) {
        try {
            // Returns once the cancelled Job's children have completed. A CancellationException
            // here would come from this cleanup coroutine itself being cancelled.
            job.join()
        } catch (e: CancellationException) {
            Log.i(TAG, H185bfd96._se_v1("").intern() + controller.getCallId())
        } catch (e: Exception) {
            Log.e(TAG, H185bfd96._se_v1("").intern() + controller.getCallId(), e)
        }
    }
    try {
        currentRoom.release()
    } catch (e: CancellationException) {
        Log.i(TAG, H185bfd96._se_v1("").intern() + controller.getCallId())
    } catch (e: Exception) {
        Log.e(TAG, H185bfd96._se_v1("").intern() + controller.getCallId(), e)
    }
}
