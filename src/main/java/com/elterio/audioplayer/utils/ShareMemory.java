/*
 * Stores and reads one language string in a private SharedPreferences file, keeping one Editor for
 * the object's lifetime.
 */
package com.elterio.audioplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareMemory {
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	
	// Sharedpref file name
	private static final String PREF_NAME = "watchBuddy";
	
	private static final String KEY_LANG = "lang";

	public ShareMemory(Context context) {
		
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.apply();
	}

	public void setLanguage(String lang) {
		editor.putString(KEY_LANG, lang);
		// commit writes synchronously on the calling thread. Its boolean result is ignored.
		editor.commit();
	}
	
	public String getLanguage() {
		// Falls back to an empty string when nothing has been stored or after clear.
		return pref.getString(KEY_LANG, "");
	}

	public void clear() {
		// clear removes every key in the preferences file, not only the language.
		editor.clear();
		editor.commit();
	}
}
