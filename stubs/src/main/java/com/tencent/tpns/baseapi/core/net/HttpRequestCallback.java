// Stand-in for the push SDK's HTTP callback (not served).
package com.tencent.tpns.baseapi.core.net;

public interface HttpRequestCallback {
    void onSuccess(String response);

    void onFailure(int errCode, String errReason);
}
