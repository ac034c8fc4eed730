/*
 * Lists the campaigns whose state is anything other than ARCHIVED, ordered by position, and lets
 * the cards be dragged through an ItemTouchHelper built on EditItemTouchHelperCallback. The helper
 * is stored on MainActivity and is made again each time the view is created. The list is queried
 * again on every onResume, and the layout's hint shows when the list is empty.
 */
package ir.cydavio.mohasebe.activities.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.adapter.CampaignsAdapter;
import ir.cydavio.mohasebe.databinding.FragmentArchiveBinding;
import ir.cydavio.mohasebe.draggableRecycler.EditItemTouchHelperCallback;
import ir.cydavio.mohasebe.model.Campaign;

import java.util.List;

/**
 * Bottom-bar home: the campaigns that are not archived, in their saved order. A long press drags a
 * card; the adapter saves the new order in Campaign.position.
 */
public class HomeFragment extends Fragment {

    private FragmentArchiveBinding binding;
    private CampaignsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the archive tab's layout; unlike that tab, the hint text is left as the layout
        // defines it.
        binding = FragmentArchiveBinding.inflate(inflater, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        adapter = new CampaignsAdapter(activity, loadCampaigns(), activity);
        binding.myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.myRecyclerView.setAdapter(adapter);
        // Made again on each onCreateView, so the helper on the activity is attached to the
        // current RecyclerView and not to one from a destroyed view.
        activity.mItemTouchHelper = new ItemTouchHelper(new EditItemTouchHelperCallback(adapter));
        activity.mItemTouchHelper.attachToRecyclerView(binding.myRecyclerView);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying again on resume picks up campaigns that were added, edited or archived on other
        // screens while this tab was hidden.
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void reload() {
        List<Campaign> campaigns = loadCampaigns();
        adapter.refill(campaigns);
        // binding is nulled in onDestroyView, so this must only run while the view exists, as it
        // does from onResume.
        binding.tvStartTutorial.setVisibility(campaigns.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<Campaign> loadCampaigns() {
        // The <> filter is the complement of the archive tab's state = ? query for any non-null
        // state.
        return SugarRecord.find(Campaign.class, "state <> ? ORDER BY position ASC", String.valueOf(Campaign.ARCHIVED));
    }
}
