// Stand-in for the push SDK's return codes (not served): only the members its pieces call.
package com.tencent.android.tpush.common;

public enum ReturnCode {
    CODE_BROADCAST_TIMEOUT_WAITING_FOR_RESPONSE("-1002");

    private final String str;

    ReturnCode(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
