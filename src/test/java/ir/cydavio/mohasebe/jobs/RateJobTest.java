/*
 * Rates campaign tasks from the home screen under Robolectric, both on a campaign day page and in
 * the delayed-tasks list. start() saves a campaign through CampaignJobTest that began two days
 * ago, making today day 3. Each test saves tasks with task(), starts the app and uses open() to
 * reach a screen from the first home card. Checks reread tasks with saved(), while row(),
 * dayList() and tap() find and click the controls, idling after each click.
 */
package ir.cydavio.mohasebe.jobs;

import static ir.cydavio.mohasebe.jobs.CampaignJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActiveCampaign;
import ir.cydavio.mohasebe.activities.DelayedTasks;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.fragments.CampaignDayFragment;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.service.doneButtonListener;
import ir.cydavio.mohasebe.util.AliUtils;

/** Jobs: rate today's tasks of a campaign day; rate earlier days' delayed tasks. */
@RunWith(RobolectricTestRunner.class)
public class RateJobTest {
    private MainActivity main;
    private Campaign camp;

    /**
     * Saves a task of camp's campaign for the given day. Numerical tasks get a score of 10 and
     * maxDone 10; other tasks get a score of 5 and maxDone 0.
     */
    private Task task(String title, int type, int day) {
        Task t = new Task();
        t.title = title;
        t.type = type;
        t.campaign = camp.cid;
        t.day = day;
        t.maxNomre = type == Task.TYPE_NUMERICAL ? 10 : 5;
        t.maxDone = type == Task.TYPE_NUMERICAL ? 10 : 0;
        t.save();
        return t;
    }

    private static Task saved(Task t) {
        // Rereads the row from the database, since the screens save their own copies and t itself
        // is not updated.
        return SugarRecord.findById(Task.class, t.getId());
    }

    static View row(RecyclerView list, String title) {
        // Searches only the children the list has laid out, and the first row with the title wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvTodayTaskTitle);
            if (tv != null && title.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static void tap(View v) {
        // Fails on a disabled control instead of clicking it, then idles so the click's work
        // completes.
        assertTrue(v.isEnabled());
        v.performClick();
        idle();
    }

    private <T> T open(int button, Class<T> type) {
        RecyclerView home = main.findViewById(R.id.my_recycler_view);
        // The button is looked up in the home list's first card, where the campaign shows.
        home.getChildAt(0).findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Class is used raw so one helper can build any activity type; the cast back to T is
        // unchecked.
        T screen = (T) Robolectric.buildActivity((Class) type, intent).setup().get();
        idle();
        return screen;
    }

    private static RecyclerView dayList(ActiveCampaign screen, int day) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their section_number argument, and only pages the fragment
            // manager holds can be found.
            if (f instanceof CampaignDayFragment && f.getArguments().getInt("section_number") == day) {
                return f.getView().findViewById(R.id.listDayTasks);
            }
        }
        throw new AssertionError("no page for day " + day);
    }

    @Before
    public void start() {
        ShadowEnvironment.addExternalDir("sdcard");
        // started two days ago: today is day 3
        camp = CampaignJobTest.campaign("Ramadan", 1, false);
    }

    @Test
    public void rateTodaysTasks() {
        Task prayer = task("Prayer", Task.TYPE_DONE, 3);
        Task quran = task("Quran", Task.TYPE_NUMERICAL, 3);
        main = CampaignJobTest.startApp();
        ActiveCampaign screen = open(R.id.cvcamp, ActiveCampaign.class);
        RecyclerView list = dayList(screen, 3);

        tap(row(list, "Prayer").findViewById(R.id.cbTodayDo));
        assertEquals(Task.DONE, saved(prayer).state);
        // A TYPE_DONE task marked done earns its full score of 5.
        assertEquals(5, saved(prayer).nomre);
        // a second tap marks it not done, a third clears it
        tap(row(list, "Prayer").findViewById(R.id.cbTodayDo));
        assertEquals(Task.NOTDONE, saved(prayer).state);

        View row = row(list, "Quran");
        // Checking a numerical task shows its picker, and three plus taps record 3 units.
        tap(row.findViewById(R.id.cbTodayDo));
        View plus = row.findViewById(R.id.done_picker).findViewById(R.id.btPlus);
        tap(plus);
        tap(plus);
        tap(plus);
        assertEquals(Task.DONE, saved(quran).state);
        assertEquals(3, saved(quran).value);
        // 3 of at most 10, worth 10 in all
        assertEquals(3, saved(quran).nomre);
    }

    @Test
    public void rateADelayedTask() {
        Task first = task("Prayer", Task.TYPE_DONE, 1);
        task("Prayer", Task.TYPE_DONE, 2);
        task("Prayer", Task.TYPE_DONE, 3);
        main = CampaignJobTest.startApp();
        DelayedTasks screen = open(R.id.buttonViewDelayed, DelayedTasks.class);
        RecyclerView list = screen.findViewById(R.id.rvToday);
        // days 1 and 2, each a date header and its task; today is not delayed
        assertEquals(4, list.getAdapter().getItemCount());

        // The first Prayer row is day 1's task, under the first header.
        tap(row(list, "Prayer").findViewById(R.id.cbTodayDo));
        assertEquals(Task.DONE, saved(first).state);
        assertEquals(5, saved(first).nomre);
    }

    @Test
    public void oldDaysLockUnderTheTimeLimitAndFutureDaysStayShut() {
        // only yesterday may still be rated
        MyApplication.settings.setPreferenceBoolean("time_limit", true);
        MyApplication.settings.setPreferenceInteger("Limit_Number", 1);
        for (int day = 1; day <= 4; day++) task("Prayer", Task.TYPE_DONE, day);
        main = CampaignJobTest.startApp();

        ActiveCampaign campaign = open(R.id.cvcamp, ActiveCampaign.class);
        // Day 4 is after today, so its checkbox is hidden.
        assertEquals(View.INVISIBLE, row(dayList(campaign, 4), "Prayer").findViewById(R.id.cbTodayDo).getVisibility());
        ((ViewPager) campaign.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The pager moves to the first page so day 1's page is built before its list is read.
        idle();
        // Day 1 is two days back, past the one-day limit, while day 2 is yesterday and may still
        // be rated.
        assertFalse(row(dayList(campaign, 1), "Prayer").findViewById(R.id.cbTodayDo).isEnabled());
        assertTrue(row(dayList(campaign, 2), "Prayer").findViewById(R.id.cbTodayDo).isEnabled());

        RecyclerView delayed = open(R.id.buttonViewDelayed, DelayedTasks.class).findViewById(R.id.rvToday);
        // header, day 1, header, day 2
        assertFalse(delayed.getChildAt(1).findViewById(R.id.cbTodayDo).isEnabled());
        assertTrue(delayed.getChildAt(3).findViewById(R.id.cbTodayDo).isEnabled());
    }

    @Test
    public void doneFromANotificationLeavesTheDelayedList() {
        Task first = task("Prayer", Task.TYPE_DONE, 1);
        task("Prayer", Task.TYPE_DONE, 2);
        main = CampaignJobTest.startApp();
        RecyclerView list = open(R.id.buttonViewDelayed, DelayedTasks.class).findViewById(R.id.rvToday);
        assertEquals(4, list.getAdapter().getItemCount());

        // Calls the receiver directly, with the task's database id under the task extra.
        new doneButtonListener().onReceive(main, new Intent().putExtra("task", first.getId()));
        idle();
        assertEquals(Task.DONE, saved(first).state);
        // The open list drops day 1's header and task, leaving day 2's 2 items.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void delayedListEmptiedThenRefilled() {
        Task first = task("Prayer", Task.TYPE_DONE, 1);
        main = CampaignJobTest.startApp();
        RecyclerView list = open(R.id.buttonViewDelayed, DelayedTasks.class).findViewById(R.id.rvToday);
        new doneButtonListener().onReceive(main, new Intent().putExtra("task", first.getId()));
        idle();
        assertEquals(0, list.getAdapter().getItemCount());

        Task again = saved(first);
        again.state = Task.UNKNOWN;
        again.save();
        // updateList with -1 refreshes the open list, which shows the header and task again.
        AliUtils.updateList(main, -1);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
