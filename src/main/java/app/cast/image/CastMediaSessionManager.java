/*
 * Mirrors a Cast RemoteMediaClient into an Android MediaSessionCompat. attachSession checks the
 * options, hands a status listener to the client and creates and activates the session;
 * updateMediaState then copies the remote state and media info into the playback state, actions
 * and metadata through updateSession. Artwork is fetched by two ImageLoaders, and each result is
 * merged into the existing metadata through onBitmapLoaded. The same refresh drives the optional
 * CastNotificationManager and starts or stops the ReconnectionService, retrying a failed start
 * once after a second on a main-looper handler. detachSession undoes attach, and the package-level
 * static accessors let helper listeners and callbacks reach private state.
 */
package app.cast.image;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.android.gms.common.util.PlatformVersion;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.ReconnectionService;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.d0_2;
import com.google.android.gms.internal.cast.f2_2;
import com.google.android.gms.internal.cast.z1_2;

import java.util.List;

public final class CastMediaSessionManager {

    /**
     * Shared logger, also handed out through getLog so that package helpers log under the same
     * tag.
     */
    private static final com.google.android.gms.cast.internal.Logger LOG =
            new com.google.android.gms.cast.internal.Logger(StringDecoder.decode("").intern());
    /**
     * Matches the state value 0 that updateSession treats as "nothing playing": it publishes a
     * bare playback state and clears the metadata.
     */
    public static final int IDLE_STATE = 0;

    private final Context context;

    private final d0_2 sessionManager;

    private final CastOptions castOptions;

    /**
     * Non-null only between a successful attachSession with media sessions enabled and
     * detachSession. Most update paths return early while it is null.
     */
    private MediaSessionCompat mediaSession;

    /**
     * Guards attachSession against running twice and makes detachSession a no-op unless an attach
     * completed.
     */
    private boolean attached;

    private RemoteMediaClient remoteMediaClient;

    /**
     * A single instance, so the object handed to the client in attachSession is the same one
     * passed back in detachSession.
     */
    private final RemoteMediaClient.Callback remoteMediaClientListener = new MediaStatusListener(this, null);

    /**
     * Null when the options name no expanded controller activity. In that case updateSession sets
     * no session activity.
     */
    private final ComponentName expandedControllerComponent;

    /**
     * Required by attachSession. Without it the session is never created and only a log line is
     * written.
     */
    private final ComponentName mediaIntentReceiverComponent;

    private final NotificationOptions notificationOptions;

    private CastDevice castDevice;

    /**
     * Null when no cast context instance exists at construction time.
     */
    private final com.google.android.gms.cast.framework.r_2 castComponent;

    private final ImageLoader posterLoader;

    private final ImageLoader bannerLoader;

    private MediaSessionCompat.Callback mediaSessionCallback;

    private final CastNotificationManager notificationManager;

    private final Handler handler;

    /**
     * Calls startReconnectionService with retry false, so a posted retry can never schedule
     * another one.
     */
    private final Runnable reconnectRunnable;

    /**
     * Custom actions are built lazily on first use and then reused. They stay null while
     * notificationOptions is null.
     */
    private PlaybackStateCompat.CustomAction skipBackwardAction;

    private PlaybackStateCompat.CustomAction skipForwardAction;

    private PlaybackStateCompat.CustomAction disconnectAction;

    private PlaybackStateCompat.CustomAction stopCastingAction;

    public CastMediaSessionManager(Context context, CastOptions castOptions, d0_2 sessionManager) {
        this.context = context;
        this.castOptions = castOptions;
        this.sessionManager = sessionManager;
        com.google.android.gms.cast.framework.a_2 castContext = com.google.android.gms.cast.framework.a_2.c();
        // Looked up once here. A context created later is not seen by this instance.
        this.castComponent = castContext != null ? castContext.b() : null;
        CastMediaOptions castMediaOptions = castOptions.getCastMediaOptions();
        this.notificationOptions = castMediaOptions == null ? null : castMediaOptions.getNotificationOptions();
        String expandedControllerActivityClassName = castMediaOptions == null ? null : castMediaOptions.getExpandedControllerActivityClassName();
        // An empty or null class name yields a null component rather than one pointing at no
        // class.
        this.expandedControllerComponent = !TextUtils.isEmpty(expandedControllerActivityClassName) ? new ComponentName(context, expandedControllerActivityClassName) : null;
        String mediaIntentReceiverClassName = castMediaOptions == null ? null : castMediaOptions.getMediaIntentReceiverClassName();
        this.mediaIntentReceiverComponent = !TextUtils.isEmpty(mediaIntentReceiverClassName) ? new ComponentName(context, mediaIntentReceiverClassName) : null;
        this.posterLoader = new ImageLoader(context);
        this.posterLoader.setListener(new PosterLoadListener(this));
        this.bannerLoader = new ImageLoader(context);
        this.bannerLoader.setListener(new BannerLoadListener(this));
        // All delayed work, such as reconnect retries, runs on the main thread.
        this.handler = new f2_2(Looper.getMainLooper());
        // Stays null when notifications are not supported. updateSession then publishes only a
        // bare playback state with no actions.
        this.notificationManager = CastNotificationManager.isNotificationSupported(castOptions) ? new CastNotificationManager(context) : null;
        this.reconnectRunnable = () -> startReconnectionService(false);
    }

    /**
     * The static accessors below give helper classes in the package read access to private state
     * without widening the fields.
     */
    static ComponentName getMediaIntentReceiverComponent(CastMediaSessionManager manager) {
        return manager.mediaIntentReceiverComponent;
    }

    static Context getContext(CastMediaSessionManager manager) {
        return manager.context;
    }

    static com.google.android.gms.cast.framework.r_2 getCastComponent(CastMediaSessionManager manager) {
        return manager.castComponent;
    }

    static NotificationOptions getNotificationOptions(CastMediaSessionManager manager) {
        return manager.notificationOptions;
    }

    static RemoteMediaClient getRemoteMediaClient(CastMediaSessionManager manager) {
        return manager.remoteMediaClient;
    }

    static com.google.android.gms.cast.internal.Logger getLog() {
        return LOG;
    }

    /**
     * Entry point through which a loaded bitmap reaches updateBitmap. The type value picks the
     * metadata slot, 0 for the poster and any other value for the banner.
     */
    static void onBitmapLoaded(CastMediaSessionManager manager, Bitmap bitmap, int type) {
        manager.updateBitmap(bitmap, type);
    }

    /**
     * Maps one of the three built-in actions to PlaybackStateCompat action bits for setActions.
     * The hash code is checked first and equals confirms the match, so a hash collision falls
     * through to 0. When a skip action is unavailable, the method returns 0 and marks it
     * unavailable in the bundle instead of advertising it.
     */
    private final long getActionFlags(String action, int playerState, Bundle bundle) {
        int hashCode = action.hashCode();
        if (hashCode != -945151566) {
            if (hashCode != -945080078) {
                if (hashCode == 235550565 && action.equals(StringDecoder.decode("").intern())) {
                    long flag;
                    // Bit 512 is the play/pause toggle. State 3 adds the pause bit 2, giving 514;
                    // state 2 adds the play bit 4, giving 516; any other state keeps 512 alone.
                    if (playerState == 3) {
                        flag = 514L;
                    } else {
                        flag = 512L;
                    }
                    if (playerState != 2) {
                        return flag;
                    }
                    return 516L;
                }
            } else if (action.equals(StringDecoder.decode("").intern())) {
                RemoteMediaClient remoteMediaClient = this.remoteMediaClient;
                // 16 is the skip-to-previous bit, set only when the client's check passes.
                if (remoteMediaClient != null && remoteMediaClient.s0()) {
                    return 16L;
                }
                bundle.putBoolean(StringDecoder.decode("").intern(), true);
                return 0L;
            }
        } else if (action.equals(StringDecoder.decode("").intern())) {
            RemoteMediaClient remoteMediaClient2 = this.remoteMediaClient;
            // 32 is the skip-to-next bit. Otherwise the bundle records the action as unavailable,
            // and the method falls through to return 0.
            if (remoteMediaClient2 != null && remoteMediaClient2.r0()) {
                return 32L;
            }
            bundle.putBoolean(StringDecoder.decode("").intern(), true);
        }
        return 0L;
    }

    /**
     * Returns the URL of the first WebImage in the metadata, or null when there are no images or
     * the first has no usable image. The type argument does not change the result, so poster and
     * banner load the same URL.
     */
    private final Uri getImageUri(MediaMetadata mediaMetadata, int type) {
        CastMediaOptions castMediaOptions = this.castOptions.getCastMediaOptions();
        if (castMediaOptions != null) {
            castMediaOptions.getImagePicker();
        }
        WebImage image = mediaMetadata.hasImages() ? mediaMetadata.getImages().get(0) : null;
        if (image == null) {
            return null;
        }
        return image.getUrl();
    }

    /**
     * Starts from a copy of the session's current metadata, so later puts add to it rather than
     * replacing it. For example, a bitmap update keeps the title and duration already set.
     */
    private final MediaMetadataCompat.Builder newMetadataBuilder() {
        MediaSessionCompat mediaSessionCompat = this.mediaSession;
        final MediaMetadataCompat mediaMetadataCompat = mediaSessionCompat == null ? null : mediaSessionCompat.getController().getMetadata();
        return mediaMetadataCompat == null ? new MediaMetadataCompat.Builder() : new MediaMetadataCompat.Builder(mediaMetadataCompat);
    }

    /**
     * Called both for finished image loads and for media without images. Each call rewrites one
     * bitmap slot and leaves the other metadata fields untouched.
     */
    private final void updateBitmap(Bitmap bitmap, int type) {
        MediaSessionCompat mediaSessionCompat = this.mediaSession;
        if (mediaSessionCompat == null) {
            return;
        }
        // Without an image, a transparent 1x1 bitmap clears the previous one
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0);
        }
        MediaMetadataCompat.Builder builder = newMetadataBuilder();
        builder.putBitmap(type == 0 ? "" : "", bitmap);
        mediaSessionCompat.setMetadata(builder.build());
    }

    /**
     * Adds a CustomAction for an action that is not one of the three built-ins. The four known
     * skip and disconnect ids use cached, lazily built actions and leave through the labelled
     * break. Any other id, or a hash match whose equals fails, falls through to a generic action
     * built from the NotificationAction. When no NotificationAction is given, the result is null
     * and nothing is added.
     */
    private final void appendCustomAction(PlaybackStateCompat.Builder playbackStateBuilder, String action, NotificationAction notificationAction) {
        PlaybackStateCompat.CustomAction customAction;
        resolved: {
            switch (action.hashCode()) {
                case 1362116196: {
                    String actionId = StringDecoder.decode("").intern();
                    if (action.equals(actionId)) {
                        if (this.skipForwardAction == null) {
                            NotificationOptions options = this.notificationOptions;
                            if (options != null) {
                                long skipForwardActionMs = options.getSkipStepMs();
                                // Of the two ids resolved from the skip step, the first is read as
                                // a string resource for the action name and the second is used as
                                // the icon.
                                int iconID = MediaControlUtils.getLegacyForwardIconResId(options, skipForwardActionMs);
                                int iconID2 = MediaControlUtils.getForwardIconResId(this.notificationOptions, skipForwardActionMs);
                                this.skipForwardAction = new PlaybackStateCompat.CustomAction.Builder(actionId,
                                        this.context.getResources().getString(iconID), iconID2).build();
                            }
                        }
                        customAction = this.skipForwardAction;
                        break resolved;
                    }
                    break;
                }
                case -668151673: {
                    String actionId = StringDecoder.decode("").intern();
                    if (action.equals(actionId)) {
                        if (this.disconnectAction == null) {
                            NotificationOptions options = this.notificationOptions;
                            if (options != null) {
                                // The disconnect and stop-casting ids get the same label and icon
                                // but are cached in separate fields.
                                this.disconnectAction = new PlaybackStateCompat.CustomAction.Builder(actionId,
                                        this.context.getResources().getString(options.zza()),
                                        this.notificationOptions.getDisconnectDrawableResId()).build();
                            }
                        }
                        customAction = this.disconnectAction;
                        break resolved;
                    }
                    break;
                }
                case -124479363: {
                    String actionId = StringDecoder.decode("").intern();
                    if (action.equals(actionId)) {
                        if (this.stopCastingAction == null) {
                            NotificationOptions options = this.notificationOptions;
                            if (options != null) {
                                this.stopCastingAction = new PlaybackStateCompat.CustomAction.Builder(actionId,
                                        this.context.getResources().getString(options.zza()),
                                        this.notificationOptions.getDisconnectDrawableResId()).build();
                            }
                        }
                        customAction = this.stopCastingAction;
                        break resolved;
                    }
                    break;
                }
                case -1699820260: {
                    String actionId = StringDecoder.decode("").intern();
                    if (action.equals(actionId)) {
                        if (this.skipBackwardAction == null) {
                            NotificationOptions options = this.notificationOptions;
                            if (options != null) {
                                long skipStepMs = options.getSkipStepMs();
                                int iconID3 = MediaControlUtils.getLegacyRewindIconResId(options, skipStepMs);
                                int iconID4 = MediaControlUtils.getRewindIconResId(this.notificationOptions, skipStepMs);
                                this.skipBackwardAction = new PlaybackStateCompat.CustomAction.Builder(actionId,
                                        this.context.getResources().getString(iconID3), iconID4).build();
                            }
                        }
                        customAction = this.skipBackwardAction;
                        break resolved;
                    }
                    break;
                }
                default:
                    break;
            }
            // Reached only when no known case resolved an action. It is null whenever the caller
            // passed no NotificationAction, as the getActions path in updateSession does.
            customAction = notificationAction != null ? new PlaybackStateCompat.CustomAction.Builder(action, notificationAction.getContentDescription(), notificationAction.getIconResId()).build() : null;
        }
        if (customAction != null) {
            playbackStateBuilder.addCustomAction(customAction);
        }
    }

    /**
     * Starts the ReconnectionService when the options enable it. A pending retry is removed first,
     * so at most one retry is ever queued. If startService throws IllegalStateException and retry
     * is true, the start is attempted once more 1000 ms later through reconnectRunnable, which
     * passes false. A second failure is therefore dropped.
     */
    private final void startReconnectionService(boolean retry) {
        if (this.castOptions.getEnableReconnectionService()) {
            Runnable runnable = this.reconnectRunnable;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
            Intent intent = new Intent(this.context, ReconnectionService.class);
            // Restricting the intent to this app's package keeps the service start explicit.
            intent.setPackage(this.context.getPackageName());
            try {
                this.context.startService(intent);
            } catch (IllegalStateException e) {
                // Starting a service may fail while the app is in the background
                if (retry) {
                    this.handler.postDelayed(this.reconnectRunnable, 1000L);
                }
            }
        }
    }

    /**
     * No-op when notifications are unsupported. Otherwise it logs and dismisses the current
     * notification.
     */
    private final void cancelNotification() {
        CastNotificationManager castNotificationManager = this.notificationManager;
        if (castNotificationManager != null) {
            Object[] objArr = new Object[0];
            LOG.a(StringDecoder.decode("").intern(), objArr);
            castNotificationManager.dismiss();
        }
    }

    private final void stopReconnectionService() {
        if (!this.castOptions.getEnableReconnectionService()) {
            return;
        }
        // Removing the pending retry first stops a queued start from relaunching the service right
        // after this stop.
        this.handler.removeCallbacks(this.reconnectRunnable);
        Intent intent = new Intent(this.context, ReconnectionService.class);
        intent.setPackage(this.context.getPackageName());
        this.context.stopService(intent);
    }

    /**
     * Rebuilds the playback state, extras and metadata for the given state and media. Without a
     * client or a notification manager, only an empty playback state is published. State 0 gets no
     * actions and cleared metadata. Any other state advertises actions from the options and, when
     * media info has metadata, sets duration, text and artwork.
     */
    private final void updateSession(int state, MediaInfo mediaInfo) {
        MediaSessionCompat mediaSessionCompat = this.mediaSession;
        if (mediaSessionCompat == null) {
            return;
        }
        Bundle bundle = new Bundle();
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        RemoteMediaClient client = this.remoteMediaClient;
        PlaybackStateCompat playbackStateCompat;
        if (client != null && this.notificationManager != null) {
            // The playback speed is reported as 1.0. The position is the client's value unless the
            // two client checks shown here force it to 0.
            playbackStateBuilder.setState(state, (client.a0() == 0 || client.s()) ? 0L : client.g(), 1.0f);
            if (state == 0) {
                playbackStateCompat = playbackStateBuilder.build();
            } else {
                NotificationOptions notificationOptions = this.notificationOptions;
                z0_2 queueItemsSource = notificationOptions != null ? notificationOptions.zzm() : null;
                RemoteMediaClient client2 = this.remoteMediaClient;
                long actionFlags;
                // Seeking (bit 256) is offered only when both client checks pass. Otherwise the
                // action mask starts at 0.
                if (client2 != null && !client2.s() && !this.remoteMediaClient.w()) {
                    actionFlags = 256L;
                } else {
                    actionFlags = 0L;
                }
                // A queue items source in the options takes precedence over the plain action list.
                // Only that path can supply NotificationActions for custom actions that are not
                // among the known ids.
                if (queueItemsSource != null) {
                    List<NotificationAction> queueNotificationActions = MediaControlUtils.getQueueItems(queueItemsSource);
                    if (queueNotificationActions != null) {
                        for (NotificationAction notificationAction : queueNotificationActions) {
                            String next = notificationAction.getAction();
                            // Built-in actions become bits in the mask, and every other action
                            // becomes a custom action on the same builder.
                            if (isSupportedAction(next)) {
                                actionFlags |= getActionFlags(next, state, bundle);
                            } else {
                                appendCustomAction(playbackStateBuilder, next, notificationAction);
                            }
                        }
                    }
                } else {
                    NotificationOptions notificationOptions1 = this.notificationOptions;
                    if (notificationOptions1 != null) {
                        for (String nextAction : notificationOptions1.getActions()) {
                            if (isSupportedAction(nextAction)) {
                                actionFlags |= getActionFlags(nextAction, state, bundle);
                            } else {
                                appendCustomAction(playbackStateBuilder, nextAction, null);
                            }
                        }
                    }
                }
                // setActions replaces the whole mask, so any action not listed this time is no
                // longer offered.
                playbackStateCompat = playbackStateBuilder.setActions(actionFlags).build();
            }
        } else {
            playbackStateCompat = playbackStateBuilder.build();
        }
        mediaSessionCompat.setPlaybackState(playbackStateCompat);
        NotificationOptions notificationOptions2 = this.notificationOptions;
        String firstExtraKey = StringDecoder.decode("").intern();
        if (notificationOptions2 != null && notificationOptions2.zzp()) {
            bundle.putBoolean(firstExtraKey, true);
        }
        NotificationOptions notificationOptions3 = this.notificationOptions;
        String secondExtraKey = StringDecoder.decode("").intern();
        if (notificationOptions3 != null && notificationOptions3.zzo()) {
            bundle.putBoolean(secondExtraKey, true);
        }
        // setExtras is called only when one of the two option flags added a key. Otherwise the
        // session's existing extras are left as they are.
        if (bundle.containsKey(firstExtraKey) || bundle.containsKey(secondExtraKey)) {
            mediaSessionCompat.setExtras(bundle);
        }
        // With state 0 the metadata is replaced by an empty set, and the session activity and
        // artwork steps are skipped.
        if (state == 0) {
            MediaMetadataCompat.Builder emptyMetadataBuilder = new MediaMetadataCompat.Builder();
            mediaSessionCompat.setMetadata(emptyMetadataBuilder.build());
            return;
        }
        if (this.remoteMediaClient != null) {
            PendingIntent pendingIntent;
            if (this.expandedControllerComponent != null) {
                Intent intent = new Intent();
                intent.setComponent(this.expandedControllerComponent);
                // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT, so a PendingIntent that already
                // exists for this intent keeps its identity but gets the new extras.
                pendingIntent = PendingIntent.getActivity(this.context, 0, intent, z1_2.a | 0x8000000);
            } else {
                pendingIntent = null;
            }
            if (pendingIntent != null) {
                mediaSessionCompat.setSessionActivity(pendingIntent);
            }
        }
        if (this.remoteMediaClient != null) {
            MediaSessionCompat currentSession = this.mediaSession;
            if (currentSession != null && mediaInfo != null) {
                MediaMetadata mediaMetadata = mediaInfo.getMetadata();
                if (mediaMetadata != null) {
                    RemoteMediaClient client3 = this.remoteMediaClient;
                    // The duration is forced to 0 when the client's check passes, and otherwise
                    // comes from the stream duration of the media info.
                    long streamDuration = (client3 == null || !client3.s()) ? mediaInfo.getStreamDuration() : 0L;
                    String string = mediaMetadata.getString(StringDecoder.decode("").intern());
                    String string2 = mediaMetadata.getString(StringDecoder.decode("").intern());
                    MediaMetadataCompat.Builder mediaMetadataBuilder = newMetadataBuilder();
                    mediaMetadataBuilder.putLong(StringDecoder.decode("").intern(), streamDuration);
                    // The same title string is written under two keys, so readers of either key
                    // see it.
                    if (string != null) {
                        mediaMetadataBuilder.putString(StringDecoder.decode("").intern(), string);
                        mediaMetadataBuilder.putString(StringDecoder.decode("").intern(), string);
                    }
                    if (string2 != null) {
                        mediaMetadataBuilder.putString(StringDecoder.decode("").intern(), string2);
                    }
                    currentSession.setMetadata(mediaMetadataBuilder.build());
                    // Each image either starts an asynchronous load, whose bitmap comes back
                    // through onBitmapLoaded, or gets a transparent placeholder right away, so
                    // artwork from the previous item does not linger.
                    Uri iconUri = getImageUri(mediaMetadata, 0);
                    if (iconUri != null) {
                        this.posterLoader.load(iconUri);
                    } else {
                        updateBitmap(null, 0);
                    }
                    Uri artUri = getImageUri(mediaMetadata, 3);
                    if (artUri != null) {
                        this.bannerLoader.load(artUri);
                        return;
                    }
                    updateBitmap(null, 3);
                }
            }
        }
    }

    /**
     * True only for the three action ids that getActionFlags turns into standard action bits. All
     * other ids are handled by appendCustomAction.
     */
    private static final boolean isSupportedAction(String action) {
        return TextUtils.equals(action, StringDecoder.decode("").intern()) || TextUtils.equals(action, StringDecoder.decode("").intern()) || TextUtils.equals(action, StringDecoder.decode("").intern());
    }

    /**
     * Every precondition must hold: not yet attached, options with media and notification options,
     * a client, a device and a receiver component. Otherwise a log line is written and no state
     * changes. Once attached is set, updateMediaState runs at once, so the session reflects the
     * current remote state.
     */
    public final void attachSession(RemoteMediaClient remoteMediaClient, CastDevice castDevice) {
        CastMediaOptions castMediaOptions;
        CastOptions options = this.castOptions;
        if (options == null) {
            castMediaOptions = null;
        } else {
            castMediaOptions = options.getCastMediaOptions();
        }
        if (!this.attached && this.castOptions != null && castMediaOptions != null && this.notificationOptions != null && remoteMediaClient != null && castDevice != null && this.mediaIntentReceiverComponent != null) {
            this.remoteMediaClient = remoteMediaClient;
            remoteMediaClient.K(this.remoteMediaClientListener);
            this.castDevice = castDevice;
            // Before Android S, audio focus is requested with stream 3 (STREAM_MUSIC) and gain
            // type 3 (transient, may duck). detachSession abandons it again.
            if (!PlatformVersion.isAtLeastS()) {
                AudioManager audioManager = (AudioManager) this.context.getSystemService(StringDecoder.decode("").intern());
                if (audioManager != null) {
                    audioManager.requestAudioFocus(null, 3, 3);
                }
            }
            Intent intent = new Intent(StringDecoder.decode("").intern());
            intent.setComponent(this.mediaIntentReceiverComponent);
            // Media button intents are delivered as broadcasts to the configured receiver
            // component.
            PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, z1_2.a);
            if (castMediaOptions.getMediaSessionEnabled()) {
                MediaSessionCompat mediaSession = new MediaSessionCompat(this.context, StringDecoder.decode("").intern(), this.mediaIntentReceiverComponent, broadcastPendingIntent);
                this.mediaSession = mediaSession;
                // Publishes an empty state first, so the new session never shows stale data before
                // the device name and the first real update arrive.
                updateSession(0, null);
                CastDevice castDevice2 = this.castDevice;
                if (castDevice2 != null && !TextUtils.isEmpty(castDevice2.getFriendlyName())) {
                    MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                    // Metadata holding only a text built from the device's friendly name. It is
                    // skipped when the device has no name.
                    String string = this.context.getResources().getString(com.google.android.gms.cast.framework.n_2.b, this.castDevice.getFriendlyName());
                    mediaSession.setMetadata(builder.putString(StringDecoder.decode("").intern(), string).build());
                }
                this.mediaSessionCallback = new MediaSessionCallback(this);
                mediaSession.setCallback(this.mediaSessionCallback);
                mediaSession.setActive(true);
                this.sessionManager.a1(mediaSession);
            }
            // Set even when media sessions are disabled, so notification and reconnection handling
            // still run through updateMediaState.
            this.attached = true;
            updateMediaState(false);
            return;
        }
        Object[] objArr = new Object[0];
        LOG.a(StringDecoder.decode("").intern(), objArr);
    }

    /**
     * Reverses attachSession. Clearing attached first makes repeated calls no-ops. A reason of 0
     * also stops the reconnection service; any other reason leaves it running.
     */
    public final void detachSession(int reason) {
        if (this.attached) {
            this.attached = false;
            RemoteMediaClient remoteMediaClient = this.remoteMediaClient;
            if (remoteMediaClient != null) {
                remoteMediaClient.Z(this.remoteMediaClientListener);
            }
            if (!PlatformVersion.isAtLeastS()) {
                AudioManager audioManager = (AudioManager) this.context.getSystemService(StringDecoder.decode("").intern());
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(null);
                }
            }
            this.sessionManager.a1(null);
            ImageLoader imageLoader = this.posterLoader;
            if (imageLoader != null) {
                imageLoader.release();
            }
            ImageLoader imageLoader2 = this.bannerLoader;
            if (imageLoader2 != null) {
                imageLoader2.release();
            }
            // This must run before mediaSession is nulled, because updateSession returns at once
            // when no session exists. The callback is removed first, so no media button reaches
            // this manager during teardown.
            if (this.mediaSession != null) {
                this.mediaSession.setCallback(null);
                MediaMetadataCompat.Builder emptyMetadataBuilder = new MediaMetadataCompat.Builder();
                this.mediaSession.setMetadata(emptyMetadataBuilder.build());
                updateSession(0, null);
            }
            MediaSessionCompat mediaSessionCompat = this.mediaSession;
            if (mediaSessionCompat != null) {
                mediaSessionCompat.setActive(false);
                this.mediaSession.release();
                this.mediaSession = null;
            }
            this.remoteMediaClient = null;
            this.castDevice = null;
            this.mediaSessionCallback = null;
            cancelNotification();
            if (reason == 0) {
                stopReconnectionService();
            }
        }
    }

    /**
     * Stores the new device and refreshes the session and notification with it.
     */
    public final void onDeviceChanged(CastDevice castDevice) {
        Object[] objArr = {castDevice};
        LOG.e(StringDecoder.decode("").intern(), objArr);
        this.castDevice = castDevice;
        updateMediaState(false);
    }

    /**
     * Reads the state and media info from the client and pushes them into the session, then
     * decides on the notification and reconnection service. It does nothing before attach or after
     * detach, because remoteMediaClient is null then. The fetch flag is passed unchanged to the
     * notification update.
     */
    public final void updateMediaState(boolean fetch) {
        RemoteMediaClient remoteMediaClient = this.remoteMediaClient;
        if (remoteMediaClient == null) {
            return;
        }
        int state = remoteMediaClient.a0();
        MediaInfo mediaInfo = remoteMediaClient.k();
        // Under this client check, a current queue item that has media replaces the media info
        // read above.
        if (remoteMediaClient.t()) {
            MediaQueueItem mediaQueueItem = remoteMediaClient.j();
            if (mediaQueueItem != null && mediaQueueItem.getMedia() != null) {
                mediaInfo = mediaQueueItem.getMedia();
            }
        }
        updateSession(state, mediaInfo);
        // When the client's check fails, both the notification and the reconnection service are
        // torn down, even though the session was just updated.
        if (!remoteMediaClient.q()) {
            cancelNotification();
            stopReconnectionService();
            return;
        }
        // With state 0 the notification and service are left as they are.
        if (state != 0) {
            CastNotificationManager castNotificationManager = this.notificationManager;
            if (castNotificationManager != null) {
                Object[] objArr = new Object[0];
                LOG.a(StringDecoder.decode("").intern(), objArr);
                castNotificationManager.updateMetadata(this.castDevice, this.remoteMediaClient, this.mediaSession, fetch);
            }
            // The reconnection service is started, with one delayed retry allowed, only when the
            // client check on this line fails.
            if (!remoteMediaClient.t()) {
                startReconnectionService(true);
            }
        }
    }
}
