/*
 * Seeds a campaign with one daily row per task per day, stored like the app's own rows, and checks
 * what the home card and CampaignResult show: score texts in Persian digits, the per-task list,
 * the pie of best tasks and the daily engagement bar chart. campaign() stores the start as the
 * date number of a day some days back, so days up to today count as past, and task() writes the
 * rows with the leading days rated. Every test adds the "sdcard" external directory before
 * starting any activity, and dailyChartsKeepEachDayAtItsOwnBar and
 * dailyChartsAddEachDaysOwnMinimum check through one helper that the card's chart and the result's
 * chart agree.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.CampaignResult;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.util.AliUtils;

/** Campaign result and charts: a campaign rated over three days, opened from its home card. */
@RunWith(RobolectricTestRunner.class)
public class CampaignResultJobTest {

    /** A campaign that started daysAgo days ago, saved as NewCampaign saves it. */
    static Campaign campaign(String name, int daysAgo, int period, int target) {
        // Builds the start from a Calendar moved back by daysAgo, so the date number crosses month
        // ends correctly; target is a percentage, e.g. 40 for 40%.
        Campaign c = new Campaign();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -daysAgo);
        c.name = name;
        c.period = period;
        c.target = target;
        c.start = Long.parseLong(AliUtils.getPersianDate(start.getTimeInMillis()));
        c.save();
        return c;
    }

    /** One daily task row per campaign day (as Async_save.NewTask makes them), the first days rated. */
    static void task(Campaign c, String title, int maxNomre, int... states) {
        // Template for every row of this task on the every-day pattern; it carries maxNomre and
        // the holiday flag to each Task built from it.
        TempTask tt = new TempTask(title, AliUtils.getDaysArray("1111111"), new int[0], 0, null);
        tt.maxNomre = maxNomre;
        tt.holiday = true;
        // Uses the same hash of campaign id, title, days and holiday flag as the app, so that all
        // the rows group as one task.
        int taskId = (c.cid + title + "1111111" + true).hashCode();
        for (int day = 1; day <= c.period; day++) {
            Task t = new Task(tt, c.cid, taskId, "1111111", day);
            // The given states fill the leading days and the rest stay UNKNOWN; DONE rows earn the
            // full maxNomre, e.g. states DONE, DONE, NOTDONE with a maximum of 10 give 10, 10, 0,
            // 0, 0.
            t.state = day <= states.length ? states[day - 1] : Task.UNKNOWN;
            t.nomre = t.state == Task.DONE ? maxNomre : 0;
            t.save();
        }
        // Each added task raises the campaign's count by one and saves it again.
        c.count++;
        c.save();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Y values of the chart's first data set in entry order, one bar per campaign day.
     */
    private static List<Float> bars(BarChart chart) {
        List<Float> ys = new ArrayList<>();
        for (BarEntry e : chart.getData().getDataSets().get(0).getEntries()) ys.add(e.getY());
        return ys;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void resultShowsScoresAndCharts() {
        ShadowEnvironment.addExternalDir("sdcard");
        Campaign c = campaign("Ramazan", 3, 5, 40);
        task(c, "A", 10, Task.DONE, Task.DONE, Task.NOTDONE);
        task(c, "B", 5, Task.DONE, Task.NOTDONE, Task.DONE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView home = main.findViewById(R.id.my_recycler_view);
        View card = home.getChildAt(0);
        assertEquals("Ramazan", text(card, R.id.tvCampaignName));
        assertEquals("۳۰/۳۰", text(card, R.id.tvCampaignDone));

        // the card's daily engagement chart: day score in % of the day's maximum
        card.findViewById(R.id.buttonCampaignProgress).performClick();
        AlertDialog daily = ShadowAlertDialog.getLatestAlertDialog();
        // Each bar is the day's points over that day's maximum of 15, truncated: 15/15 = 100,
        // 10/15 = 66, 5/15 = 33, and unrated days 4 and 5 give 0.
        assertEquals(List.of(100f, 66f, 33f, 0f, 0f), bars(daily.findViewById(R.id.barchartDailyEngagement)));
        daily.dismiss();

        card.findViewById(R.id.ivCampaignResult).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The result screen receives the campaign's row id under the "campaign" extra.
        assertEquals(c.getId().longValue(), open.getLongExtra("campaign", -1));
        CampaignResult result = Robolectric.buildActivity(CampaignResult.class, open).setup().get();
        idle();
        // days 1-4 so far: 30 of 60 points, target 40% = 24 points
        assertEquals("(۳۰) ۵۰%", text(result.getWindow().getDecorView(), R.id.tvTasksDone));
        assertEquals("(۲۴) ۴۰%", text(result.getWindow().getDecorView(), R.id.tvTasksTarget));

        RecyclerView list = result.findViewById(R.id.listview);
        // The three list items are A, B and the pie, with row A showing its 20 earned points.
        assertEquals(3, list.getAdapter().getItemCount());
        View rowA = list.getChildAt(0);
        assertEquals("A", text(rowA, R.id.tvActivityName));
        assertEquals("۲۰", text(rowA, R.id.tvTasksEmtiyaz));

        // the best tasks pie: tasks with points, most first
        list.scrollToPosition(2);
        idle();
        PieChart pie = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.chart1);
        List<PieEntry> slices = pie.getData().getDataSet().getEntries();
        // Only tasks with points get a slice, sorted most first: A with 20, then B with 10.
        assertEquals(2, slices.size());
        assertEquals("A", slices.get(0).getLabel());
        assertEquals(20f, slices.get(0).getValue(), 0f);
        assertEquals("B", slices.get(1).getLabel());
        assertEquals(10f, slices.get(1).getValue(), 0f);

        // a tap on a slice draws the slice labels beside the legend's
        List<String> drawn = new ArrayList<>();
        // A Canvas that records each drawText string, so labels can be counted without reading
        // pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        // Gives the chart a fixed 400 × 400 size so that drawing and touch hit-testing have bounds
        // to work with.
        pie.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 400, 400);
        pie.draw(canvas);
        int labels = Collections.frequency(drawn, "A");
        long now = SystemClock.uptimeMillis();
        // A tap right of the centre; the assertion expects it to land on A's slice, which adds one
        // more drawn "A".
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 205, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 205, 0));
        drawn.clear();
        pie.draw(canvas);
        assertEquals(labels + 1, Collections.frequency(drawn, "A"));

        // the result's own daily engagement chart agrees with the card's
        result.findViewById(R.id.buttonDailyEngagement).performClick();
        assertEquals(List.of(100f, 66f, 33f, 0f, 0f), bars(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.barchartDailyEngagement)));
    }

    @Test
    public void dailyChartsKeepEachDayAtItsOwnBar() {
        ShadowEnvironment.addExternalDir("sdcard");
        Campaign c = campaign("Shawwal", 3, 5, 40);
        task(c, "A", 12, Task.DONE, Task.NOTDONE, Task.UNKNOWN, Task.NOTDONE);
        task(c, "B", 8, Task.NOTDONE, Task.DONE, Task.UNKNOWN, Task.NOTDONE);
        task(c, "C", 17, Task.NOTDONE, Task.NOTDONE, Task.UNKNOWN, Task.DONE);
        // day 3 has no rating: its bar is 0 and day 4 keeps its own 17 of 37
        assertBothDailyCharts(c, List.of(32f, 21f, 0f, 45f, 0f));
    }

    @Test
    public void dailyChartsAddEachDaysOwnMinimum() {
        ShadowEnvironment.addExternalDir("sdcard");
        Campaign c = campaign("Rajab", 3, 5, 40);
        // Day 5 lies beyond the three days since the start, so its bar is 0.
        task(c, "A", 10, Task.DONE, Task.DONE, Task.DONE, Task.DONE);
        // only day 2 has a minimum score: day 1 keeps 10 of 10, day 2 has 10 of 10 + 10
        Task day2 = Task.find(Task.class, "campaign = ? AND day = 2", String.valueOf(c.cid)).get(0);
        day2.minNomre = 10;
        day2.save();
        assertBothDailyCharts(c, List.of(100f, 50f, 100f, 100f, 0f));
    }

    /** The daily chart from the campaign card's button, then from CampaignResult. */
    private static void assertBothDailyCharts(Campaign c, List<Float> expected) {
        // Builds a fresh home activity; the first card's progress button shows the chart as an
        // AlertDialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getChildAt(0).findViewById(R.id.buttonCampaignProgress).performClick();
        assertEquals(expected, bars(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.barchartDailyEngagement)));

        // Opens CampaignResult directly with the campaign id extra instead of through the card.
        Intent open = new Intent(main, CampaignResult.class).putExtra("campaign", c.getId());
        Robolectric.buildActivity(CampaignResult.class, open).setup().get().findViewById(R.id.buttonDailyEngagement).performClick();
        assertEquals(expected, bars(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.barchartDailyEngagement)));
    }

    @Test
    public void resultListRoundsTheAverageValue() {
        ShadowEnvironment.addExternalDir("sdcard");
        // A period of 3 that started one day ago makes days 1 and 2 the days so far.
        Campaign c = campaign("Safar", 1, 3, 40);
        task(c, "A", 10, Task.DONE, Task.DONE);
        // values 1 and 2 on the two days so far average 1.5, shown as 2
        for (Task t : Task.find(Task.class, "campaign = ? AND day <= 2", String.valueOf(c.cid))) {
            t.value = t.day;
            t.save();
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CampaignResult.class).putExtra("campaign", c.getId());
        CampaignResult result = Robolectric.buildActivity(CampaignResult.class, open).setup().get();
        idle();
        RecyclerView list = result.findViewById(R.id.listview);
        // The values 1 and 2 average to 1.5, and the first row shows 2, so half rounds up.
        assertEquals("۲", text(list.getChildAt(0), R.id.tvTasksAVG));
    }
}
