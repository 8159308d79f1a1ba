/*
 * Renders video chat messages and handles their clicks. setData picks a thumbnail source and fills
 * in the duration and status text, and setMsgTimeAndStatus repeats the same status choice with a
 * theme-dependent color. A click resends a failed own message, opens VideoPlayerActivity on a
 * local copy, or starts a download. A download stores a key built from the message's client number
 * in the content layout's tag. The OkHttp callbacks post back to the main thread and change the
 * row's status only while its tag still holds that key. The downloaded file sits in the app's
 * external downloads directory under a name containing the client number, and getDownloadedFile
 * checks that same path.
 */
package com.chat.uikit.chat.provider

import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.StringDecoder

import app.cache.remote.RemoteUrlCache

import com.bumptech.glide.Glide
import com.chat.base.config.WKApiConfig
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.msgitem.WKUIChatMsgItemEntity
import com.chat.base.utils.ToastUtil
import com.chat.uikit.chat.video.VideoPlayerActivity
import com.xinbida.wukongim.WKIM
import com.xinbida.wukongim.entity.WKMsg
import com.xinbida.wukongim.msgmodel.WKVideoContent

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import message.MessageSender

import ui.ViewUtils

import resources.ColorRes
import resources.LayoutIds
import resources.StringRes
import resources.ViewIds

/**
 * Holds no fields of its own; per-row download state lives only in the content layout's tag.
 */
class WKVideoProvider : WKChatBaseProvider() {
    override fun getChatViewItem(parentView: ViewGroup, from: WKChatIteMsgFromType): View {
        return LayoutInflater.from(context).inflate(LayoutIds.chatItemVideo, parentView, false)
    }

    override fun getItemViewType(): Int {
        return 5
    }

    override fun resetCellListener(
        position: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        // Base listeners are set first; the long-click is then attached to the video content area,
        // and a row without that layout gets nothing extra.
        super.resetCellListener(position, parentView, uiChatMsgItemEntity, from)
        val contentLayout = parentView.findViewById<LinearLayout>(ViewIds.videoContentLayout) ?: return
        addLongClick(contentLayout, uiChatMsgItemEntity)
    }

    override fun setData(
        adapterPosition: Int,
        parentView: View,
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        from: WKChatIteMsgFromType
    ) {
        val wkMsg = uiChatMsgItemEntity.wkMsg
        val videoContent = wkMsg.baseContentMsgModel as? WKVideoContent ?: return
        val contentLayout = parentView.findViewById<LinearLayout>(ViewIds.videoContentLayout) ?: return
        val thumbIv = contentLayout.findViewById<ImageView>(ViewIds.videoCoverIv)
        val durationTv = contentLayout.findViewById<TextView>(ViewIds.videoDurationTv)
        val statusTv = contentLayout.findViewById<TextView>(ViewIds.videoStatusTv)

        // An empty localPath leaves localFile null, so the later existence and size checks skip
        // it.
        val localFile = if (!TextUtils.isEmpty(videoContent.localPath)) {
            File(videoContent.localPath)
        } else null

        // Thumbnail priority is a non-empty local video file, then an existing local cover, then
        // the remote cover through getShowUrl; if none applies, thumbIv keeps whatever image it
        // already had.
        if (localFile != null && localFile.exists() && localFile.length() > 0) {
            Glide.with(context).load(localFile).into(thumbIv)
        } else if (!TextUtils.isEmpty(videoContent.coverLocalPath)) {
            val coverLocal = File(videoContent.coverLocalPath)
            if (coverLocal.exists()) {
                Glide.with(context).load(coverLocal).into(thumbIv)
            } else if (!TextUtils.isEmpty(videoContent.cover)) {
                Glide.with(context).load(WKApiConfig.getShowUrl(videoContent.cover)).into(thumbIv)
            }
        } else if (!TextUtils.isEmpty(videoContent.cover)) {
            Glide.with(context).load(WKApiConfig.getShowUrl(videoContent.cover)).into(thumbIv)
        }

        // Zero or negative seconds give an empty, GONE label, while for example 125 is passed to
        // formatDuration.
        val second = videoContent.second
        durationTv.text = if (second > 0) formatDuration(second) else ""
        durationTv.visibility = if (second > 0) View.VISIBLE else View.GONE

        val isSend = from == WKChatIteMsgFromType.SEND
        val downloadedFile = getDownloadedFile(wkMsg)
        // Order matters: the send states of own messages win over download state, so a sending
        // video shows the sending text even if its local file exists. Status 2 maps to send-failed
        // and 0 to sending; any other status falls through to the downloaded check, which accepts
        // either the downloads-directory copy or a non-empty localPath file.
        when {
            isSend && wkMsg.status == 2 -> statusTv.text = context.getString(StringRes.videoSendFailed)
            isSend && wkMsg.status == 0 -> statusTv.text = context.getString(StringRes.videoSending)
            downloadedFile != null || (localFile != null && localFile.exists() && localFile.length() > 0) -> {
                statusTv.text = context.getString(StringRes.videoDownloaded)
            }
            else -> statusTv.text = context.getString(StringRes.videoNotDownloaded)
        }
        // Clearing the tag on every bind drops any in-flight download marker, so callbacks from an
        // earlier binding no longer match and leave this row's label alone.
        contentLayout.tag = null
        // The click re-checks files when it happens rather than reusing the state computed above.
        contentLayout.setOnClickListener {
            handleMessageClick(wkMsg, videoContent, contentLayout, statusTv, isSend)
        }
    }

    override fun setMsgTimeAndStatus(
        uiChatMsgItemEntity: WKUIChatMsgItemEntity,
        parentView: View,
        fromType: WKChatIteMsgFromType,
    ) {
        // Runs after the base time and status update; the status choice mirrors setData so both
        // paths show the same text.
        super.setMsgTimeAndStatus(uiChatMsgItemEntity, parentView, fromType)
        val wkMsg = uiChatMsgItemEntity.wkMsg ?: return
        val videoContent = wkMsg.baseContentMsgModel as? WKVideoContent ?: return
        val contentLayout = parentView.findViewById<LinearLayout>(ViewIds.videoContentLayout) ?: return
        val statusTv = contentLayout.findViewById<TextView>(ViewIds.videoStatusTv) ?: return
        statusTv.setTextColor(
            ContextCompat.getColor(
                context,
                if (ViewUtils.isDarkMode()) ColorRes.statusTextDark else ColorRes.statusTextLight
            )
        )

        val isSend = fromType == WKChatIteMsgFromType.SEND
        val localFile = if (!TextUtils.isEmpty(videoContent.localPath)) {
            File(videoContent.localPath)
        } else null
        val downloadedFile = getDownloadedFile(wkMsg)

        when {
            isSend && wkMsg.status == 2 -> statusTv.text = context.getString(StringRes.videoSendFailed)
            isSend && wkMsg.status == 0 -> statusTv.text = context.getString(StringRes.videoSending)
            downloadedFile != null || (localFile != null && localFile.exists() && localFile.length() > 0) -> {
                statusTv.text = context.getString(StringRes.videoDownloaded)
            }
            else -> statusTv.text = context.getString(StringRes.videoNotDownloaded)
        }
    }

    private fun handleMessageClick(
        wkMsg: WKMsg,
        videoContent: WKVideoContent,
        contentLayout: LinearLayout,
        statusTv: TextView,
        isSend: Boolean
    ) {
        // A failed own message is resent instead of played
        if (isSend && wkMsg.status == 2) {
            // canResend gates the retry; when it is false, only a warning is shown and the message
            // is left as is.
            val success = MessageSender.getInstance().canResend(wkMsg)
            if (!success) {
                ToastUtil.getInstance().showWarning(context.getString(StringRes.cannotResend))
                return
            }
            // The stored message is removed by its client number before resend is called, and the
            // label switches to sending at once.
            WKIM.getInstance().msgManager.deleteWithClientMsgNO(wkMsg.clientMsgNO)
            MessageSender.getInstance().resend(wkMsg)
            statusTv.text = context.getString(StringRes.videoSending)
            return
        }
        // Playback source order is the downloaded copy, then a non-empty localPath file, and only
        // then a network download.
        val downloadedFile = getDownloadedFile(wkMsg)
        if (downloadedFile != null) {
            openPlayer(downloadedFile.absolutePath)
            return
        }
        if (!TextUtils.isEmpty(videoContent.localPath)) {
            val localFile = File(videoContent.localPath)
            if (localFile.exists() && localFile.length() > 0) {
                openPlayer(localFile.absolutePath)
                return
            }
        }
        val url = videoContent.url
        // With no remote URL there is nothing to fetch, so only a warning is shown.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.getInstance().showWarning(context.getString(StringRes.videoSending))
            return
        }
        // A download for this item is already running
        if (contentLayout.tag != null) return
        // The key ends with clientMsgNO; callbacks compare it with the tag to confirm the row
        // still belongs to this download, and the tag set below blocks repeat clicks.
        val downloadKey = StringDecoder._se_v1("").intern() + wkMsg.clientMsgNO
        contentLayout.tag = downloadKey
        statusTv.text = context.getString(StringRes.videoDownloading)
        downloadVideo(videoContent, wkMsg, contentLayout, statusTv, downloadKey)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
     */
    private fun openPlayer(filePath: String) {
        val intent = Intent(context, VideoPlayerActivity::class.java)
        intent.putExtra(StringDecoder._se_v1("").intern(), filePath)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Shared by every failure path: it clears the in-progress marker so a later click can retry,
     * and it restores the not-downloaded label.
     */
    private fun resetDownloadState(contentLayout: LinearLayout, statusTv: TextView) {
        contentLayout.tag = null
        statusTv.text = context.getString(StringRes.videoNotDownloaded)
    }

    private fun downloadVideo(
        videoContent: WKVideoContent,
        wkMsg: WKMsg,
        contentLayout: LinearLayout,
        statusTv: TextView,
        downloadKey: String
    ) {
        // getExternalFilesDir returns null when external storage is unavailable; the row is then
        // reset so it can be clicked again.
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloadDir == null) {
            resetDownloadState(contentLayout, statusTv)
            return
        }
        // Built the same way as in getDownloadedFile, so a finished download is found by later
        // binds and clicks.
        val file = File(
            downloadDir,
            StringDecoder._se_v1("").intern() + wkMsg.clientMsgNO + StringDecoder._se_v1("").intern()
        )
        val url = WKApiConfig.getShowUrl(videoContent.url)
        // Created on the main thread so the OkHttp callbacks can post UI work back to it.
        val mainHandler = Handler(Looper.getMainLooper())
        // The resolved address, when present, replaces the original URL
        RemoteUrlCache.getInstance().resolveAsync(url) { resolved ->
            startDownloadRequest(
                url,
                mainHandler,
                contentLayout,
                downloadKey,
                this,
                statusTv,
                file,
                resolved,
            )
        }
    }

    /**
     * Splits the seconds into whole minutes and the remainder, so 125 gives 2 and 5, and both are
     * handed to String.format.
     */
    private fun formatDuration(second: Long): String {
        val minutes = second / 60
        val seconds = second % 60
        return String.format("", minutes, seconds)
    }

    /**
     * A copy counts as downloaded only if it exists and is non-empty; the result is null when
     * storage is unavailable or no copy exists.
     */
    private fun getDownloadedFile(wkMsg: WKMsg): File? {
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
        val file = File(
            downloadDir,
            StringDecoder._se_v1("").intern() + wkMsg.clientMsgNO + StringDecoder._se_v1("").intern()
        )
        return if (file.exists() && file.length() > 0) file else null
    }

    companion object {
        private fun startDownloadRequest(
            url: String,
            mainHandler: Handler,
            contentLayout: LinearLayout,
            downloadKey: String,
            provider: WKVideoProvider,
            statusTv: TextView,
            file: File,
            resolved: String?,
        ) {
            // enqueue runs the call off the main thread, so every view update below goes through
            // mainHandler.
            val client = OkHttpClient()
            // A non-null resolved address is used; otherwise the request goes to the getShowUrl
            // form of the message URL.
            val request = Request.Builder().url(resolved ?: url).build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post {
                        // The tag check skips resetting a row that is now bound to something else,
                        // but the failure toast is shown either way.
                        if (contentLayout.tag == downloadKey) {
                            resetStatus(provider, contentLayout, statusTv)
                        }
                        ToastUtil.getInstance().showWarning(provider.context.getString(StringRes.videoDownloadFailed))
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // response.use closes the response on every exit, including the early return
                    // for unsuccessful codes.
                    response.use {
                        if (!response.isSuccessful) {
                            mainHandler.post {
                                if (contentLayout.tag == downloadKey) {
                                    resetStatus(provider, contentLayout, statusTv)
                                }
                                ToastUtil.getInstance().showWarning(provider.context.getString(StringRes.videoDownloadFailed))
                            }
                            return
                        }
                        try {
                            // A null body is turned into an IOException so it takes the same catch
                            // path as a write failure.
                            val body = response.body ?: throw IOException(StringDecoder._se_v1("").intern())
                            // The body is streamed into the target file, replacing any earlier
                            // contents.
                            file.outputStream().use { outputStream ->
                                body.byteStream().copyTo(outputStream)
                            }
                            mainHandler.post {
                                if (contentLayout.tag == downloadKey) {
                                    contentLayout.tag = null
                                    statusTv.text = provider.context.getString(StringRes.videoDownloaded)
                                }
                                // The player opens even if the row has since been rebound; only
                                // the label update depends on the key.
                                launchPlayer(provider, file.absolutePath)
                            }
                        } catch (e: Exception) {
                            // The partial file is removed because getDownloadedFile checks only
                            // existence and size and would otherwise treat it as complete.
                            file.delete()
                            mainHandler.post {
                                if (contentLayout.tag == downloadKey) {
                                    resetStatus(provider, contentLayout, statusTv)
                                }
                                ToastUtil.getInstance().showWarning(provider.context.getString(StringRes.videoDownloadFailed))
                            }
                        }
                    }
                }
            })
        }

        /**
         * Forwards to the provider's private openPlayer, which the companion can call on the
         * instance it is given.
         */
        private fun launchPlayer(provider: WKVideoProvider, path: String) {
            provider.openPlayer(path)
        }

        private fun resetStatus(provider: WKVideoProvider, contentLayout: LinearLayout, statusTv: TextView) {
            provider.resetDownloadState(contentLayout, statusTv)
        }
    }
}
