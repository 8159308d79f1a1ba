/*
 * Holds a single fixed style resource identifier as a compile-time constant.
 */
package ui.support;

public abstract class StyleIds {

    public static final int styleId = 2131886080;
}
