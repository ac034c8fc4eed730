/*
 * Drives the campaign screens the way a user would: clicks on the home activity start NewCampaign,
 * a bottom sheet of child-fragment pages edits one task, and the save menu item writes Campaign
 * and Task rows that the tests then read back with SugarRecord. Tests that check saving or editing
 * seed rows first, start MainActivity through startApp, and then build each started activity by
 * hand from the intent Robolectric recorded. After every click that posts work, idle drains the
 * main looper so fragments, dialogs and lists are bound before the next step. The later tests
 * check reordering by drag and the archive tab of the same home list.
 */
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

import com.google.android.material.navigation.NavigationView;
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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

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
    /**
     * Activity shared by a test and the edit helper; each test assigns it through startApp before
     * edit can use it.
     */
    private MainActivity main;

    /**
     * Runs every task queued on the main looper, so that posted fragment transactions, dialog
     * shows and adapter updates finish before the test looks at views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; it
     * returns null on no match, and callers click the result directly, so a missing label fails
     * the test as a NullPointerException.
     */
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

    /**
     * The task sheet holds its pages as child fragments; this returns the view of the first child
     * of the given class and fails with an AssertionError naming that class if none is present.
     */
    private static View page(Fragment sheet, Class<?> type) {
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Runs before each test; it registers an external storage directory named "sdcard" for the app
     * under test.
     */
    @Before
    public void host() {
        ShadowEnvironment.addExternalDir("sdcard");
        // the save runs its AsyncTask in place, so its rows are there when the test looks
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Builds MainActivity through setup and then idles so the home list is bound; rows must be
     * seeded before this call for the list to show them.
     */
    static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Saves a campaign with a period of 5 and a start two days ago in epoch milliseconds (2 ×
     * 86400000); callers that need a date number overwrite start and save again.
     */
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

    /** Opens the task editor of the campaign screen and types the task's title. */
    private static TaskBottomSheetDialog newTask(NewCampaign screen, String title) {
        // The add-task row opens the sheet; the loop keeps the last TaskBottomSheetDialog that is
        // still added, so a sheet left over from an earlier task is passed over.
        screen.findViewById(R.id.llAddTask).performClick();
        idle();
        TaskBottomSheetDialog sheet = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskBottomSheetDialog && f.isAdded()) sheet = (TaskBottomSheetDialog) f;
        }
        assertNotNull(sheet);
        ((EditText) page(sheet, TaskFragment.class).findViewById(R.id.autoCompleteTaskTitle)).setText(title);
        return sheet;
    }

    /**
     * Reads the rows of one task of one campaign, sorted by day so that days() lists them in
     * ascending order.
     */
    private static List<Task> rows(Campaign c, String title) {
        return SugarRecord.find(Task.class, "campaign = ? AND title = ? ORDER BY day", String.valueOf(c.cid), title);
    }

    /**
     * Joins day numbers with single spaces, e.g. rows for days 1, 4 and 7 give "1 4 7"; an empty
     * list gives an empty string.
     */
    private static String days(List<Task> tasks) {
        StringBuilder b = new StringBuilder();
        for (Task t : tasks) b.append(t.day).append(' ');
        return b.toString().trim();
    }

    /**
     * Full creation flow: home button, title and period, date range, one task with every sheet
     * page used, then save, followed by checks of the stored rows and the home list.
     */
    @Test
    public void createCampaignWithATask() {
        main = startApp();
        main.findViewById(R.id.fab).performClick();
        // Robolectric records the started activity instead of launching it, so the test builds
        // NewCampaign itself from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCampaign.class.getName(), intent.getComponent().getClassName());
        NewCampaign screen = Robolectric.buildActivity(NewCampaign.class, intent).setup().get();
        idle();

        ((EditText) screen.findViewById(R.id.etCampaignTitle)).setText("Ramadan");
        ((NumberPicker) screen.findViewById(R.id.numberpicker)).setValue(7);
        // the range picker offers today plus the period; confirm it
        screen.findViewById(R.id.btDatePicker).performClick();
        idle();
        // The campaign's range picker is found by the tag it was shown under.
        PrimeDatePicker picker = (PrimeDatePicker) screen.getSupportFragmentManager().findFragmentByTag("SOME_NEWTAG");
        withText(picker.getDialog().getWindow().getDecorView(), "تایید").performClick();
        idle();

        TaskBottomSheetDialog sheet = newTask(screen, "Quran");
        View taskPage = page(sheet, TaskFragment.class);
        taskPage.findViewById(R.id.l_item_numerical).performClick();
        taskPage.findViewById(R.id.cblimited).performClick();
        // Selecting every weekday makes one row per day of the period, which is why seven rows are
        // expected for a period of 7.
        page(sheet, DaysFragment.class).findViewById(R.id.toggleAll).performClick();
        // the score starts at 10; two steps up
        View plus = page(sheet, NomreFragment.class).findViewById(R.id.maxnomre_picker).findViewById(R.id.btPlus);
        plus.performClick();
        plus.performClick();
        View alarmPage = page(sheet, AlarmFragment.class);
        alarmPage.findViewById(R.id.buttonTaskAlarm).performClick();
        // The alarm button shows a TimePickerDialog; setting 6:30 and pressing the positive button
        // fills the time that addAlarm then adds to the task.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(6, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alarmPage.findViewById(R.id.addAlarm).performClick();
        // The sheet's own button hands the task to the screen; the check here is on tempTasks, the
        // screen's in-memory task list.
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        assertEquals(1, screen.tempTasks.size());

        // The save menu item; with the executor swapped in setup, its AsyncTask finishes inline,
        // after which the screen is finishing.
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        List<Campaign> campaigns = SugarRecord.listAll(Campaign.class);
        assertEquals(1, campaigns.size());
        Campaign c = campaigns.get(0);
        assertEquals("Ramadan", c.name);
        assertEquals(7, c.period);
        // The start is kept as the number parsed from getPersianDate(0), the date the confirmed
        // picker offered, not as milliseconds.
        assertEquals(Long.parseLong(AliUtils.getPersianDate(0)), c.start);
        List<Task> tasks = SugarRecord.find(Task.class, "campaign = ? ORDER BY day", String.valueOf(c.cid));
        assertEquals(7, tasks.size());
        Task t = tasks.get(0);
        assertEquals("Quran", t.title);
        assertEquals(1, t.day);
        assertEquals(Task.TYPE_NUMERICAL, t.type);
        assertEquals(10, t.maxDone);
        // The score page starts at 10 and was raised twice, so 10 + 2 = 12.
        assertEquals(12, t.maxNomre);
        assertTrue(t.hasAlarm);
        assertEquals(6, t.alarmHour);
        assertEquals(30, t.alarmMinute);
        assertTrue(screen.isFinishing());

        // The home list on the first activity picks up the new campaign once the looper has run.
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(withText(list, "Ramadan"));
    }

    @Test
    public void intervalAndCustomDays() {
        main = startApp();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // The drawer's new-campaign item starts NewCampaign just as the home button does.
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_new_campaign, 0);
        NewCampaign screen = Robolectric.buildActivity(NewCampaign.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etCampaignTitle)).setText("Week");
        ((NumberPicker) screen.findViewById(R.id.numberpicker)).setValue(7);

        // every third day: two days between
        TaskBottomSheetDialog sheet = newTask(screen, "Fast");
        View daysPage = page(sheet, DaysFragment.class);
        // Interval mode with one step up on its picker is stored as "D2", two days between rows:
        // in 7 days that gives 1, 4 (1+3) and 7 (4+3).
        daysPage.findViewById(R.id.cbDarmiyan).performClick();
        daysPage.findViewById(R.id.darmiyan_picker).findViewById(R.id.btPlus).performClick();
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        // days 2 and 5 of the campaign, typed unsorted and repeated
        sheet = newTask(screen, "Charity");
        daysPage = page(sheet, DaysFragment.class);
        // Custom-days mode takes day numbers from the text field; "5-2-05" reads as 5, 2 and 5,
        // and the expected rows and "C2-5" show the duplicate dropped and the days sorted.
        daysPage.findViewById(R.id.cbCustomDays).performClick();
        ((EditText) daysPage.findViewById(R.id.editTextTaskDays)).setText("5-2-05");
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        Campaign c = SugarRecord.listAll(Campaign.class).get(0);
        assertEquals("1 4 7", days(rows(c, "Fast")));
        assertEquals("D2", rows(c, "Fast").get(0).days);
        assertEquals("2 5", days(rows(c, "Charity")));
        assertEquals("C2-5", rows(c, "Charity").get(0).days);
    }

    @Test
    public void aCustomDayPastTheIntRangeIsSkipped() {
        main = startApp();
        main.findViewById(R.id.fab).performClick();
        NewCampaign screen = Robolectric.buildActivity(NewCampaign.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etCampaignTitle)).setText("Week");
        ((NumberPicker) screen.findViewById(R.id.numberpicker)).setValue(7);
        // 99999999999 is above Integer.MAX_VALUE (2147483647); the expected result shows only day
        // 2 being kept from that entry.
        TaskBottomSheetDialog sheet = newTask(screen, "Charity");
        View daysPage = page(sheet, DaysFragment.class);
        daysPage.findViewById(R.id.cbCustomDays).performClick();
        ((EditText) daysPage.findViewById(R.id.editTextTaskDays)).setText("2-99999999999");
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        assertEquals("2", days(rows(SugarRecord.listAll(Campaign.class).get(0), "Charity")));
    }

    /** Taps the given day numbers in a picker's month grid (Persian digits) and confirms. */
    private static void pickDays(NewCampaign screen, String tag, int... days) {
        // The picker's dialog window is searched for day cells, whose labels are the day numbers
        // formatted with the "fa" locale.
        View grid = ((PrimeDatePicker) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        // Days are tapped in the order given, so a test can pass them unsorted.
        for (int d : days) withText(grid, String.format(new Locale("fa"), "%d", d)).performClick();
        withText(grid, "تایید").performClick();
        idle();
    }

    /**
     * Picks the campaign range on the calendar, then picks the task's custom days on a second
     * calendar and checks that both are stored.
     */
    @Test
    public void customDaysPickedOnTheCalendar() {
        main = startApp();
        main.findViewById(R.id.fab).performClick();
        NewCampaign screen = Robolectric.buildActivity(NewCampaign.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.etCampaignTitle)).setText("Month");
        // the campaign runs from the 1st to the 7th of this month
        screen.findViewById(R.id.btDatePicker).performClick();
        idle();
        // Tapping the 1st and then the 7th sets the campaign's range; the period of 7 asserted
        // below counts both ends.
        pickDays(screen, "SOME_NEWTAG", 1, 7);

        TaskBottomSheetDialog sheet = newTask(screen, "Visit");
        View daysPage = page(sheet, DaysFragment.class);
        daysPage.findViewById(R.id.cbCustomDays).performClick();
        daysPage.findViewById(R.id.btDatePicker).performClick();
        idle();
        // The task's own picker is shown under a different tag from the campaign's; days tapped as
        // 5 then 3 fill the field sorted as "3-5".
        pickDays(screen, "SOME_TAG", 5, 3);
        assertEquals("3-5", ((EditText) daysPage.findViewById(R.id.editTextTaskDays)).getText().toString());
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        Campaign c = SugarRecord.listAll(Campaign.class).get(0);
        assertEquals(7, c.period);
        // The last two digits of the stored date number are the day of the month, so a range
        // starting on the 1st leaves 1.
        assertEquals(1, c.start % 100);
        assertEquals("3 5", days(rows(c, "Visit")));
        assertEquals("C3-5", rows(c, "Visit").get(0).days);
    }

    /** Opens the campaign's edit screen from its card options. */
    private NewCampaign edit() {
        // The first card's settings icon opens a dialog whose edit row starts NewCampaign for that
        // campaign.
        RecyclerView home = main.findViewById(R.id.my_recycler_view);
        home.getChildAt(0).findViewById(R.id.ivCampaignSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lleditcamp).performClick();
        NewCampaign screen = Robolectric.buildActivity(NewCampaign.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The seeded rows share one taskId, so the edit screen loads them as a single task.
        assertEquals(1, screen.tempTasks.size());
        return screen;
    }

    /** Five days of a weekly task worth 5, the first day done. */
    private static Campaign ratedCampaign() {
        // Five rows for days 1 to 5 under one campaign; only day 1 is DONE and holds the full 5
        // points.
        Campaign c = campaign("Ramadan", 1, false);
        for (int day = 1; day <= 5; day++) {
            Task t = new Task();
            t.title = "Prayer";
            t.campaign = c.cid;
            // the id NewCampaign gives a task: campaign, title, days and holiday flag
            t.taskId = (c.cid + "Prayer" + "1111111" + true).hashCode();
            t.days = "1111111";
            t.day = day;
            t.maxNomre = 5;
            t.state = day == 1 ? Task.DONE : Task.UNKNOWN;
            t.nomre = day == 1 ? 5 : 0;
            t.save();
        }
        return c;
    }

    @Test
    public void shorteningThePeriodDropsLaterDaysAndKeepsRatings() {
        Campaign c = ratedCampaign();
        main = startApp();
        NewCampaign screen = edit();
        ((NumberPicker) screen.findViewById(R.id.numberpicker)).setValue(3);
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        List<Task> tasks = rows(c, "Prayer");
        assertEquals("1 2 3", days(tasks));
        assertEquals(Task.DONE, tasks.get(0).state);
        assertEquals(3, SugarRecord.findById(Campaign.class, c.getId()).period);
    }

    /** Opens the task editor on the edit screen's first task. */
    private static TaskBottomSheetDialog editTask(NewCampaign screen) {
        ((ViewGroup) screen.findViewById(R.id.taskslist)).getChildAt(0).performClick();
        // Lets the sheet opened by the click on the first task row attach before the fragment
        // lookup.
        idle();
        TaskBottomSheetDialog sheet = null;
        // Keeps the last TaskBottomSheetDialog in the manager, whether or not it is still added;
        // it returns null if there is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskBottomSheetDialog) sheet = (TaskBottomSheetDialog) f;
        }
        return sheet;
    }

    /** A campaign from today with a task worth 5 stored on the given days, rows on the days listed. */
    private static Campaign savedTask(int period, String days, int... on) {
        // The start set here is today's date number, so day 1 of the campaign is today and weekday
        // patterns line up with the calendar.
        Campaign c = campaign("Ramadan", 1, false);
        c.period = period;
        c.start = Long.parseLong(AliUtils.getPersianDate(0));
        c.save();
        // Rows exist only on the listed days, while every row stores the same days string and
        // taskId.
        for (int day : on) {
            Task t = new Task();
            t.title = "Prayer";
            t.campaign = c.cid;
            t.taskId = (c.cid + "Prayer" + days + true).hashCode();
            t.days = days;
            t.holiday = true;
            t.day = day;
            t.maxNomre = 5;
            t.save();
        }
        return c;
    }

    @Test
    public void editingTheScoreOfAnIntervalTaskKeepsItsInterval() {
        // "D3" means three days between rows: in a period of 10 that gives 1, 5 (1+4) and 9 (5+4),
        // which must survive a change to the score alone.
        Campaign c = savedTask(10, "D3", 1, 5, 9);
        main = startApp();
        NewCampaign screen = edit();
        TaskBottomSheetDialog sheet = editTask(screen);
        // One step up on the score page raises the maximum from 5 to 6.
        page(sheet, NomreFragment.class).findViewById(R.id.maxnomre_picker).findViewById(R.id.btPlus).performClick();
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        List<Task> tasks = rows(c, "Prayer");
        assertEquals("1 5 9", days(tasks));
        assertEquals("D3", tasks.get(0).days);
        assertEquals(6, tasks.get(0).maxNomre);
    }

    @Test
    public void addingAWeekdayToASavedTaskMakesRowsOnTheNewDays() {
        // the weekday of today, Saturday first: rows on days 1 and 8
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
        char[] week = "0000000".toCharArray();
        week[today] = '1';
        // With the start today and a period of 14, this weekday falls on days 1 and 8.
        Campaign c = savedTask(14, new String(week), 1, 8);
        main = startApp();
        NewCampaign screen = edit();
        TaskBottomSheetDialog sheet = editTask(screen);
        // and the day after
        View daysPage = page(sheet, DaysFragment.class);
        // The toggle for the next weekday is found by building its id name, e.g. today 6 (Friday)
        // gives toggle0; that weekday falls on days 2 and 9.
        daysPage.findViewById(screen.getResources().getIdentifier("toggle" + (today + 1) % 7, "id", screen.getPackageName())).performClick();
        sheet.getView().findViewById(R.id.fab).performClick();
        // Saving a changed weekday set shows a dialog, and its confirm button lets the change go
        // through.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        idle();
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        assertEquals("1 2 8 9", days(rows(c, "Prayer")));
    }

    @Test
    public void editingATasksScoreRescoresRatedDays() {
        Campaign c = ratedCampaign();
        main = startApp();
        NewCampaign screen = edit();
        TaskBottomSheetDialog sheet = editTask(screen);
        page(sheet, NomreFragment.class).findViewById(R.id.maxnomre_picker).findViewById(R.id.btPlus).performClick();
        sheet.getView().findViewById(R.id.fab).performClick();
        idle();
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();

        List<Task> tasks = rows(c, "Prayer");
        assertEquals(5, tasks.size());
        assertEquals(6, tasks.get(1).maxNomre);
        assertEquals(6, tasks.get(0).nomre);
    }

    /**
     * Reads the name on the i-th child view of the list, which matches the adapter position only
     * while the list is unscrolled.
     */
    private static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tvCampaignName)).getText().toString();
    }

    /**
     * Each event shares the gesture's down time and uses the current uptime as its event time;
     * idling after each one lets the drag callbacks run.
     */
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
        // Touch point at the centre of the first card, in the list's own coordinates.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Moves the clock past the long-press timeout, plus a margin of 100 ms, so the press turns
        // into a drag before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Six steps of a quarter card height end 1.5 card heights down, past the second card's
        // centre.
        for (int step = 1; step <= 6; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y + 1.5f * first.getHeight());

        // Dropping the card swaps the stored positions: B becomes 1 and A becomes 2.
        assertEquals(1, SugarRecord.find(Campaign.class, "name = ?", "B").get(0).position);
        assertEquals(2, SugarRecord.find(Campaign.class, "name = ?", "A").get(0).position);
        // the list reloads from the database in the new order
        AliUtils.updateList(main, -1);
        idle();
        assertEquals("B", name(list, 0));
        assertEquals("A", name(list, 1));
    }

    @Test
    public void archiveTabListsArchivedCampaigns() {
        // The archived campaign is both finished and in the ARCHIVED state, and it is the one that
        // the home list must leave out.
        Campaign archived = campaign("Done", 1, true);
        archived.state = Campaign.ARCHIVED;
        archived.save();
        campaign("Running", 2, false);
        main = startApp();
        RecyclerView home = main.findViewById(R.id.my_recycler_view);
        assertEquals(1, home.getAdapter().getItemCount());
        assertEquals("Running", name(home, 0));

        // The archive tab reuses the same RecyclerView, so it is looked up again after the switch.
        main.findViewById(R.id.navigation_archive).performClick();
        idle();
        RecyclerView archive = main.findViewById(R.id.my_recycler_view);
        assertEquals(1, archive.getAdapter().getItemCount());
        assertEquals("Done", name(archive, 0));
    }
}
