// Stand-in for the push SDK's remote delivery callback (not served).
package com.tencent.android.tpush.rpc;

import android.content.ServiceConnection;

public class ServiceCallback {
    private ServiceConnection connection;

    public void setConnection(ServiceConnection connection) {
        this.connection = connection;
    }
}
