// Stand-in for the IM SDK's holder of the app context and network state.
package com.xinbida.wukongim;

import android.content.Context;

public class WKIMApplication {
    private static final WKIMApplication INSTANCE = new WKIMApplication();
    private Context context;

    public static WKIMApplication getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        return true;
    }
}
