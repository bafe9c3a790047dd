/*
 * Plain JUnit tests of TimeUtility that pass timestamps set back from the current time and check
 * the wording for each range and the whole-hour count.
 */
package com.elterio.audioplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeUtilityTest {

    private static final long SECOND = 1000, HOUR = 3600 * SECOND, DAY = 24 * HOUR;

    private static String ago(long millis) {
        return TimeUtility.getTimeDifference(System.currentTimeMillis() - millis);
    }

    @Test
    public void textsGrowFromSecondsToMonthsThenADate() {
        assertEquals("30 seconds ago", ago(30 * SECOND));
        assertEquals("5 minute ago", ago(5 * 60 * SECOND));
        assertEquals("3 hours ago", ago(3 * HOUR));
        assertEquals("2 days ago", ago(2 * DAY));
        // 15 days reads as 2 weeks and 65 days as 2 months; past a year the text becomes a
        // yyyy-MM-dd HH:mm:ss date.
        assertEquals("2 week ago", ago(15 * DAY));
        assertEquals("2 month ago", ago(65 * DAY));
        assertTrue(ago(400 * DAY).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void hoursCountWholeHoursBeyondADay() {
        // The extra minute past 19 hours is dropped, and 30 hours is not folded into days.
        assertEquals(19, TimeUtility.getTimeDifferenceInHours(System.currentTimeMillis() - 19 * HOUR - 60 * SECOND));
        assertEquals(30, TimeUtility.getTimeDifferenceInHours(System.currentTimeMillis() - 30 * HOUR));
    }
}
