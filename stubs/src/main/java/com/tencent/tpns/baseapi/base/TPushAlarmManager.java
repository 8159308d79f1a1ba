// Stand-in for the push SDK's alarm wrapper (not served): forwards to the system AlarmManager.
package com.tencent.tpns.baseapi.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public class TPushAlarmManager {
    private final AlarmManager alarmManager;

    private TPushAlarmManager(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static TPushAlarmManager getAlarmManager(Context context) {
        return new TPushAlarmManager(context);
    }

    public void cancal(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

    public void set(int type, long triggerAtMillis, PendingIntent pendingIntent, boolean exact) {
        if (exact) {
            alarmManager.setExact(type, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.set(type, triggerAtMillis, pendingIntent);
        }
    }
}
