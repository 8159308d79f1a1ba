// Stand-in for Google Play services base (not served): an obfuscated internal API-call base class (only this name is known); takes the operation limit.
package com.google.android.gms.common.api.internal;

public abstract class d0_2 {
    public final int type;

    public d0_2(int type) {
        this.type = type;
    }
}
