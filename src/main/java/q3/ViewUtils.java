package q3;

/**
 * View constants of the call screen: the colour given to DialogUtils for the dialog's confirm button
 * (0 = the dialog's own colour).
 */
public final class ViewUtils {
    public static final int dialogColor = 0;

    private ViewUtils() {
    }
}
