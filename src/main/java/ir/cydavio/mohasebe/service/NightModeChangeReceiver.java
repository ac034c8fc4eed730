/*
 * Handles configuration-change broadcasts by logging whether night mode is on, reloading the theme
 * through MyApplication.loadTheme, then asking AlarmService to handle a "theme_updated" request.
 * Broadcasts with any other action do nothing.
 */
package ir.cydavio.mohasebe.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import ir.cydavio.mohasebe.model.MyApplication;

public class NightModeChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.CONFIGURATION_CHANGED")) {
            int nightModeFlags = context.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK;
            String mode = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) ? "Dark" : "Light";
            Log.d("NightMode", "Night mode changed to: " + mode);
            // Handle theme change
            MyApplication.loadTheme(context);
            // Any failure to start the service is swallowed; the theme has already been reloaded.
            try {
                context.startService(new Intent(context, AlarmService.class).putExtra("type", "theme_updated"));
            } catch (Throwable ignored) {
            }

        }
    }
}
