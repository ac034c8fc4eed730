/*
 * Wraps the app's private preferences file named settings with typed getters and setters; every
 * setter writes through apply, which updates memory at once and saves to disk in the background.
 * Getters return a default when the key is absent, so getPreferenceExist is the way to tell a
 * stored default from a missing key.
 */
package ir.cydavio.mohasebe.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    public static final String PREFS_NAME = "settings";

    private final SharedPreferences prefs;

    public SharedPreferencesManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getPreferenceInteger(String key) {
        // A missing key reads as -1 here, while getInt below reads 0 for the same absent key.
        return prefs.getInt(key, -1);
    }

    public void setPreferenceInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getPreferenceBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setPreferenceBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getPreferenceString(String key) {
        return prefs.getString(key, null);
    }

    public void setPreferenceString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getPreferenceExist(String key) {
        return prefs.contains(key);
    }

    public void removePreference(String key) {
        prefs.edit().remove(key).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
