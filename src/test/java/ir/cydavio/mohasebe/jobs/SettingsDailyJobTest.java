/*
 * Robolectric tests that drive the settings tab of MainActivity and the daily reminder and backup
 * alarms. openSettings builds the activity and switches to the settings tab, and settingsView
 * finds the shown fragment's view. Each test clicks controls, then checks stored preferences, the
 * Sugar Settings row, prayer times from MyDate, alarms found in ShadowAlarmManager and posted
 * notifications. idle drains the main looper after a click, so posted work has run before any
 * assertion.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.adapter.CityListAdapter;
import ir.cydavio.mohasebe.model.City;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Note;
import ir.cydavio.mohasebe.model.Settings;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.service.DailyAlarmReceiver;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The settings tab (theme, city and prayer-time rules, daily reminder, timeouts) and the daily reminder and backup alarms. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDailyJobTest {
    /**
     * The Robolectric application, used for the alarm and notification services in tests that
     * never open the activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fixed instant, so times() gives values that can be compared between calls; times clones it
     * so every MyDate starts from the same instant.
     */
    private final Calendar summerDay = new GregorianCalendar(2024, Calendar.JUNE, 21, 12, 0);

    private MainActivity openSettings() {
        ShadowEnvironment.addExternalDir("sdcard");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the looper after setup and again after the tab click, so the navigation has run
        // before the settings view is looked up.
        idle();
        main.findViewById(R.id.navigation_settings).performClick();
        idle();
        return main;
    }

    private static View settingsView(MainActivity main) {
        // The settings fragment is nested: the nav host's child manager holds it as the primary
        // navigation fragment.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return f.requireView();
    }

    @Test
    public void themeRecreatesTheAppInTheNewTheme() {
        MainActivity main = openSettings();
        // The click stores THEME_ID 3 and finishes the activity; the started intent is then
        // replayed to check that the new activity resolves AppTheme_Purple.
        settingsView(main).findViewById(R.id.iv3).performClick();
        assertEquals(3, MyApplication.settings.getPreferenceInteger("THEME_ID"));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.style.AppTheme_Purple, (int) shadowOf(again).callGetThemeResId());
    }

    @Test
    public void cityAndPrayerRulesMoveThePrayerTimes() {
        View settings = settingsView(openSettings());
        City before = AliUtils.getCity();
        String[] times = times(before);

        settings.findViewById(R.id.btCity).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        CityListAdapter cities = (CityListAdapter) list.getAdapter();
        // Keeps the index whose longitude is farthest from the current city's, so the time at
        // index 1 must move; ties keep the earlier index. Example: current 51, list 45, 60, 30
        // gives differences 6, 9, 21, so far ends at 2.
        int far = 0;
        for (int i = 0; i < cities.filteredlistArray.size(); i++)
            if (Math.abs(cities.filteredlistArray.get(i).longitude - before.longitude) > Math.abs(cities.filteredlistArray.get(far).longitude - before.longitude)) far = i;
        City chosen = cities.filteredlistArray.get(far);
        list.performItemClick(null, far, 0);
        idle();
        assertEquals(chosen.city, AliUtils.getCity().city);
        assertEquals(chosen.city, ((TextView) settings.findViewById(R.id.btmap)).getText().toString());
        // The choice is also persisted in the first Settings row, compared within 1e-6.
        assertEquals(chosen.longitude, SugarRecord.listAll(Settings.class).get(0).longitude, 1e-6);
        assertNotEquals(times[1], times(AliUtils.getCity())[1]);

        City city = AliUtils.getCity();
        times = times(city);
        // The Jafari choice stores AZAN_METHOD 1; it moves time 0 but leaves time 1 as it was.
        pick(settings, R.id.btmethod, R.id.Jafari);
        assertEquals(1, MyApplication.settings.getPreferenceInteger("AZAN_METHOD"));
        assertNotEquals(times[0], times(city)[0]);
        assertEquals(times[1], times(city)[1]);

        times = times(city);
        // The Hanafi choice stores AZAN_ASR_METHOD 1 and must move time 3.
        pick(settings, R.id.btasrmethod, R.id.Hanafi);
        assertEquals(1, MyApplication.settings.getPreferenceInteger("AZAN_ASR_METHOD"));
        assertNotEquals(times[3], times(city)[3]);

        // the high-latitude rule only moves the times where the night is short
        City north = new City("north", "", "", 3600f, 60f, 25f);
        times = times(north);
        // Taken before the rule is set, to show that the current city's time 0 stays the same.
        String[] here = times(city);
        pick(settings, R.id.bthighlats, R.id.MidNight);
        assertEquals(1, MyApplication.settings.getPreferenceInteger("AZAN_HIGHLATS"));
        assertNotEquals(times[0], times(north)[0]);
        assertEquals(here[0], times(city)[0]);
    }

    @Test
    public void reminderTimeArmsTheDailyReminder() {
        View settings = settingsView(openSettings());
        // Turning the checkbox on stores reminder true before the time is picked.
        settings.findViewById(R.id.cbDailyReminder).performClick();
        assertTrue(MyApplication.settings.getPreferenceBoolean("reminder"));
        settings.findViewById(R.id.buttonSelectRemindTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the time and then pressing the positive button calls the dialog's listener; idle
        // lets the alarm be scheduled.
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(6, MyApplication.settings.getPreferenceInteger("r_hour"));
        assertEquals(30, MyApplication.settings.getPreferenceInteger("r_minute"));
        // The trigger time, read in the default time zone, must be 6:30 and repeat every
        // INTERVAL_DAY.
        ShadowAlarmManager.ScheduledAlarm alarm = dailyAlarm(MyApplication.ALARM_DAILY_NOTIF);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void plusBesideEachTimeoutStepsThatTimeout() {
        View settings = settingsView(openSettings());
        TextView wake = settings.findViewById(R.id.tvWakeTimeout), lock = settings.findViewById(R.id.tvLockTimeOut);
        String lockText = lock.getText().toString();
        // One step of the wake plus stores 60000 ms and shows it in Persian text; the lock text
        // must not change, so each plus affects only its own row.
        plusBeside(wake).performClick();
        assertEquals(60 * 1000, MyApplication.settings.getPreferenceInteger("WAKE_TIME"));
        assertEquals(TextUtils.getPersianString("1 دقیقه"), wake.getText().toString());
        assertEquals(lockText, lock.getText().toString());

        // The lock plus acts on LockManager's timeout, 30000 ms, and leaves WAKE_TIME at 60000.
        plusBeside(lock).performClick();
        assertEquals(30 * 1000, LockManager.getInstance().getAppLock().getTimeout());
        assertEquals(TextUtils.getPersianString("30 ثانیه"), lock.getText().toString());
        assertEquals(60 * 1000, MyApplication.settings.getPreferenceInteger("WAKE_TIME"));
    }

    private static View plusBeside(TextView text) {
        // Relies on the layout: the plus button is the next sibling of the text in the same
        // parent; if the text were last, getChildAt would return null.
        ViewGroup row = (ViewGroup) text.getParent();
        return row.getChildAt(row.indexOfChild(text) + 1);
    }

    @Test
    public void dailyReminderPostsItsNotificationWhileOn() throws Exception {
        MyApplication.settings.setPreferenceBoolean("reminder", true);
        AlarmUtils.setDailyNotificationAlarm(context);
        // Sending the alarm's PendingIntent directly stands for the alarm firing.
        PendingIntent ring = dailyAlarm(MyApplication.ALARM_DAILY_NOTIF).operation;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        ring.send();
        idle();
        // The notification is looked up by tag, the action number as a string, and by id, the same
        // number cast to int.
        Notification n = shadowOf(nm).getNotification(String.valueOf(MyApplication.ALARM_DAILY_NOTIF), (int) MyApplication.ALARM_DAILY_NOTIF);
        assertEquals(context.getString(R.string.notification_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // switched off after the alarm was armed: the alarm passes silently
        nm.cancelAll();
        MyApplication.settings.setPreferenceBoolean("reminder", false);
        ring.send();
        idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void dailyBackupCopiesTheDatabaseAndDropsOldAutoBackups() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        AlarmUtils.setDailyBackupAlarm(context);
        PendingIntent backup = dailyAlarm(MyApplication.ALARM_DAILY_BAKCUP).operation;
        // Keep three days: with the ages below, old at exactly 3 days must go, recent at 1 day
        // stays, and manual at 10 days stays because its name lacks the moh_autobac_ prefix.
        MyApplication.settings.setPreferenceInteger("backup_keep_day", 3);
        File folder = new File(MyApplication.APP_FOLDER);
        folder.mkdirs();
        // the folder is shared by the tests of one run: none of another test's backups
        for (File f : folder.listFiles()) f.delete();
        long day = AlarmManager.INTERVAL_DAY;
        File old = file(folder, "moh_autobac_old.mbac", 3 * day);
        File recent = file(folder, "moh_autobac_recent.mbac", day);
        File manual = file(folder, "manual.mbac", 10 * day);

        backup.send();
        idle();

        assertFalse(old.exists());
        assertTrue(recent.exists() && manual.exists());
        // Excluding recent leaves only the backup this run made, so exactly one must match.
        File[] made = folder.listFiles((dir, name) -> name.startsWith("moh_autobac_") && !name.equals(recent.getName()));
        assertEquals(1, made.length);
        // The copy must have the database file's byte length, and that length must be above zero.
        assertEquals(context.getDatabasePath("sugar_example.db").length(), made[0].length());
        assertTrue(made[0].length() > 0);
        // the database is open again after the copy
        assertTrue(new Note("after the backup", 1).save() > 0);

        // auto-backup switched off: the alarm goes
        MyApplication.settings.setPreferenceBoolean("AutoBackup", false);
        // Rearmed with AutoBackup off, no scheduled alarm may carry the backup action; a missing
        // extra reads as 0.
        AlarmUtils.setDailyBackupAlarm(context);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            assertNotEquals(MyApplication.ALARM_DAILY_BAKCUP, shadowOf(a.operation).getSavedIntent().getLongExtra(MyApplication.ALARM_ACTION, 0));
    }

    /**
     * Creates an empty file and sets its modification time to age milliseconds before now.
     */
    private static File file(File folder, String name, long age) throws Exception {
        File f = new File(folder, name);
        f.createNewFile();
        f.setLastModified(System.currentTimeMillis() - age);
        return f;
    }

    /**
     * Matches an alarm by its receiver class and its ALARM_ACTION extra, which defaults to 0 when
     * absent, and fails the test with AssertionError if none matches.
     */
    private ShadowAlarmManager.ScheduledAlarm dailyAlarm(long action) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(DailyAlarmReceiver.class.getName())
                    && i.getLongExtra(MyApplication.ALARM_ACTION, 0) == action) return a;
        }
        throw new AssertionError("no daily alarm " + action);
    }

    /**
     * Opens the option dialog, clicks the choice, confirms with OK and drains the looper so the
     * recalculation has run.
     */
    private void pick(View settings, int button, int choice) {
        settings.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        dialog.findViewById(R.id.buttonOk).performClick();
        idle();
    }

    private String[] times(City city) {
        // Offset 0 and the cloned summer day; all eight time strings, indices 0 to 7, are
        // collected for comparison.
        MyDate date = new MyDate((Calendar) summerDay.clone(), 0, city);
        String[] t = new String[8];
        for (int i = 0; i < 8; i++) t[i] = date.getPrayTimes(i);
        return t;
    }

    private static void idle() {
        // Runs every task due on the main looper; delayed tasks wait until the shadow clock
        // reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
