/*
 * Stand-in for the support library's android.support.v4.view.ViewPager, which the SmartRefresh kernel (built against the support library) names:
 * a type the kernel tests views against; the app's pagers are androidx ones, never this.
 */
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
