/*
 * Shows a searchable list of cities in a dialog and saves the chosen city to preferences. onCreate
 * inflates the layout, hides the list behind a progress bar and wires the search box to the list
 * adapter's filter. It then calls loadlist directly. loadlist fills the list, scrolls toward the
 * city saved so far, and installs a click handler. That handler stores the tapped city as JSON
 * under the CITY key and cancels the dialog. The class is abstract, so callers use a subclass.
 */
package ir.cydavio.mohasebe.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.adapter.CityListAdapter;
import ir.cydavio.mohasebe.model.City;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.List;

public  abstract class CityDialog  extends Dialog {

    private TextView empty ;
    private ListView listview;
    private ProgressBar progressBar;
    private CityListAdapter adapter;
    /**
     * Position of the current city in the adapter, or -1 if it is not there. A delayed scroll
     * reads it later, so it is a field rather than a local.
     */
    private int selected = -1;
    public CityDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh Bundle is passed on when there is no saved state.
        if(savedInstanceState==null)
            savedInstanceState = new Bundle();
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_city, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A color of 0 is fully transparent, so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        empty = view.findViewById(R.id.empty_list);
        listview = view.findViewById(R.id.list);
        progressBar = view.findViewById(R.id.progress);
        listview.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        // The progress bar stays visible until the end of loadlist, which hides it on both of its
        // branches.
        progressBar.setVisibility(View.VISIBLE);
        SearchView searchView = view.findViewById(R.id.search);
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!searchView.isIconified()) {

                }
                // The adapter is read from the list view rather than from the field. A query made
                // while no adapter is set finds none and is ignored.
                CityListAdapter a = (CityListAdapter) listview.getAdapter();
                if (a != null) {
                    a.getFilter().filter(query);
                }

                // Returning false leaves the default handling of the search action to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                CityListAdapter a = (CityListAdapter) listview.getAdapter();
                if (a != null) {
                    a.getFilter().filter(query);
                }

                return false;
            }

        });
        loadlist();
    }

    public void loadlist()
    {

        final City currentCity = AliUtils.getCity();
        final List<City> items = AliUtils.getAllCities(getContext());
        // With no cities, the empty message is shown and no adapter or click handler is installed.
        if (items.size() > 0) {
            adapter = new CityListAdapter(getContext(), items, empty, listview);
            empty.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            listview.setAdapter(adapter);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CityListAdapter a = (CityListAdapter) parent.getAdapter();
                    if (a != null) {
                        // The city is taken from the filtered list, because after a search the
                        // visible rows are a subset of items. If a search leaves three rows,
                        // position 0 is the first of those three.
                        City c = a.filteredlistArray.get(position);
                        if (c != null) {
                            Log.e("select", c.city);
                            String json = new Gson().toJson(c);
                            // Overwrites any earlier choice stored under the same CITY key.
                            MyApplication.settings.setPreferenceString("CITY", json);
                            cancel();
                        }
                    }
                }
            });

            // Swaps the saved city for the matching element of items, so the adapter lookup uses
            // an object from its own list. If several elements are equal, the last match wins.
            City chosen = currentCity;
            for (City c : items) {
                if (c.isEqual(chosen)) {
                    chosen = c;
                }
            }
            // -1 means the saved city is not in the list, and then no scrolling happens.
            selected = adapter.getPosition(chosen);
            if (selected > -1) {
                // Jumps first to ten rows above the target, clamped at 0, so the animated scroll
                // covers at most a short distance. For example, selected 25 jumps to 15, and
                // selected 4 jumps to 0.
                int j = selected - 10;
                if (j < 0) {
                    j = 0;
                }

                listview.setSelection(j);
                // After a 100 ms pause following the jump, a smooth scroll brings the city to the
                // top of the list over 500 ms.
                listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listview.smoothScrollToPositionFromTop(selected, 0, 500);
                    }
                }, 100);

            }

        } else {
            empty.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        // Runs after both branches, so the progress bar is hidden whether or not cities were
        // found.
        progressBar.setVisibility(View.GONE);
    }

}
