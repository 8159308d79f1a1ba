/*
 * Kotlin object whose functions are @JvmStatic, so the notify code calls them as static methods.
 * createBuilder turns this module's channel config into NotificationHelper's config, lets
 * NotificationHelper build the notification, and then sets silence on the builder it gets back.
 * showNotification passes its arguments straight on.
 */
package com.chat.base.utils

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat

/** Notification helpers in the shape the notify package calls; the building is NotificationHelper's. */
object NotificationUtils {

    /** A notification channel: silent = 1 makes its notifications silent. */
    class NotificationConfig(
        val channelId: String,
        val channelName: CharSequence,
        val importance: Int,
        val silent: Int = 0,
        val vibration: LongArray? = null,
        val sound: Uri? = null,
    )

    @JvmStatic
    fun createBuilder(
        context: Context, config: NotificationConfig, title: CharSequence?, content: CharSequence?, intent: Intent?
    ): NotificationCompat.Builder {
        /**
         * The helper config gets the channel id, name, importance, vibration and sound. silent is
         * not part of it and is applied afterwards on the builder.
         */
        val helperConfig = NotificationHelper.NotificationConfig(
            config.channelId, config.channelName, config.importance, null, 0, config.vibration, config.sound
        )
        /**
         * Only silent == 1 makes the notification silent; 0 or any other value leaves it audible.
         */
        return NotificationHelper.buildNotification(context, helperConfig, title, content, intent)
            .setSilent(config.silent == 1)
    }

    @JvmStatic
    fun showNotification(context: Context, id: Int, notification: Notification?) {
        NotificationHelper.showNotification(context, id, notification)
    }
}
