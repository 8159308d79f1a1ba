package ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import core.AppContextHolder;

/** The app's theme: its colours and whether the dark mode is on. */
public class ViewUtils {
    /** A tip popup's default look. */
    public static final int DEFAULT_STYLE = 0;
    /** No colour: a dialog button keeps the system's. */
    public static final int NONE = 0;
    public static final int themeColor = Color.parseColor("#1E88E5");
    public static final int defaultColor = Color.WHITE;
    public static final int dialogColor = themeColor;

    private ViewUtils() {
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode() {
        return isDarkMode(AppContextHolder.getInstance().getContext());
    }

    public static boolean isDarkTheme() {
        return isDarkMode();
    }

    /** Dims a view in dark mode so light art doesn't glare. */
    public static void applyTheme(View view) {
        view.setAlpha(isDarkMode(view.getContext()) ? 0.8f : 1f);
    }

    public static void styleView(View view) {
        applyTheme(view);
    }
}
