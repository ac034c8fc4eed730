/*
 * Feeds a grid with one image cell per Icon, using each Icon's drawable as the cell background.
 */
package ir.cydavio.mohasebe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Icon;

import java.util.List;

public class IconGridAdapter extends BaseAdapter {
    /**
     * Static, so constructing another adapter replaces the list that every instance reads.
     */
    public static List<Icon> icons;

    private final Context context;

    public IconGridAdapter(Context context, List<Icon> icc) {
        this.context = context;
        icons = icc;

    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and convertView is not reused, so cells never carry
        // state over.
        convertView = layoutInflater.inflate(R.layout.grid_item, parent, false);
        ImageView img = (ImageView) convertView.findViewById(R.id.image);
        img.setBackground(icons.get(position).drawable);

        return convertView;
    }

}
