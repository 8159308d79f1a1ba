/*
 * Resolves theme attributes into integers or interpolators. resolveInterpolator returns the
 * default when the attribute is unresolved, demands a string value, and either parses that string
 * itself when it matches one of two decoded wrapper prefixes or loads the interpolator resource by
 * id. One wrapper holds four control-point fractions, each checked to lie in 0..1, giving a cubic
 * path interpolator; the other holds path data. Malformed strings throw IllegalArgumentException.
 */
package ui.backgesture;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import apkmanager.stringen.v1.StringDecoder;
import theme.ThemeAttributes;

public abstract class InterpolatorResolver {

    /**
     * Non-numbers fail in parseFloat with NumberFormatException; values outside 0..1 throw
     * IllegalArgumentException, while 0 and 1 themselves pass.
     */
    private static float parseFraction(String[] args, int index) {
        float value = Float.parseFloat(args[index]);
        if (value < 0 || value > 1) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + value);
        }
        return value;
    }

    /**
     * Drops the prefix plus one opening character and the last character; e.g. a 5-character
     * prefix on a 20-character string gives substring(6, 19). Callers check hasWrapper first.
     */
    private static String stripPrefix(String source, String prefix) {
        return source.substring(prefix.length() + 1, source.length() - 1);
    }

    private static TimeInterpolator parseInterpolator(String value) {
        String prefix = StringDecoder._se_v1("").intern();
        if (hasWrapper(value, prefix)) {
            String[] strings = stripPrefix(value, prefix).split(StringDecoder._se_v1("").intern());
            // Exactly four control values are required.
            if (strings.length != 4) {
                throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + strings.length);
            }

            float first = parseFraction(strings, 0),
                    second = parseFraction(strings, 1),
                    third = parseFraction(strings, 2),
                    fourth = parseFraction(strings, 3);

            return androidx.core.view.animation.PathInterpolatorCompat.create(
                    first, second, third, fourth
            );
        }
        prefix = StringDecoder._se_v1("").intern();
        if (hasWrapper(value, prefix)) {
            return androidx.core.view.animation.PathInterpolatorCompat.create(androidx.core.graphics.PathParser.createPathFromPathData(stripPrefix(value, prefix)));
        }
        throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + value);
    }

    private static boolean isCustomInterpolator(String value) {
        return hasWrapper(value, StringDecoder._se_v1("").intern())
                || hasWrapper(value, StringDecoder._se_v1("").intern());
    }

    /**
     * True when target starts with type followed by a decoded opener and ends with a decoded
     * closer.
     */
    private static boolean hasWrapper(String target, String type) {
        return target.startsWith(type + StringDecoder._se_v1("").intern()) && target.endsWith(StringDecoder._se_v1("").intern());
    }

    public static int resolveInt(Context context, int resId, int defaultValue) {
        return ThemeAttributes.resolveInteger(context, resId, defaultValue);
    }

    public static TimeInterpolator resolveInterpolator(Context context, int resId, TimeInterpolator defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(resId, value, true)) {
            return defaultValue;
        }

        if (value.type != TypedValue.TYPE_STRING) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        final String interpolatorString = String.valueOf(value.string);

        return isCustomInterpolator(interpolatorString) ? parseInterpolator(interpolatorString) :
                AnimationUtils.loadInterpolator(context, value.resourceId);
    }

}
