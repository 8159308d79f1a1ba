/*
 * Exposes one fixed int layout identifier, assigned once in a static initializer.
 */
package resources2;

public abstract class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2130969784;
    }
}
