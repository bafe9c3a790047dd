/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package com.elterio.audioplayer.utils;

import android.util.Log;

public class Message {

	public static void showLogs(String tag, String message) {
		Log.d(tag, message);
	}
}
