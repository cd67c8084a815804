/*
 * Wraps one private SharedPreferences file, named by the constructor's argument and opened through
 * SdkContext's context, with typed getters and setters. Each write opens its own editor and
 * finishes with apply(), so the change is visible in memory at once and written to disk in the
 * background; getters return the given default when the key is absent.
 */
package app.support.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	public SharedPreferences prefs;

	public PreferenceStore(String config) {
		prefs = SdkContext.getContext().getSharedPreferences(config, Context.MODE_PRIVATE);
	}

	public void putString(String key, String val) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, val);
		editor.apply();
	}

	public String getString(String key, String defVal) {
		return prefs.getString(key, defVal);
	}

	public void putInt(String key, int val) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, val);
		editor.apply();
	}

	public void clear() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.apply();
	}

	public long getLong(String key, long defVal) {
		return prefs.getLong(key, defVal);
	}

	public void putLong(String key, long val) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, val);
		editor.apply();
	}

	public int getInt(String key, int defVal) {
		return prefs.getInt(key, defVal);
	}

}
