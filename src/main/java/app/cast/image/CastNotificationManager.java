/*
 * Builds, posts and cancels a media-style notification that shows the current cast session and its
 * playback controls. updateMetadata turns the device, remote media client and media session into a
 * MediaState snapshot. When that snapshot differs from the one stored, it rebuilds the
 * notification and starts an image load for a changed artwork URI. buildNotification reads the
 * shared mediaState, currentImage and options to assemble the notification, taking each action
 * from an actions provider or from the option list. createAction builds each built-in action once
 * and caches it in a field. isNotificationSupported checks the options up front, and dismiss
 * releases the image loader and cancels the posted notification.
 */
package app.cast.image;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.util.PlatformVersion;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationActionsProvider;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.cast.ib_2;
import com.google.android.gms.internal.cast.z1_2;
import com.google.android.gms.internal.cast.zzml;

import java.util.ArrayList;
import java.util.List;

final class CastNotificationManager {
    /**
     * Shared logger for rejected action configurations, unknown action names and the choice of
     * action source in buildNotification.
     */
    private static final com.google.android.gms.cast.internal.Logger LOG = new com.google.android.gms.cast.internal.Logger(StringDecoder._se_v1("")
            .intern());
    private final Context context;
    private final ComponentName mediaIntentReceiver;
    private final ComponentName targetActivity;
    private final NotificationManager notificationManager;
    private final com.google.android.gms.cast.framework.a_2 castContext;
    private final NotificationOptions notificationOptions;
    private final Resources resources;
    private final long skipStepMs;
    private final ImageLoader imageLoader;
    private final ImageHints imageHints;
    /**
     * Null until updateMetadata first gets complete media info; buildNotification does nothing
     * while it is null.
     */
    private MediaState mediaState;
    /**
     * Assigned only through setCurrentImage; its bitmap becomes the large icon, and updateMetadata
     * compares its URI to decide whether to load new artwork.
     */
    private ImageRef currentImage;
    /**
     * Despite its name, it holds the NotificationCompat actions built for the latest notification;
     * each rebuild replaces it with a new list.
     */
    private List targetActivityComponent = new ArrayList<>();
    /**
     * Indices into the action list shown in the compact view; it holds a clone, so changes to the
     * source array leave it unchanged.
     */
    private int[] compactActionIndices;
    private Notification notification;
    /**
     * Each action field below is filled on first use by createAction and then returned as is on
     * later calls.
     */
    private NotificationCompat.Action playAction;
    private NotificationCompat.Action pauseAction;
    private NotificationCompat.Action skipNextAction;
    private NotificationCompat.Action skipPrevAction;
    private NotificationCompat.Action forwardAction;
    private NotificationCompat.Action rewindAction;
    private NotificationCompat.Action stopCastingAction;
    private NotificationCompat.Action disconnectAction;

    /**
     * Fails fast through Preconditions.checkNotNull when the cast context, its options, the media
     * options or the notification options are missing, so a built instance always has non-null
     * notificationOptions.
     */
    CastNotificationManager(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder._se_v1("").intern());
        this.castContext = com.google.android.gms.common.internal.Preconditions.checkNotNull(com.google.android.gms.cast.framework.a_2.c());
        CastMediaOptions mediaOptions = com.google.android.gms.common.internal.Preconditions.checkNotNull(com.google.android.gms.common.internal.Preconditions.checkNotNull(this.castContext.a())
                .getCastMediaOptions());
        this.notificationOptions = com.google.android.gms.common.internal.Preconditions.checkNotNull(mediaOptions.getNotificationOptions());
        mediaOptions.getImagePicker();
        this.resources = context.getResources();
        this.mediaIntentReceiver = new ComponentName(context.getApplicationContext(), mediaOptions.getMediaIntentReceiverClassName());
        // Stays null when no target activity class name is configured; buildNotification then
        // leaves the notification without a content intent.
        ComponentName activity = null;
        if (!TextUtils.isEmpty(this.notificationOptions.getTargetActivityClassName())) {
            activity = new ComponentName(context.getApplicationContext(), this.notificationOptions.getTargetActivityClassName());
        }
        this.targetActivity = activity;
        this.skipStepMs = this.notificationOptions.getSkipStepMs();
        // The icon size is a dimension resolved to pixels and used for both width and height, so
        // artwork is requested as a square.
        int iconSize = this.resources.getDimensionPixelSize(this.notificationOptions.zze());
        this.imageHints = new ImageHints(1, iconSize, iconSize);
        this.imageLoader = new ImageLoader(context.getApplicationContext(), this.imageHints);
        // Channels exist only from Android O onward, and the manager may be null if the system
        // service lookup failed.
        if (PlatformVersion.isAtLeastO() && this.notificationManager != null) {
            String channelName = com.google.android.gms.common.internal.Preconditions.checkNotNull(context).getResources()
                    .getString(com.google.android.gms.cast.framework.n_2.D);
            // Low-importance channel without a launcher badge
            NotificationChannel channel = androidx.media3.common.util.n_2.a(StringDecoder._se_v1("").intern(), channelName, 2);
            channel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(channel);
        }
        ib_2.d(zzml.zzad);
    }

    /**
     * Static entry point that replaces the private current image without rebuilding; call
     * rebuildNotification afterwards for the new bitmap to appear.
     */
    static void setCurrentImage(CastNotificationManager manager, ImageRef image) {
        manager.currentImage = image;
    }

    static void rebuildNotification(CastNotificationManager manager) {
        manager.buildNotification();
    }

    /**
     * Returns true when an options object can drive a notification: media options and notification
     * options must exist. With no actions provider the defaults are accepted. Otherwise the
     * provider must supply 1 to 5 actions and a non-empty compact-index array whose entries each
     * lie in 0..count-1.
     */
    static boolean isNotificationSupported(CastOptions castOptions) {
        CastMediaOptions castMediaOptions = castOptions.getCastMediaOptions();
        if (castMediaOptions == null) {
            return false;
        } else {
            NotificationOptions notificationOptions = castMediaOptions.getNotificationOptions();
            if (notificationOptions == null) {
                return false;
            } else {
                z0_2 actionsProvider = notificationOptions.zzm();
                if (actionsProvider == null) {
                    return true;
                } else {
                    List actions = MediaControlUtils.getQueueItems(actionsProvider);
                    int[] compactIndices = MediaControlUtils.getQueueItemIds(actionsProvider);
                    // The count is taken before the checks so the index loop below can compare
                    // against it; when the list is null or empty, the else branch rejects first.
                    int actionCount = actions == null ? 0 : actions.size();
                    if (actions != null && !actions.isEmpty()) {
                        if (actions.size() > 5) {
                            LOG.c(NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
                            return false;
                        }

                        if (compactIndices == null || compactIndices.length == 0) {
                            LOG.c(NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
                            return false;
                        }

                        // Every compact-view index must point into the action list
                        for (int index : compactIndices) {
                            // Example: with 3 actions, compact indices {0, 2} pass, while {3} or
                            // {-1} fail and the method returns false.
                            if (index < 0 || index >= actionCount) {
                                LOG.c(NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
                                return false;
                            }
                        }
                        return true;
                    } else {
                        LOG.c(NotificationActionsProvider.class.getSimpleName() + StringDecoder._se_v1("").intern());
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Maps a built-in action name to its cached NotificationCompat action and builds it on first
     * request. The first switch compares hash codes and then confirms with equals to get an index
     * from 0 to 6. The second switch builds or returns the matching field. Unknown names are
     * logged and give null, which callers skip.
     */
    private final NotificationCompat.Action createAction(String action) {
        String extraKey = StringDecoder._se_v1("").intern();
        // Stays -1 when no hash case matches, or when a hash matches but equals fails; either way
        // the default branch below handles it.
        byte actionIndex = -1;
        switch (action.hashCode()) {
            default:
                break;

            case -124479363:
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    actionIndex = 0;
                }
                break;

            case -668151673:
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    actionIndex = 1;
                }
                break;

            case -1699820260:
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    actionIndex = 2;
                }
                break;

            case 235550565:
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    actionIndex = 3;
                }
                break;

            case -945151566:
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    actionIndex = 4;
                }
                break;

            case -945080078:
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    actionIndex = 5;
                }
                break;

            case 1362116196:
                if (action.equals(StringDecoder._se_v1("").intern())) {
                    actionIndex = 6;
                }
        }

        switch (actionIndex) {
            case 0: {
                // Every built-in action sends an explicit broadcast to the configured media intent
                // receiver carrying the action name, so the receiver can tell the buttons apart by
                // action.
                if (this.stopCastingAction == null) {
                    Intent intent = new Intent(action);
                    intent.setComponent(this.mediaIntentReceiver);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
                    int iconResId = this.notificationOptions.getDisconnectDrawableResId();
                    int titleResId = this.notificationOptions.zza();
                    this.stopCastingAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId, ""), pendingIntent).build();
                }

                return this.stopCastingAction;
            }

            case 1: {
                if (this.disconnectAction == null) {
                    Intent intent = new Intent(action);
                    intent.setComponent(this.mediaIntentReceiver);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
                    int iconResId = this.notificationOptions.getDisconnectDrawableResId();
                    int titleResId = this.notificationOptions.zza();
                    this.disconnectAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId), pendingIntent).build();
                }

                return this.disconnectAction;
            }

            // Rewind and forward put the configured skip step into the intent under extraKey and
            // choose icons and titles for that step through MediaControlUtils.
            case 2: {
                long stepMs = this.skipStepMs;
                if (this.rewindAction == null) {
                    Intent intent = new Intent(action);
                    intent.setComponent(this.mediaIntentReceiver);
                    intent.putExtra(extraKey, stepMs);
                    // The extra flag ORed into the PendingIntent flags here, and for forward, is
                    // not used for the other built-in actions.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728 | z1_2.a);
                    int iconResId = MediaControlUtils.getRewindIconResId(this.notificationOptions, stepMs);
                    int titleResId = MediaControlUtils.getLegacyRewindIconResId(this.notificationOptions, stepMs);
                    this.rewindAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId), pendingIntent).build();
                }

                return this.rewindAction;
            }

            // mediaState is read without a null check; buildNotification only calls this method
            // after confirming mediaState is set.
            case 3: {
                MediaState state = this.mediaState;
                int streamType = state.streamType;
                // The play/pause slot shows pause while playing and play otherwise. Each variant
                // has its own cache field, so switching state between rebuilds reuses the action
                // built earlier for that state.
                if (state.playing) {
                    if (this.pauseAction == null) {
                        int iconResId;
                        int titleResId;
                        // Live streams get a stop button instead of pause
                        if (streamType == 2) {
                            iconResId = this.notificationOptions.getStopLiveStreamDrawableResId();
                            titleResId = this.notificationOptions.getStopLiveStreamTitleResId();
                        } else {
                            iconResId = this.notificationOptions.getPauseDrawableResId();
                            titleResId = this.notificationOptions.zzf();
                        }

                        Intent intent = new Intent(action);
                        intent.setComponent(this.mediaIntentReceiver);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
                        this.pauseAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId), pendingIntent).build();
                    }

                    return this.pauseAction;
                } else {
                    if (this.playAction == null) {
                        Intent intent = new Intent(action);
                        intent.setComponent(this.mediaIntentReceiver);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
                        int iconResId = this.notificationOptions.getPlayDrawableResId();
                        int titleResId = this.notificationOptions.zzg();
                        this.playAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId), pendingIntent).build();
                    }

                    return this.playAction;
                }
            }

            case 4: {
                // Without a next item the action is built with a null PendingIntent, so tapping it
                // sends nothing. The choice is fixed when the action is first cached.
                boolean hasNext = this.mediaState.hasNext;
                if (this.skipNextAction == null) {
                    PendingIntent pendingIntent = null;
                    if (hasNext) {
                        Intent intent = new Intent(action);
                        intent.setComponent(this.mediaIntentReceiver);
                        pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
                    }

                    int iconResId = this.notificationOptions.getSkipNextDrawableResId();
                    int titleResId = this.notificationOptions.zzk();
                    this.skipNextAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId), pendingIntent).build();
                }

                return this.skipNextAction;
            }

            case 5: {
                // Like skip-next: the PendingIntent is attached only if a previous item existed
                // when this action was first built.
                boolean hasPrevious = this.mediaState.hasPrevious;
                if (this.skipPrevAction == null) {
                    PendingIntent pendingIntent = null;
                    if (hasPrevious) {
                        Intent intent = new Intent(action);
                        intent.setComponent(this.mediaIntentReceiver);
                        pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
                    }

                    int iconResId = this.notificationOptions.getSkipPrevDrawableResId();
                    int titleResId = this.notificationOptions.zzl();
                    this.skipPrevAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId), pendingIntent).build();
                }

                return this.skipPrevAction;
            }

            case 6: {
                long stepMs = this.skipStepMs;
                if (this.forwardAction == null) {
                    Intent intent = new Intent(action);
                    intent.setComponent(this.mediaIntentReceiver);
                    intent.putExtra(extraKey, stepMs);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728 | z1_2.a);
                    int iconResId = MediaControlUtils.getForwardIconResId(this.notificationOptions, stepMs);
                    int titleResId = MediaControlUtils.getLegacyForwardIconResId(this.notificationOptions, stepMs);
                    this.forwardAction = new NotificationCompat.Action.Builder(iconResId, this.resources.getString(titleResId), pendingIntent).build();
                }

                return this.forwardAction;
            }

            // Reached for index -1, which means the name matched none of the seven built-in names.
            default:
                LOG.c(StringDecoder._se_v1("").intern(), new Object[]{action});
                return null;
        }
    }

    /**
     * Needs a notification manager and a stored mediaState, so nothing is posted before
     * updateMetadata has run with complete data. Each call builds a fresh builder and action list
     * and then posts the result under id 1.
     */
    private final void buildNotification() {
        if (this.notificationManager != null) {
            if (this.mediaState == null) {
                return;
            }

            // A missing image or an image without a bitmap gives a null large icon, and the
            // notification is still posted.
            ImageRef image = this.currentImage;
            Bitmap largeIcon;
            if (image == null) {
                largeIcon = null;
            } else {
                largeIcon = image.bitmap;
            }

            // The content text formats the casting-to-device string with the device name, and the
            // notification is ongoing with no timestamp.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, StringDecoder._se_v1("").intern())
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(this.notificationOptions.getSmallIconDrawableResId())
                    .setContentTitle(this.mediaState.title)
                    .setContentText(this.resources.getString(this.notificationOptions.getCastingToDeviceStringResId(), this.mediaState.deviceName))
                    .setOngoing(true)
                    .setShowWhen(false)
                    .setVisibility(1);
            ComponentName activity = this.targetActivity;
            PendingIntent contentIntent;
            if (activity == null) {
                contentIntent = null;
            } else {
                // The intent carries the activity component as an extra and uses its flattened
                // name as the action, so intents for different target activities differ in action
                // as well as component.
                Intent intent = new Intent();
                intent.putExtra(StringDecoder._se_v1("").intern(), activity);
                intent.setAction(activity.flattenToString());
                intent.setComponent(activity);
                // addNextIntentWithParentStack puts the activity's declared parent activities
                // below it, so back navigation after a tap goes through them.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
                stackBuilder.addNextIntentWithParentStack(intent);
                contentIntent = stackBuilder.getPendingIntent(1, z1_2.a | 134217728);
            }

            if (contentIntent != null) {
                builder.setContentIntent(contentIntent);
            }

            // A configured actions provider takes priority over the static action list in the
            // options; both branches replace the action list and the compact indices.
            z0_2 actionsProvider = this.notificationOptions.zzm();
            if (actionsProvider != null) {
                LOG.a(StringDecoder._se_v1("").intern());
                int[] indices = MediaControlUtils.getQueueItemIds(actionsProvider);
                // A null result leaves compactActionIndices null, and the style then shows no
                // compact-view selection.
                this.compactActionIndices = indices != null ? indices.clone() : null;
                List providedActions = MediaControlUtils.getQueueItems(actionsProvider);
                this.targetActivityComponent = new ArrayList<>();
                if (providedActions != null) {
                    for (NotificationAction providedAction : (List<NotificationAction>) providedActions) {
                        // Names matching one of the seven built-in names are delegated to
                        // createAction so they share its cached, state-aware actions.
                        String actionName = providedAction.getAction();
                        NotificationCompat.Action notificationAction;
                        // Built-in actions are created by createAction, anything else is a custom broadcast
                        if (!actionName.equals(StringDecoder._se_v1("").intern())
                                && !actionName.equals(StringDecoder._se_v1("").intern())
                                && !actionName.equals(StringDecoder._se_v1("").intern())
                                && !actionName.equals(StringDecoder._se_v1("").intern())
                                && !actionName.equals(StringDecoder._se_v1("").intern())
                                && !actionName.equals(StringDecoder._se_v1("").intern())
                                && !actionName.equals(StringDecoder._se_v1("").intern())) {
                            // A custom action uses the provider's icon and content description,
                            // and its broadcast goes to the same receiver under the custom action
                            // name.
                            Intent intent = new Intent(providedAction.getAction());
                            intent.setComponent(this.mediaIntentReceiver);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
                            notificationAction = new NotificationCompat.Action.Builder(providedAction.getIconResId(), providedAction.getContentDescription(), pendingIntent).build();
                        } else {
                            notificationAction = this.createAction(providedAction.getAction());
                        }

                        // A null from createAction is dropped, so the list can be shorter than the
                        // provider's action list.
                        if (notificationAction != null) {
                            this.targetActivityComponent.add(notificationAction);
                        }
                    }
                }
            } else {
                LOG.a(StringDecoder._se_v1("").intern());
                this.targetActivityComponent = new ArrayList<>();
                // Each configured name goes through createAction, so unknown names are logged and
                // left out.
                for (String actionName : this.notificationOptions.getActions()) {
                    NotificationCompat.Action notificationAction = this.createAction(actionName);
                    if (notificationAction != null) {
                        this.targetActivityComponent.add(notificationAction);
                    }
                }

                // The configured compact indices are assumed non-null here, because clone is
                // called without a check.
                this.compactActionIndices = this.notificationOptions.getCompatActionIndices().clone();
            }

            // Actions are added in list order; the compact indices refer to their positions in
            // this order.
            for (NotificationCompat.Action notificationAction : (List<NotificationCompat.Action>) this.targetActivityComponent) {
                builder.addAction(notificationAction);
            }

            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
            int[] indices = this.compactActionIndices;
            if (indices != null) {
                style.setShowActionsInCompactView(indices);
            }

            // Linking the media session token lets the system tie the notification to that
            // session; without a token the style is applied unlinked.
            MediaSessionCompat.Token token = this.mediaState.token;
            if (token != null) {
                style.setMediaSession(token);
            }

            builder.setStyle(style);
            // The built notification is also kept in the notification field before it is posted.
            Notification built = this.notification = builder.build();
            this.notificationManager.notify(StringDecoder._se_v1("").intern(), 1, built);
        }
    }

    /**
     * Releases the image loader before cancelling, and cancels notification id 1, the id
     * buildNotification posts with.
     */
    final void dismiss() {
        this.imageLoader.release();
        NotificationManager manager = this.notificationManager;
        if (manager != null) {
            manager.cancel(StringDecoder._se_v1("").intern(), 1);
        }
    }

    /**
     * Collects the current playback state into a MediaState and rebuilds only when something shown
     * changed or forceUpdate is set. It returns silently when the device, client, session, media
     * info or metadata is null. Artwork loading starts separately, whenever the first image URI
     * differs from the stored one.
     */
    final void updateMetadata(CastDevice device, RemoteMediaClient mediaClient, MediaSessionCompat mediaSession, boolean forceUpdate) {
        if (device != null && mediaClient != null && mediaSession != null) {
            MediaInfo mediaInfo = mediaClient.k();
            if (mediaInfo != null) {
                MediaMetadata metadata = mediaInfo.getMetadata();
                if (metadata != null) {
                    // Without a media status both skip flags stay false, so skip-next and
                    // skip-previous are built without PendingIntents.
                    MediaStatus mediaStatus = mediaClient.m();
                    boolean hasNext;
                    boolean hasPrevious;
                    if (mediaStatus != null) {
                        int repeatMode = mediaStatus.getQueueRepeatMode();
                        // Any repeat mode allows skipping both ways
                        if (repeatMode == 1 || repeatMode == 2 || repeatMode == 3) {
                            hasNext = true;
                            hasPrevious = hasNext;
                        } else {
                            // Skip availability comes from the current item's position. Example:
                            // index 0 of 3 items gives hasPrevious false and hasNext true (0 < 2);
                            // index 2 of 3 gives hasPrevious true and hasNext false.
                            Integer index = mediaStatus.getIndexById(mediaStatus.getCurrentItemId());
                            if (index != null) {
                                hasPrevious = index.intValue() > 0;
                                hasNext = index.intValue() < mediaStatus.getQueueItemCount() - 1;
                            } else {
                                hasNext = false;
                                hasPrevious = hasNext;
                            }
                        }
                    } else {
                        hasNext = false;
                        hasPrevious = hasNext;
                    }

                    // Only one player-state value counts as playing; every other state gets the
                    // play action.
                    boolean playing = mediaClient.o() == 2;

                    MediaState newState = new MediaState(playing,
                            mediaInfo.getStreamType(),
                            metadata.getString(StringDecoder._se_v1("").intern()),
                            device.getFriendlyName(),
                            mediaSession.getSessionToken(),
                            hasNext,
                            hasPrevious);
                    MediaState oldState = this.mediaState;
                    // Each displayed field is compared: the playing flag, stream type and both
                    // skip flags directly, and title and device name through a_2.k. A difference
                    // in any one of them replaces the state and rebuilds the notification.
                    if (forceUpdate || oldState == null || newState.playing != oldState.playing || newState.streamType != oldState.streamType
                            || !com.google.android.gms.cast.internal.a_2.k(newState.title, oldState.title)
                            || !com.google.android.gms.cast.internal.a_2.k(newState.deviceName, oldState.deviceName)
                            || newState.hasNext != oldState.hasNext || newState.hasPrevious != oldState.hasPrevious) {
                        this.mediaState = newState;
                        this.buildNotification();
                    }

                    // Only the first metadata image is used; with no images the ImageRef holds
                    // null.
                    ImageRef newImage = new ImageRef(metadata.hasImages()
                            ? metadata.getImages().get(0) : null);
                    ImageRef oldImage = this.currentImage;
                    // A load starts when no image has been stored yet or when a_2.k finds the URIs
                    // differ. The listener gets this manager and the new ImageRef, and
                    // updateMetadata itself never assigns currentImage.
                    if (oldImage == null || !com.google.android.gms.cast.internal.a_2.k(newImage.uri, oldImage.uri)) {
                        this.imageLoader.setListener(new LogEvent(this, newImage));
                        this.imageLoader.load(newImage.uri);
                    }
                }
            }
        }
    }
}
