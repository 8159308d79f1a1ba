/*
 * Parses timestamp strings in a decoded source time zone and renders them in the device's default
 * zone. They come out either as the same pattern or as an age relative to now. Each call builds
 * its own SimpleDateFormat instances, so no formatter is shared between threads. Null input
 * becomes an empty string, empty input stays empty, and unparseable input comes back unchanged.
 */
package app.util;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeFormatUtils {
    public static String toLocalDate(String str) {
        String pattern = StringDecoder._se_v1("").intern();
        if (str == null || str.isEmpty()) {
            return str == null ? "" : str;
        }

        try {
            // Parsing and formatting use the same pattern, so only the zone of the text changes.
            SimpleDateFormat originalFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            originalFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder._se_v1("").intern()));
            // An unparseable string throws, and the catch then returns the input unchanged.
            Date date = originalFormat.parse(str);

            if (date != null) {
                SimpleDateFormat localFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                localFormat.setTimeZone(TimeZone.getDefault());
                str = localFormat.format(date);
            }
        } catch (Exception ignored) {

        }
        return str;
    }

    public static String toRelativeTime(String str) {
        if (str == null || str.isEmpty()) {
            return str == null ? "" : str;
        }

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
            originalFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder._se_v1("").intern()));
            Date date = originalFormat.parse(str);

            if (date != null) {
                long now = System.currentTimeMillis();
                // Elapsed milliseconds since the parsed instant. For example, 90 minutes ago gives
                // 5,400,000. That is not below an hour (3,600,000) but is below a day, so the
                // result is 5,400,000 / 3,600,000 = 1 followed by the hour suffix.
                long diff = now - date.getTime();

                // A timestamp in the future has no age, so it falls back to the absolute local
                // date.
                if (diff < 0) return toLocalDate(str);

                long minute = 60 * 1000L;
                long hour = 60 * minute;
                long day = 24 * hour;

                // 1. 一分钟之内
                if (diff < minute) {
                    return "";
                }
                // 2. 一小时之内
                else if (diff < hour) {
                    // Integer division truncates, so 59 minutes 59 seconds shows as 59.
                    return (diff / minute) + StringDecoder._se_v1("").intern();
                }
                // 3. 一天之内
                else if (diff < day) {
                    return (diff / hour) + StringDecoder._se_v1("").intern();
                }
                // 4. 两天之内
                else if (diff < 2 * day) {
                    return "";
                }
                // 5. 两天到三十天之内
                else if (diff < 30 * day) {
                    // Whole days are truncated too; for example, 10.5 days shows as 10.
                    return (diff / day) + StringDecoder._se_v1("").intern();
                }
                // 6. 超过一个月
                else {
                    // Beyond 30 days, a separate decoded pattern is used, formatted in the local
                    // zone.
                    SimpleDateFormat localFormat = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
                    localFormat.setTimeZone(TimeZone.getDefault());
                    str = localFormat.format(date);
                }
            }
        } catch (Exception ignored) {
        }
        return str;
    }
}
