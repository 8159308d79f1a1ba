// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.ReconnectionService (does nothing here).
package com.google.android.gms.cast.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ReconnectionService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
