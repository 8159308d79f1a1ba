// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.CastOptions.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    private final CastMediaOptions castMediaOptions;
    private final boolean enableReconnectionService;

    /**
     * The public CastOptions is built with CastOptions.Builder; this stub takes only these two
     * values, directly.
     */
    public CastOptions(CastMediaOptions castMediaOptions, boolean enableReconnectionService) {
        this.castMediaOptions = castMediaOptions;
        this.enableReconnectionService = enableReconnectionService;
    }

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }

    public boolean getEnableReconnectionService() {
        return enableReconnectionService;
    }
}
