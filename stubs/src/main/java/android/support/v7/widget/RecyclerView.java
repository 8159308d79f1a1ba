/*
 * Stand-in for the support library's android.support.v7.widget.RecyclerView, which the SmartRefresh kernel (built against the support library) names:
 * a type the kernel tests views against; the app's lists are androidx ones, never this.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
