/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingParent, which the SmartRefresh kernel (built against the support library) names:
 * the androidx interface under the old name, so androidx scrolling children reach SmartRefreshLayout.
 */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
