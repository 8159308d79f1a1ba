/*
 * Runs at most one one-to-one call at a time as a singleton state machine. The caller waits:
 * startCall sends an invite and stays DIALING until an accept signal from peerUid arrives, and
 * only then fetches a room token and connects. A callee is alerted by a full-screen ongoing
 * notification, and acceptIncoming removes it and joins. hangup picks the server call that matches
 * the state (cancel, reject or hangup) and then calls end. end clears any notification and, only
 * on the caller's side, sends a call record into the chat. register must run first, so that
 * invites are received and appContext exists.
 */
package com.chat.uikit.rtc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.cache.remote.ApiCallback
import apkmanager.stringen.v1.StringDecoder
import com.alibaba.fastjson2.JSONObject
import com.chat.base.endpoint.entity.ChatViewMenu
import com.chat.uikit.chat.msgmodel.WKCallRecordContent
import com.chat.uikit.rtc.service.RtcInviteResp
import com.chat.uikit.rtc.service.RtcModel
import com.xinbida.wukongim.WKIM
import com.xinbida.wukongim.entity.WKChannel
import com.xinbida.wukongim.entity.WKChannelType
import com.xinbida.wukongim.entity.WKMsg
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.VideoTrack
import livekit.org.webrtc.SurfaceViewRenderer

/**
 * 1:1 音视频通话的信令与状态：发起/接听/拒绝/挂断走 RtcModel，
 * 对方的接听、拒绝、挂断和来电经 IM 的 cmd 消息送到 [onSignal]；接通后由 RtcRoomController 入会，
 * 结束时把通话记录消息（type 21）发到单聊里。
 */
class RtcSignalManager private constructor() {

    enum class State { IDLE, DIALING, RINGING, IN_CALL }

    interface CallListener {
        fun onAccepted()
        fun onRoomConnected()
        fun onRoomFailed()
        fun onRemoteJoined()
        fun onRemoteLeft()
        fun onRemoteVideo(track: VideoTrack)
        fun onRemoteVideoGone()
        fun onRemoteVideoFailed(reason: String)
        fun onEnded(reason: String?)
    }

    var state = State.IDLE
        private set
    /**
     * The other party. Incoming accept, reject, hangup and cancel signals count only from this
     * uid, and it is the target of every server call and of the call record.
     */
    var peerUid: String? = null
        private set
    var callType = 0
        private set
    var callId: String? = null
        private set
    private var appContext: Context? = null
    private var listener: CallListener? = null
    private var controller: RtcRoomController? = null
    /**
     * True for calls started by startCall and false for incoming ones; it decides whether end
     * sends a call record.
     */
    private var outgoing = false
    /**
     * Set when the room connects; end subtracts it from the current time to get the recorded
     * duration.
     */
    private var connectedAt = 0L

    fun register(context: Context) {
        appContext = context.applicationContext
        WKIM.getInstance().cmdManager.addCmdListener(CMD_LISTENER_KEY) { cmd ->
            val param = cmd.paramJsonObject ?: return@addCmdListener
            // Group keys such as rtc.group.invite also start with rtc., so the second test leaves
            // them to GroupCallManager's listener.
            if (cmd.cmdKey?.startsWith(SIGNAL_PREFIX) == true && !cmd.cmdKey.startsWith(GroupCallManager.SIGNAL_PREFIX)) {
                onSignal(cmd.cmdKey, param.optString("from_uid"), param.optInt("call_type"))
            }
        }
    }

    fun setListener(l: CallListener?) {
        listener = l
    }

    /** 聊天里的通话菜单：对当前单聊对象发起语音通话（单聊的 ChatViewMenu 或直接给 uid）。*/
    fun startCallFromMenu(obj: Any?) {
        val menu = obj as? ChatViewMenu
        // A menu from another kind of chat starts nothing; a plain String argument is taken as the
        // peer uid.
        if (menu != null && menu.channelType != WKChannelType.PERSONAL) return
        val uid = menu?.channelID ?: obj as? String ?: return
        // Always starts a non-video call (type 0).
        startCall(menu?.activity ?: appContext ?: return, uid, 0)
    }

    fun startCall(context: Context, uid: String, type: Int): Boolean {
        if (state != State.IDLE) return false
        // appContext must be set before begin, which builds the controller with appContext!!.
        appContext = context.applicationContext
        begin(uid, type, State.DIALING)
        outgoing = true
        context.startActivity(Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        RtcModel.getInstance().invite(uid, type, object : ApiCallback<RtcInviteResp> {
            override fun onSuccess(result: RtcInviteResp) {
                callId = result.callId
                // The controller learns the call id only when the server answers; until then
                // callId stays null.
                controller?.setCallId(callId)
            }

            override fun onFail(code: Int, msg: String?) {
                // A failed invite still counts as an outgoing call, so end records it as cancelled
                // with 0 seconds.
                end(msg)
            }
        })
        return true
    }

    /** 信令入口：对方接听/拒绝/挂断/取消，或收到来电。*/
    fun onSignal(type: String, fromUid: String, callType: Int) {
        when (type) {
            SIGNAL_INVITE -> {
                // While busy, the new caller is rejected automatically with REJECT_REASON_AUTO
                // instead of being rung.
                if (state != State.IDLE) {
                    RtcModel.getInstance().reject(fromUid, RtcModel.REJECT_REASON_AUTO, null, null)
                    return
                }
                // If register has not run there is no context, and the invite is dropped without a
                // reply.
                val context = appContext ?: return
                begin(fromUid, callType, State.RINGING)
                outgoing = false
                showIncomingCallNotification(context)
            }
            // Counts only an accept from the current peer while dialing; an accept from any other
            // uid is ignored.
            SIGNAL_ACCEPT -> if (state == State.DIALING && fromUid == peerUid) {
                listener?.onAccepted()
                joinRoom()
            }
            // Any of these three signals from the peer closes the call. Only a reject is flagged,
            // and that changes the recorded result: a reject while dialing records
            // RESULT_REJECTED_OUTGOING, while a cancel or hangup before connection records
            // RESULT_CANCELLED_OUTGOING.
            SIGNAL_REJECT, SIGNAL_HANGUP, SIGNAL_CANCEL -> if (state != State.IDLE && fromUid == peerUid) {
                end(null, type == SIGNAL_REJECT)
            }
        }
    }

    fun acceptIncoming() {
        if (state != State.RINGING) return
        // The ongoing notification does not clear itself, so it is removed here before joining.
        cancelIncomingCallNotification()
        listener?.onAccepted()
        joinRoom()
    }

    fun rejectIncoming() {
        if (state != State.RINGING) return
        // A decline by the user is sent with REJECT_REASON_USER, unlike the automatic busy reject.
        RtcModel.getInstance().reject(peerUid, RtcModel.REJECT_REASON_USER, null, null)
        end(null)
    }

    fun hangup() {
        val peer = peerUid ?: return
        // The caller cancels while dialing, the callee rejects while ringing, and an established
        // call hangs up. Because the caller stays DIALING until the room connects, a join failure
        // after acceptance also sends a cancel.
        when (state) {
            State.DIALING -> RtcModel.getInstance().cancel(peer, null)
            State.RINGING -> RtcModel.getInstance().reject(peer, null)
            State.IN_CALL -> RtcModel.getInstance().hangup(peer, null)
            State.IDLE -> return
        }
        end(null)
    }

    /**
     * These delegate to the current controller; between calls there is none, so they do nothing
     * and return null.
     */
    fun setMuted(muted: Boolean) = controller?.setMuted(muted)

    fun setCameraEnabled(enabled: Boolean) = controller?.setCameraEnabled(enabled)

    fun switchCamera() = controller?.switchCamera()

    fun localVideoTrack(): LocalVideoTrack? = controller?.localVideoTrack()

    fun prepareLocalPreview() = controller?.prepareLocalPreview()

    fun rebuildLocalPreview() = controller?.rebuildLocalPreview()

    fun restartLocalCapture() = controller?.restartLocalCapture()

    fun lastPreviewError(): String? = controller?.getLastPreviewError()?.message

    /**
     * Returns false when no call is running and so no controller exists.
     */
    fun controllerInitVideoRenderer(renderer: SurfaceViewRenderer): Boolean =
        controller?.initVideoRenderer(renderer) ?: false

    fun cancelIncomingCallNotification() {
        val context = appContext ?: return
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }

    /**
     * Clears callId and builds a fresh controller. Type 1 means video and starts the local preview
     * at once, so it shows while dialing or ringing.
     */
    private fun begin(uid: String, type: Int, newState: State) {
        peerUid = uid
        callType = type
        callId = null
        state = newState
        controller = RtcRoomController(appContext!!).also {
            it.setVideo(type == 1)
            it.setListener(roomListener)
            if (type == 1) it.prepareLocalPreview()
        }
    }

    private fun joinRoom() {
        // The token is requested with peerUid rather than callId.
        RtcModel.getInstance().token(peerUid, object : ApiCallback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                val url = result.getString("url")
                val token = result.getString("token")
                // A reply without url or token is sent through onFail with code 0.
                if (url.isNullOrEmpty() || token.isNullOrEmpty()) {
                    onFail(0, null)
                    return
                }
                controller?.connect(url, token, callType == 1)
            }

            override fun onFail(code: Int, msg: String?) {
                listener?.onRoomFailed()
                // Unlike group calls, a failure here ends the call through the server, so the peer
                // is told.
                hangup()
            }
        })
    }

    /**
     * Returns at once when already IDLE. The record is sent before state becomes IDLE because its
     * result and duration are read from state. For example, with connectedAt at 1000000 ms and an
     * end at 1065900 ms, the record says 65 seconds, because integer division drops the remainder.
     * A call that never connected records 0.
     */
    private fun end(reason: String?, rejected: Boolean = false) {
        if (state == State.IDLE) return
        cancelIncomingCallNotification()
        if (outgoing) sendCallRecord(when {
            state == State.IN_CALL -> WKCallRecordContent.RESULT_ENDED
            rejected -> WKCallRecordContent.RESULT_REJECTED_OUTGOING
            else -> WKCallRecordContent.RESULT_CANCELLED_OUTGOING
        }, if (state == State.IN_CALL) (System.currentTimeMillis() - connectedAt) / 1000 else 0)
        state = State.IDLE
        controller?.disconnect()
        controller = null
        listener?.onEnded(reason)
    }

    /** 主叫方在通话结束时把通话记录发到单聊：结果、通话类型和通话时长（秒，未接通为 0）。*/
    private fun sendCallRecord(result: String, seconds: Long) {
        val peer = peerUid ?: return
        val msg = WKMsg()
        msg.channelID = peer
        msg.channelType = WKChannelType.PERSONAL
        msg.baseContentMsgModel = WKCallRecordContent(result, callType, seconds)
        msg.setChannelInfo(WKChannel(peer, WKChannelType.PERSONAL))
        WKIM.getInstance().msgManager.sendMessage(msg)
    }

    private fun showIncomingCallNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0. Creating a channel with an existing
        // id does nothing more, so this can run for every incoming call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val intent = Intent(context, CallActivity::class.java)
            .putExtra(StringDecoder._se_v1("").intern(), 1)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Android 12 and later require an explicit mutability flag on a PendingIntent; this one
        // uses FLAG_IMMUTABLE.
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // Posted as an ongoing, high-priority call with a full-screen intent, so it can bring up
        // CallActivity while the device is locked. The title is the raw peer uid.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.sym_call_incoming)
            .setContentTitle(peerUid)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pending)
            .setFullScreenIntent(pending, true)
            .setOngoing(true)
            .build()
        // The fixed id lets cancelIncomingCallNotification remove it, and a new incoming call
        // replaces the old notification.
        manager.notify(NOTIFICATION_ID, notification)
    }

    private val roomListener = object : RtcRoomController.Listener {
        override fun onConnected() {
            // The only place that sets IN_CALL; it also starts the clock for the call duration.
            state = State.IN_CALL
            connectedAt = System.currentTimeMillis()
            listener?.onRoomConnected()
        }

        override fun onDisconnected() {
            // A room drop during a call notifies the peer through hangup; drops before connection
            // are ignored here.
            if (state == State.IN_CALL) hangup()
        }

        override fun onRemoteJoined() {
            listener?.onRemoteJoined()
        }

        override fun onRemoteLeft() {
            listener?.onRemoteLeft()
        }

        override fun onRemoteVideo(track: RemoteVideoTrack) {
            listener?.onRemoteVideo(track)
        }

        override fun onRemoteVideoGone() {
            listener?.onRemoteVideoGone()
        }

        override fun onRemoteVideoFailed(reason: String) {
            listener?.onRemoteVideoFailed(reason)
        }

        override fun onConnectFailed(t: Throwable) {
            listener?.onRoomFailed()
            // Handled like a token failure: the UI is told first, then the call is ended through
            // the server.
            hangup()
        }
    }

    companion object {
        const val SIGNAL_PREFIX = "rtc."
        const val SIGNAL_INVITE = "rtc.invite"
        const val SIGNAL_ACCEPT = "rtc.accept"
        const val SIGNAL_REJECT = "rtc.reject"
        const val SIGNAL_HANGUP = "rtc.hangup"
        const val SIGNAL_CANCEL = "rtc.cancel"
        const val CALL_RECORD_TYPE = 21
        private const val CMD_LISTENER_KEY = "rtc_signal"
        private const val CHANNEL_ID = "rtc_call"
        private const val NOTIFICATION_ID = 0x7c01

        private val instance = RtcSignalManager()

        @JvmStatic
        fun getInstance(): RtcSignalManager = instance
    }
}
