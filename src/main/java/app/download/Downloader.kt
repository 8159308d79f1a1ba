/*
 * Streams HTTP downloads to files with OkHttp and reports progress, completion and errors on the
 * main thread. start stores the callbacks and a DownloadTask keyed by url, then enqueues the call.
 * ResponseHandler receives the response on an OkHttp thread, opens the streams and runs the
 * blocking copy loop in download. Every callback is posted through a main-looper Handler, and both
 * completion and fail remove the task from tasks. A later start with the same url replaces the
 * stored task, and it replaces the stored callbacks only if it passes a progress or success
 * callback.
 */
package app.download

import android.os.Handler
import android.os.Looper
import android.util.Log

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.net.ud.DownloadStatus

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class Downloader private constructor() {

    /**
     * Active tasks keyed by url; a concurrent map because start and the OkHttp callback threads
     * both read and change it.
     */
    private val tasks by lazy { ConcurrentHashMap<String, DownloadTask>() }
    private val client by lazy { OkHttpClient.Builder().callTimeout(300L, TimeUnit.SECONDS).build() }
    private val callbacks by lazy {
        ConcurrentHashMap<String, Triple<((String, Int) -> Unit)?, ((String, File) -> Unit)?, ((String, String) -> Unit)?>>()
    }
    private val queue by lazy { ConcurrentHashMap<Any, Any>() }

    private fun enqueue(task: DownloadTask) {
        val newCall = client.newCall(task.request)
        task.call = newCall
        newCall.enqueue(ResponseHandler(task, this))
    }

    private fun registerCallbacks(
        url: String,
        onProgress: ((String, Int) -> Unit)?,
        onSuccess: ((String, File) -> Unit)?,
        onError: ((String, String) -> Unit)?
    ) {
        // When only an error callback is given, nothing is stored. A later fail then reports
        // nothing unless an entry was stored for this url earlier.
        if (onProgress != null || onSuccess != null) {
            val destination = Triple(onProgress, onSuccess, onError)
            callbacks[url] = destination
        }
    }

    private fun download(task: DownloadTask) {
        val buffer = ByteArray(4096)
        val callback = callbacks[task.url]
        try {
            // Runs on the OkHttp callback thread and blocks it until end of stream, an exception,
            // or status set to PAUSED; on a pause the loop exits and leaves the streams open.
            while (task.status != DownloadStatus.PAUSED) {
                if (task.status == DownloadStatus.RESUME) {
                    // RESUME skips the bytes already counted in downloaded before reading, then
                    // switches to DOWNLOADING so that the skip happens only once.
                    task.inputStream!!.skip(task.downloaded)
                    task.status = DownloadStatus.DOWNLOADING
                }
                val read = task.inputStream!!.read(buffer)
                if (read == -1) {
                    task.outputStream!!.close()
                    task.inputStream!!.close()
                    Handler(Looper.getMainLooper()).post { notifyComplete(callback, task) }
                    tasks.remove(task.url)
                    break
                } else {
                    task.outputStream!!.write(buffer, 0, read)
                    task.downloaded += read
                    // The posted lambda reads task.downloaded when it runs, so a reported
                    // percentage can include chunks read after this one.
                    Handler(Looper.getMainLooper()).post { notifyProgress(callback, task) }
                }
            }
        } catch (exception: Exception) {
            exception.localizedMessage?.let {
                Log.e(StringDecoder._se_v1("").intern(), it)
            }
            task.inputStream!!.close()
            task.outputStream?.close()
            task.errorMessage = exception.localizedMessage
            fail(task)
        }
    }

    private fun fail(task: DownloadTask) {
        // Drops the task and posts the error callback, passing an empty string when errorMessage
        // is null.
        val callback = callbacks[task.url]
        tasks.remove(task.url)
        Handler(Looper.getMainLooper()).post { callback?.third?.invoke(task.url, task.errorMessage ?: "") }
    }

    private class ResponseHandler(private val task: DownloadTask, private val downloader: Downloader) : Callback {

        override fun onFailure(call: Call, exception: IOException) {
            task.errorMessage = exception.message ?: StringDecoder._se_v1("").intern()
            downloader.fail(task)
        }

        override fun onResponse(call: Call, response: Response) {
            // Only status 200 proceeds; any other code, including 206, goes to fail with the
            // response message.
            if (response.isSuccessful && response.code == 200) {
                val body = response.body
                if (body != null) {
                    task.totalSize = body.contentLength()
                    task.inputStream = body.byteStream()
                    // An existing stream is reused; otherwise the file is opened fresh, which
                    // truncates any earlier contents.
                    if (task.outputStream == null) {
                        task.outputStream = FileOutputStream(task.file)
                    }
                    downloader.download(task)
                } else {
                    task.errorMessage = response.message
                    downloader.fail(task)
                }
            } else {
                Log.e("Downloader", response.message)
                task.errorMessage = response.message
                downloader.fail(task)
            }
        }
    }

    fun start(
        url: String,
        path: String,
        onProgress: ((String, Int) -> Unit)?,
        onSuccess: ((String, File) -> Unit)?,
        onError: ((String, String) -> Unit)?
    ) {
        registerCallbacks(url, onProgress, onSuccess, onError)

        val request = Request.Builder().url(url).build()

        val file = File(path)

        DownloadTask(request = request, file = file, url = url)
            .also { tasks[url] = it }
            .also { enqueue(it) }
    }

    companion object {
        val instance: Downloader by lazy {
            Downloader()
        }
        private fun notifyComplete(
            destination: Triple<((String, Int) -> Unit)?, ((String, File) -> Unit)?, ((String, String) -> Unit)?>?,
            task: DownloadTask
        ) {
            if (destination != null) {
                destination.second?.invoke(task.url, task.file)
            }
        }
        private fun notifyProgress(
            destination: Triple<((String, Int) -> Unit)?, ((String, File) -> Unit)?, ((String, String) -> Unit)?>?,
            task: DownloadTask
        ) {
            if (destination != null) {
                // Example: 2048 of 8192 bytes gives 0.25, which is reported as 25; toInt truncates
                // any fraction.
                val percent = task.downloaded.toFloat() * 1.0F / task.totalSize.toFloat()
                destination.first?.invoke(task.url, (percent * 100).toInt())
            }
        }
    }
}
