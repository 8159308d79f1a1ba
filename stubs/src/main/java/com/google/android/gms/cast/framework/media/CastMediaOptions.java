// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.media.CastMediaOptions.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    private final NotificationOptions notificationOptions;
    private final String mediaIntentReceiverClassName;
    private final String expandedControllerActivityClassName;
    private final boolean mediaSessionEnabled;

    public CastMediaOptions(NotificationOptions notificationOptions, String mediaIntentReceiverClassName,
                            String expandedControllerActivityClassName, boolean mediaSessionEnabled) {
        this.notificationOptions = notificationOptions;
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public String getMediaIntentReceiverClassName() {
        return mediaIntentReceiverClassName;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    /**
     * This stub always returns null, typed Object. The public method returns the ImagePicker
     * configured on CastMediaOptions.Builder.
     */
    public Object getImagePicker() {
        return null;
    }

    public boolean getMediaSessionEnabled() {
        return mediaSessionEnabled;
    }
}
