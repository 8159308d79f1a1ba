/*
 * Linear membership tests over arrays that return false for a null array instead of throwing.
 */
package app.compat;

public abstract class ArrayUtils {
    public static boolean containsInt(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsObject(Object[] array, Object value) {
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            // Elements are compared with the null-tolerant equal helper, so a null value matches a
            // null element and the search stops at the first match.
            if (com.google.android.gms.common.internal.Objects.equal(array[i], value)) {
                int index = i;
                return index >= 0;
            }
        }
        int index = -1;
        return index >= 0;
    }
}
