package ir.cydavio.mohasebe.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.service.TasksAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppAlarmTest {

    private static Task task(String alarmId, long time) {
        Task t = new Task();
        t.hasAlarm = true;
        t.alarmId = alarmId;
        t.alarm = "null,08:00,0,default,100,-1,-1,-1,-1,0,0";
        t.time = time;
        return t;
    }

    @Test
    public void armsTheNextDueTaskAlarm() {
        long now = System.currentTimeMillis();
        long hour = 3600_000L;
        task("past", now - hour).save();
        Task done = task("done", now + hour / 4);
        done.state = Task.DONE;
        done.save();
        Task off = task("off", now + hour / 2);
        off.disableAlarm = true;
        off.save();
        task("next", now + hour).save();
        task("later", now + 2 * hour).save();

        Context context = RuntimeEnvironment.getApplication();
        AlarmUtils.setTasksAlarm(context);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(now + hour, scheduled.get(0).getTriggerAtMs());
        Intent intent = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(TasksAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("next", intent.getStringExtra(MyApplication.ALARM_TASK_ID));
    }
}
