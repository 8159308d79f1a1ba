/*
 * Process-wide memory cache keyed by clientMsgNo that stores voice-message transcripts and the
 * state of their requests. results keeps each text with an expanded flag in access order and is
 * capped at 200 entries, while inFlight and failed are separate unbounded sets. Storing a result
 * or marking a request in flight clears its failed mark. Every method is synchronized on the
 * object.
 */
package com.chat.uikit.asr

/**
 * 语音消息转文字结果缓存。
 *
 * 按 clientMsgNo 索引，LRU 淘汰，进程级内存缓存。
 */
object AsrTranscriptCache {

    private const val MAX_ENTRIES = 200

    /** LinkedHashMap accessOrder=true 提供 LRU */
    private val results = LinkedHashMap<String, Entry>(128, 0.75f, true)

    private val inFlight = HashSet<String>()

    private val failed = HashSet<String>()

    @Synchronized
    fun get(clientMsgNo: String): String? {
        return results[clientMsgNo]?.text
    }

    @Synchronized
    fun put(clientMsgNo: String, text: String) {
        results[clientMsgNo] = Entry(text, true)
        failed.remove(clientMsgNo)
        // 容量上限淘汰（LRU：最旧访问的先出）
        while (results.size > MAX_ENTRIES) {
            val it = results.keys.iterator()
            if (it.hasNext()) {
                it.next()
                it.remove()
            }
        }
    }

    @Synchronized
    fun isExpanded(clientMsgNo: String): Boolean = results[clientMsgNo]?.expanded ?: true

    @Synchronized
    fun setExpanded(clientMsgNo: String, expanded: Boolean) {
        results[clientMsgNo]?.expanded = expanded
    }

    @Synchronized
    fun isInFlight(clientMsgNo: String): Boolean = inFlight.contains(clientMsgNo)

    @Synchronized
    fun markInFlight(clientMsgNo: String) {
        inFlight.add(clientMsgNo)
        failed.remove(clientMsgNo)
    }

    @Synchronized
    fun clearInFlight(clientMsgNo: String) {
        inFlight.remove(clientMsgNo)
    }

    @Synchronized
    fun isFailed(clientMsgNo: String): Boolean = failed.contains(clientMsgNo)

    @Synchronized
    fun markFailed(clientMsgNo: String) {
        failed.add(clientMsgNo)
    }

    @Synchronized
    fun clearFailed(clientMsgNo: String) {
        failed.remove(clientMsgNo)
    }

    private class Entry(val text: String, var expanded: Boolean)
}
