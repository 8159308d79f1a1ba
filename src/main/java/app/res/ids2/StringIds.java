/*
 * Holds a single integer constant for one string resource id.
 */
package app.res.ids2;

public abstract class StringIds {
    public static final int firstString = 0x7f110002;
}
