/*
 * Runs the screen for a one-to-one voice or video call on top of the RtcSignalManager singleton.
 * It registers itself as that manager's CallListener and answers each callback (accepted, room
 * connected, remote joined or left, remote video, ended) by updating views inside runOnUiThread.
 * Every timer runs on one main-looper Handler and is removed in onDestroy: call duration, calling
 * dots, local preview retry and preview watchdog. The local preview is drawn through a
 * FirstFrameWatchdogSink, and three seconds later a watchdog checks it for frames, then restarts
 * capture or rebuilds the preview once while dialing. finishCall sets finishedByCall, which later
 * callbacks and runnables check so they stop touching the UI.
 */
package com.chat.uikit.rtc

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import apkmanager.stringen.v1.StringDecoder
import com.chat.base.glide.GlideUtils
import com.chat.base.utils.DialogUtils
import com.chat.uikit.user.service.UserModel
import d3.StringIds
import app.ui.binding.CallViewBinding
import io.livekit.android.room.track.VideoTrack
import ui.ViewUtils
import java.util.Locale

class CallActivity : AppCompatActivity(), RtcSignalManager.CallListener {

    private lateinit var binding: CallViewBinding
    private lateinit var audioManager: AudioManager
    /**
     * Set after controllerInitVideoRenderer succeeds for the local view, so that renderer is
     * initialised at most once per activity instance.
     */
    private var localRendererInitialized = false
    private var remoteRendererInitialized = false
    /**
     * The local track that currently feeds previewWatchdog. attachLocalPreview compares it by
     * identity to skip reattaching the same track, and null means no preview is attached.
     */
    private var localTrackAttached: VideoTrack? = null
    /**
     * Kept so a replacement remote track, or its loss, can first detach the remote renderer from
     * the previous track.
     */
    private var remoteTrack: VideoTrack? = null
    private var isMuted = false
    private var isCameraOff = false
    private var isVideoCall = false
    /**
     * Whole seconds since durationRunnable first ran, incremented once per tick.
     */
    private var secondsInCall = 0
    /**
     * Set by finishCall before finish(). Most callbacks and all three preview and duration
     * runnables return early once it is true, so events that arrive after a hangup leave the UI
     * alone.
     */
    private var finishedByCall = false
    /**
     * Counts preview retry ticks. The retry gives up after 60 ticks of 500 ms, about 30 seconds.
     */
    private var localPreviewRetryAttempts = 0
    /**
     * Set in onRoomConnected. It decides which camera-switch button shows and whether a permission
     * grant should still prepare a dialing preview.
     */
    private var roomConnected = false
    /**
     * Once the remote side has joined, onAccepted and onRoomConnected stop overwriting
     * durationText with their own status.
     */
    private var remoteJoinedSeen = false
    /**
     * Limits the watchdog to one preview rebuild while dialing. A second stall shows the
     * unavailable status instead. startLocalPreviewRetry clears it unless called with false.
     */
    private var previewWatchdogRebuilt = false
    /**
     * Checked by dotsRunnable on each tick, so a tick that is already queued stops itself once the
     * dots are turned off.
     */
    private var callingDotsActive = false
    private var previewWatchdog: FirstFrameWatchdogSink? = null
    private var isSpeakerOn = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms until the activity is finishing or destroyed. It receives
     * minutes and remaining seconds, e.g. 125 seconds gives 2 and 5.
     */
    private val durationRunnable = object : Runnable {
        override fun run() {
            if (isDestroyed || isFinishing) {
                return
            }
            secondsInCall += 1
            binding.timeText.text =
                String.format(
                    Locale.getDefault(),
                    StringDecoder._se_v1("").intern(),
                    secondsInCall / 60,
                    secondsInCall % 60
                )
            mainHandler.postDelayed(this, 1000L)
        }
    }

    /**
     * Polls for the local preview only while the manager is DIALING and no track is attached. In
     * any other state it returns without reposting, which ends the loop.
     */
    private val localPreviewRetryRunnable = object : Runnable {
        override fun run() {
            if (finishedByCall || isFinishing || isDestroyed) {
                return
            }

            if (RtcSignalManager.getInstance().state == RtcSignalManager.State.DIALING && localTrackAttached == null) {
                // When attaching fails and the manager has no local track yet, it asks the manager
                // to prepare one. When a track exists but attaching failed, the next tick simply
                // tries again.
                if (!attachLocalPreview() && RtcSignalManager.getInstance().localVideoTrack() == null) {
                    RtcSignalManager.getInstance().prepareLocalPreview()
                }
                localPreviewRetryAttempts += 1

                if (localTrackAttached == null && localPreviewRetryAttempts < 60) {
                    mainHandler.postDelayed(this, 500L)
                } else if (localTrackAttached == null) {
                    Log.e(
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern() + RtcSignalManager.getInstance().lastPreviewError()
                    )
                }
            }
        }
    }

    /**
     * Runs 3000 ms after a preview attach and has three outcomes. Frames arrived: hide the status.
     * Stalled outside dialing: restart capture. Stalled while dialing: rebuild the preview once,
     * or show the unavailable status on the second stall.
     */
    private val previewWatchdogRunnable = object : Runnable {
        override fun run() {
            if (finishedByCall || isFinishing || isDestroyed) {
                return
            }
            val manager = RtcSignalManager.getInstance()
            val isDialing = manager.state == RtcSignalManager.State.DIALING
            // A null sink means the preview was detached (rebuild or destroy) after this check was
            // scheduled, so there is nothing to inspect.
            val sink = previewWatchdog ?: return
            // hasLiveFrames is read from the sink that attachLocalPreview added to the track, so
            // it reflects frames that actually reached the local renderer.
            if (sink.hasLiveFrames) {
                Log.i(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + sink.totalFrames
                )
                RtcDiagLogger.log(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + sink.totalFrames +
                        StringDecoder._se_v1("").intern() + sink.lastFrameAtMillis
                )
                hidePreviewUnavailable()
                return
            }
            // Outside of dialing a stalled preview only needs the capture restarted.
            if (!isDialing) {
                Log.w(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + sink.totalFrames +
                        StringDecoder._se_v1("").intern() + sink.lastFrameAtMillis
                )
                RtcDiagLogger.log(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + sink.totalFrames +
                        StringDecoder._se_v1("").intern() + sink.lastFrameAtMillis
                )
                // The attached track and sink are kept. Only the manager's capture is restarted,
                // and no further check is scheduled here.
                manager.restartLocalCapture()
                return
            }
            // Reached only on a stall after the one allowed rebuild. The status text is shown, and
            // no rebuild or retry follows.
            if (previewWatchdogRebuilt) {
                Log.e(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + manager.lastPreviewError() +
                        StringDecoder._se_v1("").intern() + sink.totalFrames
                )
                showPreviewUnavailable()
                return
            }
            // First stall while dialing: rebuild the local preview once.
            previewWatchdogRebuilt = true
            Log.w(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + manager.lastPreviewError() +
                    StringDecoder._se_v1("").intern() + sink.totalFrames
            )
            RtcDiagLogger.log(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + sink.totalFrames +
                    StringDecoder._se_v1("").intern() + manager.lastPreviewError()
            )
            // Detaches the old sink before dropping both references, so the replaced track no
            // longer draws into the local renderer. Failures here are ignored.
            try {
                localTrackAttached?.removeRenderer(sink)
            } catch (_: Exception) {
            }
            localTrackAttached = null
            previewWatchdog = null
            manager.rebuildLocalPreview()
            startLocalPreviewRetry(false)
        }
    }
    /**
     * Holds every animator started by startCallingAnimation so stopCallingAnimation can cancel
     * them all.
     */
    private val callingAnimators = mutableListOf<Animator>()
    /**
     * Starts at 2 so the first tick wraps to 0 and shows one repetition. After that it cycles
     * 0→1→2, giving one, two, then three repetitions.
     */
    private var dotsStep = 2
    private val dotsRunnable = object : Runnable {
        override fun run() {
            if (!callingDotsActive) return
            dotsStep = (dotsStep + 1) % 3
            binding.durationText.text =
                StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern().repeat(dotsStep + 1)
            mainHandler.postDelayed(this, 450L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CallViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        audioManager = getSystemService(StringDecoder._se_v1("").intern()) as AudioManager

        val manager = RtcSignalManager.getInstance()
        val direction = intent.getIntExtra(StringDecoder._se_v1("").intern(), 0)

        // Takes the peer id from the intent extra, or from manager.peerUid. If both are null, the
        // activity finishes and returns before any listener or view is set up.
        val peer = intent.getStringExtra(StringDecoder._se_v1("").intern()) ?: manager.peerUid ?: run {
            finish()
            return
        }
        // Reads the call type from the intent, defaulting to manager.callType. A value of 1 makes
        // this a video call.
        isVideoCall = intent.getIntExtra(
            StringDecoder._se_v1("").intern(),
            manager.callType
        ) == 1

        // The listener is registered after the binding is inflated, because every callback writes
        // to binding.
        manager.setListener(this)
        if (direction == 1) {
            manager.cancelIncomingCallNotification()
        }

        binding.nameText.text = peer
        // The peer id is shown first. It is replaced by the looked-up name only when a non-empty
        // name comes back, and the update is applied through runOnUiThread.
        UserModel.getInstance().getUserInfo(peer, "") { _, _, userInfo ->
            runOnUiThread {
                if (!userInfo?.name.isNullOrEmpty()) {
                    binding.nameText.text = userInfo?.name
                }
            }
        }
        binding.avatarView.setSize(96f)
        GlideUtils.getInstance().showAvatarImg(this, peer, 1.toByte(), "", binding.avatarView.imageView)

        // Voice calls hide every video view and the camera controls.
        if (!isVideoCall) {
            binding.remoteRenderer.visibility = View.GONE
            binding.localRenderer.visibility = View.GONE
            binding.switchButton.visibility = View.GONE
            binding.moreButton.visibility = View.GONE
            binding.cameraButton.visibility = View.GONE
        } else {
            // In video calls the local renderer stays hidden until attachLocalPreview shows it.
            // Only direction 0 starts the preview and its retry loop here.
            binding.localRenderer.visibility = View.GONE
            if (direction == 0) {
                attachLocalPreview()
                startLocalPreviewRetry()
            }
            // The speaker toggle is shown only in voice calls.
            binding.speakerButton.visibility = View.GONE
            binding.cameraButton.visibility = View.VISIBLE
        }

        // Direction 1 shows the answer and reject controls. Any other value shows the info layout.
        if (direction == 1) {
            binding.durationText.text =
                if (isVideoCall) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            binding.layoutControls.visibility = View.VISIBLE
            binding.layoutInfo.visibility = View.GONE
        } else {
            binding.durationText.text = StringDecoder._se_v1("").intern()
            binding.layoutControls.visibility = View.GONE
            binding.layoutInfo.visibility = View.VISIBLE
        }

        // Accepting switches back to the info layout before asking the manager to accept, so the
        // answer controls disappear at once.
        binding.callButton.setOnClickListener {
            binding.layoutControls.visibility = View.GONE
            binding.layoutInfo.visibility = View.VISIBLE
            binding.durationText.text = StringDecoder._se_v1("").intern()
            manager.acceptIncoming()
        }
        // Rejecting and hanging up both notify the manager first, then close through finishCall.
        binding.flipButton.setOnClickListener {
            manager.rejectIncoming()
            finishCall()
        }
        binding.hangupButton.setOnClickListener {
            manager.hangup()
            finishCall()
        }

        binding.muteButton.setOnClickListener {
            isMuted = !isMuted
            manager.setMuted(isMuted)
            binding.muteButton.text =
                if (isMuted) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            setToggleActive(binding.muteButton, isMuted)
        }

        // Turning the camera off hides the local renderer and the unavailable status. Turning it
        // back on shows the renderer only when a track is attached.
        binding.cameraButton.setOnClickListener {
            isCameraOff = !isCameraOff
            manager.setCameraEnabled(!isCameraOff)
            binding.cameraButton.text =
                if (isCameraOff) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            setToggleActive(binding.cameraButton, isCameraOff)
            binding.localRenderer.visibility = if (isCameraOff || localTrackAttached == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (isCameraOff) {
                hidePreviewUnavailable()
            }
        }

        // Both buttons switch the camera. updateSwitchCameraPosition shows moreButton before the
        // room connects and switchButton after.
        binding.moreButton.setOnClickListener {
            manager.switchCamera()
        }
        binding.switchButton.setOnClickListener {
            manager.switchCamera()
        }

        // The speaker state is flipped on AudioManager directly, with no call to the manager.
        binding.speakerButton.setOnClickListener {
            isSpeakerOn = !isSpeakerOn
            audioManager.isSpeakerphoneOn = isSpeakerOn
            binding.speakerButton.text =
                if (isSpeakerOn) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            setToggleActive(binding.speakerButton, isSpeakerOn)
        }
        binding.shareButton.setOnClickListener {
            RtcDiagLogger.shareLastLog(this)
        }

        // Only missing permissions are requested. A grant can start the dialing preview from
        // onRequestPermissionsResult.
        ensurePermissions(isVideoCall)
        // The outgoing flag decides whether the dots animation runs alongside the rings.
        startCallingAnimation(outgoing = direction == 0)
    }

    /**
     * Stops only the dots. The ring and avatar animations keep running until onRoomConnected or
     * remote video stops them.
     */
    override fun onAccepted() {
        runOnUiThread {
            callingDotsActive = false
            mainHandler.removeCallbacks(dotsRunnable)
            binding.layoutControls.visibility = View.GONE
            binding.layoutInfo.visibility = View.VISIBLE
            RtcDiagLogger.log(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + remoteJoinedSeen +
                    StringDecoder._se_v1("").intern() + System.currentTimeMillis()
            )
            if (!remoteJoinedSeen) {
                binding.durationText.text = StringDecoder._se_v1("").intern()
            }
        }
    }

    override fun onRoomConnected() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) {
                return@runOnUiThread
            }
            roomConnected = true
            // The calling overlay is hidden only for video calls. Voice calls keep the avatar
            // layout and just stop the animations.
            stopCallingAnimation(hideOverlay = isVideoCall)
            if (!remoteJoinedSeen) {
                binding.durationText.text = StringDecoder._se_v1("").intern()
            }
            RtcDiagLogger.log(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + remoteJoinedSeen +
                    StringDecoder._se_v1("").intern() + System.currentTimeMillis()
            )
            // Sets communication mode and takes the speaker state from an intent extra that
            // defaults to off. Any exception is swallowed, so an audio failure does not stop the
            // rest of the connect handling.
            try {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                isSpeakerOn = intent.getIntExtra(StringDecoder._se_v1("").intern(), 0) == 1
                audioManager.isSpeakerphoneOn = isSpeakerOn
                binding.speakerButton.text =
                    if (isSpeakerOn) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
                setToggleActive(binding.speakerButton, isSpeakerOn)
            } catch (_: Exception) {
            }
            updateSwitchCameraPosition()
            // When this intent extra is 1, the preview is attached now. If the unavailable status
            // is still showing, another watchdog check is posted three seconds later.
            if (intent.getIntExtra(StringDecoder._se_v1("").intern(), 0) == 1) {
                attachLocalPreview()
                if (binding.statusText.visibility == View.VISIBLE) {
                    mainHandler.postDelayed(previewWatchdogRunnable, 3000L)
                }
            }
        }
    }

    override fun onRoomFailed() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) {
                return@runOnUiThread
            }
            Toast.makeText(this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show()
            finishCall()
        }
    }

    /**
     * durationRunnable is posted only when timeText is not yet visible, so a repeated join event
     * does not start a second ticking loop.
     */
    override fun onRemoteJoined() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) {
                return@runOnUiThread
            }
            remoteJoinedSeen = true
            binding.durationText.text = StringDecoder._se_v1("").intern()
            RtcDiagLogger.log(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + System.currentTimeMillis()
            )
            if (binding.timeText.visibility != View.VISIBLE) {
                binding.timeText.visibility = View.VISIBLE
                mainHandler.post(durationRunnable)
            }
        }
    }

    /**
     * The activity stays open when the remote side leaves. Only the status text changes.
     */
    override fun onRemoteLeft() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) {
                return@runOnUiThread
            }
            binding.durationText.text = StringDecoder._se_v1("").intern()
        }
    }

    /**
     * Detaches the renderer from any previous remote track before taking the new one. If renderer
     * initialisation fails, it returns before adding the renderer and leaves
     * remoteRendererInitialized false, so the next track tries again.
     */
    override fun onRemoteVideo(track: VideoTrack) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) {
                return@runOnUiThread
            }
            try {
                remoteTrack?.removeRenderer(binding.remoteRenderer)
            } catch (_: Exception) {
            }
            remoteTrack = track

            if (!remoteRendererInitialized) {
                val ok = RtcSignalManager.getInstance().controllerInitVideoRenderer(binding.remoteRenderer)
                if (!ok) return@runOnUiThread
                remoteRendererInitialized = true
            }

            try {
                track.addRenderer(binding.remoteRenderer)
            } catch (e: Exception) {
                return@runOnUiThread
            }
            binding.remoteRenderer.visibility = View.VISIBLE
            // For video calls, the first rendered remote frame path also hides the calling
            // overlay.
            if (isVideoCall) {
                stopCallingAnimation(hideOverlay = true)
            }
            if (remoteJoinedSeen) {
                binding.durationText.text = StringDecoder._se_v1("").intern()
            }
            RtcDiagLogger.log(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + track +
                    StringDecoder._se_v1("").intern() + System.currentTimeMillis()
            )
            updateSwitchCameraPosition()
        }
    }

    /**
     * Only detaches the renderer and forgets the track. The renderer view keeps its visibility.
     */
    override fun onRemoteVideoGone() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) {
                return@runOnUiThread
            }
            RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
            try {
                remoteTrack?.removeRenderer(binding.remoteRenderer)
            } catch (_: Exception) {
            }
            remoteTrack = null
        }
    }

    /**
     * The failure reason is shown in durationText as well as logged.
     */
    override fun onRemoteVideoFailed(reason: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) {
                return@runOnUiThread
            }
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + reason)
            RtcDiagLogger.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + reason)
            binding.durationText.text = reason
        }
    }

    /**
     * Ignores finishedByCall, but after finishCall the isFinishing check already makes it return.
     * Video calls share the last diagnostic log before closing.
     */
    override fun onEnded(reason: String?) {
        runOnUiThread {
            if (isDestroyed || isFinishing) {
                return@runOnUiThread
            }
            if (!reason.isNullOrEmpty()) {
                Toast.makeText(this, reason, Toast.LENGTH_SHORT).show()
            }
            if (isVideoCall) {
                RtcDiagLogger.shareLastLog(this)
            }
            finishCall()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If any requested permission was denied, either dialog choice hangs up and finishes.
        // Index 1 first starts an activity from an intent whose URI ends with packageName.
        if (requestCode == REQ_PERMISSIONS && grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            DialogUtils.getInstance().showDialog(this, getString(StringIds.warm_prompt), StringDecoder._se_v1("").intern(), false, getString(StringIds.cancel), getString(StringIds.setting), 0, ViewUtils.dialogColor) { index: Int ->
                if (index == 1) {
                    startActivity(Intent(StringDecoder._se_v1("").intern(), Uri.parse(StringDecoder._se_v1("").intern() + packageName)))
                }
                RtcSignalManager.getInstance().hangup()
                finishCall()
            }
            return
        }

        // With everything granted, the preview is prepared only for video calls that are still
        // dialing and not yet connected, and the retry loop restarts.
        if (requestCode == REQ_PERMISSIONS && isVideoCall && !roomConnected && RtcSignalManager.getInstance().state == RtcSignalManager.State.DIALING) {
            RtcSignalManager.getInstance().prepareLocalPreview()
            attachLocalPreview()
            startLocalPreviewRetry()
        }
    }

    /**
     * The first permission is always requested. The second is added only for video. If nothing is
     * missing, no request is made and onRequestPermissionsResult is never called.
     */
    private fun ensurePermissions(isVideo: Boolean) {
        val needed = mutableListOf(StringDecoder._se_v1("").intern())
        if (isVideo) {
            needed.add(StringDecoder._se_v1("").intern())
        }

        val missing = ArrayList<String>()
        for (perm in needed) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm)
            }
        }

        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), REQ_PERMISSIONS)
        }
    }

    /**
     * Runs finish() at most once. finishedByCall, set here, is the flag the callbacks check.
     */
    private fun finishCall() {
        if (finishedByCall) {
            return
        }
        finishedByCall = true
        finish()
    }

    /**
     * Picture-in-picture hides the controls. layoutControls comes back only while the manager is
     * RINGING, and switchButton only after the room connects.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val visibility = if (isInPictureInPictureMode) View.GONE else View.VISIBLE
        binding.layoutInfo.visibility = visibility
        binding.cameraButton.visibility = if (isVideoCall) visibility else View.GONE
        binding.switchButton.visibility = if (isVideoCall && roomConnected) visibility else View.GONE
        binding.layoutControls.visibility =
            if (RtcSignalManager.getInstance().state == RtcSignalManager.State.RINGING) visibility else View.GONE
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterCallPip()
    }

    /**
     * An idle manager gets normal back handling. Otherwise back tries picture-in-picture, and only
     * when that fails does it hang up and finish.
     */
    override fun onBackPressed() {
        if (RtcSignalManager.getInstance().state == RtcSignalManager.State.IDLE) {
            super.onBackPressed()
            return
        }
        if (enterCallPip()) {
            return
        }
        RtcSignalManager.getInstance().hangup()
        finishCall()
    }

    /**
     * Returns true when already in picture-in-picture or when entry succeeds. Returns false below
     * API 26, outside DIALING and IN_CALL, or when entry throws. Video uses a 9:16 aspect ratio
     * and voice the platform default.
     */
    private fun enterCallPip(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val state = RtcSignalManager.getInstance().state
        if (state != RtcSignalManager.State.DIALING && state != RtcSignalManager.State.IN_CALL) return false
        if (isInPictureInPictureMode) return true

        val builder = PictureInPictureParams.Builder()

        if (isVideoCall) {
            builder.setAspectRatio(Rational(9, 16))
        }

        return try {
            enterPictureInPictureMode(builder.build())
        } catch (error: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), error)
            false
        }
    }

    override fun onDestroy() {
        // Hangs up only when the activity is really finishing, so a recreation such as a
        // configuration change leaves the call running.
        if (isFinishing && RtcSignalManager.getInstance().state != RtcSignalManager.State.IDLE) {
            RtcSignalManager.getInstance().hangup()
        }
        // The listener is cleared first so no callback runs against views that are being torn
        // down.
        RtcSignalManager.getInstance().setListener(null)
        stopCallingAnimation(hideOverlay = false)
        mainHandler.removeCallbacks(durationRunnable)
        mainHandler.removeCallbacks(localPreviewRetryRunnable)
        mainHandler.removeCallbacks(previewWatchdogRunnable)
        val localSink = previewWatchdog
        try {
            if (localTrackAttached != null && localSink != null) {
                localTrackAttached?.removeRenderer(localSink)
            }
        } catch (_: Exception) {
        }
        previewWatchdog = null
        // Also drops dotsRunnable and any other pending posts on this handler.
        mainHandler.removeCallbacksAndMessages(null)

        try {
            remoteTrack?.removeRenderer(binding.remoteRenderer)
            // Also removes the sink from the manager's current local track, which may be a
            // different object from localTrackAttached.
            RtcSignalManager.getInstance().localVideoTrack()?.let { localSink?.let { sink -> it.removeRenderer(sink) } }
        } catch (_: Exception) {
        }

        try {
            binding.remoteRenderer.release()
            binding.localRenderer.release()
        } catch (_: Exception) {
        }

        // The audio mode and speaker are reset only when finishing, matching the hangup condition
        // above.
        if (isFinishing) {
            try {
                audioManager.mode = AudioManager.MODE_NORMAL
                audioManager.isSpeakerphoneOn = false
            } catch (_: Exception) {
            }
        }
        super.onDestroy()
    }

    /**
     * Returns true once a track is attached, whether new or the same one. Returns false for voice
     * calls, when there is no local track yet, when renderer initialisation fails, or on any
     * exception.
     */
    private fun attachLocalPreview(): Boolean {
        if (!isVideoCall) {
            return false
        }
        return try {
            val track = RtcSignalManager.getInstance().localVideoTrack() ?: return false
            // For the same track it only restores visibility when the camera is on. No new sink is
            // made and no watchdog is restarted.
            if (localTrackAttached === track) {
                if (binding.localRenderer.visibility != View.VISIBLE && !isCameraOff) {
                    binding.localRenderer.visibility = View.VISIBLE
                }
                return true
            }

            try {
                localTrackAttached?.let { old -> previewWatchdog?.let { sink -> old.removeRenderer(sink) } }
            } catch (_: Exception) {
            }

            // The local renderer is initialised once and mirrored. A failed initialisation leaves
            // the flag false so a later attach retries.
            if (!localRendererInitialized) {
                val ok = RtcSignalManager.getInstance().controllerInitVideoRenderer(binding.localRenderer)
                if (!ok) return false
                binding.localRenderer.setMirror(true)
                localRendererInitialized = true
            }

            // Each attach wraps the renderer in a fresh sink, so the watchdog counts frames only
            // from this track.
            val sink = FirstFrameWatchdogSink(binding.localRenderer)
            track.addRenderer(sink)
            previewWatchdog = sink
            localTrackAttached = track
            hidePreviewUnavailable()
            if (!isCameraOff) {
                binding.localRenderer.visibility = View.VISIBLE
            }
            Log.i(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + track +
                    StringDecoder._se_v1("").intern() + localPreviewRetryAttempts
            )
            startPreviewWatchdog()
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Resets the attempt count and removes any pending tick before posting one, so only one retry
     * loop runs at a time.
     */
    private fun startLocalPreviewRetry(resetWatchdogRebuilt: Boolean = true) {
        localPreviewRetryAttempts = 0
        if (resetWatchdogRebuilt) {
            previewWatchdogRebuilt = false
        }
        mainHandler.removeCallbacks(localPreviewRetryRunnable)
        mainHandler.post(localPreviewRetryRunnable)
    }

    /**
     * Removes any pending check first, so only the most recent attach is judged, 3000 ms later.
     */
    private fun startPreviewWatchdog() {
        mainHandler.removeCallbacks(previewWatchdogRunnable)
        mainHandler.postDelayed(previewWatchdogRunnable, 3000L)
    }

    /**
     * Does nothing while the camera is off, so turning the camera off cannot leave a stale
     * unavailable status on screen.
     */
    private fun showPreviewUnavailable() {
        if (isCameraOff) {
            return
        }
        binding.statusText.visibility = View.VISIBLE
    }

    private fun hidePreviewUnavailable() {
        binding.statusText.visibility = View.GONE
    }

    /**
     * Stops any running animation first, so repeated calls do not stack animators. The three rings
     * share a 2100 ms cycle with start delays 0, 700 and 1400 ms, which spaces them a third of a
     * cycle apart. Each grows from 1 to 1.9 while fading from 0.55 to 0.
     */
    private fun startCallingAnimation(outgoing: Boolean) {
        stopCallingAnimation(hideOverlay = false)
        binding.layoutBottom.visibility = View.VISIBLE

        val rings = listOf(binding.viewA, binding.viewB, binding.viewC)
        rings.forEachIndexed { index, view ->
            view.visibility = View.VISIBLE
            val duration = 2100L
            val startDelay = 700L * index
            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.9f).apply {
                this.duration = duration
                this.startDelay = startDelay
                repeatCount = ObjectAnimator.INFINITE
            }
            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.9f).apply {
                this.duration = duration
                this.startDelay = startDelay
                repeatCount = ObjectAnimator.INFINITE
            }
            val fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0.55f, 0f).apply {
                this.duration = duration
                this.startDelay = startDelay
                repeatCount = ObjectAnimator.INFINITE
            }
            callingAnimators.add(scaleX)
            callingAnimators.add(scaleY)
            callingAnimators.add(fade)
            scaleX.start()
            scaleY.start()
            fade.start()
        }

        // The avatar pulses between scale 1 and 1.06, reversing every 1400 ms.
        val bob = ObjectAnimator.ofFloat(binding.avatarView, View.SCALE_X, 1f, 1.06f).apply {
            duration = 1400L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        val bobY = ObjectAnimator.ofFloat(binding.avatarView, View.SCALE_Y, 1f, 1.06f).apply {
            duration = 1400L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        callingAnimators.add(bob)
        callingAnimators.add(bobY)
        bob.start()
        bobY.start()

        // Dots run only for outgoing calls, and the first tick comes after 450 ms.
        if (outgoing) {
            callingDotsActive = true
            dotsStep = 2
            mainHandler.postDelayed(dotsRunnable, 450L)
        }
    }

    /**
     * Resets ring and avatar scale and alpha so the next start begins from rest. The overlay is
     * hidden only when hideOverlay is true.
     */
    private fun stopCallingAnimation(hideOverlay: Boolean) {
        callingDotsActive = false
        mainHandler.removeCallbacks(dotsRunnable)
        callingAnimators.forEach { it.cancel() }
        callingAnimators.clear()
        listOf(binding.viewA, binding.viewB, binding.viewC).forEach {
            it.visibility = View.GONE
            it.scaleX = 1f
            it.scaleY = 1f
            it.alpha = 0f
        }
        binding.avatarView.scaleX = 1f
        binding.avatarView.scaleY = 1f
        if (hideOverlay) {
            binding.layoutBottom.visibility = View.GONE
        }
    }

    private fun updateSwitchCameraPosition() {
        if (!isVideoCall) {
            return
        }
        binding.moreButton.visibility = if (roomConnected) View.GONE else View.VISIBLE
        binding.switchButton.visibility = if (roomConnected) View.VISIBLE else View.GONE
    }

    /**
     * The active state sets isSelected and tints the drawables black. The inactive state tints
     * them white.
     */
    private fun setToggleActive(button: Button, active: Boolean) {
        button.isSelected = active
        button.compoundDrawableTintList =
            ColorStateList.valueOf(if (active) Color.BLACK else Color.WHITE)
    }

    companion object {
        /**
         * The request code that onRequestPermissionsResult matches before acting on the result.
         */
        private const val REQ_PERMISSIONS = 1001
    }
}
