/*
 * Holds one constant, layoutId, assigned once in a static initializer.
 */
package app.viewmodel;

public abstract class Ids {
    public static final int layoutId;
    static
    {
        layoutId = 2131363493;
    }
}
