/*
 * Lets the user build a new campaign, or edit, reset or import one, and then expands it into task
 * rows for each day in the database. onCreate fills the form (title, start date, period picker,
 * target slider) from the campaign named in the intent, from an imported file, or from defaults.
 * Each task is held as a TempTask, both in tempTasks and as the tag of its row view in listTasks.
 * Saving goes through checkDate, which may first clear the stored rows when the start date moved;
 * saveCampaign then stores the Campaign and runs Async_save in the background. Async_save writes,
 * updates or skips task rows for each active day and alarm, trims rows beyond the period, and
 * broadcasts "savecamp", whose receiver closes the screen.
 */
package ir.cydavio.mohasebe.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aminography.primecalendar.PrimeCalendar;
import com.aminography.primecalendar.persian.PersianCalendar;
import com.aminography.primedatepicker.common.BackgroundShapeType;
import com.aminography.primedatepicker.picker.PrimeDatePicker;
import com.aminography.primedatepicker.picker.callback.RangeDaysPickCallback;
import com.aminography.primedatepicker.picker.theme.LightThemeFactory;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.rey.material.widget.Slider;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.DateTime.PersianDatePicker;
import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.calendar.IslamicDate;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.model.imCamp;
import ir.cydavio.mohasebe.model.imTask;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.service.AlarmService;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.PowerManager;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public class NewCampaign extends BaseActivity {
    /**
     * True when an existing campaign is loaded by "edit" or "reset". It switches back handling,
     * saving and task removal to work against the stored rows of editCampaign.
     */
    public boolean isInEditMode = false;
    /**
     * Set only for "reset". initValuesFromSourceCampaign then starts the campaign today and calls
     * reset, which deletes and regenerates its rows.
     */
    public boolean isInResetMode = false;
    /**
     * Passed to Async_save. When true, even days inside the old period are written as new rows
     * instead of being matched to stored ones, because the stored rows were deleted first.
     */
    public boolean isDateChanged = false;
    public Campaign editCampaign = null;
    /**
     * Indexed by the first number of an alarm spec "a-b-c" when the alarm label is built, so that
     * number must be 0 to 7.
     */
    public String[] owghat_stitles = {"ص", "ط", "ظ", "عص", "غ", "مغ", "عش", "ن"};
    /**
     * Tasks shown on screen, in display order. saveCampaign counts them and Async_save expands
     * each one into rows.
     */
    public ArrayList<TempTask> tempTasks = new ArrayList<TempTask>();
    /**
     * Static so that the static Async_save can check login state; onCreate replaces it each time
     * it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static SessionManager session;
    /**
     * The row being edited in the task sheet, or null when a new task is being added. saveTask2
     * uses it to choose between replacing a row and appending one.
     */
    public View tempEditView;
    /**
     * Start date as a number made of the year, a two-digit month and a two-digit day; month 3 and
     * day 9 give the year followed by 0309. This value is stored as Campaign.start and compared
     * with it.
     */
    public long prevDate;
    public NumberPicker periodPicker;
    private TaskBottomSheetDialog taskbottomSheetDialogFragment;
    private PersianDatePicker persianDatePicker;
    private Button btDatePicker;
    private LinearLayout listTasks;
    private Slider sliderTarget;
    private EditText edtitle;
    private LayoutInflater mInflater;
    /**
     * Period of the loaded campaign. It stays 0 for a new or imported campaign, so no day counts
     * as already stored in Async_save.
     */
    private int oldPeriod;
    /**
     * Listens for the "savecamp" broadcast sent by Async_save.onPostExecute. It unregisters
     * itself, so one registration serves one save. It then calls the base back handling directly,
     * so the discard check in onBackPressed is not shown after a save; any Throwable from that
     * call is ignored.
     */
    private final BroadcastReceiver SaveCampReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            Log.d("savecamp", "received");
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            try {
                NewCampaign.super.onBackPressed();
            } catch (Throwable ignored) {

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen comes back to the foreground.
        AliUtils.closeKeyboard(this);
    }


    // override the onBackPressed() function
    @Override
    public void onBackPressed() {
        // In edit mode the user is asked before leaving if the start date, period or title differ
        // from the loaded campaign, or if any loaded task was changed in the sheet. Otherwise the
        // screen closes at once.
        if (isInEditMode) {
            if (checkDate2() || (periodPicker.getValue() != oldPeriod) || (!edtitle.getText().toString().equals(editCampaign.name))) {
                showConfirmDiscard();
                return;
            }
            for (TempTask tempTask : tempTasks) {
                if (tempTask.isInEditMode && tempTask.Updated) {
                    showConfirmDiscard();
                    return;
                }
            }
            super.onBackPressed();
        } else {
            // A new campaign counts as changed once a task has been added; a title or period alone
            // does not bring up the dialog.
            if (tempTasks.size() > 0) {
                showConfirmDiscard();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Asks what to do with unsaved changes. The confirm button runs the normal save path through
     * checkDate. The cancel button leaves without saving by calling the base back handling, which
     * skips the checks in onBackPressed.
     */
    private void showConfirmDiscard() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_discard);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

        btConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkDate();
            }
        });
        btCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NewCampaign.super.onBackPressed();
            }
        });

        dialog.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the field already holds today's date, parsed from
        // AliUtils.getPersianDate(0), before any view or listener reads it.
        prevDate = Long.parseLong(AliUtils.getPersianDate(0));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_campaign);
        MultiWaveHeader waveHeader = findViewById(R.id.waveHeader);
        LinearLayout llMain = findViewById(R.id.llMain);
        // When the wave header setting is off, the header is hidden and the top padding removed.
        // Otherwise 30dp of top padding is converted to pixels for the screen density, so the
        // content starts below the header.
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
            llMain.setPadding(0, 0, 0, 0);
            llMain.setClipToPadding(false);

        } else {
            waveHeader.setVisibility(View.VISIBLE);
            int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            llMain.setPadding(0, dpAsPixels, 0, 0);
            llMain.setClipToPadding(false);
        }
        session = new SessionManager(getApplicationContext());
        setupReveal();
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        persianDatePicker = findViewById(R.id.persianDP);
        // Rebuilds prevDate from the picker's year, month and day. Month and day are padded to two
        // digits so the number keeps a fixed layout; without padding, month 1 day 12 and month 11
        // day 2 would both give the year followed by 112.
        persianDatePicker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int month, int dayOfMonth) {
                String j = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    j = "0" + dayOfMonth;
                }
                String m = String.valueOf(month);
                if (month < 10) {
                    m = "0" + month;
                }
                prevDate = Long.parseLong(year + m + j);
            }
        });
        listTasks = findViewById(R.id.taskslist);
        edtitle = findViewById(R.id.etCampaignTitle);
        btDatePicker = findViewById(R.id.btDatePicker);
        TextView title;
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        title = toolbar.findViewById(R.id.title);
        title.setText("ایجاد برنامه جدید");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Below Lollipop the date button gets an oval drawable in the theme colors instead of its
        // layout background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            btDatePicker.setBackground(AliUtils.createButtonOvalDrawable(primary, darkPrimary));
        }

        btDatePicker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        sliderTarget = findViewById(R.id.target);
        TextView targetMin = findViewById(R.id.targetMin);
        targetMin.setText(TextUtils.getPersianString("%0"));
        TextView targetMax = findViewById(R.id.targetMax);
        targetMax.setText(TextUtils.getPersianString("%100"));

        // The period is a day count from 1 to 365, 40 by default. showDatePicker caps a picked
        // range at the same maximum.
        periodPicker = findViewById(R.id.numberpicker);

        periodPicker.setMinValue(1);
        periodPicker.setMaxValue(365);
        periodPicker.setValue(40);

        // Clearing tempEditView before opening the sheet in "new" mode makes saveTask2 append a
        // fresh row instead of replacing one.
        findViewById(R.id.llAddTask).setOnClickListener(new OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                tempEditView = null;
                taskbottomSheetDialogFragment = TaskBottomSheetDialog.newInstance("new", 0, 0, 0);
                taskbottomSheetDialogFragment.show(getSupportFragmentManager(), taskbottomSheetDialogFragment.getTag());
                AliUtils.closeKeyboard(NewCampaign.this);
            }
        });
        AliUtils.closeKeyboard(NewCampaign.this);
        // The "type" extra selects the mode. "edit" loads campaign "cid" for changes, "import"
        // reads a campaign file named by the "Uri" extra, and "reset" loads campaign "cid" and
        // rebuilds it from today straight away. With no extras, or any other type, the form stays
        // empty.
        if (getIntent().getExtras() != null) {
            String callingActivity = getIntent().getExtras().getString("type");
            if (callingActivity != null && callingActivity.equals("edit")) {
                isInEditMode = true;
                // If no campaign has this id, the form stays empty while isInEditMode remains
                // true.
                editCampaign = SugarRecord.findById(Campaign.class, getIntent().getExtras().getLong("cid"));
                if (editCampaign != null) {
                    try {
                        initValuesFromSourceCampaign();
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    title.setText(editCampaign.name);
                }
            } else if (callingActivity != null && callingActivity.equals("import")) {
                String uri = getIntent().getExtras().getString("Uri");
                try {
                    // An IOException, such as a URI that cannot be opened, shows a toast and
                    // leaves whatever was filled so far.
                    readpickedfile(uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    AliUtils.showAToast(this, "فایل اشتباه انتخاب شده!");
                }
            } else if (callingActivity != null && callingActivity.equals("reset")) {
                isInEditMode = true;
                isInResetMode = true;
                // Reset regenerates the rows, so the date counts as changed whatever the user
                // picks.
                isDateChanged = true;
                editCampaign = SugarRecord.findById(Campaign.class, getIntent().getExtras().getLong("cid"));
                if (editCampaign != null) {
                    try {
                        initValuesFromSourceCampaign();
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    title.setText(editCampaign.name);
                }
            }
        }


    }

    /**
     * Opens a range picker with prevDate through prevDate plus period minus one days already
     * picked, so a 40-day period starting on day N picks N to N+39.
     */
    private void showDatePicker() {
        Calendar cal = AliUtils.shamsi2cal(prevDate);
        // Converted before the calendar is moved forward, so this keeps the start date.
        PersianDate curPerDate = AliUtils.miladi2shamsi(cal);
        cal.add(Calendar.DATE, periodPicker.getValue() - 1);
        PersianDate endPerDate = AliUtils.miladi2shamsi(cal);

        RangeDaysPickCallback callback = new RangeDaysPickCallback() {

            // The period is the inclusive day count between the picked ends: the same day twice
            // gives 1, and a ten-day span gives 10. Longer ranges are cut to the picker maximum
            // with a toast, while the shown date and prevDate still follow the picked start.
            @Override
            public void onRangeDaysPicked(@NonNull PrimeCalendar startDay, @NonNull PrimeCalendar endDay) {
                // PrimeCalendar months start at zero and PersianDate months at one, hence the +1
                // here and the -1 when the calendars are set below.
                PersianDate startPersianDate = new PersianDate(startDay.getYear(), startDay.getMonth() + 1, startDay.getDayOfMonth());
                PersianDate endPersianDate = new PersianDate(endDay.getYear(), endDay.getMonth() + 1, endDay.getDayOfMonth());
                int period = (int) (endPersianDate.toJdn() - startPersianDate.toJdn()) + 1;
                if (period > periodPicker.getMaxValue()) {
                    period = periodPicker.getMaxValue();
                    AliUtils.showAToast(NewCampaign.this, "حداکثر مدت برنامه " + TextUtils.getPersianString(periodPicker.getMaxValue()) + " روز است!");
                }
                periodPicker.setValue(period);
                persianDatePicker.setDisplayDate(startDay.getYear(), startDay.getMonth() + 1, startDay.getDayOfMonth());
                prevDate = Long.parseLong(AliUtils.getPersianDate(startPersianDate));
            }
        };
        PrimeCalendar now = new PersianCalendar();
        now.set(curPerDate.getYear(), curPerDate.getMonth() - 1, curPerDate.getDayOfMonth());

        PrimeCalendar endDate = new PersianCalendar();
        endDate.set(endPerDate.getYear(), endPerDate.getMonth() - 1, endPerDate.getDayOfMonth());

        PrimeCalendar endDate2 = new PersianCalendar();
        endDate2.set(endPerDate.getYear(), endPerDate.getMonth() - 1, endPerDate.getDayOfMonth());
        PrimeCalendar startDate = new PersianCalendar();
        startDate.set(curPerDate.getYear(), curPerDate.getMonth() - 1, curPerDate.getDayOfMonth());
        // Theme for the picker dialog: white backgrounds, round square picked days, the activity's
        // primary and accent colors, and text in the bundled iran_sans font.
        LightThemeFactory theme = new LightThemeFactory() {
            @Override
            public int getDialogBackgroundColor() {
                return getColor(R.color.white);
            }

            @Override
            public int getCalendarViewBackgroundColor() {
                return getColor(R.color.white);
            }

            @NonNull
            @Override
            public BackgroundShapeType getPickedDayBackgroundShapeType() {
                return BackgroundShapeType.ROUND_SQUARE;
            }

            @Override
            public int getCalendarViewPickedDayBackgroundColor() {
                return darkAccent;
            }

            @Override
            public int getCalendarViewPickedDayInRangeBackgroundColor() {
                return accent;
            }

            @Override
            public int getCalendarViewPickedDayInRangeLabelTextColor() {
                return getColor(R.color.gray900);
            }

            @Override
            public int getCalendarViewTodayLabelTextColor() {
                return darkPrimary;
            }

            @NonNull
            @Override
            public Function1<PrimeCalendar, String> getCalendarViewWeekLabelFormatter() {
                return super.getCalendarViewWeekLabelFormatter();
            }

            @Override
            public int getCalendarViewDayLabelTextColor() {
                return super.getCalendarViewDayLabelTextColor();
            }

            @NonNull
            @Override
            public SparseIntArray getCalendarViewWeekLabelTextColors() {
                // Maps the seven week label positions, 1 to 7, to label colors; position 6 is red
                // and the others dark gray.
                int red = getColor(R.color.red300);
                int black = getColor(R.color.gray900);
                SparseIntArray sparseIntArray = new SparseIntArray(7);
                sparseIntArray.put(7, black);
                sparseIntArray.put(1, black);
                sparseIntArray.put(2, black);
                sparseIntArray.put(3, black);
                sparseIntArray.put(4, black);
                sparseIntArray.put(5, black);
                sparseIntArray.put(6, red);
                return sparseIntArray;
            }

            @Override
            public int getSelectionBarBackgroundColor() {
                return primary;
            }

            @Override
            public int getSelectionBarRangeDaysItemBackgroundColor() {
                return darkPrimary;
            }

            @Override
            public int getSelectionBarMultipleDaysItemBackgroundColor() {
                return darkPrimary;
            }

            @Override
            public boolean getCalendarViewShowAdjacentMonthDays() {
                return true;
            }

            @NonNull
            @Override
            public String getTypefacePath() {
                return "fonts/iran_sans.ttf";
            }

        };

        // Only range picking is enabled. The dialog opens on prevDate's month with the current
        // start and end already picked.
        PrimeDatePicker pd = PrimeDatePicker.Companion.dialogWith(now)
                .pickRangeDays(callback)
                .initiallyPickedRangeDays(now, endDate)
                .applyTheme(theme)
                .build();

        pd.show(getSupportFragmentManager(), "SOME_NEWTAG");
    }

    private void readpickedfile(String uri) throws IOException {
        BufferedReader reader = null;
        if (uri.startsWith("campaigns/")) {
            reader = new BufferedReader(
                    new InputStreamReader(getApplicationContext().getAssets().open(uri)));
        } else {
            reader = new BufferedReader(
                    new InputStreamReader(getApplicationContext().getContentResolver().openInputStream(Uri.parse(uri))));

        }

        // do reading, usually loop until end of file reading
        String mLine = "";
        String FILESIGN = "";
        // Counts records rather than physical lines, and it also advances when an incomplete MOH5
        // task is carried over. Only whether it is 1, 2 or higher matters.
        int line = 1;
        try {
        while (true) {
            String mLine1 = reader.readLine();
            if (mLine1 == null) {
                AliUtils.showAToast(this, "برنامه را در صورت تمایل ویرایش و ذخیره کنید");
                return;
            }
            // mLine gathers text across physical lines, joined with newlines, until a record is
            // complete. A complete record clears it.
            if (mLine.isEmpty()) {
                mLine = mLine1;
            } else {
                mLine = mLine + "\n" + mLine1;
            }
            Gson gson = new Gson();
            if (line == 1) {
                FILESIGN = mLine.trim();
                if (!FILESIGN.equals("MOH5 FILE") && !FILESIGN.equals("MOH6 FILE")) {
                    AliUtils.showAToast(this, "فایل اشتباه انتخاب شده!");
                    return;
                }
            } else if (line == 2) {
                imCamp cc = null;

                if (FILESIGN.equals("MOH6 FILE")) {
                    cc = gson.fromJson(mLine1, imCamp.class);
                } else {
                    // MOH5 campaign fields: 0 is the title, 2 the period, 3 the start time in
                    // milliseconds and 4 a month number. Field 1 is not read, and 0 is passed for
                    // the target.
                    final String[] strTokenizer = mLine.split(">/");

                    String title = strTokenizer[0];

                    int period = Integer.parseInt(strTokenizer[2]);

                    int month = Integer.parseInt(strTokenizer[4]);
                    long start = Long.parseLong(strTokenizer[3]);

                    cc = new imCamp(title, 0, period, month, start);
                }


                edtitle.setText(cc.name);
                periodPicker.setValue(cc.period);
                sliderTarget.setValue(cc.target, true);
                Calendar cal = Calendar.getInstance();
                // A month above 0 makes the campaign start relative to that Hijri month. Today's
                // Hijri year is used unless that month lies before the current one, in which case
                // the next year is used: in Hijri month 9, month 3 means month 3 of next year,
                // while month 9 stays in this year.
                if (cc.month > 0) {
                    // islamic
                    CivilDate civilDate = new CivilDate(cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

                    IslamicDate islamicDate = new IslamicDate(civilDate.toJdn());
                    int hijriYear = islamicDate.getYear();
                    if (cc.month < islamicDate.getMonth()) {
                        hijriYear++;
                    }
                    IslamicDate hd = new IslamicDate(hijriYear, cc.month, 1);
                    CivilDate cd = new CivilDate(hd.toJdn());
                    cal.set(cd.getYear(), cd.getMonth() - 1, cd.getDayOfMonth(), 0, 0, 1);
                    // Steps back one day from the first of that Hijri month, at 00:00:01.
                    cal.add(Calendar.DATE, -1);

                } else {
                    // Otherwise the stored millisecond start is used, moved to 00:00:01 of that
                    // day.
                    cal.setTimeInMillis(cc.start);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 1);
                }
                // prevDate and the displayed date come from the same calendar, so the picker and
                // the saved start agree.
                prevDate = Long.parseLong(AliUtils.getPersianDate(cal.getTimeInMillis()));


                PersianDate pd = AliUtils.miladi2shamsi(cal);
                persianDatePicker.setDisplayDate(pd.getYear(), pd.getMonth(), pd.getDayOfMonth());


            } else {

                imTask tempTask = null;

                if (FILESIGN.equals("MOH6 FILE")) {
                    // A MOH6 task is one complete JSON line; createVariables runs on it before it
                    // is used.
                    tempTask = gson.fromJson(mLine1, imTask.class);
                    tempTask.createVariables();
                    mLine = "";

                } else if (FILESIGN.equals("MOH5 FILE")) {
                    final String[] strTokenizer1 = mLine.split(">/");
                    // A MOH5 task needs at least nine fields: 0 title, 1 days, 2 alarm flag (1
                    // means true), 3 alarms, 4 maximum nomre, 5 jaza name, 6 jaza type, 7 category
                    // id and 8 holiday flag. Fewer fields mean the record goes on to the next
                    // line, so mLine is kept and tempTask stays null.
                    if (strTokenizer1.length >= 9) {
                        int type = Task.TYPE_DONE;
                        String title = strTokenizer1[0];
                        String days = strTokenizer1[1];
                        boolean hasAlarm = Integer.parseInt(strTokenizer1[2]) == 1;
                        String alarms = strTokenizer1[3];
                        int maxnomre = Integer.parseInt(strTokenizer1[4]);
                        int catid = Integer.parseInt(strTokenizer1[7]);
                        boolean holiday = Integer.parseInt(strTokenizer1[8].trim()) == 1;
                        Jaza jarime = null;
                        Jaza padash = null;
                        String jazaname = strTokenizer1[5];

                        // The jaza is looked up only when a name is present and is not the text
                        // "null". Type 1 fills jarime, and any other type fills padash.
                        if (jazaname != null && !jazaname.isEmpty() && !jazaname.equals("null")) {
                            int type1 = Integer.parseInt(strTokenizer1[6]);
                            if (type1 == 1) {
                                jarime = AliUtils.getJaza(jazaname, type1);
                            } else {
                                padash = AliUtils.getJaza(jazaname, type1);
                            }
                        }
                        // The MOH5 format carries no task type, so TYPE_DONE is passed.
                        tempTask = new imTask(title, type, days, hasAlarm, alarms, 0, maxnomre, 0, catid, 0, jarime, padash, holiday, null);
                        mLine = "";
                    }

                }


                if (tempTask != null) {
                    initValuesFromImportedCampaign(tempTask);
                }

                // an incomplete MOH5 task keeps its text and is joined with the next line
                line++;
                // continue skips the clearing of mLine at the end of the loop; a finished task has
                // already cleared it.
                continue;
            }
            line++;
            mLine = "";
        }
        } finally {
            reader.close();
        }
    }

    /**
     * Turns an imported task into a TempTask and shows it. The days text selects the schedule. "C"
     * followed by day numbers separated by dashes, such as "C1-5-10", gives custom days 1, 5 and
     * 10. "D" followed by a number, such as "D2", gives darmiyan 2. Anything else is parsed as
     * weekly flags by AliUtils.getDaysArray.
     */
    private void initValuesFromImportedCampaign(imTask tempTask) {
        String strCustDays = null;
        int darmiyan = 0;
        // Weekly flags start all false, so custom and darmiyan tasks carry an empty weekly
        // pattern.
        boolean[] days = AliUtils.getDaysArray("0000000");
        int[] custydays = new int[0];
        if (tempTask.days.startsWith("C")) {
            strCustDays = tempTask.days;
            final String[] strTokenizer = tempTask.days.substring(1).split("-");
            custydays = new int[strTokenizer.length];
            for (int i = 0; i < strTokenizer.length; i++) {
                int day = Integer.parseInt(strTokenizer[i]);
                custydays[i] = day;
            }
        } else if (tempTask.days.startsWith("D")) {
            darmiyan = Integer.parseInt(tempTask.days.substring(1));

        } else {
            days = AliUtils.getDaysArray(tempTask.days);

        }

        TempTask task = new TempTask(tempTask.title, days, custydays, darmiyan, strCustDays);
        task.hasAlarm = tempTask.hasAlarm;
        task.maxNomre = tempTask.maxNomre;
        task.minNomre = tempTask.minNomre;
        task.holiday = tempTask.holiday;
        // Alarm entries are built only when the task has alarms and the alarm text is neither null
        // nor "null".
        if (task.hasAlarm) {
            task.alarms = tempTask.alarms;
            if (tempTask.alarms != null && !tempTask.alarms.equals("null")) {
                task.createAlarms(task, false);
            }
        }
        task.type = tempTask.type;
        task.maxDone = tempTask.maxDone;
        task.minNomreIndex = tempTask.minNomreIndex;
        task.maxNomreIndex = tempTask.maxNomreIndex;
        task.jarime = tempTask.jarime;
        task.padash = tempTask.padash;
        task.cat = tempTask.category;
        // Unlike loaded tasks, isInEditMode is not set here, so Async_save treats these as tasks
        // without stored rows.
        addTaskFromDB(task);
    }

    /**
     * Loads editCampaign into the form and rebuilds one TempTask per stored task id. It keeps
     * copies of the loaded values (orghasAlarm, orgHoliday, orgtempAlarms, orgTempTask, orgTaskId)
     * so later code can tell what changed. It passes on the checked exceptions of
     * AliUtils.getDatabase.
     */
    private void initValuesFromSourceCampaign() throws NoSuchFieldException, IllegalAccessException {
        prevDate = editCampaign.start;
        Calendar cal;
        // In reset mode the campaign starts today at 00:00:01 instead of on its stored start.
        if (isInResetMode) {
            prevDate = Long.parseLong(AliUtils.getPersianDate(0));
            cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 1);
        } else {
            cal = AliUtils.shamsi2cal(editCampaign.start);
        }

        PersianDate pd3 = AliUtils.miladi2shamsi(cal);
        persianDatePicker.setDisplayDate(pd3.getYear(), pd3.getMonth(), pd3.getDayOfMonth());


        edtitle.setText(editCampaign.name);
        oldPeriod = editCampaign.period;
        periodPicker.setValue(oldPeriod);
        float t = editCampaign.target;
        sliderTarget.setValue(t, true);

        // Tasks are listed by alarm time in minutes since midnight, then day, then title. Grouping
        // by task_id gives one row per task, although a task has a row for each day and alarm.
        String orderTableBy = "(alarm_hour*60)+alarm_minute ASC, day ASC, title ASC";

        Cursor c = AliUtils.getDatabase().rawQuery("SELECT DISTINCT (task_id),* FROM task" +
                " WHERE campaign = " + editCampaign.cid + " GROUP BY task_id ORDER BY " + orderTableBy, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {

            String taskTitle = c.getString(c.getColumnIndex("TITLE"));
            String days = c.getString(c.getColumnIndex("DAYS"));
            String alarms = c.getString(c.getColumnIndex("ALARMS"));
            long cat = c.getLong(c.getColumnIndex("CAT"));
            long padash = c.getLong(c.getColumnIndex("PADASH"));
            long jarime = c.getLong(c.getColumnIndex("JARIME"));
            boolean hasAlarm = c.getInt(c.getColumnIndex("HAS_ALARM")) == 1;
            boolean holiday = c.getInt(c.getColumnIndex("HOLIDAY")) == 1;
            int maxNomre = c.getInt(c.getColumnIndex("MAX_NOMRE"));
            int minNomre = c.getInt(c.getColumnIndex("MIN_NOMRE"));
            int maxNomreIndex = c.getInt(c.getColumnIndex("MAX_NOMRE_INDEX"));
            int minNomreIndex = c.getInt(c.getColumnIndex("MIN_NOMRE_INDEX"));
            int taskid = c.getInt(c.getColumnIndex("TASK_ID"));
            int type = c.getInt(c.getColumnIndex("TYPE"));
            int maxdone = c.getInt(c.getColumnIndex("MAX_DONE"));


            int darmiyan = 0;
            String strCustDays = null;
            Category category = null;
            Jaza jazaa;
            Jaza padashh;

            // Category, jarime and padash are stored as uniq_id numbers. Each is resolved to its
            // record, or left null when no record matches.
            java.util.List<Category> categories = SugarRecord.find(Category.class, "uniq_id = ?", String.valueOf(cat));
            if (categories != null && categories.size() > 0) {
                category = categories.get(0);
            }
            java.util.List<Jaza> jarima = SugarRecord.find(Jaza.class, "uniq_id = ?", String.valueOf(jarime));
            if (jarima != null && jarima.size() > 0) {
                jazaa = jarima.get(0);
            } else {
                jazaa = null;
            }
            java.util.List<Jaza> padashha = SugarRecord.find(Jaza.class, "uniq_id = ?", String.valueOf(padash));
            if (padashha != null && padashha.size() > 0) {
                padashh = padashha.get(0);
            } else {
                padashh = null;
            }

            boolean[] days2 = AliUtils.getDaysArray("0000000");
            int[] custydays = new int[0];

            // Same days formats as for imported tasks: "C" for custom days, "D" for darmiyan,
            // weekly flags otherwise.
            if (days.startsWith("C")) {
                strCustDays = days;
                String[] strTokenizer = days.substring(1).split("-");
                custydays = new int[strTokenizer.length];

                for (int i = 0; i < strTokenizer.length; i++) {
                    custydays[i] = Integer.parseInt(strTokenizer[i]);
                }
            } else if (days.startsWith("D")) {
                darmiyan = Integer.parseInt(days.substring(1));

            } else {
                days2 = AliUtils.getDaysArray(days);

            }
            TempTask task = new TempTask(taskTitle, days2, custydays, darmiyan, strCustDays);
            task.maxNomre = maxNomre;
            task.minNomre = minNomre;
            task.maxNomreIndex = maxNomreIndex;
            task.minNomreIndex = minNomreIndex;
            task.hasAlarm = hasAlarm;
            task.orghasAlarm = hasAlarm;

            task.holiday = holiday;
            task.orgHoliday = holiday;
            // Marking the task as loaded makes Async_save match its days to stored rows by
            // orgTaskId instead of adding new ones.
            task.isInEditMode = true;
            task.orgTaskId = taskid;
            task.cat = category;
            task.padash = padashh;
            task.jarime = jazaa;
            task.type = type;
            task.maxDone = maxdone;
            if (task.hasAlarm) {
                task.alarms = alarms;
                task.createAlarms(task, false);
                // Alarms are copied one by one, so later changes to tempAlarms leave the saved
                // originals as loaded.
                task.orgtempAlarms = new ArrayList<>();
                for (TempAlarm a :
                        task.tempAlarms) {
                    task.orgtempAlarms.add(new TempAlarm(a));
                }
            }
            // The snapshot is taken after all fields are set; setEmtiyaz compares the edited task
            // with it.
            task.orgTempTask = new TempTask(task);
            addTaskFromDB(task);
            c.moveToNext();
        }
        c.close();
        // Runs after all tasks are loaded, because reset saves the campaign from tempTasks.
        if (isInResetMode) {
            reset();
        }

    }

    /**
     * Deletes the campaign's task rows and saves the campaign again. With isDateChanged set in
     * reset mode, each day is written as a new row from the new start.
     */
    private void reset() throws NoSuchFieldException, IllegalAccessException {
        AliUtils.closeKeyboard(this);
        SQLiteDatabase db = AliUtils.getDatabase();
        String query = "DELETE FROM task" +
                " WHERE campaign = " + editCampaign.cid + "";
        String query1 = "DELETE FROM task" +
                " WHERE campaign = " + editCampaign.cid + "";
        // When logged in, the deletion is also recorded as a deletedSQL entry holding two forms of
        // the statement, before the statement runs.
        if (session.isLoggedIn()) {
            deletedSQL d = new deletedSQL(query, query1);
            d.save();

        }

        db.execSQL(query);
        saveCampaign();
    }

    @SuppressLint("ResourceType")
    @SuppressWarnings("ConstantConditions")
    private void setupReveal() {

        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        } else {
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
        }

        setViewListeners();

    }

    /**
     * Applies a TempTask from the task sheet to the list. If the edited row is a loaded task and
     * its day pattern is unchanged, the new values are merged into the existing TempTask, which is
     * marked Updated and keeps its row view and original ids. Otherwise the edited row is removed,
     * deleting its stored rows when it was loaded, and the task is appended as new. A task with no
     * edited row is simply appended.
     */
    public void saveTask2(TempTask tempTask) {
        if (tempEditView != null && ((TempTask) tempEditView.getTag()).isInEditMode) {

            // Day patterns are compared as text. Custom days take precedence over darmiyan, which
            // takes precedence over weekly flags; darmiyan 2 gives "D2".
            String newdays = AliUtils.getDaysString(tempTask.days);
            if (tempTask.cdays.length > 0) {
                newdays = tempTask.strCustDays;
            } else if (tempTask.darmiyan > 0) {
                newdays = "D" + tempTask.darmiyan;
            }

            TempTask OldTempTask = ((TempTask) tempEditView.getTag());
            String orgdays = AliUtils.getDaysString(OldTempTask.days);
            if (OldTempTask.cdays.length > 0) {
                orgdays = OldTempTask.strCustDays;
            } else if (OldTempTask.darmiyan > 0) {
                orgdays = "D" + OldTempTask.darmiyan;
            }
            if (newdays.equals(orgdays)) {
                Log.e("savetask2", "newdays.equals(orgdays)");
                // Fields are copied into the loaded object instead of replacing it, so orgTaskId,
                // the org snapshots and the row view stay attached.
                OldTempTask.isInEditMode = true;
                OldTempTask.Updated = true;
                OldTempTask.darmiyan = tempTask.darmiyan;
                OldTempTask.cdays = tempTask.cdays;
                OldTempTask.tempAlarms = tempTask.tempAlarms;
                OldTempTask.hasAlarm = tempTask.hasAlarm;
                OldTempTask.alarms = tempTask.alarms;
                OldTempTask.title = tempTask.title;
                OldTempTask.minNomre = tempTask.minNomre;
                OldTempTask.maxNomre = tempTask.maxNomre;
                OldTempTask.minNomreIndex = tempTask.minNomreIndex;
                OldTempTask.maxNomreIndex = tempTask.maxNomreIndex;
                OldTempTask.holiday = tempTask.holiday;
                OldTempTask.days = tempTask.days;
                OldTempTask.cat = tempTask.cat;
                OldTempTask.type = tempTask.type;
                OldTempTask.maxDone = tempTask.maxDone;
                OldTempTask.strCustDays = tempTask.strCustDays;
                OldTempTask.padash = tempTask.padash;
                OldTempTask.jarime = tempTask.jarime;
                tempTask = OldTempTask;

            }
        }
        View view;
        if (tempEditView != null) {
            // A merged task keeps its view. Only its scheduled alarms are cancelled here; they are
            // set again after Async_save.
            if (tempTask.Updated) {
                removeAlarms(tempEditView);
                view = (View) tempEditView;
            } else {
                Log.e("savetask2", "removetaskview");
                removeTask(tempEditView);
                tempTask.isInEditMode = false; // its old rows are gone: Async_save creates it on every day as a new task
                tempEditView.setTag(null);
                tempEditView = null;
                // Inflated with a null parent and added to listTasks at the end of this method.
                view = mInflater.inflate(R.layout.layout_added_task, null);
                tempTasks.add(tempTask);

            }
        } else {
            view = mInflater.inflate(R.layout.layout_added_task, null);
            tempTasks.add(tempTask);
        }

        view.setTag(tempTask);
        TextView tv;
        tv = (TextView) view.findViewById(R.id.tvBody);
        tv.setText(tempTask.title);
        View finalView = view;
        // finalView is captured so the remove button confirms deletion of this row.
        view.findViewById(R.id.ivRemove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDeleteDialog(finalView);

            }
        });
        // Tapping the row makes it the edited row and opens the sheet in "edit" mode.
        view.setOnClickListener(new OnClickListener() {

            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View tempEditView) {
                AliUtils.closeKeyboard(NewCampaign.this);
                NewCampaign.this.tempEditView = tempEditView;
                taskbottomSheetDialogFragment = TaskBottomSheetDialog.newInstance("edit", 0, 0, 0);
                taskbottomSheetDialogFragment.show(getSupportFragmentManager(), taskbottomSheetDialogFragment.getTag());

            }
        });
        // The label shows only the first alarm. The alarms text is split on ";" and its first
        // entry on ",". A first field of "null" means a fixed time, shown from the second field.
        // Otherwise the field is "a-b-c", shown as b minutes, then " - " when c is non-zero or " +
        // " when it is 0, then owghat_stitles[a].
        if (tempTask.hasAlarm) {
            view.findViewById(R.id.taskAlarmTime).setVisibility(View.VISIBLE);
            TextView tvalarm = (TextView) view.findViewById(R.id.taskAlarmTime);
            String alarms = tempTask.alarms;
            String alarm = "";
            if (!android.text.TextUtils.isEmpty(alarms)) {
                String[] alarmsarray = alarms.split(";");
                String alrmday = alarmsarray[0];
                String[] alrmtime = alrmday.split(",");
                String timefinal = alrmtime[0];
                if (!timefinal.equals("null")) {
                    String[] NewAlarmTAsk = timefinal.split("-");
                    alarm = TextUtils.getPersianString(NewAlarmTAsk[1]) + ((Integer.parseInt(NewAlarmTAsk[2]) != 0) ? " - " : " + ") + owghat_stitles[Integer.parseInt(NewAlarmTAsk[0])];

                } else {
                    alarm = TextUtils.getPersianString(alrmtime[1]);
                }
                tvalarm.setText(alarm);


            }
        } else {
            // INVISIBLE, unlike GONE, keeps the label's space in the layout.
            view.findViewById(R.id.taskAlarmTime).setVisibility(View.INVISIBLE);

        }


        // A merged task's view is already in the list, so only new views are added.
        if (!tempTask.Updated) {
            listTasks.addView(view);
        }

    }

    /**
     * Shows a task loaded from the database or from an import, adding it to tempTasks and to
     * listTasks with the edit_body text color. Its alarm label uses the same format as in
     * saveTask2.
     */
    private void addTaskFromDB(TempTask task) {
        View view = mInflater.inflate(R.layout.layout_added_task, null);
        tempTasks.add(task);

        view.setTag(task);
        TextView tv;
        tv = (TextView) view.findViewById(R.id.tvBody);
        tv.setText(task.title);
        ((TextView) view.findViewById(R.id.tvBody)).setTextColor(getResources().getColor(R.color.edit_body));
        view.findViewById(R.id.ivRemove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view2) {
                showConfirmDeleteDialog(view);
            }
        });

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View tempEditView) {
                AliUtils.closeKeyboard(NewCampaign.this);
                NewCampaign.this.tempEditView = tempEditView;
                // Attaches the task to the tapped view again, since saveTask2 clears the tag of a
                // view it replaces.
                tempEditView.setTag(task);
                taskbottomSheetDialogFragment = TaskBottomSheetDialog.newInstance("edit", 0, 0, 0);
                taskbottomSheetDialogFragment.show(getSupportFragmentManager(), taskbottomSheetDialogFragment.getTag());

            }
        });
        if (task.hasAlarm) {
            view.findViewById(R.id.taskAlarmTime).setVisibility(View.VISIBLE);
            TextView tvalarm = (TextView) view.findViewById(R.id.taskAlarmTime);
            String alarms = task.alarms;
            String alarm = "";
            // The view is added in each branch, including an alarm task whose alarms text is null.
            if (alarms != null) {
                String[] alarmsarray = alarms.split(";");
                String alrmday = alarmsarray[0];
                String[] alrmtime = alrmday.split(",");
                String timefinal = alrmtime[0];
                if (timefinal.equals("null")) {
                    alarm = TextUtils.getPersianString(alrmtime[1]);
                } else {
                    String[] NewAlarmTAsk = timefinal.split("-");
                    alarm = TextUtils.getPersianString(NewAlarmTAsk[1]) + ((Integer.parseInt(NewAlarmTAsk[2]) != 0) ? " - " : " + ") + owghat_stitles[Integer.parseInt(NewAlarmTAsk[0])];

                }
                tvalarm.setText(alarm);
                listTasks.addView(view);
            } else {
                listTasks.addView(view);
            }
        } else {
            view.findViewById(R.id.taskAlarmTime).setVisibility(View.INVISIBLE);

            listTasks.addView(view);
        }

    }

    /**
     * Confirms discarding a campaign's stored rows when its start date moved. On confirm the
     * campaign's task rows are deleted (recorded as a deletedSQL when logged in), and
     * isDateChanged is set so days are written as new rows from the new start. The campaign is
     * then saved.
     */
    private void showConfirmClearDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_clear);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        final Campaign campaign = editCampaign;
        btConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                AliUtils.closeKeyboard(NewCampaign.this);
                SQLiteDatabase db = null;
                try {
                    db = AliUtils.getDatabase();
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // The checked exceptions of getDatabase are rethrown unchecked, which ends the
                    // click.
                    throw new RuntimeException(e);
                }

                String query = "DELETE FROM task" +
                        " WHERE campaign = " + campaign.cid + "";
                String query1 = "DELETE FROM task" +
                        " WHERE campaign = " + campaign.cid + "";
                if (session.isLoggedIn()) {
                    deletedSQL d = new deletedSQL(query, query1);
                    d.save();

                }
                db.execSQL(query);
                isDateChanged = true;
                saveCampaign();
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks before removing a task row; confirming calls removeTask on that row view.
     */
    private void showConfirmDeleteDialog(View orgView) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_deltask);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

        btConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                removeTask(orgView);
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Removes a task row from the screen and from tempTasks. For a loaded task it also cancels the
     * task's alarms, records the deletion when logged in, deletes the stored rows with its task id
     * in this campaign, and refreshes both widgets. A view whose tag is not a TempTask, such as
     * one cleared by saveTask2, is only removed from the layout.
     */
    public void removeTask(View view) {
        Object t = view.getTag();
        if (t instanceof TempTask) {
            TempTask task = ((TempTask) t);


            if (task.isInEditMode) {
                AlarmUtils.removeTaskAlarmsByCat(this, task.orgTaskId + "", String.valueOf(editCampaign.cid));


                String query = "DELETE FROM task" +
                        " WHERE taskId = " + task.orgTaskId +
                        " AND campaign = " + editCampaign.cid + "";
                String query1 = "DELETE FROM task" +
                        " WHERE task_id = " + task.orgTaskId +
                        " AND campaign = " + editCampaign.cid + "";
                if (session.isLoggedIn()) {
                    deletedSQL d = new deletedSQL(query, query1);
                    d.save();

                }
                String[] strings = {String.valueOf(task.orgTaskId), String.valueOf(editCampaign.cid)};
                SugarRecord.deleteAll(Task.class, "task_id = ? AND campaign = ?", strings);
                MohasebeWidget.updateWidget(getApplicationContext());
                MohasebeWidgetSimple.updateWidget(getApplicationContext());
            }
            tempTasks.remove(task);
        }
        listTasks.removeView(view);

    }

    /**
     * Cancels the scheduled alarms of the task tagged on the view, using its original task id and
     * the campaign id. It reads editCampaign.cid, so editCampaign must be set when this is called.
     */
    public void removeAlarms(View view) {
        TempTask task = ((TempTask) view.getTag());
        AlarmUtils.removeTaskAlarmsByCat(this, task.orgTaskId + "", String.valueOf(editCampaign.cid));

    }

    private void setViewListeners() {
    }

    /**
     * Validates the form, stores the Campaign record and starts Async_save. An empty title or an
     * empty task list shows a toast and stops before anything is written.
     */
    public void saveCampaign() {
        AliUtils.closeKeyboard(this);
        if (edtitle.getText().toString().isEmpty()) {
            AliUtils.showAToast(this, "عنوان خالی است");
            return;
        }
        if (tempTasks.size() == 0) {
            AliUtils.showAToast(this, "حداقل یک وظیفه اضافه کنید");
            return;
        }
        String title = edtitle.getText().toString();
        int period = periodPicker.getValue();
        Campaign tempCampaign;
        if (isInEditMode) {
            tempCampaign = editCampaign;
        } else {
            // A new campaign takes position 1, and each existing campaign's position grows by one,
            // each saved separately.
            tempCampaign = new Campaign();
            tempCampaign.position = 1;
            for (Campaign c : SugarRecord.listAll(Campaign.class)) {
                c.position++;
                c.save();
            }
        }
        tempCampaign.name = title;
        // count is the number of tasks, not the number of day rows.
        tempCampaign.count = tempTasks.size();
        tempCampaign.start = prevDate;
        tempCampaign.period = period;
        tempCampaign.target = sliderTarget.getValue();
        // Saved before the background job starts, since the job reads campaign.cid and
        // campaign.start from this object.
        tempCampaign.save();

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("در حال ایجاد برنامه جدید");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        //register receiver
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("savecamp");
        // Registered before the job starts so the finishing broadcast is not missed; the receiver
        // then closes the screen.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(SaveCampReciver, localIntentFilter);
        // The job gets the live tempTasks list, with this activity as its context.
        new Async_save(this, tempCampaign, period, oldPeriod, isDateChanged, isInEditMode, prevDate, tempTasks).execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_campaign, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item R.id.all saves through checkDate. The home button goes through the same
        // discard check as the back key.
        if (item.getItemId() == R.id.all) {
            checkDate();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * In edit mode, a moved start date requires clearing the stored rows first, through the
     * confirm dialog. Otherwise the campaign is saved with isDateChanged false, so days are
     * matched to stored rows.
     */
    public void checkDate() {
        if (isInEditMode && editCampaign.start != prevDate) {
            isDateChanged = true;
            showConfirmClearDialog();
        } else {
            isDateChanged = false;
            saveCampaign();
        }
    }

    /**
     * Same test as checkDate, without side effects; onBackPressed uses it.
     */
    public boolean checkDate2() {
        return isInEditMode && editCampaign.start != prevDate;
    }

    /**
     * Background job that turns the TempTasks into Task rows for the campaign. onPreExecute shows
     * a horizontal progress dialog. doInBackground collects new and changed rows in savingTasks
     * and saves them in transactions. onPostExecute reschedules alarms, refreshes widgets and
     * sends the "savecamp" broadcast.
     */
    private static class Async_save extends AsyncTask<String, String, String> {
        Context context;
        ProgressDialog progressDialog;
        Campaign campaign;
        int period;
        int oldPeriod;
        boolean isDateChanged;
        boolean isInEditMode;
        List<TempTask> tempTasks;
        long prevDate;
        /**
         * Rows waiting to be saved. They are flushed after each loaded task and once at the end.
         */
        List<Task> savingTasks = new ArrayList<Task>();

        Async_save(Context context, Campaign campaign, int period, int oldPeriod, boolean isDateChanged, boolean isInEditMode, long prevDate, List<TempTask> tempTasks) {
            this.context = context;
            this.campaign = campaign;
            this.period = period;
            this.oldPeriod = oldPeriod;
            this.isDateChanged = isDateChanged;
            this.isInEditMode = isInEditMode;
            this.prevDate = prevDate;
            this.tempTasks = tempTasks;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // PowerManager.wake here is paired with PowerManager.release in onPostExecute.
            PowerManager.wake(context, 0);
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("در حال ایجاد برنامه ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        protected String doInBackground(String... strings) {
            try {

                // Maps Calendar's day of week so that Saturday (7) becomes 0 and Sunday to Friday
                // stay 1 to 6. mod(startday + d, 7) then gives the weekly flag index for day d.
                int startday = AliUtils.shamsi2cal(campaign.start).get(Calendar.DAY_OF_WEEK);
                if (startday == 7) startday = 0;


                for (int i = 0; i < tempTasks.size(); i++) {
                    // Shows the current task's title in the dialog's number area instead of a
                    // count.
                    progressDialog.setProgressNumberFormat(tempTasks.get(i).title);
                    // Progress is the percentage of tasks already handled; three tasks give 0, 33
                    // and 66.
                    publishProgress("" + ((i * 100) / tempTasks.size()));
                    Log.d("savecamp", "Progress: " + (i * 100) / tempTasks.size());
                    String orgdays;
                    TempTask tempTask = tempTasks.get(i);
                    Log.e("savecamp", tempTask.title + " isInEditMod=" + tempTask.isInEditMode + " updated=" + tempTask.Updated);
                    // Pattern text for the id: darmiyan first, then custom days, then weekly
                    // flags.
                    if (tempTask.darmiyan > 0) {
                        orgdays = "D" + tempTask.darmiyan;
                    } else if (tempTask.cdays.length > 0) {
                        orgdays = tempTask.strCustDays;
                    } else {
                        orgdays = AliUtils.getDaysString(tempTask.days);
                    }
                    // The task id is the hash of campaign id, title, pattern and holiday flag. All
                    // rows of one task share it, and changing any of these gives a new id, so a
                    // renamed task's rows take a new id when they are rewritten.
                    String fixedTaskId = campaign.cid + tempTask.title + orgdays + tempTask.holiday;
                    int taskid = fixedTaskId.hashCode();
                    // Together the two tests skip a loaded, unedited task when the date is
                    // unchanged and the period is at most oldPeriod. When the period grew, such a
                    // task is walked again and only days past oldPeriod get new rows.
                    if (!(period == oldPeriod && tempTask.isInEditMode && !tempTask.Updated && !isDateChanged) && !(period <= oldPeriod && tempTask.isInEditMode && !tempTask.Updated && !isDateChanged)) {
                        if (tempTask.cdays.length > 0) {
                            for (int cd = 0, cdaysLength = tempTask.cdays.length; cd < cdaysLength; cd++) {
                                int cday = tempTask.cdays[cd];

                                // Custom days beyond the period are dropped: "C1-5-50" with period
                                // 40 creates days 1 and 5 only.
                                if (cday <= period) {

                                    // A day inside the old period of a loaded task, with the date
                                    // unchanged, already has rows. They are updated only when the
                                    // task was edited, and left untouched otherwise.
                                    if (cday <= oldPeriod && tempTask.isInEditMode && !isDateChanged) {

                                        if (tempTask.Updated) {
                                            Log.e("savecamp", "tempTask.Updated");
                                            if (tempTask.hasAlarm) {

                                                for (int p = 0; p < tempTask.tempAlarms.size(); p++) {
                                                    TempAlarm tempAlarm = tempTask.tempAlarms.get(p);
                                                    // A task that had no alarm before gets its first
                                                    // alarm written into the existing row found by task
                                                    // id and day. orghasAlarm is then set, so on later
                                                    // custom days the first alarm goes through the
                                                    // branch below.
                                                    if (!tempTask.orghasAlarm && p == 0) {
                                                        tempTask.orghasAlarm = true;
                                                        UpdateAlarmTask(tempTask, taskid, cday, tempAlarm, campaign, true);
                                                    } else {
                                                        // An alarm carrying a tempTask existed before and is
                                                        // updated by its original alarm text; any other
                                                        // alarm is added as a new row.
                                                        if (tempAlarm.tempTask != null) {
                                                            UpdateAlarmTask(tempTask, taskid, cday, tempAlarm, campaign, false);
                                                        } else {
                                                            Log.e("savecamp", "has alarm. updated alarm");
                                                            NewAlarmTask(tempTask, taskid, cday, tempAlarm, campaign);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // shouldUpdate chooses between rewriting the stored
                                                // row and adding a new one.
                                                if (tempTask.shouldUpdate()) {
                                                    UpdateTask(tempTask, taskid, cday, campaign);
                                                } else {
                                                    NewTask(tempTask, taskid, cday, campaign);
                                                }
                                            }
                                        }


                                    } else {
                                        // For new days, or when the date moved, one row is written
                                        // per alarm, or one plain row when the task has no alarms.
                                        if (tempTask.hasAlarm) {
                                            Log.e("savecamp", "has alarm = " + tempTask.tempAlarms.size());

                                            for (int p = 0; p < tempTask.tempAlarms.size(); p++) {
                                                TempAlarm tempAlarm = tempTask.tempAlarms.get(p);
                                                NewAlarmTask(tempTask, taskid, cday, tempAlarm, campaign);
                                            }

                                        } else {
                                            NewTask(tempTask, taskid, cday, campaign);
                                        }
                                    }


                                }
                            }
                        } else if (tempTask.darmiyan > 0) {
                            // Darmiyan tasks repeat every darmiyan+1 days from day 1; darmiyan 2
                            // with period 10 gives days 1, 4, 7 and 10.
                            for (int mont = 1; mont <= period; mont = mont + tempTask.darmiyan + 1) {
                                if (mont <= oldPeriod && tempTask.isInEditMode && !isDateChanged) {

                                    if (tempTask.Updated) {
                                        if (tempTask.hasAlarm) {
                                            for (int p = 0; p < tempTask.tempAlarms.size(); p++) {
                                                TempAlarm tempAlarm = tempTask.tempAlarms.get(p);
                                                if (!tempTask.orghasAlarm && p == 0) {
                                                    tempTask.orghasAlarm = true;
                                                    UpdateAlarmTask(tempTask, taskid, mont, tempAlarm, campaign, true);
                                                } else {
                                                    if (tempAlarm.tempTask != null) {
                                                        UpdateAlarmTask(tempTask, taskid, mont, tempAlarm, campaign, false);
                                                    } else {
                                                        NewAlarmTask(tempTask, taskid, mont, tempAlarm, campaign);
                                                    }
                                                }
                                            }

                                        } else {
                                            if (tempTask.shouldUpdate()) {
                                                UpdateTask(tempTask, taskid, mont, campaign);
                                            } else {
                                                NewTask(tempTask, taskid, mont, campaign);
                                            }
                                        }
                                    }
                                } else {

                                    if (tempTask.hasAlarm) {
                                        for (int p = 0; p < tempTask.tempAlarms.size(); p++) {
                                            TempAlarm tempAlarm = tempTask.tempAlarms.get(p);
                                            NewAlarmTask(tempTask, taskid, mont, tempAlarm, campaign);
                                        }

                                    } else {
                                        NewTask(tempTask, taskid, mont, campaign);
                                    }
                                }
                            }
                        } else {
                            Log.e("savecamp", tempTask.title + " isInEditMod=" + tempTask.isInEditMode + " updated=" + tempTask.Updated);

                            // Weekly tasks walk each day d from 0 and store it as day d+1, so
                            // period 40 gives days 1 to 40.
                            for (int d = 0; d < period; d++) {

                                Calendar cal = AliUtils.shamsi2cal(prevDate);
                                cal.add(Calendar.DATE, d);
                                // A holiday that is not a Friday blocks the task unless its
                                // holiday flag is set. A holiday-flagged task whose days text is
                                // exactly "0000001" is created on such holidays even when its
                                // weekday flag is off.
                                boolean isHoliday = new MyDate(cal).isHoliday(context);
                                boolean shouldcreate = true;
                                boolean specialHoliday = false;
                                if (tempTask.holiday) {
                                    if (AliUtils.getDaysString(tempTask.days).equals("0000001")) {
                                        if (isHoliday && cal.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
                                            specialHoliday = true;

                                        }

                                    }

                                } else if (isHoliday && cal.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
                                    shouldcreate = false;
                                }
                                // In edit mode, a task whose holiday flag was turned off loses its
                                // stored row on each holiday that is not a Friday, found by
                                // original id and day number. Errors from this delete are ignored.
                                if (isInEditMode && tempTask.orgHoliday && !tempTask.holiday && isHoliday && cal.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
                                    try {
                                        String query = "DELETE FROM TASK WHERE TASK_ID" +
                                                " = " + tempTask.orgTaskId + " AND DAY = " + (d + 1);
                                        SugarRecord.executeQuery(query);
                                    } catch (Throwable ignored) {

                                    }


                                }

                                // The day is considered when its weekday flag is set or it is a
                                // special holiday; shouldcreate then decides whether anything is
                                // written.
                                if (tempTask.days[mod(startday + d, 7)] || specialHoliday) {
                                    // When the date did not change, days before oldPeriod of a
                                    // loaded task already have rows, so they are updated only if
                                    // the task was edited.
                                    if (d < oldPeriod && tempTask.isInEditMode && !isDateChanged) {


                                        if (tempTask.Updated) {
                                            if (tempTask.hasAlarm) {

                                                for (int p = 0; p < tempTask.tempAlarms.size(); p++) {
                                                    TempAlarm tempAlarm = tempTask.tempAlarms.get(p);
                                                    // Unlike the custom-day branch, orghasAlarm stays
                                                    // false here, so each day's first alarm goes to the
                                                    // row found by task id and day.
                                                    if (!tempTask.orghasAlarm && p == 0) {
                                                        if (shouldcreate) {
                                                            UpdateAlarmTask(tempTask, taskid, d + 1, tempAlarm, campaign, true);

                                                        }
                                                    } else {
                                                        if (tempAlarm.tempTask != null) {
                                                            if (shouldcreate) {
                                                                UpdateAlarmTask(tempTask, taskid, d + 1, tempAlarm, campaign, false);

                                                            }
                                                        } else {
                                                            if (shouldcreate) {
                                                                NewAlarmTask(tempTask, taskid, d + 1, tempAlarm, campaign);

                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (tempTask.shouldUpdate()) {
                                                    if (shouldcreate) {
                                                        UpdateTask(tempTask, taskid, d + 1, campaign);

                                                    }
                                                } else {
                                                    if (shouldcreate) {
                                                        NewTask(tempTask, taskid, d + 1, campaign);
                                                    }
                                                }
                                            }
                                        }


                                    } else {
                                        if (tempTask.hasAlarm) {

                                            for (int p = 0; p < tempTask.tempAlarms.size(); p++) {
                                                TempAlarm tempAlarm = tempTask.tempAlarms.get(p);
                                                if (shouldcreate) {
                                                    NewAlarmTask(tempTask, taskid, d + 1, tempAlarm, campaign);
                                                }
                                            }
                                        } else {
                                            if (shouldcreate) {
                                                NewTask(tempTask, taskid, d + 1, campaign);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A loaded task's rows are saved right away, so setEmtiyaz reads them from
                    // storage, and scores are then recomputed if scoring fields changed.
                    if (tempTask.isInEditMode) {
                        SugarRecord.saveInTx(savingTasks);
                        savingTasks.clear();
                        setEmtiyaz(tempTask, tempTask.orgTempTask);
                    }
                }
                // Runs after all tasks are handled and before the last flush. The unsaved new rows
                // all have a day of at most period, so none of them is affected.
                deleteMoreTasksInPeriod(campaign.cid, period);
                Log.d("saveInTx", "starts");
                if (savingTasks.size() > 0) {
                    SugarRecord.saveInTx(savingTasks);
                }

            } catch (Exception e) {
                // Any exception stops the remaining tasks and reports "error"; rows saved before
                // that point stay saved.
                e.printStackTrace();
                return "error";
            }

            return "finished";
        }

        /**
         * Runs for both outcomes. The toast marks an error, but alarm rescheduling, the alarm
         * service, widget updates, the broadcast that closes the screen and the list update happen
         * either way.
         */
        @Override
        protected void onPostExecute(String values) {
            super.onPostExecute(values);
            if (values.equals("finished")) {
                Log.d("savecamp", "finished.");
            } else {
                Log.d("savecamp", "finished with error!");
                AliUtils.showAToast(context, "خطا در ذخیره برنامه!");

            }
            PowerManager.release(context);
            progressDialog.dismiss();
            AlarmUtils.setTasksAlarm(context);
            context.startService(new Intent(context, AlarmService.class));
            MohasebeWidget.updateWidget(context);
            MohasebeWidgetSimple.updateWidget(context);
            Intent localIntent = new Intent();
            localIntent.setAction("savecamp");
            localIntent.putExtra("finished", "succesfull");
            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
            AliUtils.updateList(context, -1);

        }

        /**
         * Remainder that is never negative: mod(-3, 7) is 4, where Java's % gives -3.
         */
        private int mod(int a, int n) {
            int result = a % n;
            if (result < 0) result += n;
            return result;
        }

        /**
         * Adds one row for one alarm of tempTask on day cday, timed from prevDate. Weekly tasks
         * skip holidays that are not Fridays unless the task is flagged for holidays; custom and
         * darmiyan tasks do no holiday check. The alarm id is taskid plus the alarm text's hash
         * plus cday minus 1, in int arithmetic, so it can wrap around.
         */
        @SuppressLint("NonConstantResourceId")
        public void NewAlarmTask(TempTask tempTask, int taskid, int cday, TempAlarm tempAlarm, Campaign campaign) {
            Log.d("savecamp", "NewAlarmTask");
            String days;
            // only weekly tasks skip holidays
            boolean checkHoliday = false;
            if (tempTask.darmiyan > 0) {
                days = "D" + tempTask.darmiyan;
            } else if (tempTask.cdays.length > 0) {
                days = tempTask.strCustDays;
            } else {
                days = AliUtils.getDaysString(tempTask.days);
                checkHoliday = true;
            }
            Task newTask = new Task(tempTask, campaign.cid, taskid, days, cday);
            newTask.alarm = tempAlarm.Alarm;
            newTask.alarmId = String.valueOf(taskid + newTask.alarm.hashCode() + cday - 1);
            newTask.alarms = tempTask.alarms;
            // Day cday counts from 1, so day 1 is prevDate itself.
            Calendar cal = AliUtils.shamsi2cal(prevDate);
            cal.add(Calendar.DATE, cday - 1);

            if (checkHoliday) {
                MyDate myDate = new MyDate(cal, 0, AliUtils.getCity());
                boolean isHoliday = myDate.isHoliday(context);
                if (!tempTask.holiday && isHoliday && cal.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
                    return;
                }
            }
            // Without Owghat the fixed hour and minute are used. With it, the time comes from
            // MyDate.getPrayTimes for the first number of the spec, read as "hour:minute".
            if (tempAlarm.Owghat == null) {
                newTask.alarmHour = tempAlarm.alarmHour;
                newTask.alarmMinute = tempAlarm.alarmMinute;
            } else {
                MyDate myDate = new MyDate(cal, 0, AliUtils.getCity());
                int pn = Integer.parseInt(tempAlarm.Owghat.split("-")[0]);
                String[] des = myDate.getPrayTimes(pn).split(":");
                newTask.alarmHour = Integer.parseInt(des[0]);
                newTask.alarmMinute = Integer.parseInt(des[1]);
            }
            cal.set(Calendar.HOUR_OF_DAY, newTask.alarmHour);
            cal.set(Calendar.MINUTE, newTask.alarmMinute);
            cal.set(Calendar.SECOND, 0);
            // The Owghat spec "a-b-c" shifts the time by b minutes: earlier when c is non-zero,
            // later when c is 0. A time of 05:10 with b of 15 gives 04:55 or 05:25, and crossing
            // midnight moves time to the neighboring day.
            if (tempAlarm.Owghat != null) {
                final String[] strTokenizer = tempAlarm.Owghat.split("-");
                int Owghat = Integer.parseInt(strTokenizer[1]);
                if (Integer.parseInt(strTokenizer[2]) != 0) {
                    cal.add(Calendar.MINUTE, Owghat * -1);

                } else {
                    cal.add(Calendar.MINUTE, Owghat);

                }
                newTask.alarmHour = cal.get(Calendar.HOUR_OF_DAY);
                newTask.alarmMinute = cal.get(Calendar.MINUTE);

            }


            // time holds the absolute millisecond moment of the alarm.
            newTask.time = cal.getTimeInMillis();


            savingTasks.add(newTask);

        }

        /**
         * Rewrites the stored row of one alarm for day cday, or adds it through NewAlarmTask when
         * no row matches. With hasAlarm true the row is found by original task id and day alone,
         * for a task gaining its first alarm; otherwise the alarm's original text is matched too.
         * LIMIT 1 means one call changes at most one row. The row takes the new taskid, so it
         * follows the id computed from the current title and pattern.
         */
        @SuppressLint("NonConstantResourceId")
        public void UpdateAlarmTask(TempTask tempTask, int taskid, int cday, TempAlarm tempAlarm, Campaign campaign, boolean hasAlarm) {
            Log.d("savecamp", "UpdateAlarmTask");
            String days;
            if (tempTask.darmiyan > 0) {
                days = "D" + tempTask.darmiyan;
            } else if (tempTask.cdays.length > 0) {
                days = tempTask.strCustDays;
            } else {
                days = AliUtils.getDaysString(tempTask.days);
            }
            List<Task> tasks;
            if (!hasAlarm) {
                String[] strings = {String.valueOf(tempTask.orgTaskId), tempAlarm.orgAlarm, String.valueOf(cday)};
                tasks = SugarRecord.find(Task.class, "TASK_ID = ? AND ALARM = ? AND DAY = ? LIMIT 1", strings);
            } else {

                String[] strings = {String.valueOf(tempTask.orgTaskId), String.valueOf(cday)};
                tasks = SugarRecord.find(Task.class, " TASK_ID = ? AND DAY = ? LIMIT 1", strings);
            }
            Log.d("savecamp", "UpdateAlarmTask = " + tasks.size());
            if (tasks.size() > 0) {
                for (Task task : tasks) {
                    task.days = days;
                    task.title = tempTask.title;
                    task.taskId = taskid;
                    task.hasAlarm = tempTask.hasAlarm;
                    task.alarm = tempAlarm.Alarm;
                    task.alarmId = String.valueOf(taskid + task.alarm.hashCode() + cday - 1);
                    task.alarms = tempTask.alarms;
                    task.maxNomre = tempTask.maxNomre;
                    task.minNomre = tempTask.minNomre;
                    task.maxNomreIndex = tempTask.maxNomreIndex;
                    task.minNomreIndex = tempTask.minNomreIndex;
                    task.maxDone = tempTask.maxDone;
                    task.holiday = tempTask.holiday;
                    task.type = tempTask.type;
                    // Timing follows the same rules as NewAlarmTask, without its holiday check.
                    Calendar cal = AliUtils.shamsi2cal(prevDate);
                    cal.add(Calendar.DATE, cday - 1);

                    if (tempAlarm.Owghat == null) {
                        task.alarmHour = tempAlarm.alarmHour;
                        task.alarmMinute = tempAlarm.alarmMinute;
                    } else {
                        MyDate myDate = new MyDate(cal, 0, AliUtils.getCity());
                        int pn = Integer.parseInt(tempAlarm.Owghat.split("-")[0]);
                        String[] des = myDate.getPrayTimes(pn).split(":");

                        task.alarmHour = Integer.parseInt(des[0]);
                        task.alarmMinute = Integer.parseInt(des[1]);
                    }


                    cal.set(Calendar.HOUR_OF_DAY, task.alarmHour);
                    cal.set(Calendar.MINUTE, task.alarmMinute);
                    cal.set(Calendar.SECOND, 0);
                    if (tempAlarm.Owghat != null) {
                        final String[] strTokenizer = tempAlarm.Owghat.split("-");
                        int Owghat = Integer.parseInt(strTokenizer[1]);

                        if (Integer.parseInt(strTokenizer[2]) != 0) {
                            cal.add(Calendar.MINUTE, Owghat * -1);

                        } else {
                            cal.add(Calendar.MINUTE, Owghat);

                        }
                        task.alarmHour = cal.get(Calendar.HOUR_OF_DAY);
                        task.alarmMinute = cal.get(Calendar.MINUTE);

                    }
                    task.time = cal.getTimeInMillis();
                    // A missing jarime, padash or category is stored as 0.
                    if (tempTask.jarime != null) {
                        task.jarime = tempTask.jarime.uniqId;
                    } else {
                        task.jarime = 0;
                    }
                    if (tempTask.padash != null) {
                        task.padash = tempTask.padash.uniqId;
                    } else {
                        task.padash = 0;
                    }
                    if (tempTask.cat != null) {
                        task.cat = tempTask.cat.uniqId;
                    } else {
                        task.cat = 0;
                    }
                    savingTasks.add(task);
                }
            } else {
                NewAlarmTask(tempTask, taskid, cday, tempAlarm, campaign);
            }

        }

        /**
         * Adds one row without alarm for day cday; the Task constructor fills the remaining fields
         * from tempTask.
         */
        @SuppressLint("NonConstantResourceId")
        public void NewTask(TempTask tempTask, int taskid, int cday, Campaign campaign) {
            Log.d("savecamp", "NewTask");
            String days;
            if (tempTask.darmiyan > 0) {
                days = "D" + tempTask.darmiyan;
            } else if (tempTask.cdays.length > 0) {
                days = tempTask.strCustDays;
            } else {
                days = AliUtils.getDaysString(tempTask.days);
            }

            Task newTask = new Task(tempTask, campaign.cid, taskid, days, cday);
            savingTasks.add(newTask);

        }

        /**
         * Rewrites the stored row of tempTask for day cday as a task without alarm, clearing each
         * alarm field, or adds a new row when none is found.
         */
        @SuppressLint("NonConstantResourceId")
        public void UpdateTask(TempTask tempTask, int taskid, int cday, Campaign campaign) {
            Log.d("savecamp", "UpdateTask");
            String days;
            if (tempTask.darmiyan > 0) {
                days = "D" + tempTask.darmiyan;
            } else if (tempTask.cdays.length > 0) {
                days = tempTask.strCustDays;
            } else {
                days = AliUtils.getDaysString(tempTask.days);
            }
            String[] strings = {String.valueOf(tempTask.orgTaskId), String.valueOf(cday)};
            List<Task> tasks = SugarRecord.find(Task.class, " TASK_ID = ? AND DAY = ? LIMIT 1", strings);

            if (tasks.size() > 0) {
                for (Task task : tasks) {
                    task.days = days;
                    task.title = tempTask.title;
                    task.taskId = taskid;
                    task.alarmHour = 0;
                    task.alarmMinute = 0;
                    task.alarmId = null;
                    task.alarm = null;
                    task.alarms = null;
                    task.hasAlarm = tempTask.hasAlarm;
                    task.maxNomre = tempTask.maxNomre;
                    task.minNomre = tempTask.minNomre;
                    task.maxNomreIndex = tempTask.maxNomreIndex;
                    task.minNomreIndex = tempTask.minNomreIndex;
                    task.maxDone = tempTask.maxDone;
                    task.holiday = tempTask.holiday;
                    task.type = tempTask.type;
                    if (tempTask.jarime != null) {
                        task.jarime = tempTask.jarime.uniqId;
                    } else {
                        task.jarime = 0;
                    }
                    if (tempTask.padash != null) {
                        task.padash = tempTask.padash.uniqId;
                    } else {
                        task.padash = 0;
                    }
                    if (tempTask.cat != null) {
                        task.cat = tempTask.cat.uniqId;
                    } else {
                        task.cat = 0;
                    }

                    savingTasks.add(task);
                }
            } else {
                NewTask(tempTask, taskid, cday, campaign);
            }

        }

        /**
         * Recomputes scores when any scoring field differs between the edited task and its loaded
         * snapshot. It reads each Task with a state other than 0, with no campaign or task filter,
         * sets nomre from state, type and value, and saves the row.
         */
        private void setEmtiyaz(TempTask newTempTask, TempTask oldTempTask) {


            if (newTempTask.type != oldTempTask.type ||
                    newTempTask.maxNomre != oldTempTask.maxNomre ||
                    newTempTask.minNomre != oldTempTask.minNomre ||
                    newTempTask.maxNomreIndex != oldTempTask.maxNomreIndex ||
                    newTempTask.minNomreIndex != oldTempTask.minNomreIndex ||
                    newTempTask.maxDone != oldTempTask.maxDone
            ) {
                String[] strings = {String.valueOf(0)};
                List<Task> list = SugarRecord.find(Task.class, "state <> ?", strings);
                for (Task task : list) {
                    int emt = 0;
                    // State -1 scores minNomre. A TYPE_DONE task with state 1 scores maxNomre.
                    if (task.state == -1) {
                        emt = task.minNomre;
                    }
                    if (task.type == Task.TYPE_DONE && task.state == 1) {
                        emt = task.maxNomre;

                    }
                    // Percent tasks score value percent of maxNomre with integer division, so
                    // value 33 and maxNomre 10 give 3. A value below minNomreIndex scores minNomre
                    // instead.
                    if (task.type == Task.TYPE_PERCENT && task.state == 1 && task.value > 0) {
                        emt = task.value * task.maxNomre / 100;
                        if (task.value < task.minNomreIndex) {
                            emt = task.minNomre;
                        }
                    }
                    // Time tasks score maxNomre from maxNomreIndex upward and minNomre below
                    // minNomreIndex; values in between leave 0.
                    if (task.type == Task.TYPE_TIME && task.state == 1 && task.value > 0) {
                        if (task.value >= task.maxNomreIndex) {
                            emt = task.maxNomre;

                        }
                        if (task.value < task.minNomreIndex) {
                            emt = task.minNomre;
                        }
                    }
                    // Numerical tasks score value times maxNomre divided by maxDone, so 3 of 5
                    // with maxNomre 10 gives 6, or minNomre below minNomreIndex. With maxDone 0
                    // the score is value times maxNomre.
                    if (task.type == Task.TYPE_NUMERICAL && task.state == 1 && task.value > 0) {
                        if (task.maxDone > 0) {
                            emt = task.value * task.maxNomre / task.maxDone;
                            if (task.value < task.minNomreIndex) {
                                emt = task.minNomre;
                            }
                        } else {
                            emt = task.value * task.maxNomre;
                        }

                    }
                    task.nomre = emt;
                    task.save();

                }

            }


        }

        /**
         * Deletes the rows of campaign cid whose day lies past period; shortening 40 days to 30
         * removes days 31 to 40. Each row's alarm is cancelled first, the deletion is recorded as
         * a deletedSQL when logged in, and the widgets are refreshed after each row.
         */
        public void deleteMoreTasksInPeriod(int cid, int period) {
            Log.d("savecamp", "deleteMoreTasksInPeriod");
            String[] strings = {String.valueOf(cid), String.valueOf(period)};
            List<Task> tasks = SugarRecord.find(Task.class, " CAMPAIGN = ? AND DAY > ? ", strings);
            if (tasks.size() > 0) {
                for (Task task : tasks) {
                    if (task.hasAlarm) {
                        AlarmUtils.removeTaskAlarm(context, task);
                    }
                    String query = "DELETE FROM task" +
                            " WHERE uniqId = " + task.uniqId + "";
                    String query1 = "DELETE FROM task" +
                            " WHERE uniq_id = " + task.uniqId + "";
                    if (session.isLoggedIn()) {
                        deletedSQL d = new deletedSQL(query, query1);
                        d.save();

                    }
                    task.delete();
                    MohasebeWidget.updateWidget(context);
                    MohasebeWidgetSimple.updateWidget(context);
                }

            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // values[0] is the percentage string passed to publishProgress.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }
    }


}
