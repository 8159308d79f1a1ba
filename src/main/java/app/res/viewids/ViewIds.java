/*
 * Integer constants for four view ids; the last three of them are consecutive.
 */
package app.res.viewids;

public abstract class ViewIds {
    public static final int firstView = 0x7f0a058b;
    public static final int secondView = 0x7f0a058d;
    public static final int thirdView = 0x7f0a058e;
    public static final int fourthView = 0x7f0a058f;
}
