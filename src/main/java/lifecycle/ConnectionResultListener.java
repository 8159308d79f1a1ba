/*
 * Callback that receives a ConnectionResult through its only method.
 */
package lifecycle;

public interface ConnectionResultListener {
    void onConnectionResult(com.google.android.gms.common.ConnectionResult result);
}
