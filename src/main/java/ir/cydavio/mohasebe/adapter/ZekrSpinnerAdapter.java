/*
 * Backs a spinner of Zekr items with one row per item and no placeholder, showing each title with
 * the category icon hidden. The closed spinner shows the selected title with no divider. The open
 * drop-down shows dividers between rows and none after the last row. Every call inflates a fresh
 * row rather than reusing convertView.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Zekr;

import java.util.List;

public class ZekrSpinnerAdapter extends ArrayAdapter<Zekr> {
    Context context;
    List<Zekr> zekrs;
    LayoutInflater inflter;

    public ZekrSpinnerAdapter(Context context,  List<Zekr> jazalist) {
        super(context, R.layout.list_autocomplete, jazalist);
        this.context = context;
        this.zekrs = jazalist;
        inflter = (LayoutInflater.from(context));
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so rows never keep state
        // from earlier use.
        convertView = inflter.inflate(R.layout.list_autocomplete, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tvTitle);
        ImageView iv = (ImageView) convertView.findViewById(R.id.ivCat);
        View divider = convertView.findViewById(R.id.divider);

        tv.setText(zekrs.get(position).title);
        iv.setVisibility(View.GONE);
        // no divider under the last item
        if (position>=zekrs.size()-1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The count equals the size of the list passed to the constructor, so positions map
        // one-to-one onto zekrs.
        return super.getCount();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflter.inflate(R.layout.list_autocomplete, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tvTitle);
        ImageView iv = (ImageView) convertView.findViewById(R.id.ivCat);
        View divider = convertView.findViewById(R.id.divider);

        tv.setText(zekrs.get(position).title);
        iv.setVisibility(View.GONE);
        // The selected view sits alone in the closed spinner, so its divider is always hidden.
        divider.setVisibility(View.GONE);
        return convertView;
    }

    private View initialSelection(boolean dropdown) {
        View view;
        view = inflter.inflate(R.layout.list_autocomplete, null);
        TextView tv = (TextView) view.findViewById(R.id.tvTitle);

        View divider = view.findViewById(R.id.divider);

        tv.setText("ندارد");
        if (!dropdown) {
            divider.setVisibility(View.GONE);
        }
        return view;
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            Context mContext = this.getContext();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_custom_spinner, parent, false);
        }
        return v;
    }

}
