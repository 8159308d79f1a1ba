// Stand-in for the push SDK's tag-subscribe callback (not served).
package com.tencent.android.tpush;

public interface XGMiPushSubscribeCallback {
    void onResult(int code, Object data);
}
