/*
 * Holds one fixed string resource id, assigned when the class loads.
 */
package chatentry;

public abstract class StringIds {
    public static final int resourceId;

    static {
        resourceId = 2131886088;
    }
}
