/*
 * Shows a fixed String array in a spinner, using the same single-text layout for the closed view
 * and the drop-down rows.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.cydavio.mohasebe.R;

public class mySpinnerAdapter extends BaseAdapter {
    Context context;
    String[] countryNames;
    LayoutInflater inflter;

    public mySpinnerAdapter(Context applicationContext, String[] countryNames) {
        this.context = applicationContext;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The row count is fixed by the array passed in, and the adapter never changes it.
        return countryNames.length;
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must read the chosen
     * text by indexing countryNames with the selected position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row; convertView is not reused.
        convertView = inflter.inflate(R.layout.list_custom_spinner, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tvspiner);
        tv.setText(countryNames[position]);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflter.inflate(R.layout.list_custom_spinner, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tvspiner);
        tv.setText(countryNames[position]);
        return convertView;
    }
}
