/*
 * Holds one recognition outcome: text, detected language, and audio duration, which is 0.0 until
 * set.
 */
package com.chat.uikit.asr

/** 一次识别的结果：文字、识别语言和音频时长（秒）。*/
class AsrResult {
    var text: String? = null
    var language: String? = null
    var duration: Double = 0.0
}
