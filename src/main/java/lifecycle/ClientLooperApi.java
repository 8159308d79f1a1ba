/*
 * A NamedApi that reports the wrapped GoogleApi's looper as its own. The superclass receives a
 * fixed name.
 */
package lifecycle;

import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Takes its {@link Looper} from the wrapped {@link com.google.android.gms.common.api.GoogleApi}.
 */
public final class ClientLooperApi extends NamedApi {
    private final com.google.android.gms.common.api.GoogleApi client;

    public ClientLooperApi(com.google.android.gms.common.api.GoogleApi api) {
        super(StringDecoder._se_v1("").intern());
        client = api;
    }

    @Override
    public final Looper getLooper() {
        // Delegates on each call; nothing is cached.
        return client.getLooper();
    }
}
