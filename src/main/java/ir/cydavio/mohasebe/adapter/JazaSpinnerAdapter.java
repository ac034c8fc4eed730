/*
 * Backs a spinner of Jaza items with an extra placeholder row at position 0 that shows the none
 * label, so list item n appears at position n+1. getCount, getView, getDropDownView and getItemId
 * all apply this one-position shift. Item names containing the $$$ marker have it replaced by the
 * toman word and are then passed through TextUtils.getPersianString.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.util.TextUtils;

import java.util.List;

public class JazaSpinnerAdapter extends ArrayAdapter<Jaza> {
    Context context;
    List<Jaza> jazalist;
    LayoutInflater inflter;

    public JazaSpinnerAdapter(Context context,  List<Jaza> jazalist) {
        super(context, R.layout.list_simple_item, jazalist);
        this.context = context;
        this.jazalist = jazalist;
        inflter = (LayoutInflater.from(context));
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position==0) {
            return initialSelection(true);
        }
        // Shifts back by one for the placeholder: with three items the count is 4, and position 2
        // shows jazalist.get(1).
        Jaza jaza = jazalist.get(position-1);
        convertView = inflter.inflate(R.layout.list_custom_spinner, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tvspiner);
        String str = jaza.name;
        // Only names with the marker are rewritten; all others are shown as stored.
        if(str.contains("$$$"))
            str = TextUtils.getPersianString(str.replace("$$$", " تومن"));
        tv.setText(str);
        return convertView;
    }

    @Override
    public int getCount() {
        // super.getCount() is the size of the list given to the constructor; one is added for the
        // placeholder row.
        return super.getCount()+1;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position==0) {
            return initialSelection(false);
        }
        Jaza jaza = jazalist.get(position-1);
        convertView = inflter.inflate(R.layout.list_custom_spinner, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tvspiner);
        String str = jaza.name;
        if(str.contains("$$$"))
            str = TextUtils.getPersianString(str.replace("$$$", " تومن"));
        tv.setText(str);
        return convertView;
    }

    // Position 0 is the "none" entry shown before the real items
    private View initialSelection(boolean dropdown) {
        View view;
        view = inflter.inflate(R.layout.list_custom_spinner, null);
        TextView tv = (TextView) view.findViewById(R.id.tvspiner);
        tv.setText("ندارد");
        return view;
    }

    @Override
    public long getItemId(int position) {
        // The placeholder and any null item report id 0, while real items report their uniqId, so
        // the chosen Jaza can be identified from the selected id.
        if (position > 0) {
            Jaza jaza = jazalist.get(position-1);
            if (jaza != null) {
                return jaza.uniqId;
            }
        }
        return 0;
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
