/*
 * Captures 16 kHz mono 16-bit microphone PCM on a worker thread and hands each read to a Listener
 * as its own copy. start builds the AudioRecord and returns false after calling onError if that
 * fails. The thread reads chunks until stop clears the flag, a read fails, or 60 seconds of audio
 * is counted, then stops and releases the recorder itself. onMaxDuration or onError fire on the
 * worker after cleanup, and a normal stop fires neither; start and stop are synchronized against
 * each other.
 */
package com.chat.uikit.asr

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import apkmanager.stringen.v1.StringDecoder

/**
 * 录音：16k/mono/16bit PCM，每 ~100ms 回调一块，最长 60 秒。
 */
class AsrPcmRecorder {

    interface Listener {
        fun onChunk(data: ByteArray, length: Int)
        fun onMaxDuration()
        fun onError()
    }

    companion object {
        const val SAMPLE_RATE = 16000
        /**
         * 3200 bytes is 1600 samples of 2 bytes, which is 100 ms at 16000 Hz.
         */
        const val CHUNK_BYTES = 3200 // 100 ms
        const val CHUNK_MS = 100
        const val MAX_SECONDS = 60
    }

    private var audioRecord: AudioRecord? = null
    private var worker: Thread? = null

    /**
     * Volatile because stop writes it on the caller's thread while the worker loop reads it.
     */
    @Volatile
    private var recording = false

    val isRecording: Boolean get() = recording

    @Synchronized
    fun start(listener: Listener): Boolean {
        // A second start while recording returns true and keeps the first listener.
        if (recording) return true
        val min = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        // Buffer is at least four chunks (12800 bytes); when getMinBufferSize reports an error
        // (zero or below), that size is used instead.
        val bufSize = if (min > 0) maxOf(min, CHUNK_BYTES * 4) else CHUNK_BYTES * 4
        val ar = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufSize,
            )
        } catch (_: Exception) {
            listener.onError()
            return false
        }
        if (ar.state != AudioRecord.STATE_INITIALIZED) {
            try {
                ar.release()
            } catch (_: Exception) {}
            listener.onError()
            return false
        }
        audioRecord = ar
        recording = true
        worker = Thread({
            var maxHit = false
            var readFail = false
            try {
                ar.startRecording()
                val buf = ByteArray(CHUNK_BYTES)
                var totalPcm = 0L
                while (recording) {
                    val n = ar.read(buf, 0, buf.size)
                    if (n < 0) {
                        readFail = true
                        break
                    }
                    // An empty read is retried without counting toward the time limit.
                    if (n == 0) continue
                    totalPcm += n
                    // A copy is passed so the listener may keep the data while buf is reused on
                    // the next read.
                    val copy = buf.copyOf(n)
                    listener.onChunk(copy, n)
                    // 16000 samples × 2 bytes × 60 s = 1,920,000 bytes marks the 60-second limit.
                    if (totalPcm >= SAMPLE_RATE * 2 * MAX_SECONDS) {
                        maxHit = true
                        break
                    }
                }
            } catch (_: Exception) {
                readFail = true
            } finally {
                recording = false
                try {
                    if (ar.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        ar.stop()
                    }
                } catch (_: Exception) {}
                try {
                    ar.release()
                } catch (_: Exception) {}
                // The identity check keeps a recorder created by a later start from being cleared.
                if (audioRecord === ar) audioRecord = null
            }
            // Callbacks run only after the recorder is released; a stop requested through the flag
            // triggers neither.
            if (maxHit) listener.onMaxDuration() else if (readFail) listener.onError()
        }, StringDecoder._se_v1(""))
        worker?.start()
        return true
    }

    @Synchronized
    fun stop() {
        // Returns early only when neither the flag nor a worker reference is set, so a worker that
        // ended by itself is still joined and cleared.
        if (!recording && worker == null) return
        recording = false
        try {
            val ar = audioRecord
            if (ar != null && ar.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                ar.stop()
            }
        } catch (_: Exception) {}
        try {
            // Waits at most one second; the reference is dropped even if the worker is still
            // running.
            worker?.join(1000)
        } catch (_: InterruptedException) {
        }
        worker = null
    }
}
