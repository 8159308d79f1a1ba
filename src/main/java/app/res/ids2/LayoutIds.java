/*
 * Integer constants for three layout resource ids, kept in one abstract holder.
 */
package app.res.ids2;

public abstract class LayoutIds {
    public static final int firstLayout = 0x7f0b0002;
    public static final int secondLayout = 0x7f0b002a;
    public static final int thirdLayout = 0x7f0b003b;
}
