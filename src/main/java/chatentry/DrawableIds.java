/*
 * Holds one fixed drawable resource id, assigned when the class loads.
 */
package chatentry;

public abstract class DrawableIds {
    public static final int resourceId;

    static {
        resourceId = 2131231548;
    }
}
