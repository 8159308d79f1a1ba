// Stand-in for the Google Cast framework (not served): the notification-actions provider binder under its obfuscated name z0_2:
// y() = the actions to show, A() = the indices shown in the compact view.
package com.google.android.gms.cast.framework.media;

import android.os.RemoteException;

import java.util.List;

public class z0_2 {
    private final List<NotificationAction> actions;
    private final int[] compactIndices;

    public z0_2(List<NotificationAction> actions, int[] compactIndices) {
        this.actions = actions;
        this.compactIndices = compactIndices;
    }

    public List<NotificationAction> y() throws RemoteException {
        return actions;
    }

    public int[] A() throws RemoteException {
        return compactIndices;
    }
}
