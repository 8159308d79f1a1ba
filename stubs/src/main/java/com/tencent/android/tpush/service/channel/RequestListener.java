// Stand-in for the push SDK's request listener (not served).
package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.service.protocol.ProtocolRequest;

public interface RequestListener {
    void onSuccess(int code, String message, ProtocolRequest request);

    void onFailure(int code, String message, ProtocolRequest request);
}
