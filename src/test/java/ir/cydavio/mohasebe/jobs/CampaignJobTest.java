package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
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

import java.time.Duration;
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
    public void host() {
        ShadowEnvironment.addExternalDir("sdcard");
        // the save runs its AsyncTask in place, so its rows are there when the test looks
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static Campaign campaign(String name, int position, boolean finished) {
        Campaign c = new Campaign();
        c.name = name;
        c.period = 5;
        c.start = System.currentTimeMillis() - 2 * 86400000L;
        c.position = position;
        c.finished = finished;
        c.save();
        return c;
    }

    @Test
    public void createCampaignWithATask() {
        main = startApp();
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

    private static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tvCampaignName)).getText().toString();
    }

    private static void touch(RecyclerView list, long down, int action, float x, float y) {
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    @Test
    public void dragOnHomeSavesTheOrder() {
        campaign("A", 1, false);
        campaign("B", 2, false);
        main = startApp();
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        assertEquals("A", name(list, 0));

        // long press on the first card, drag it below the second, lift
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 6; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y + 1.5f * first.getHeight());

        assertEquals(1, SugarRecord.find(Campaign.class, "name = ?", "B").get(0).position);
        assertEquals(2, SugarRecord.find(Campaign.class, "name = ?", "A").get(0).position);
        // the list reloads from the database in the new order
        AliUtils.updateList(main, -1);
        idle();
        assertEquals("B", name(list, 0));
        assertEquals("A", name(list, 1));
    }

    @Test
    public void archiveAFinishedCampaign() {
        Campaign done = campaign("Done", 1, true);
        campaign("Running", 2, false);
        Task t = new Task();
        t.campaign = done.cid;
        t.save();
        main = startApp();
        RecyclerView home = main.findViewById(R.id.my_recycler_view);
        assertEquals(2, home.getAdapter().getItemCount());

        home.getChildAt(0).findViewById(R.id.ivCampaignSettings).performClick();
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, options.findViewById(R.id.llarchive).getVisibility());
        options.findViewById(R.id.llarchive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        idle();
        assertEquals(Campaign.ARCHIVED, SugarRecord.findById(Campaign.class, done.getId()).state);
        assertTrue(SugarRecord.findById(Task.class, t.getId()).archived);
        assertEquals(1, home.getAdapter().getItemCount());

        main.findViewById(R.id.navigation_archive).performClick();
        idle();
        RecyclerView archive = main.findViewById(R.id.my_recycler_view);
        assertEquals(1, archive.getAdapter().getItemCount());
        assertEquals("Done", name(archive, 0));
    }
}
