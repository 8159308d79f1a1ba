/*
 * Exposes one fixed int view identifier, assigned once in a static initializer.
 */
package resources2;

public abstract class ViewIds {
    public static final int viewId;

    static {
        viewId = 2131362549;
    }
}
