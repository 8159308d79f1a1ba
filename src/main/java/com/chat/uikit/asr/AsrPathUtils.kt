/*
 * Reduces a URL or path to a chat storage path. It drops the scheme and host, leading slashes and
 * the query, strips one known leading segment, and returns the result only if it starts with one
 * of two allowed prefixes.
 */
package com.chat.uikit.asr

import apkmanager.stringen.v1.StringDecoder

object AsrPathUtils {

    /**
     * 把 url/path（可能是相对路径、绝对 URL 或带 query）规整成 chat 存储路径；无法识别时返回 null。
     */
    fun normalizeChatPath(url: String?): String? {
        if (url.isNullOrBlank()) return null
        var p = url.trim()
        // 去掉主机部分，只留路径部分
        val prefixIdx = p.indexOf(StringDecoder._se_v1(""))
        if (prefixIdx >= 0) {
            // The search starts 3 characters past the marker; a URL with no slash after the host
            // returns null.
            val hostEnd = p.indexOf('/', prefixIdx + 3)
            p = if (hostEnd >= 0) p.substring(hostEnd + 1) else return null
        }
        // 去掉前导 /
        p = p.trimStart('/')
        // 去 query
        val q = p.indexOf('?')
        if (q >= 0) p = p.substring(0, q)
        // 去掉前缀段
        p = if (p.startsWith(StringDecoder._se_v1(""))) p.substring(7)
            else if (p.startsWith(StringDecoder._se_v1(""))) p.substring(3)
            else p
        return if (p.startsWith(StringDecoder._se_v1("")) || p.startsWith(StringDecoder._se_v1(""))) p else null
    }
}
