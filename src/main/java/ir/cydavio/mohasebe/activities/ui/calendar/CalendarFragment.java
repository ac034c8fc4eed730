/*
 * Shows the tasks of one Persian calendar day as one page of the calendar tab. The day is the
 * given JDN shifted by 500 minus the page position. Its list joins the tasks of each campaign
 * running that day, chosen by the day's number within the campaign, with standalone tasks matched
 * by the formatted date. The parent CalendarNavFragment is handed to the adapter and calls reload
 * or resort, both of which use the day and sort type saved in onCreateView.
 */
package ir.cydavio.mohasebe.activities.ui.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.adapter.CalendarRecyclerAdapter;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.databinding.FragmentCalBinding;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * One day's tasks in the calendar tab: the campaign tasks of that day plus the single tasks dated
 * that day. Page position 500 is the day whose JDN is given, each page before it a day later.
 */
public class CalendarFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_JDN = "jdn";
    private static final String ARG_LIMIT = "limit";
    private static final String ARG_SORT_TYPE = "sort_type";

    public List<Task> tasks;
    private FragmentCalBinding binding;
    private CalendarRecyclerAdapter adapter;
    private PersianDate day;
    private int limit;
    private int sortType;

    public CalendarFragment() {
    }

    /** limit: -1 past the editable days, 1 a future day, else 0. */
    public static CalendarFragment newInstance(int position, long jdn, int limit, int sortType) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putLong(ARG_JDN, jdn);
        args.putInt(ARG_LIMIT, limit);
        args.putInt(ARG_SORT_TYPE, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCalBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        // Worked example: position 500 gives the JDN itself, position 499 gives JDN + 1 (the next
        // day), and position 501 gives JDN − 1.
        day = new PersianDate(args.getLong(ARG_JDN) + (500 - args.getInt(ARG_POSITION)));
        limit = args.getInt(ARG_LIMIT);
        sortType = args.getInt(ARG_SORT_TYPE);
        binding.rvToday.setLayoutManager(new LinearLayoutManager(requireContext()));
        tasks = dayTasks(day);
        sort(tasks, sortType);
        adapter = new CalendarRecyclerAdapter((MainActivity) requireActivity(), limit,
                (CalendarNavFragment) requireParentFragment(), tasks, 1);
        binding.rvToday.setAdapter(adapter);
        showEmpty();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Re-reads one task (its position), or the whole day when updatedTask is negative. */
    public void reload(int updatedTask) {
        // A fragment whose view was never created has no adapter, so a call from the parent before
        // onCreateView is ignored.
        if (adapter == null) return;
        if (updatedTask < 0) {
            tasks = dayTasks(day);
            sort(tasks, sortType);
            adapter.refill(limit, tasks, 1);
            adapter.notifyDataSetChanged();
            showEmpty();
        } else if (updatedTask < tasks.size()) {
            Task old = tasks.get(updatedTask);
            Task task = SugarRecord.findById(Task.class, old.getId());
            // A task that was deleted in the meantime leaves the old row unchanged.
            if (task == null) return;
            task.expanded = old.expanded;
            tasks.set(updatedTask, task);
            adapter.notifyItemChanged(updatedTask);
        }
    }

    public void resort(int sortType) {
        this.sortType = sortType;
        // The new type is kept for later reloads. The list is sorted in place, and the adapter
        // holds this same list object, so a data-set refresh is enough.
        if (adapter == null) return;
        sort(tasks, sortType);
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        if (binding != null)
            binding.emptyToday.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static List<Task> dayTasks(PersianDate day) {
        List<Task> tasks = new ArrayList<>();
        for (Campaign campaign : SugarRecord.listAll(Campaign.class)) {
            // Day numbers count from 1 on the campaign's start date. Example: for a start at JDN
            // 100 and period 30, JDN 105 gives 6, and JDN 130 gives 31, which is skipped.
            long dayNumber = day.toJdn() - AliUtils.getShamsi(String.valueOf(campaign.start)).toJdn() + 1;
            if (dayNumber < 1 || dayNumber > campaign.period) continue;
            tasks.addAll(SugarRecord.find(Task.class, "campaign = ? AND day = ?",
                    String.valueOf(campaign.cid), String.valueOf(dayNumber)));
        }
        // Standalone tasks sit under a fixed campaign value, and their day column holds the
        // formatted date string rather than a day number.
        tasks.addAll(SugarRecord.find(Task.class, "campaign = 123456789 AND day = ?", AliUtils.getPersianDate(day)));
        return tasks;
    }

    // the orders of the tab's sort button, as the campaign day lists sort
    static void sort(List<Task> tasks, int sortType) {
        // The base order is by title under the Persian collator. The time and category sorts put
        // tasks with an alarm first, by minutes past midnight (7:30 gives 450), then by title. The
        // score sort puts higher nomre first. The category sort puts the category name ahead of
        // all that; it is empty when the task has none, so those tasks come first.
        Collator collator = Collator.getInstance(new Locale("fa", "IR"));
        Comparator<Task> order = (a, b) -> collator.compare(a.title, b.title);
        if (sortType == CalendarNavFragment.SORT_TIME || sortType == CalendarNavFragment.SORT_CAT)
            order = Comparator.<Task>comparingInt(t -> t.hasAlarm ? 0 : 1)
                    .thenComparingInt(t -> t.alarmHour * 60 + t.alarmMinute).thenComparing(order);
        if (sortType == CalendarNavFragment.SORT_EMTIYAZ)
            order = Comparator.<Task>comparingInt(t -> -t.nomre).thenComparing(order);
        if (sortType == CalendarNavFragment.SORT_CAT)
            order = Comparator.comparing((Task t) -> t.getCategory(false) != null ? t.getCategory(false).name : "", collator)
                    .thenComparing(order);
        Collections.sort(tasks, order);
    }
}
