/*
 * Holds two view resource identifiers as compile-time constants.
 */
package app.resources;

public abstract class ViewIds {
   public static final int TITLE_ID = 2131362535;
   public static final int BODY_ID = 2131362536;
}
