// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.media.NotificationOptions. The framework's own drawables
// and strings are not here: platform resources stand in; zzX are the obfuscated accessors the code calls
// (zza stop-casting title, zzb/zzc/zzd forward 10/30/any title, zzh/zzi/zzj rewind titles, zze icon size,
// zzf pause title, zzg play title, zzk/zzl skip next/prev titles, zzm actions provider, zzo/zzp session extras).
package com.google.android.gms.cast.framework.media;

import java.util.List;

public class NotificationOptions {
    private final List<String> actions;
    private final int[] compatActionIndices;
    private final long skipStepMs;
    private final String targetActivityClassName;
    private final z0_2 actionsProvider;
    /**
     * ICON and TITLE are fixed platform resources. Every drawable and title getter below returns
     * one of them or another platform icon, whatever was configured. The public
     * NotificationOptions returns the ids set on its Builder, which default to the framework's own
     * drawables and strings.
     */
    private static final int ICON = android.R.drawable.ic_media_play;
    private static final int TITLE = android.R.string.unknownName;

    /**
     * The public class is built through NotificationOptions.Builder, whose setActions rejects
     * compact indices that do not point into the action list. Here all five values are stored as
     * given, with no such check.
     */
    public NotificationOptions(List<String> actions, int[] compatActionIndices, long skipStepMs,
                               String targetActivityClassName, z0_2 actionsProvider) {
        this.actions = actions;
        this.compatActionIndices = compatActionIndices;
        this.skipStepMs = skipStepMs;
        this.targetActivityClassName = targetActivityClassName;
        this.actionsProvider = actionsProvider;
    }

    public List<String> getActions() { return actions; }
    public int[] getCompatActionIndices() { return compatActionIndices; }
    public long getSkipStepMs() { return skipStepMs; }
    public String getTargetActivityClassName() { return targetActivityClassName; }
    public int getSmallIconDrawableResId() { return ICON; }
    public int getStopLiveStreamDrawableResId() { return ICON; }
    public int getPauseDrawableResId() { return android.R.drawable.ic_media_pause; }
    public int getPlayDrawableResId() { return ICON; }
    public int getSkipNextDrawableResId() { return android.R.drawable.ic_media_next; }
    public int getSkipPrevDrawableResId() { return android.R.drawable.ic_media_previous; }
    public int getForwardDrawableResId() { return android.R.drawable.ic_media_ff; }
    public int getForward10DrawableResId() { return android.R.drawable.ic_media_ff; }
    public int getForward30DrawableResId() { return android.R.drawable.ic_media_ff; }
    public int getRewindDrawableResId() { return android.R.drawable.ic_media_rew; }
    public int getRewind10DrawableResId() { return android.R.drawable.ic_media_rew; }
    public int getRewind30DrawableResId() { return android.R.drawable.ic_media_rew; }
    public int getDisconnectDrawableResId() { return ICON; }
    public int getStopLiveStreamTitleResId() { return TITLE; }
    public int getCastingToDeviceStringResId() { return TITLE; }
    public int zza() { return TITLE; }
    public int zzb() { return TITLE; }
    public int zzc() { return TITLE; }
    public int zzd() { return TITLE; }
    public int zze() { return android.R.dimen.notification_large_icon_width; }
    public int zzf() { return TITLE; }
    public int zzg() { return TITLE; }
    public int zzh() { return TITLE; }
    public int zzi() { return TITLE; }
    public int zzj() { return TITLE; }
    public int zzk() { return TITLE; }
    public int zzl() { return TITLE; }
    public z0_2 zzm() { return actionsProvider; }
    public boolean zzo() { return false; }
    public boolean zzp() { return false; }
}
