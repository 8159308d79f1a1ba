// Stand-in for the push SDK's RegisterEntity (not served): only the members its pieces call.
package com.tencent.android.tpush.data;

public class RegisterEntity {
    public int state;

    public Long accessId;

    public String xgSDKVersion;
}
