/*
 * Adapts categories for a spinner that has an extra first entry meaning no category. Position 0
 * maps to a fixed label row and id 0. Any position p above 0 maps to categories[p - 1], and
 * getCount adds one for the extra entry. Both the closed view and the dropdown build each row from
 * scratch and tint the category icon with its parsed colour.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.List;

public  class CatSpinnerAdapter extends ArrayAdapter<Category> {
    Context context;
    List<Category> categories;
    LayoutInflater inflter;

    public CatSpinnerAdapter(Context applicationContext, List<Category> catList) {

        // The super list is catList itself, so super.getCount() is the category count without the
        // extra entry.
        super(applicationContext, R.layout.list_autocomplete, catList);
        this.context = applicationContext;
        this.categories = catList;
        inflter = (LayoutInflater.from(applicationContext));

    }

    /**
     * Builds dropdown rows; convertView is never reused, so every row is inflated anew.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0){//Default selected Spinner item
            return initialSelection(true);
        }else {
            view = inflter.inflate(R.layout.list_autocomplete, null);;
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ImageView ivCat = (ImageView) view.findViewById(R.id.ivCat);
            View divider = (View) view.findViewById(R.id.divider);;


            // Shifted by one because position 0 is the no-category entry, so position 1 shows the
            // first category.
            Category cat = categories.get(position -1);

            tvTitle.setText(cat.name);

                Drawable icon = AliUtils.getDrawablebyName(context, cat.icon);
                // A colour string that does not parse falls back to 0.
                int color = 0;
                try {
                    color = Integer.parseInt(cat.color);
                } catch (Throwable e) {

                }
                if (icon != null) ivCat.setBackground(AliUtils.setTintColor(icon, color));
                else {
                    ivCat.setBackground(AliUtils.setTintColor(context,    R.drawable.circle_white, color));
                }

            // The last dropdown row has a position equal to categories.size(), so only that row
            // loses its divider; with three categories that is position 3.
            if (position >= (categories.size())) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0){//Default selected Spinner item
            return initialSelection(false);
        }
        else{
            view = inflter.inflate(R.layout.list_autocomplete, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ImageView ivCat = (ImageView) view.findViewById(R.id.ivCat);
            View divider = (View) view.findViewById(R.id.divider);;


            // Same one-step shift as in the dropdown: position p shows categories[p - 1].
            Category cat = categories.get(position -1);

            tvTitle.setText(cat.name);

            Drawable icon = AliUtils.getDrawablebyName(context, cat.icon);
            int color = 0;
            try {
                color = Integer.parseInt(cat.color);
            } catch (Throwable e) {

            }
            if (icon != null) ivCat.setBackground(AliUtils.setTintColor(icon, color));
            else {
                ivCat.setBackground(AliUtils.setTintColor(context,    R.drawable.circle_white, color));
            }



                // The closed spinner shows a single row, so its divider is always hidden.
                divider.setVisibility(View.GONE);

        }
        return view;
    }

    @Override
    public int getCount() {
        // One more than the category count, to make room for the no-category entry at position 0.
        return super.getCount()+1;
    }
    /**
     * Row for position 0, showing a fixed label and no category icon; the divider is kept only in
     * the dropdown list.
     */
    private View initialSelection(boolean dropdown){
        View view = inflter.inflate(R.layout.list_autocomplete, null);;
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        View divider = (View) view.findViewById(R.id.divider);
        tvTitle.setText("ندارد");
        if (!dropdown) {
            divider.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public long getItemId(int i) {
        // Position 0 and a null category both map to id 0; every other position returns the
        // category's uniqId.
        if(i>0) {
            Category cat = categories.get(i - 1);

            if (cat != null) {
                return cat.uniqId;
            }
        }
        return 0;
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.list_custom_spinner, parent, false);
        } else {
            row = convertView;
        }

        return row;
    }
}
