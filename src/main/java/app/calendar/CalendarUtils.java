/*
 * Converts Calendar values to and from text whose first 8 characters hold the date, and WebImage
 * lists to and from JSON arrays. parseCalendar splits the text with extractDatePart and
 * extractTimePart, picks a SimpleDateFormat pattern by what it found, and parses. formatCalendar
 * picks its pattern by whether the time of day is midnight. The shared zoneSuffixes lengths decide
 * which zone forms extractTimePart accepts. Bad input is logged and gives null rather than an
 * exception.
 */
package app.calendar;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.images.WebImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CalendarUtils {
  private static final Logger logger = new Logger(StringDecoder._se_v1("").intern());

  /**
   * Index 0 is the form both methods write. The lengths of indexes 1 to 3 are the accepted lengths
   * of a signed offset after the 6 time digits.
   */
  private static final String[] zoneSuffixes = new String[]{
      StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
      StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
  };

  /**
   * Full date-time pattern. formatCalendar uses it unless the time is midnight, and parseCalendar
   * uses it for time parts longer than 6 characters.
   */
  private static final String dateTimePattern = StringDecoder._se_v1("").intern() + zoneSuffixes[0];


  public static String formatCalendar(Calendar calendar) {
    if (calendar == null) {
      logger.a(StringDecoder._se_v1("").intern());
      return null;
    }
    String format = dateTimePattern;
    // Exactly 00:00:00 switches to the alternate pattern. Milliseconds are not checked.
    boolean timeNotSet = calendar.get(Calendar.HOUR_OF_DAY) == 0
        && calendar.get(Calendar.MINUTE) == 0
        && calendar.get(Calendar.SECOND) == 0;
    if (timeNotSet) {
      format = StringDecoder._se_v1("").intern();
    }
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    // Formatting in the calendar's own zone keeps the printed fields equal to the ones read from
    // it above.
    formatter.setTimeZone(calendar.getTimeZone());
    String formatted = formatter.format(calendar.getTime());
    String suffix = StringDecoder._se_v1("").intern();
    // Output ending in this suffix is rewritten to the zoneSuffixes[0] form, the form
    // parseCalendar handles in its 'Z' case.
    if (formatted.endsWith(suffix)) {
      formatted = formatted.replace(suffix, zoneSuffixes[0]);
    }
    return formatted;
  }


  /**
   * Returns null when the text is empty, shorter than 8 characters, or fails to parse.
   */
  public static Calendar parseCalendar(String text) {
    if (TextUtils.isEmpty(text)) {
      logger.a(StringDecoder._se_v1("").intern());
      return null;
    }
    String datePart = extractDatePart(text);
    if (TextUtils.isEmpty(datePart)) {
      logger.a(StringDecoder._se_v1("").intern());
      return null;
    }
    // Null when there is no 'T' at index 8 or the zone form is not accepted. The code then falls
    // back to the date-only branch and ignores the rest of the text.
    String timeAndZonePart = extractTimePart(text);
    String dateTime = datePart;
    String pattern;
    if (!TextUtils.isEmpty(timeAndZonePart)) {
      dateTime += StringDecoder._se_v1("").intern() + timeAndZonePart;
      // A 6-character time part carries no zone and needs its own pattern.
      if (timeAndZonePart.length() == 6) {
        pattern = StringDecoder._se_v1("").intern();
      } else {
        pattern = dateTimePattern;
      }
    } else {
      pattern = StringDecoder._se_v1("").intern();
    }
    // Only the instant from the parsed Date is kept, so the result uses the default zone.
    Calendar calendar = Calendar.getInstance();
    Date date;
    try {
      //noinspection SimpleDateFormatWithoutLocale
      date = new SimpleDateFormat(pattern).parse(dateTime);
    } catch (ParseException pe) {
      logger.d(pe, StringDecoder._se_v1("").intern());
      return null;
    }
    calendar.setTime(date);
    return calendar;
  }


  public static JSONArray toJsonArray(List<WebImage> list) {
    // Makes a null list fail at once with NullPointerException.
    list.getClass();
    JSONArray array = new JSONArray();
    for (WebImage image : list) {
      array.put(image.toJson());
    }
    return array;
  }


  public static void fillFromJsonArray(
      List<WebImage> images,
      JSONArray imageJsonArray
  ) {
    try {
      // Existing entries are dropped first, so the list mirrors the array.
      images.clear();
      for (int i = 0; i < imageJsonArray.length(); i++) {
        // Throws JSONException for a non-object element. That ends the loop, and images added
        // before it stay.
        JSONObject imageJson = imageJsonArray.getJSONObject(i);
        try {
          images.add(new WebImage(imageJson));
        } catch (IllegalArgumentException iae) {
          // Invalid entries are skipped.
        }
      }
    } catch (JSONException e) { }
  }


  private static String extractDatePart(String text) {
    String datePart;
    if (TextUtils.isEmpty(text)) {
      logger.a(StringDecoder._se_v1("").intern());
      return null;
    } else {
      try {
        // Text shorter than 8 characters throws here and yields null.
        datePart = text.substring(0, 8);
      } catch (IndexOutOfBoundsException iobe) {
        logger.d(iobe, StringDecoder._se_v1("").intern());
        return null;
      }
    }
    return datePart;
  }


  // Returns the part after the 'T' separator, with the zone suffix normalized.
  private static String extractTimePart(String text) {
    String timeAndZonePart;
    if (TextUtils.isEmpty(text)) {
      logger.a(StringDecoder._se_v1("").intern());
      return null;
    }
    // indexOf gives -1 when there is no 'T', so i is 0 and the check below rejects it. The 'T'
    // must sit right after the 8 date characters.
    int i = text.indexOf('T') + 1;
    if (i - 1 != 8) {
      logger.a(StringDecoder._se_v1("").intern());
      return null;
    } else {
      try {
        timeAndZonePart = text.substring(i);
      } catch (IndexOutOfBoundsException e) {
        logger.d(e, StringDecoder._se_v1("").intern());
        return null;
      }
      // For example, in 15-character text with 'T' at index 8, the part is 6 characters and is
      // returned unchanged.
      if (timeAndZonePart.length() < 6) {
        return null;
      }
      if (timeAndZonePart.length() == 6) {
        return timeAndZonePart;
      } else {
        // Character 6 is the first character after the time digits and selects the zone form.
        switch (timeAndZonePart.charAt(6)) {
          case 'Z':
            if (timeAndZonePart.length() == 6 + zoneSuffixes[0].length()) {
              // Drops the trailing character and appends the suffix this class writes in its
              // place.
              timeAndZonePart = timeAndZonePart.substring(0, timeAndZonePart.length() - 1);
              timeAndZonePart += StringDecoder._se_v1("").intern();
              return timeAndZonePart;
            } else {
              return null;
            }
          case '+':
          case '-':
            int l = timeAndZonePart.length();
            if (l == 6 + zoneSuffixes[1].length()
                || l == 6 + zoneSuffixes[2].length()
                || l == 6 + zoneSuffixes[3].length()) {
              // Applies a regex replacement to normalize the offset.
              return timeAndZonePart.replaceAll(StringDecoder._se_v1("").intern(),
                  StringDecoder._se_v1("").intern());
            } else {
              return null;
            }
          default:
            return null;
        }
      }
    }
  }
}
