// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.media.NotificationActionsProvider.
package com.google.android.gms.cast.framework.media;

public abstract class NotificationActionsProvider {
}
