/*
 * Holds shared string keys, a global reload flag, and the time units and suffixes that TimeUtility
 * uses to turn a time span into relative text.
 */
package com.elterio.audioplayer.utils;

public class Constants {
	public static final String POSTER_URL = "poster_url";
	public static final String SEASON_LOGO = "season_logo";
	public static final String EPISODE_NO = "episode_no";
	public static final String SEASON_NO = "season_no";
	public static final String SEASON_ID = "season_id";
	public static final String EPISODE_TIME = "episode_time";
	public static final String SERIAL_ID = "serial_id";
	public static final String PROGRESS = "progress";
	public static final String MEDIA_URL = "media_url";
	public static final String VERTICAL_THUMBNAIL = "vertical_thumbnail";
	public static final String HORIZONTAL_THUMBNAIL = "horizontal_thumbnail";
	public static final String LANGUAGES = "languages";
	public static final String DATA = "data";
	public static final String TYPE = "type";
	public static final String TOP_RATED = "top_rated";
	public static final String STORY_LINE = "storyline";
	public static final String NAME = "name";
	public static final String CATEGORY = "category";
	public static final String PIC = "pic";
	public static final String SERIAL = "serial";
	public static final String CREATED_AT = "created_at";
	public static final String MOVIE = "movie";

    public static final String SERVER_LINK = "server_link";
    public static final String HLS_URL = "hls_url";
    public static final String LANGUAGE_NAME = "languageName";

	/**
	 * Public, static and non-final, so any class can set or read it. It is a boxed Boolean that
	 * starts false.
	 */
	public static Boolean reloadData = false;

	/**
	 * SECONDS is milliseconds per second and turns a millisecond span into seconds. The other
	 * units are counts of seconds: MINUTES 60, HOUR 3600, DAY 86400, WEEK 604800, MONTH 2592000
	 * (30 days) and YEAR 31104000 (twelve 30-day months, 360 days).
	 */
	static int SECONDS = 1000;
	static int MINUTES = 60;
	static int HOUR = 60 * 60;
	static int DAY = HOUR * 24;
	static int WEEK = DAY * 7;
	static int MONTH = DAY * 30;
	static int YEAR = MONTH * 12;

	/**
	 * TimeUtility appends these after a space. The count never picks between singular and plural
	 * forms, so the text reads "1 days ago" or "3 minute ago".
	 */
	final static String WEEK_AGO = "week ago";
	final static String MONTHS_AGO = "month ago";
	final static String DAYS_AGO = "days ago";
	final static String HOURS_AGO = "hours ago";
	final static String MINUTES_AGO = "minute ago";
	final static String SECONDS_AGO = "seconds ago";
}
