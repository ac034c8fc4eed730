/*
 * Binds each Campaign in a list to a card row in a RecyclerView, showing its name, its score
 * against a target, its day progress and the days left or overdue, and wires the row's buttons to
 * other activities and dialogs. A drag reorders rows by swapping list entries in onItemMove;
 * onItemDragged then renumbers and saves every campaign's position. The options dialog leads to
 * edit, reset, delete, export, enable, disable, archive and unarchive. Most of these write the
 * campaign and its task rows, refresh both home widgets and call start_sync on the host, which
 * must therefore be a MainActivity. Export writes the campaign and its tasks as one Gson line each
 * and then offers to share the file.
 */
package ir.cydavio.mohasebe.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActiveCampaign;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.CampaignResult;
import ir.cydavio.mohasebe.activities.DelayedTasks;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.draggableRecycler.ItemTouchHelperAdapter;
import ir.cydavio.mohasebe.draggableRecycler.ItemTouchHelperViewHolder;
import ir.cydavio.mohasebe.draggableRecycler.OnStartDragListener;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.model.imCamp;
import ir.cydavio.mohasebe.model.imTask;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Works both as the list adapter and as the ItemTouchHelperAdapter, so drag callbacks and data
 * binding share the same feedItemList.
 */
public class CampaignsAdapter extends RecyclerView.Adapter<CampaignsAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    final AnimationDrawable drawable = new AnimationDrawable();
    private final Activity activity;

    private final OnStartDragListener mDragStartListener;

    /**
     * Positions last passed to onItemMove, overwritten on every move step.
     */
    private int from, to;
    private boolean moving;
    /**
     * Loaded from a string resource at construction and appended to the subject of the share
     * intent.
     */
    private final String share;
    OnItemClickListener mItemClickListener;
    /**
     * Backing list in display order. The reference passed in is swapped and shrunk in place, and
     * refill replaces it.
     */
    private List<Campaign> feedItemList;

    public CampaignsAdapter(Activity activity, List<Campaign> feedItemList, OnStartDragListener dragListener) {
        this.feedItemList = feedItemList;
        this.activity = activity;
        this.mDragStartListener = dragListener;
        share = activity.getString(R.string.app_myket_link);
    }

    /**
     * Undoes the drag look set in onItemMove. It clears llcard's background and puts back the card
     * background chosen from the campaign's state at full opacity. On the final day it restarts
     * the looping transition, the same way onBindViewHolder does.
     */
    public void ResetTransparency(ViewHolder viewHolder, int position) {
        viewHolder.llcard.setBackground(null);
        Campaign campaign = feedItemList.get(position);
        // Background rule, shared with onItemMove and onBindViewHolder: state 1 gives the disabled
        // card and anything else the white card. A finished campaign overrides both, green when
        // done > 0 and red otherwise, so a finished campaign with done 0 is red whatever its
        // state.
        int bg = (campaign.state == 1) ? R.drawable.card_disabled : R.drawable.card_white;
        if (campaign.finished)
            bg = campaign.done > 0 ?
                    R.drawable.card_green : R.drawable.card_red;
        viewHolder.cvcamp.setBackgroundResource(bg);
        viewHolder.cvcamp.getBackground().setAlpha(255);
        viewHolder.cvcamp.setAlpha(1f);

        // Final day of the period: with period 7, getDaysPast returning 6 matches. card_transition
        // must inflate to an AnimationDrawable, or the cast below throws ClassCastException.
        if (AliUtils.getDaysPast(campaign.start) == (campaign.period - 1)) {
            viewHolder.cvcamp.setBackgroundResource(R.drawable.card_transition);
            AnimationDrawable frameAnimation = (AnimationDrawable)
                    viewHolder.cvcamp.getBackground();
            // A 400 ms exit fade cross-fades frames, and setOneShot(false) keeps the animation
            // looping until the background is replaced.
            frameAnimation.setExitFadeDuration(400);
            frameAnimation.setOneShot(false);
            frameAnimation.start();
        }
    }

    /**
     * Called once a drag ends. It ignores from and to and renumbers every campaign 1..n in the
     * current list order, which onItemMove has already rearranged, saves each, then asks
     * MainActivity to sync. For example, [B, A, C] becomes B=1, A=2, C=3.
     */
    public void onItemDragged(ViewHolder myViewHolder, int from, int to) {
        Log.d("dragging", "onItemDragged from " + from + " to " + to);
        int i = 0;
        for (Campaign c : feedItemList) {
            // Pre-increment, so the first campaign gets position 1, not 0.
            c.position = ++i;
            c.save();
        }
        ((MainActivity) activity).start_sync();
    }

    /**
     * Passes straight through to MainActivity. The cast throws if the adapter is hosted by any
     * other Activity.
     */
    public void init_swiperefresh(boolean enable) {
        ((MainActivity) activity).initSwipeRefresh(enable);
    }

    /**
     * Logs only. The actionState value is logged under the label "pos".
     */
    public void onDragging(ViewHolder viewHolder, int actionState) {
        Log.d("dragging", "onDragging" + " pos = " + actionState);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the campaign from the in-memory list only; no database row is touched here.
        feedItemList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(ViewHolder viewHolder, int fromPosition, int toPosition) {
        Log.v("dragging", "onItemMove from " + fromPosition + " to " + toPosition);

        moving = false;
        from = fromPosition;
        to = toPosition;
        Campaign campaign = feedItemList.get(fromPosition);
        int bg = (campaign.state == 1) ? R.drawable.card_disabled : R.drawable.card_white;
        if (campaign.finished)
            bg = campaign.done > 0 ?
                    R.drawable.card_green : R.drawable.card_red;
        viewHolder.llcard.setBackgroundResource(bg);
        viewHolder.cvcamp.setBackgroundResource(R.drawable.card_white);
        viewHolder.cvcamp.getBackground().setAlpha(0);
        viewHolder.cvcamp.setAlpha(0.6f);

        // Moving from 1 to 3 on [A,B,C,D] runs swap(1,2) to give [A,C,B,D], then swap(2,3) to give
        // [A,C,D,B]. B lands at 3 and C and D move up one. Indices at or past the list size skip
        // the reorder and the notify.
        if (fromPosition < feedItemList.size() && toPosition < feedItemList.size()) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(feedItemList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(feedItemList, i, i - 1);
                }
            }
            // Only animates the move. Positions are not saved until onItemDragged.
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Builds a file-name stamp from the Shamsi year-month-day of AliUtils.miladi2shamsi and the
     * local hour-minute-second. Parts are joined without zero padding, so 9:07:05 becomes "9-7-5".
     */
    private String getPersianDateFromDay() {
        Calendar now = Calendar.getInstance();
        PersianDate pdate = AliUtils.miladi2shamsi(now);

        return pdate.getYear() + "-" + pdate.getMonth() + "-" + pdate.getDayOfMonth()
                + "_" + now.get(Calendar.HOUR_OF_DAY) + "-" + now.get(Calendar.MINUTE) + "-" + now.get(Calendar.SECOND);
    }

    /**
     * Shows an indeterminate, non-cancelable progress dialog and posts the export 500 ms later on
     * the main looper, so the dialog appears first. The export itself still runs on the main
     * thread. It ends either with the share prompt or with an error toast, and the dialog is
     * dismissed on both paths.
     */
    private void exportCampaign(Campaign campaign) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("در حال خروجی گرفتن از برنامه");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Handler updateHandler = new Handler(Looper.getMainLooper());
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The campaign start is stored as a Shamsi value and is converted to epoch
                // milliseconds for the export record.
                Long start = AliUtils.shamsi2cal(campaign.start).getTimeInMillis();
                String pdate = getPersianDateFromDay();
                // Creates the app folder if it is missing. The result of mkdirs is not checked, so
                // a failure shows up as an IOException when the file is created or opened.
                File path = new File(MyApplication.APP_FOLDER);
                path.mkdirs();
                // The file name is the campaign name plus the timestamp with a .moh extension, so
                // two exports made in the same second share a name.
                File file = new File(path, campaign.name + "_" + pdate + ".moh");
                try {
                    Gson gson = new Gson();
                    file.createNewFile();
                    BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                    // add campaign
                    imCamp c = new imCamp(campaign.name, campaign.count, campaign.period, campaign.target, start);
                    StringBuilder backup = new StringBuilder();
                    // File layout, one record per line: a "MOH6 FILE" header, then the campaign
                    // JSON, then one JSON line per task. A reader must take the lines in this
                    // order.
                    backup.append("MOH6 FILE").append(System.lineSeparator());
                    backup.append(gson.toJson(c)).append(System.lineSeparator());
                    // GROUP BY task_id yields one row per logical task, even when several rows
                    // share a task_id. With no aggregate, SQLite fills the other columns from one
                    // row of each group. Rows come out ordered by id.
                    final String sql = "SELECT DISTINCT (task_id), id, title, has_alarm, days, alarms, cat, max_done, max_nomre, max_nomre_index, min_nomre, min_nomre_index, jarime, padash, holiday, type FROM task WHERE campaign = "
                            + campaign.cid + " GROUP BY task_id ORDER BY id ASC";
                    Cursor cur = AliUtils.getDatabase().rawQuery(sql, null);
                    Jaza jarime, padash;
                    Category c1;
                    cur.moveToFirst();
                    while (!cur.isAfterLast()) {
                        long jarimeId;
                        try {
                            // A penalty id that cannot be read falls back to 0, which then matches
                            // only a Jaza whose UNIQ_ID is 0.
                            jarimeId = cur.getLong(cur.getColumnIndex("JARIME"));
                        } catch (Throwable e) {
                            jarimeId = 0;
                        }
                        long padashId;
                        try {
                            padashId = cur.getLong(cur.getColumnIndex("PADASH"));
                        } catch (Throwable e) {
                            padashId = 0;
                        }
                        // Looks up the penalty by UNIQ_ID and takes the first match, or null if
                        // there is none. The reward lookup below reuses the cats variable the same
                        // way.
                        List<Jaza> cats = SugarRecord.find(Jaza.class, "UNIQ_ID = ?", String.valueOf(jarimeId));
                        if (cats != null && cats.size() > 0)
                            jarime = cats.get(0);
                        else
                            jarime = null;
                        cats = SugarRecord.find(Jaza.class, "UNIQ_ID = ?", String.valueOf(padashId));
                        if (cats != null && cats.size() > 0)
                            padash = cats.get(0);
                        else
                            padash = null;
                        long categoryId;
                        try {
                            categoryId = cur.getLong(cur.getColumnIndex("CAT"));
                        } catch (Throwable e) {
                            categoryId = 0;
                        }
                        // The category is resolved the same way, null when no Category has that
                        // UNIQ_ID.
                        List<Category> categories = SugarRecord.find(Category.class, "UNIQ_ID = ?", String.valueOf(categoryId));
                        if (categories != null && categories.size() > 0)
                            c1 = categories.get(0);
                        else
                            c1 = null;

                        String title = cur.getString(cur.getColumnIndex("TITLE"));
                        String days = cur.getString(cur.getColumnIndex("DAYS"));
                        // Booleans are stored as integers; any non-zero value reads as true.
                        boolean has_alarm = cur.getInt(cur.getColumnIndex("HAS_ALARM")) != 0;
                        String alarms = cur.getString(cur.getColumnIndex("ALARMS"));
                        int max_done = cur.getInt(cur.getColumnIndex("MAX_DONE"));
                        int max_nomre = cur.getInt(cur.getColumnIndex("MAX_NOMRE"));
                        int max_nomre_index = cur.getInt(cur.getColumnIndex("MAX_NOMRE_INDEX"));
                        int min_nomre = cur.getInt(cur.getColumnIndex("MIN_NOMRE"));
                        int min_nomre_index = cur.getInt(cur.getColumnIndex("MIN_NOMRE_INDEX"));
                        boolean holiday = cur.getInt(cur.getColumnIndex("HOLIDAY")) != 0;
                        int type = cur.getInt(cur.getColumnIndex("TYPE"));
                        // The constructor takes padash before jarime, the reverse of the order in
                        // which they were looked up.
                        imTask t = new imTask(title, type, days, has_alarm, alarms, max_done, max_nomre, max_nomre_index, min_nomre, min_nomre_index, padash, jarime, holiday, c1);
                        backup.append(gson.toJson(t)).append(System.lineSeparator());
                        cur.moveToNext();
                    }
                    cur.close();

                    // The whole export is built in memory and written in one call, then flushed
                    // and closed.
                    bw.write(backup.toString());
                    bw.flush();
                    bw.close();
                } catch (IOException | NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    AliUtils.showAToast(activity, "خطا در خروجی گرفتن از برنامه");
                    return;
                }
                progressDialog.dismiss();
                showConfirmShareDialog(file, campaign.name);
            }
        }, 500L);
    }

    /**
     * Two-button prompt shown after a successful export. Confirm hands the file to shareBackup;
     * cancel just closes the prompt and keeps the file.
     */
    private void showConfirmShareDialog(final File backup, final String name) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_share);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        tvTitle.setText("خروجی با موفقیت گرفته شد.");
        tvDesc.setText("آیا مایل به اشتراک گذاری فایل برنامه هستید؟");

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBackup(backup, name);
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void shareBackup(File backup, String name) {
        Uri uri3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri3 = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider", backup);
        } else {
            uri3 = Uri.fromFile(backup);
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard MIME type lets the chooser offer any app that accepts a stream.
        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"اشتراک گذاری برنامه"});
        // The subject carries the campaign name and the link held in share.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "فایل خروجی برنامه " + name + "\n" + " ارسال شده توسط نرم افزار محاسبه اعمال\n" + share);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri3);
        activity.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری برنامه"));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_campaigns, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the campaign through holder.getAdapterPosition(). The click listeners below still
        // capture the position argument as it was at bind time.
        final Campaign camp = feedItemList.get(holder.getAdapterPosition());
        // Whole days since the campaign start, negative before it begins. The value is passed to
        // ActiveCampaign and DelayedTasks as "day".
        final int days = AliUtils.getDaysPast(camp.start);
        int bg = (camp.state == 1) ? R.drawable.card_disabled : R.drawable.card_white;
        if (camp.finished)
            bg = camp.done > 0 ?
                    R.drawable.card_green : R.drawable.card_red;
        holder.cvcamp.setBackgroundResource(bg);
        holder.tvCampaignName.setText(camp.name);

        // Not started yet: the icons are grayed and the remaining-days count is hidden.
        if (AliUtils.getDaysPast(camp.start) < 0) {
            holder.ivdone.setColorFilter(ContextCompat.getColor(activity, R.color.gray), PorterDuff.Mode.SRC_IN);
            holder.tvRemDays.setVisibility(View.GONE);
            holder.ivRemDays.setImageResource(R.drawable.ic_cal_rem);
            holder.ivRemDays.setColorFilter(ContextCompat.getColor(activity, R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            int myColor = MyApplication.accent;
            // Within the period, remaining = period - daysPast - 1. With period 10 and daysPast 3
            // this shows 6; on day 9 it shows 0 and the card animates.
            if (AliUtils.getDaysPast(camp.start) < camp.period) {
                if (AliUtils.getDaysPast(camp.start) == (camp.period - 1)) {
                    holder.cvcamp.setBackgroundResource(R.drawable.card_transition);
                    AnimationDrawable frameAnimation = (AnimationDrawable)
                            holder.cvcamp.getBackground();
                    frameAnimation.setExitFadeDuration(400);
                    frameAnimation.setOneShot(false);
                    frameAnimation.start();
                }
                holder.tvRemDays.setVisibility(View.VISIBLE);
                holder.ivRemDays.setImageResource((R.drawable.ic_cal_rem));
                holder.tvRemDays.setText(TextUtils.getPersianString(camp.period - AliUtils.getDaysPast(camp.start) - 1));
            } else {
                holder.tvRemDays.setVisibility(View.VISIBLE);
                holder.ivRemDays.setImageResource(R.drawable.ic_cal_past);
                myColor = BaseActivity.myred;
                int pastdays = AliUtils.getDaysPast(camp.start) - camp.period + 1;
                holder.tvRemDays.setText(TextUtils.getPersianString(pastdays));
            }
            // State 1 grays the icons, the text and the progress tints, overriding the red overdue
            // color.
            if (camp.state == 1) {
                int color = ContextCompat.getColor(activity, R.color.gray);
                holder.ivdone.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                holder.ivRemDays.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                holder.tvRemDays.setTextColor(color);

                holder.progressBar.setSecondaryProgressTintList(ColorStateList.valueOf(BaseActivity.mygray));
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(BaseActivity.darkgray));
            } else {
                holder.ivdone.setColorFilter(MyApplication.accent, PorterDuff.Mode.SRC_IN);
                holder.ivRemDays.setColorFilter(myColor, PorterDuff.Mode.SRC_IN);
                holder.tvRemDays.setTextColor(myColor);

                holder.progressBar.setSecondaryProgressTintList(ColorStateList.valueOf(BaseActivity.mygray));
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(MyApplication.accent));
            }
        }

        // Score is the sum of nomre over rated (state <> 0), non-ignored tasks. The maximum is the
        // sum of positive max_nomre plus the sum of positive min_nomre over non-ignored tasks.
        String s = "SELECT SUM(nomre) AS nomre FROM task WHERE state <> 0" +
                " AND ignored <> 1" +
                " AND campaign = " + camp.cid;
        String sMax = "SELECT SUM(max_nomre) AS max FROM task WHERE campaign = " + camp.cid + " AND max_nomre > 0 AND ignored <> 1";
        String sMin = "SELECT SUM(min_nomre) AS min FROM task WHERE campaign = " + camp.cid + " AND min_nomre > 0 AND ignored <> 1";
        Cursor cur;
        SQLiteDatabase db;
        try {
            db = AliUtils.getDatabase();
            cur = db.rawQuery(s, null);
            Cursor maxC = db.rawQuery(sMax, null);
            Cursor minC = db.rawQuery(sMin, null);
            cur.moveToFirst();
            maxC.moveToFirst();
            minC.moveToFirst();
            int nomre = 0, tmpmax = 0, tmpmin = 0;
            // Each read is guarded, so a failed read leaves its value at 0.
            try {
                nomre = cur.getInt(cur.getColumnIndex("nomre"));
            } catch (Throwable ignored) {
            }
            try {
                tmpmin = minC.getInt(minC.getColumnIndex("min"));
            } catch (Throwable ignored) {
            }
            try {
                // tmpmin is added inside the same guard, so if the max read fails, tmpmax stays 0
                // even when tmpmin is positive.
                tmpmax = maxC.getInt(maxC.getColumnIndex("max")) + tmpmin;
            } catch (Throwable ignored) {
            }
            cur.close();
            maxC.close();
            minC.close();

            // Scales the maximum by the target percentage. Maxima 10+5 plus minima 3 give 18; a
            // target of 80 gives round(14.4) = 14, shown as "nomre/14" in Persian digits.
            tmpmax = Math.round(tmpmax * camp.target / 100f);
            holder.tvCampaignDone.setText(TextUtils.getPersianString(nomre + "/" + tmpmax));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        int day = AliUtils.getDaysPast(camp.start);
        holder.progressBar.setMax(camp.period);
        // Day index 0 shows progress 1, and progress is capped at period once the campaign runs
        // past its end.
        holder.progressBar.setProgress((day + 1) > camp.period ? camp.period : (day + 1));

        Random random = new Random(System.currentTimeMillis());

        holder.cvcamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finished campaigns open the result screen. Others open ActiveCampaign with the
                // day offset, the row id from getId() and the bind-time position.
                if (camp.finished) {
                    Intent i = new Intent(activity, CampaignResult.class);
                    i.putExtra("campaign", camp.getId());
                    i.putExtra("position", position);
                    activity.startActivity(i);
                } else {
                    Intent intent = new Intent(new Intent(activity, ActiveCampaign.class));
                    Bundle bundle = new Bundle();
                    bundle.putInt("day", days);
                    bundle.putLong("campaign", camp.getId());
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        holder.btnDelayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(new Intent(activity, DelayedTasks.class));
                Bundle bundle = new Bundle();
                bundle.putInt("day", days);
                bundle.putLong("campaign", camp.getId());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        holder.ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the binding position at click time, so the options act on the row's current
                // index after any drags.
                showCampaignOptions(camp, holder.getBindingAdapterPosition());
            }
        });

        holder.btnProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDailyEngagementDialog(camp);
            }
        });

        holder.ivResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, CampaignResult.class);
                i.putExtra("campaign", camp.getId());
                activity.startActivity(i);
            }
        });

    }

    /**
     * Inflated with a null parent because the AlertDialog supplies the container. The chart is
     * filled before the dialog is shown.
     */
    private void showDailyEngagementDialog(Campaign campaign) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_daily_engagement, null);
        drawDailyEngagementChart(dialogView, campaign);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sets up the daily bar chart: no shadows, grid or description, Persian-digit labels, and the
     * left axis fixed at 0–100 because each bar is a percentage. Its label count comes from
     * campaign.count.
     */
    private void drawDailyEngagementChart(View dialogView, Campaign campaign) {
        BarChart mChart = dialogView.findViewById(R.id.barchartDailyEngagement);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setDrawGridBackground(false);
        Description d = mChart.getDescription();
        d.setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(MyApplication.IranSans);
        xAxis.setDrawGridLines(false);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return TextUtils.getPersianString((int) value);
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(MyApplication.IranSans);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setLabelCount(campaign.count);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return TextUtils.getPersianString((int) value);
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setDrawGridLines(false);

        // The right axis is disabled, and its formatter returns empty strings anyway.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.removeAllLimitLines();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(MyApplication.IranSans);
        rightAxis.setLabelCount(8);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setSpaceTop(15f);

        setDailyChartData(mChart, campaign);
    }

    /**
     * Walks three per-day cursors (score, max, min) in step, like a merge, for days 1..period. A
     * cursor moves on only when its current row belongs to the day being built. This relies on
     * each result arriving in ascending day order.
     */
    private void setDailyChartData(BarChart mChart, Campaign campaign) {
        Cursor cur;
        ArrayList<String> values = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        try {
            SQLiteDatabase db = AliUtils.getDatabase();
            String sql = "SELECT day AS day, SUM(nomre) AS nomre FROM task WHERE state <> 0" +
                    " AND ignored <> 1" +
                    " AND campaign = " + campaign.cid + " GROUP BY day";
            cur = db.rawQuery(sql, null);
            cur.moveToFirst();
            sql = "SELECT day AS day, SUM(max_nomre) AS max FROM task WHERE ignored <> 1 AND campaign = " + campaign.cid + " AND max_nomre > 0 GROUP BY day";
            Cursor maxCur = db.rawQuery(sql, null);
            maxCur.moveToFirst();
            sql = "SELECT day AS day, SUM(min_nomre) AS min FROM task WHERE ignored <> 1 AND campaign = " + campaign.cid + " AND min_nomre > 0 GROUP BY day";
            Cursor minCur = db.rawQuery(sql, null);
            minCur.moveToFirst();
            // d is 0-based while the day column is 1-based, hence every comparison against d + 1.
            for (int d = 0; d < campaign.period; d++) {
                int nomre = 0, max = 0;
                boolean rated = !cur.isAfterLast() && cur.getInt(cur.getColumnIndex("day")) == d + 1; // the score row is this day's
                boolean minRated = !minCur.isAfterLast() && minCur.getInt(minCur.getColumnIndex("day")) == d + 1; // the min row is this day's
                // Once the max cursor runs out, the remaining bars stay 0, although the score and
                // min cursors still advance on matching days.
                if (!maxCur.isAfterLast()) {
                    try {
                        if (rated) nomre = cur.getInt(cur.getColumnIndex("nomre"));
                    } catch (Throwable e) {
                    }
                    int day = maxCur.getInt(maxCur.getColumnIndex("day"));
                    try {
                        max = maxCur.getInt(maxCur.getColumnIndex("max"));
                    } catch (Throwable e) {
                    }
                    try {
                        if (minRated) max += minCur.getInt(minCur.getColumnIndex("min"));
                    } catch (Throwable e) {
                    }
                    // Percent uses integer division before the rounding. A score of 7 against 10
                    // max + 5 min gives 700 / 15 = 46, not 47. A zero maximum yields 0.
                    if (day == d + 1) {
                        if (max != 0)
                            nomre = Math.round((nomre * 100) / max);
                        else
                            nomre = 0;
                        // The max cursor moves on only when its row was this day's; otherwise the
                        // bar is 0 and the row waits for its own day.
                        maxCur.moveToNext();
                    } else
                        nomre = 0;
                }
                values.add(String.valueOf(d + 1));
                // The bar's x value is the 1-based day, and the axis formatter prints it in
                // Persian digits.
                barEntries.add(new BarEntry((float) (d + 1), (float) nomre));
                if (rated) cur.moveToNext();
                if (minRated) minCur.moveToNext();
            }
            cur.close();
            maxCur.close();
            minCur.close();
            BarDataSet set = new BarDataSet(barEntries, "");
            ArrayList<Integer> color = new ArrayList<>();
            color.add(Color.parseColor("#00BCD5"));
            set.setColors(color);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);

            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    value = Math.round(value);
                    return TextUtils.getPersianString((int) value);
                }
            });
            data.setDrawValues(false);
            mChart.setData(data);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows option rows by state. A finished campaign shows unarchive when state is -1 and archive
     * otherwise. An unfinished one shows disable when state is 0 and enable otherwise. Edit,
     * delete, reset and export are always available.
     */
    private void showCampaignOptions(Campaign camp, int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_campaign_options);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout lldisable = dialog.findViewById(R.id.lldisable);
        LinearLayout llenable = dialog.findViewById(R.id.llenable);
        LinearLayout llarchive = dialog.findViewById(R.id.llarchive);
        LinearLayout llunarchive = dialog.findViewById(R.id.llunarchive);
        if (camp.finished) {
            lldisable.setVisibility(View.GONE);
            llenable.setVisibility(View.GONE);
            if (camp.state == -1) {
                llarchive.setVisibility(View.GONE);
                llunarchive.setVisibility(View.VISIBLE);
            } else {
                llarchive.setVisibility(View.VISIBLE);
                llunarchive.setVisibility(View.GONE);
            }
        } else {
            llarchive.setVisibility(View.GONE);
            llunarchive.setVisibility(View.GONE);
            if (camp.state == 0) {
                lldisable.setVisibility(View.VISIBLE);
                llenable.setVisibility(View.GONE);
            } else {
                lldisable.setVisibility(View.GONE);
                llenable.setVisibility(View.VISIBLE);
            }
        }
        dialog.findViewById(R.id.lleditcamp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "edit");
                // The "cid" extra carries getId(), the record id, not camp.cid; reset passes the
                // same value.
                bundle.putLong("cid", camp.getId());
                Intent i = new Intent(activity, NewCampaign.class);
                i.putExtras(bundle);
                activity.startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.lldeletecamp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteConfirmDialog(camp, position);
            }
        });
        dialog.findViewById(R.id.llreset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showResetConfirmDialog(camp);
            }
        });
        dialog.findViewById(R.id.llexport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // checkSDper runs here and again on confirm; only the result at confirm decides
                // whether the export runs.
                AliUtils.checkSDper(activity, 1);
                showExportConfirmDialog(camp);
            }
        });
        lldisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDisableConfirmDialog(camp, position);
            }
        });
        llenable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                enableCamp(camp, position);
            }
        });
        llarchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showArchiveConfirmDialog(camp, position);
            }
        });
        llunarchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                unArchiveCamp(camp, position);
            }
        });
        dialog.show();
    }

    /**
     * Sets state 0, clears disabled on all the campaign's tasks, clears synced and stamps
     * updated_at. It then rebinds the row, re-registers all task alarms, refreshes both widgets
     * and starts a sync.
     */
    private void enableCamp(Campaign camp, int position) {
        camp.state = 0;
        camp.save();
        String sql = "UPDATE task SET disabled = 0, synced = 0, updated_at = " + Calendar.getInstance().getTimeInMillis() + " WHERE campaign = " + camp.cid;
        SugarRecord.executeQuery(sql);
        notifyItemChanged(position);

        AlarmUtils.setTasksAlarm(activity);
        MohasebeWidget.updateWidget(activity);
        MohasebeWidgetSimple.updateWidget(activity);

        AliUtils.showAToast(activity, activity.getText(R.string.enabled).toString());
        ((MainActivity) activity).start_sync();
    }

    private void showDeleteConfirmDialog(final Campaign campaign, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_del);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCampaign(campaign, position);
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showExportConfirmDialog(final Campaign campaign) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_export);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AliUtils.checkSDper(activity, 1))
                    exportCampaign(campaign);
                else
                    AliUtils.showAToast(activity, "دسترسی به کارت حافظه نیست!");
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showArchiveConfirmDialog(final Campaign campaign, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_archive);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                archiveCampaign(campaign, position);
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes the row first, so position must still point at this campaign. Setting state -1 is
     * what makes the options dialog offer unarchive for it later.
     */
    private void archiveCampaign(Campaign campaign, int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        campaign.state = -1;
        String sql = "UPDATE task SET archived = 1, synced = 0, updated_at = " + Calendar.getInstance().getTimeInMillis() + " WHERE campaign = " + campaign.cid;
        SugarRecord.executeQuery(sql);
        campaign.save();
        AliUtils.showAToast(activity, activity.getText(R.string.archived).toString());
        MohasebeWidget.updateWidget(activity);
        MohasebeWidgetSimple.updateWidget(activity);
        ((MainActivity) activity).start_sync();
    }

    /**
     * Sets state 0, clears both disabled and archived on its tasks, and removes the row from this
     * list.
     */
    private void unArchiveCamp(Campaign camp, int position) {
        camp.state = 0;
        String sql = "UPDATE task SET disabled = 0, archived = 0, synced = 0, updated_at = " + Calendar.getInstance().getTimeInMillis() + " WHERE campaign = " + camp.cid;
        SugarRecord.executeQuery(sql);
        camp.save();
        feedItemList.remove(position);
        notifyItemRemoved(position);
        AliUtils.showAToast(activity, activity.getText(R.string.unarchived).toString());
        ((MainActivity) activity).start_sync();
    }

    private void showDisableConfirmDialog(final Campaign campaign, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disable_camp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCampaign(campaign, position);
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets state 1 and marks the tasks disabled. It removes this campaign's alarms before
     * rebuilding alarms for all tasks.
     */
    private void disableCampaign(Campaign camp, int position) {
        camp.state = 1;
        camp.save();
        String sql = "UPDATE task SET disabled = 1, synced = 0, updated_at = " + Calendar.getInstance().getTimeInMillis() + " WHERE campaign = " + camp.cid;
        SugarRecord.executeQuery(sql);
        notifyItemChanged(position);

        AlarmUtils.removeTasksAlarm(activity, camp);
        AlarmUtils.setTasksAlarm(activity);
        MohasebeWidget.updateWidget(activity);
        MohasebeWidgetSimple.updateWidget(activity);

        AliUtils.showAToast(activity, activity.getText(R.string.disabled).toString());
        ((MainActivity) activity).start_sync();
    }

    /**
     * Confirm opens NewCampaign in "reset" mode with the record id; nothing is changed here.
     */
    private void showResetConfirmDialog(final Campaign campaign) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_reset);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "reset");
                bundle.putLong("cid", campaign.getId());
                Intent i = new Intent(activity, NewCampaign.class);
                i.putExtras(bundle);
                activity.startActivity(i);
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Order matters. The row leaves the list, then the campaign's alarms are removed, then its
     * tasks and the campaign record are deleted. The notify runs only after the deletes.
     */
    private void deleteCampaign(Campaign camp, int position) {
        feedItemList.remove(position);

        AlarmUtils.removeTasksAlarm(activity, camp);

        String tsql = "DELETE FROM task WHERE campaign = " + camp.cid;
        String rsql = "DELETE FROM task WHERE campaign = " + camp.cid;
        SessionManager sessionManager = new SessionManager(activity);
        // Only when logged in, each delete statement is saved as a deletedSQL record before the
        // local rows are removed.
        if (sessionManager.isLoggedIn()) {
            deletedSQL cc = new deletedSQL(tsql, rsql);
            cc.save();
        }
        String[] args = {String.valueOf(camp.cid)};
        // Deletes the tasks through a bound argument; the saved statement holds the same condition
        // as text.
        SugarRecord.deleteAll(Task.class, " campaign = ?", args);

        String sql = "DELETE FROM campaign WHERE cid = " + camp.cid;
        String rsql2 = "DELETE FROM campaign WHERE cid = " + camp.cid;
        if (sessionManager.isLoggedIn()) {
            deletedSQL cc = new deletedSQL(sql, rsql2);
            cc.save();
        }
        camp.delete();
        notifyItemRemoved(position);
        AliUtils.showAToast(activity, activity.getText(R.string.deleted).toString());
        ((MainActivity) activity).start_sync();
        MohasebeWidget.updateWidget(activity);
        MohasebeWidgetSimple.updateWidget(activity);
    }

    /**
     * Swaps in a new list reference and rebinds every row.
     */
    public void refill(List<Campaign> camps) {
        feedItemList = camps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's views once per inflated layout so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {
        public final View llcard;
        public final TextView tvCampaignName;
        public final TextView tvCampaignDone;
        public final ProgressBar progressBar;
        public final TextView tvRemDays;
        public final CardView cvcamp;
        public final Button btnProgress;
        public final Button btnDelayed;
        public final LinearLayout llViewCamp;
        public final ImageView ivRemDays;
        public final ImageView ivSettings;
        private final ImageView ivResult;
        public final ImageView ivdone;

        public ViewHolder(View view) {
            super(view);
            this.tvCampaignName = view.findViewById(R.id.tvCampaignName);
            this.tvCampaignDone = view.findViewById(R.id.tvCampaignDone);
            this.tvRemDays = view.findViewById(R.id.tvRemDays);
            this.cvcamp = view.findViewById(R.id.cvcamp);
            // The progress bar is bound to the layout id sbCampaignDoneToTaregt.
            this.progressBar = view.findViewById(R.id.sbCampaignDoneToTaregt);
            this.llcard = view.findViewById(R.id.rlMain);
            this.btnProgress = view.findViewById(R.id.buttonCampaignProgress);
            this.btnDelayed = view.findViewById(R.id.buttonViewDelayed);
            this.ivSettings = view.findViewById(R.id.ivCampaignSettings);
            this.ivResult = view.findViewById(R.id.ivCampaignResult);
            this.ivRemDays = view.findViewById(R.id.ivCalRemaining);
            this.ivdone = view.findViewById(R.id.ivCheckbox);
            this.llViewCamp = view.findViewById(R.id.llViewCampaign);
        }

        /**
         * Forwards clicks to mItemClickListener when one is set; nothing happens otherwise.
         */
        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getPosition());
            }
        }

        /**
         * Drag selection and clearing do nothing here; the styling is done in onItemMove and
         * ResetTransparency.
         */
        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }

}
