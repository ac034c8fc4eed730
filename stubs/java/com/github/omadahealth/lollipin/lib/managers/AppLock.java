// Stand-in for the lollipin library's AppLock: the passcode (salted SHA-256 in the default
// SharedPreferences), the timeout, the ignored activities and the lock on resume.
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class AppLock {
    public static final String EXTRA_TYPE = "type";
    public static final int ENABLE_PINLOCK = 0, DISABLE_PINLOCK = 1, CHANGE_PIN = 2, CONFIRM_PIN = 3, UNLOCK_PIN = 4;

    private static final String PASSCODE = "PASSCODE", SALT = "PASSWORD_SALT_PREFERENCE_KEY",
            TIMEOUT = "TIMEOUT_MILLIS_PREFERENCE_KEY", LAST_ACTIVE = "LAST_ACTIVE_MILLIS";
    private static final long DEFAULT_TIMEOUT = 10 * 1000;

    private final SharedPreferences prefs;
    private final Class<? extends AppLockActivity> lockActivity;
    private final Set<String> ignored = new HashSet<>();
    private boolean enabled;

    AppLock(Context context, Class<? extends AppLockActivity> lockActivity) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.lockActivity = lockActivity;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void addIgnoredActivity(Class<?> clazz) {
        ignored.add(clazz.getName());
    }

    public long getTimeout() {
        return prefs.getLong(TIMEOUT, DEFAULT_TIMEOUT);
    }

    public void setTimeout(long timeout) {
        prefs.edit().putLong(TIMEOUT, timeout).apply();
    }

    public void setLastActiveMillis() {
        prefs.edit().putLong(LAST_ACTIVE, System.currentTimeMillis()).apply();
    }

    public boolean isPasscodeSet() {
        return prefs.contains(PASSCODE);
    }

    /** Stores the passcode hashed; null removes it and turns the lock off. */
    public boolean setPasscode(String passcode) {
        if (passcode == null) {
            prefs.edit().remove(PASSCODE).apply();
            disable();
        } else {
            prefs.edit().putString(PASSCODE, hash(passcode)).apply();
            enable();
        }
        return true;
    }

    boolean checkPasscode(String passcode) {
        String stored = prefs.getString(PASSCODE, null);
        return stored != null && stored.equals(hash(passcode));
    }

    /** Opens the lock screen over an activity that comes back after the timeout. */
    public void onActivityResumed(Activity activity) {
        if (!enabled || activity instanceof AppLockActivity || ignored.contains(activity.getClass().getName())
                || !isPasscodeSet()) return;
        if (System.currentTimeMillis() - prefs.getLong(LAST_ACTIVE, 0) > getTimeout()) {
            Intent intent = new Intent(activity, lockActivity);
            intent.putExtra(EXTRA_TYPE, UNLOCK_PIN);
            activity.startActivity(intent);
        } else {
            setLastActiveMillis();
        }
    }

    private String hash(String passcode) {
        String salt = prefs.getString(SALT, null);
        if (salt == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(SALT, salt).apply();
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + passcode).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
