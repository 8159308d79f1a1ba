// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.CastDevice, a receiver device.
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
