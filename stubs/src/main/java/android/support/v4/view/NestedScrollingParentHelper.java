/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingParentHelper, which the SmartRefresh kernel (built against the support library) names:
 * the androidx helper under the old name.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
