// Stand-in for the push SDK's registration result (not served).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    String token;

    public String getToken() { return token; }
}
