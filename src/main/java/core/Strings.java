/*
 * Exposes the app's string resource ids for clock and relative-time labels (am/pm, weekdays,
 * yesterday, just now, minutes ago) under fixed static names, so other code reads them here rather
 * than from R. Each field holds the same int as its R.string entry.
 */
package core;

import com.test.demo2.R;

/** String ids (R.string) under the names the code reads. */
public final class Strings {
    public static final int am = R.string.am;
    public static final int friday = R.string.friday;
    public static final int justNow = R.string.justNow;
    public static final int minutesAgo = R.string.minutesAgo;
    public static final int monday = R.string.monday;
    public static final int pm = R.string.pm;
    public static final int saturday = R.string.saturday;
    public static final int sunday = R.string.sunday;
    public static final int thursday = R.string.thursday;
    public static final int tuesday = R.string.tuesday;
    public static final int wednesday = R.string.wednesday;
    public static final int yesterday = R.string.yesterday;

    /**
     * Private constructor: the class is only a holder of static ids.
     */
    private Strings() {
    }
}
