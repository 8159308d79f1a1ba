/*
 * Stand-in for the support library's android.support.v4.view.ViewCompat, which the SmartRefresh kernel (built against the support library) names:
 * the call the kernel makes, passed to androidx.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
