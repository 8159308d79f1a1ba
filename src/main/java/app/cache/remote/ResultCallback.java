package app.cache.remote;

/** Outcome of a request that returns no data: the status code and message. */
public interface ResultCallback {
    void onResult(int code, String msg);
}
