/*
 * Connects recorder callbacks to the dictation controller: audio chunks go to the stream client
 * directly on the recorder thread, only while RECORDING, while errors and the time limit are
 * posted to the main handler so the state checks happen there.
 */
package com.chat.uikit.asr

class AsrDictationControllerListener(
    private val controller: AsrDictationController,
) : AsrPcmRecorder.Listener {

    override fun onChunk(data: ByteArray, length: Int) {
        if (controller.state == AsrDictationController.State.RECORDING) {
            controller.streamClient.sendAudio(data, length)
        }
    }

    override fun onError() {
        controller.mainHandler.post {
            if (controller.state == AsrDictationController.State.RECORDING ||
                controller.state == AsrDictationController.State.CONNECTING
            ) {
                // A recorder error fails the controller only while connecting or recording; in any
                // other state it is dropped.
                controller.fail("", false, true)
            }
        }
    }

    override fun onMaxDuration() {
        controller.mainHandler.post {
            if (controller.state == AsrDictationController.State.RECORDING) {
                // The listener learns of the automatic stop before stop() changes the controller
                // state.
                controller.listener.onAutoStopped()
                controller.stop()
            }
        }
    }
}
