/*
 * Shows one campaign's results: the score earned against its target, a list of the campaign's
 * tasks with per-task scores, and a dialog with a daily bar chart. onCreate reads the campaign id
 * and list position from the intent extras, loads the Campaign, and works out the campaign's
 * current day. It then wires the buttons and fills the summary and the list. Every score comes
 * from raw SQL over the task table, filtered by campaign.cid, that sums nomre against min_nomre
 * plus max_nomre. The fields campaign, today, sort_type and adapter are shared by the loaders, the
 * chart and the sort menu, so campaign and today must be set before any loader runs.
 */
package ir.cydavio.mohasebe.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.orm.SugarRecord;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.adapter.CatTaskListAdapter;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CampaignResult extends BaseActivity {

    /**
     * Holds one of the three SORT_ constants below. The sort menu item cycles it, and resort
     * passes it to the adapter.
     */
    public int sort_type = 0;
    public static final int SORT_ALPHABETIC = 0;
    public static final int SORT_PERCENT = 1;
    public static final int SORT_EMTIYAZ = 2;
    private RecyclerView listview;
    private ProgressBar progressBar;
    private CatTaskListAdapter adapter;
    private List<Task> tasks;
    private TextView emptyTaskMessage;

    /**
     * One-based current day of the campaign: the days past campaign.start plus one. The summary
     * and per-task queries count only rows with day <= today. For example, if getDaysPast returns
     * 3, today is 4 and days 1 to 4 are counted.
     */
    private int today;
    /**
     * List position taken from the intent, -1 when absent. It is handed back through
     * AliUtils.updateList on back and forwarded to ActiveCampaign.
     */
    private int position;
    private Campaign campaign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_result);

        /** wave header **/
        MultiWaveHeader waveHeader = (MultiWaveHeader) findViewById(R.id.waveHeader);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        // With the wave_header preference off, the header is hidden and llMain loses its top
        // padding. With it on, llMain gets 30dp of top padding, converted to pixels for the
        // current display.
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
            llMain.setPadding(0, 0, 0, 0);
            llMain.setClipToPadding(false);
        } else {
            waveHeader.setVisibility(View.VISIBLE);
            llMain.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0, 0);
            llMain.setClipToPadding(false);
        }

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        listview = (RecyclerView) findViewById(R.id.listview);
        emptyTaskMessage = (TextView) findViewById(R.id.empty_list);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // The campaign, today and all the loading below depend on these extras; "campaign" carries
        // the record id passed to SugarRecord.findById.
        if (getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("position", -1);
            long cid = getIntent().getExtras().getLong("campaign");
            campaign = SugarRecord.findById(Campaign.class, cid);

            today = AliUtils.getDaysPast(campaign.start);
            // Turns the zero-based count of days past into a one-based day number, matching the
            // task rows whose first day is 1.
            today++;

            TextView tvToolbar = (TextView) myToolbar.findViewById(R.id.title);
            tvToolbar.setText("نتیجه برنامه " + campaign.name);

            // initStats reads campaign.start, so it must run after the campaign is loaded.
            initStats();

            loadresult();
            loadlist();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadresult();
        loadlist();
        resort();
    }

    private void initStats() {
        final Button buttonDailyEngagement = (Button) findViewById(R.id.buttonDailyEngagement);
        final Button buttonShowDays = (Button) findViewById(R.id.buttonShowDays);
        // Below API 21 the buttons get rounded drawables built from the theme colour fields
        // (primary/darkPrimary and accent/darkAccent) with radius 25.
        if (Build.VERSION.SDK_INT < 21) {
            buttonDailyEngagement.setBackground(AliUtils.createButtonDrawable(primary, darkPrimary, 25, 0, 0, 0));
            buttonShowDays.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
        }

        buttonDailyEngagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDailyEngagementDialog();
            }
        });

        // Unlike today, this is not incremented. It is fixed when the listener is set up and is
        // sent as "day" each time the button opens ActiveCampaign.
        final int days = AliUtils.getDaysPast(campaign.start);

        buttonShowDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ActiveCampaign with the day, the campaign id and this screen's position,
                // so that screen can locate the same campaign and list row.
                Intent intent = new Intent(new Intent(CampaignResult.this, ActiveCampaign.class));

                Bundle bundle = new Bundle();
                bundle.putInt("day", days);
                bundle.putLong("campaign", campaign.getId());
                bundle.putInt("position", position);
                intent.putExtras(bundle);

                CampaignResult.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Passes the list position to AliUtils.updateList before the activity finishes, both for
        // the system back key and for the toolbar home button.
        AliUtils.updateList(this, position);
        super.onBackPressed();
    }

    private void showDailyEngagementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog supplies the container once setView is
        // called.
        View v = inflater.inflate(R.layout.dialog_daily_engagement, null);
        // The chart is filled before the dialog is shown, so each opening runs the daily queries
        // again.
        drawDailyEngagementChart(v);
        builder.setView(v);
        builder.create().show();
    }

    private void drawDailyEngagementChart(View v) {
        BarChart barChartDailyEngagement = (BarChart) v.findViewById(R.id.barchartDailyEngagement);
        barChartDailyEngagement.setDrawBarShadow(false);
        barChartDailyEngagement.setDrawValueAboveBar(false);
        barChartDailyEngagement.setDrawGridBackground(false);
        barChartDailyEngagement.getDescription().setEnabled(false);
        barChartDailyEngagement.setMaxVisibleValueCount(60);
        barChartDailyEngagement.setPinchZoom(false);
        barChartDailyEngagement.setDrawGridBackground(false);
        XAxis xAxisDaily = barChartDailyEngagement.getXAxis();
        xAxisDaily.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisDaily.setTypeface(MyApplication.IranSans);
        xAxisDaily.setDrawGridLines(false);
        xAxisDaily.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return TextUtils.getPersianString((int) value);
            }
        });
        YAxis leftAxisDaily = barChartDailyEngagement.getAxisLeft();
        leftAxisDaily.setTypeface(MyApplication.IranSans);
        leftAxisDaily.setAxisMinimum(0f);
        // The left axis is fixed at 0 to 100 because every bar is a percentage of that day's
        // possible score. The label count follows campaign.count.
        leftAxisDaily.setAxisMaximum(100f);
        leftAxisDaily.setLabelCount(campaign.count);
        leftAxisDaily.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return TextUtils.getPersianString((int) value);
            }
        });
        leftAxisDaily.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxisDaily.setSpaceTop(15f);
        leftAxisDaily.setDrawGridLines(false);
        YAxis rightAxisDaily = barChartDailyEngagement.getAxisRight();
        // The right axis is disabled. Its blank label formatter keeps it from showing any numbers.
        rightAxisDaily.setEnabled(false);
        rightAxisDaily.removeAllLimitLines();
        rightAxisDaily.setDrawGridLines(false);
        rightAxisDaily.setTypeface(MyApplication.IranSans);
        rightAxisDaily.setLabelCount(8);
        rightAxisDaily.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        rightAxisDaily.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxisDaily.setSpaceTop(15f);

        setDailyChartData(barChartDailyEngagement);
    }

    /**
     * Builds one bar per day from three cursors grouped by day. It walks them in step and expects
     * each to return days in ascending order. A cursor moves forward only when its current row
     * belongs to the day being drawn, so days missing from a cursor are skipped without losing
     * later rows.
     */
    private void setDailyChartData(BarChart barChartDailyEngagement) {
        final ArrayList xVal = new ArrayList();
        ArrayList<BarEntry> yVal = new ArrayList<>();
        try {
            float val;
            SQLiteDatabase db = AliUtils.getDatabase();
            // Earned score per day, counting only tasks with non-zero state that are not ignored.
            Cursor c = db.rawQuery("SELECT day AS day, SUM(nomre) AS nomre FROM task WHERE state <> 0 AND ignored <> 1 AND campaign = " + campaign.cid + " GROUP BY day", null);
            c.moveToFirst();
            // Per-day sum of positive max_nomre. This cursor decides which days get a computed
            // bar.
            Cursor cmax = db.rawQuery("SELECT day AS day, SUM(max_nomre) AS max FROM task WHERE ignored <> 1 AND max_nomre > 0 AND campaign = " + campaign.cid + " GROUP BY day", null);
            cmax.moveToFirst();
            // Per-day sum of positive min_nomre. It is added to the max sum to form that day's
            // denominator.
            Cursor cmin = db.rawQuery("SELECT day AS day, SUM(min_nomre) as min FROM task WHERE ignored <> 1 AND min_nomre > 0 AND campaign = " + campaign.cid + " GROUP BY day", null);
            cmin.moveToFirst();
            // Covers days 1 to campaign.period. A period of 0 produces an empty data set.
            for (int i = 0; i < campaign.period; i++) { // for every day
                boolean rated = !c.isAfterLast() && c.getInt(c.getColumnIndex("day")) == i + 1; // the score row is this day's
                boolean minRated = !cmin.isAfterLast() && cmin.getInt(cmin.getColumnIndex("day")) == i + 1; // the min row is this day's
                // Once cmax runs out of rows, every remaining day gets a zero bar even if it has
                // earned scores.
                if (!cmax.isAfterLast()) { // if most probability max exist
                    val = 0;
                    int day = cmax.getInt(cmax.getColumnIndex("day")); // first day is 1
                    int maxnomre = 0;
                    int minnomre = 0;
                    int maxnommaxnomre = 0;
                    try {
                        maxnomre = cmax.getInt(cmax.getColumnIndex("max"));
                    } catch (Throwable t) {maxnomre = 0;}
                    try {
                        // The min sum is read only when cmin's current row is for this day;
                        // otherwise it stays 0.
                        if (minRated) minnomre = cmin.getInt(cmin.getColumnIndex("min"));
                    } catch (Throwable t) {minnomre = 0;}
                    // Example: on a day with max 50 and min 10 the denominator is 60.
                    maxnommaxnomre = maxnomre + minnomre;
                    if (day == i + 1) { // check if day of two cursor is same
                        int nomre = 0;
                        try {
                            if (rated) nomre = c.getInt(c.getColumnIndex("nomre"));
                        } catch (Throwable t) {nomre = 0;}
                        // Integer division happens before Math.round, so the fraction is
                        // truncated. For example, 25 * 100 / 60 gives 41, not 42. A zero
                        // denominator leaves the bar at 0.
                        if (maxnommaxnomre != 0) val = Math.round((nomre * 100 / maxnommaxnomre));
                        // cmax advances only on a match. A row for a later day waits there until
                        // the loop reaches that day, and that day's bar is 0.
                        cmax.moveToNext();
                    }
                } else {
                    val = 0;
                }
                xVal.add(String.valueOf(i + 1));
                yVal.add(new BarEntry(i + 1, val));
                // The score and min cursors advance on their own matches, which keeps all three
                // aligned on the next day.
                if (rated) c.moveToNext();
                if (minRated) cmin.moveToNext();
            }
            c.close();
            cmax.close();
            cmin.close();
            String tag = "";
            BarDataSet set;
            set = new BarDataSet(yVal, tag);
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#00BCD5"));
            set.setColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);

            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return TextUtils.getPersianString(Math.round(value));
                }
            });
            // Values are not drawn on the bars; the formatter above applies only if value drawing
            // is turned on.
            data.setDrawValues(false);

            barChartDailyEngagement.setData(data);
        } catch (IllegalAccessException | NoSuchFieldException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fills the summary up to today: earned score, percent done, target score and a pass/fail
     * badge. It runs on create and again on every resume, so returning from ActiveCampaign
     * refreshes it.
     */
    private void loadresult() {
        SQLiteDatabase db = null;
        try {
            db = AliUtils.getDatabase();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Here a database failure is rethrown unchecked, unlike the chart and findPercent,
            // which only log it.
            throw new RuntimeException(e);
        }
        Cursor c = db.rawQuery("SELECT SUM(nomre) AS nomre FROM task WHERE day <= " + today + " AND state <> 0 AND ignored <> 1 AND campaign = " + campaign.cid, null);
        c.moveToFirst();
        int nomre = 0;
        try {
            // Any failure reading the sum leaves nomre at 0.
            nomre = c.getInt(c.getColumnIndex("nomre"));
        } catch (Throwable t) {
        }
        c.close();
        Cursor cmax = db.rawQuery("SELECT SUM(max_nomre) AS max FROM task WHERE day <= " + today + " AND max_nomre > 0 AND ignored <> 1 AND campaign = " + campaign.cid, null);
        cmax.moveToFirst();
        int maxnomre = 0;
        if (cmax.getCount() > 0) {
            try {
                maxnomre = cmax.getInt(cmax.getColumnIndex("max"));
            } catch (Throwable t) {
            }
        }
        cmax.close();
        Cursor cmin = db.rawQuery("SELECT SUM(min_nomre) AS min FROM task WHERE day <= " + today + " AND min_nomre > 0 AND ignored <> 1 AND campaign = " + campaign.cid, null);
        cmin.moveToFirst();
        if (cmin.getCount() > 0) {
            int minnomre = 0;
            try {
                minnomre = cmin.getInt(cmin.getColumnIndex("min"));
            } catch (Throwable t) {
            }
            // The denominator is max plus min, as in the daily chart.
            maxnomre = maxnomre + minnomre;
        }
        cmin.close();
        int percentDone = 0;
        if (maxnomre > 0) {
            // Uses float division before rounding. For example, 45 earned of 60 gives 75. With no
            // possible score the percent stays 0.
            percentDone = Math.round((float) (nomre * 100) / maxnomre);
        }
        int targetTasks = 0;
        // Converts the campaign's target percent into a score. For example, a target of 80 with
        // maxnomre 60 gives 48.
        targetTasks = Math.round(campaign.target * maxnomre / 100.0f);
        int targetPercent = campaign.target;
        TextView tvTasksTarget = (TextView) findViewById(R.id.tvTasksTarget);
        tvTasksTarget.setText("(" + TextUtils.getPersianString(targetTasks) + ") " + TextUtils.getPersianString(targetPercent) + "%");
        Log.d("maxnomre", String.valueOf(maxnomre));
        Log.d("percentDone", String.valueOf(percentDone));
        Log.d("nomre", String.valueOf(nomre));
        TextView tvTasksDone = (TextView) findViewById(R.id.tvTasksDone);
        tvTasksDone.setText("(" + TextUtils.getPersianString(nomre) + ") " + TextUtils.getPersianString(percentDone) + "%");

        RoundedImageView profileBackground = (RoundedImageView) findViewById(R.id.imgProfileBackground);
        ImageView profile = (ImageView) findViewById(R.id.imgProfileType);
        // Reaching the target score shows green with a done icon. When both values are 0 the
        // target counts as met.
        if (nomre >= targetTasks) {
            profileBackground.setImageResource(R.color.green);
            profile.setImageResource(R.drawable.ic_done);
        } else {
            profileBackground.setImageResource(R.color.red);
            profile.setImageResource(R.drawable.ic_cancel_24);
        }
    }

    /**
     * Builds the task list with one row per task_id, using GROUP BY to collapse the daily copies
     * of a task. Each row gets its scores from findPercent. A fresh adapter is built on each call.
     */
    public void loadlist() {
        tasks = new ArrayList<Task>();

        Iterator<Task> it = SugarRecord.find(Task.class, "campaign = ? GROUP BY task_id", new String[] { String.valueOf(campaign.cid)}).iterator();
        while (it.hasNext()) {
            Task item = it.next();
            tasks.add(findPercent(item));
        }

        // Create adapter & send items
        if (tasks.size() > 0) {
            // An extra Task built with true is appended after the real tasks, but only when there
            // is at least one real task.
            tasks.add(new Task(true));
            adapter = new CatTaskListAdapter(this, tasks, emptyTaskMessage, listview);
            emptyTaskMessage.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            listview.setAdapter(adapter);
        } else {
            emptyTaskMessage.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }

        // The progress bar is hidden whether or not any tasks were found.
        progressBar.setVisibility(View.GONE);
    }

    public void refresh() {

    }

    /**
     * Does nothing until loadlist has created an adapter, so a sort chosen before then applies on
     * the next resume.
     */
    public void resort() {
        if (adapter != null) {
            adapter.resort(sort_type);
            adapter.showAnim = true;
        }
    }

    /**
     * Sets the list item's emtiyaz, percent, sumValue and avgValue from five per-task queries up
     * to today. Unlike the summary, these queries also exclude disabled rows. The average query
     * has no state filter, so it includes rows that were not done. Any single failed read falls
     * back to 0.
     */
    private Task findPercent(Task item) {
        int maxnomre = 0;
        int minnomre = 0;
        int maxnommaxnomre = 0;
        int nomre = 0;
        int value = 0;
        float avgvalue = 0;
        try {
            SQLiteDatabase db = AliUtils.getDatabase();
            Cursor c = db.rawQuery("SELECT SUM(nomre) AS nomre FROM task WHERE day <= " + today + " AND state <> 0 AND ignored <> 1 AND disabled <> 1 AND campaign = " + campaign.cid + " AND task_id = " + item.taskId, null);
            c.moveToFirst();
            Cursor cmn = db.rawQuery("SELECT SUM(min_nomre) AS min FROM task WHERE day <= " + today + " AND min_nomre > 0 AND ignored <> 1 AND disabled <> 1 AND campaign = " + campaign.cid + " AND task_id = " + item.taskId, null);
            cmn.moveToFirst();
            Cursor cmx = db.rawQuery("SELECT SUM(max_nomre) AS max FROM task WHERE day <= " + today + " AND max_nomre > 0 AND ignored <> 1 AND disabled <> 1 AND campaign = " + campaign.cid + " AND task_id = " + item.taskId, null);
            cmx.moveToFirst();
            Cursor cval = db.rawQuery("SELECT SUM(value) AS val FROM task WHERE day <= " + today + " AND state <> 0 AND ignored <> 1 AND disabled <> 1 AND campaign = " + campaign.cid + " AND task_id = " + item.taskId, null);
            cval.moveToFirst();
            Cursor cavg = db.rawQuery("SELECT AVG(value) AS avg FROM task WHERE day <= " + today + " AND ignored <> 1 AND disabled <> 1 AND campaign = " + campaign.cid + " AND task_id = " + item.taskId, null);
            cavg.moveToFirst();
            try {
                nomre = c.getInt(c.getColumnIndex("nomre"));
            } catch (Throwable t) {
                nomre = 0;
            }
            try {
                minnomre = cmn.getInt(cmn.getColumnIndex("min"));
            } catch (Throwable t) {
                minnomre = 0;
            }
            try {
                maxnomre = cmx.getInt(cmx.getColumnIndex("max"));
            } catch (Throwable t) {
                maxnomre = 0;
            }
            try {
                value = cval.getInt(cval.getColumnIndex("val"));
            } catch (Throwable t) {
                value = 0;
            }
            try {
                avgvalue = cavg.getFloat(cavg.getColumnIndex("avg"));
            } catch (Throwable t) {
                avgvalue = 0;
            }
            maxnommaxnomre = maxnomre + minnomre;
            c.close();
            cmn.close();
            cmx.close();
            cval.close();
            cavg.close();
        } catch (IllegalAccessException | NoSuchFieldException e1) {
            e1.printStackTrace();
        }
        int p = 0;
        // Example: 7 earned out of max plus min 9 gives 77.78, rounded to 78.
        if (maxnommaxnomre > 0) p = Math.round((float) (nomre * 100) / maxnommaxnomre);
        item.emtiyaz = nomre;
        item.percent = p;
        item.sumValue = value;
        // For percent-type tasks the displayed sum is replaced by the computed percent.
        if (item.type == Task.TYPE_PERCENT)
            item.sumValue = p;
        item.avgValue = Math.round(avgvalue);

        Log.d("findNomre", item.title + " maxnomre=" + maxnommaxnomre);
        Log.d("findNomre", item.title + " nomre=" + item.emtiyaz);
        Log.d("findNomre", item.title + " percent=" + item.percent);
        Log.d("findNomre", item.title + " sum value=" + item.sumValue);
        Log.d("findNomre", item.title + " avg value=" + item.avgValue);
        return item;
    }

    /**
     * The sort icon reflects the current sort_type when the menu is first built.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category_tasks, menu);

        MenuItem sort = menu.findItem(R.id.action_sort);
        if (sort_type == SORT_ALPHABETIC)
            sort.setIcon(R.drawable.sort_alphabetic);
        if (sort_type == SORT_PERCENT)
            sort.setIcon(R.drawable.sort_percent);
        if (sort_type == SORT_EMTIYAZ)
            sort.setIcon(R.drawable.sort_star);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the icon choice whenever the menu is prepared, so a rebuilt menu keeps showing the
     * current order.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem sort = menu.findItem(R.id.action_sort);
        if (sort_type == SORT_ALPHABETIC)
            sort.setIcon(R.drawable.sort_alphabetic);
        if (sort_type == SORT_PERCENT)
            sort.setIcon(R.drawable.sort_percent);
        if (sort_type == SORT_EMTIYAZ)
            sort.setIcon(R.drawable.sort_star);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_sort) {
            // Cycles the order: alphabetic, then percent, then emtiyaz, then back to alphabetic.
            sort_type++;
            if (sort_type > SORT_EMTIYAZ)
                sort_type = SORT_ALPHABETIC;

            if (sort_type == SORT_ALPHABETIC)
                item.setIcon(R.drawable.sort_alphabetic);
            if (sort_type == SORT_PERCENT)
                item.setIcon(R.drawable.sort_percent);
            if (sort_type == SORT_EMTIYAZ)
                item.setIcon(R.drawable.sort_star);
            resort();
            return true;
        }

        // The toolbar up button goes through onBackPressed so the list position is still reported.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
