package app.cache.remote;

import okhttp3.OkHttpClient;

/** The app's shared HTTP client for plain (non-retrofit) requests. */
public class EventPayload {
    private static final EventPayload INSTANCE = new EventPayload();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static EventPayload getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
