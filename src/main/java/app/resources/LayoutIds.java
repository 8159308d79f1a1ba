/*
 * Holds one layout resource identifier as a compile-time constant.
 */
package app.resources;

public abstract class LayoutIds {
   public static final int LAYOUT_ID = 2131558630;
}
