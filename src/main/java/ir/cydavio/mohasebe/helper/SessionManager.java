/*
 * Keeps a single login flag in a private SharedPreferences file, so it survives restarts.
 */
package ir.cydavio.mohasebe.helper;

import android.content.Context;
import android.content.SharedPreferences;

// the logged-in flag; the user's details are in SQLiteHandler's user table
public class SessionManager {

    private static final String PREF_NAME = "session";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn) {
        // apply writes to disk in the background, but isLoggedIn sees the new value at once.
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        // Reads as false until setLogin has been called.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }
}
