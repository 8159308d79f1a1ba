/*
 * Immutable result of one fetch, pairing the identifier with whether tracking is limited.
 */
package com.tencent.android.tpush.common.backoff;

import apkmanager.stringen.v1.StringDecoder;

public class OaidInfo {
    private final String oaid;
    private final boolean limitTracking;

    public OaidInfo(String oaid, boolean limitTracking) {
        this.oaid = oaid;
        this.limitTracking = limitTracking;
    }

    public String getOaid() {
        return oaid;
    }

    /** true = 有效 OAID。 */
    public boolean isValid() {
        // Valid only when the identifier is non-empty, differs from a fixed sentinel, and tracking
        // is not limited.
        return oaid != null && oaid.length() > 0
                && !StringDecoder._se_v1("").intern().equals(oaid)
                && !limitTracking;
    }

    @Override
    public String toString() {
        // Shows only the identifier's length, never its value.
        return StringDecoder._se_v1("").intern() + (oaid == null ? 0 : oaid.length())
                + StringDecoder._se_v1("").intern() + limitTracking + '}';
    }
}
