// Stand-in for the push SDK's InnerTpnsActivity (not served): only the members its pieces call.
package com.tencent.android.tpush;

public class InnerTpnsActivity extends android.app.Activity {
}
