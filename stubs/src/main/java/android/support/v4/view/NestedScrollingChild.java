/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingChild, which the SmartRefresh kernel (built against the support library) names:
 * the androidx interface under the old name.
 */
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
