// Stand-in for the push SDK's Channel (not served): only the members its pieces call.
package com.tencent.android.tpush.service.channel;

public class Channel {
}
