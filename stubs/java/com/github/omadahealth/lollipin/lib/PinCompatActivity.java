// Stand-in for the lollipin library's PinCompatActivity: asks the AppLock to lock on resume.
package com.github.omadahealth.lollipin.lib;

import androidx.appcompat.app.AppCompatActivity;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

public class PinCompatActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        AppLock appLock = LockManager.getInstance().getAppLock();
        if (appLock != null) appLock.onActivityResumed(this);
    }
}
