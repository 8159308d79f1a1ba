// Stand-in for the push SDK's Event (not served): only the members its pieces call.
package com.tencent.android.tpush.stat.event;

public class Event {
    public static String channel;
}
