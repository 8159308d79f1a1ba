/*
 * Holds two fixed view resource identifiers as compile-time constants.
 */
package ui.support;

public abstract class ViewIds {

    public static final int primaryId = 2131362552;

    public static final int secondaryId = 2131362951;
}
