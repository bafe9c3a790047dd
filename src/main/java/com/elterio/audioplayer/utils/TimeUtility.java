/*
 * Turns a millisecond timestamp into relative text, such as "5 minute ago", or into a formatted
 * date once the span reaches a 360-day year. It also gives the span in whole hours. Both methods
 * measure from the current time, convert to whole seconds and take the absolute value, so a future
 * timestamp reads the same as a past one.
 */
package com.elterio.audioplayer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtility {

	public static String getTimeDifference(long timeInMilliseconds) {
		String date = null;
		Calendar cal = Calendar.getInstance();
		long now = cal.getTimeInMillis();
		// The int cast holds spans up to about 68 years of seconds (2^31 seconds). Integer
		// division drops any fraction of a second.
		final int diff = (int) ((now - timeInMilliseconds) / Constants.SECONDS);

		// Example: a span of 90000 seconds is not under 60. 90000/3600 is 25, not under 1.
		// 90000/86400 is 1, not under 1. 90000/604800 is 0, so the result is "1 days ago".
		if (Math.abs(diff) < Constants.MINUTES) {
			date = Math.abs(diff) + " " + Constants.SECONDS_AGO;
		} else if ((Math.abs(diff) / Constants.HOUR) < 1) {
			date = (Math.abs(diff) / Constants.MINUTES) + " " + Constants.MINUTES_AGO;
		} else if ((Math.abs(diff) / Constants.DAY) < 1) {
			date = (Math.abs(diff) / Constants.HOUR) + " " + Constants.HOURS_AGO;
		} else if ((Math.abs(diff) / Constants.WEEK) < 1) {
			date = (Math.abs(diff) / Constants.DAY) + " " + Constants.DAYS_AGO;
		} else if ((Math.abs(diff) / Constants.MONTH) < 1) {
			date = (Math.abs(diff) / Constants.WEEK) + " " + Constants.WEEK_AGO;
		} else if ((Math.abs(diff) / Constants.YEAR) < 1) {
			date = (Math.abs(diff) / Constants.MONTH) + " " + Constants.MONTHS_AGO;
		} else {
			// Spans of YEAR seconds or more show the timestamp itself, formatted in the device's
			// default time zone with English locale.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeInMilliseconds);
			String stringDateFormat = "yyyy-MM-dd HH:mm:ss"; // Required format
			SimpleDateFormat format = new SimpleDateFormat(stringDateFormat, Locale.ENGLISH);
			date = format.format(calendar.getTime());
		}
		return date;
	}

	public static long getTimeDifferenceInHours(long timeInMilliseconds) {
		Calendar cal = Calendar.getInstance();
		long now = cal.getTimeInMillis();
		final int diff = (int) ((now - timeInMilliseconds) / Constants.SECONDS);
		// Whole hours for any span, so 0 means under an hour.
		return Math.abs(diff) / Constants.HOUR;
	}
}
