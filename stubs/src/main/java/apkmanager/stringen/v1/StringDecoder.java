/*
 * Stand-in for the string-hiding runtime's StringDecoder (not served by any registry).
 * It hands back what it is given: the hidden strings stay hidden, nothing is decoded.
 */
package apkmanager.stringen.v1;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String _se_v1(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
