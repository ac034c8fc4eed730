package ir.cydavio.mohasebe.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class CatTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, SectionIndexer {
    public boolean showhint = true;
    public boolean showAnim = true;
    List<Task> orgList;
    public List<Task> filteredlistArray;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final RecyclerView listView;
    private final TextView emptyTaskMessage;
    private Object[] mSections;
    private Filter mFilter;
    private int[] mPositionsIndexedBySection;
    private int[] mSectionsIndexedByPosition;
    private int currentSortMode = 0;
    private static int progressWidth=0;
    private static int iconWidth=0;
    private static int emtiyaz_width=0;
    private static int title_width=0;
    private static int hint_width=0;
    public CatTaskListAdapter(Context mContext, List<Task> taskList, TextView emptyTaskMessage, RecyclerView listview) {

        this.emptyTaskMessage = emptyTaskMessage;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;

        this.orgList = taskList;
        this.filteredlistArray = new ArrayList<>(taskList);

        this.listView = listview;
        resort(0);
        if (taskList.size() > 0) setupSections();


    }
    private void setupSections() {
        Log.d("sections","run");
        List<String> sections = new ArrayList<String>();
        mSectionsIndexedByPosition = new int[filteredlistArray.size()];
        mPositionsIndexedBySection = new int[filteredlistArray.size()];
        char lastFirstChar = '\u0000';
        int curSection = 0;
        for (int i = 0; i < filteredlistArray.size(); i++) {
           Task firstchar=filteredlistArray.get(i);





            if(!filteredlistArray.get(i).title.isEmpty() && lastFirstChar != firstchar.title.charAt(0)) {
                lastFirstChar = firstchar.title.charAt(0);
                curSection = sections.size();
                sections.add("" + lastFirstChar);
                mPositionsIndexedBySection[curSection] = i;
            }

            mSectionsIndexedByPosition[i] = curSection;
        }
        mSections = sections.toArray();
        mPositionsIndexedBySection = Arrays.copyOf(mPositionsIndexedBySection, mSections.length);
    }

    @Override
    public int getPositionForSection(int section) {
        return mPositionsIndexedBySection[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionsIndexedByPosition[position];
    }
    public int getCount() {
        return filteredlistArray.size();
    }

    public Task getItem(int i) {
        return filteredlistArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_task_result, parent, false);
        View vc = LayoutInflater.from(parent.getContext()).inflate(R.layout.piechart, parent, false);
        if (viewType== 1)   return new ViewHolder2(vc);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) return 1;
        else return 0;}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(holder.getItemViewType()) {
            case 0:
                ViewHolder vh=(ViewHolder) holder;
                Task task = filteredlistArray.get(position);


                if (task != null) {
                    Drawable icon = AliUtils.getDrawablebyName(mContext, "cat_star");
                    if (showhint) {
                        vh.llhint.setVisibility(View.VISIBLE);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showhint = false;
                                vh.llhint.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));

                            }
                        }, 3000);

                    }
                    else vh.llhint.setVisibility(View.GONE);

                    vh.ivemtiyaz.setImageDrawable(AliUtils.setTintColor(icon, BaseActivity.darkPrimary));
                    vh.tvTitle.setText(task.title);
                    vh.progressbar.setMax(100);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        vh.progressbar.setSecondaryProgressTintList(ColorStateList.valueOf(BaseActivity.mygray));
                        vh.progressbar.setProgressTintList(ColorStateList.valueOf(BaseActivity.primary));
                    }
                    int myprogress = vh.progressbar.getProgress();


                    int percent = task.percent;
                    //animate progressbars
                    if (showAnim) {
                        ObjectAnimator animation = ObjectAnimator.ofInt(vh.progressbar, "progress", myprogress, percent);
                        animation.setDuration(250);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.start();
                        animation.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showAnim=false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    } else vh.progressbar.setProgress(percent);
                    vh.tvEmtiyaz.setText(TextUtils.getPersianString(task.emtiyaz));

                    vh.tvSumvalue.setText(getValueText(task, task.sumValue));
                    vh.tvAVGvalue.setText(getValueText(task, task.avgValue));
                    vh.progressbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            progressWidth=vh.progressbar.getWidth();
                            vh.progressbar.removeOnLayoutChangeListener(this);
                            set_icon_color(icon,percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);
                            set_emtiyaz_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);
                            set_hint_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);
                            set_title_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);

                        }
                    });
                    vh.ivemtiyaz.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            vh.ivemtiyaz.removeOnLayoutChangeListener(this);
                            iconWidth=vh.ivemtiyaz.getWidth();
                            set_icon_color(icon,percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);
                            set_emtiyaz_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);
                            set_hint_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);
                        }
                    });
                    vh.llemtiyaz.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                            vh.llemtiyaz.removeOnLayoutChangeListener(this);
                            emtiyaz_width=vh.llemtiyaz.getWidth();
                            set_emtiyaz_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);
                            set_hint_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);

                        }
                    });
                    vh.tvTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            vh.tvTitle.removeOnLayoutChangeListener(this);
                            title_width=vh.tvTitle.getWidth();
                            set_title_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);

                        }
                    });
                    vh.llhint.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            vh.llhint.removeOnLayoutChangeListener(this);
                            hint_width=vh.llhint.getWidth();
                            set_hint_color(percent,vh,BaseActivity.darkPrimary,BaseActivity.lightColor);

                        }
                    });

                }


                break;

            case 1:
                ViewHolder2 vh2 = (ViewHolder2) holder;
                vh2.tvchart.setText("پر امتیاز ترین وظیفه ها");
                initchart(vh2);
        }

    }
    private void initchart(ViewHolder2 pieChart2) {

        PieChart mChart = pieChart2.piechart;




        mChart.setUsePercentValues(false);




        mChart.setCenterTextTypeface(MyApplication.IranSans);

        mChart.setHoleRadius(10f);

        mChart.getDescription().setEnabled(false);
        mChart.setDrawCenterText(true);

        mChart.setDrawHoleEnabled(true);
        mChart.setRotationAngle(0);

        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        mChart.setTouchEnabled(true);

        setData(mChart);

        mChart.getLegend().getCalculatedLineSizes();

        mChart.animateXY(2000, 2000);
        Legend l = mChart.getLegend();
        if (l != null) {

           l.setTypeface(MyApplication.IranSans);

            l.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setWordWrapEnabled(true);
            l.setDrawInside(false);

        }



    }
    private void setData(PieChart mChart) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<String> labels = new ArrayList<>(); //ArrayList contain name of PieEntry
        final ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#4EAF52"));
        colors.add(Color.parseColor("#D91B61"));
        colors.add(Color.parseColor("#00BCD5"));
        colors.add(Color.parseColor("#FF9801"));
        colors.add(Color.parseColor("#449FE6"));
        colors.add(Color.parseColor("#A7AF21"));
        colors.add(Color.parseColor("#950095"));
        colors.add(Color.parseColor("#ffff00"));
        colors.add(Color.parseColor("#110095"));
        colors.add(Color.parseColor("#ffa0a0"));


        final ArrayList<String> labels2 = new ArrayList<>();

        List<Task> chartList = new ArrayList<>(orgList);
       Collections.sort(chartList, (o1, o2) -> o2.emtiyaz - o1.emtiyaz);
        for (Task task : chartList) {
            if (task.emtiyaz>0) {
                String title = task.title;
                if (title.length() > 25)
                    title = title.substring(0, 25);
                labels.add(title);

                entries.add(new PieEntry(task.emtiyaz, title));
            }

        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);

        dataSet.setColors(colors);

        PieData data2 = new PieData(dataSet);
        data2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                                return TextUtils.getPersianString(Math.round(value));
            }
        });
        data2.setValueTextSize(12f);
        dataSet.setDrawIcons(true);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        data2.setValueTextColor(Color.WHITE);
        data2.setDrawValues(true);
        data2.setValueTypeface(MyApplication.IranSans);

        mChart.setData(data2);


        // undo all highlights
        mChart.setDrawEntryLabels(false);
        mChart.highlightValues(null);

        mChart.invalidate();

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                mChart.setDrawEntryLabels(true);
                mChart.invalidate();

            }

            @Override
            public void onNothingSelected() {
                mChart.setDrawEntryLabels(false);
                mChart.invalidate();
            }
        });
        mChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    @Override
    public int getItemCount() {
        return (filteredlistArray.size());
    }
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public final PieChart piechart;
        public final TextView tvchart;

        public ViewHolder2(View itemView) {
            super(itemView);
            tvchart=(TextView)itemView.findViewById(R.id.tvchart);
            piechart = (PieChart) itemView.findViewById(R.id.chart1);
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvEmtiyaz;
        public final TextView tvSumvalue;
        public final TextView tvAVGvalue;
        public final TextView tvEmtiyaz1;
        public final TextView tvSumvalue1;
        public final TextView tvAVGvalue1;
        public final ProgressBar progressbar;
        public final ImageView ivemtiyaz;
        public final LinearLayout llemtiyaz;
        public final LinearLayout llhint;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvActivityName);
            tvEmtiyaz = itemView.findViewById(R.id.tvTasksEmtiyaz);
            tvSumvalue = itemView.findViewById(R.id.tvTasksDone);
            tvAVGvalue = itemView.findViewById(R.id.tvTasksAVG);
            tvEmtiyaz1 = itemView.findViewById(R.id.tvTasksEmtiyaz1);
            tvSumvalue1 = itemView.findViewById(R.id.tvTasksDone1);
            tvAVGvalue1 = itemView.findViewById(R.id.tvTasksAVG1);
            progressbar = itemView.findViewById(R.id.pgNomre);
            ivemtiyaz = itemView.findViewById(R.id.ivemtiyaz);

            llemtiyaz=itemView.findViewById(R.id.llemtiyaz);



            llhint=itemView.findViewById(R.id.llhint);
        }
    }
    @Override
    public Filter getFilter() {
        if (mFilter == null) mFilter = new CustomFilter();
        return mFilter;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }






    private void set_icon_color(Drawable icon,int percent, ViewHolder vh,int darkcolor,int lightcolor) {
if (progressWidth>0 &&iconWidth >0) {
    LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) vh.ivemtiyaz.getLayoutParams();
    int margin = mp.leftMargin;
    int percent_icon = ((margin + iconWidth / 2) * 100) / progressWidth;


    Log.d("progressbar_debug", "pw = " + progressWidth);
    Log.d("progressbar_debug", "iw = " + iconWidth);
    Log.d("progressbar_debug", "percent_icon = " + percent_icon);

    if (percent > percent_icon && icon != null) {
        vh.ivemtiyaz.setImageDrawable(AliUtils.setTintColor(icon, lightcolor));
    } else
        vh.ivemtiyaz.setImageDrawable(AliUtils.setTintColor(icon, darkcolor));
}

    }
    private void set_emtiyaz_color(int percent, ViewHolder vh,int darkcolor,int lightcolor) {

if (progressWidth >0&& emtiyaz_width >0 && iconWidth >0
) {
        LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) vh.ivemtiyaz.getLayoutParams();
        int margin = mp.leftMargin;
        int percent_emtiyaz = ((margin +iconWidth+ emtiyaz_width / 2) * 100) / progressWidth;


        if (percent > percent_emtiyaz) {
            vh.tvEmtiyaz.setTextColor(lightcolor);
            vh.tvSumvalue.setTextColor(lightcolor);
            vh.tvAVGvalue.setTextColor(lightcolor);
        }else {
            vh.tvEmtiyaz.setTextColor(darkcolor);
            vh.tvSumvalue.setTextColor(darkcolor);
            vh.tvAVGvalue.setTextColor(darkcolor);
        }
    }
}
    private void set_hint_color(int percent,ViewHolder vh,int darkcolor,int lightcolor){
        if (progressWidth >0&& emtiyaz_width >0 && hint_width >0 && iconWidth >0

        ) {
            LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) vh.ivemtiyaz.getLayoutParams();
            int margin = mp.leftMargin;
            int percent_hint = ((margin +iconWidth+ emtiyaz_width + hint_width / 2) * 100) / progressWidth;


            if (percent > percent_hint) {
                vh.tvEmtiyaz1.setTextColor(lightcolor);
                vh.tvSumvalue1.setTextColor(lightcolor);
                vh.tvAVGvalue1.setTextColor(lightcolor);
            } else {
                vh.tvEmtiyaz1.setTextColor(darkcolor);
                vh.tvSumvalue1.setTextColor(darkcolor);
                vh.tvAVGvalue1.setTextColor(darkcolor);
            }
        }
    }
    private void set_title_color(int percent,ViewHolder vh,int darkcolor,int lightcolor) {
      if (progressWidth>0&& title_width>0)
        {
            LinearLayout.MarginLayoutParams mp2 = (LinearLayout.MarginLayoutParams) vh.tvTitle.getLayoutParams();
            int margin2 = mp2.rightMargin;
            int percent_title = (((progressWidth-margin2)  - title_width / 2) *100) / progressWidth;
            if (percent > percent_title  ) {

                vh.tvTitle.setTextColor(lightcolor);

            }  else
                vh.tvTitle.setTextColor(darkcolor);
        }
    }
    private String getValueText(Task task, int number) {
        String value = "";

        if (task.type == Task.TYPE_DONE) value = TextUtils.getPersianString2(number);
        if (task.type == Task.TYPE_TIME)
            value = TextUtils.getPersianString(AliUtils.Minutes2String(number));
        if (task.type == Task.TYPE_PERCENT) value = (TextUtils.getPersianString2(number)) + "%";
        if (task.type == Task.TYPE_NUMERICAL) value = TextUtils.getPersianString2(number);

        return value;
    }

    // sort_mode: 0 = alphabetical, 1 = by percent, 2 = by emtiyaz
    public void resort(int sort_mode) {
        if (sort_mode == 0) {
            Log.d("categorylistactivity", "sorting by alphabetic");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<Task> tasklist = new ArrayList<>(filteredlistArray);


                filteredlistArray.clear();
                List<Task> sortedlist
                        = tasklist.stream().sorted((t1, t2) -> {
                    Collator loCollator = Collator
                            .getInstance(new Locale("fa", "IR"));
                    return loCollator.compare(t1.title, t2.title);
                        })

                        .collect(Collectors.toList());
                filteredlistArray.addAll(sortedlist);
            } else
                Collections.sort(filteredlistArray, (t1, t2) -> t1.title.compareToIgnoreCase(t2.title));
            Collections.sort(filteredlistArray, (t1, t2) -> Boolean.compare(t1.last, t2.last));


            notifyDataSetChanged();
        }
        if (sort_mode == 1) {

            resort(0);

            Log.d("categorylistactivity", "sorting by percent");

           Collections.sort(filteredlistArray, (t1, t2) -> t2.percent - t1.percent);
           Collections.sort(filteredlistArray, (t1, t2) -> Boolean.compare(t1.last, t2.last));

            setupSections();
            notifyDataSetChanged();
        }
        if (sort_mode == 2) {
            resort(0);
            Log.d("categorylistactivity", "sorting by emtiyaz");
            Collections.sort(filteredlistArray, (t1, t2) -> t2.emtiyaz - t1.emtiyaz);
            Collections.sort(filteredlistArray, (t1, t2) -> Boolean.compare(t1.last, t2.last));

            setupSections();
            notifyDataSetChanged();
        }
        currentSortMode = sort_mode;
    }


    private class CustomFilter extends Filter {
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString();

            FilterResults results = new FilterResults();

            final List<Task> list = orgList;

            int count = list.size();
            final ArrayList<Task> nlist = new ArrayList<Task>(count);

            if (constraint.length() == 0) {
                ArrayList<Task> alllist = new ArrayList<Task>(orgList);
                results.values = alllist;
                results.count = alllist.size();
            } else {
                for (int i = 0; i < orgList.size(); i++) {
                    Task item = orgList.get(i);
                    if (containsIgnoreCase(item.title, filterString)) nlist.add(item);
                }

                results.values = nlist;
                results.count = nlist.size();
            }

            return results;
        }

        public boolean containsIgnoreCase(String src, String what) {
            if (src == null || what == null) return false;
            final int length = what.length();
            if (length == 0) return true;
            for (int i = src.length() - length; i >= 0; i--) {
                if (src.regionMatches(true, i, what, 0, length))
                    return true;

            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                emptyTaskMessage.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                filteredlistArray = (ArrayList<Task>) results.values; // has the filtered values
                resort(currentSortMode);

                setupSections();
                notifyDataSetChanged();  // notifies the data with new filtered values
            } else {
                // if no items found then show empty message
                emptyTaskMessage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

        }
    }
}
