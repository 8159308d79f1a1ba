/*
 * Turns a File into a Uri that can be handed to other apps by trying progressively weaker options.
 * It first asks FileProvider for a uri under an authority built from the package name. If that
 * fails, it copies the file into a cache subdirectory and asks again. If that fails too, it builds
 * a uri from a path string. As a last step it returns a plain file uri, placed under the external
 * cache below Android Q.
 */
@file:JvmName("FileUriProvider")

package app.files

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import apkmanager.stringen.v1.StringDecoder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths

fun getFileProviderAuthority(ctx: Context): String {
  // The package name plus a decoded suffix is the authority passed to every
  // FileProvider.getUriForFile call below.
  return ctx.packageName + StringDecoder._se_v1("").intern()
}

// Tries a FileProvider uri for the file, then for a copy in the cache directory,
// and falls back to plain file uris.
fun getShareableUri(ctx: Context, file: File): Uri {
  val tag = StringDecoder._se_v1("").intern()
  val authority = getFileProviderAuthority(ctx)

  return try {
    Log.i(tag, StringDecoder._se_v1("").intern())
    // FileProvider.getUriForFile throws when the file lies outside the provider's configured
    // paths, which sends control to the copy fallback.
    FileProvider.getUriForFile(ctx, authority, file)
  } catch (e: Exception) {
    try {
      Log.e(tag, e.message.toString())
      Log.w(tag, StringDecoder._se_v1("").intern())

      val sharedDir = File(ctx.cacheDir, StringDecoder._se_v1("").intern())
      sharedDir.mkdirs()
      // The copy keeps the source file's name, so a second share of a same-named file truncates
      // and overwrites the earlier copy.
      val destin = File(sharedDir, file.name)

      var inputStream: InputStream? = null
      var outputStream: OutputStream? = null

      try {
        inputStream = FileInputStream(file)
        outputStream = FileOutputStream(destin)
        inputStream.copyTo(outputStream)

        Log.i(tag, StringDecoder._se_v1("").intern())
        FileProvider.getUriForFile(ctx, authority, destin)
      } catch (err3: Exception) {
        Log.e(tag, err3.message.toString())

        Log.i(tag, StringDecoder._se_v1("").intern())
        val pathLocale = StringBuilder().append(
          StringDecoder._se_v1("").intern()).append(
          authority).append(
          StringDecoder._se_v1("").intern()).toString()

        // java.nio.file is only available from API 26, so older devices create the directories
        // with File.mkdirs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          val sysPath = Paths.get(pathLocale)
          Files.createDirectories(sysPath)
        } else {
          val sysPath = File(pathLocale)
          if (!sysPath.exists()) {
            sysPath.mkdirs()
          }
        }

        val privUri = StringBuilder().append(
          pathLocale).append(
          file.name).toString()
        Uri.parse(privUri)
      } finally {
        // The streams close after both the success path and the fallback; an exception thrown here
        // reaches the outer catch.
        inputStream?.close()
        outputStream?.close()
      }
    } catch (err1: Exception) {
      Log.e(tag, err1.message.toString())

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        ctx.externalCacheDir?.let { headFile ->
          try {
            Log.i(tag, StringDecoder._se_v1("").intern())
            val filePath = file.absolutePath
            // This return exits getShareableUri from inside the let lambda, so the plain
            // Uri.fromFile(file) below is skipped.
            return Uri.fromFile(File(headFile.path, filePath))
          } catch (err3: Exception) {
            Log.e(tag, err3.message.toString())
          }
        }
      }

      Log.i(tag, StringDecoder._se_v1("")
          .intern())
      Uri.fromFile(file)
    }
  }
}
