/*
 * Keeps one LiveKit Room for a group call, so callers drive it only through connect, disconnect
 * and the media toggles. prepareLocalPreview may create the Room early and start a 720p camera
 * track. connect later publishes that track, or creates the Room itself, joins, turns on the
 * microphone and forwards room events to the Listener. While doing so it caches each remote
 * participant's video track by identity. Async work runs in a main-thread coroutine scope, and the
 * room, previewVideoTrack and isReleased fields are shared between those coroutines and
 * disconnect. disconnect is terminal: it stops local video, disconnects, cancels the scope and
 * releases the Room on a second scope.
 */
package com.chat.uikit.rtc

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ProtocolVersion
import io.livekit.android.room.Room
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import livekit.org.webrtc.SurfaceViewRenderer

/**
 * 群音视频 LiveKit Room 统一管控器。
 *
 * 把 Room 生命周期收口：
 *   - Activity 只调用 connect/disconnect，不直接持有 Room
 *   - disconnect 内部会同步 stop 本地视频 track 并断开 Room，
 *     再在后台协程 release Room
 */
class GroupRtcRoomController(private val appContext: Context) {

    // @Volatile：connect/prepareLocalPreview 在 scope 里异步赋值，
    // disconnect 可能在其它线程读取，必须保证可见性。
    @Volatile
    private var room: Room? = null
    /**
     * The Main dispatcher runs every launched body on the main thread, including the event
     * collector. SupervisorJob keeps one failing child from cancelling its siblings. Once
     * disconnect cancels this scope, a later launch on it never runs its body, so connect,
     * setCameraEnabled and setMuted do nothing after that.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // disconnect 之后用于等待旧协程结束并 release Room，不随 scope 一起取消。
    private val cleanupScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** 记录这次连接用的是视频还是仅语音。*/
    var isVideo: Boolean = false

    /**
     * 提前创建的本地视频 Track，用于本地预览。
     * connect() 时若是视频通话，会直接把它发布出去。
     */
    private var previewVideoTrack: LocalVideoTrack? = null

    /** prepareLocalPreview 正在构建预览 track 的标志位，防止重复构建。*/
    @Volatile
    private var previewBuilding: Boolean = false

    /**
     * All callbacks come from coroutines in scope, so they arrive on the main thread; a
     * participant whose identity is null is reported with an empty string.
     */
    interface Listener {
        fun onParticipantJoined(identity: String)
        fun onParticipantLeft(identity: String)
        fun onRemoteVideoAdded(identity: String, track: RemoteVideoTrack)
        fun onRemoteVideoRemoved(identity: String)
        fun onConnected()
        fun onDisconnected()
        fun onConnectFailed(error: Throwable)
    }

    /**
     * Read again at every event, so replacing or clearing it affects the next callback.
     */
    var listener: Listener? = null

    /** 当前 controller 是否是释放状态（disconnect 被调用过）。*/
    @Volatile
    private var isReleased: Boolean = false

    val isRoomConnected: Boolean
        get() {
            // After disconnect this is false whatever state the old Room object is in.
            if (isReleased) return false
            val r = room ?: return false
            // Any state other than DISCONNECTED counts as connected.
            return r.state != Room.State.DISCONNECTED
        }

    val isControllerReleased: Boolean get() = isReleased

    /**
     * 提前建好一个本地视频 Track 用于预览：
     * 没有 room 时会先创建一个（尚未连接），再用它的 localParticipant 创建 track。
     * 已有预览 track 或正在构建时直接返回。
     */
    @SuppressLint("MissingPermission")
    fun prepareLocalPreview() {
        // previewBuilding is set before launching, so a second call made before the coroutine runs
        // returns here at once.
        if (isReleased || previewVideoTrack != null || previewBuilding) return
        previewBuilding = true
        scope.launch {
            val tag = StringDecoder._se_v1("").intern()
            try {
                // Checked again inside the coroutine because the field can change between the call
                // and the moment the coroutine runs.
                if (previewVideoTrack != null) return@launch
                // A Room created here is not connected yet. connect reuses it through the same
                // field, so the preview track belongs to the room that later publishes it.
                val r = room ?: createRoom().also { room = it }
                // 双重检查：创建 room 期间可能已有预览 track。
                if (previewVideoTrack != null) return@launch
                val track = r.localParticipant.createVideoTrack(
                    LocalVideoTrackOptions(VideoPreset169.H720.capture)
                )
                // Capture starts before any connection so the preview can render right away.
                track.start()
                // If disconnect ran while the track was being built, it could not see this track
                // to stop it. So the track is stopped here and never stored.
                if (isReleased) {
                    try { track.stop() } catch (e: Exception) {
                        Log.e(tag, StringDecoder._se_v1("").intern(), e)
                    }
                    return@launch
                }
                previewVideoTrack = track
                Log.i(tag, StringDecoder._se_v1("").intern() + track)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by disconnect is not recorded as a preview
                // failure.
                throw e
            } catch (e: Exception) {
                // Only a failure writes this field; disconnect resets it to null.
                lastPreviewError = e
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            } finally {
                // Runs on every exit, early returns included, so a later prepareLocalPreview can
                // try again.
                previewBuilding = false
            }
        }
    }

    /**
     * 重建本地预览 Track：
     *   1. 停止并丢弃之前的 preview track；
     *   2. 重新 prepareLocalPreview 创建新 track。
     */
    fun rebuildLocalPreview() {
        val tag = StringDecoder._se_v1("").intern()
        if (isReleased) return
        val old = previewVideoTrack
        // Cleared before the call below so its previewVideoTrack check passes. If a build is still
        // in flight, that call returns without building a second track.
        previewVideoTrack = null
        if (old != null) {
            try { old.stop() } catch (e: Exception) {
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            }
            Log.i(tag, StringDecoder._se_v1("").intern())
        }
        prepareLocalPreview()
    }

    /** 最近一次 prepareLocalPreview 失败的异常。*/
    var lastPreviewError: Throwable? = null
        private set

    /** 用当前 Room 初始化 [renderer]；没有 room 时返回 false。*/
    fun initVideoRenderer(renderer: SurfaceViewRenderer): Boolean {
        // Returns false before prepareLocalPreview or connect has created a room, and after
        // disconnect has cleared it.
        val r = room ?: return false
        r.initVideoRenderer(renderer)
        return true
    }

    /**
     * 连接到 LiveKit 房间。
     *
     * @param url LiveKit 服务地址
     * @param token LiveKit 的 token
     * @param isVideo 本次通话是否是视频通话；视频通话时会发布本地摄像头。
     */
    @SuppressLint("MissingPermission")
    fun connect(url: String, token: String, isVideo: Boolean) {
        // Stored before launching, so callers can read the call type even while the join is still
        // pending.
        this.isVideo = isVideo
        scope.launch {
            try {
                // 如果还没有 room（prepareLocalPreview 未创建），这里补建一个
                val r = room ?: createRoom().also { room = it }
                // Suspends until the join finishes. A thrown failure goes to the catch below and
                // is reported through onConnectFailed.
                r.connect(url, token, connectOptions())
                // 入会后开启麦克风
                r.localParticipant.setMicrophoneEnabled(true)
                if (isVideo) {
                    // 有预览 track 就直接发布它，否则让 LiveKit 自己开摄像头
                    val preview = previewVideoTrack
                    if (preview != null) {
                        // Publishing the running preview track avoids opening the camera a second
                        // time. setCameraEnabled would instead create a new track with the room's
                        // capture defaults.
                        r.localParticipant.publishVideoTrack(
                            preview,
                            VideoTrackPublishOptions(VideoPreset169.H720.encoding)
                        )
                    } else {
                        r.localParticipant.setCameraEnabled(true)
                    }
                }

                // 订阅房间事件流
                scope.launch {
                    // Launched as a separate child of scope, so it keeps collecting after this
                    // coroutine ends and stops only when disconnect cancels scope. It starts after
                    // the join and publish, so participants already present are picked up by the
                    // loop below.
                    r.events.collect { event ->
                        when (event) {
                            is RoomEvent.ParticipantConnected -> {
                                // 通知加入，并补上他当前已有的视频 track
                                listener?.onParticipantJoined(event.participant.identity ?: "")
                                // A newly joined participant often has no subscribed track yet;
                                // those arrive later through TrackSubscribed.
                                attachExistingParticipantTracks(event.participant)
                            }
                            is RoomEvent.ParticipantDisconnected -> {
                                // Mapping a null identity to an empty string makes all such
                                // participants share one cache slot.
                                val identity = event.participant.identity ?: ""
                                remoteVideoTracks.remove(identity)
                                // onRemoteVideoRemoved is sent before onParticipantLeft, even for
                                // a participant that had no video.
                                listener?.onRemoteVideoRemoved(identity)
                                listener?.onParticipantLeft(identity)
                            }
                            is RoomEvent.TrackSubscribed -> {
                                val track = event.track
                                if (track is RemoteVideoTrack) {
                                    val identity = event.participant.identity ?: ""
                                    // The cache holds one track per identity, so a second video
                                    // track from the same participant replaces the first.
                                    remoteVideoTracks[identity] = track
                                    listener?.onRemoteVideoAdded(identity, track)
                                }
                            }
                            is RoomEvent.TrackUnsubscribed -> {
                                val track = event.track
                                if (track is RemoteVideoTrack) {
                                    val identity = event.participant.identity ?: ""
                                    remoteVideoTracks.remove(identity)
                                    listener?.onRemoteVideoRemoved(identity)
                                }
                            }
                            is RoomEvent.Disconnected -> {
                                listener?.onDisconnected()
                            }
                            is RoomEvent.FailedToConnect -> {
                                listener?.onConnectFailed(event.error)
                            }
                            else -> {
                                // 其它事件不需要处理
                            }
                        }
                    }
                }
                // 补上连接时已经在房间里的参与者及其视频 track
                for (participant in r.remoteParticipants.values) {
                    // These participants were already in the room when connect ran, so the room
                    // sends no join event for them.
                    attachExistingParticipant(participant)
                }
                // Keeps onConnected from being reported if disconnect ran during the join.
                if (!isReleased) {
                    listener?.onConnected()
                }
            } catch (e: Exception) {
                // Cancellation comes from disconnect cancelling scope, so it ends quietly without
                // onConnectFailed.
                if (e is CancellationException) return@launch
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
                // Listeners can also get onConnectFailed from the FailedToConnect event, so both
                // paths use the same callback.
                listener?.onConnectFailed(e)
            }
        }
    }

    /**
     * 退出房间并释放所有资源：
     *   1. 停本地视频 track（预览 + 已发布的摄像头 track）
     *   2. 断开 Room 并取消 controller 自己的协程
     *   3. 在 cleanupScope 里等旧协程结束后 release Room
     */
    fun disconnect() {
        // 标记释放态，让正在途中的 connect/prepareLocalPreview 协程不再继续处理。
        isReleased = true
        // Read once; every later step uses this local copy, even after the field is cleared.
        val r = room
        // 先把需要清理的 track 收齐（去重），再把 room 置空，
        // 防止后续协程还拿到旧引用继续操作。
        val tracksToStop = LinkedHashSet<LocalVideoTrack>()
        // The set removes duplicates when the preview track is the same object as the published
        // camera track, so each track is stopped only once.
        previewVideoTrack?.let { tracksToStop.add(it) }
        val tag = StringDecoder._se_v1("").intern()
        previewVideoTrack = null
        previewBuilding = false
        lastPreviewError = null
        try {
            // The lookup is inside try, so a failure here does not skip stopping the tracks or
            // disconnecting.
            val localCameraTrack = r
                ?.localParticipant
                ?.getTrackPublication(Track.Source.CAMERA)
                ?.track
            if (localCameraTrack is LocalVideoTrack) tracksToStop.add(localCameraTrack)
        } catch (e: Exception) {
            Log.e(tag, StringDecoder._se_v1("").intern(), e)
        }
        // Cleared before the tracks are stopped, so other methods that read room find nothing to
        // act on.
        room = null
        remoteVideoTracks.clear()

        // 同步 stop track
        for (track in tracksToStop) {
            // Each stop has its own try, so one failure does not leave the remaining tracks
            // running.
            try { track.stop() } catch (e: Exception) {
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            }
        }

        if (r != null) {
            try { r.disconnect() } catch (e: Exception) {
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            }
            // 记下 scope 的 Job 后取消 scope，由 cleanupScope 等它结束再 release。
            val pendingJobs = scope.coroutineContext[Job]
            scope.cancel()

            // A separate scope is needed because scope has just been cancelled, and a launch on it
            // would never run.
            cleanupScope.launch {
                try {
                    // Release waits until the coroutines that may still touch this Room have
                    // finished.
                    pendingJobs?.join()
                } catch (e: Exception) {
                    // join 失败也要继续 release，否则 Room 会泄漏。
                }
                try {
                    r.release()
                } catch (e: Exception) {
                    Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
                }
                // 让 cleanupScope 也结束
                cleanupScope.cancel()
            }
        } else {
            // 没有 Room，直接把 controller 自己的协程收掉
            scope.cancel()
        }
    }

    /** 拿到本地用于渲染的 track：预览 track 优先，没有时退回已发布的摄像头 track。*/
    fun localVideoTrack(): LocalVideoTrack? =
        previewVideoTrack
            ?: room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack

    /** 开/关本地摄像头，在协程里执行 setCameraEnabled，不阻塞调用方。*/
    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            try {
                // With no room this is a no-op; the elvis return only ends the coroutine.
                room?.localParticipant?.setCameraEnabled(enabled) ?: return@launch
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    /** 切换前后摄像头。*/
    fun switchCamera() {
        try {
            // Unlike the toggles, this runs at once on the caller's thread. It acts on the preview
            // track when there is one, otherwise on the published camera track.
            localVideoTrack()?.switchCamera()
        } catch (e: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
        }
    }

    /** 静音/取消静音麦克风。*/
    fun setMuted(muted: Boolean) {
        scope.launch {
            try {
                // Inverted: setMuted(true) turns the microphone off.
                room?.localParticipant?.setMicrophoneEnabled(!muted) ?: return@launch
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    /** 通知远端参与者已加入，并补上他现有的视频 track。 */
    private fun attachExistingParticipant(participant: RemoteParticipant) {
        // Used only for participants found at connect time; later joins go through the event
        // handler instead.
        val identity = participant.identity ?: ""
        listener?.onParticipantJoined(identity)
        attachExistingParticipantTracks(participant)
    }

    /** 找到 [participant] 第一个远端视频 track，记下并通知 listener。 */
    private fun attachExistingParticipantTracks(participant: RemoteParticipant) {
        val identity = participant.identity ?: ""
        // Only the first remote video track is cached and reported; break stops the loop, so each
        // identity maps to at most one track.
        for ((_, track) in participant.videoTrackPublications) {
            if (track is RemoteVideoTrack) {
                remoteVideoTracks[identity] = track
                listener?.onRemoteVideoAdded(identity, track)
                break
            }
        }
    }

    /** 创建 Room 实例；prepareLocalPreview 和 connect 都可能需要。 */
    private fun createRoom(): Room {
        // 本地采集 720p，发布编码同样用 720p，并开启 simulcast。
        val captureDefaults = LocalVideoTrackOptions(VideoPreset169.H720.capture)
        val publishDefaults = VideoTrackPublishDefaults(
            VideoPreset169.H720.encoding,
            true,
        )
        // LiveKit.create builds the room without connecting. These capture and publish defaults
        // also apply when connect falls back to setCameraEnabled.
        return LiveKit.create(
            appContext,
            RoomOptions(
                true,
                captureDefaults,
                publishDefaults,
            ),
        )
    }

    /** LiveKit 连接选项：协议版本 v12。 */
    private fun connectOptions(): ConnectOptions = ConnectOptions(ProtocolVersion.v12)

    /** 远端参与者视频 Track 缓存：identity -> track。*/
    private val remoteVideoTracks = mutableMapOf<String, RemoteVideoTrack>()
}
