/*
 * Runs one dictation session as a small state machine. start moves IDLE to CONNECTING. A ready
 * stream with a started recorder moves it to RECORDING, and stop moves it to STOPPING after
 * sending the end command. finish closes the stream and returns to IDLE. Stream callbacks check
 * the state, so events that arrive after a cancel are ignored, and each state change is reported
 * to the listener.
 */
package com.chat.uikit.asr

import android.os.Handler
import android.os.Looper

/**
 * 语音输入：连上流式识别后开始录音，把 PCM 分块送出；停止时发送结束指令，收到最终结果后关闭连接。
 */
class AsrDictationController(val listener: Listener) {

    enum class State { IDLE, CONNECTING, RECORDING, STOPPING }

    interface Listener {
        fun onStateChanged(state: State)
        fun onPartial(text: String)
        fun onFinal(text: String)
        fun onError(message: String, authExpired: Boolean)
        fun onAutoStopped()
    }

    var state = State.IDLE
        /**
         * Each assignment calls onStateChanged, even when the value is the same.
         */
        private set(value) {
            field = value
            listener.onStateChanged(value)
        }
    val streamClient = AsrStreamClient()
    val mainHandler = Handler(Looper.getMainLooper())
    private val recorder = AsrPcmRecorder()

    fun start() {
        // A second start while a session runs is ignored.
        if (state != State.IDLE) return
        state = State.CONNECTING
        streamClient.connect(AsrLanguage.resolve(), object : AsrStreamClient.Listener {
            override fun onReady(language: String) {
                // A ready event after cancel or an error is dropped, so the recorder is not
                // started for a closed session.
                if (state != State.CONNECTING) return
                if (!recorder.start(AsrDictationControllerListener(this@AsrDictationController))) return
                state = State.RECORDING
            }

            override fun onPartial(text: String) {
                listener.onPartial(text)
            }

            override fun onFinal(text: String) {
                listener.onFinal(text)
                // Partial and final results are passed on in any state. Only a final result while
                // STOPPING ends the session, so a final result during recording keeps it open.
                if (state == State.STOPPING) finish()
            }

            override fun onError(message: String, authExpired: Boolean) {
                fail(message, authExpired, true)
            }

            override fun onClosed() {
                // A close from the stream ends the session, unless finish has already brought it
                // back to IDLE.
                if (state != State.IDLE) finish()
            }
        })
    }

    fun stop() {
        if (state != State.RECORDING) return
        recorder.stop()
        // Recording stops first; then the end command asks the server for the final result, which
        // onFinal waits for.
        state = State.STOPPING
        streamClient.sendEnd()
    }

    fun cancel() {
        if (state == State.IDLE) return
        recorder.stop()
        finish()
    }

    fun fail(message: String, authExpired: Boolean, notify: Boolean) {
        recorder.stop()
        // Cleanup runs before the listener hears about the error, so by then the listener has
        // already been told the state is IDLE.
        finish()
        if (authExpired) AsrAuthExpiredHandler.handle()
        if (notify) listener.onError(message, authExpired)
    }

    private fun finish() {
        streamClient.close()
        state = State.IDLE
    }
}
