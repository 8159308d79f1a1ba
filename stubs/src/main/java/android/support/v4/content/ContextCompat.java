/*
 * Stand-in for the support library's android.support.v4.content.ContextCompat, which the SmartRefresh kernel (built against the support library) names:
 * the call the kernel makes, passed to androidx.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
