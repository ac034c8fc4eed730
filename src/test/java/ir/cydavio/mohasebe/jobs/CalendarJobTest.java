/*
 * Drives the calendar tab of MainActivity under Robolectric. openCalendarTab builds MainActivity,
 * taps the bottom bar's calendar item and takes the shown fragment from the nav host's child
 * fragment manager. It keeps the PersianCalendarHandler of that fragment's calendar view. Tests
 * seed Task, Note and Campaign rows through Sugar, drive the month grid, toolbar menu and dialogs,
 * and read results back from views, the adapter or the database. Helpers find a day cell by its
 * PersianDate tag, take the ViewPager's current page and collect every text in a view tree;
 * expected labels are built with the same handler so formatting matches.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.ui.calendar.CalendarNavFragment;
import ir.cydavio.mohasebe.adapter.CalendarRecyclerAdapter;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Note;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.persiancalendar.PersianCalendarView;
import ir.cydavio.mohasebe.persiancalendar.core.PersianCalendarHandler;
import ir.cydavio.mohasebe.util.AliUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/** The calendar tab of the bottom bar: month view, a day's tasks and note, notes, go-to-date, prayer times. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {
    private MainActivity main;
    private Fragment calendarTab;
    private PersianCalendarHandler handler;

    @Before
    public void openCalendarTab() {
        ShadowEnvironment.addExternalDir("sdcard");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Opened through its bottom bar item; idle lets navigation finish before the fragment is
        // looked up.
        main.findViewById(R.id.navigation_calendar).performClick();
        idle();
        // The primary navigation fragment is the destination on screen; the assert below checks it
        // is the calendar.
        calendarTab = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(calendarTab instanceof CalendarNavFragment);
        handler = ((PersianCalendarView) calendarTab.requireView().findViewById(R.id.persian_calendar)).getCalendar();
    }

    @Test
    public void dayTapListsItsTasksAndNoteAndNotesCanBeAdded() {
        PersianDate today = handler.getToday();
        // The month label is the month name, a space and the year in the calendar's own digits.
        String month = handler.getMonthName(today) + " " + handler.formatNumber(today.getYear());
        assertEquals(month, text(R.id.txt_month));

        // Day 1 of this month, or day 2 when today is the 1st, so the tapped day is never today
        // and the ring asserted below belongs to today alone.
        PersianDate day = new PersianDate(today.getYear(), today.getMonth(), today.getDayOfMonth() == 1 ? 2 : 1);
        // Tasks and notes are keyed by the date number, AliUtils.getPersianDate's string parsed to
        // int.
        int dayNumber = Integer.parseInt(AliUtils.getPersianDate(day));
        Campaign campaign = new Campaign();
        campaign.cid = 77;
        campaign.name = "c";
        campaign.period = 10;
        // The campaign starts the day before the tapped day, so campaign day 2 is the tapped day
        // and day 3 the one after.
        campaign.start = Integer.parseInt(AliUtils.getPersianDate(new PersianDate(day.toJdn() - 1)));
        campaign.save();
        task(77, 2, "campaign task");
        task(77, 3, "next day task");
        // A single task dated straight to the tapped day.
        task(123456789, dayNumber, "single task");
        new Note("day note", dayNumber).save();

        cell(day).performClick();
        idle();
        // today keeps its ring once another day is selected
        assertEquals(R.drawable.ring_cal_teal, shadowOf(cell(today).getBackground()).getCreatedFromResId());
        assertEquals("day note", text(R.id.tvNote));
        // Every text on the shown page; the day-2 campaign task and the single task must be there,
        // the day-3 task not.
        List<String> shown = texts(currentPage());
        assertTrue(shown.toString(), shown.contains("campaign task") && shown.contains("single task"));
        assertTrue(!shown.contains("next day task"));

        // a long press on another day offers to add its note
        PersianDate other = new PersianDate(day.toJdn() + 1);
        // The long press opens a PopupMenu, whose click listener is called directly with the
        // add-note item.
        cell(other).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_addNote));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edNote)).setText("another note");
        dialog.findViewById(R.id.buttonOk).performClick();
        // The note is stored under the long-pressed day's date string.
        List<Note> notes = SugarRecord.find(Note.class, "day = ?", AliUtils.getPersianDate(other));
        assertEquals("another note", notes.get(0).text);
    }

    @Test
    public void goToDateWithEachCalendar() {
        // shamsi 1403/01/01 is 20 March 2024
        goTo(R.id.l_item_shamsi, R.id.persianDP, 1403, 1, 1);
        // Each go-to moves the calendar and updates the date labels MainActivity holds; expected
        // strings come from the same handler.
        assertEquals("Wed, Mar 20, 2024", main.txtMiladi.getText().toString());
        assertEquals(handler.getMonthName(new PersianDate(1403, 1, 1)) + " " + handler.formatNumber(1403), text(R.id.txt_month));
        // 1 January 2025 is shamsi 1403/10/12
        goTo(R.id.l_item_miladi, R.id.miladiDP, 2025, 1, 1);
        assertEquals(dayMonth(new PersianDate(1403, 10, 12)), main.txtDayMonth.getText().toString());
        assertEquals(handler.formatNumber(1403), main.txtYear.getText().toString());
        // 1 Ramadan 1446 is 2 March 2025 in Iran's calendar
        goTo(R.id.l_item_hijri, R.id.hijriDP, 1446, 9, 1);
        assertEquals("Sun, Mar 2, 2025", main.txtMiladi.getText().toString());
        assertEquals(dayMonth(new PersianDate(1403, 12, 12)), main.txtDayMonth.getText().toString());
    }

    @Test
    public void prayerTimesItemHidesAndShowsTheTimes() {
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_owghat);
        View times = calendarTab.requireView().findViewById(R.id.llowghat);
        // Prayer times start shown with the item checked.
        assertTrue(item.isChecked() && times.getVisibility() == View.VISIBLE);
        // The item sits in the toolbar as a view, so it is clicked as one; each click flips the
        // check and llowghat's visibility.
        toolbar.findViewById(R.id.action_owghat).performClick();
        assertTrue(!item.isChecked() && times.getVisibility() == View.GONE);
        toolbar.findViewById(R.id.action_owghat).performClick();
        assertTrue(item.isChecked() && times.getVisibility() == View.VISIBLE);
    }

    @Test
    public void singleTaskSheetClosedAtOnceIsGone() throws Exception {
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_newSingleTask, 0);
        idle();
        // Dismissed at once, before anything is entered.
        ShadowDialog.getLatestDialog().dismiss();
        // Advances the paused main looper 500 ms so delayed work after the dismiss runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // let the day's score, counted in the background after the reload, finish
        FutureTask<Void> after = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs its tasks one by one in order, so this empty task ends only after
        // the ones queued before it; get blocks until then.
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get();
        // Delivers those tasks' results on the main thread before the fragments are checked.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof TaskBottomSheetDialog);
    }

    @Test
    public void twoSingleTasksDeletedOneAfterTheOther() {
        int today = Integer.parseInt(AliUtils.getPersianDate(handler.getToday()));
        // Three single tasks for today; reload then shows them on the current page.
        for (String title : new String[]{"a", "b", "c"}) task(123456789, today, title);
        ((CalendarNavFragment) calendarTab).reload(-1);
        idle();
        RecyclerView list = currentPage().findViewById(R.id.rvToday);
        // Both rows are taken before any delete, so the second delete goes through the row that
        // was third when the list was read.
        View first = list.getChildAt(0), third = list.getChildAt(2);
        delete(first);
        delete(third);
        // The adapter's own list is read; one task, b, must be left.
        List<Task> shown = ((CalendarRecyclerAdapter) list.getAdapter()).tasks;
        assertEquals(1, shown.size());
        assertEquals("b", shown.get(0).title);
    }

    private static void delete(View row) {
        // The long press on the category area opens the row's options; delete then asks for
        // confirmation.
        row.findViewById(R.id.llcategory).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lldelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        idle();
    }

    private void goTo(int tab, int picker, int year, int month, int day) {
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        // Opens the go-to dialog; tab chooses which calendar's wheels are shown.
        toolbar.getMenu().performIdentifierAction(R.id.action_goto_date, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(tab).performClick();
        View wheels = dialog.findViewById(picker);
        // The chosen calendar's picker must be showing before its wheels are set.
        assertEquals(View.VISIBLE, wheels.getVisibility());
        ((NumberPicker) wheels.findViewById(R.id.yearNumberPicker)).setValue(year);
        ((NumberPicker) wheels.findViewById(R.id.monthNumberPicker)).setValue(month);
        ((NumberPicker) wheels.findViewById(R.id.dayNumberPicker)).setValue(day);
        // OK moves the calendar; idle lets the labels update.
        dialog.findViewById(R.id.buttonOk).performClick();
        idle();
    }

    private String dayMonth(PersianDate d) {
        // The txtDayMonth form: weekday, a Persian comma, day number and month name.
        return handler.getWeekDayName(d) + "، " + handler.formatNumber(d.getDayOfMonth()) + " " + handler.getMonthName(d);
    }

    private static void task(int campaign, int day, String title) {
        Task t = new Task();
        t.campaign = campaign;
        t.day = day;
        t.title = title;
        t.save();
    }

    private View cell(PersianDate date) {
        // Day cells are tagged with their PersianDate and findViewWithTag compares tags with
        // equals, so a newly made date finds its cell.
        View cell = calendarTab.requireView().findViewById(R.id.persian_calendar).findViewWithTag(date);
        assertNotNull(cell);
        return cell;
    }

    private View currentPage() {
        ViewPager pager = calendarTab.requireView().findViewById(R.id.viewpager);
        // The pager adapter is asked for the page at the current position.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.requireView();
    }

    private String text(int id) {
        return ((TextView) calendarTab.requireView().findViewById(id)).getText().toString();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Depth first: a view's own text, then its children's in order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
