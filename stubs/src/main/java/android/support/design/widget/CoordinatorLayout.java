/*
 * Stand-in for the support library's android.support.design.widget.CoordinatorLayout, which the SmartRefresh kernel (built against the support library) names:
 * a type the kernel tests parents against; never instantiated.
 */
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
