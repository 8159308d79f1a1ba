/*
 * Holds a single fixed layout resource identifier as a compile-time constant.
 */
package ui.support;

public abstract class LayoutIds {

    public static final int layoutId = 2131558552;
}
