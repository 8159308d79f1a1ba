package app.cache.remote;

/**
 * Result of a request made through WKBaseModel.request: the parsed body, or the failure's code and message.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
