/*
 * Holds the mutable state of one download that Downloader's callbacks share: the request and call,
 * open streams, destination file, byte counts, status and last error.
 */
package app.download

import com.chat.base.net.ud.DownloadStatus

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import okhttp3.Call
import okhttp3.Request

class DownloadTask(
    val url: String, var downloaded: Long = 0L, var inputStream: InputStream? = null,
    var outputStream: FileOutputStream? = null, var status: DownloadStatus = DownloadStatus.START,
    var errorMessage: String? = null, var call: Call? = null, val request: Request, val file: File, var totalSize: Long = 0L
)
