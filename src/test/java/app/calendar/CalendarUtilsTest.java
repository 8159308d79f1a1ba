/*
 * Checks that a date-time string whose time part has fewer than six digits parses to null instead
 * of a partial date.
 */
package app.calendar;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {
    @Test
    public void aTimeShorterThanSixDigitsIsNoDate() {
        assertNull(CalendarUtils.parseCalendar("20240131T12"));
    }
}
