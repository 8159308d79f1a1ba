/*
 * Streams audio to a speech recognition service over an OkHttp WebSocket and passes its JSON text
 * events to a Listener on the main thread. connect builds the socket address from
 * WKApiConfig.baseUrl and sends a start message once the socket opens. It then turns each text
 * frame into a ready, partial, final or error callback, while sendAudio and sendEnd push binary
 * audio and an end command as long as the socket is open. The volatile socket, open, closedByUs
 * and readyDelivered fields are shared between the caller, OkHttp's callback thread and
 * main-thread runnables. close marks the shutdown as requested here, so a later failure is
 * reported as onClosed rather than onError.
 */
package com.chat.uikit.asr

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import apkmanager.stringen.v1.H185bfd96
import com.chat.base.config.WKApiConfig
import interceptor.RemoteInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.Buffer
import okio.ByteString
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * 实时语音识别（流式）WebSocket 客户端。
 */
class AsrStreamClient {

    /**
     * Every callback reaches the listener through mainHandler, so implementations run on the main
     * thread.
     */
    interface Listener {
        /** 就绪回调，返回识别语言 */
        fun onReady(language: String)

        /** 增量识别结果 */
        fun onPartial(text: String)

        /** 最终识别结果 */
        fun onFinal(text: String)

        /**
         * @param authExpired true 表示 HTTP 401 鉴权失败；其它错误为 false。
         */
        fun onError(message: String, authExpired: Boolean)

        /** 连接关闭 */
        fun onClosed()
    }

    /**
     * One client is built per instance and reused by every connect call; the 30-second ping keeps
     * an idle stream from hitting the 60-second read timeout.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .pingInterval(30, TimeUnit.SECONDS)
        .addInterceptor(RemoteInterceptor())
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var socket: WebSocket? = null

    @Volatile
    private var listener: Listener? = null

    @Volatile
    private var open = false

    @Volatile
    private var closedByUs = false

    @Volatile
    private var readyDelivered = false

    /**
     * Holds the language sent in the start message and reported by the fallback onReady; each
     * connect overwrites it.
     */
    private var language: String = H185bfd96._se_v1("").intern()

    val isOpen: Boolean
        get() = open

    /**
     * 建立连接。地址由 WKApiConfig.baseUrl 推导。
     */
    fun connect(language: String, listener: Listener) {
        // 仅接受一种指定语言，其余一律使用默认语言
        val candidate = H185bfd96._se_v1("").intern()
        // The language is normalised to one of two constants: any value other than the accepted
        // one becomes the default.
        this.language = if (language == candidate) candidate else H185bfd96._se_v1("").intern()
        this.listener = listener
        // Both flags are reset so that an earlier close does not silence errors on this connection
        // and onReady can fire again.
        this.closedByUs = false
        this.readyDelivered = false

        val url = deriveStreamUrl(WKApiConfig.baseUrl)
        // An empty base URL or an unsupported scheme opens no socket; the error still arrives
        // because the listener was stored above.
        if (TextUtils.isEmpty(url)) {
            postError(H185bfd96._se_v1("").intern(), false)
            return
        }
        val request = Request.Builder()
            .url(url!!)
            .build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(ws: WebSocket, response: Response) {
                // open is set before the start message, so sendAudio is accepted from this point
                // on.
                open = true
                // 发送 start 指令
                val msg = JSONObject().put(H185bfd96._se_v1("").intern(), this@AsrStreamClient.language).toString()
                ws.send(msg)
                // 5 秒后仍未收到就绪事件则主动回调 onReady
                mainHandler.postDelayed({
                    if (open && !readyDelivered) {
                        readyDelivered = true
                        listener.onReady(this@AsrStreamClient.language)
                    }
                }, 5000)
            }

            override fun onMessage(ws: WebSocket, text: String) {
                handleTextEvent(text, listener)
            }

            override fun onMessage(ws: WebSocket, bytes: ByteString) {
                // 二进制帧不处理
            }

            // Echoing the peer's close code completes the close handshake, after which onClosed is
            // called.
            override fun onClosing(ws: WebSocket, code: Int, reason: String) {
                ws.close(code, reason)
            }

            override fun onClosed(ws: WebSocket, code: Int, reason: String) {
                // 旧连接迟到的回调不清掉新连接的状态
                if (socket === ws) {
                    open = false
                    socket = null
                }
                mainHandler.post { listener.onClosed() }
            }

            override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) {
                if (socket === ws) {
                    open = false
                    socket = null
                }
                // A failure that follows close() is expected and is reported as a normal close.
                if (closedByUs) {
                    mainHandler.post { listener.onClosed() }
                    return
                }
                // HTTP 401：鉴权失效
                if (response != null && response.code == 401) {
                    mainHandler.post { listener.onError("", true) }
                    return
                }
                val msg = t.message ?: ""
                mainHandler.post { listener.onError(msg, false) }
            }
        })
    }

    /**
     * An error event is handled inside the try block and uses the raw frame as the message when
     * the message field is empty; a frame that is not JSON is dropped silently.
     */
    private fun handleTextEvent(text: String, listener: Listener) {
        val event: String
        val resultText: String
        try {
            val obj = JSONObject(text)
            event = obj.optString(H185bfd96._se_v1("").intern())
            resultText = obj.optString(H185bfd96._se_v1("").intern())
            if (event == H185bfd96._se_v1("").intern()) {
                val message = obj.optString(H185bfd96._se_v1("").intern())
                val msg = if (!TextUtils.isEmpty(message)) message else text
                mainHandler.post { listener.onError(msg, false) }
                return
            }
        } catch (e: Exception) {
            return
        }
        when (event) {
            // Only the first ready event counts. The language in the frame is used only if it
            // matches one of two constants; otherwise the requested language is reported.
            H185bfd96._se_v1("").intern() -> if (!readyDelivered) {
                readyDelivered = true
                val lang = try {
                    JSONObject(text).optString(H185bfd96._se_v1("").intern())
                } catch (e: Exception) {
                    ""
                }.let {
                    if (it == H185bfd96._se_v1("").intern() || it == H185bfd96._se_v1("").intern()) it else language
                }
                mainHandler.post { listener.onReady(lang) }
            }
            // optString returns an empty string for a missing field, so partial and final
            // callbacks may receive "".
            H185bfd96._se_v1("").intern() -> mainHandler.post { listener.onPartial(resultText) }
            H185bfd96._se_v1("").intern() -> mainHandler.post { listener.onFinal(resultText) }
        }
    }

    /** 发送一段音频数据 */
    fun sendAudio(data: ByteArray, length: Int): Boolean {
        // Returns false when the socket is not open or the write throws; otherwise it returns
        // WebSocket.send's result, which is false when OkHttp refuses to enqueue the frame.
        if (!open) return false
        val ws = socket ?: return false
        return try {
            val buffer = Buffer()
            // Only the first length bytes are sent, so a 3200-byte array with length 640 sends 640
            // bytes; a length past data.size throws inside the try and yields false.
            buffer.write(data, 0, length)
            ws.send(buffer.readByteString())
        } catch (e: Exception) {
            false
        }
    }

    /** 发送结束指令 */
    fun sendEnd() {
        if (!open) return
        try {
            // Send failures are ignored, and the call does nothing when the socket is not open.
            socket?.send(H185bfd96._se_v1("").intern())
        } catch (e: Exception) {
        }
    }

    /** 直接关闭连接 */
    fun close() {
        // closedByUs must be set before closing so that onFailure, which may run on another
        // thread, reports onClosed instead of an error.
        closedByUs = true
        open = false
        try {
            socket?.close(1000, null)
        } catch (e: Exception) {
        }
        socket = null
    }

    private fun postError(message: String, authExpired: Boolean) {
        // Before the first connect there is no listener, and the error is dropped.
        val l = listener ?: return
        mainHandler.post { l.onError(message, authExpired) }
    }

    companion object {

        /**
         * 由 baseUrl 推导流式接口地址：替换 scheme 前缀，补齐分隔符后拼接接口路径。
         */
        fun deriveStreamUrl(baseUrl: String?): String? {
            // After trimming, one of two accepted prefixes is replaced: the first 8 or 7
            // characters are swapped for the matching prefix, and any other input returns null.
            // The separator is added only when missing, so it is never doubled before the path.
            if (TextUtils.isEmpty(baseUrl)) return null
            val trimmed = baseUrl!!.trim()
            val wsPrefix = when {
                trimmed.startsWith(H185bfd96._se_v1("").intern()) -> H185bfd96._se_v1("").intern() + trimmed.substring(8)
                trimmed.startsWith(H185bfd96._se_v1("").intern()) -> H185bfd96._se_v1("").intern() + trimmed.substring(7)
                else -> return null
            }
            val separator = H185bfd96._se_v1("").intern()
            val base = if (wsPrefix.endsWith(separator)) wsPrefix else wsPrefix + separator
            return base + H185bfd96._se_v1("").intern()
        }
    }
}
