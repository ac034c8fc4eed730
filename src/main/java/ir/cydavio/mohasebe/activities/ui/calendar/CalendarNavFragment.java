/*
 * Shows a Persian month calendar above a pager of day pages, and keeps the calendar and the pager
 * on the same day. A day tap, a pager swipe, the today action and the go-to-date dialog all lead
 * to init_day. init_day stores the day as a Persian date string and a millisecond time, then
 * refreshes notes, events, prayer times, the host activity's date header and the daily score
 * percentage. The pager is rebuilt around page 500 of 1000, and each page's date is selectedDay
 * shifted by its distance from that page. Notes are edited through dialogs over Sugar ORM records,
 * and new tasks open a bottom sheet whose destruction reloads the visible page and the score.
 */
package ir.cydavio.mohasebe.activities.ui.calendar;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.DateTime.GregorianDatePicker;
import ir.cydavio.mohasebe.DateTime.HijriDatePicker;
import ir.cydavio.mohasebe.DateTime.PersianDatePicker;
import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.calendar.IslamicDate;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.databinding.FragmentCalendarNavBinding;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Note;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.persiancalendar.PersianCalendarView;
import ir.cydavio.mohasebe.persiancalendar.core.PersianCalendarHandler;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnDayClickedListener;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnDayLongClickedListener;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnEventUpdateListener;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnMonthChangedListener;
import ir.cydavio.mohasebe.persiancalendar.core.models.DayEvent;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CalendarNavFragment extends Fragment implements MenuProvider {
    /**
     * Page count returned by the adapter; since init_viewpager centres on page 500, positions 0 to
     * 999 cover selectedDay plus 500 days down to selectedDay minus 499 days.
     */
    public static final int count = 1000 ;
    /**
     * Sort modes cycled in order 0, 1, 2, 3, 0 by the sort menu action and passed to every day
     * page.
     */
    public static final int SORT_ALPHABETIC = 0;
    public static final int SORT_TIME = 1;
    public static final int SORT_EMTIYAZ = 2;
    public static final int SORT_CAT = 3;
    private SectionsPagerAdapter1 mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TaskBottomSheetDialog taskbottomSheetDialogFragment ;
    private PersianCalendarView persianCalendarView;
    private PersianCalendarHandler calendar;
    private PersianDate currentDay;
    private PersianDate selectedDay;
    private PersianDate today;
    private String strDate ;
    private long millis  ; // time in millis of the selected day
    /**
     * While false, the next onPageSelected only sets it back to true instead of moving the
     * calendar; init_viewpager lowers it around its programmatic setCurrentItem and raises it
     * again at the end.
     */
    private boolean fromPager = true ;
    /**
     * The most recent score task; findPercent cancels it if unfinished and replaces it with a
     * fresh instance, because an AsyncTask can be executed only once.
     */
    private findPercentAsync findPercentAsync ;
    private ProgressBar progressbar ;
    private TextView txtPercent ;
    /**
     * Created on the first findPercent call; later calls clear its pending runnables so only the
     * newest score request runs.
     */
    private Handler percent_handler;
    private TextView monasebat;
    /**
     * Starts at SORT_TIME; read by onCreateMenu for the icon and by the adapter when creating or
     * re-sorting pages.
     */
    private int sort_type = 1 ;
    private TextView tvnote;

    private FragmentCalendarNavBinding binding;

    /**
     * Fields such as currentDay and selectedDay live on the fragment, so when only the view is
     * recreated they still hold the last day and the calendar returns there instead of to today.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        Log.i("calendarNav", "onCreateView");
        CalendarNavViewModel calendarNavViewModel =
                new ViewModelProvider(this).get(CalendarNavViewModel.class);

        binding = FragmentCalendarNavBinding.inflate(inflater, container, false);
        CoordinatorLayout root = binding.getRoot();
        mViewPager = binding.viewpager;
        // The menu provider is bound to the view lifecycle and only takes part while the fragment
        // is RESUMED, so it is removed with the view.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        ImageView nextMonth=binding.nextMonth;
        ImageView prevMonth=binding.prevMonth;
        progressbar = binding.pgNomre ;
        txtPercent = binding.pgText ;
        monasebat = binding.monasebat ;
        tvnote = binding.tvNote ;

        persianCalendarView= binding.persianCalendar;

        progressbar.setMax(100);
        findPercentAsync = new findPercentAsync() ;


        // Looks up a today-ring drawable whose name ends with the current theme name;
        // getIdentifier yields 0 when no drawable has that name.
        int calendar_drawable = getResources().getIdentifier("ring_cal_" + MyApplication.theme_name,"drawable", "ir.cydavio.mohasebe");

        calendar = persianCalendarView.getCalendar();
        calendar.setHighlightOfficialEvents(false);
        calendar.setTypeface(MyApplication.IranSans).setTodayBackground(calendar_drawable).setSelectedDayBackground(R.drawable.circle_white);

        today = calendar.getToday();
        String s = calendar.getMonthName(today)+" "+calendar.formatNumber(today.getYear());
        binding.txtMonth.setText(s);

        // Both dates must be set to reuse the old position; otherwise everything starts from
        // today.
        if(currentDay != null && selectedDay!=null){
            Log.i("calendarNav", "reuse date");
            persianCalendarView.goToDate(currentDay);
        }else{
            Log.i("calendarNav", "go to today...");
            Calendar calendar1 = Calendar.getInstance();
            currentDay = calendar.getToday();
            selectedDay = calendar.getToday();
            millis = calendar1.getTimeInMillis();
            strDate = AliUtils.getPersianDate(0L);
        }

        // init_day recomputes strDate and millis from currentDay, so the values set in the else
        // branch above are replaced before anything reads them.
        init_day(currentDay);

        // Paging months only changes the title and redraws; the selected day, currentDay and the
        // pager are left as they are.
        calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onChanged(PersianDate persianDate) {
                String s = calendar.getMonthName(persianDate)+" "+calendar.formatNumber(persianDate.getYear());
                binding.txtMonth.setText(s);
                persianCalendarView.invalidate();
            }
        });

        /* for handling day events update */
        calendar.setOnEventUpdateListener(new OnEventUpdateListener() {
            @Override
            public void update() {
                persianCalendarView.invalidate();
                persianCalendarView.update();
            }
        });

        /* for handling a click on a specific day */
        persianCalendarView.setOnDayClickedListener(new OnDayClickedListener() {
            @Override
            public void onClick(PersianDate persianDate) {
                Log.e("debugcalendar","on day clicked() jdn = "+persianDate.toJdn());

                // A new PersianDate is built from the Julian day number, so selectedDay does not
                // share the instance given to the listener; init_viewpager then rebuilds the pager
                // so page 500 is this day.
                selectedDay = new PersianDate(persianDate.toJdn());
                init_day(persianDate);
                init_viewpager();
            }
        });

        /* handle long click on a specific day */
        persianCalendarView.setOnDayLongClickedListener(new OnDayLongClickedListener() {
            @Override
            public void onLongClick(View view, @NonNull PersianDate persianDate) {

                // Haptic feedback is enabled on the view first, since performHapticFeedback has no
                // effect on a view with it disabled.
                view.setHapticFeedbackEnabled(true);
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // The date string and Calendar are taken from the long-pressed day before the
                // popup opens, so both menu actions act on that day rather than on currentDay.
                String day = AliUtils.getPersianDate(persianDate) ;
                Calendar cal = AliUtils.shamsi2cal(persianDate);

                PopupMenu popup = new PopupMenu(getContext(), view);
                popup.getMenuInflater().inflate(R.menu.popup_calendar, popup.getMenu());
                AliUtils.changeMenuFont(popup.getMenu() , BaseActivity.darkPrimary);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int i = item.getItemId();
                        if (i == R.id.action_addSingleTask) {
                            new_single_task(cal , day);

                        } else if (i == R.id.action_addNote) {
                            add_note(day);

                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

        // The arrow buttons only move the displayed month, just as a swipe of the month grid does.
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persianCalendarView.goToNextMonth();
            }
        });
        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persianCalendarView.goToPreviousMonth();
            }
        });

        // Builds the first pager after currentDay and selectedDay are settled, since getItem reads
        // selectedDay.
        init_viewpager();

        return root;
    }


    /**
     * Rebuilds the pager after state restoration, so restored pages are replaced by ones made from
     * the current selectedDay and sort_type.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        init_viewpager();

    }

    /**
     * Each call creates a new adapter, so every page is rebuilt from the current selectedDay.
     */
    private void init_viewpager(){
        Log.i("calendarNav", "init_viewpager");
        mSectionsPagerAdapter = new SectionsPagerAdapter1(getChildFragmentManager());
        // Clears old listeners first so repeated calls do not stack several page listeners.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.invalidate();
        mViewPager.setAdapter(mSectionsPagerAdapter);
        fromPager=false ;
        mViewPager.setCurrentItem(500);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageSelected(int pos) {
                Log.i("calendarNav", "onPageSelected "+fromPager+" pos="+pos);
                if (fromPager){
                    // Page offsets are measured from selectedDay, which a swipe does not change.
                    // For example, with selectedDay at JDN 2460000, page 499 gives 2460001 and
                    // page 501 gives 2459999, so moving to a higher page index goes back in time.
                    long newjd = selectedDay.toJdn() + (500-pos);
                    PersianDate newdate = new PersianDate(newjd);

                    // Any error while moving the calendar or loading the day is swallowed, and the
                    // pager stays on the swiped page.
                    try {
                        persianCalendarView.goToDate(newdate);
                        init_day(newdate);

                    }catch (Throwable ignored){}

                }
                else {
                    fromPager = true ;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        // Triggers getItemPosition on existing pages, which re-sorts them with the current
        // sort_type.
        mSectionsPagerAdapter.notifyDataSetChanged();
        fromPager = true ;

    }
    
    /**
     * Central day loader: strDate gets the Persian date string inside the parse expression, and
     * Long.parseLong requires it to be all digits. shamsi2cal turns that number into the Calendar
     * whose millis drive prayer times and the menu dates. The load order matters, because
     * loadNotes reads strDate and loadOwghat reads millis, both set here first.
     */
    private void init_day(PersianDate persianDate){

        Calendar cal = AliUtils.shamsi2cal(Long.parseLong(strDate = AliUtils.getPersianDate(persianDate)));
        // Stored as a copy, because findPercentAsync and the menu actions read currentDay later.
        currentDay = new PersianDate(persianDate.toJdn());
        millis = cal.getTimeInMillis();

        loadNotes(strDate);
        loadEvents(persianDate);
        loadOwghat();

        // Writes into the host's header views, so this fragment requires its activity to be a
        // MainActivity.
        String sDM = calendar.getWeekDayName(persianDate)+"، "+calendar.formatNumber(persianDate.getDayOfMonth())+ " " +calendar.getMonthName(persianDate) ;
        ((MainActivity) requireActivity()).txtDayMonth.setText(sDM) ;
        ((MainActivity) requireActivity()).txtYear.setText(calendar.formatNumber(persianDate.getYear())) ;

        MyDate qamari_cal = new MyDate(cal , 0 , AliUtils.getCity());
        String Qamari = TextUtils.getPersianString(qamari_cal.getGhamariD()) + " " + qamari_cal.getGhamariMonthName() ;
        ((MainActivity) requireActivity()).txtHijri.setText(Qamari);
        ((MainActivity) requireActivity()).txtHijriYear.setText(TextUtils.getPersianString(qamari_cal.getGhamariY())) ;

        // No locale is given, so weekday and month names follow the device's default locale.
        SimpleDateFormat dateformat = new SimpleDateFormat("EEE, MMM d, yyyy");
        String date1 = dateformat.format(cal.getTime());
        ((MainActivity) requireActivity()).txtMiladi.setText(date1);

        // Debounced by 500 ms, so quick swipes across several days trigger only one score
        // computation.
        findPercent() ;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }


    /**
     * Each time the fragment starts, it repaints the activity's date header from the stored day,
     * asks for the options menu to be rebuilt, hides the wave and schedules a score refresh.
     */
    @Override
    public void onStart(){
        super.onStart();
        loadMenuData();
        requireActivity().invalidateOptionsMenu();
        ((MainActivity)requireActivity()).showWave(false);
        findPercent() ;
    }
    /**
     * Fills the same header views as init_day, but from the stored millis and currentDay, and does
     * not reload notes, events or prayer times.
     */
    private void loadMenuData(){
        Log.i(MyApplication.TAG , "loadMenuData") ;
        Calendar miladi_cal = Calendar.getInstance();
        miladi_cal.setTimeInMillis(millis);
        MyDate qamari_cal = new MyDate(miladi_cal , 0 , AliUtils.getCity());
        String Qamari = TextUtils.getPersianString(qamari_cal.getGhamariD()) + " " + qamari_cal.getGhamariMonthName() ;
        ((MainActivity) requireActivity()).txtHijri.setText(Qamari);
        ((MainActivity) requireActivity()).txtHijriYear.setText(TextUtils.getPersianString(qamari_cal.getGhamariY())) ;

        SimpleDateFormat dateformat = new SimpleDateFormat("EEE, MMM d, yyyy");
        String date1 = dateformat.format(miladi_cal.getTime());
        ((MainActivity) requireActivity()).txtMiladi.setText(date1);

        String sDM = calendar.getWeekDayName(currentDay)+"، "+calendar.formatNumber(currentDay.getDayOfMonth())+ " " +calendar.getMonthName(currentDay) ;
        ((MainActivity) requireActivity()).txtDayMonth.setText(sDM) ;
        ((MainActivity) requireActivity()).txtYear.setText(calendar.formatNumber(currentDay.getYear())) ;
    }

    /**
     * Joins all event titles for the day with the platform line separator; for example, events
     * titled A and B become "A", a separator, then "B". With no events the text is cleared and the
     * view is hidden, so it takes no space.
     */
    private void loadEvents(PersianDate persianDate){
        List<DayEvent> events = calendar.getAllEventsForDay(persianDate);
        if(events.size() > 0){
            boolean isFirst = true ;
            StringBuilder builder = new StringBuilder();
            Iterator<DayEvent> iterator = events.iterator();
            while (iterator.hasNext()) {
                if(!isFirst)
                    builder.append(System.lineSeparator());
                builder.append(iterator.next().getTitle());
                isFirst = false ;
            }
            monasebat.setVisibility(View.VISIBLE);
            monasebat.setText(builder.toString());
        }else {
            monasebat.setText("");
            monasebat.setVisibility(View.GONE);
        }
    }
    /**
     * A null target means today. selectedDay is reset to the target so the rebuilt pager centres
     * on it, then the day views and pager are refreshed.
     */
    private void goto_date(PersianDate targetDate){
        if(targetDate != null){
            persianCalendarView.goToDate(targetDate);
        }else{
            targetDate = today ;
            persianCalendarView.goToToday();
        }

        selectedDay = new PersianDate(targetDate.toJdn());
        init_day(targetDate);
            init_viewpager();
    }

    /**
     * Opens the note dialog for the day, editing its first stored note if one exists; the day
     * string must parse as a decimal int.
     */
    private void add_note(String sday){

        String[] arg= {sday};
        List<Note> results = SugarRecord.find(Note.class, "day = ?", arg);
        if(results.size()>0)
            showNoteDialog(Integer.parseInt(sday , 10) , results.get(0));
        else
            showNoteDialog(Integer.parseInt(sday , 10) , null);

    }

    /**
     * Public entry point that creates a single task for the day currently shown.
     */
    public void new_single_task(){
        String sDay=AliUtils.getPersianDate(currentDay);
        Calendar day_cal = AliUtils.shamsi2cal(currentDay);
        new_single_task(day_cal , sDay);
    }

    /**
     * Opens the task bottom sheet for the given day, passing its millisecond time and the numeric
     * Persian date. When the sheet is destroyed, the visible page and the score are reloaded.
     */
    private void new_single_task(Calendar day_cal , String day){
        taskbottomSheetDialogFragment = TaskBottomSheetDialog.newInstance("single" , 0L , day_cal.getTimeInMillis() , Integer.parseInt(day , 10)) ;
        taskbottomSheetDialogFragment.show(requireActivity().getSupportFragmentManager(), taskbottomSheetDialogFragment.getTag());
        AliUtils.closeKeyboard(requireActivity());

        // The sheet is captured in a final local so that destroying an older sheet does not clear
        // the field after a newer sheet has replaced it.
        final TaskBottomSheetDialog sheet = taskbottomSheetDialogFragment;
        sheet.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    Log.e("bottomsheet" , "dismissed!") ;
                    if (taskbottomSheetDialogFragment == sheet)
                        taskbottomSheetDialogFragment = null ;
                    // Runs on every destruction of the sheet, whether a task was saved or not.
                    reload(-1);
                }
            }
        });
    }

    /**
     * Shows the text of the first note matching the day string and hides the view when none
     * exists.
     */
    private void loadNotes(String day) {

        String[] arg= {day};
        List<Note> results = SugarRecord.find(Note.class, "day = ?", arg);
        if(results.size()>0) {
            tvnote.setVisibility(View.VISIBLE);
            tvnote.setText(results.get(0).text);
        }else{
            tvnote.setVisibility(View.GONE);
        }

    }

    /**
     * Visibility follows the SHOW_CALENDAR_OWGHAT preference. The eight getPrayTimes indices 0 to
     * 7 fill the time views in the order listed, for the day held in millis.
     */
    private void loadOwghat() {
        if(MyApplication.settings.getPreferenceBoolean("SHOW_CALENDAR_OWGHAT")){
            binding.llowghat.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millis);

            MyDate date = new MyDate(cal, 0 , AliUtils.getCity());
            binding.ivTimeFajr.setText(TextUtils.getPersianString(date.getPrayTimes(0)));
            binding.ivTimeSunrise.setText(TextUtils.getPersianString(date.getPrayTimes(1)));
            binding.ivTimeNoon.setText(TextUtils.getPersianString(date.getPrayTimes(2)));
            binding.ivTimeAfterNoon.setText(TextUtils.getPersianString(date.getPrayTimes(3)));
            binding.ivTimeSunset.setText(TextUtils.getPersianString(date.getPrayTimes(4)));
            binding.ivTimeMaghrib.setText(TextUtils.getPersianString(date.getPrayTimes(5)));
            binding.ivTimeNight.setText(TextUtils.getPersianString(date.getPrayTimes(6)));
            binding.ivTimeMidnight.setText(TextUtils.getPersianString(date.getPrayTimes(7)));
        }else {
            binding.llowghat.setVisibility(View.GONE);
        }

    }

    /**
     * Passes pos to the page currently shown. instantiateItem on a FragmentStatePagerAdapter
     * returns the existing fragment at that position when there is one. Any failure, such as a
     * missing adapter or a failed cast, is swallowed, and the score is refreshed in every case.
     */
    public void reload(int pos){
        Log.i("MainActivity" , "reload = "+pos);
        try {
            ((CalendarFragment)mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem())).reload(pos);
        }catch (Throwable ex){
        }
        findPercent() ;
    }

    /**
     * No menu is inflated here; the icon of the existing action_sort item is set to match
     * sort_type.
     */
    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {

        MenuItem item = menu.findItem(R.id.action_sort);
        if(sort_type == SORT_ALPHABETIC)
            item.setIcon(R.drawable.sort_alphabetic);
        if(sort_type == SORT_TIME)
            item.setIcon(R.drawable.sort_time);
        if(sort_type == SORT_EMTIYAZ)
            item.setIcon(R.drawable.sort_star);
        if(sort_type == SORT_CAT)
            item.setIcon(R.drawable.sort_category);
    }


    /**
     * Every branch returns false. Sort cycles the mode and refreshes pages, today and go-to-date
     * move the selection, the prayer-time action flips its preference, and the task and note
     * actions use currentDay.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_sort) {
            // Wraps after the last mode; for example, sort_type 3 becomes 4 and is then reset to
            // 0, the alphabetic mode.
            sort_type++;
            if (sort_type > 3)
                sort_type = 0;

            if (sort_type == SORT_ALPHABETIC)
                item.setIcon(R.drawable.sort_alphabetic);
            if (sort_type == SORT_TIME)
                item.setIcon(R.drawable.sort_time);
            if (sort_type == SORT_EMTIYAZ)
                item.setIcon(R.drawable.sort_star);
            if (sort_type == SORT_CAT)
                item.setIcon(R.drawable.sort_category);

            // notifyDataSetChanged calls getItemPosition on each live page, which re-sorts the
            // page in place.
            mViewPager.getAdapter().notifyDataSetChanged();
        }else if(item.getItemId()==R.id.action_today){
            goto_date(null);
        }else if(item.getItemId()==R.id.action_goto_date){
            show_goto_date();
        }else if(item.getItemId()==R.id.action_owghat){

            // Flips both the stored preference and the checkbox, then applies the new visibility
            // right away.
            if(MyApplication.settings.getPreferenceBoolean("SHOW_CALENDAR_OWGHAT")){
                item.setChecked(false) ;
                MyApplication.settings.setPreferenceBoolean("SHOW_CALENDAR_OWGHAT" , false);
            }else {
                item.setChecked(true) ;
                MyApplication.settings.setPreferenceBoolean("SHOW_CALENDAR_OWGHAT" , true);
            }
            loadOwghat();

        }else if(item.getItemId()==R.id.action_newSingleTask) {
            String sDay=AliUtils.getPersianDate(currentDay);
            Calendar day_cal = AliUtils.shamsi2cal(currentDay);
            new_single_task(day_cal , sDay);
        }else if(item.getItemId()==R.id.action_addNote){
            // strDate belongs to currentDay, so the note dialog opens for the shown day.
            add_note(strDate);
        }
        return false;
    }

    /**
     * Builds a date-jump dialog with Hijri, Gregorian and Persian pickers. Each picker change
     * previews the chosen day in all three calendars, and OK converts the active picker's date
     * through a Julian day number and calls goto_date.
     */
    private void show_goto_date(){

        // One-element arrays give the anonymous listeners below final references to the pickers.
        final PersianDatePicker[] pdPicker = new PersianDatePicker[1];
        GregorianDatePicker[] miPicker = new GregorianDatePicker[1];
        HijriDatePicker[] hiPicker = new HijriDatePicker[1];
        TextView tvshamsi, tvmiladi, tvqamari;

        Dialog dialog = new Dialog(requireContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_goto_date);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonOk = dialog.findViewById(R.id.buttonOk);

        pdPicker[0] = dialog.findViewById(R.id.persianDP);
        miPicker[0] = dialog.findViewById(R.id.miladiDP);
        hiPicker[0] = dialog.findViewById(R.id.hijriDP);

        tvshamsi = dialog.findViewById(R.id.tvshamsi);
        tvmiladi = dialog.findViewById(R.id.tvmiladi);
        tvqamari = dialog.findViewById(R.id.tvqamari);

        BubbleNavigationConstraintView navview = dialog.findViewById(R.id.navigation_view_linear);

        // The dialog opens with only the Persian picker visible.
        miPicker[0].setVisibility(View.GONE);
        hiPicker[0].setVisibility(View.GONE);

        navview.setTypeface(MyApplication.IranSansBold);

        // Tab 0 shows the Hijri picker, tab 1 the Gregorian picker, and any other tab the Persian
        // picker; the OK handler uses the same mapping.
        navview.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                if(position == 0) {
                    pdPicker[0].setVisibility(View.GONE);
                    miPicker[0].setVisibility(View.GONE);
                    hiPicker[0].setVisibility(View.VISIBLE);
                }else if(position == 1) {
                    pdPicker[0].setVisibility(View.GONE);
                    miPicker[0].setVisibility(View.VISIBLE);
                    hiPicker[0].setVisibility(View.GONE);
                }else {
                    pdPicker[0].setVisibility(View.VISIBLE);
                    miPicker[0].setVisibility(View.GONE);
                    hiPicker[0].setVisibility(View.GONE);
                }
            }
        });

        pdPicker[0].setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int monthOfYear, int dayOfMonth) {
                PersianDate pd = new PersianDate(year, monthOfYear, dayOfMonth);
                Calendar cal1 = AliUtils.shamsi2cal(pd);
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); 7 is mapped to 0, so
                // Saturday is index 0, Sunday 1 and Friday 6 in WeekDays.
                int wd = cal1.get(Calendar.DAY_OF_WEEK);
                wd = wd==7 ? 0 : wd ;
                String shamsi = MyApplication.WeekDays[wd] + "، " + AliUtils.getPersianFormatedDate(cal1);
                MyDate qamari = new MyDate(cal1, 0, AliUtils.getCity());
                String Qamari = TextUtils.getPersianString(qamari.getGhamariD() + " " + qamari.getGhamariMonthName() + " " + qamari.getGhamariY());
                String Miladi = TextUtils.getPersianString(qamari.getMiladiD() + " " + qamari.getMiladiPersianMonthName() + " " + qamari.getMiladiY());

                tvmiladi.setText(Miladi);
                tvshamsi.setText(shamsi);
                tvqamari.setText(Qamari);
            }
        });

        miPicker[0].setOnDateChangedListener(new GregorianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                // The picker's month is 1-based while Calendar months are 0-based, hence the minus
                // one; the time of day stays that of getInstance.
                cal.set(year, monthOfYear-1, dayOfMonth);
                int wd = cal.get(Calendar.DAY_OF_WEEK);
                wd = wd==7 ? 0 : wd ;
                String shamsi = MyApplication.WeekDays[wd] + "، " + AliUtils.getPersianFormatedDate(cal);
                MyDate qamari = new MyDate(cal, 0, AliUtils.getCity());
                String Qamari = TextUtils.getPersianString(qamari.getGhamariD() + " " + qamari.getGhamariMonthName() + " " + qamari.getGhamariY());
                String Miladi = TextUtils.getPersianString(qamari.getMiladiD() + " " + qamari.getMiladiPersianMonthName() + " " + qamari.getMiladiY());

                tvmiladi.setText(Miladi);
                tvshamsi.setText(shamsi);
                tvqamari.setText(Qamari);
            }
        });

        hiPicker[0].setOnDateChangedListener(new HijriDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int monthOfYear, int dayOfMonth) {
                // The Hijri date goes to a Julian day number and then to a civil date before being
                // set on a Calendar, with the month again made 0-based.
                IslamicDate ic = new IslamicDate(year,monthOfYear,dayOfMonth);
                CivilDate cvd = new CivilDate(ic.toJdn());
                Calendar cal = Calendar.getInstance();
                cal.set(cvd.getYear(), cvd.getMonth()-1, cvd.getDayOfMonth());
                int wd = cal.get(Calendar.DAY_OF_WEEK);
                wd = wd==7 ? 0 : wd ;
                String shamsi = MyApplication.WeekDays[wd] + "، " + AliUtils.getPersianFormatedDate(cal);
                MyDate qamari = new MyDate(cal, 0, AliUtils.getCity());
                String Qamari = TextUtils.getPersianString(qamari.getGhamariD() + " " + qamari.getGhamariMonthName() + " " + qamari.getGhamariY());
                String Miladi = TextUtils.getPersianString(qamari.getMiladiD() + " " + qamari.getMiladiPersianMonthName() + " " + qamari.getMiladiY());

                tvmiladi.setText(Miladi);
                tvshamsi.setText(shamsi);
                tvqamari.setText(Qamari);
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the active tab rather than the picker that last changed, so the date comes
                // from the visible picker.
                int pos = navview.getCurrentActiveItemPosition() ;
                PersianDate targetdate ;
                if(pos == 0)
                    targetdate = new PersianDate(new IslamicDate(hiPicker[0].getYear(), hiPicker[0].getMonth(), hiPicker[0].getDayOfMonth()).toJdn());
                else if(pos == 1)
                    targetdate = new PersianDate(new CivilDate(miPicker[0].getYear(), miPicker[0].getMonth(), miPicker[0].getDayOfMonth()).toJdn());
                else
                    targetdate = new PersianDate(pdPicker[0].getYear(), pdPicker[0].getMonth(), pdPicker[0].getDayOfMonth());

                goto_date(targetdate);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A null note means a new note is made on save; only an existing note gets the delete button,
     * the edit title and its text prefilled.
     */
    private void showNoteDialog(int day, Note note) {

        EditText edtext;

        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_note);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        Button buttonDel = (Button) dialog.findViewById(R.id.buttonDel);
        edtext = (EditText) dialog.findViewById(R.id.edNote);
        TextView title = dialog.findViewById(R.id.tvTitle);

        buttonDel.setVisibility(View.GONE);
        if(note != null){
            buttonDel.setVisibility(View.VISIBLE);
            title.setText("ویرایش یادداشت");
            edtext.setText(note.text);
        }

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is trimmed, and an empty result is still saved.
                String text = edtext.getText().toString().trim();

                if(note==null){
                    new Note(text, day).save();
                }else{
                    note.text = text ;
                    note.save() ;
                }
                // Refreshes the note line for strDate, the shown day, which differs from the
                // edited day when the dialog came from a long-press on another day.
                loadNotes(strDate);
                dialog.dismiss();
            }
        });

        buttonDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDeleteNoteDialog(dialog, note);
            }
        });


        dialog.show();

    }

    /**
     * Asks for confirmation and then deletes the note. While a session is logged in, a deletedSQL
     * record holding the delete statement is saved before the local row is removed. The same text
     * is passed as both deletedSQL arguments.
     */
    private void showConfirmDeleteNoteDialog(Dialog notedialog , Note note){

        Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_delnote);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textQuery = "DELETE FROM note WHERE day = " + note.day ;
                String HahseshQuery = "DELETE FROM note WHERE day = " + note.day ;
                if(new SessionManager(getContext()).isLoggedIn())
                    new deletedSQL(textQuery , HahseshQuery).save();
                // After deleting, both the confirm dialog and the note dialog are closed, and the
                // note line is refreshed for the shown day.
                note.delete();
                dialog.dismiss();
                notedialog.dismiss();
                loadNotes(strDate);
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Debounces score updates: each call drops pending runnables and posts a new one 500 ms later,
     * so three calls within that window run only the last one. The no-argument Handler binds to
     * the calling thread's Looper.
     */
    public void findPercent(){
        Log.i("findNomre", "findPercent()");
        if(percent_handler == null)
            percent_handler = new Handler();
        else
            percent_handler.removeCallbacksAndMessages(null);

        percent_handler .postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("findNomre", "run");
                // An unfinished task is cancelled before a new one is created, so a stale result
                // does not overwrite a newer one.
                if(findPercentAsync.getStatus() == AsyncTask.Status.FINISHED)
                    Log.d("findNomre" , "finished.");
                else{
                    Log.d("findNomre" , "running...");
                    findPercentAsync.cancel(true);
                }
                findPercentAsync = new findPercentAsync() ;
                findPercentAsync.execute();
            }
        }, 500);
    }

    /**
     * Inner, non-static task that reads currentDay and strDate from the fragment and stores its
     * result in percent for onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class findPercentAsync extends AsyncTask<String, Integer, String> {
        int percent =0 ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sums scored points against possible points for the shown day. Each campaign running that
         * day adds its tasks for that campaign-relative day, and campaign 123456789 adds its tasks
         * stored under the full strDate. Possible points are the sum of positive min_nomre plus
         * the sum of positive max_nomre. Only tasks with ignored other than 1 count, and only
         * tasks with state other than 0 add scored points.
         */
        @Override
        protected String doInBackground(String... strings) {

            List<Campaign> campaigns = SugarRecord.listAll(Campaign.class);
            int maxNomre = 0 ;
            int nomre = 0 ;

            for (Campaign campaign : campaigns) {
                if(isCancelled())
                    return "canceled";
                PersianDate startDate = AliUtils.getShamsi(String.valueOf(campaign.start)) ;
                // Days since the campaign start; for example, start JDN 100 and currentDay 104
                // give 4, which is kept only when 0 <= day < period and is then made 1-based as 5.
                int day = (int)((long)currentDay.toJdn() - (long)startDate.toJdn());
                Log.d("past" , "= "+day);
                if (day<0 || day>=campaign.period)
                    continue;
                ++day ;
                try {
                    SQLiteDatabase database = AliUtils.getDatabase();
                    // maxnomreCursor holds the min_nomre sum and minnomreCursor the max_nomre sum;
                    // both are added to maxNomre, so the swapped names do not change the total.
                    Cursor total = database.rawQuery("SELECT SUM(nomre) AS nomre FROM task WHERE state <> 0 AND ignored <> 1 AND day = " + day + " AND campaign = " + campaign.cid  , null);
                    total.moveToFirst() ;

                    Cursor maxnomreCursor = database.rawQuery("SELECT SUM(min_nomre) AS min FROM task WHERE min_nomre > 0 AND ignored <> 1 AND day = " + day + " AND campaign = " + campaign.cid  , null);
                    maxnomreCursor.moveToFirst() ;
                    Cursor minnomreCursor = database.rawQuery("SELECT SUM(max_nomre) AS max FROM task WHERE max_nomre > 0 AND ignored <> 1 AND day = " + day + " AND campaign = " + campaign.cid  , null);
                    minnomreCursor.moveToFirst() ;
                    int nomreInt , maxNomreInt = 0 , minNomreInt = 0 ;
                    try {
                        // When reading a sum throws, the value falls back to 0, and the rest of
                        // the computation goes on.
                        nomreInt = total.getInt(total.getColumnIndex("nomre"));
                    }catch (Throwable ignored){
                        nomreInt = 0 ;
                    }

                    try {
                        maxNomreInt = minnomreCursor.getInt(minnomreCursor.getColumnIndex("max"));
                    }catch (Throwable ignored){
                    }
                    try {
                        minNomreInt = maxnomreCursor.getInt(maxnomreCursor.getColumnIndex("min"));
                    }catch (Throwable ignored){
                    }

                    nomre += nomreInt ;
                    maxNomre += (maxNomreInt + minNomreInt);
                    total.close();
                    minnomreCursor.close();
                    maxnomreCursor.close();
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            // Tasks in campaign 123456789 are matched on the full Persian date string instead of a
            // campaign day index.
            try {
                SQLiteDatabase database = AliUtils.getDatabase();
                Cursor total = database.rawQuery("SELECT SUM(nomre) AS nomre FROM task WHERE state <> 0 AND ignored <> 1 AND day = " + strDate + " AND campaign = 123456789", null);
                total.moveToFirst();

                Cursor maxnomreCursor = database.rawQuery("SELECT SUM(min_nomre) AS min FROM task WHERE min_nomre > 0 AND ignored <> 1 AND day = " + strDate + " AND campaign = 123456789", null);
                maxnomreCursor.moveToFirst();
                Cursor minnomreCursor = database.rawQuery("SELECT SUM(max_nomre) AS max FROM task WHERE max_nomre > 0 AND ignored <> 1 AND day = " + strDate + " AND campaign = 123456789", null);
                minnomreCursor.moveToFirst();
                int nomreInt, maxNomreInt = 0, minNomreInt = 0;
                try {
                    nomreInt = total.getInt(total.getColumnIndex("nomre"));
                } catch (Throwable ignored) {
                    nomreInt = 0;
                }

                try {
                    maxNomreInt = minnomreCursor.getInt(minnomreCursor.getColumnIndex("max"));
                } catch (Throwable ignored) {
                }
                try {
                    minNomreInt = maxnomreCursor.getInt(maxnomreCursor.getColumnIndex("min"));
                } catch (Throwable ignored) {
                }

                nomre += nomreInt;
                maxNomre += (maxNomreInt + minNomreInt);
                total.close();
                minnomreCursor.close();
                maxnomreCursor.close();

            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }

            // percent = round(nomre * 100 / maxNomre); for example, 7 of 9 gives 700 / 9 = 77.8,
            // shown as 78. With no possible points, percent stays 0.
            percent = 0;
            if (maxNomre != 0)
                percent = (int) Math.round(((float) (nomre * 100)) / maxNomre);

            Log.d("findNomre" ,"maxnomre="+maxNomre) ;
            Log.d("findNomre" ,"nomre="+nomre) ;
            Log.d("findNomre" ,"percent="+percent) ;

            return "finished";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Returns early when doInBackground stopped for cancellation; otherwise the progress
         * animates to percent, the same call on every SDK level.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s.equals("canceled"))
                return;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                startAnimation(percent);
            }else{
                startAnimation(percent);
            }
        }
    }

    /**
     * Sets the text to a percent sign followed by the value in Persian digits. The text colour is
     * white below 52 and the theme primary colour from 52 up, so 51 is white and 52 is primary.
     * The bar animates linearly from its current progress to the new value over 250 ms.
     */
    private void startAnimation(int new_progress) {

        txtPercent.setText("%"+TextUtils.getPersianString(new_progress));

        if(new_progress < 52){
            txtPercent.setTextColor(Color.parseColor("#ffffff"));
        }else {
            txtPercent.setTextColor(MyApplication.primary);
        }

        ObjectAnimator animator = ObjectAnimator.ofInt(progressbar, "progress", progressbar.getProgress(), new_progress);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }


    /**
     * Builds day pages on demand. Each page gets its position, selectedDay's Julian day number, a
     * limit flag and the current sort mode, and works out its own date from the position.
     */
    public class SectionsPagerAdapter1 extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // limit is 1 for future days and 0 for today and for most past days. It is -1 for a
            // past day when time_limit is on and the day is more than Limit_Number days back. For
            // example, today JDN 1000, page day 990 and Limit_Number 7 give past 10, so limit is
            // -1.
            int Limit_Number = MyApplication.settings.getPreferenceInteger("Limit_Number");
            long newjd = selectedDay.toJdn() + (500-position);
            PersianDate fragmentDay = new PersianDate(newjd);
            int past = (int)((long)today.toJdn() - (long)fragmentDay.toJdn()) ;
            int limit = 0 ;
            if(past >= 0){
                boolean time_limit = MyApplication.settings.getPreferenceBoolean("time_limit");
                if(time_limit && past > Limit_Number){
                    limit = -1;
                }
            }else {
                limit = 1;
            }
            Log.d("daytime" , "pos = "+position);
            return CalendarFragment.newInstance(position , selectedDay.toJdn() , limit , sort_type);
        }

        /**
         * Constant page count; paging stops about 500 days from selectedDay in each direction.
         */
        @Override
        public int getCount() {return count;}

        /**
         * Every page title is empty.
         */
        @Override
        public CharSequence getPageTitle(int position) {Locale l = Locale.getDefault();return "";}

        /**
         * The base PagerAdapter answers POSITION_UNCHANGED, so existing pages are kept and
         * re-sorted in place instead of recreated.
         */
        @Override
        public int getItemPosition(Object object) {
            // re-sorts each existing page when the adapter is refreshed
            CalendarFragment fragment = (CalendarFragment)object ;
            if(fragment != null){
                fragment.resort(sort_type);
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Only logs the offset it receives.
     */
    public void scroll(float y) {
        Log.d("scrollto"  , "y="+y);
    }

    /**
     * Clears the binding once the view is destroyed, so it no longer holds the old view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    private void resort(int sort_type){}
}
