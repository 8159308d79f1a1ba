/*
 * Picks the speech recognition language code from the app's language mode: mode 1 forces the
 * alternate code, and mode 0 uses it only when the system language matches. Any other mode, or any
 * exception, gives the fallback.
 */
package com.chat.uikit.asr

import apkmanager.stringen.v1.StringDecoder

import app.locale.LanguageManager

object AsrLanguage {

    const val EN = ""
    const val ZH = ""

    fun resolve(): String {
        // fallback：默认语言；alternate：语言模式为 1 或系统语言与之相同时使用
        val fallback = StringDecoder._se_v1("")
        val alternate = StringDecoder._se_v1("")
        return try {
            when (LanguageManager.getInstance().languageMode) {
                1 -> alternate
                0 -> {
                    // A null system locale compares unequal, so it yields the fallback.
                    if (LanguageManager.getInstance().systemLocale?.language == alternate) {
                        alternate
                    } else fallback
                }
                else -> fallback
            }
        } catch (_: Exception) {
            fallback
        }
    }
}
