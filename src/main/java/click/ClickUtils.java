package click;

import android.os.SystemClock;
import android.view.View;

/** Click listeners that ignore a second click on the same view within half a second. */
public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastHandled = -MIN_INTERVAL_MS;

    private ClickUtils() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -MIN_INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last < MIN_INTERVAL_MS) return;
                last = now;
                listener.onClick(v);
            }
        });
    }

    /** Runs the listener for a click that has just happened, unless it follows the last one within half a second. */
    public static void handleClick(View view, View.OnClickListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastHandled < MIN_INTERVAL_MS) return;
        lastHandled = now;
        listener.onClick(view);
    }
}
