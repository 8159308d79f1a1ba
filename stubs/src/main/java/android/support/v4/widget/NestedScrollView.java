/*
 * Stand-in for the support library's android.support.v4.widget.NestedScrollView, which the SmartRefresh kernel (built against the support library) names:
 * a type the kernel tests views against; never instantiated.
 */
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
