/*
 * Rejects null arguments by throwing a NullPointerException with no message. checkNotNull returns
 * its argument, so it can wrap an assignment.
 */
package storage;

/** Null checks for arguments. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkBothNotNull(Object first, Object second) {
        checkNotNull(first);
        checkNotNull(second);
    }
}
