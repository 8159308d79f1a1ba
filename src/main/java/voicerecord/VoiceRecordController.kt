/*
 * RecordAudioView callbacks drive the recording lifecycle. onRecordStart stamps the start time,
 * picks a cache file path for the recorder, shows the idle panel and starts the wave and a 200 ms
 * timer loop. The loop stops recording once at 60 s. onRecordStop checks duration, path and file,
 * then sends a WKVoiceContent with whole seconds and a base64 waveform. Every stop path ends in
 * onRecordCancel, which clears recording, stops the timer and wave, and hides the root view.
 */
package voicerecord

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import apkmanager.stringen.v1.StringDecoder
import com.chat.base.utils.CodecUtil
import com.chat.base.utils.ToastUtil
import com.chat.uikit.view.voice.AudioRecordManager
import com.chat.uikit.view.voice.RecordAudioView
import com.chat.uikit.view.voice.VoiceRecordWaveView
import com.xinbida.wukongim.msgmodel.WKVoiceContent
import message.MessageSender
import java.io.File
import java.util.Locale
import java.util.UUID
import resources.ColorRes
import resources.DrawableRes
import resources.StringRes
import resources.ViewIds

/**
 * Drives the voice-record panel and sends the finished clip via [MessageSender.sendMessage].
 */
class VoiceRecordController(
    private val context: FragmentActivity,
    private val rootView: View,
    private val recordView: RecordAudioView,
    private val messageSender: MessageSender
) {
    /**
     * Posting to the main looper lets timerTask update timerText on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val idlePanel: LinearLayout = rootView.findViewById(ViewIds.idlePanel)
    private val recordPanel: LinearLayout = rootView.findViewById(ViewIds.recordPanel)
    private val timerText: TextView = rootView.findViewById(ViewIds.timerText)
    private val waveView: VoiceRecordWaveView = rootView.findViewById(ViewIds.waveView)
    private val hintText: TextView = rootView.findViewById(ViewIds.hintText)

    /**
     * Gates the timer loop and the press and slide panel switches; every stop path clears it.
     */
    private var recording = false
    /**
     * Ensures the 60 s cap calls stopRecord only once per recording; onRecordStart resets it.
     */
    private var autoStopped = false
    /**
     * Stays 0 until the first onRecordStart, so an early onRecordStop measures 0 ms and fails the
     * minimum check.
     */
    private var recordStartTime = 0L
    private var recordFilePath: String? = null

    /**
     * The cap is enforced by timerTask, the 1 s minimum by onRecordStop.
     */
    private val maxDurationMs = 60_000L
    private val minDurationMs = 1_000L

    /**
     * Re-posts itself every 200 ms while under the cap; at, say, 60,100 ms elapsed it stops
     * re-posting and triggers stopRecord instead.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            // A post still queued after recording is cleared does nothing and ends the loop.
            if (!recording) return
            val durationMs = SystemClock.elapsedRealtime() - recordStartTime
            timerText.text = formatDuration(durationMs)
            if (durationMs < maxDurationMs) {
                handler.postDelayed(this, 200L)
            } else if (!autoStopped) {
                autoStopped = true
                recordView.stopRecord()
            }
        }
    }

    init {
        recordView.setRecordAudioListener(object : RecordAudioView.RecordAudioListener {
            override fun onRecordPrepare(): Boolean = true

            // Shared teardown for cancel and every exit of onRecordStop; it always returns false.
            override fun onRecordCancel(): Boolean {
                recording = false
                stopTimerTask()
                waveView.stopWave()
                rootView.setVisibility(View.GONE)
                // Resets the button text and colour after the panel is hidden.
                showCancelState()
                return false
            }

            override fun onRecordStop(): Boolean {
                val durationMs = if (recordStartTime == 0L) 0L
                else SystemClock.elapsedRealtime() - recordStartTime
                recording = false
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + durationMs)
                // For example, 850 ms elapsed gives a too-short warning, deletes the partial file
                // and tears down.
                if (durationMs < minDurationMs) {
                    ToastUtil.getInstance().showWarning(context.getString(StringRes.recordTooShort))
                    deleteRecordFile()
                    onRecordCancel()
                    return false
                }
                // Local copy lets the null check smart-cast to a non-null String.
                val path = recordFilePath
                if (path == null) {
                    Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                    ToastUtil.getInstance().showWarning(context.getString(StringRes.recordFailed))
                    onRecordCancel()
                    return false
                }
                val file = File(path)
                // A missing or zero-length file is treated as a failed recording and removed.
                if (!file.exists() || file.length() <= 0) {
                    Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + path)
                    ToastUtil.getInstance().showWarning(context.getString(StringRes.recordFailed))
                    deleteRecordFile()
                    onRecordCancel()
                    return false
                }
                // Removes any queued tick so the timer text stops before sending.
                stopTimerTask()
                // Integer division truncates, so 1,999 ms becomes 1 s and 59,999 ms becomes 59 s.
                val seconds = (durationMs / 1000).toInt()
                if (seconds <= 0) {
                    onRecordCancel()
                    return false
                }
                val content = WKVoiceContent(path, seconds)
                // Waveform bytes come from the AudioRecordManager singleton and are stored
                // base64-encoded on the content.
                val waveBarArray = AudioRecordManager.getInstance().getWaveBarArray()
                content.waveform = CodecUtil.getInstance().base64Encode(waveBarArray)
                messageSender.sendMessage(content)
                // The file is kept after sending because its path is part of the message.
                onRecordCancel()
                return false
            }

            override fun onFingerPress() {
                // Pressing while recording returns to the idle panel.
                if (recording) showIdleState()
            }

            override fun onSlideTop() {
                // Sliding up while recording switches to the recording panel.
                if (recording) showRecordingState()
            }

            override fun onRecordStart(): String {
                recordStartTime = SystemClock.elapsedRealtime()
                autoStopped = false
                recording = true
                // Falls back to the internal cache when external storage is unavailable.
                val cacheDir = context.externalCacheDir ?: context.cacheDir
                recordFilePath = cacheDir.absolutePath + File.separator + generateFileName()
                timerText.text = formatDuration(0L)
                showIdleState()
                waveView.startWave()
                handler.post(timerTask)
                // The returned path is where the recorder writes; it was assigned just above, so
                // it is non-null here.
                return recordFilePath!!
            }
        })
    }

    /**
     * Tears down like onRecordCancel but leaves the button text as it is and neither deletes the
     * file nor sends.
     */
    fun stopRecording() {
        recording = false
        stopTimerTask()
        waveView.stopWave()
        rootView.setVisibility(View.GONE)
    }

    /**
     * The idle and recording states differ only in which panel shows and in the hint and button
     * text, background and colour resources.
     */
    private fun showIdleState() {
        rootView.setVisibility(View.VISIBLE)
        idlePanel.setVisibility(View.VISIBLE)
        recordPanel.setVisibility(View.GONE)
        hintText.setText(StringRes.idleHintText)
        hintText.setBackgroundResource(DrawableRes.idleHintBackground)
        recordView.setText(StringRes.idleButtonText)
        recordView.setTextColor(ContextCompat.getColor(context, ColorRes.idleTextColor))
    }

    private fun showRecordingState() {
        rootView.setVisibility(View.VISIBLE)
        idlePanel.setVisibility(View.GONE)
        recordPanel.setVisibility(View.VISIBLE)
        hintText.setText(StringRes.recordingHintText)
        hintText.setBackgroundResource(DrawableRes.recordingHintBackground)
        recordView.setText(StringRes.recordingButtonText)
        recordView.setTextColor(ContextCompat.getColor(context, ColorRes.recordingTextColor))
    }

    private fun showCancelState() {
        recordView.setText(StringRes.cancelButtonText)
        recordView.setTextColor(ContextCompat.getColor(context, ColorRes.idleTextColor))
    }

    private fun stopTimerTask() {
        // Drops every pending post of timerTask from the handler queue.
        handler.removeCallbacks(timerTask)
    }

    private fun deleteRecordFile() {
        // No path means nothing to delete; the result of delete is ignored.
        recordFilePath?.let { path ->
            val file = File(path)
            if (file.exists()) file.delete()
        }
    }

    private fun formatDuration(durationMs: Long): String {
        // Negative durations clamp to 0; 125,400 ms becomes 125 s, passed as 2 minutes and 5
        // seconds.
        val totalSeconds = (durationMs / 1000).toInt().coerceAtLeast(0)
        return String.format(Locale.US,
            StringDecoder._se_v1("").intern(),
            totalSeconds / 60, totalSeconds % 60)
    }

    private fun generateFileName(): String {
        val timeMillis = System.currentTimeMillis()
        // A random UUID plus the current millisecond timestamp gives each recording its own file
        // name in the cache directory.
        val uuid = UUID.randomUUID().toString().replace(StringDecoder._se_v1("").intern(), "")
        return uuid + StringDecoder._se_v1("").intern() + timeMillis + StringDecoder._se_v1("").intern()
    }
}
