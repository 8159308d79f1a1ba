/*
 * Stand-in for the string-hiding runtime's second decoder class (not served by any registry).
 * It hands back what it is given: the hidden strings stay hidden, nothing is decoded.
 */
package apkmanager.stringen.v1;

public final class H185bfd96 {
    private H185bfd96() {
    }

    public static String _se_v1(String value) {
        return value;
    }
}
