/*
 * Holds one Android theme resource id as a compile-time constant.
 */
package app.theme;

public abstract class ThemeRes {
    public static final int themeId = 2132018362;
}
