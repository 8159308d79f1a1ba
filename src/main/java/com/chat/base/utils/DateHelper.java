/*
 * Turns epoch timestamps into display strings, choosing a pattern by whether the target falls in
 * the current year, month, day or week, and answers small clock and calendar queries. One lazily
 * created instance reads localized weekday names from app resources when it is built, so the
 * application context must be available before the first getInstance call. Most formatters build a
 * new SimpleDateFormat per call in the default locale and time zone. formatTimestamp and isSameDay
 * accept seconds or milliseconds, formatElapsedMinutes works in seconds, and a static time
 * supports a one-second double-click guard.
 */
package com.chat.base.utils;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContextHolder;
import core.Strings;

import app.locale.LocaleCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {
    /**
     * Time of the last click accepted by isDoubleClick; it is static, so all callers share it, and
     * it starts at 0.
     */
    private static long lastClickTime;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    String[] weekNames = new String[]{AppContextHolder.getInstance().getContext().getString(Strings.sunday),
            AppContextHolder.getInstance().getContext().getString(Strings.monday),
            AppContextHolder.getInstance().getContext().getString(Strings.tuesday),
            AppContextHolder.getInstance().getContext().getString(Strings.wednesday),
            AppContextHolder.getInstance().getContext().getString(Strings.thursday),
            AppContextHolder.getInstance().getContext().getString(Strings.friday),
            AppContextHolder.getInstance().getContext().getString(Strings.saturday)};

    private final long MINUTE_MILLIS = 60l * 1000l;
    private final long HOUR_MILLIS = 60l * 60l * 1000l;
    private final long DAY_MILLIS = 24l * 60l * 60l * 1000l;
    private final long MONTH_MILLIS = 31l * 24l * 60l * 60l * 1000l;
    /**
     * Fixed approximations: 372 days is twelve 31-day months.
     */
    private final long YEAR_MILLIS = 372l * 24l * 60l * 60l * 1000l;
    private final int SECONDS_PER_DAY = 24 * 60 * 60;
    private final long MILLIS_PER_DAY = 24l * 60l * 60l * 1000l;
    /**
     * Shifts UTC millis by the zone offset in effect at that instant and then divides, giving a
     * local day index; e.g. at a +8h offset, 16:00 UTC falls on the next local day.
     */
    private long getLocalDayNumber(long ms)
    {
        TimeZone timeZone = TimeZone.getDefault();
        return (ms + (long) timeZone.getOffset(ms)) / MILLIS_PER_DAY;
    }

    /**
     * A new SimpleDateFormat is made on each call, so no formatter instance is shared between
     * callers.
     */
    private String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    public static DateHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    private String formatMillis(long millis, String format) {
        return formatDate(new Date(millis), format);
    }

    /**
     * Returns true when called within 1000 ms of the last accepted click, and such calls leave
     * lastClickTime alone, so a rapid series is measured from its first click; a negative
     * difference, as after the clock moves back, counts as a new click.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (timeDiff >= 0 && timeDiff <= 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }




    public String formatSameDayShort(long millis) {
        return new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault()).format(new Date(millis));
    }

    public String formatSameDay(long millis) {
        return new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The device 24-hour setting is read on every call and picks one of two patterns.
     */
    public String formatTime(long millis) {
        boolean is24Hour = is24HourFormat();
        SimpleDateFormat sdf = is24Hour
                ? new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault())
                : new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        return sdf.format(new Date(millis));
    }


    public String formatPlain(long millis) {
        return new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault())
                .format(new Date(millis));
    }

    public long currentMillis() {
        return System.currentTimeMillis();
    }

    public long currentSeconds(){
        // Integer division truncates, so 1999 ms gives 1 s.
        return System.currentTimeMillis() / (long)1000;
    }

    /**
     * Compares calendar fields of now and the target, checking year first, then month, then the
     * difference in day of month. Because only days within the same month are subtracted, a future
     * target gives a negative difference and falls through to the default date pattern.
     */
    public String formatRelativeTime(long date) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(date);

        String format1;
        String format2;
        // The country check selects between two pattern pairs; format1 is for other months or
        // days, and format2 is for other years.
        if(LocaleCheck.isTargetCountry()) {
            format1 = StringDecoder._se_v1("").intern();
            format2 = StringDecoder._se_v1("").intern();
        } else {
            format1 = StringDecoder._se_v1("").intern();
            format2 = StringDecoder._se_v1("").intern();
        }

        if(now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return formatWithPattern(date, format2);
        }

        if(now.get(Calendar.MONTH) != target.get(Calendar.MONTH)) {
            return formatMillis(date, format1);
        }

        int dayDiff = now.get(Calendar.DAY_OF_MONTH) - target.get(Calendar.DAY_OF_MONTH);

        switch(dayDiff) {
            case 0:
                // Today combines the AM/PM label from formatAmPm with the clock time from
                // formatTime through a pattern string.
                return String.format(StringDecoder._se_v1("").intern(),
                        DateHelper.getInstance().formatAmPm(date),
                        formatTime(date));
            case 1:
                return String.format(StringDecoder._se_v1("").intern(),
                        AppContextHolder.getInstance().getContext().getString(Strings.yesterday));
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // For 2 to 6 days back, a weekday name is used only when both dates share
                // WEEK_OF_MONTH; otherwise the date pattern is used.
                if(target.get(Calendar.WEEK_OF_MONTH) != now.get(Calendar.WEEK_OF_MONTH)) {
                    return formatMillis(date, format1);
                }
                // DAY_OF_WEEK 1 (Sunday) gets the date pattern instead of a name; other days put
                // the name before formatTime, e.g. Wednesday (4) uses weekNames[3].
                return target.get(Calendar.DAY_OF_WEEK) != 1
                        ? weekNames[target.get(Calendar.DAY_OF_WEEK) - 1] + formatTime(date)
                        : formatMillis(date, format1);
            default:
                return formatMillis(date, format1);
        }
    }

    /**
     * formatSmartDate and formatSmartDateTime split this output and compare its first piece with
     * formatTimestamp's, so both patterns must put the date first, in the same form.
     */
    public String formatNow() {
        Date today = new Date();
        return new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault())
                .format(today);
    }

    public String formatNowShort() {
        Date today = new Date();
        return new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault())
                .format(today);
    }

    public int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    public int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Takes a timestamp in seconds. An elapsed time of 60 s or less, including a future timestamp,
     * returns the just-now text.
     */
    public String formatElapsedMinutes(long timestamp) {
        long current = DateHelper.getInstance().currentSeconds();
        long elapsed = current - timestamp;

        if(elapsed > 60) {
            String minutesStr = "";
            // Integer minutes, e.g. 150 s gives 2, so 61 to 3659 s map to 1 to 60 minutes in the
            // minutesAgo template.
            long minutes = (elapsed / 60);

            // More than 60 minutes returns the empty string.
            if(minutes > 60) {
                return minutesStr;
            }

            minutesStr += minutes;
            return String.format(AppContextHolder.getInstance().getContext().getString(Strings.minutesAgo), minutesStr);
        }

        return AppContextHolder.getInstance().getContext().getString(Strings.justNow);
    }

    /**
     * Today is found by formatting now and the target, splitting both on one delimiter and
     * comparing the first pieces case-insensitively; a match gives formatSameDay, otherwise
     * formatTimestamp.
     */
    public String formatSmartDate(long date) {
        String current = DateHelper.getInstance().formatNow();
        String target = formatTimestamp(date);
        String delim = StringDecoder._se_v1("").intern();

        boolean isSameDay = current.split(delim)[0]
                .equalsIgnoreCase(target.split(delim)[0]);

        return isSameDay
                ? formatSameDay(date)
                : formatTimestamp(date);
    }

    public String formatSmartDateTime(long date) {
        // Values below 100 are treated as unset and give an empty string.
        if(date < 100) {
            return "";
        }

        String current = DateHelper.getInstance().formatNow();
        String target = formatTimestamp(date);
        String delim = StringDecoder._se_v1("").intern();

        boolean isSameDay = current.split(delim)[0]
                .equalsIgnoreCase(target.split(delim)[0]);

        return isSameDay
                ? formatSameDayShort(date)
                : formatOtherDayShort(date);
    }

    public String formatAmPm(long timestamp) {
        Date date = new Date(timestamp);

        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        String sDate = sdf.format(date);
        // The formatted hour must be numeric, or parseInt throws NumberFormatException; 12 or less
        // gives the am string, larger values give pm.
        int hour = Integer.parseInt(sDate);

        return hour <= 12
                ? AppContextHolder.getInstance().getContext().getString(Strings.am)
                : AppContextHolder.getInstance().getContext().getString(Strings.pm);
    }

    /**
     * Uses format1 for another year and format2 for another month or any day difference other than
     * 0 or 1, including future days; today uses format3, and yesterday puts the localized word
     * before format3. Any exception is logged and returns an empty string.
     */
    public String formatRelativeDateTime(long date) {
        String format1 = StringDecoder._se_v1("").intern();
        try {
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(date);

            if(now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
                return formatMillis(date, format1);
            }

            String format2 = StringDecoder._se_v1("").intern();
            if(now.get(Calendar.MONTH) != target.get(Calendar.MONTH)) {
                return formatMillis(date, format2);
            }

            int dayDiff = now.get(Calendar.DAY_OF_MONTH) - target.get(Calendar.DAY_OF_MONTH);
            String format3 = StringDecoder._se_v1("").intern();
            switch(dayDiff) {
                case 0:
                    return formatMillis(date, format3);
                case 1:
                    return AppContextHolder.getInstance().getContext().getString(Strings.yesterday)
                            + formatMillis(date, format3);
                default:
                    return formatMillis(date, format2);
            }
        }
        catch(Exception ex) {
            Log.e("", ex.getMessage());
        }
        return "";
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a Monday-first number with Sunday as 7, e.g. Tuesday (3) gives
     * index 2 and returns 2.
     */
    public int parseWeekDay(String strDate) {
        int[] weekDays = { 7, 1, 2, 3, 4, 5, 6 };
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());

        int day = 0;

        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing fails, day stays 0, so the result is 7, the same as Sunday.
        return weekDays[day];
    }

    public String formatWithPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public boolean is24HourFormat() {
        return android.text.format.DateFormat.is24HourFormat(AppContextHolder.getInstance().getContext());
    }

    /**
     * A value with fewer than 13 characters is treated as seconds and multiplied by 1000, so a
     * 10-digit value becomes milliseconds and a 13-digit one is left as is; the two formatted
     * strings are then compared for equality.
     */
    public boolean isSameDay(long timestamp1, long timestamp2) {
        if(String.valueOf(timestamp1).length() < 13) {
            timestamp1 = timestamp1 * 1000;
        }
        if(String.valueOf(timestamp2).length() < 13) {
            timestamp2 = timestamp2 * 1000;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        Date date1 = new Date(timestamp1);
        Date date2 = new Date(timestamp2);

        return sdf.format(date1).equals(sdf.format(date2));
    }

    /**
     * Inputs must be milliseconds. The gap must be under one day in either direction before local
     * day numbers are compared, so 23:59 and 00:01 the next day are two minutes apart yet return
     * false.
     */
    public boolean isWithinOneDay(long timestamp1, long timestamp2) {
        long diff = timestamp1 - timestamp2;
        if(diff < DAY_MILLIS && diff > -DAY_MILLIS) {
            long day1 = getLocalDayNumber(timestamp1);
            long day2 = getLocalDayNumber(timestamp2);
            return day1 == day2;
        }
        return false;
    }

    /**
     * 时间戳转换成字符窜
     */
    public String formatTimestamp(long time) {
        SimpleDateFormat sdf;
        String formatPattern = StringDecoder._se_v1("").intern();
        // Uses the same rule as isSameDay: fewer than 13 characters means seconds.
        if (String.valueOf(time).length() < 13) {
            time *= 1000;
        }
        sdf = new SimpleDateFormat(formatPattern, Locale.getDefault());
        return sdf.format(new Date(time));
    }


    public String formatFull(long msTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date(msTime));
    }




    public String formatBrief(long msTime) {
        SimpleDateFormat format =
                new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        return format.format(new Date(msTime));
    }

    public String formatOtherDayShort(long msTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date(msTime));
    }

    private DateHelper() {}

    /**
     * Creation of the instance, and so the weekday resource lookups, waits until the first
     * getInstance call.
     */
    private static abstract class InstanceHolder {

        private static final DateHelper INSTANCE = new DateHelper();

        static DateHelper getInstance() {
            return INSTANCE;
        }

    }

}
