/*
 * Shows a campaign's pending tasks whose day has arrived or passed, grouped under day headers in a
 * RecyclerView, with an empty-state text when nothing matches. onCreateView builds the rows
 * through initData on first creation. reload later either refreshes one row from the database or
 * rebuilds the whole list through initData2, which refills the same list and notifies the attached
 * adapter. The campaign comes from the static DelayedTasks.camp, so it must be set before the view
 * is created, and the layout manager's scroll state travels through the saved bundle under the key
 * listState.
 */
package ir.cydavio.mohasebe.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.DelayedTasks;
import ir.cydavio.mohasebe.adapter.DelayedListRecyclerAdapter;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Item;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class DelayedFragment extends Fragment  {

	private DelayedListRecyclerAdapter adapter;
	private boolean addPadding;
	private boolean hasHeaderAndFooter;
	private int isLocked;
	private Parcelable listState;
	private View rootView;


	private RecyclerView recyclerView;
	/**
	 * Rows shown by the adapter, with day headers followed by their tasks; null until initData
	 * first runs, which is how onCreateView tells first creation apart from a recreated view.
	 */
	private ArrayList<Item> delayedItems;
	private final boolean isFastScroll = false;


	private final boolean isShadowVisible = false;
	private TextView emptyText;
	private int mDatasetUpdateCount;

    public DelayedFragment() {
    }


	public static DelayedFragment newInstance() {
		DelayedFragment fragment = new DelayedFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null)
		{
			listState = savedInstanceState.getParcelable("listState");

			// Restores the scroll position here because onActivityCreated runs after onCreateView
			// has attached the adapter.
			Objects.requireNonNull(recyclerView.getLayoutManager()).onRestoreInstanceState(listState);
		}
	}

	/**
	 * Rebuild for reload with a negative position: it clears and refills the existing list object
	 * instead of assigning a new one as initData does, so initializeAdapter2 only has to notify
	 * the adapter already on the RecyclerView.
	 */
	private void initData2() {
		delayedItems.clear();
		ArrayList<Item> delayedItemsTmp = new ArrayList<>();

		Campaign camp = DelayedTasks.camp;
		int days_past = AliUtils.getDaysPast(camp.start);
		// Selects this campaign's tasks with state 0 that are not ignored and whose day is up to
		// and including today, since day < days_past + 1 means day <= days_past.
		List<Task> tasks = SugarRecord.find(Task.class,
				"campaign = ? AND state = ? AND ignored <> 1 AND day < ?" +
						" ORDER BY has_alarm DESC, " +
						"(alarm_hour*60)+alarm_minute ASC, " +
						"title ASC",
				String.valueOf(camp.cid),
				String.valueOf(0),
				String.valueOf(days_past+1));
		for (Task task : tasks) {
			// Stores the day relative to today, so it is zero or negative: with days_past 10, a
			// task on day 7 gets -3.
			delayedItemsTmp.add(new Item(0, (task.day-days_past), task.title, task, null));
		}

		if (delayedItemsTmp.size() == 0) {
			delayedItems.addAll(delayedItemsTmp);
			initializeAdapter2();
			return;
		}

		// Collections.sort is stable, so sorting by title, then time, then day leaves rows ordered
		// by day, ties by time, and remaining ties by title, whatever order the query returned.
		Collections.sort(delayedItemsTmp, new Comparator<Item>() {
			@Override
			public int compare(Item item1, Item item2) {
				return item1.title.compareToIgnoreCase(item2.title);
			}
		});
		Collections.sort(delayedItemsTmp, new Comparator<Item>() {
			@Override
			public int compare(Item o1, Item o2) {
				return o1.time - o2.time;
			}
		});
		Collections.sort(delayedItemsTmp, new Comparator<Item>() {
			@Override
			public int compare(Item o1, Item o2) {
				return o1.day - o2.day;
			}
		});

		// insert a day header before each group of tasks sharing the same day
		int checkDay = delayedItemsTmp.get(0).day;
		// The list is non-empty here, so the first row is always a header for the smallest day.
		delayedItemsTmp.add(0, new Item(1, checkDay, "DAY " + checkDay, null, null));
		// Example: days -2, -2, 0 become H-2, -2, -2, H0, 0; after inserting a header at i, the
		// extra i++ steps over the task pushed to i+1, which has the header's day.
		for (int i = 1; i < delayedItemsTmp.size(); i++) {
			if (delayedItemsTmp.get(i).day > checkDay) {
				delayedItemsTmp.add(i, new Item(1, delayedItemsTmp.get(i).day, "DAY " + delayedItemsTmp.get(i).day, null, null));
				checkDay = delayedItemsTmp.get(i).day;
				i++;
			}
		}

		delayedItems.clear();
		delayedItems.addAll(delayedItemsTmp);
		initializeAdapter2();
	}

	/**
	 * First-time build from onCreateView; it assigns a fresh list, which must exist before the
	 * adapter is created at the end of onCreateView.
	 */
	private void initData() {
		delayedItems = new ArrayList<>();
		ArrayList<Item> delayedItemsTmp = new ArrayList<>();

		Campaign camp = DelayedTasks.camp;
		int days_past = AliUtils.getDaysPast(camp.start);
		List<Task> tasks = SugarRecord.find(Task.class,
				"campaign = ? AND state = ? AND ignored <> 1 AND day < ?" +
						" ORDER BY has_alarm DESC, " +
						"(alarm_hour*60)+alarm_minute ASC, " +
						"title ASC",
				String.valueOf(camp.cid),
				String.valueOf(0),
				String.valueOf(days_past+1));
		for (Task task : tasks) {
			delayedItemsTmp.add(new Item(0, (task.day-days_past), task.title, task, null));
		}

		if (delayedItemsTmp.size() == 0) {
			delayedItems = delayedItemsTmp;
			initializeAdapter();
			return;
		}

		Collections.sort(delayedItemsTmp, new Comparator<Item>() {
			@Override
			public int compare(Item item1, Item item2) {
				return item1.title.compareToIgnoreCase(item2.title);
			}
		});
		Collections.sort(delayedItemsTmp, new Comparator<Item>() {
			@Override
			public int compare(Item o1, Item o2) {
				return o1.time - o2.time;
			}
		});
		Collections.sort(delayedItemsTmp, new Comparator<Item>() {
			@Override
			public int compare(Item o1, Item o2) {
				return o1.day - o2.day;
			}
		});

		// insert a day header before each group of tasks sharing the same day
		int checkDay = delayedItemsTmp.get(0).day;
		delayedItemsTmp.add(0, new Item(Item.TYPE_DAY, checkDay, "DAY " + checkDay, null, null));
		for (int i = 1; i < delayedItemsTmp.size(); i++) {
			if (delayedItemsTmp.get(i).day > checkDay) {
				delayedItemsTmp.add(i, new Item(1, delayedItemsTmp.get(i).day, "DAY " + delayedItemsTmp.get(i).day, null, null));
				checkDay = delayedItemsTmp.get(i).day;
				i++;
			}
		}

		delayedItems.clear();
		delayedItems.addAll(delayedItemsTmp);
		initializeAdapter();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null)
			listState = savedInstanceState.getParcelable("listState");
		rootView = inflater.inflate(R.layout.fragment_delayed, container, false);

		emptyText = (TextView) rootView.findViewById(R.id.emptyToday);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rvToday);

		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setHasFixedSize(false);

		// Top padding is 0dp without the wave header and 15dp with it; clipToPadding false lets
		// rows scroll into that padding.
		if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
					.getDisplayMetrics());
			recyclerView.setPadding(recyclerView.getPaddingLeft(), (int) pixels,
					recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
			recyclerView.setClipToPadding(false);
		}
		else
		{
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
					.getDisplayMetrics());
			recyclerView.setPadding(recyclerView.getPaddingLeft(), (int) pixels,
					recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
			recyclerView.setClipToPadding(false);
		}
		// When the view is recreated while this instance still holds its rows, the query is not
		// rerun and only the visibility switch is applied.
		if (delayedItems == null)
			initData();
		else
			initializeAdapter();

		adapter = new DelayedListRecyclerAdapter(requireActivity(), delayedItems, this);

		recyclerView.setAdapter(adapter);

		return rootView;
	}


	private void initializeAdapter(){

		if (delayedItems.size() > 0) {
			emptyText.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setAdapter(adapter);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
	}
	/**
	 * Same visibility switch as initializeAdapter, but notifies the adapter already attached
	 * instead of attaching one, so onCreateView must have run first.
	 */
	private void initializeAdapter2(){

		if (delayedItems.size() > 0) {
			emptyText.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			((DelayedListRecyclerAdapter)recyclerView.getAdapter()).notifyDataSetChanged();
		} else {
			emptyText.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable("listState", Objects.requireNonNull(recyclerView.getLayoutManager()).onSaveInstanceState());
	}

	/**
	 * A position of 0 or more re-reads that task from the database and replaces its row, keeping
	 * the row's relative day; a negative position rebuilds the whole list.
	 */
	public void reload(int pos) {
		Log.i("Delayed", "reload = "+ pos);
		if(pos >= 0) {
			try {
			 	Task t = delayedItems.get(pos).task;
				t = SugarRecord.findById(Task.class, t.getId());
				Log.i("Delayed", "value = " + t.value);
				// Copies the expanded flag from the row's old task object onto the freshly loaded
				// copy.
				t.expanded = delayedItems.get(pos).task.expanded;
				Item current = new Item(0, delayedItems.get(pos).day, t.title, t, null);
				delayedItems.set(pos, current);
				if(adapter != null) {
					Log.i("Delayed", "adapter is not null");
					adapter.reload(pos);
				}
			} catch (Throwable e) {
				Log.e("Delayed", "reload failed for position " + pos, e);
			}
		} else {
			initData2();
		}
	}
}
