// Stand-in for androidx.media3 (not served): its notification-channel helper under the obfuscated name n_2.
package androidx.media3.common.util;

import android.app.NotificationChannel;

public final class n_2 {
    private n_2() {
    }

    public static NotificationChannel a(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
