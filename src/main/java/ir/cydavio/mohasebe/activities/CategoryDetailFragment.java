/*
 * Lists the tasks of one category together with their scores. onCreate takes the category from
 * CategoryListActivity.cats using the ARG_ITEM_ID index. onCreateView binds the views and calls
 * loadlist, which fetches one Task per task_id of that category, fills in its totals through
 * findPercent and hands the list to CatTaskListAdapter. The host activity passes its sort mode to
 * resort, which has no effect until loadlist has created the adapter.
 */
package ir.cydavio.mohasebe.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.adapter.CatTaskListAdapter;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailFragment extends Fragment {
  /**
   * The fragment argument representing the item ID that this fragment
   * represents.
   */
  public static final String ARG_ITEM_ID = "item_id";
  private RecyclerView listview;
  public Category cat;
  private TextView tvName;
  private TextView emptyTaskMessage;
  private ProgressBar progressBar;
  private List<Task> tasks;

  private CollapsingToolbarLayout appBarLayout;
  private CatTaskListAdapter adapter;

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public CategoryDetailFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The host must supply arguments before adding the fragment. The id is an index into
    // CategoryListActivity.cats.
    if (getArguments().containsKey(ARG_ITEM_ID)) {
      int cat_id = getArguments().getInt(ARG_ITEM_ID);
      cat = CategoryListActivity.cats.get(cat_id);
    }
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.list_category_detail, container, false);

    // Without a category the view is returned unbound and loadlist never runs, so adapter stays
    // null and resort does nothing.
    if (cat != null) {
      listview = rootView.findViewById(R.id.listview);
      emptyTaskMessage = rootView.findViewById(R.id.empty_list);
      progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
      TextView cateorytitle = rootView.findViewById(R.id.tvcategory_detail);
      cateorytitle.setText(cat.name);
      loadlist();
    }
    return rootView;
  }

  public void loadlist() {

    Log.i("loadlist","start.");
    tasks = new ArrayList<>();
    String[] array_string = new String[]{String.valueOf(cat.uniqId)};
    // The GROUP BY placed inside the where clause makes the query return one row per task_id. Each
    // row is then scored with its own cat value.
    List<Task> list = SugarRecord.find(Task.class, "cat = ? GROUP BY task_id", array_string);
    for (Task task : list){
      tasks.add(findPercent(task, String.valueOf(task.cat)));
    }

    Log.i("loadlist","end.");
    if (tasks.size() > 0) {
      // When at least one task exists, a Task built with true is appended after the real ones, and
      // the adapter receives the list with that extra entry.
      tasks.add(new Task(true));
      adapter = new CatTaskListAdapter(requireActivity(), tasks, emptyTaskMessage, listview);
      emptyTaskMessage.setVisibility(View.GONE);
      listview.setVisibility(View.VISIBLE);
      listview.setAdapter(adapter);
    } else {
      emptyTaskMessage.setVisibility(View.VISIBLE);
      listview.setVisibility(View.GONE);
    }
    // The progress bar is hidden in both branches, whether or not any tasks were found.
    progressBar.setVisibility(View.GONE);
    tasks.size();
  }

  /**
   * Totals one task's scores across every Campaign, plus the rows whose campaign is 123456789, and
   * stores the results on the task. For each campaign, day is the days past its start plus one, so
   * a campaign that started today counts rows with day <= 1. All five queries exclude ignored and
   * disabled rows. The nomre and value sums also need a non-zero state, while the min and max sums
   * take only positive values.
   */
  private Task findPercent(Task task, String cat){
    int nomre=0, val=0, max_nomre=0;
    float val_avg=0;
    Cursor c,min,max, value, avg;
    List<Campaign> list = Campaign.listAll(Campaign.class);
    for (Campaign campaign : list){
      int day = AliUtils.getDaysPast(campaign.start) + 1;
      try {
        SQLiteDatabase liteDatabase = AliUtils.getDatabase();

        c = liteDatabase.rawQuery("SELECT SUM(nomre) AS nomre FROM task"
            + " WHERE day <= " + day
            + " AND state <> 0"
            + " AND ignored <> 1"
            + " AND disabled <> 1"
            + " AND cat = " + cat
            + " AND campaign = " + campaign.cid
            + " AND task_id = " + task.taskId, null);
        c.moveToFirst();

        min = liteDatabase.rawQuery("SELECT SUM(min_nomre) AS min FROM task"
            + " WHERE day <= " + day
            + " AND min_nomre > 0"
            + " AND ignored <> 1"
            + " AND disabled <> 1"
            + " AND cat = " + cat
            + " AND campaign = " + campaign.cid
            + " AND task_id = " + task.taskId, null);
        min.moveToFirst();
        max = liteDatabase.rawQuery("SELECT SUM(max_nomre) AS max FROM task"
            + " WHERE day <= " + day
            + " AND max_nomre > 0"
            + " AND ignored <> 1"
            + " AND disabled <> 1"
            + " AND cat = " + cat
            + " AND campaign = " + campaign.cid
            + " AND task_id = " + task.taskId, null);
        max.moveToFirst();
        value = liteDatabase.rawQuery("SELECT SUM(value) AS val FROM task"
            + " WHERE day <= " + day
            + " AND state <> 0"
            + " AND ignored <> 1"
            + " AND disabled <> 1"
            + " AND cat = " + cat
            + " AND campaign = " + campaign.cid
            + " AND task_id = " + task.taskId, null);
        value.moveToFirst();
        avg = liteDatabase.rawQuery("SELECT AVG(value) AS avg FROM task"
            + " WHERE day <= " + day
            + " AND ignored <> 1"
            + " AND disabled <> 1"
            + " AND cat = " + cat
            + " AND campaign = " + campaign.cid
            + " AND task_id = " + task.taskId, null);
        avg.moveToFirst();

        // Each column read sits in its own try block, so a read that throws leaves that figure at
        // 0 and the other figures are still used.
        int nomre_temp = 0;
        try{
          nomre_temp = c.getInt(c.getColumnIndex("nomre"));
        }catch (Throwable ignored){}
        int min_nomre_temp = 0;
        try{
          min_nomre_temp = min.getInt(min.getColumnIndex("min"));
        }catch (Throwable ignored){}
        int max_nomre_temp = 0;
        try{
          max_nomre_temp = max.getInt(max.getColumnIndex("max"));
        }catch (Throwable ignored){}
        int val_temp = 0;
        try{
          val_temp = value.getInt(value.getColumnIndex("val"));
        }catch (Throwable ignored){}
        float val_avg_temp = 0;
        try{
          val_avg_temp = avg.getFloat(avg.getColumnIndex("avg"));
        }catch (Throwable ignored){}

        nomre += nomre_temp;
        // max_nomre accumulates both the min and the max sums, so the percent denominator counts
        // both.
        max_nomre = max_nomre + min_nomre_temp + max_nomre_temp;
        val += val_temp;
        // val_avg adds up each campaign's average, so the result is a sum of averages, not one
        // overall average.
        val_avg += val_avg_temp;
        c.close();
        max.close();
        min.close();
        value.close();
        avg.close();
      } catch (IllegalAccessException | NoSuchFieldException e) {
        e.printStackTrace();
      }
    }

    // This block bounds day by AliUtils.getPersianDate(0) instead of by a day count, and it reads
    // only the rows whose campaign is 123456789.
    String date = AliUtils.getPersianDate(0);
    try {
      SQLiteDatabase liteDatabase = AliUtils.getDatabase();
      c = liteDatabase.rawQuery("SELECT SUM(nomre) AS nomre FROM task"
          + " WHERE day <= " + date
          + " AND state <> 0"
          + " AND ignored <> 1"
          + " AND disabled <> 1"
          + " AND campaign = 123456789"
          + " AND cat = " + cat
          + " AND task_id = " + task.taskId, null);
      c.moveToFirst();

      min = liteDatabase.rawQuery("SELECT SUM(min_nomre) AS min FROM task"
          + " WHERE day <= " + date
          + " AND min_nomre > 0"
          + " AND ignored <> 1"
          + " AND disabled <> 1"
          + " AND campaign = 123456789"
          + " AND cat = " + cat
          + " AND task_id = " + task.taskId, null);
      min.moveToFirst();
      max = liteDatabase.rawQuery("SELECT SUM(max_nomre) AS max FROM task"
          + " WHERE day <= " + date
          + " AND max_nomre > 0"
          + " AND ignored <> 1"
          + " AND disabled <> 1"
          + " AND campaign = 123456789"
          + " AND cat = " + cat
          + " AND task_id = " + task.taskId, null);
      max.moveToFirst();
      value = liteDatabase.rawQuery("SELECT SUM(value) AS val FROM task"
          + " WHERE day <= " + date
          + " AND state <> 0"
          + " AND ignored <> 1"
          + " AND disabled <> 1"
          + " AND campaign = 123456789"
          + " AND cat = " + cat
          + " AND task_id = " + task.taskId, null);
      value.moveToFirst();
      avg = liteDatabase.rawQuery("SELECT AVG(value) AS avg FROM task"
          + " WHERE day <= " + date
          + " AND ignored <> 1"
          + " AND disabled <> 1"
          + " AND campaign = 123456789"
          + " AND cat = " + cat
          + " AND task_id = " + task.taskId, null);
      avg.moveToFirst();

      int nomre_temp = 0;
      try{
        nomre_temp = c.getInt(c.getColumnIndex("nomre"));
      }catch (Throwable ignored){}
      int min_nomre_temp = 0;
      try{
        min_nomre_temp = min.getInt(min.getColumnIndex("min"));
      }catch (Throwable ignored){}
      int max_nomre_temp = 0;
      try{
        max_nomre_temp = max.getInt(max.getColumnIndex("max"));
      }catch (Throwable ignored){}
      int val_temp = 0;
      try{
        val_temp = value.getInt(value.getColumnIndex("val"));
      }catch (Throwable ignored){}
      float val_avg_temp = 0;
      try{
        val_avg_temp = avg.getFloat(avg.getColumnIndex("avg"));
      }catch (Throwable ignored){}

      nomre += nomre_temp;
      max_nomre += min_nomre_temp + max_nomre_temp;
      val += val_temp;
      val_avg += val_avg_temp;
      c.close();
      max.close();
      min.close();
      value.close();
      avg.close();
    } catch (IllegalAccessException | NoSuchFieldException e) {
      e.printStackTrace();
    }

    int percent;
    if(max_nomre > 0){
      // 100 * nomre is computed in int before the float division. For example, nomre 30 and
      // max_nomre 40 give 3000 / 40.0 = 75.0, which rounds to 75. A zero or negative max_nomre
      // gives 0 instead of dividing.
      percent = Math.round((100 * nomre)/((float) max_nomre));
    }else{
      percent = 0;
    }

    task.emtiyaz = nomre;
    task.percent = percent;
    task.sumValue = val;
    // For percent-type tasks, the percent replaces the summed value.
    if(task.type == Task.TYPE_PERCENT)
      task.sumValue = percent;
    task.avgValue = Math.round(val_avg);
    Log.d("findNomre", task.title + " maxnomre="+ max_nomre);
    Log.d("findNomre", task.title + " nomre="+ task.emtiyaz);
    Log.d("findNomre", task.title + " percent="+ task.percent);
    Log.d("findNomre", task.title + " sum value="+ task.sumValue);
    Log.d("findNomre", task.title + " avg value="+ task.avgValue);
    return task;
  }

  //SORT_ALPHABETIC = 0; SORT_PERCENT = 1; SORT_EMTIYAZ = 2;
  public void resort(int sorttype){
    if(adapter!=null) {
      adapter.showAnim = true;
      adapter.resort(sorttype);
    }
  }
  public void refresh(){
  }
}
