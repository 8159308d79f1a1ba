// Stand-in for the push SDK's vendor-channel base class (not served): the members PushChannelManager calls.
package com.tencent.android.tpush.channel;

import android.content.Context;

public abstract class PushChannel {
    public abstract String getName();

    public abstract void register(Context context);

    public abstract void unregister(Context context);

    public abstract String getToken(Context context);

    public abstract boolean isAvailable(Context context);

    public abstract int getState(Context context);

    public abstract String getInfo(Context context);

    public abstract void handleMessage(String content);
}
