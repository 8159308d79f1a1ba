/*
 * Treats a string as blank when it is null or is only whitespace after trim; for example "  " is
 * blank.
 */
package app.compat;

import apkmanager.stringen.v1.StringDecoder;

import java.util.regex.Pattern;

public abstract class StringUtils {
    private static final Pattern pattern = Pattern.compile(StringDecoder.decode("").intern());

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
