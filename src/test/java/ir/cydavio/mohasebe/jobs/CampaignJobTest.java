package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aminography.primedatepicker.picker.PrimeDatePicker;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.AlarmFragment;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.DaysFragment;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.NomreFragment;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.TaskFragment;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

/** Jobs: create a campaign with a task from the home screen; reorder the home list; the archive tab. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobTest {
    private MainActivity main;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View page(Fragment sheet, Class<?> type) {
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Before
    public void start() {
        ShadowEnvironment.addExternalDir("sdcard");
        // the save runs its AsyncTask in place, so its rows are there when the test looks
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void createCampaignWithATask() {
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCampaign.class.getName(), intent.getComponent().getClassName());
        NewCampaign screen = Robolectric.buildActivity(NewCampaign.class, intent).setup().get();
        idle();

        ((EditText) screen.findViewById(R.id.etCampaignTitle)).setText("Ramadan");
        ((NumberPicker) screen.findViewById(R.id.numberpicker)).setValue(7);
        // the range picker offers today plus the period; confirm it
        screen.findViewById(R.id.btDatePicker).performClick();
        idle();
        PrimeDatePicker picker = (PrimeDatePicker) screen.getSupportFragmentManager().findFragmentByTag("SOME_NEWTAG");
        withText(picker.getDialog().getWindow().getDecorView(), "تایید").performClick();
        idle();

        screen.findViewById(R.id.llAddTask).performClick();
        idle();
        TaskBottomSheetDialog sheet = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskBottomSheetDialog) sheet = (TaskBottomSheetDialog) f;
        }
        assertNotNull(sheet);
        View taskPage = page(sheet, TaskFragment.class);
        ((EditText) taskPage.findViewById(R.id.autoCompleteTaskTitle)).setText("Quran");
        taskPage.findViewById(R.id.l_item_numerical).performClick();
        taskPage.findViewById(R.id.cblimited).performClick();
        page(sheet, DaysFragment.class).findViewById(R.id.toggleAll).performClick();
        // the score starts at 10; two steps up
        View plus = page(sheet, NomreFragment.class).findViewById(R.id.maxnomre_picker).findViewById(R.id.btPlus);
        plus.performClick();
        plus.performClick();
        View alarmPage = page(sheet, AlarmFragment.class);
        alarmPage.findViewById(R.id.buttonTaskAlarm).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(6, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alarmPage.findViewById(R.id.addAlarm).performClick();
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        assertEquals(1, screen.tempTasks.size());

        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        List<Campaign> campaigns = SugarRecord.listAll(Campaign.class);
        assertEquals(1, campaigns.size());
        Campaign c = campaigns.get(0);
        assertEquals("Ramadan", c.name);
        assertEquals(7, c.period);
        assertEquals(Long.parseLong(AliUtils.getPersianDate(0)), c.start);
        List<Task> tasks = SugarRecord.find(Task.class, "campaign = ? ORDER BY day", String.valueOf(c.cid));
        assertEquals(7, tasks.size());
        Task t = tasks.get(0);
        assertEquals("Quran", t.title);
        assertEquals(1, t.day);
        assertEquals(Task.TYPE_NUMERICAL, t.type);
        assertEquals(10, t.maxDone);
        assertEquals(12, t.maxNomre);
        assertTrue(t.hasAlarm);
        assertEquals(6, t.alarmHour);
        assertEquals(30, t.alarmMinute);
        assertTrue(screen.isFinishing());

        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(withText(list, "Ramadan"));
    }
}
