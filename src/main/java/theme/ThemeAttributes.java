package theme;

import android.content.Context;
import android.util.TypedValue;

/** Reads values of theme attributes. */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    /** The integer the theme gives the attribute, or the default when it gives none. */
    public static int resolveInteger(Context context, int attrResId, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }
}
