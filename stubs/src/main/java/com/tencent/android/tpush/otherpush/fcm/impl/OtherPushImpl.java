// Stand-in for the push SDK's OtherPushImpl (not served): only the members its pieces call.
package com.tencent.android.tpush.otherpush.fcm.impl;

public class OtherPushImpl {
    public static String TPUSH_FCM_TOKEN;
}
