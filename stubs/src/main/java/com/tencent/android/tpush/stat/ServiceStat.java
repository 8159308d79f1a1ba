// Stand-in for the push SDK's ServiceStat (not served): only the members its pieces call.
package com.tencent.android.tpush.stat;

public class ServiceStat {
    public static void reportCustomData4FirstLaunch(android.content.Context a0) {
    }

    public static void reportLaunchEvent(android.content.Context a0, int a1, int a2, long a3) {
    }

    public static void appReportRevokeMessageServiceReceived(android.content.Context a0, android.content.Intent a1) {
    }

    public static void appReportServiceReceived(android.content.Context a0, android.content.Intent a1) {
    }

    public static Object reportErrCode(android.content.Context a0, int a1, java.lang.String a2, long a3, java.lang.String a4) {
        return null;
    }
}
