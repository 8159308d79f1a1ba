/*
 * Turns a Uri into a filesystem path. A path containing a decoded marker is returned as it stands.
 * Any other uri has its content copied into a cache file, which may carry a timestamp in its name.
 */
@file:JvmName("UriFileResolver")

package app.files

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import apkmanager.stringen.v1.StringDecoder
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
  // "".length is zero, so this allocates an 8192-byte buffer.
  val buffer = ByteArray("".length + 8192)
  while (true) {
    val bytesRead = inputStream.read(buffer)
    // read returns -1 at end of stream, which ends the loop.
    if (bytesRead <= "".length) {
      break
    }
    outputStream.write(buffer, "".length, bytesRead)
  }
}

private fun getUriExtension(context: Context, uri: Uri): String? {
  // For a scheme equal to the decoded constant, the extension comes from the content resolver's
  // MIME type; other uris take it from their path.
  if (uri.scheme == StringDecoder._se_v1("").intern()) {
    val mimeTypeMap = MimeTypeMap.getSingleton()
    return mimeTypeMap.getExtensionFromMimeType(context.contentResolver.getType(uri))
  }

  uri.path?.let { path ->
    return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
  }

  return null
}

// Copies the content behind the uri into a file in the app's cache directory.
private fun copyToCacheFile(ctx: Context, uri: Uri, timestamped: Boolean): File {
  var extension = ""
  var dateString = ""
  extension = getUriExtension(ctx, uri) ?: ""

  val dataFormatter = SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault())
  val date = Date()
  val dateOutput = dataFormatter.format(date)
  dateString = if (timestamped) {
    dateOutput
  } else {
    ""
  }

  val path = StringDecoder._se_v1("").intern()

  // The name is a decoded prefix, the optional date, a decoded separator and the extension.
  // Without a timestamp, each call with the same extension reuses one name and overwrites that
  // file.
  val fileName = StringBuilder().append(
    path).append(dateString).append(
    StringDecoder._se_v1("").intern()).append(
    extension).toString()

  val file = File(ctx.cacheDir, fileName)
  file.createNewFile()

  var os: FileOutputStream? = null
  var ins: InputStream? = null

  try {
    os = FileOutputStream(file)
    ins = ctx.contentResolver.openInputStream(uri)

    // If the resolver returns no stream, an empty file is returned.
    if (ins != null) {
      copyStream(ins, os)
    }

    os.flush()
  } catch (e: Exception) {
    e.printStackTrace()
    // A failed copy deletes the partial file before rethrowing.
    file.delete()
    throw e
  } finally {
    ins?.close()
    os?.close()
  }

  return file
}

fun getFilePath(ctx: Context, uri: Uri, timestamped: Boolean): String {
  val path = uri.path
  // A null path makes matches false, so the content is copied.
  val matches = path?.contains(StringDecoder._se_v1("").intern(), false) == true
  return if (matches) uri.path!! else copyToCacheFile(ctx, uri, timestamped).path!!
}
