/*
 * Shows every saved category as a row with a colored progress bar and a score, plus a final row
 * holding a pie chart of the highest-scoring categories. When the list is built, findPercent runs
 * raw SQL over the task table, so each category's emtiyaz and percent are set before the adapter
 * sorts and binds the rows. The nested adapter sorts the static cats list in place and measures
 * row widths into static fields that decide when icons and text switch to an inverted color.
 * Swiping a row left opens a delete confirmation and swiping right opens an edit dialog. The
 * floating button opens the create dialog, and that dialog shares the pickedcolor and pickedicon
 * fields with the edit dialog. The sort menu item cycles through three orders.
 */
package ir.cydavio.mohasebe.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orm.SugarRecord;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.ColorPicker.ColorPickerDialog;
import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.adapter.IconGridAdapter;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Icon;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * An activity representing a list of categories. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link CategoryDetailActivity} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 */

public class CategoryListActivity extends BaseActivity {

	/**
	 * Shared list of all categories. It is the same object the adapter holds as its cats, so
	 * resort, add and remove all change this list directly. Its last element is the chart row
	 * added in setupRecyclerView.
	 */
	public static List<Category> cats;
	private static final int SORT_ALPHABETIC = 0;
	private static final int SORT_PERCENT = 1;
	/**
	 * Measured widths, in pixels, taken from the first layout pass of a bound row. They are
	 * static, so every row uses whichever measurement was taken last. They stay 0 until a layout
	 * pass runs, and while any of them is 0 the color helpers do nothing.
	 */
	private static int progressWidth;
	private static int iconWidth;
	private static int emtiyaz_width;
	/**
	 * Color picked in the create or edit dialog. It is stored in the category as a decimal string
	 * made with String.valueOf, and showCatEditDialog reads it back with Integer.parseInt.
	 */
	private int pickedcolor;
	/**
	 * Icon last chosen in the icon grid, or rebuilt from an edited category. The create dialog
	 * clears it when it opens, so that dialog never reuses an icon picked earlier.
	 */
	private Icon pickedicon;
	private SimpleItemRecyclerViewAdapter madapter;
	private static final int SORT_EMTIYAZ = 2;
	/**
	 * Current order, one of SORT_ALPHABETIC, SORT_PERCENT or SORT_EMTIYAZ. The constructor applies
	 * it, and onOptionsItemSelected changes it.
	 */
	public int sort_type = 0;
	private Toolbar myToolbar;
	private boolean mTwoPane;
	/**
	 * One Paint reused for every swipe-background draw, so each branch sets its own color before
	 * drawing.
	 */
	private final Paint p = new Paint();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list);

		MultiWaveHeader waveHeader = findViewById(R.id.waveHeader);
		// The same preference decides the list's top padding in setupRecyclerView, so the two
		// settings always agree.
		boolean showWave = MyApplication.settings.getPreferenceBoolean("wave_header");
		if (!showWave) waveHeader.setVisibility(View.GONE);
		else waveHeader.setVisibility(View.VISIBLE);

		// Set a Toolbar to replace the ActionBar.
		myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle("");
		TextView title = myToolbar.findViewById(R.id.title);
		title.setText(R.string.action_categories);
		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCatInputDialog();
			}
		});

		// Only the large-screen layout has this container. Its presence switches row clicks from
		// launching CategoryDetailActivity to replacing a CategoryDetailFragment in place.
		if (findViewById(R.id.category_detail_container) != null) {
			// The detail container view will be present only in the
			// large-screen layouts.
			// If this view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;
		}

		// Scores are computed only here, once per onCreate. onResume later rebinds rows but does
		// not query scores again.
		RecyclerView recyclerView = findViewById(R.id.category_list);
		setupRecyclerView(recyclerView);
	}

	/**
	 * Fills cat.emtiyaz with the category's earned score and cat.percent with that score as a
	 * share of its possible range. It sums over every campaign and then over the tasks whose
	 * campaign id is 123456789, and it returns the same object it was given.
	 */
	private Category findPercent(Category cat) {

		int nomre, min, max;
		int totalnomre = 0, totalMax = 0, totalMin = 0;
		int maxnomre = 0;
		int percent = 0;

		List<Campaign> campaigns = SugarRecord.listAll(Campaign.class);
		// Starts as the current time. After the loop it holds the start of the last campaign in
		// the list, and the date query below uses that value.
		Calendar campaignTime = Calendar.getInstance();
		for (Campaign campaign : campaigns) {
			campaignTime.setTimeInMillis(campaign.start);
			int todayDaysPast = AliUtils.getDaysPast(campaign.start);
			// Days elapsed since the campaign started, plus one, so tasks up to and including
			// today's day number are counted.
			int day = todayDaysPast + 1;
			try {
				SQLiteDatabase db = AliUtils.getDatabase();
				StringBuilder query = new StringBuilder();
				// Only completed tasks count toward the earned score: state must be nonzero and
				// the task must be neither ignored nor disabled. The min and max sums below count
				// only positive values, and they do not require a state.
				query.append("SELECT SUM(nomre) AS nomre FROM task WHERE day <= ").append(day).append(" AND state <> 0 AND ignored <> 1 AND disabled <> 1 AND cat = ").append(cat.uniqId);
				query.append(" AND campaign = ").append(campaign.cid);

				Cursor cursor = db.rawQuery(query.toString(), null);
				cursor.moveToFirst();
				query = new StringBuilder();
				query.append("SELECT SUM(min_nomre) AS min FROM task WHERE day <= ").append(day).append(" AND min_nomre > 0 AND ignored <> 1 AND disabled <> 1 AND cat = ").append(cat.uniqId);
				query.append(" AND campaign = ").append(campaign.cid);
				Cursor Min = db.rawQuery(query.toString(), null);
				Min.moveToFirst();
				query = new StringBuilder();
				query.append("SELECT SUM(max_nomre) AS max FROM task WHERE day <= ").append(day).append(" AND max_nomre > 0 AND ignored <> 1 AND disabled <> 1 AND cat = ").append(cat.uniqId);
				query.append(" AND campaign = ").append(campaign.cid);
				Cursor Max = db.rawQuery(query.toString(), null);
				Max.moveToFirst();
				// SUM over no rows yields NULL. The fallback to 0 and the empty catch leave any
				// missing or failed column at 0, so the category still gets a score.
				nomre = 0;
				try {
					nomre = cursor.getInt(cursor.getColumnIndex("nomre"));
				} catch (Throwable e) {
				}
				min = 0;
				try {
					min = Min.getInt(Min.getColumnIndex("min"));
				} catch (Throwable e) {
				}
				max = 0;
				try {
					max = Max.getInt(Max.getColumnIndex("max"));
				} catch (Throwable e) {
				}
				totalnomre += nomre;
				totalMax += max;
				totalMin += min;
				cursor.close();
				Min.close();
				Max.close();
			} catch (IllegalAccessException | NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		// The day column is compared with this Persian date of campaignTime, not with a day count.
		// The three sums use the same filters as the campaign loop.
		String date = AliUtils.getPersianDate((campaignTime.getTimeInMillis()));
		try {
			SQLiteDatabase db = AliUtils.getDatabase();
			Cursor cursor = db.rawQuery("SELECT SUM(nomre) AS nomre FROM task WHERE day <= " + date + " AND state <> 0 AND ignored <> 1 AND disabled <> 1 AND campaign = 123456789 AND cat = " + cat.uniqId, null);
			cursor.moveToFirst();
			Cursor Min = db.rawQuery("SELECT SUM(min_nomre) AS min FROM task WHERE day <= " + date + " AND min_nomre > 0 AND ignored <> 1 AND disabled <> 1 AND campaign = 123456789 AND cat = " + cat.uniqId, null);
			Min.moveToFirst();
			Cursor Max = db.rawQuery("SELECT SUM(max_nomre) AS max FROM task WHERE day <= " + date + " AND max_nomre > 0 AND ignored <> 1 AND disabled <> 1 AND campaign = 123456789 AND cat = " + cat.uniqId, null);
			Max.moveToFirst();
			nomre = 0;
			try {
				nomre = cursor.getInt(cursor.getColumnIndex("nomre"));
			} catch (Throwable e) {
			}
			min = 0;
			try {
				min = Min.getInt(Min.getColumnIndex("min"));
			} catch (Throwable e) {
			}
			max = 0;
			try {
				max = Max.getInt(Max.getColumnIndex("max"));
			} catch (Throwable e) {
			}
			totalnomre += nomre;
			totalMax += min;
			totalMin += max;
			cursor.close();
			Min.close();
			Max.close();
		} catch (IllegalAccessException | NoSuchFieldException e) {
			e.printStackTrace();
		}

		// The possible range is the sum of both bounds. For example, an earned 45 against a min
		// sum of 30 and a max sum of 60 gives maxnomre 90 and percent round(4500/90) = 50. If the
		// range is 0, percent stays 0 and no division happens.
		maxnomre = totalMax + totalMin;
		if (maxnomre != 0) percent = Math.round((float) (totalnomre * 100) / (float) maxnomre);
		// These values are written onto the Category object itself. The sorts, the progress bars
		// and the pie chart all read them from there.
		cat.emtiyaz = totalnomre;
		cat.percent = percent;
		Log.d("findNomre", cat.name + " maxnomre=" + maxnomre);
		Log.d("findNomre", cat.name + " nomre=" + totalnomre);
		Log.d("findNomre", cat.name + " percent=" + percent);

		return cat;
	}

	/**
	 * Builds the scored list and attaches the adapter. It also attaches an ItemTouchHelper that
	 * turns horizontal swipes into the delete and edit flows.
	 */
	private void setupRecyclerView(@NonNull RecyclerView recyclerView) {

		cats = new ArrayList<>();
		// Rows come back ordered by name from the database. The adapter then sorts them again
		// according to sort_type.
		List<Category> all = SugarRecord.listAll(Category.class, "name ASC");

		//fill nomre and percent
		for (Category cat : all) {
			cats.add(findPercent(cat));
		}

		// The final element is flagged last=true. Every sort moves it to the end, and
		// getItemViewType gives the final position view type 1, so this element is shown as the
		// pie chart row.
		cats.add(new Category("zzz", "null", "", true));

		// The constructor sorts cats in place right away, using the current sort_type.
		madapter = new SimpleItemRecyclerViewAdapter(this, cats, mTwoPane, sort_type);
		recyclerView.setAdapter(madapter);

		// Uses 32dp of padding with the wave header and 8dp without it. With the header,
		// clipToPadding is false so rows can scroll up under the header area.
		boolean showWave = MyApplication.settings.getPreferenceBoolean("wave_header");
		if (!showWave) {
			recyclerView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics()), 0, 0);
			recyclerView.setClipToPadding(true);
		} else {
			recyclerView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
					getResources().getDisplayMetrics()), 0, 0);
			recyclerView.setClipToPadding(false);
		}

		// Drag flags are 0, so rows can only be swiped left or right, never reordered. onMove
		// returning false matches that.
		ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				return false;
			}

			@Override
			public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
				// The chart row gets no swipe directions, so it cannot be deleted or edited.
				if (viewHolder instanceof SimpleItemRecyclerViewAdapter.ViewHolder2) return 0;
				return super.getSwipeDirs(recyclerView, viewHolder);
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				// No list change happens here. The swiped row stays off-screen until a dialog's
				// cancel or dismiss listener calls notifyItemChanged, which brings it back.
				int position = viewHolder.getAdapterPosition();

				// A left swipe opens the delete confirmation. The item is removed only after the
				// user confirms.
				if (direction == ItemTouchHelper.LEFT) {
					Category del = madapter.cats.get(position);
					madapter.removeItem(position);
				}
				// A right swipe opens the edit dialog for the category at that position.
				if (direction == ItemTouchHelper.RIGHT) {
					Category del = madapter.cats.get(position);
					showCatEditDialog(madapter.cats.get(position), position);
				}
			}

			@Override
			public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
										float dX, float dY, int actionState, boolean isCurrentlyActive) {

				// Paints a colored strip under the part of the row that has been swiped away, with
				// an icon on top: an edit icon for a right swipe and a delete icon for a left
				// swipe.
				if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
					View itemView = viewHolder.itemView;
					float height = (float) itemView.getBottom() - (float) itemView.getTop();
					// The icon is a square one third of the row's height, inset by that same
					// third. A 90px row gives width 30, so the icon spans left+30 to left+60 and
					// top+30 to bottom-30.
					float width = height / 3;

					if (dX > 0) {
						p.setColor(Color.parseColor("#fcc203"));
						RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
						c.drawRect(background, p);
						Bitmap icon = AliUtils.drawableToBitmap(getApplicationContext(), R.drawable.ic_create);
						RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
						c.drawBitmap(icon, null, icon_dest, p);

					} else if (dX < 0) {
						p.setColor(Color.parseColor("#D32F2F"));
						RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
						c.drawRect(background, p);
						Bitmap icon = AliUtils.drawableToBitmap(getApplicationContext(), R.drawable.ic_del_white);
						RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
						c.drawBitmap(icon, null, icon_dest, p);
					}
				}
				// The row itself is still translated by the default swipe drawing, so the strip
				// stays visible beside it.
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			}
		};

		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}

	/**
	 * Rebinding on return shows any edits made in the detail screen to the existing objects.
	 * Scores are not computed again here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		if (madapter != null)
			madapter.notifyDataSetChanged();
	}

	/**
	 * Adapter with two view types: category rows (type 0) and the final chart row (type 1). Its
	 * cats is the activity's shared list, and it sorts that list in place.
	 */
	public static class SimpleItemRecyclerViewAdapter
			extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private final CategoryListActivity activity;
		private final List<Category> cats;
		private final boolean mTwoPane;
		/**
		 * Opens the clicked row's details. It uses a fragment in two-pane mode and a new activity
		 * otherwise.
		 */
		private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag holds the adapter position set in onBindViewHolder, and that position is
				// sent on as item_id, not a category id.
				int pos = (int) view.getTag();

				if (mTwoPane) {
					Bundle arguments = new Bundle();
					arguments.putInt("item_id", pos);
					CategoryDetailFragment fragment = new CategoryDetailFragment();
					fragment.setArguments(arguments);
					activity.getSupportFragmentManager().beginTransaction()
							.replace(R.id.category_detail_container, fragment)
							.commit();
				} else {
					Context context = view.getContext();
					Intent intent = new Intent(context, CategoryDetailActivity.class);
					intent.putExtra("item_id", pos);

					context.startActivity(intent);
				}
			}
		};

		SimpleItemRecyclerViewAdapter(CategoryListActivity parent,
									  List<Category> cats,
									  boolean twoPane, int sort_type) {
			this.cats = cats;
			activity = parent;
			mTwoPane = twoPane;

			// Sorting in the constructor means the first bind already uses the chosen order.
			resort(sort_type);
		}

		/**
		 * Reorders cats in place and then refreshes every row. Percent and score orders first run
		 * the alphabetic sort. Collections.sort is stable, so rows with equal values stay in
		 * alphabetic order.
		 */
		private void resort(int sort_type) {
			// sort by alphabetic

			if (sort_type == SORT_ALPHABETIC) {
				Log.d("categorylistactivity", "sorting by alphabetic");
				// perform part one

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// The list is copied and then cleared and refilled, not replaced, so the
					// activity's static cats and this field stay the same object.
					List<Category> tmp = new ArrayList<>(cats);
					this.cats.clear();
					tmp = tmp.stream()
							.sorted((o1, o2) -> Collator.getInstance(new Locale("fa", "IR")).compare(o1.name,
									o2.name))
							.collect(Collectors.toList());
					this.cats.addAll(tmp);
				} else {
					// Below Android N the order is a case-insensitive comparison of the raw text,
					// not a Persian collator.
					Collections.sort(cats, (o1, o2) -> o1.name.compareToIgnoreCase(o2.name));
				}
				//part two: keep the chart item last
				Collections.sort(cats, (o1, o2) -> Boolean.compare(o1.last, o2.last));
				notifyDataSetChanged();
			}
			// sort by percent
			if (sort_type == SORT_PERCENT) {
				// Runs the alphabetic sort first, so rows with the same percent keep name order
				// after the stable sort below.
				resort(SORT_ALPHABETIC);
				Log.d("categorylistactivity", "sorting by percent");

				// perform part one
				Collections.sort(cats, (o1, o2) -> {
					// Descending order. For example, percents 80, 50 and 50 come out as 80 first
					// and then the two 50s in name order.
					return o2.percent - o1.percent;
				});
				//part two
				Collections.sort(cats, (o1, o2) -> Boolean.compare(o1.last, o2.last));
				notifyDataSetChanged();
			}
			// sort by nomre
			if (sort_type == SORT_EMTIYAZ) {
				resort(SORT_ALPHABETIC);
				Log.d("categorylistactivity", "sorting by emtiyaz");

				//part one
				Collections.sort(cats, (o1, o2) -> {
					return o2.emtiyaz - o1.emtiyaz;
				});
				//part two
				Collections.sort(cats, (o1, o2) -> Boolean.compare(o1.last, o2.last));
				notifyDataSetChanged();
			}
		}

		/**
		 * Only the final position gets view type 1. This relies on the last=true element staying
		 * at the end of the list.
		 */
		@Override
		public int getItemViewType(int position) {

			if (position != getItemCount() - 1) return 0;
			else return 1;
		}

		/**
		 * Nothing is removed here. The confirmation dialog does the removal when the user
		 * confirms.
		 */
		public void removeItem(int position) {
			showConfirmDelete(position);
		}

		/**
		 * Puts an item back at the given index and animates only that insertion.
		 */
		public void restoreItem(Category item, int position) {
			cats.add(position, item);
			notifyItemInserted(position);
		}

		/**
		 * Asks before deleting the category at position. On confirm it updates the database first
		 * and the in-memory list after that.
		 */
		private void showConfirmDelete(final int position) {
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_confirm_del);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			Button confirm = (Button) dialog.findViewById(R.id.btConfirm);
			Button cancel = (Button) dialog.findViewById(R.id.btCancel);
			TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
			tvTitle.setText("حذف دسته");
			TextView tvDesc = (TextView) dialog.findViewById(R.id.tvDesc);
			tvDesc.setText("آیا از حذف این دسته اطمینان دارید؟");
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The category is looked up again when the user confirms, using the position
					// captured when the dialog was built.
					Category del = cats.get(position);
					Calendar timenow = Calendar.getInstance();
					MyApplication.SYNCED = false;
					//first setting all tasks of deleted cat to cat = 0
					String sql = "UPDATE task SET cat = 0, updated_at = " + timenow.getTimeInMillis() + ", synced = 0 WHERE cat = " + del.uniqId;
					SugarRecord.executeQuery(sql);

					//then deleting cat
					SugarRecord.deleteAll(Category.class, "UNIQ_ID = ?", String.valueOf(del.uniqId));
					// There are two forms because the column name differs: uniqId locally and
					// uniq_id remotely. Both are queued together.
					String local_sql = "DELETE FROM category WHERE uniqId = " + del.uniqId;
					String remote_sql = "DELETE FROM category WHERE uniq_id = " + del.uniqId;
					//also adding sql to deletedSQL table to sync with server
					SessionManager session = new SessionManager(activity);
					// The delete is queued for the server only while logged in. Without a login,
					// nothing records that the category was removed.
					if (session.isLoggedIn()) new deletedSQL(local_sql, remote_sql).save();

					// The range update after removal rebinds the rows that moved up. Their
					// position tags used for clicks would otherwise still hold the old indices.
					cats.remove(position);
					notifyItemRemoved(position);
					notifyItemRangeChanged(position, cats.size());
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			// A cancelled or dismissed dialog rebinds the row. This also redraws a swiped row back
			// into place when the user backs out.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					notifyItemChanged(position);
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					notifyItemChanged(position);
				}
			});
			dialog.show();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_category_content, parent, false);
			View view2 = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.piechart, parent, false);
			// Both layouts are inflated, and the one matching the view type is wrapped in its
			// holder.
			if (viewType == 1) return new ViewHolder2(view2);
			else return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

			// The view type decides which holder cast is valid, so case 0 and case 1 must match
			// getItemViewType.
			int itemType = holder.getItemViewType();

			switch (itemType) {
				case 0:
					final ViewHolder holder1 = (ViewHolder) holder;
					final Category category = cats.get(position);
					if (category.getIcon(activity) != null) {
						holder1.ivicon.setVisibility(View.VISIBLE);
						holder1.ivicon.setImageDrawable(AliUtils.setTintColor(category.getIcon(activity),
								category.getColor()));
					} else holder1.ivicon.setVisibility(View.INVISIBLE);
					holder1.tvname.setText(category.name);
					holder1.tvemtiyaz.setText(TextUtils.getPersianString(category.emtiyaz));
					// The click listener reads this position back when the row is tapped.
					holder1.itemView.setTag(position);
					holder1.itemView.setOnClickListener(mOnClickListener);
					holder1.progressbar.setMax(100);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// Tint lists exist only from Lollipop on. On older versions the bar keeps
						// its theme colors.
						holder1.progressbar.setSecondaryProgressTintList(ColorStateList.valueOf(mygray));
						holder1.progressbar.setProgressTintList(ColorStateList.valueOf(category.getColor()));
					}
					final int percent = category.percent;
					// The bar animates from its current value to the new percent over 250ms, so a
					// reused row slides from its previous value instead of jumping from zero.
					ObjectAnimator anim = ObjectAnimator.ofInt(holder1.progressbar, "progress", holder1.progressbar.getProgress(), percent);
					anim.setDuration(250);
					anim.setInterpolator(new LinearInterpolator());
					anim.start();
					// Above 50 percent the filled bar is taken to reach the name, so the name
					// switches to the category's inverted color.
					if (percent > 50) {
						holder1.tvname.setTextColor(category.getInvertColor(activity));
					} else holder1.tvname.setTextColor(primary);

					// Each listener removes itself on its first call, then records a width and
					// recolors the icon or score for this row's percent. This runs once per bind,
					// after the views have a size.
					holder1.progressbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
						@Override
						public void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
							holder1.progressbar.removeOnLayoutChangeListener(this);
							progressWidth = holder1.progressbar.getWidth();
							set_icon_color(category, percent, holder1);
							set_emtiyaz_color(category, percent, holder1);
						}
					});
					holder1.ivicon.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
						@Override
						public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
							holder1.ivicon.removeOnLayoutChangeListener(this);
							iconWidth = holder1.ivicon.getWidth();
							set_icon_color(category, percent, holder1);
						}
					});
					holder1.llemtiyaz.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
						@Override
						public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
							holder1.llemtiyaz.removeOnLayoutChangeListener(this);
							emtiyaz_width = holder1.llemtiyaz.getWidth();
							set_emtiyaz_color(category, percent, holder1);
						}
					});
					break;
				case 1:
					final ViewHolder2 holder2 = (ViewHolder2) holder;
					// The chart row shows a fixed heading text. initchart rebuilds the chart from
					// the current list on every bind.
					holder2.tvchart.setText("پر امتیاز ترین دسته ها");
					initchart(holder2);
					break;
			}
		}

		/**
		 * Sets up a non-rotating pie chart with a small hole and no description, fills it with
		 * setData, then animates it and styles the legend for right-to-left text.
		 */
		private void initchart(ViewHolder2 holder2) {
			PieChart mChart = holder2.pieChart;

			// configure pie chart
			mChart.setUsePercentValues(false);
			mChart.setCenterTextTypeface(MyApplication.IranSans);
			mChart.setHoleRadius(10f);
			mChart.getDescription().setEnabled(false);
			mChart.setDrawCenterText(true);
			mChart.setDrawHoleEnabled(true);
			mChart.setRotationAngle(0);

			// disable rotation of the chart by touch
			mChart.setRotationEnabled(false);
			mChart.setTouchEnabled(true);

			// add data
			setData(mChart);
			Legend l = mChart.getLegend();
			// The return value is not used.
			l.getCalculatedLineSizes();

			mChart.animateXY(2000, 2000);

			Legend legend = mChart.getLegend();
			if (legend != null) {
				legend.setTypeface(MyApplication.IranSans);
				legend.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
				legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
				legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
				legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
				legend.setWordWrapEnabled(true);
				legend.setDrawInside(false);
			}
		}

		/**
		 * Builds one slice for each category with a positive score, largest first. Each slice is
		 * colored with the category's color and shows the category's icon tinted with a text color
		 * chosen from that background color.
		 */
		private void setData(PieChart mChart) {

			ArrayList<PieEntry> pieEntries = new ArrayList<>();
			ArrayList<String> labels = new ArrayList<>();
			ArrayList<Integer> colors = new ArrayList<>();
			ArrayList<Integer> textcolors = new ArrayList<>();
			// Sorting a copy leaves the order of the list rows unchanged.
			List<Category> top_cats = new ArrayList<>(cats);
			Collections.sort(top_cats, (o1, o2) -> o2.emtiyaz - o1.emtiyaz);

			for (Category cat : top_cats) {
				// Categories with a score of zero or less, including any with no completed tasks,
				// get no slice.
				if (cat.emtiyaz > 0) {
					int mcolor = cat.getColor();
					int colorID;
					Drawable icon;
					// The icon and value text drawn on a slice get a color resource chosen from
					// the slice's own color.
					colorID = AliUtils.getColorBasedOnBackground(mcolor);
					int textcolor = ContextCompat.getColor(activity, colorID);
					colors.add(cat.getColor());
					textcolors.add(textcolor);
					icon = AliUtils.setTintColor(cat.getIcon(activity), textcolor);
					String label = cat.name;
					// Labels are cut at 25 characters. A 30-character name keeps characters 0 to
					// 24.
					if (label.length() > 25) label = label.substring(0, 25);
					labels.add(label);
					pieEntries.add(new PieEntry(cat.emtiyaz, label, icon));
				}
			}

			PieDataSet dataSet = new PieDataSet(pieEntries, "");
			dataSet.setSliceSpace(3f);
			dataSet.setColors(colors);

			PieData data = new PieData(dataSet);
			data.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
					return TextUtils.getPersianString(Math.round(value));
				}
			});
			data.setValueTextSize(12f);

			dataSet.setDrawIcons(true);

			dataSet.setSliceSpace(3f);
			// The icon is shifted 40 units down from its default spot in the slice.
			dataSet.setIconsOffset(new MPPointF(0, 40));
			dataSet.setSelectionShift(5f);

			data.setValueTextColors(textcolors);
			data.setDrawValues(true);
			data.setValueTypeface(MyApplication.IranSans);
			mChart.setData(data);
			mChart.setDrawEntryLabels(false);
			mChart.highlightValues(null);
			mChart.invalidate();

			// Entry labels are hidden until a slice is selected and hidden again when the
			// selection clears, so names appear only on demand.
			mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry entry, Highlight highlight) {
					mChart.setDrawEntryLabels(true);
					mChart.invalidate();
				}

				@Override
				public void onNothingSelected() {
					mChart.setDrawEntryLabels(false);
					mChart.invalidate();
				}
			});
			mChart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}


		/**
		 * Switches the row icon to the inverted color once the filled bar passes the icon's
		 * center. For example, with leftMargin 16, iconWidth 48 and progressWidth 400, the
		 * threshold is (16+24)*100/400 = 10, so a percent above 10 inverts the icon. Nothing
		 * changes until both widths have been measured.
		 */
		private void set_icon_color(Category cat, int percent, ViewHolder holder1) {
			if (progressWidth > 0 && iconWidth > 0) {
				int lm = ((ViewGroup.MarginLayoutParams) holder1.ivicon.getLayoutParams()).leftMargin;
				// Integer division is used, so the threshold is rounded down to a whole percent.
				if (percent > ((lm + iconWidth / 2) * 100 / progressWidth))
					if (cat.getIcon(activity) != null)
						holder1.ivicon.setImageDrawable(AliUtils.setTintColor(cat.getIcon(activity),
								cat.getInvertColor(activity)));
			}
		}


		/**
		 * Colors the score text and the star icon inverted when the filled bar passes the center
		 * of the score block, and in the category color otherwise. For example, progressWidth 400,
		 * rightMargin 16 and emtiyaz_width 80 give cond = (400-16-40)*100/400 = 86, so only
		 * percents above 86 invert.
		 */
		private void set_emtiyaz_color(Category cat, int percent, ViewHolder holder1) {
			if (progressWidth > 0 && emtiyaz_width > 0) {
				int rp = ((ViewGroup.MarginLayoutParams) holder1.llemtiyaz.getLayoutParams()).rightMargin;
				int rm = emtiyaz_width / 2;
				// The threshold is measured from the bar's start, since the score block sits at
				// the far end of the bar.
				int cond = ((progressWidth - rp - rm) * 100 / progressWidth);
				Drawable emtiyaz_icon = AliUtils.getDrawablebyName(activity, "cat_star");
				if (percent > cond && emtiyaz_icon != null) {
					holder1.tvemtiyaz.setTextColor(cat.getInvertColor(activity));
					holder1.ivemtiyaz.setImageDrawable(AliUtils.setTintColor(emtiyaz_icon,
							cat.getInvertColor(activity)));
				} else {
					holder1.tvemtiyaz.setTextColor(cat.getColor());
					holder1.ivemtiyaz.setImageDrawable(AliUtils.setTintColor(emtiyaz_icon,
							cat.getColor()));
				}
			}
		}

		@Override
		public int getItemCount() {
			return cats.size();
		}

		/**
		 * Holds the views of one category row. The ids must exist in list_category_content.
		 */
		static class ViewHolder extends RecyclerView.ViewHolder {
			public final ImageView ivicon;
			public final TextView tvname;
			public final ImageView ivemtiyaz;
			public final TextView tvemtiyaz;
			public final ProgressBar progressbar;
			public final LinearLayout llemtiyaz;

			ViewHolder(View view) {
				super(view);
				ivicon = (ImageView) view.findViewById(R.id.ivicon);
				tvname = (TextView) view.findViewById(R.id.tvtitle);
				ivemtiyaz = (ImageView) view.findViewById(R.id.ivemtiyaz);
				tvemtiyaz = (TextView) view.findViewById(R.id.tvemtiyaz);
				progressbar = (ProgressBar) view.findViewById(R.id.pgNomre);
				llemtiyaz = (LinearLayout) view.findViewById(R.id.llemtiyaz);
			}
		}

		/**
		 * Holds the title and pie chart of the final row, inflated from the piechart layout.
		 */
		static class ViewHolder2 extends RecyclerView.ViewHolder {
			public final TextView tvchart;
			public final PieChart pieChart;

			ViewHolder2(View view2) {
				super(view2);
				tvchart = (TextView) view2.findViewById(R.id.tvchart);
				pieChart = (PieChart) view2.findViewById(R.id.chart1);
			}
		}
	}

	/**
	 * Dialog for creating a category. It starts with a default color, lets the user pick a color
	 * and an icon, and requires both a non-blank name and an icon before saving.
	 */
	private void showCatInputDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_input_cat);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Button buttonOk = dialog.findViewById(R.id.buttonOk);
		Button buttonDel = dialog.findViewById(R.id.buttonDel);
		final EditText editText = dialog.findViewById(R.id.editText);
		TextView tvTitle = dialog.findViewById(R.id.tvTitle);
		buttonDel.setVisibility(View.GONE);
		final ImageView ivColor = dialog.findViewById(R.id.ivcolor);
		final ImageView ivIcon = dialog.findViewById(R.id.ivicon);
		// The default color is written to the shared field, so pressing OK without opening the
		// picker still saves a valid color.
		pickedcolor = getResources().getColor(R.color.primaryAccent_blue);
		pickedicon = null;
		Drawable background1 = AliUtils.setTintColor(this, R.drawable.circle_white, pickedcolor);
		ivColor.setBackground(background1);

		// Selecting a color updates both the preview circle and pickedcolor.
		final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, Color.BLACK,
				new ColorPickerDialog.OnColorSelectedListener() {
					@Override
					public void onColorSelected(int color) {
						Log.d("color", "" + color);
						Drawable background = AliUtils.setTintColor(getApplicationContext(), R.drawable.circle_white, color);
						ivColor.setBackground(background);
						pickedcolor = color;
					}
				});
		ivColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				colorPickerDialog.show();
			}
		});
		ivIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showIconDialog(ivIcon);

			}
		});

		// The name is trimmed before the empty check and before saving, so whitespace-only names
		// are rejected.
		buttonOk.setOnClickListener(v -> {
			if (editText.getText().toString().trim().isEmpty()) {
				AliUtils.showAToast(CategoryListActivity.this, "عنوان خالی است!");
				return;
			}
			if (pickedicon != null) {
				// The stored icon is the drawable name with the cat_ prefix restored. The helper
				// returns null if the name is already taken, and the dialog then stays open.
				Category newcat = Category(editText.getText().toString().trim(), String.valueOf(pickedcolor), "cat_" + pickedicon.name);
				// a category with the same name already exists
				if (newcat == null) return;

				// The new category goes in before the chart row, which stays last, and the
				// insertion is animated. Its score and percent are not computed here.
				cats.add(cats.size() - 1, newcat);
				madapter.notifyItemInserted(cats.size() - 2);
				dialog.dismiss();
			} else {
				AliUtils.showAToast(CategoryListActivity.this, "آیکون خالی است!");
				return;
			}
		});
		dialog.show();
	}

	/**
	 * Saves a new category unless one with exactly this name already exists. In that case it shows
	 * a toast and returns null.
	 */
	private Category Category(String name, String color, String icon) {
		// The comparison is exact equality on NAME, so a name that differs only in case or spacing
		// is not a duplicate.
		List<Category> entries = SugarRecord.find(Category.class, "NAME = ?", name);
		Category category;
		if (entries != null && entries.size() > 0) {
			AliUtils.showAToast(this, "دسته ای با همین مشخصات وجود دارد!");
			category = null;
		} else {
			category = new Category(name, color, icon, false);
			category.save();
		}
		return category;
	}

	/**
	 * Edit dialog for an existing category. It is pre-filled with the category's name, color and
	 * icon, and on OK it updates that category in place.
	 */
	private void showCatEditDialog(final Category category, final int position) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_input_cat);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Button buttonOk = dialog.findViewById(R.id.buttonOk);
		Button buttonDel = dialog.findViewById(R.id.buttonDel);
		final EditText editText = dialog.findViewById(R.id.editText);
		TextView tvTitle = dialog.findViewById(R.id.tvTitle);
		buttonDel.setVisibility(View.GONE);
		final ImageView ivColor = dialog.findViewById(R.id.ivcolor);
		final ImageView ivIcon = dialog.findViewById(R.id.ivicon);
		if (category != null) {
			tvTitle.setText("ویرایش دسته");
			editText.setText(category.name);
		}
		// Parses the color back from the decimal string that the create dialog stored.
		pickedcolor = Integer.parseInt(category.color);
		Drawable background1 = AliUtils.setTintColor(this, R.drawable.circle_white, pickedcolor);
		ivColor.setBackground(background1);
		Drawable icon = AliUtils.getDrawablebyName(this, category.icon);
		// Looks up the stored icon name among the drawable fields to rebuild pickedicon.
		// substring(4) drops the cat_ prefix, so saving adds it back unchanged.
		for (Field field : R.drawable.class.getDeclaredFields()) {
			try {
				if (field.getName().equals(category.icon)) {
					int resourceId = field.getInt(R.drawable.class);
					String name = field.getName().substring(4);
					pickedicon = new Icon(name, resourceId, icon);
				}
			} catch (final Throwable ignored) {
			}
		}
		if (icon != null)
			ivIcon.setImageDrawable(AliUtils.setTintColor(icon, pickedcolor));
		final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, Color.BLACK,
				new ColorPickerDialog.OnColorSelectedListener() {
					@Override
					public void onColorSelected(int color) {
						Log.d("color", "" + color);
						Drawable background = AliUtils.setTintColor(getApplicationContext(), R.drawable.circle_white, color);
						ivColor.setBackground(background);
						pickedcolor = color;
					}
				});
		ivColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				colorPickerDialog.show();
			}
		});
		ivIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showIconDialog(ivIcon);

			}
		});

		buttonOk.setOnClickListener(v -> {
			if (editText.getText().toString().trim().isEmpty()) {
				AliUtils.showAToast(CategoryListActivity.this, "عنوان خالی است!");
				return;
			}
			if (pickedicon != null) {
				// This overload updates the given category instead of creating a new one. A null
				// result means the name belongs to another category, and the dialog stays open.
				Category prev = Category(editText.getText().toString().trim(), String.valueOf(pickedcolor), "cat_" + pickedicon.name, category);
				if (prev == null) return;
				dialog.dismiss();
			} else {
				AliUtils.showAToast(this, "آیکون خالی است!");
				return;
			}
		});
		// Either way the dialog closes, the swiped row is rebound, so it slides back and shows any
		// new name, color or icon.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				madapter.notifyItemChanged(position);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				madapter.notifyItemChanged(position);
			}
		});
		dialog.show();
	}

	/**
	 * Renames, recolors and re-icons base_cat and saves it. Keeping the same name is allowed, and
	 * only a name held by a different uniqId is rejected.
	 */
	private Category Category(String name, String color, String icon, Category base_cat) {
		List<Category> entries = SugarRecord.find(Category.class, "NAME = ?", name);
		Category prev_cat = null;
		if (entries != null && entries.size() > 0) {
			prev_cat = entries.get(0);
			// Only the first match is checked. When names are unique, as the create path keeps
			// them, that match is the only one.
			if (prev_cat.uniqId != base_cat.uniqId) {
				AliUtils.showAToast(this, "دسته ای با همین نام وجود دارد!");
				return null;
			}
		}
		base_cat.name = name;
		base_cat.color = color;
		base_cat.icon = icon;
		base_cat.save();
		// Called after the save, so it sees the updated category.
		AliUtils.updateList(CategoryListActivity.this, -1);
		return base_cat;
	}


	/**
	 * Shows a grid of every cat_ drawable. Tapping one sets pickedicon, shows it in the given
	 * ImageView and closes the grid.
	 */
	private void showIconDialog(final ImageView ivicon) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams")
		View dialoglayout = inflater.inflate(R.layout.dialog_choose_icon, null);
		builder.setView(dialoglayout);
		final AlertDialog infoDialog = builder.create();
		GridView gridView = dialoglayout.findViewById(R.id.grid);
		List<Icon> icons = geticons();
		final IconGridAdapter adapter = new IconGridAdapter(CategoryListActivity.this, icons);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
				IconGridAdapter adapter = (IconGridAdapter) gridView.getAdapter();
				if (adapter != null) {
					// The icon is read from IconGridAdapter's static icons list, not from the
					// local list passed in.
					Icon mIcon = IconGridAdapter.icons.get(position);
					if (mIcon != null) {
						pickedicon = mIcon;
						ivicon.setImageDrawable(mIcon.drawable);
						infoDialog.dismiss();
					}
				}
			}
		});
		infoDialog.show();
	}

	/**
	 * Collects every drawable whose resource name starts with cat_, using reflection over
	 * R.drawable. Each Icon gets the name without the prefix, the resource id and a loaded
	 * drawable. Any field that throws is skipped without notice.
	 */
	private List<Icon> geticons() {
		Field[] fields = R.drawable.class.getDeclaredFields();
		List<Icon> list = new ArrayList<Icon>();
		for (Field field : fields) {
			try {
				// The four-character prefix is what substring(4) removes and what the save paths
				// add back.
				if (field.getName().startsWith("cat_")) {
					int resourceId = field.getInt(R.drawable.class);
					String name = field.getName().substring(4);
					// try the loaders in turn so vector drawables also resolve
					Drawable drawable;
					// If AppCompat loading fails with NotFoundException, it falls back to
					// ContextCompat and then to VectorDrawableCompat.
					try {
						drawable = AppCompatResources.getDrawable(this, resourceId);
					} catch (Resources.NotFoundException e) {
						try {
							drawable = ContextCompat.getDrawable(this, resourceId);
						} catch (Resources.NotFoundException exception) {
							drawable = VectorDrawableCompat.create(getResources(), resourceId, getTheme());
						}
					}
					// A drawable that no loader could resolve still fails inside this try, and the
					// catch below drops that icon.
					list.add(new Icon(name, resourceId, drawable));
				}
			} catch (final Throwable ignored) {
			}
		}

		return list;
	}

	/**
	 * The sort icon shows the current order, so it must match sort_type when the menu is rebuilt.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_category, menu);
		MenuItem item = menu.findItem(R.id.action_sort);
		if (sort_type == SORT_ALPHABETIC) item.setIcon(R.drawable.sort_alphabetic);
		if (sort_type == SORT_PERCENT) item.setIcon(R.drawable.sort_percent);
		if (sort_type == SORT_EMTIYAZ) item.setIcon(R.drawable.sort_star);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		// Each tap moves to the next order and wraps around: 0 alphabetic, then 1 percent, then 2
		// score, then back to 0.
		if (id == R.id.action_sort) {

			// Only the icon and sort_type change here, and the adapter re-sorts in place below.
			// Scores are not recomputed.
			sort_type++;
			if (sort_type > 2) sort_type = 0;
			if (sort_type == SORT_ALPHABETIC) item.setIcon(R.drawable.sort_alphabetic);
			if (sort_type == SORT_PERCENT) item.setIcon(R.drawable.sort_percent);
			if (sort_type == SORT_EMTIYAZ) item.setIcon(R.drawable.sort_star);

			// The adapter may not exist yet if the menu is used before the list is set up, so
			// resorting is skipped then.
			if (madapter != null){
			    madapter.resort(sort_type);
            }
			return true;
		} else if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
