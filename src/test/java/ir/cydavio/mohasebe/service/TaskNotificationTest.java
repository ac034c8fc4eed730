/*
 * Tests the task alarm notification and its actions. Each test starts from a saved task with an
 * alarm, due a second ago, whose notification is shown under id 7. The tap helper fires the action
 * with a given title and drains the main looper so the receiver's work is done before the
 * assertions. The checks cover Done, Snooze and Close against the stored task, the notification
 * and the AlarmManager shadow. The boot test instead checks that a boot broadcast arms the task's
 * next alarm.
 */
package ir.cydavio.mohasebe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TaskNotificationTest {
    private static final int NID = 7;
    private Context context;
    private NotificationManager notifications;
    private Task task;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        task = new Task();
        task.title = "t";
        task.campaign = 123456789;
        task.hasAlarm = true;
        task.alarmId = "a1";
        task.alarm = "null,08:00,0,default,100,-1,-1,-1,-1,0,0";
        // Due one second ago, so the task is already past due when the notification is shown.
        task.time = System.currentTimeMillis() - 1000;
        task.save();
        TasksAlarmReceiver.showNotification(context, NID, task);
    }

    /**
     * Sends the action's PendingIntent and returns at the first action whose title matches. A
     * title missing from the notification fails the test with an AssertionError naming it.
     */
    private Notification.Action tap(String title) throws Exception {
        Notification n = shadowOf(notifications).getNotification(NID);
        for (Notification.Action a : n.actions) {
            if (a.title.toString().equals(title)) {
                a.actionIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                return a;
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void doneMarksTheTaskDone() throws Exception {
        tap("Done");
        assertEquals(Task.DONE, SugarRecord.findById(Task.class, task.getId()).state);
        assertNull(shadowOf(notifications).getNotification(NID));
    }

    @Test
    public void snoozeMovesAndReArmsTheAlarm() throws Exception {
        long before = System.currentTimeMillis();
        tap("Snooze");
        // SNOOZE_TIME is read in minutes. The new due time must fall between the moment before the
        // tap and the moment after it, each shifted by that many minutes.
        long snooze = MyApplication.settings.getPreferenceInteger("SNOOZE_TIME") * 60_000L;
        long time = SugarRecord.findById(Task.class, task.getId()).time;
        assertTrue(time >= before + snooze && time <= System.currentTimeMillis() + snooze);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The alarm now scheduled first must trigger at the task's new time.
        assertEquals(time, alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertNull(shadowOf(notifications).getNotification(NID));
    }

    @Test
    public void closeClearsTheNotification() throws Exception {
        tap("Close");
        assertNull(shadowOf(notifications).getNotification(NID));
        assertEquals(Task.UNKNOWN, SugarRecord.findById(Task.class, task.getId()).state);
    }

    @Test
    public void bootReArmsTheNextTaskAlarm() {
        // Moved an hour ahead and saved, so the receiver's boot handling has a future time to arm.
        task.time = System.currentTimeMillis() + 3_600_000L;
        task.save();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        boolean armed = false;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // Other alarms may be scheduled too. The test passes if any one of them targets
            // TasksAlarmReceiver at exactly the task's time.
            armed |= TasksAlarmReceiver.class.getName().equals(i.getComponent().getClassName()) && a.getTriggerAtMs() == task.time;
        }
        assertTrue(armed);
    }
}
