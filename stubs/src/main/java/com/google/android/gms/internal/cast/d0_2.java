// Stand-in for the Google Cast framework (not served): the internal session-manager hook under the obfuscated name d0_2; a1() hands it the media session.
package com.google.android.gms.internal.cast;

import android.support.v4.media.session.MediaSessionCompat;

public class d0_2 {
    public MediaSessionCompat mediaSession;

    public void a1(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }
}
