/*
 * Shows a searchable list of cities. Each row gives the city name and its province, or the country
 * when the province is blank, and rows are grouped by first letter for fast scrolling. orgList
 * keeps the full list from the constructor. filteredlistArray holds the rows shown, and getCount,
 * getItem, getView and the section tables read it. CustomFilter matches against orgList; a
 * non-empty result swaps filteredlistArray, rebuilds the sections and refreshes, while an empty
 * result shows emptyTaskMessage and hides the ListView instead.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityListAdapter extends ArrayAdapter<City> implements Filterable,SectionIndexer {

    private final LayoutInflater mInflater;
    private final Context mContext;
    public List<City> filteredlistArray;
    private Filter mFilter;
    private final TextView emptyTaskMessage;
    private final ListView listView;
    List<City> orgList;
    /**
     * Maps row position to section index, and the next array maps section index to first row;
     * setupSections rebuilds both from filteredlistArray.
     */
    private int[] mSectionsIndexedByPosition;
    private int[] mPositionsIndexedBySection;
    private Object[] mSections;

    public CityListAdapter(Context context, List<City> arrayList, TextView emptyTaskMessage, ListView listView) {
        super(context, R.layout.list_audio, arrayList);
        this.emptyTaskMessage = emptyTaskMessage;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.orgList = arrayList;
        this.filteredlistArray = arrayList;
        this.listView = listView;
        // With an empty list the section arrays stay null until a filter yields results.
        if (arrayList.size() > 0)
            setupSections();
    }

    // Builds one section per distinct first letter of consecutive city names
    private void setupSections() {
        Log.d("sections", "run");
        List<Object> sections = new ArrayList<Object>();

        mSectionsIndexedByPosition = new int[filteredlistArray.size()];
        mPositionsIndexedBySection = new int[filteredlistArray.size()];

        // Sentinel so that the first name with a non-empty first character opens a section.
        String lastGroup = "\0";
        int lastGroupIndex = 0;
        for(int i = 0; i < filteredlistArray.size(); i++) {
            final City bike = (City)filteredlistArray.get(i);
            String group = bike.city;
            // A section opens only when the first character differs from the current section's
            // letter. For example, Abadan, Ahvaz, Bam gives sections A, B, positions [0, 2] and
            // row sections [0, 0, 1]. A letter that comes back after another letter opens a second
            // section, and empty names stay in the current one.
            if(!group.isEmpty() && group.charAt(0) != lastGroup.charAt(0)) {
                lastGroupIndex = sections.size();
                lastGroup = bike.city.substring(0,1);
                sections.add(lastGroup);
                mPositionsIndexedBySection[lastGroupIndex] = i;
            }
            mSectionsIndexedByPosition[i] = lastGroupIndex;
        }
        mSections = sections.toArray();
        // The array was sized for one section per row, so it is trimmed to the number of sections
        // found.
        mPositionsIndexedBySection = Arrays.copyOf(mPositionsIndexedBySection, mSections.length);

    }

    @Override
    public int getPositionForSection(int index) {
        return mPositionsIndexedBySection[index];
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionsIndexedByPosition[position];
    }

    @Override
    public int getCount() {
        return filteredlistArray.size();
    }

    @Override
    public City getItem(int i) {
        return filteredlistArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions in the filtered list, so a city's id changes as filtering moves it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        City zekr = null;
        // The ViewHolder keeps the two TextViews so that recycled rows skip findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_city, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvOstan = (TextView) view.findViewById(R.id.tvOstan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        zekr = filteredlistArray.get(i);
        if (zekr != null) {
            String ost = zekr.ostan;
            if(ost == null || ost.isEmpty())
                ost = zekr.country;

            holder.tvName.setText(zekr.city);
            holder.tvOstan.setText(ost);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CustomFilter();//create a filter
        }
        return mFilter;
    }



    @Override
    public Object[] getSections() {
        return mSections;
    }

    private static class ViewHolder {
        public TextView tvName;
        public TextView tvOstan;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Runs on the Filter worker thread and only reads orgList, building a new list;
            // filteredlistArray is swapped later in publishResults on the UI thread.
            String searchterm = charSequence.toString();
            FilterResults results = new FilterResults();
            if (charSequence.length() == 0) {
                ArrayList<City> filterList = new ArrayList<>(orgList);
                results.values = filterList;
                results.count = filterList.size();

            } else {
                ArrayList<City> filterList = new ArrayList<City>();
                for (int i = 0; i < orgList.size(); i++) {
                    City city = orgList.get(i);
                    // A city matches when the query appears, ignoring case, in its name, province
                    // or country; null fields never match.
                    if (containsIgnoreCase(city.city, searchterm) || containsIgnoreCase(city.ostan, searchterm) || containsIgnoreCase(city.country, searchterm)) {
                        filterList.add(city);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        public boolean containsIgnoreCase(String str, String searchStr) {
            if (str == null || searchStr == null) return false;

            int len = searchStr.length();
            if (len == 0)
                return true;
            // Tries each start from the last one that fits back down to 0. Text shorter than the
            // query fits none, so Qom searched for Tehran returns false at once.
            for (int i = str.length() - len; i >= 0; i--) {
                if (str.regionMatches(true, i, searchStr, 0, len))
                    return true;
            }
            return false;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero results keep the previous rows and sections, only hidden behind the empty
            // message until a later non-empty result.
            if (results.count > 0) {
                emptyTaskMessage.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                filteredlistArray = (ArrayList<City>) results.values;
                // Sections are rebuilt before notifyDataSetChanged so that the indexer matches the
                // new rows when the list redraws.
                setupSections();
                notifyDataSetChanged();
            } else {
                //no results -> hide the list
                emptyTaskMessage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }
}
