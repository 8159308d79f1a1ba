/*
 * A callback that reports a failure as an Exception.
 */
package app.transport;

public interface ErrorCallback {
    void onError(Exception exception);
}
