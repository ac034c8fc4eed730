/*
 * Follows a task's alarm from arming to answer: a saved Task with an alarm string,
 * AlarmUtils.setTasksAlarm arming the AlarmManager, ShadowAlarmManager firing the earliest alarm,
 * and the ActivityAlarmScreen or notification that follows. The tests read static state the app
 * keeps between alarms, namely ActivityAlarmScreen.isActive and mPlayer and doneButtonListener.r,
 * so setUp resets isActive before each one. Each test changes one field of the comma-separated
 * alarm string, such as the ring flag or the password flag. It then checks the screen, the stored
 * task time or the next armed alarm.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Looper;

import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActivityAlarmScreen;
import ir.cydavio.mohasebe.activities.CustomPinActivity;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.service.doneButtonListener;
import ir.cydavio.mohasebe.util.AlarmUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** A task alarm rings: armed by AlarmUtils, delivered to TasksAlarmReceiver, answered on ActivityAlarmScreen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobTest {
    private Context context;
    /**
     * fireAlarm on this shadow sends the alarm's PendingIntent as the system would at trigger
     * time.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // the host has no media decoder: every source plays as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // isActive is static and set by the alarm screen, so a value left by an earlier test would
        // leak into the asserts.
        ActivityAlarmScreen.isActive = false;
    }

    // fields: prayer time, time, ring, ringtone, volume, rising volume, keep playing, snooze, password, ring and snooze minutes
    private Task task(String alarm) {
        Task t = new Task();
        t.title = "prayer";
        t.campaign = 123456789;
        t.hasAlarm = true;
        // The silent-alarm test finds its notification under this id's hashCode.
        t.alarmId = "a1";
        t.alarm = alarm;
        // One minute ahead, so the alarm lies in the future and setTasksAlarm arms it.
        t.time = System.currentTimeMillis() + 60_000;
        t.save();
        return t;
    }

    // arms the alarms and fires the next one as the AlarmManager does at its time
    private void ring() {
        AlarmUtils.setTasksAlarm(context);
        fire();
    }

    private void fire() {
        // Takes the earliest scheduled alarm; idle then runs what its receiver posted on the main
        // looper, such as starting an activity.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<ActivityAlarmScreen> alarmScreen() {
        // The screen is started from the application context, so its intent is read from the
        // application's shadow; reading it consumes it, so each ring needs a new start.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAlarmScreen.class.getName(), open.getComponent().getClassName());
        // setup moves the screen through create, start and resume, where it reads its task and
        // starts ringing.
        return Robolectric.buildActivity(ActivityAlarmScreen.class, open).setup();
    }

    @Test
    public void ringingAlarmScreenSnoozesAndDismisses() {
        // Ring flag 1 and password flag 0: the screen opens and Dismiss needs no PIN.
        Task task = task("null,08:00,1,default,100,0,-1,-1,0,0,0");
        ring();
        ActivityAlarmScreen screen = alarmScreen().get();
        assertEquals("prayer", ((android.widget.TextView) screen.findViewById(R.id.tvAlarmTitle)).getText().toString());
        assertTrue(ActivityAlarmScreen.isActive);

        long before = System.currentTimeMillis();
        screen.findViewById(R.id.btnSnooze).performClick();
        // SNOOZE_TIME is in minutes; a setting of 5 gives 300 000 ms.
        long snooze = MyApplication.settings.getPreferenceInteger("SNOOZE_TIME") * 60_000L;
        long time = SugarRecord.findById(Task.class, task.getId()).time;
        // The new time is counted from the moment of the click, so it must fall between the
        // click's start plus snooze and now plus snooze.
        assertTrue(time >= before + snooze && time <= System.currentTimeMillis() + snooze);
        // The snoozed time is also what the AlarmManager now holds next.
        assertEquals(time, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(screen.isFinishing());
        assertFalse(ActivityAlarmScreen.isActive);

        // the snoozed alarm rings again; Dismiss stops it and leaves the time where it is
        fire();
        // The snoozed alarm starts a new screen, which gets its own Dismiss.
        screen = alarmScreen().get();
        screen.findViewById(R.id.btnDismiss).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(ActivityAlarmScreen.isActive);
        assertEquals(time, SugarRecord.findById(Task.class, task.getId()).time);
    }

    @Test
    public void anAlarmForADeletedTaskClosesItsScreen() {
        Task task = task("null,08:00,1,default,100,0,-1,-1,0,0,0");
        ring();
        // Deleted after the alarm fired but before the screen is created, so the screen finds no
        // task when it starts.
        task.delete();
        ActivityAlarmScreen screen = alarmScreen().get();
        assertTrue(screen.isFinishing());
        assertFalse(ActivityAlarmScreen.isActive);
    }

    @Test
    public void aToneThatCannotBePlayedGivesWayToTheDefaultTone() throws Exception {
        // An empty temp file; the exception registered for its path makes ShadowMediaPlayer fail
        // when it is given as the source.
        File tone = File.createTempFile("tone", ".mp3");
        ShadowMediaPlayer.addException(DataSource.toDataSource(tone.getPath()), new IOException("not audio"));
        task("null,08:00,1," + tone.getPath() + ",100,0,-1,-1,0,0,0");
        ring();
        alarmScreen();
        // mPlayer is static on the screen; it plays, so after the failure the screen gave the
        // player a source that works.
        assertTrue(ActivityAlarmScreen.mPlayer.isPlaying());
    }

    private static void type(Activity pin, String digits) {
        for (char d : digits.toCharArray()) {
            // The digit buttons come from the lollipin layout, so their ids are looked up by name
            // at run time.
            pin.findViewById(pin.getResources().getIdentifier("pin_code_button_" + d, "id", pin.getPackageName())).performClick();
        }
    }

    @Test
    public void dismissingAsksForThePinWhenTheAlarmHasAPassword() {
        // Set on the shared LockManager app lock, which the PIN screen checks against.
        LockManager.getInstance().getAppLock().setPasscode("2580");
        // Password flag 1: Dismiss must go through the PIN screen.
        task("null,08:00,1,default,100,0,-1,-1,1,0,0");
        ring();
        ActivityAlarmScreen screen = alarmScreen().get();
        screen.findViewById(R.id.btnDismiss).performClick();
        // Dismiss does not close the screen yet; it opens CustomPinActivity for a result.
        assertFalse(screen.isFinishing());
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CustomPinActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(4, ask.getIntExtra("type", -1));

        CustomPinActivity pin = Robolectric.buildActivity(CustomPinActivity.class, ask).setup().get();
        type(pin, "1111");
        // A wrong code leaves the PIN screen open.
        assertFalse(pin.isFinishing());
        type(pin, "2580");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // Robolectric does not route the result itself, so it is handed back; with RESULT_OK the
        // alarm screen closes.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertFalse(ActivityAlarmScreen.isActive);
    }

    @Test
    public void aSilentAlarmOrAlarmScreenTurnedOffPostsTheNotificationInstead() throws Exception {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // the notification volume is up, so the tone plays
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // Ring flag 0: no screen, a notification instead.
        Task task = task("null,08:00,0,default,100,0,-1,-1,0,0,0");
        ring();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Notification n = shadowOf(notifications).getNotification("a1".hashCode());
        assertEquals("prayer", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, n.actions.length);
        // the tone it started plays on until Done stops it
        Ringtone tone = doneButtonListener.r;
        assertTrue(tone.isPlaying());
        // Sending the action's PendingIntent and idling delivers it, which stops the tone.
        n.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tone.isPlaying());

        // Cleared so the notification found below can only come from the second ring.
        notifications.cancelAll();
        // The alarm screen is turned off in settings while the task now asks to ring.
        MyApplication.settings.setPreferenceInteger("ALARM_ENABLED", 0);
        task.alarm = "null,08:00,1,default,100,0,-1,-1,0,0,0";
        // The first alarm has already fired, so a fresh future time lets setTasksAlarm arm it
        // again.
        task.time = System.currentTimeMillis() + 60_000;
        task.save();
        ring();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(shadowOf(notifications).getNotification("a1".hashCode()));
    }

    @Test
    public void aDoneTaskDoesNotRingButTheNextAlarmIsArmed() {
        Task done = task("null,08:00,1,default,100,0,-1,-1,0,0,0");
        AlarmUtils.setTasksAlarm(context);
        // The first task's alarm is kept and fired only after the task is marked done.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        done.state = Task.DONE;
        done.save();
        Task next = task("null,09:00,1,default,100,0,-1,-1,0,0,0");
        next.alarmId = "a2";
        // The second task is one hour after the first, with its own alarm id.
        next.time += 3_600_000;
        next.save();
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // No screen opens for the done task, and the alarm armed next is the second task's.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(next.time, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
