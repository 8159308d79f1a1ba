// Stand-in for the push SDK's in-app message attribute base (not served).
package com.tencent.android.tpush.inappmessage.a;

import java.util.Map;

public class b_2 {
    protected Map<Object, Object> c;
    protected final String a;
    protected final String b;

    public b_2(String title, String description) {
        this.a = title;
        this.b = description;
    }
}
