/*
 * Re-exposes seven R.color ids under plain names for other code to read. These are resource ids,
 * so turning one into a colour value still needs a resource lookup such as ContextCompat.getColor.
 */
package chatentry;

import com.test.demo2.R;

/** Colour ids (R.color) under the names the code reads. */
public final class ColorIds {
    public static final int accent = R.color.accent;
    public static final int connection = R.color.connection;
    public static final int gradientBottom = R.color.gradientBottom;
    public static final int gradientTop = R.color.gradientTop;
    public static final int node = R.color.node;
    public static final int particle = R.color.particle;
    public static final int secondary = R.color.secondary;

    private ColorIds() {
    }
}
