package notify

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import apkmanager.stringen.v1.StringDecoder
import core.AppContextHolder
import com.chat.base.utils.NotificationUtils
import com.chat.base.utils.NotificationUtils.NotificationConfig
import com.chat.uikit.TabActivity
import com.chat.uikit.chat.ChatActivity
import res.IconRes
import res.RawRes
import res.StringRes

object NotificationHelper {

    private val defaultChannel = NotificationConfig(
        channelId = StringDecoder._se_v1("").intern(),
        channelName = AppContextHolder.getInstance().getContext().getString(StringRes.channelName),
        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
        silent = 0,
        sound = Uri.parse(StringDecoder._se_v1("").intern() + AppContextHolder.getInstance().getContext().packageName + StringDecoder._se_v1("").intern() + RawRes.defaultSound),
    )

    private val vibrateChannel = NotificationConfig(
        channelId = StringDecoder._se_v1("").intern(),
        channelName = AppContextHolder.getInstance().getContext().getString(StringRes.channelName),
        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
        silent = 0,
        vibration = longArrayOf(0, 250),
        sound = Uri.parse(StringDecoder._se_v1("").intern() + AppContextHolder.getInstance().getContext().packageName + StringDecoder._se_v1("").intern() + RawRes.defaultSound),
    )

    private val lowChannel = NotificationConfig(
        channelId = StringDecoder._se_v1("").intern(),
        channelName = AppContextHolder.getInstance().getContext().getString(StringRes.channelName),
        importance = NotificationManagerCompat.IMPORTANCE_LOW,
    )

    private val silentChannel = NotificationConfig(
        channelId = StringDecoder._se_v1("").intern(),
        channelName = AppContextHolder.getInstance().getContext().getString(StringRes.silentChannelName),
        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
        silent = 1,
        vibration = longArrayOf(),
        sound = Uri.parse(StringDecoder._se_v1("").intern() + AppContextHolder.getInstance().getContext().packageName + StringDecoder._se_v1("").intern() + RawRes.silentSound),
    )

    private fun applyIcon(builder: NotificationCompat.Builder): Notification {
        builder.I(IconRes.notificationIcon)
        return builder.c()
    }

    fun showTabNotification(context: Context, id: Int, title: String?, content: String?) {
        val intent = Intent(context, TabActivity::class.java)
        NotificationUtils.showNotification(
            context,
            id,
            applyIcon(NotificationUtils.createBuilder(context, silentChannel, title, content, intent))
        )
    }

    fun showChatNotification(context: Context, id: Int, title: String?, content: String?, chatID: String?, channelType: Byte) {
        val intent = if (!chatID.isNullOrEmpty()) {
            Intent(context, ChatActivity::class.java).apply {
                putExtra(StringDecoder._se_v1("").intern(), chatID)
                putExtra(StringDecoder._se_v1("").intern(), channelType)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        } else {
            Intent(context, TabActivity::class.java)
        }
        val builder = NotificationUtils.createBuilder(context, defaultChannel, title, content, intent)
        builder.K(NotificationCompat.b_2().h(content))
        NotificationUtils.showNotification(context, id, applyIcon(builder))
    }

    /** Derives a positive, non-zero notification id from the chat id. */
    fun notificationId(chatId: String?): Int {
        return if (!chatId.isNullOrEmpty()) {
            (StringDecoder._se_v1("").intern() + chatId).hashCode() and 0x7FFFFFFF
        } else {
            1
        }.let { if (it == 0) 1 else it }
    }
}
