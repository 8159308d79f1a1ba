/*
 * Runs at most one group call at a time as a singleton state machine. startGroupCall moves IDLE to
 * DIALING, an invite signal moves IDLE to RINGING, and the room's onConnected sets IN_CALL; every
 * way back to IDLE goes through end. The caller joins the room as soon as groupCreate returns a
 * call id, without waiting for acceptance, while a callee joins only after acceptGroupIncoming.
 * Joining fetches a url and token for callId and hands them to the controller that begin created;
 * roomListener forwards the controller's events to the UI listener. register must run first,
 * because incoming invites need appContext and the cmd listener it installs.
 */
package com.chat.uikit.rtc

import android.content.Context
import android.content.Intent
import app.cache.remote.ApiCallback
import apkmanager.stringen.v1.StringDecoder
import com.alibaba.fastjson2.JSONObject
import com.chat.base.endpoint.entity.ChatViewMenu
import com.chat.uikit.rtc.service.GroupCallResp
import com.chat.uikit.rtc.service.RtcModel
import com.xinbida.wukongim.WKIM
import com.xinbida.wukongim.entity.WKChannelType
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.VideoTrack

/**
 * 群音视频通话：发起（建房并邀请成员）、接听/拒绝来电、离开，经 RtcModel 的群接口取 token 后由
 * GroupRtcRoomController 入会；成员拒绝和来电经 IM 的 cmd 消息送到 [onSignal]。
 */
class GroupCallManager private constructor() {

    /**
     * IN_CALL is set only by the room's onConnected. In DIALING and RINGING a controller already
     * exists, but the room may not be joined yet.
     */
    enum class State { IDLE, DIALING, RINGING, IN_CALL }

    interface GroupCallListener {
        fun onRoomConnected()
        fun onParticipantJoined(identity: String)
        fun onParticipantLeft(identity: String)
        fun onRemoteVideoAdded(identity: String, track: VideoTrack)
        fun onRemoteVideoRemoved(identity: String)
        fun onAccepted()
        fun onMemberDeclined(uid: String, reason: String?)
        fun onEnded(reason: String?)
        fun onRoomFailed()
    }

    var state = State.IDLE
        private set
    var callType = 0
        private set
    var callId: String? = null
        private set
    var channelId: String? = null
        private set
    /**
     * begin creates a new controller for each call and end sets it to null, so the delegating
     * methods below do nothing between calls.
     */
    var controller: GroupRtcRoomController? = null
        private set
    /**
     * Set only for incoming calls, where it is the target of groupReject. A null value marks a
     * call that this device started.
     */
    private var inviterUid: String? = null
    /**
     * Holds the uids passed to startGroupCall, so that leaving while still dialing can cancel the
     * invitation to them.
     */
    private var members: List<String>? = null
    private var appContext: Context? = null
    private var listener: GroupCallListener? = null

    fun register(context: Context) {
        appContext = context.applicationContext
        // Group signals share the IM cmd channel with one-to-one signals. Only keys starting with
        // rtc.group. are handled here, and a cmd without a JSON param is dropped.
        WKIM.getInstance().cmdManager.addCmdListener(CMD_LISTENER_KEY) { cmd ->
            val param = cmd.paramJsonObject ?: return@addCmdListener
            if (cmd.cmdKey?.startsWith(SIGNAL_PREFIX) == true) {
                onSignal(
                    cmd.cmdKey, param.optString("call_id"), param.optString("channel_id"),
                    param.optString("from_uid"), param.optString("reason"), param.optInt("call_type")
                )
            }
        }
    }

    fun setListener(l: GroupCallListener?) {
        listener = l
    }

    /** 群聊里的通话菜单：对 ChatViewMenu 的群和预选成员发起群通话（没有选成员时不发起）。*/
    fun startGroupCallFromMenu(obj: Any?): Any? {
        val menu = obj as? ChatViewMenu ?: return false
        // Starts nothing and returns false for a chat that is not a group, or when no members were
        // preselected.
        if (menu.channelType != WKChannelType.GROUP || menu.preselectedUids.isNullOrEmpty()) return false
        // Uses the menu's activity as the context if there is one, else the application context.
        // Type 0 is a non-video call, because only type 1 turns video on.
        return startGroupCall(menu.activity ?: appContext ?: return false, menu.channelID, menu.preselectedUids, 0)
    }

    fun startGroupCall(context: Context, channel: String, uids: List<String>?, type: Int): Boolean {
        // Only one call can run at a time: while busy, this returns false and changes nothing.
        if (state != State.IDLE) return false
        begin(context, channel, type, State.DIALING)
        members = uids
        // The call screen opens before the server answers, so it can show the dialing state.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        context.startActivity(Intent(context, GroupCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        RtcModel.getInstance().groupCreate(channel, uids, type, object : ApiCallback<GroupCallResp> {
            override fun onSuccess(result: GroupCallResp) {
                // The caller joins right away, without waiting for acceptance; other members then
                // show up through onParticipantJoined.
                callId = result.call_id
                joinRoom()
            }

            override fun onFail(code: Int, msg: String?) {
                // A failed create ends the call, and its message reaches the listener's onEnded as
                // the reason.
                end(msg)
            }
        })
        return true
    }

    /** 信令入口：群来电，或成员拒绝。*/
    fun onSignal(type: String, call: String, channel: String, fromUid: String, reason: String?, callType: Int) {
        when (type) {
            SIGNAL_INVITE -> {
                val context = appContext ?: return
                // While busy, the new invite is declined to its sender under its own call id, and
                // the current call is left untouched.
                if (state != State.IDLE) {
                    RtcModel.getInstance().groupReject(call, fromUid, null)
                    return
                }
                begin(context, channel, callType, State.RINGING)
                // Assigned after begin, because begin clears callId and inviterUid.
                callId = call
                inviterUid = fromUid
                context.startActivity(
                    Intent(context, GroupCallActivity::class.java).putExtra(StringDecoder._se_v1("").intern(), 1)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            // Declines are matched by call id. A decline for an earlier call, or one arriving
            // before groupCreate has returned an id (callId still null), is ignored.
            SIGNAL_REJECT -> if (call == callId) listener?.onMemberDeclined(fromUid, reason)
        }
    }

    fun acceptGroupIncoming() {
        // Ignored unless the call is ringing, so a late button press after the call has ended does
        // nothing.
        if (state != State.RINGING) return
        listener?.onAccepted()
        joinRoom()
    }

    fun rejectGroupIncoming() {
        if (state != State.RINGING) return
        RtcModel.getInstance().groupReject(callId, inviterUid, null)
        end(null)
    }

    fun leaveGroupCall() {
        when (state) {
            State.RINGING -> RtcModel.getInstance().groupReject(callId, inviterUid, null)
            // Cancels the invitations only when no inviter is recorded, meaning this device
            // started the call. Leaving while IN_CALL just disconnects.
            State.DIALING -> if (inviterUid == null) RtcModel.getInstance().groupCancel(channelId, members, null)
            else -> {}
        }
        end(null)
    }

    fun setMuted(muted: Boolean) = controller?.setMuted(muted)

    fun setCameraEnabled(enabled: Boolean) = controller?.setCameraEnabled(enabled)

    fun switchCamera() = controller?.switchCamera()

    fun localVideoTrack(): LocalVideoTrack? = controller?.localVideoTrack()

    fun prepareLocalPreview() = controller?.prepareLocalPreview()

    fun rebuildLocalPreview() = controller?.rebuildLocalPreview()

    fun lastPreviewError(): String? = controller?.lastPreviewError?.message

    /**
     * Resets the per-call fields and builds a fresh controller. appContext is assigned first, so
     * the !! below cannot fail. Type 1 turns on video and starts the camera preview at once, so
     * the preview shows while dialing or ringing.
     */
    private fun begin(context: Context, channel: String, type: Int, newState: State) {
        appContext = context.applicationContext
        channelId = channel
        callType = type
        callId = null
        inviterUid = null
        state = newState
        controller = GroupRtcRoomController(appContext!!).also {
            it.isVideo = type == 1
            it.listener = roomListener
            if (type == 1) it.prepareLocalPreview()
        }
    }

    private fun joinRoom() {
        // The token is requested by callId. This must run only after callId is known: after
        // groupCreate succeeds, or after an invite has set it.
        RtcModel.getInstance().groupToken(callId, object : ApiCallback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                val url = result.getString("url")
                val token = result.getString("token")
                // A reply without url or token is treated as a failure with code 0 and no message.
                if (url.isNullOrEmpty() || token.isNullOrEmpty()) {
                    onFail(0, null)
                    return
                }
                // If the call ended while the token request was pending, controller is null and
                // nothing connects.
                controller?.connect(url, token, callType == 1)
            }

            override fun onFail(code: Int, msg: String?) {
                listener?.onRoomFailed()
                end(msg)
            }
        })
    }

    /**
     * Returns at once when already IDLE, so overlapping failure paths report onEnded only once.
     * state becomes IDLE before the controller disconnects, so any later onDisconnected no longer
     * sees IN_CALL.
     */
    private fun end(reason: String?) {
        if (state == State.IDLE) return
        state = State.IDLE
        controller?.disconnect()
        controller = null
        listener?.onEnded(reason)
    }

    private val roomListener = object : GroupRtcRoomController.Listener {
        override fun onParticipantJoined(identity: String) {
            listener?.onParticipantJoined(identity)
        }

        override fun onParticipantLeft(identity: String) {
            listener?.onParticipantLeft(identity)
        }

        override fun onRemoteVideoAdded(identity: String, track: RemoteVideoTrack) {
            listener?.onRemoteVideoAdded(identity, track)
        }

        override fun onRemoteVideoRemoved(identity: String) {
            listener?.onRemoteVideoRemoved(identity)
        }

        override fun onConnected() {
            state = State.IN_CALL
            listener?.onRoomConnected()
        }

        override fun onDisconnected() {
            // Only a drop during an established call ends it here; connection failures arrive
            // through onConnectFailed instead.
            if (state == State.IN_CALL) end(null)
        }

        override fun onConnectFailed(error: Throwable) {
            listener?.onRoomFailed()
            end(error.message)
        }
    }

    companion object {
        /**
         * RtcSignalManager excludes keys with this same prefix, so group keys never reach the
         * one-to-one handler.
         */
        const val SIGNAL_PREFIX = "rtc.group."
        const val SIGNAL_INVITE = "rtc.group.invite"
        const val SIGNAL_REJECT = "rtc.group.reject"

        private const val CMD_LISTENER_KEY = "rtc_group_signal"
        private val instance = GroupCallManager()

        @JvmStatic
        fun getInstance(): GroupCallManager = instance
    }
}
