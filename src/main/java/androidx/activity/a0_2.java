/*
 * Holds two fixed integer constants, a and b, assigned once in a static initializer.
 */
package androidx.activity;

public abstract class a0_2 {
    public static final int a;
    public static final int b;

    static {
        a = 2131363052;
        b = 2131363491;
    }
}
