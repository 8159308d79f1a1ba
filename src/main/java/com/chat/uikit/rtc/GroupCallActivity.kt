/*
 * Runs the screen for a group call. It registers itself as the listener of the GroupCallManager
 * singleton, switches between incoming and in-call controls, and keeps a grid of video tiles keyed
 * by participant identity. Each manager callback moves to the UI thread with runOnUiThread and
 * does nothing once the activity is finishing or finishCall has run. For video calls, the local
 * camera track is attached through a FirstFrameWatchdogSink. A 500 ms retry loop runs while
 * dialing, and a 3-second watchdog rebuilds the preview once and then shows an overlay. onDestroy
 * detaches the listener, cancels all posted work and releases every renderer.
 */
package com.chat.uikit.rtc

import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.StringDecoder

import databinding.ActivityGroupCallBinding

import com.chat.base.config.WKConfig
import com.chat.uikit.user.service.UserModel

import io.livekit.android.room.track.VideoTrack

import livekit.org.webrtc.SurfaceViewRenderer

import java.util.Locale

class GroupCallActivity : AppCompatActivity(), GroupCallManager.GroupCallListener {
    private lateinit var binding: ActivityGroupCallBinding
    private lateinit var audioManager: AudioManager
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by finishCall. Every callback and runnable checks it, so no UI work starts after a
     * finish was requested, and a second finishCall does nothing.
     */
    private var finishedByCall = false
    private var secondsInCall = 0
    private var isMuted = false
    private var isCameraOff = false
    private var isSpeakerOn = false

    /**
     * One grid tile. track is the video track currently feeding renderer. rendererInitialized
     * makes sure initVideoRenderer succeeds at most once per renderer. Only the local tile gets
     * unavailableTv.
     */
    private class Cell(
        val container: FrameLayout,
        val renderer: SurfaceViewRenderer,
        val label: TextView,
        val unavailableTv: TextView? = null,
        var track: VideoTrack? = null,
        var rendererInitialized: Boolean = false
    )
    /**
     * Keeps tiles in insertion order. Its size drives the grid's row count and the participant
     * count label.
     */
    private val cells = linkedMapOf<String, Cell>()

    private val durationRunnable = object : Runnable {
        override fun run() {
            // The timer stops rescheduling itself once the activity is finishing or destroyed.
            if (isDestroyed || isFinishing) return
            secondsInCall++
            binding.durationTv.text = String.format(Locale.getDefault(), StringDecoder._se_v1("").intern(), secondsInCall / 60, secondsInCall % 60)
            // Reschedules one tick per second. After 125 ticks the label is formatted from 125 /
            // 60 = 2 and 125 % 60 = 5.
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Reads two intent extras. A state of 1 shows the incoming controls; any other value shows the
     * call controls and, for video, starts the local preview at once. Button handlers go through
     * the manager, except the speaker, which sets AudioManager directly. Permissions are requested
     * last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        audioManager = getSystemService(StringDecoder._se_v1("").intern()) as AudioManager
        // A null uid becomes an empty string.
        myUid = WKConfig.getInstance().uid ?: ""
        val gcm = GroupCallManager.getInstance()
        val state = intent.getIntExtra(StringDecoder._se_v1("").intern(), 0)
        // When the extra is missing, the manager's callType is used; 1 means video.
        val video = intent.getIntExtra(StringDecoder._se_v1("").intern(), gcm.callType) == 1

        // Registered before any callback can be needed and cleared in onDestroy.
        gcm.setListener(this)
        binding.titleTv.text = StringDecoder._se_v1("").intern()
        updateCount()

        if (state == 1) {
            binding.statusTv.text = StringDecoder._se_v1("").intern()
            binding.incomingControls.visibility = View.VISIBLE
            binding.callControls.visibility = View.GONE
        } else {
            binding.statusTv.text = StringDecoder._se_v1("").intern()
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            // The first attach can fail while no local track exists yet. The retry loop keeps
            // trying while the manager is DIALING.
            if (video) {
                attachLocalPreview()
                startLocalPreviewRetry()
            }
        }
        // Audio-only calls hide both camera buttons.
        if (!video) {
            binding.cameraBtn.visibility = View.GONE
            binding.switchCameraBtn.visibility = View.GONE
        }

        // The controls switch right away. onRoomConnected later starts the timer and sets the
        // audio mode.
        binding.acceptBtn.setOnClickListener {
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            binding.statusTv.text = StringDecoder._se_v1("").intern()
            gcm.acceptGroupIncoming()
        }
        binding.rejectBtn.setOnClickListener {
            gcm.rejectGroupIncoming()
            finishCall()
        }
        binding.hangupBtn.setOnClickListener {
            gcm.leaveGroupCall()
            finishCall()
        }
        // Toggles the local flag, passes the new value to the manager, and updates the label to
        // match.
        binding.muteBtn.setOnClickListener {
            isMuted = !isMuted
            gcm.setMuted(isMuted)
            binding.muteBtn.text = if (isMuted) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
        }
        // Turning the camera off hides the local tile's renderer and its overlay.
        // showPreviewUnavailable also refuses to show the overlay while the camera is off.
        binding.cameraBtn.setOnClickListener {
            isCameraOff = !isCameraOff
            gcm.setCameraEnabled(!isCameraOff)
            binding.cameraBtn.text = if (isCameraOff) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            cells[StringDecoder._se_v1("").intern()]?.renderer?.visibility = if (isCameraOff) View.GONE else View.VISIBLE
            if (isCameraOff) hidePreviewUnavailable()
        }
        binding.switchCameraBtn.setOnClickListener { gcm.switchCamera() }
        // The speaker is set on AudioManager directly and is not routed through the manager.
        binding.speakerBtn.setOnClickListener {
            isSpeakerOn = !isSpeakerOn
            audioManager.isSpeakerphoneOn = isSpeakerOn
            binding.speakerBtn.text = if (isSpeakerOn) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
        }

        // Any denial is handled in onRequestPermissionsResult, which ends the call.
        ensurePermissions(video)
    }

    /**
     * Moves the UI into the connected state, starts the duration timer, puts audio in
     * communication mode and reads the speaker setting from an intent extra, where 1 means on. Any
     * exception from the audio setup is swallowed, so the local tile is still created.
     */
    override fun onRoomConnected() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) return@runOnUiThread
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            binding.statusTv.text = StringDecoder._se_v1("").intern()
            binding.durationTv.visibility = View.VISIBLE
            // Posted without delay, so the first tick shows 1 second at once.
            mainHandler.post(durationRunnable)
            try {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                isSpeakerOn = intent.getIntExtra(StringDecoder._se_v1("").intern(), 0) == 1
                audioManager.isSpeakerphoneOn = isSpeakerOn
                binding.speakerBtn.text = if (isSpeakerOn) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            } catch (_: Exception) {}
            // local tile always present
            val localId = StringDecoder._se_v1("").intern()
            // The local tile is created for audio calls too. In that case attachLocalPreview
            // returns false straight away because callType is not 1.
            ensureCell(localId)
            attachLocalPreview()
            val localCell = cells[localId]
            // If the overlay is already showing, the watchdog is scheduled again. It returns early
            // when no watchdog sink is attached.
            if (localCell?.unavailableTv?.visibility == View.VISIBLE) {
                mainHandler.postDelayed(previewWatchdogRunnable, 3000)
            }
        }
    }

    /**
     * ensureCell returns the existing tile for a known identity, so a repeated join adds no
     * duplicate.
     */
    override fun onParticipantJoined(identity: String) {
        runOnUiThread { if (!isDestroyed && !isFinishing && !finishedByCall) ensureCell(identity) }
    }

    override fun onParticipantLeft(identity: String) {
        runOnUiThread { if (!isDestroyed && !isFinishing && !finishedByCall) removeCell(identity) }
    }

    /**
     * Initializes the tile's renderer once through the controller. If there is no controller or
     * the init fails, the track is not attached, and a later call tries again. The previous track
     * is detached first, so a renderer is never fed by two tracks.
     */
    override fun onRemoteVideoAdded(identity: String, track: VideoTrack) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) return@runOnUiThread
            val cell = ensureCell(identity)
            if (!cell.rendererInitialized) {
                val ctl = GroupCallManager.getInstance().controller
                if (ctl == null || !ctl.initVideoRenderer(cell.renderer)) return@runOnUiThread
                cell.rendererInitialized = true
            }
            try { cell.track?.removeRenderer(cell.renderer) } catch (_: Exception) {}
            cell.track = track
            try { track.addRenderer(cell.renderer) } catch (_: Exception) { return@runOnUiThread }
            cell.renderer.visibility = View.VISIBLE
        }
    }

    /**
     * Only stops frames. The tile stays until onParticipantLeft, and the renderer is not released
     * here.
     */
    override fun onRemoteVideoRemoved(identity: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) return@runOnUiThread
            val cell = cells[identity] ?: return@runOnUiThread
            try { cell.track?.removeRenderer(cell.renderer) } catch (_: Exception) {}
            cell.track = null
        }
    }

    /**
     * Nothing to do: the accept button and onRoomConnected already switch the UI.
     */
    override fun onAccepted() { }

    /**
     * Shows one toast per decline. The message suffix is picked by matching reason against two
     * values, with a default suffix for anything else.
     */
    override fun onMemberDeclined(uid: String, reason: String?) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) return@runOnUiThread
            val msg = when (reason) {
                StringDecoder._se_v1("").intern() -> uid + StringDecoder._se_v1("").intern()
                StringDecoder._se_v1("").intern() -> uid + StringDecoder._se_v1("").intern()
                else -> uid + StringDecoder._se_v1("").intern()
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does not check finishedByCall; finishCall ignores repeat calls anyway. A non-empty reason is
     * shown as it is.
     */
    override fun onEnded(reason: String?) {
        runOnUiThread {
            if (isDestroyed || isFinishing) return@runOnUiThread
            if (!reason.isNullOrEmpty()) Toast.makeText(this, reason, Toast.LENGTH_SHORT).show()
            finishCall()
        }
    }

    override fun onRoomFailed() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishedByCall) return@runOnUiThread
            Toast.makeText(this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show()
            finishCall()
        }
    }

    /**
     * Returns the existing tile or builds one. The renderer fills a FrameLayout, the label sits at
     * the bottom-left, and on the local tile the overlay is added last so it draws on top.
     * Weighted row and column specs with zero width and height let GridLayout share the space
     * equally.
     */
    private fun ensureCell(identity: String): Cell {
        cells[identity]?.let { return it }

        val container = FrameLayout(this)
        val renderer = SurfaceViewRenderer(this)
        val label = TextView(this).apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            setPadding(8, 8, 8, 8)
        }
        container.addView(renderer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        container.addView(label, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.BOTTOM
        })
        // overlay shown when the local preview gets no frames (local tile only)
        var unavailableTv: TextView? = null
        if (identity == StringDecoder._se_v1("").intern()) {
            unavailableTv = TextView(this).apply {
                setBackgroundColor(0x80000000.toInt())
                gravity = Gravity.CENTER
                setPadding(6, 6, 6, 6)
                text = StringDecoder._se_v1("").intern()
                setTextColor(Color.WHITE)
                textSize = 11f
                visibility = View.GONE
            }
            container.addView(unavailableTv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        val cell = Cell(container, renderer, label, unavailableTv)
        // Registered before the view is added, so the row count below includes the new tile.
        cells[identity] = cell

        val lp = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
            width = 0
            height = 0
            setGravity(Gravity.FILL)
            setMargins(4, 4, 4, 4)
        }
        binding.grid.addView(container, lp)
        // Rounds up to whole rows of three: 4 tiles give (4 + 2) / 3 = 2 rows, and 3 tiles give 1
        // row.
        binding.grid.rowCount = (cells.size + 2) / 3

        // label with display name
        label.text = identity
        if (identity != StringDecoder._se_v1("").intern()) {
            UserModel.getInstance().getUserInfo(identity, "") { _, _, info ->
                runOnUiThread {
                    val name = info?.name
                    if (!name.isNullOrEmpty()) cells[identity]?.label?.text = name
                }
            }
        } else {
            label.text = StringDecoder._se_v1("").intern()
        }
        updateCount()
        return cell
    }

    /**
     * Does nothing for an unknown identity. Otherwise it detaches the track, releases the renderer
     * and shrinks the grid: 4 tiles becoming 3 drops from 2 rows to 1.
     */
    private fun removeCell(identity: String) {
        val cell = cells.remove(identity) ?: return
        try { cell.track?.removeRenderer(cell.renderer) } catch (_: Exception) {}
        try { cell.renderer.release() } catch (_: Exception) {}
        binding.grid.removeView(cell.container)
        binding.grid.rowCount = (cells.size + 2) / 3
        updateCount()
    }

    private fun updateCount() {
        // The count includes the local tile.
        binding.countTv.text = "${cells.size}${StringDecoder._se_v1("").intern()}"
    }

    /**
     * Back leaves the call instead of keeping it running in the background.
     */
    override fun onBackPressed() {
        GroupCallManager.getInstance().leaveGroupCall()
        finishCall()
    }

    /**
     * Counts retry ticks. The retry loop stops after 60.
     */
    private var localPreviewRetryAttempts = 0
    /**
     * Compared by identity, so attaching the same track again only refreshes visibility.
     */
    private var localTrackAttached: VideoTrack? = null
    private var previewWatchdog: FirstFrameWatchdogSink? = null
    /**
     * Makes sure the watchdog rebuilds the preview at most once per retry cycle.
     */
    private var previewWatchdogRebuilt = false
    private var myUid = ""

    /** Attach the local capture track to the self preview cell (mirrored). */
    private fun attachLocalPreview(): Boolean {
        // Returns true when the local track is attached or was already attached. Any failure
        // returns false, which keeps the retry loop going.
        if (GroupCallManager.getInstance().callType != 1) return false
        val gcm = GroupCallManager.getInstance()
        // A throwing or null localVideoTrack both give false.
        val track = try { gcm.localVideoTrack() } catch (_: Exception) { null } ?: return false
        val localId = StringDecoder._se_v1("").intern()
        try {
            if (localTrackAttached === track) {
                cells[localId]?.renderer?.visibility = if (isCameraOff) View.GONE else View.VISIBLE
                return true
            }
            val cell = ensureCell(localId)
            if (!cell.rendererInitialized) {
                val ctl = gcm.controller
                if (ctl == null || !ctl.initVideoRenderer(cell.renderer)) return false
                // Mirroring is set only on the first init.
                cell.renderer.setMirror(true)
                cell.rendererInitialized = true
            }

            try {
                // The old sink is detached from the old track before a new one is added.
                localTrackAttached?.let { old -> previewWatchdog?.let { old.removeRenderer(it) } }
            } catch (_: Exception) { }

            // The track is attached through the sink, not the renderer. Removal later must pass
            // the sink too, which onDestroy does. The watchdog reads the sink's hasLiveFrames and
            // totalFrames.
            val watchdog = FirstFrameWatchdogSink(cell.renderer)
            track.addRenderer(watchdog)
            previewWatchdog = watchdog
            localTrackAttached = track
            cell.track = track
            hidePreviewUnavailable()
            if (!isCameraOff) cell.renderer.visibility = View.VISIBLE
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + track + StringDecoder._se_v1("").intern() + localPreviewRetryAttempts)
            // watchdog: check for a first frame after 3 seconds
            startPreviewWatchdog()
            return true
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * Resets the counter and posts at once. Removing pending callbacks first keeps only one loop
     * alive. The watchdog passes false so that a second stall shows the overlay instead of
     * rebuilding again.
     */
    private fun startLocalPreviewRetry(resetWatchdogRebuilt: Boolean = true) {
        localPreviewRetryAttempts = 0
        if (resetWatchdogRebuilt) previewWatchdogRebuilt = false
        mainHandler.removeCallbacks(localPreviewRetryRunnable)
        mainHandler.post(localPreviewRetryRunnable)
    }

    /** Checks whether the local preview receives frames; rebuilds the preview once, then shows the overlay. */
    private val previewWatchdogRunnable = object : Runnable {
        // Checks in order: if frames are arriving, hide the overlay and stop. Otherwise it acts
        // only while DIALING. The first stall detaches the sink and rebuilds the preview; a later
        // stall shows the overlay.
        override fun run() {
            if (finishedByCall) return
            if (isFinishing || isDestroyed) return
            val gcm = GroupCallManager.getInstance()
            val isDialing = gcm.state == GroupCallManager.State.DIALING
            val watchdog = previewWatchdog ?: return

            if (watchdog.hasLiveFrames) {
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + watchdog.totalFrames)
                hidePreviewUnavailable()
                return
            }

            // Outside DIALING a stall is left alone.
            if (!isDialing) return

            if (!previewWatchdogRebuilt) {
                previewWatchdogRebuilt = true
                val lastErr = gcm.lastPreviewError()
                Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + lastErr + StringDecoder._se_v1("").intern() + watchdog.totalFrames)
                val old = localTrackAttached
                if (old != null) {
                    try { old.removeRenderer(watchdog) } catch (_: Exception) {}
                }
                // Clearing these lets the retry loop attach the rebuilt track, because it stops
                // while localTrackAttached is set.
                localTrackAttached = null
                previewWatchdog = null
                gcm.rebuildLocalPreview()
                startLocalPreviewRetry(resetWatchdogRebuilt = false)
                return
            }

            val lastErr = gcm.lastPreviewError()
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + lastErr + StringDecoder._se_v1("").intern() + watchdog.totalFrames)
            showPreviewUnavailable()
        }
    }

    private fun startPreviewWatchdog() {
        mainHandler.removeCallbacks(previewWatchdogRunnable)
        mainHandler.postDelayed(previewWatchdogRunnable, 3000)
    }

    private fun showPreviewUnavailable() {
        // The overlay is never shown while the camera is off.
        if (!isCameraOff) {
            cells[StringDecoder._se_v1("").intern()]?.unavailableTv?.visibility = View.VISIBLE
        }
    }

    private fun hidePreviewUnavailable() {
        cells[StringDecoder._se_v1("").intern()]?.unavailableTv?.visibility = View.GONE
    }

    /**
     * Runs while DIALING and no track is attached. Each tick tries to attach and asks the manager
     * to prepare a preview when no track exists. At 500 ms intervals it gives up after 60 ticks,
     * about 30 seconds, and logs the last preview error.
     */
    private val localPreviewRetryRunnable = object : Runnable {
        override fun run() {
            if (finishedByCall || isFinishing || isDestroyed) return
            if (GroupCallManager.getInstance().state != GroupCallManager.State.DIALING) return
            if (localTrackAttached != null) return
            val gcm = GroupCallManager.getInstance()
            if (!attachLocalPreview()) {
                // prepare the local preview if there is no track yet
                if (gcm.localVideoTrack() == null) {
                    gcm.prepareLocalPreview()
                }
            }
            // The counter rises after each attempt. Ticks 1 to 59 reschedule, and tick 60 logs
            // instead.
            localPreviewRetryAttempts++
            if (localTrackAttached == null && localPreviewRetryAttempts < 60) {
                mainHandler.postDelayed(this, 500)
            } else if (localTrackAttached == null) {
                val lastErr = gcm.lastPreviewError()
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + lastErr)
            }
        }
    }

    /**
     * The first permission is always needed; the second only for video. Only missing ones are
     * requested with code 1002, so if all are granted no result callback follows.
     */
    private fun ensurePermissions(video: Boolean) {
        val perms = mutableListOf(StringDecoder._se_v1("").intern())
        if (video) perms.add(StringDecoder._se_v1("").intern())
        val needed = perms.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (needed.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, needed.toTypedArray(), 1002)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1002) {
            // Any denial shows a toast, leaves the call and finishes. An empty grantResults array
            // passes this loop.
            for (r in grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show()
                    GroupCallManager.getInstance().leaveGroupCall()
                    finishCall()
                    return
                }
            }
        }
        // Once permissions are granted during a video call that is still dialing, it prepares the
        // preview, attaches it and restarts the retry loop.
        if (requestCode == 1002 && GroupCallManager.getInstance().callType == 1) {
            val gcm = GroupCallManager.getInstance()
            if (gcm.state == GroupCallManager.State.DIALING) {
                gcm.prepareLocalPreview()
                attachLocalPreview()
                startLocalPreviewRetry()
            }
        }
    }

    /**
     * Runs finish only once.
     */
    private fun finishCall() {
        if (finishedByCall) return
        finishedByCall = true
        finish()
    }

    override fun onDestroy() {
        val gcm = GroupCallManager.getInstance()
        // The listener is cleared first so no more callbacks arrive. After the named runnables are
        // removed, removeCallbacksAndMessages(null) drops anything else still queued.
        gcm.setListener(null)
        mainHandler.removeCallbacks(durationRunnable)
        mainHandler.removeCallbacks(localPreviewRetryRunnable)
        mainHandler.removeCallbacks(previewWatchdogRunnable)
        val watchdog = previewWatchdog
        previewWatchdog = null
        mainHandler.removeCallbacksAndMessages(null)
        localTrackAttached = null
        for ((id, c) in cells) {
            try {
                // The local track was fed through the watchdog sink, so the sink is removed
                // instead of the renderer.
                if (id == StringDecoder._se_v1("").intern() && watchdog != null) {
                    c.track?.removeRenderer(watchdog)
                } else {
                    c.track?.removeRenderer(c.renderer)
                }
            } catch (_: Exception) {}
            try { c.renderer.release() } catch (_: Exception) {}
        }
        cells.clear()
        // Audio is reset only when the activity is really finishing, not when it is recreated.
        if (isFinishing) {
            try { audioManager.mode = AudioManager.MODE_NORMAL; audioManager.isSpeakerphoneOn = false } catch (_: Exception) {}
        }
        super.onDestroy()
    }
}
