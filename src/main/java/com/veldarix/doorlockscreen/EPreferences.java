package com.veldarix.doorlockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one SharedPreferences file that every screen and the service share, so a
 * value set on one screen is read back at once by every other.
 */
public class EPreferences {
	private static final String PREFERENCES_NAME = "door_lock_screen";

	private final SharedPreferences preferences;

	private EPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	public static EPreferences getInstance(Context context) {
		return new EPreferences(context);
	}

	public int getPreferencesInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void setPreferencesInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public boolean getPreferencesBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void setPreferencesBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
