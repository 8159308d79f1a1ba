/*
 * Holds a single integer constant for one resource id named as an item.
 */
package app.res.viewids;

public abstract class ItemIds {
    public static final int firstItem = 0x7f0d01b8;
}
