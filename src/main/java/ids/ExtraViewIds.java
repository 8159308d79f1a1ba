/*
 * Holds three fixed integer view identifiers as compile-time constants.
 */
package ids;

public abstract class ExtraViewIds {

    public static final int viewId0271 = 2131362417;
    public static final int viewId0576 = 2131363190;
    public static final int viewId06a9 = 2131363497;
}
