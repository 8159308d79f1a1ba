package lifecycle;

public interface ConnectionResultListener {
    void onConnectionResult(com.google.android.gms.common.a_2 result);
}
