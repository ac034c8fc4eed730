// Stand-in for the lollipin library's LockManager: holds the one AppLock of the app.
package com.github.omadahealth.lollipin.lib.managers;

import android.content.Context;

public class LockManager {
    private static LockManager instance;
    private AppLock appLock;

    public static synchronized LockManager getInstance() {
        if (instance == null) instance = new LockManager();
        return instance;
    }

    public void enableAppLock(Context context, Class<? extends AppLockActivity> activityClass) {
        appLock = new AppLock(context.getApplicationContext(), activityClass);
        appLock.enable();
    }

    public AppLock getAppLock() {
        return appLock;
    }
}
