/*
 * Renders a chat message that carries a file, showing its name, formatted size and a send or
 * download state, and reacts to taps by resending, opening or downloading the file. setData and
 * setMsgTimeAndStatus make the same status choice: a copy already downloaded under the app's
 * external Downloads folder, keyed by the message's client number, counts first, then the sender's
 * local file. A tap goes through handleFileClick, which may start downloadFile. While a download
 * runs, the content layout's tag holds a per-message key, so repeated taps are ignored and late
 * network callbacks only update a row that still carries that key. OkHttp callbacks post their
 * results back to the main looper before touching any view.
 */
package com.chat.uikit.chat.provider

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.config.WKApiConfig
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.base.utils.ToastUtil
import com.chat.uikit.chat.msgmodel.WKFileContent
import com.xinbida.wukongim.WKIM
import com.xinbida.wukongim.entity.WKMsg

import app.cache.remote.RemoteUrlCache

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import resources.ColorRes
import resources.DrawableRes
import resources.LayoutIds
import resources.StringRes
import resources.ViewIds

import message.MessageSender

import ui.ViewUtils

/**
 * Keeps no fields, so all per-row state lives in the bound views and the content layout's tag.
 */
class WKFileProvider : WKChatBaseProvider() {

    override fun getItemViewType(): Int {
        return 8
    }

    /**
     * Inflates without attaching to the parent, as list rows require; `from` is not used, so sent
     * and received rows share one layout.
     */
    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View {
        return LayoutInflater.from(context).inflate(LayoutIds.chatItemFile, parentView, false)
    }

    override fun setData(
        adapterPosition: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        val wkMsg = uiChatMsgItemEntity.wkMsg
        // A message whose content is not a file model, or a row without the content layout, is
        // left exactly as inflated.
        val fileContent = wkMsg.baseContentMsgModel as? WKFileContent ?: return
        val contentLayout = parentView.findViewById<LinearLayout>(ViewIds.fileContentLayout) ?: return
        val iconView = contentLayout.findViewById<ImageView>(ViewIds.fileIconIv)
        val nameTv = contentLayout.findViewById<TextView>(ViewIds.fileNameTv)
        val statusTv = contentLayout.findViewById<TextView>(ViewIds.fileStatusTv)

        iconView.setImageResource(DrawableRes.fileIcon)
        // A null or empty name falls back to a default string resource so the row never shows a
        // blank title.
        nameTv.text = if (TextUtils.isEmpty(fileContent.name)) {
            context.getString(StringRes.defaultFileName)
        } else {
            fileContent.name
        }

        val sizeText = formatFileSize(fileContent.size)
        val isOwnFile = from == WKChatIteMsgFromType.SEND
        val localFile = findDownloadedFile(wkMsg, fileContent)
        val sendingFile = if (!TextUtils.isEmpty(fileContent.localPath)) File(fileContent.localPath) else null

        // Order matters: the send states of own messages win over file presence, so a failed own
        // send shows the failed text even while its local source file exists. Status 2 pairs with
        // the send-failed text and 0 with the sending text; a received file with neither copy
        // shows not downloaded.
        when {
            isOwnFile && wkMsg.status == 2 -> {
                statusTv.text = context.getString(StringRes.fileStatusSendFailed, sizeText)
            }
            isOwnFile && wkMsg.status == 0 -> {
                statusTv.text = context.getString(StringRes.fileStatusSending, sizeText)
            }
            localFile != null || (sendingFile != null && sendingFile.exists() && sendingFile.length() > 0) -> {
                statusTv.text = context.getString(StringRes.fileStatusDownloaded, sizeText)
            }
            else -> {
                statusTv.text = context.getString(StringRes.fileStatusNotDownloaded, sizeText)
            }
        }

        // A recycled view may still carry the key of an earlier message's download; clearing it
        // lets this message start its own, and the old callbacks then see a different tag and
        // leave the views alone.
        contentLayout.tag = null
        // The listener captures this bind's sizeText and isOwnFile, so they stay as they were at
        // bind time until the row is bound again.
        contentLayout.setOnClickListener {
            handleFileClick(wkMsg, fileContent, contentLayout, statusTv, sizeText, isOwnFile)
        }
    }

    override fun resetCellListener(
        position: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        super.resetCellListener(position, parentView, uiChatMsgItemEntity, from)
        val contentLayout = parentView.findViewById<LinearLayout>(ViewIds.fileContentLayout) ?: return
        // Long-press is attached to the file bubble after the base listeners are reset.
        addLongClick(contentLayout, uiChatMsgItemEntity)
    }

    override fun setMsgTimeAndStatus(
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        parentView: View,
        fromType: WKChatIteMsgFromType
    ) {
        super.setMsgTimeAndStatus(uiChatMsgItemEntity, parentView, fromType)
        // Unlike setData, a null message is tolerated here and simply skips the file-specific
        // refresh.
        val wkMsg = uiChatMsgItemEntity.wkMsg ?: return
        val fileContent = wkMsg.baseContentMsgModel as? WKFileContent ?: return
        val contentLayout = parentView.findViewById<LinearLayout>(ViewIds.fileContentLayout) ?: return
        val statusTv = contentLayout.findViewById<TextView>(ViewIds.fileStatusTv) ?: return

        // The text colour is re-chosen from the current theme on every refresh, so a theme switch
        // takes effect on the next status update.
        statusTv.setTextColor(
            ContextCompat.getColor(
                context,
                if (ViewUtils.isDarkTheme()) ColorRes.statusTextDark else ColorRes.statusTextLight
            )
        )

        val sizeText = formatFileSize(fileContent.size)
        val isOwnFile = fromType == WKChatIteMsgFromType.SEND
        val localFile = findDownloadedFile(wkMsg, fileContent)
        val sendingFile = if (!TextUtils.isEmpty(fileContent.localPath)) File(fileContent.localPath) else null

        // Same decision as in setData, keeping the status text consistent when only time and
        // status are refreshed.
        when {
            isOwnFile && wkMsg.status == 2 -> {
                statusTv.text = context.getString(StringRes.fileStatusSendFailed, sizeText)
            }
            isOwnFile && wkMsg.status == 0 -> {
                statusTv.text = context.getString(StringRes.fileStatusSending, sizeText)
            }
            localFile != null || (sendingFile != null && sendingFile.exists() && sendingFile.length() > 0) -> {
                statusTv.text = context.getString(StringRes.fileStatusDownloaded, sizeText)
            }
            else -> {
                statusTv.text = context.getString(StringRes.fileStatusNotDownloaded, sizeText)
            }
        }
    }

    private fun handleFileClick(
        wkMsg: WKMsg,
        fileContent: WKFileContent,
        contentLayout: LinearLayout,
        statusTv: TextView,
        sizeText: String,
        isOwnFile: Boolean
    ) {
        // For a failed own send, the stored message is deleted by client number before resending,
        // and the sending text is shown at once rather than waiting for a rebind.
        if (isOwnFile && wkMsg.status == 2) {
            if (!MessageSender.getInstance().canResend(wkMsg)) {
                ToastUtil.getInstance().showWarning(context.getString(StringRes.fileActionUnavailable))
                return
            }
            WKIM.getInstance().msgManager.deleteWithClientMsgNO(wkMsg.clientMsgNO)
            MessageSender.getInstance().resend(wkMsg)
            statusTv.text = context.getString(StringRes.fileStatusSending, sizeText)
            return
        }

        // Preference order is a previously downloaded copy, then the sender's original local file,
        // and only then the network.
        val localFile = findDownloadedFile(wkMsg, fileContent)
        if (localFile != null) {
            openFile(localFile)
            return
        }
        if (!TextUtils.isEmpty(fileContent.localPath)) {
            val sendingFile = File(fileContent.localPath)
            if (sendingFile.exists() && sendingFile.length() > 0) {
                openFile(sendingFile)
                return
            }
        }

        // Without a remote URL there is nothing to download
        if (TextUtils.isEmpty(fileContent.url)) {
            ToastUtil.getInstance().showWarning(context.getString(StringRes.fileStatusSending, sizeText))
            return
        }

        // Avoid duplicate downloads while in progress
        if (contentLayout.tag != null) return
        // The key joins a fixed prefix with the client message number and is set before any
        // network call, so a second tap meanwhile returns at the tag check.
        val downloadKey = StringDecoder._se_v1("").intern() + wkMsg.clientMsgNO
        contentLayout.tag = downloadKey

        statusTv.text = context.getString(StringRes.fileStatusDownloading, sizeText)
        downloadFile(wkMsg, fileContent, contentLayout, statusTv, sizeText, downloadKey)
    }

    /**
     * Looks for Downloads/<clientMsgNO>/<sanitized name>; zero-length files count as absent, and
     * null is returned when external storage is unavailable.
     */
    private fun findDownloadedFile(wkMsg: WKMsg, fileContent: WKFileContent): File? {
        val safeName = sanitizeFileName(fileContent.name)
        if (safeName.isEmpty()) return null
        val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
        val localFile = File(File(downloadsDir, wkMsg.clientMsgNO), safeName)
        return if (localFile.exists() && localFile.length() > 0) localFile else null
    }

    private fun downloadFile(
        wkMsg: WKMsg,
        fileContent: WKFileContent,
        contentLayout: LinearLayout,
        statusTv: TextView,
        sizeText: String,
        downloadKey: String
    ) {
        // Without a usable name no target path can be formed; the tag is cleared so a later tap
        // can try again, but no warning is shown here.
        val safeName = sanitizeFileName(fileContent.name)
        if (safeName.isEmpty()) {
            resetDownloadStatus(contentLayout, statusTv, sizeText)
            return
        }

        val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloadsDir == null) {
            resetDownloadStatus(contentLayout, statusTv, sizeText)
            ToastUtil.getInstance().showWarning(context.getString(StringRes.fileDownloadFailed))
            return
        }

        val targetFile = File(File(downloadsDir, wkMsg.clientMsgNO), safeName)
        // The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
        // throws and the catch block below reports the failure.
        targetFile.parentFile?.mkdirs()
        val showUrl = WKApiConfig.getShowUrl(fileContent.url)
        // OkHttp delivers callbacks on a background thread, so every view change is posted to this
        // main-looper handler.
        val handler = Handler(Looper.getMainLooper())

        // Resolve the URL to download from; falls back to the show URL when none is returned
        RemoteUrlCache.getInstance().resolveAsync(showUrl) { activeUrl ->
            val client = OkHttpClient()
            val request = Request.Builder().url(activeUrl ?: showUrl).build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    handler.post {
                        // The row is reset only if it still belongs to this download; the warning
                        // is shown either way.
                        if (contentLayout.tag == downloadKey) {
                            resetDownloadStatus(contentLayout, statusTv, sizeText)
                        }
                        ToastUtil.getInstance().showWarning(context.getString(StringRes.fileDownloadFailed))
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        // Closed here because the early return skips the try/finally below.
                        response.close()
                        handler.post {
                            if (contentLayout.tag == downloadKey) {
                                resetDownloadStatus(contentLayout, statusTv, sizeText)
                            }
                            ToastUtil.getInstance().showWarning(context.getString(StringRes.fileDownloadFailed))
                        }
                        return
                    }

                    try {
                        // A missing body is turned into an IOException so it takes the same
                        // cleanup path as a failed stream copy.
                        val body = response.body ?: throw IOException(StringDecoder._se_v1("").intern())
                        // The whole body is copied to disk on the callback thread before anything
                        // is posted; `use` closes the output stream even when copying throws.
                        FileOutputStream(targetFile).use { output ->
                            body.byteStream().copyTo(output)
                        }

                        handler.post {
                            if (contentLayout.tag == downloadKey) {
                                contentLayout.tag = null
                                statusTv.text = context.getString(StringRes.fileStatusDownloaded, sizeText)
                            }
                            // The file is opened even if the row has since been rebound, because
                            // the downloaded file belongs to the message, not the view.
                            openFile(targetFile)
                        }
                    } catch (e: Exception) {
                        // A partly written file is removed; otherwise its non-zero length would
                        // make findDownloadedFile treat it as complete.
                        targetFile.delete()
                        handler.post {
                            if (contentLayout.tag == downloadKey) {
                                resetDownloadStatus(contentLayout, statusTv, sizeText)
                            }
                            ToastUtil.getInstance().showWarning(context.getString(StringRes.fileDownloadFailed))
                        }
                    } finally {
                        // Closes the response on both the success and the exception path.
                        response.close()
                    }
                }
            })
        }
    }

    private fun resetDownloadStatus(contentLayout: LinearLayout, statusTv: TextView, sizeText: String) {
        // Clearing the tag re-enables tapping to retry.
        contentLayout.tag = null
        statusTv.text = context.getString(StringRes.fileStatusNotDownloaded, sizeText)
    }

    private fun openFile(file: File) {
        try {
            // The authority is the package name plus a fixed suffix and must match a declared
            // FileProvider; a file outside its configured paths makes this throw, which ends in
            // the generic open-failed warning.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + StringDecoder._se_v1("").intern(),
                file
            )
            // Lower-casing with Locale.ROOT makes an extension such as "PDF" look up the same type
            // as "pdf" on every device locale; unknown or missing extensions use a fixed fallback
            // type.
            val extension = file.extension.lowercase(Locale.ROOT)
            val mimeType = if (extension.isNotEmpty()) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?: StringDecoder._se_v1("").intern()
            } else {
                StringDecoder._se_v1("").intern()
            }
            val intent = Intent(StringDecoder._se_v1("").intern())
            intent.setDataAndType(uri, mimeType)
            // The read grant lets the receiving app open the content URI, and NEW_TASK allows
            // starting from a context that is not an activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.getInstance().showWarning(context.getString(StringRes.noAppToOpenFile))
        } catch (e: Exception) {
            ToastUtil.getInstance().showWarning(context.getString(StringRes.fileOpenFailed))
        }
    }

    private fun sanitizeFileName(name: String?): String {
        // An empty result tells both callers there is no usable name, so no path is built.
        if (name.isNullOrEmpty()) return ""
        // Two replacements run in sequence on the name before it becomes the last path segment.
        return name.replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
            .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
    }

    /**
     * Thresholds use 1024: 500 bytes gives "500" plus a unit suffix, 1536 passes 1.5 to the
     * kilobyte pattern, and 3145728 passes 3.0 to the megabyte pattern.
     */
    private fun formatFileSize(size: Long): String {
        if (size < 1024) {
            return size.toString() + StringDecoder._se_v1("").intern()
        }
        if (size < 1024 * 1024) {
            return String.format(StringDecoder._se_v1("").intern(), size / 1024.0f)
        }
        return String.format(StringDecoder._se_v1("").intern(), size / 1024.0f / 1024.0f)
    }
}
