/*
 * Pages through Persian months with a ViewPager of MONTHS pages. Page TODAY_PAGE is the month that
 * was current when the view was built, and every other page lies that many months before or after
 * it. The adapter builds a 7x7 grid of TextViews for each page (a weekday header plus six weeks),
 * and bindMonth fills it, tagging each in-month cell with its PersianDate. The selected field is
 * shared by all pages: a tap or goToDate changes it and rebinds every attached page, so the old
 * highlight clears even on neighbouring pages. Colours, backgrounds, holidays and events come from
 * the handler.
 */
package ir.cydavio.mohasebe.persiancalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.databinding.FragmentCalendarBinding;
import ir.cydavio.mohasebe.databinding.ViewCalendarBinding;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.persiancalendar.core.PersianCalendarHandler;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnDayClickedListener;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnDayLongClickedListener;
import ir.cydavio.mohasebe.persiancalendar.core.models.DayEvent;

import java.util.List;

/**
 * A Persian month view (Saturday first, right to left) that pages through the months. It marks
 * today, the selected day, holidays (red) and, while the handler highlights them, days with
 * official events (underlined).
 */
public class PersianCalendarView extends FrameLayout {

    /**
     * 2400 pages is 200 years; with TODAY_PAGE at 1200 the pager reaches 100 years on either side
     * of the starting month.
     */
    private static final int MONTHS = 2400;
    private static final int TODAY_PAGE = MONTHS / 2;
    /**
     * Column labels from Saturday to Friday, matching the 0..6 numbering of
     * PersianCalendarHandler.getWeekDay.
     */
    private static final String[] WEEK_DAYS = {"ش", "ی", "د", "س", "چ", "پ", "ج"};
    private static final int HOLIDAY_COLOR = Color.parseColor("#FF8A80");
    private static final int SELECTED_HOLIDAY_COLOR = Color.parseColor("#E53935");

    private final PersianCalendarHandler handler;
    private final ViewPager pager;
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * Months counted from year 0 as year*12 + month-1, e.g. 1403/5 gives 1403*12 + 4 = 16840. It
     * is fixed at construction, so the page-to-month mapping does not shift if the date changes
     * while the view lives.
     */
    private final int todayMonth;
    private final int rowHeight;
    private PersianDate selected;
    private OnDayClickedListener onDayClickedListener;
    private OnDayLongClickedListener onDayLongClickedListener;

    public PersianCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new PersianCalendarHandler(context);
        // 40 dp converted to pixels, e.g. 80 px at density 2.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        selected = handler.getToday();
        todayMonth = selected.getYear() * 12 + selected.getMonth() - 1;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this FrameLayout; the pager itself lives in the inner binding placed in
        // fragmentHolder.
        ViewCalendarBinding holder = ViewCalendarBinding.inflate(inflater, this, true);
        pager = FragmentCalendarBinding.inflate(inflater, holder.fragmentHolder, true).calendarPager;
        pager.setAdapter(adapter);
        // The pager jumps here before the page listener is added, so this first jump reports no
        // month change.
        pager.setCurrentItem(TODAY_PAGE, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Inverse of the page mapping: with todayMonth 16840, page 1205 is month 16845,
                // i.e. year 1403 (16845/12) and month 10 (16845%12 + 1).
                int month = todayMonth + position - TODAY_PAGE;
                handler.monthChanged(new PersianDate(month / 12, month % 12 + 1, 1));
            }
        });
    }

    public PersianCalendarHandler getCalendar() {
        return handler;
    }

    public void setOnDayClickedListener(OnDayClickedListener listener) {
        onDayClickedListener = listener;
    }

    public void setOnDayLongClickedListener(OnDayLongClickedListener listener) {
        onDayLongClickedListener = listener;
    }

    /** Shows the date's month with the date selected. */
    public void goToDate(PersianDate date) {
        selected = date;
        // The page mapping run forwards: with todayMonth 16840, 1404/1 is 16848, so the page is
        // 16848 - 16840 + 1200 = 1208. A page change here still fires onPageSelected. The rebind
        // is needed even when the page stays the same, because the selection has moved.
        pager.setCurrentItem(date.getYear() * 12 + date.getMonth() - 1 - todayMonth + TODAY_PAGE, false);
        adapter.rebind();
    }

    public void goToToday() {
        goToDate(handler.getToday());
    }

    public void goToNextMonth() {
        // Smooth scroll; the page listener reports the new month once the pager selects the page.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void goToPreviousMonth() {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    /** Redraws the shown months (events, holidays, today). */
    public void update() {
        adapter.rebind();
    }

    // a header row and six weeks, each row rowHeight high unless the layout fixes the height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // With rowHeight 80 px the wanted height is 560 px; under an AT_MOST limit of 500 it
            // is cut to 500. The result is forced to EXACTLY so the pager gets a fixed height.
            int height = 7 * rowHeight;
            if (mode == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Row 0 holds the weekday labels and rows 1-6 the day cells. Every row and cell has weight 1
     * with zero size, so the rows share the height equally and the cells share the width equally.
     */
    private LinearLayout newMonthPage() {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < 7; r++) {
            LinearLayout row = new LinearLayout(context);
            // RTL puts column 0, Saturday, at the right edge.
            row.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(Color.WHITE);
                // Read once per page, so a typeface set later reaches only the pages built after
                // it.
                if (handler.getTypeface() != null) cell.setTypeface(handler.getTypeface());
                if (r == 0) {
                    cell.setText(WEEK_DAYS[c]);
                    cell.setAlpha(0.7f);
                } else {
                    // The listeners are set once here; bindMonth turns clicking off for cells
                    // outside the month.
                    cell.setOnClickListener(this::dayClicked);
                    cell.setOnLongClickListener(this::dayLongClicked);
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return page;
    }

    /**
     * Maps the page to its year and month the same way the page listener does. The month length is
     * the JDN gap between its first day and the first day of the next month, and days are shifted
     * by the weekday of the 1st. Example: if the 1st is a Tuesday (weekday 3), cells 0-2 stay
     * blank and day 1 lands in cell 3; a 31-day month then fills cells 3-33.
     */
    private void bindMonth(LinearLayout page, int position) {
        int month = todayMonth + position - TODAY_PAGE;
        int year = month / 12;
        month = month % 12 + 1;
        long first = new PersianDate(year, month, 1).toJdn();
        // Month 12 rolls over into month 1 of the next year.
        PersianDate next = month == 12 ? new PersianDate(year + 1, 1, 1) : new PersianDate(year, month + 1, 1);
        int length = (int) (next.toJdn() - first);
        int offset = PersianCalendarHandler.getWeekDay(new PersianDate(year, month, 1));
        PersianDate today = handler.getToday();

        for (int i = 0; i < 42; i++) {
            // Cell i sits in row i/7 + 1, since row 0 is the header, and in column i%7; cell 10 is
            // row 2, column 3.
            TextView cell = (TextView) ((LinearLayout) page.getChildAt(i / 7 + 1)).getChildAt(i % 7);
            int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= length;
            // Blank cells are made unclickable and their tag is cleared, so the click handlers
            // only get cells tagged with a date.
            cell.setClickable(inMonth);
            cell.setLongClickable(inMonth);
            // Pages are rebound in place, so background, colour and underline are each reset or
            // set again on every pass.
            cell.setBackground(null);
            if (!inMonth) {
                cell.setText("");
                cell.setTag(null);
                continue;
            }
            PersianDate date = new PersianDate(year, month, day);
            List<DayEvent> events = handler.getAllEventsForDay(date);
            boolean holiday = handler.isHoliday(date, events);
            boolean isSelected = date.equals(selected);
            cell.setTag(date);
            cell.setText(handler.formatNumber(day));
            // A selected day uses the darker red or the app's primary colour; other days use the
            // lighter red or white.
            if (isSelected)
                cell.setTextColor(holiday ? SELECTED_HOLIDAY_COLOR : MyApplication.primary);
            else
                cell.setTextColor(holiday ? HOLIDAY_COLOR : Color.WHITE);
            // The underline flag is cleared as well as set, since a rebind after highlighting is
            // turned off must remove it.
            if (handler.isHighlightOfficialEvents() && !events.isEmpty())
                cell.setPaintFlags(cell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            else
                cell.setPaintFlags(cell.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            // The selected background wins over today's. A value of 0 means no drawable, which
            // leaves the background cleared above.
            int background = isSelected ? handler.getSelectedDayBackground()
                    : date.equals(today) ? handler.getTodayBackground() : 0;
            if (background != 0) cell.setBackgroundResource(background);
        }
    }

    /**
     * Runs only for in-month cells, whose tag is their date. Rebinding all attached pages moves
     * the highlight before the listener runs.
     */
    private void dayClicked(View cell) {
        PersianDate date = (PersianDate) cell.getTag();
        selected = date;
        adapter.rebind();
        if (onDayClickedListener != null) onDayClickedListener.onClick(date);
    }

    private boolean dayLongClicked(View cell) {
        if (onDayLongClickedListener != null)
            onDayLongClickedListener.onLongClick(cell, (PersianDate) cell.getTag());
        // Returning true consumes the long press even when no listener is set.
        return true;
    }

    private class MonthAdapter extends PagerAdapter {
        /**
         * Holds the pages currently attached, keyed by position. instantiateItem adds them and
         * destroyItem removes them, so rebind touches only live pages.
         */
        private final SparseArray<LinearLayout> pages = new SparseArray<>();

        @Override
        public int getCount() {
            return MONTHS;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is returned as its own key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new grid is built for every page; pages are not recycled.
            LinearLayout page = newMonthPage();
            bindMonth(page, position);
            container.addView(page);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            pages.remove(position);
        }

        void rebind() {
            for (int i = 0; i < pages.size(); i++)
                bindMonth(pages.valueAt(i), pages.keyAt(i));
        }
    }
}
