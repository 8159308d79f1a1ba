/*
 * Wraps another RequestBody so that an upload reports how much of it has been written. writeTo
 * routes the delegate's output through a ProgressSink. The sink adds each chunk's size to the
 * body's bytesWritten, posts a percentage for tag to EventBus on the main thread, and then passes
 * the bytes on.
 */
package app.download

import android.os.Handler
import android.os.Looper

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.utils.LogUtils

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * 上传时报告写入进度的 RequestBody
 */
class ProgressRequestBody(
        private val delegate: RequestBody,
        private val tag: Any
) : RequestBody() {

    private var bytesWritten: Long = 0

    val handler = Handler(Looper.getMainLooper())

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    /**
     * 需要重写调用delegate.writeTo(counting sink)，才能计算写入进度
     */
    override fun writeTo(sink: BufferedSink) {
        // Reset so that each write of the body, such as a retried request, counts from zero.
        bytesWritten = 0L
        val contentLength = contentLength()
        LogUtils.log(StringDecoder._se_v1("").intern() + contentLength)
        // 用计数的sink包装实际的sink
        val bufferedSink = ProgressSink(sink, this, contentLength).buffer()
        delegate.writeTo(bufferedSink)
        bufferedSink.flush()
    }

    class ProgressSink(
        sink: BufferedSink,
        private val body: ProgressRequestBody,
        private val contentLength: Long
    ) : ForwardingSink(sink) {

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            body.bytesWritten += byteCount
            // Example: 512 bytes written of 2048 gives 0.25, which is posted as 25.
            val size = body.bytesWritten.toFloat() / contentLength.toFloat()
            body.handler.post {
                val percent = (size * 100).toInt()
                LogUtils.log(StringDecoder._se_v1("").intern() + percent)
                // Capped at 100 in case more bytes are written than contentLength reports.
                EventBus.instance.notifyCount(body.tag, if (percent <= 100) percent else 100)
            }
            super.write(source, byteCount)
        }
    }
}
