/*
 * Wraps Downloader so that each download reports to EventBus. download builds three function
 * objects around the same optional listener and hands them to Downloader.instance.start as the
 * progress, success and error callbacks. When invoked, each one forwards the url plus a progress
 * value, an absolute file path or a message. It sends these to that listener or, when the listener
 * is null, to the shared EventBus.instance.
 */
package app.download

import java.io.File

class DownloadManager private constructor() {
    companion object {
        val instance: DownloadManager by lazy {
            DownloadManager()
        }
    }

    class FileListener(private val listener: EventBus.Listener?) : (String, File) -> Unit {
        override operator fun invoke(url: String, file: File) {
            onSuccess(url, file)
        }

        private fun onSuccess(url: String, file: File) {
            listener?.onLabel(url, file.absolutePath) ?: EventBus.instance.notifyLabel(url, file.absolutePath)
        }
    }

    class ProgressListener(private val listener: EventBus.Listener?) : (String, Int) -> Unit {
        override operator fun invoke(url: String, progress: Int) {
            onProgress(url, progress)
        }

        private fun onProgress(url: String, progress: Int) {
            listener?.onCount(url, progress) ?: EventBus.instance.notifyCount(url, progress)
        }
    }

    class ErrorListener(private val listener: EventBus.Listener?) : (String, String) -> Unit {
        override operator fun invoke(url: String, message: String) {
            onError(url, message)
        }

        private fun onError(url: String, message: String) {
            listener?.onText(url, message) ?: EventBus.instance.notifyText(url, message)
        }
    }

    /**
     * A fresh set of three wrappers is made on every call, and all three hold the same listener.
     */
    fun download(url: String, path: String, listener: EventBus.Listener?) {
        Downloader.instance.start(url, path,
            ProgressListener(listener),
            FileListener(listener),
            ErrorListener(listener)
        )
    }
}
