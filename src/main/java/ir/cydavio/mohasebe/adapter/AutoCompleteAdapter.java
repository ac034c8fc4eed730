/*
 * Supplies task suggestions for an auto-complete view, showing each task title with its category
 * icon tinted by the category colour. It keeps an original list and a filtered list. The filter
 * collects title matches off the UI thread, and publishResults copies them into a new filtered
 * list, rebuilds the first-letter section index and refreshes. Rows are inflated fresh on every
 * getView call, so no view state carries over between positions.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<Task> implements Filterable, SectionIndexer {


    /**
     * Source list for filtering; nothing here modifies it.
     */
    List<Task> orgList;
    /**
     * Displayed tasks. At first this is the same object as orgList, later a copy of the filter
     * result, and it becomes null after a null constraint yields no results.
     */
    public List<Task> filteredlistArray;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private Filter mFilter;
    private Object[] mSections;

    private int[] mPositionsIndexedBySection;
    private int[] mSectionsIndexedByPosition;

    public AutoCompleteAdapter(Context context, List<Task> _listArray) {
        super(context, R.layout.list_autocomplete, _listArray);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.orgList = _listArray;
        this.filteredlistArray = _listArray;
        if (_listArray.size() > 0) setupSections();

    }

    /**
     * Groups consecutive tasks that share the first character of their title into one section; an
     * empty title joins the current section. For titles Buy, Bake, Cook the positions by section
     * are [0, 2].
     */
    private void setupSections() {
        Log.d("sections", "run");
        List<String> sectionList = new ArrayList<String>();

        mSectionsIndexedByPosition = new int[filteredlistArray.size()];
        // we allocate the positions array the same size as the sections one
        // in order to avoid unnecessary array copies when resizing
        mPositionsIndexedBySection = new int[filteredlistArray.size()];
        // Sentinel so the first non-empty title always starts section 0.
        String currentLetter = "\0";
        int currentIndex = 0;

        for (int i = 0; i < filteredlistArray.size(); i++) {
            Task element = filteredlistArray.get(i);
            if (!filteredlistArray.get(i).title.isEmpty() && currentLetter.charAt(0) != element.title.charAt(0)) {
                // new letter
                currentLetter = element.title.substring(0, 1);
                currentIndex = sectionList.size();
                sectionList.add(currentLetter);
                mPositionsIndexedBySection[currentIndex] = i;
            }

            mSectionsIndexedByPosition[i] = currentIndex;
        }

        mSections = sectionList.toArray();
        // Compacting positions array to remove unused indices
        mPositionsIndexedBySection = Arrays.copyOf(mPositionsIndexedBySection, mSections.length);
    }

    public int getPositionForSection(int sectionIndex) {
        return mPositionsIndexedBySection[sectionIndex];
    }

    public int getSectionForPosition(int position) {
        return mSectionsIndexedByPosition[position];
    }


    /**
     * Returns 0 instead of throwing when filteredlistArray is null, which is what happens after a
     * null constraint.
     */
    @Override
    public int getCount() {
        int i = 0;
        try {
            i = filteredlistArray.size();
        } catch (Throwable e) {

        }
        return i;
    }

    @Override
    public Task getItem(int position) {
        return filteredlistArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a visibility change
        // such as hiding ivCat never leaks to another position.
        View row = mInflater.inflate(R.layout.list_autocomplete, parent, false);

        TextView txtTitle = (TextView) row.findViewById(R.id.tvTitle);
        ImageView ivCat = (ImageView) row.findViewById(R.id.ivCat);
        View divider = (View) row.findViewById(R.id.divider);

        Task m = filteredlistArray.get(position);

        if (m != null) {

            txtTitle.setText(m.title);

            // When getCategory(true) returns null, the icon slot is hidden but keeps its space,
            // because it is set to INVISIBLE rather than GONE.
            Category cat = m.getCategory(true);
            Log.e("category",m.title+" = "+m.cat);

            if (cat != null) {
                Drawable icon = AliUtils.getDrawablebyName(mContext, cat.icon);
                // A colour string that does not parse as an integer leaves color at 0 for the
                // tint.
                int color = 0;
                try {
                    color = Integer.parseInt(cat.color);
                } catch (Throwable e) {

                }
                // Falls back to a tinted white circle when the category's icon name resolves to no
                // drawable.
                if (icon != null) ivCat.setBackground(AliUtils.setTintColor(icon, color));
                else {
                    ivCat.setBackground(AliUtils.setTintColor(mContext,    R.drawable.circle_white, color));
                }
            } else {
                ivCat.setVisibility(View.INVISIBLE);
            }

            // Hides the divider under the last row only.
            if (position >= (filteredlistArray.size() - 1)) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        return row;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint returns empty FilterResults, with values null and count 0.
            if (constraint != null) {
                String prefix = constraint.toString();

                // An empty constraint returns a copy of every task.
                if (constraint.length() == 0) {
                    ArrayList list = new ArrayList<Task>(orgList);
                    filterResults.values = list;
                    filterResults.count = list.size();
                } else {
                    ArrayList<Task> nlist = new ArrayList<Task>();
                    for (int i = 0; i < orgList.size(); i++) {
                        Task task = orgList.get(i);
                        if (containsIgnoreCase(task.title, prefix)) {
                            nlist.add(task);
                        }
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();

                }
            }

            return filterResults;
        }

        /**
         * Case-insensitive substring test that scans start offsets from the end; for example,
         * title Buy Milk with searchStr mil matches at offset 4.
         */
        public boolean containsIgnoreCase(String str, String searchStr) {
            if (str == null || searchStr == null) return false;

            final int length = searchStr.length();
            if (length == 0)
                return true;

            for (int i = str.length() - length; i >= 0; i--) {
                if (str.regionMatches(true, i, searchStr, 0, length))
                    return true;
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Copying into a fresh ArrayList keeps filteredlistArray apart from both the filter's
            // result and orgList.
            if (results.count > 0) {
                filteredlistArray = new ArrayList<Task>();
                filteredlistArray.clear();
                filteredlistArray.addAll((Collection<Task>) results.values);

                setupSections();
                notifyDataSetChanged();
            } else {
                // With no matches the filtered list takes the result as it is, either an empty
                // list or null, and the adapter is notified of the change.
                filteredlistArray = (ArrayList<Task>) results.values;   // has the filtered values
                if (filteredlistArray != null) setupSections();
                notifyDataSetChanged();
            }
        }
    }
}
