/*
 * Builds and posts Android notifications from a NotificationConfig. A caller describes a channel
 * in a NotificationConfig and passes it to buildNotification. On Android O and later, that method
 * first registers the channel, then returns a NotificationCompat.Builder that has the channel's
 * priority, vibration and sound, plus an optional tap intent. The caller builds the Notification
 * and hands it to showNotification with an id. cancelNotification removes it later by the same id.
 * buildNotification must run before posting so the channel exists when the system looks it up.
 */
package com.chat.base.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import apkmanager.stringen.v1.H185bfd96

abstract class NotificationHelper {

    /**
     * An immutable description of one channel. Only id, name and importance are required; priority
     * defaults to -1 and the rest to null.
     */
    class NotificationConfig(
        private val id: String,
        private val name: CharSequence,
        private val importance: Int,
        private val description: String? = null,
        private val priority: Int = -1,
        private val vibrationPattern: LongArray? = null,
        private val sound: Uri? = null
    ) {

        fun getId(): String {
            return id
        }

        fun getDescription(): String? {
            return description
        }

        fun getImportance(): Int {
            return importance
        }

        fun getPriority(): Int {
            return priority
        }

        fun getName(): CharSequence {
            return name
        }

        fun getSound(): Uri? {
            return sound
        }

        fun getVibrationPattern(): LongArray? {
            return vibrationPattern
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || other !is NotificationConfig) {
                return false
            }
            if (id != other.getId()) {
                return false
            }
            if (name != other.getName()) {
                return false
            }
            if (importance != other.getImportance()) {
                return false
            }
            if (description != other.getDescription()) {
                return false
            }
            if (priority != other.getPriority()) {
                return false
            }
            if (vibrationPattern !== other.getVibrationPattern()) {
                return false
            }
            if (sound != other.getSound()) {
                return false
            }
            return true
        }

        /**
         * Each field is folded in with the usual multiply-by-31 step, and each null field adds 0.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = (31 * result) + name.hashCode()
            result = (31 * result) + importance.hashCode()
            result = (31 * result) + (description?.hashCode() ?: 0)
            result = (31 * result) + priority.hashCode()
            result = (31 * result) + (vibrationPattern?.contentHashCode() ?: 0)
            result = (31 * result) + (sound?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return H185bfd96._se_v1("").intern() + id +
                    H185bfd96._se_v1("").intern() + name +
                    H185bfd96._se_v1("").intern() + importance +
                    H185bfd96._se_v1("").intern() + description +
                    H185bfd96._se_v1("").intern() + priority +
                    H185bfd96._se_v1("").intern() + vibrationPattern.contentToString() +
                    H185bfd96._se_v1("").intern() + sound +
                    H185bfd96._se_v1("").intern()
        }
    }

    companion object {

        /**
         * Only the first call for a given id has any effect: a channel that already exists is
         * returned early, so later changes to name, sound or vibration for the same id are not
         * applied.
         */
        private fun createChannel(context: Context, config: NotificationConfig) {
            val notificationManager =
                context.getSystemService(H185bfd96._se_v1("").intern()) as NotificationManager
            if (notificationManager.getNotificationChannel(config.getId()) != null) {
                //有如果已经存在，则不再创建
                return
            }
            val channel =
                NotificationChannel(config.getId(), config.getName(), config.getImportance())
            channel.description = config.getDescription()
            channel.vibrationPattern = config.getVibrationPattern()
            // A null sound falls back to the system default notification sound rather than a
            // silent channel.
            channel.setSound(
                config.getSound() ?: Settings.System.DEFAULT_NOTIFICATION_URI,
                channel.audioAttributes
            )
            notificationManager.createNotificationChannel(channel)
        }

        fun cancelNotification(context: Context, notificationId: Int) {
            val notificationManager =
                context.getSystemService(H185bfd96._se_v1("").intern()) as NotificationManager
            notificationManager.cancel(notificationId)
        }

        /**
         * Maps channel importance onto the older per-notification priority used before Android O.
         * For example, IMPORTANCE_LOW gives PRIORITY_LOW, while IMPORTANCE_DEFAULT, IMPORTANCE_MAX
         * and any other value give PRIORITY_DEFAULT.
         */
        private fun toNotificationPriority(config: NotificationConfig): Int {
            return when (config.getImportance()) {
                NotificationManagerCompat.IMPORTANCE_MIN -> NotificationCompat.PRIORITY_MIN
                NotificationManagerCompat.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW
                NotificationManagerCompat.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH
                else -> NotificationCompat.PRIORITY_DEFAULT
            }
        }

        fun buildNotification(
            context: Context,
            config: NotificationConfig, contentTitle: CharSequence?,
            contentText: CharSequence?, intent: Intent?
        ): NotificationCompat.Builder {
            // NotificationChannel exists only from API 26, so older devices skip channel creation
            // and rely on the builder's own priority, sound and vibration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 必须在创建通知之前保证渠道存在，即使是新建的通知类型也需要在这里预先注册
                NotificationHelper.createChannel(context, config)
            }

            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, config.getId())
                    .setPriority(toNotificationPriority(config))
                    .setVisibility(config.getPriority())
                    .setVibrate(config.getVibrationPattern())
                    .setSound(config.getSound() ?: Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setOnlyAlertOnce(true)
            if (!TextUtils.isEmpty(contentTitle)) {
                builder.setContentTitle(contentTitle)
            }
            if (!TextUtils.isEmpty(contentText)) {
                builder.setContentText(contentText)
            }
            if (intent != null) {
                // The request code is the hash of the first string extra found; with neither extra
                // it is 0. PendingIntents are matched by request code and Intent.filterEquals,
                // which ignores extras. So two taps with equal intents and the same code share one
                // PendingIntent, and FLAG_UPDATE_CURRENT overwrites the earlier extras with the
                // latest ones.
                val requestCode = intent.getStringExtra(H185bfd96._se_v1("").intern())?.hashCode() // 获取标识
                    ?: intent.getStringExtra(H185bfd96._se_v1("").intern())?.hashCode() ?: 0
                val pendingIntent =
                    PendingIntent.getActivity(
                        context,
                        requestCode, //使用请求码来区分不同的PendingIntent
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                // Auto-cancel is set only when there is a tap target, so notifications without an
                // intent stay until cancelled.
                builder
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                //在前台显示应用程序通知并请求用户立即处理的关键或关键通知
                if (NotificationManagerCompat.IMPORTANCE_HIGH == config.getImportance()) {
                    // The full-screen intent is added only when an intent exists and the
                    // importance is exactly IMPORTANCE_HIGH; it reuses the tap PendingIntent.
                    builder.setFullScreenIntent(pendingIntent, false)
                }
            }
            return builder
        }

        fun showNotification(context: Context, notificationId: Int, notification: Notification?) {
            val notificationManager =
                context.getSystemService(H185bfd96._se_v1("").intern()) as NotificationManager
            // Posting again with the same id replaces the notification already shown under that
            // id.
            notificationManager.notify(notificationId, notification)
        }
    }
}
