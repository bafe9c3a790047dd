/*
 * Backend base URL and relative script paths; callers join BASE_URL with one of the paths to form
 * a request URL.
 */
package com.elterio.audioplayer.app;

public class EndPoints {
    public final static String BASE_URL = "http://backend.example/watch_buddy_api/";
    public final static String  GET_SERIALS = "save_serial_modal.php";
    /**
     * Ends with "serial_id=", so the caller appends the id directly, as in BASE_URL + GET_SEASONS
     * + id.
     */
    public final static String  GET_SEASONS = "save_season_modal.php?serial_id=";
    public final static String  GET_EPISODES = "save_episode_modal.php?serial_id=";
    public final static String  GET_POSTERS = "save_poster_modal.php";
    public final static String  POST_VIDEO_ERROR_REPORTING = "save_video_error_reporting_modal.php";
    public final static String  POST_QUALITY_REPORT = "save_quality_reporting_modal.php";
    public final static String  GET_VERSION_UPDATE = "save_version_control_modal.php";
}
