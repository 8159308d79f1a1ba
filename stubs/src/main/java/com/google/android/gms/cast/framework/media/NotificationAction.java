// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.media.NotificationAction.
package com.google.android.gms.cast.framework.media;

public class NotificationAction {
    private final String action;
    private final int iconResId;
    private final String contentDescription;

    /**
     * The public NotificationAction is made with NotificationAction.Builder; this stub takes the
     * action, icon and description directly.
     */
    public NotificationAction(String action, int iconResId, String contentDescription) {
        this.action = action;
        this.iconResId = iconResId;
        this.contentDescription = contentDescription;
    }

    public String getAction() {
        return action;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getContentDescription() {
        return contentDescription;
    }
}
