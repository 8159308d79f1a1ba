/*
 * Shows one notification per chat session and keeps a group summary over them. showNotification
 * builds the chat intent, posts under an id derived from the channel, records the channel and
 * title in two shared-preference lists, then refreshes the summary. cancelForChannel removes the
 * channel's notification and session entry, then refreshes too. refreshGroupSummary shows an
 * inbox-style summary of the stored titles while at least two sessions are stored, and cancels it
 * otherwise. writeStringList joins items with '\n', and readStringList splits with a StringDecoder
 * separator.
 */
package com.chat.push.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.utils.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationHelper {
    public static final String EXTRA_CHANNEL_ID = "";
    public static final String EXTRA_CHANNEL_TYPE = "";
    public static final String EXTRA_MESSAGE_ID = "";
    public static final String GROUP_KEY = "";

    private static final String TAG = "";
    private static final String KEY_GROUP_SESSIONS = "";
    private static final String KEY_GROUP_LINES = "";
    /**
     * The summary shows at most this many title lines.
     */
    private static final int MAX_GROUP_LINES = 5;

    private PushNotificationHelper() {
    }

    public static void showNotification(Context context, String title, String content) {
        // With no channel or message id, the notification opens the launch intent and gets a
        // time-based id.
        showNotification(context, title, content, null, null, (byte) 0);
    }

    public static void showNotification(Context context,
                                        String title,
                                        String content,
                                        String messageId,
                                        String channelId,
                                        byte channelType) {
        if (context == null) {
            return;
        }
        try {
            Context appContext = context.getApplicationContext();
            // An empty title falls back to the app label and an empty body to an empty string, so
            // the builder never receives null text.
            String safeTitle = TextUtils.isEmpty(title) ? getApplicationName(appContext) : title;
            String safeContent = TextUtils.isEmpty(content) ? "" : content;
            // The intent can be null when the launch-intent fallback finds nothing; it is passed
            // on as is.
            Intent intent = buildChatIntent(appContext, channelId, channelType, messageId);
            NotificationHelper.NotificationConfig config =
                    new NotificationHelper.NotificationConfig(StringDecoder._se_v1("").intern(),
                            StringDecoder._se_v1("").intern(),
                            NotificationManager.IMPORTANCE_HIGH,
                            null,
                            0,
                            null,
                            null);
            NotificationCompat.Builder builder = NotificationHelper.Companion.buildNotification(
                    appContext, config, safeTitle, safeContent, intent);
            // BigTextStyle lets long content expand beyond a single line.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(safeContent));
            builder.setGroup(StringDecoder._se_v1("").intern());
            // The app's icon is set only when it is non-zero; otherwise whatever buildNotification
            // chose is kept.
            int smallIcon = appContext.getApplicationInfo().icon;
            if (smallIcon != 0) {
                builder.setSmallIcon(smallIcon);
            }
            // Reusing the per-channel id replaces the earlier notification for the same chat
            // instead of adding another.
            NotificationHelper.Companion.showNotification(
                    appContext, sessionNotificationId(channelId), builder.build());
            // The group lists and summary are updated only after posting succeeds; an exception
            // above skips them.
            updateGroupSummary(appContext, channelId, safeTitle);
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),e);
        }
    }

    /** 同一会话的 channelId 稳定映射为同一个 notificationId，避免连续消息刷屏 */
    public static int sessionNotificationId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            // Without a channel the id comes from the clock modulo Integer.MAX_VALUE, so such
            // notifications usually get distinct ids and do not replace each other.
            return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        }
        // The prefixed hash is masked to a non-negative int, and 0 becomes 1. For example, a hash
        // of -5 (0xFFFFFFFB) becomes 0x7FFFFFFB = 2147483643.
        int id = (StringDecoder._se_v1("").intern() + channelId).hashCode() & 0x7FFFFFFF;
        return id == 0 ? 1 : id;
    }

    public static Intent buildChatIntent(Context context, String channelId, byte channelType, String messageId) {
        if (TextUtils.isEmpty(channelId)) {
            return getLaunchIntent(context);
        }
        try {
            Intent intent = new Intent();
            // The target activity is named by a class-name string inside the app's own package.
            intent.setClassName(context.getPackageName(), StringDecoder._se_v1("").intern());
            // NEW_TASK lets the intent start from a non-activity context. CLEAR_TOP with
            // SINGLE_TOP brings an existing instance of the activity forward instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intent.putExtra(StringDecoder._se_v1("").intern(), channelId);
            // channelType is stored as a byte extra, so a reader needs getByteExtra.
            intent.putExtra(StringDecoder._se_v1("").intern(), channelType);
            if (!TextUtils.isEmpty(messageId)) {
                intent.putExtra(StringDecoder._se_v1("").intern(), messageId);
            }
            return intent;
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),e);
            // On failure the launch intent is returned instead, and it may be null.
            return getLaunchIntent(context);
        }
    }

    public static void cancelForChannel(Context context, String channelId) {
        if (context == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        try {
            Context appContext = context.getApplicationContext();
            // The cancel uses the same channel-derived id that showNotification posted under. The
            // session is then dropped, and the summary is cancelled if fewer than two sessions
            // remain.
            NotificationHelper.Companion.cancelNotification(
                    appContext, sessionNotificationId(channelId));
            removeGroupSession(appContext, channelId);
            refreshGroupSummary(appContext);
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),e);
        }
    }

    public static int groupSummaryNotificationId() {
        // A constant id, so each refresh replaces or cancels the same summary notification.
        return 991371402;
    }

    private static void updateGroupSummary(Context context, String channelId, String messageTitle) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        String sessionsKey = StringDecoder._se_v1("").intern();
        // A channel already in the list keeps its place; only new channels go to the front. The
        // sessions list has no size cap.
        List<String> sessions = readStringList(sessionsKey);
        if (!sessions.contains(channelId)) {
            sessions.add(0, channelId);
        }
        writeStringList(sessionsKey, sessions);

        String linesKey = StringDecoder._se_v1("").intern();
        List<String> lines = readStringList(linesKey);
        // Removing the title before reinserting it keeps titles unique and newest first; the list
        // is then cut to MAX_GROUP_LINES. For example, five stored titles plus a new one drops the
        // oldest. Lines are keyed by title, not by channel.
        lines.remove(messageTitle);
        lines.add(0, messageTitle);
        while (lines.size() > MAX_GROUP_LINES) {
            lines.remove(lines.size() - 1);
        }
        writeStringList(linesKey, lines);

        refreshGroupSummary(context);
    }

    private static void removeGroupSession(Context context, String channelId) {
        String sessionsKey = StringDecoder._se_v1("").intern();
        List<String> sessions = readStringList(sessionsKey);
        // Only the session entry goes; stored title lines stay and can still appear in the
        // summary.
        sessions.remove(channelId);
        writeStringList(sessionsKey, sessions);
    }

    /** 会话数不少于 2 时显示分组摘要通知，否则取消摘要通知 */
    private static void refreshGroupSummary(Context context) {
        String countSuffix = StringDecoder._se_v1("").intern();
        try {
            List<String> sessions = readStringList(StringDecoder._se_v1("").intern());
            int summaryId = groupSummaryNotificationId();
            // With zero or one stored session the summary is cancelled rather than shown.
            if (sessions.size() < 2) {
                NotificationHelper.Companion.cancelNotification(context, summaryId);
                return;
            }
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (String line : readStringList(StringDecoder._se_v1("").intern())) {
                style.addLine(line);
            }
            // The session count is followed by countSuffix. For example, three sessions give "3"
            // plus that suffix, in both the summary text and the content text.
            style.setSummaryText(sessions.size() + countSuffix);
            NotificationCompat.Builder summary = new NotificationCompat.Builder(context,
                    StringDecoder._se_v1("").intern())
                    .setSmallIcon(context.getApplicationInfo().icon != 0
                            ? context.getApplicationInfo().icon
                            : android.R.drawable.ic_dialog_info)
                    .setContentTitle(getApplicationName(context))
                    .setContentText(sessions.size() + countSuffix)
                    .setStyle(style)
                    .setGroup(StringDecoder._se_v1("").intern())
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .setContentIntent(null)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            // When a launch intent exists, it replaces the null content intent set above.
            // FLAG_IMMUTABLE stops others from changing it, and FLAG_UPDATE_CURRENT updates a
            // matching existing PendingIntent.
            Intent launchIntent = getLaunchIntent(context);
            if (launchIntent != null) {
                summary.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            NotificationHelper.Companion.showNotification(context, summaryId, summary.build());
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),e);
        }
    }

    private static List<String> readStringList(String key) {
        List<String> list = new ArrayList<>();
        try {
            String raw = WKSharedPreferencesUtil.getInstance().getSP(key);
            if (!TextUtils.isEmpty(raw)) {
                // Empty items are skipped, so an empty stored value gives an empty list. Read
                // errors give an empty or partial list.
                for (String item : raw.split(StringDecoder._se_v1("").intern())) {
                    if (!TextUtils.isEmpty(item)) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private static void writeStringList(String key, List<String> list) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String item : list) {
                // Line breaks inside an item become spaces, because writeStringList uses '\n' to
                // join the items.
                String safe = item.replace('\n', ' ').replace('\r', ' ');
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(safe);
            }
            WKSharedPreferencesUtil.getInstance().putSP(key, sb.toString());
        } catch (Exception ignored) {
        }
    }

    public static String firstNonEmpty(String... values) {
        // Returns the first argument that is neither null nor empty, or null if all are, including
        // when none are given.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static String getApplicationName(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo())
                    .toString();
        } catch (Exception e) {
            // If the label cannot be read, a fixed StringDecoder text is returned.
            return StringDecoder._se_v1("").intern();
        }
    }

    public static Intent getLaunchIntent(Context context) {
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                // Returns null when the package has no launch activity. Otherwise CLEAR_TOP and
                // SINGLE_TOP reuse an existing instance of the launch activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            return intent;
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),e);
            return null;
        }
    }
}
