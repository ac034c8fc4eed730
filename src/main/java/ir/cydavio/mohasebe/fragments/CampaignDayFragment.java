/*
 * Shows the tasks of one day of the host activity's active campaign in a RecyclerView. newInstance
 * stores the day number and a lock flag in the arguments. onCreateView reads them, sets up the
 * list and calls loadList, which queries the tasks with Sugar ORM and builds a TaskListAdapter
 * over them. reload later refreshes one position from the database in place, and resort passes a
 * new sort type to the adapter. The fragment must be attached to an ActiveCampaign, because it
 * reads the campaign id and the sort type from it.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActiveCampaign;
import ir.cydavio.mohasebe.adapter.TaskListAdapter;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;

import java.util.List;
import java.util.Objects;

public class CampaignDayFragment extends Fragment {
    // the fragment argument keys
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_IS_LOCKED = "is_locked";

    /**
     * Filled by loadList and updated in place by reload; it is public, so other code can reach the
     * loaded tasks.
     */
    public List<Task> tasks;
    private View rootView;
    private RecyclerView mRecyclerView;
    private TaskListAdapter adapter;
    private TextView emptyTaskMessage;
    /**
     * The saved layout manager state, applied after the adapter is set so the scroll position
     * survives recreation.
     */
    private Parcelable listState;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Read from the arguments, defaulting to 0 when absent, and passed through to the adapter.
     */
    private int isLocked;
    private int sort_type;
    public CampaignDayFragment() {
    }

    public static CampaignDayFragment newInstance(int sectionNumber,int isLocked,int sort_type)
    {
        CampaignDayFragment fragment = new CampaignDayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putInt(ARG_IS_LOCKED, isLocked);
        // The sort type is stored under a literal key rather than under a constant like the other
        // two values.
        args.putInt("sort_type",sort_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore the saved list state.
            listState = savedInstanceState.getParcelable("listState");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listState must be set before loadList runs below, because loadList applies it once the
        // adapter is attached.
        if (savedInstanceState != null) {
            // Restore the saved list state.
            listState = savedInstanceState.getParcelable("listState");
        }
        rootView = inflater.inflate(R.layout.fragment_active_camp,container,false);
        int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        sort_type = getArguments().getInt("sort_type",0);
        // The activity's current sort type replaces the value just read from the arguments.
        sort_type = ((ActiveCampaign)requireActivity()).sort_type;
        isLocked = getArguments().getInt(ARG_IS_LOCKED,0);
        emptyTaskMessage = rootView.findViewById(R.id.empty_task_list);
        emptyTaskMessage.setVisibility(View.GONE);
        mRecyclerView = rootView.findViewById(R.id.listDayTasks);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((SimpleItemAnimator) Objects.requireNonNull(mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(false);



        // Vertical padding depends on the wave_header setting: 8 dp without it and 30 dp with it,
        // converted to pixels and truncated. For example, at a density of 2.0, 30 dp gives 60 px.
        if(!MyApplication.settings.getPreferenceBoolean("wave_header"))
        {
            float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), (int) d, mRecyclerView.getPaddingRight(), (int) d);
        }else
        {
            float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), (int) d, mRecyclerView.getPaddingRight(), (int) d);

        }


        loadList(sectionNumber);
        return rootView;
    }

    public void resort(int sort_type)
    {
        this.sort_type = sort_type;
        if(adapter!=null)
        {
            adapter.resort(null,sort_type);
        }

    }

    private void loadList(int day)
    {
        String[] args = new String[]{String.valueOf(((ActiveCampaign)requireActivity()).campaign.cid),String.valueOf(day)};
        // Filters by campaign id and day. Rows are ordered by higher has_alarm first, then by
        // alarm time as minutes since midnight, then by title. For example, an alarm at 7:30 sorts
        // as 450.
        tasks = SugarRecord.find(Task.class,"campaign = ? AND day = ? ORDER BY has_alarm DESC, (alarm_hour*60)+alarm_minute ASC, title ASC",args);
        adapter = new TaskListAdapter(requireActivity(),tasks,isLocked,this,sort_type);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setAdapter(adapter);
        // Restoring after setAdapter lets the layout manager apply the saved scroll position to
        // real items.
        if(listState !=null) {
            Objects.requireNonNull(mRecyclerView.getLayoutManager()).onRestoreInstanceState(listState);
        }

        // This is the only place the empty message is made visible; onCreateView hid it before
        // calling loadList.
        if (tasks.size() == 0) {
            emptyTaskMessage.setVisibility(View.VISIBLE);
        }

    }


    /**
     * updatedTask is a list position, not a task id, and negative positions are ignored.
     */
    public void reload(int updatedTask)
    {
        if(updatedTask >=0) {
            if(tasks!=null && tasks.size()>0) {
                try {
                    // A position past the end throws here; the exception is caught and logged
                    // below.
                    Task task = tasks.get(updatedTask);
                    // Reloads the row from the database by its id, so saved edits to that task are
                    // picked up.
                    task = SugarRecord.findById(Task.class,task.getId());
                    if (task == null) {
                        Log.w("fragment", "task not found for position " + updatedTask);
                        return;
                    }
                    // expanded is copied from the old object, so the row keeps its expanded state
                    // after the refresh.
                    task.expanded = tasks.get(updatedTask).expanded;
                    tasks.set(updatedTask, task);

                    if (adapter != null) {
                        // Only this one row is rebound rather than the whole list.
                        adapter.notifyItemChanged(updatedTask);
                    }else {
                        Log.i("adapter", "adapter is null");
                    }
                } catch (Throwable ex) {
                    Log.e("fragment", "reload failed for position " + updatedTask, ex);
                }
            }else {
                Log.i("fragment","tasks is null");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore the saved list state.
            listState = savedInstanceState.getParcelable("listState");
            // onActivityCreated runs after onCreateView, so mRecyclerView is already set here. The
            // state is applied again after loadList has already used it.
            Objects.requireNonNull(mRecyclerView.getLayoutManager()).onRestoreInstanceState(listState);
        }
    }
}
