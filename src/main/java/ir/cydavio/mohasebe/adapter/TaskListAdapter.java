/*
 * Binds a list of Task records to expandable RecyclerView rows, where each task has a three-state
 * checkbox (-1, 0, 1) and, depending on its type, a count picker, a percent slider or a duration
 * picker. Every edit goes through setValue, which stores the value and calls setEmtiyaz to
 * recompute and save the task's score and refresh both widget classes. initState and initExpand
 * then recolor and enable the row from the task's ignored and disabled flags and the adapter-wide
 * isLocked mode. A long press opens a bottom sheet for notes, ignoring and alarm toggling, and the
 * time row opens a two-seek-bar dialog. resort reorders the shared tasks list in place, chaining
 * sort modes so that ties keep an earlier order.
 */
package ir.cydavio.mohasebe.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.rey.material.widget.Slider;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.ZekrCounter;
import ir.cydavio.mohasebe.fragments.CampaignDayFragment;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.CheckBoxTriStates;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class TaskListAdapter extends RecyclerView.Adapter {

    /**
     * Public and sorted in place by resort, so callers holding the same list reference see the new
     * order; positions used by the row listeners index into it.
     */
    public List<Task> tasks;
    /**
     * Three-way mode read by initState, initExpand and the bottom sheet: negative makes rows
     * read-only but keeps the score visible, positive hides the checkbox and the score, and zero
     * allows editing and ignoring.
     */
    private final int isLocked;
    private final CampaignDayFragment mFragment;
    private final Activity activity;
    /**
     * Shared arrow animations started on a row's expand icon whenever its content is opened or
     * closed by a click.
     */
    private final Animation rotateDownAnim, rotateUpAnim;
    private int from, to;
    private boolean moving;
    private BottomSheetBehavior<View> sheetBehavior;
    /**
     * Sort modes accepted by resort; any other value leaves the order unchanged and only returns
     * the index of the wanted task.
     */
    public final static int SORT_ALPHABETIC = 0;
    public final static int SORT_TIME = 1;
    public final static int SORT_EMTIYAZ = 2;
    public final static int SORT_CAT = 3;


    /**
     * Sorts the given list once with the requested mode before any row is bound, so the first
     * layout already shows the chosen order.
     */
    public TaskListAdapter(Activity mainCtx, List<Task> tasks, int isLocked, CampaignDayFragment fragment, int sortType) {
        this.mFragment = fragment;
        this.activity = mainCtx;
        this.tasks = tasks;
        resort(null,sortType);

        this.isLocked = isLocked;

        rotateDownAnim = AnimationUtils.loadAnimation(activity,
                R.anim.arrow_rotate_down);
        rotateUpAnim = AnimationUtils.loadAnimation(activity,
                R.anim.arrow_rotate_up);

    }

    @NonNull
    @Override
    public ViewHolderTask onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from list_day_task without attaching to the parent, because
        // RecyclerView attaches it itself.
        View itemlayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_day_task, parent,
                false);
        ViewHolderTask viewHolder = new ViewHolderTask(itemlayout);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

            ViewHolderTask v = (ViewHolderTask)holder;

        // The task is looked up through the holder's binding position rather than the position
        // argument; the zekr button listener below still captures the argument.
        Task task = tasks.get(v.getBindingAdapterPosition());


        int campaignday = task.day;

        if (task != null) {
            // Category strip takes the task color first; initState may later overwrite it with
            // gray for ignored or disabled tasks.
            v.llcategory.setBackgroundColor(task.getColor());

            // getIcon is called twice, once to test and once to tint, and the icon is hidden when
            // the task has none.
            if (task.getIcon(activity) != null) {
                v.ivicon.setVisibility(View.VISIBLE);
                v.ivicon.setImageDrawable(
                        AliUtils.setTintColor(task.getIcon(activity),task.getInvertColor(activity))
                );
            } else {
                v.ivicon.setVisibility(View.GONE);
            }

            // The expand arrow is tinted with the task's contrasting color so it stays readable on
            // the category strip.
            v.ivexpand.setImageDrawable(
                    AliUtils.setTintColor(activity,R.drawable.ic_arrow_down,task.getInvertColor(activity))
            );

            // listeners only save values after binding has finished
            task.sliderIgnored = false;

            // Slider moves are saved through setValue only while sliderIgnored is true, so
            // setValue calls made during binding or by the checkbox handlers do not produce a
            // second save.
            v.slider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                    if(task.sliderIgnored){
                        Log.e("slider", "onPositionChanged "+task.title+" saved.");
                        setValue(task, v, newValue);
                    }
                }

            });


            // Tapping the title cycles the checkbox state by adding one and wrapping values above
            // 1 to -1, so the order is -1 → 0 → 1 → -1; the new state is saved before any value is
            // recomputed.
            v.lltitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int dd = v.check.getState();
                    dd = dd+1;
                    if(dd>1){
                        dd = -1;
                    }
                    v.check.setState(dd);
                    task.state = dd;
                    task.save();

                    // Leaving state 1 (to 0 or -1) resets the type's input widget to zero, and the
                    // stored value becomes 0 through setValue below.
                    int value = 0;
                    if(dd==0||dd==-1){
                        if(task.type==Task.TYPE_NUMERICAL){
                            v.donePicker.setValue(0);
                        }
                        if(task.type==Task.TYPE_PERCENT){
                            v.slider.setValue(0,false);
                        }
                        if(task.type==Task.TYPE_TIME){
                            v.tvtime.setText(AliUtils.Minutes2String(0));
                        }
                    }

                    // Entering state 1 stores 1 for a plain done task, 100 for a percent task and
                    // 0 for the other types, enables the type's input and expands the row if it
                    // was closed.
                    if (dd==1) {
                        value = task.type==task.TYPE_DONE?1:0;
                        if(task.type==task.TYPE_NUMERICAL){
                            v.donePicker.setEnabled(true);
                            v.btzekr.setEnabled(true);
                        }
                        if(task.type==task.TYPE_PERCENT){
                            v.slider.setEnabled(true);
                            v.tvslider.setTextColor(BaseActivity.accent);
                            value = 100;
                            v.slider.setValue(100,false);
                        }
                        if(task.type==task.TYPE_TIME){
                            v.lltime.setEnabled(true);
                        }

                        if (!task.expanded) {
                            v.ivexpand.startAnimation(rotateUpAnim);
                            v.llexpandcontent.setVisibility(View.VISIBLE);
                            task.expanded = true;
                        }
                    } else {
                        if(task.type==task.TYPE_NUMERICAL){
                            v.donePicker.setEnabled(false);
                            v.btzekr.setEnabled(false);
                        }
                        if(task.type==task.TYPE_PERCENT){
                            v.slider.setEnabled(false);
                            v.tvslider.setTextColor(BaseActivity.darkgray);
                        }
                        if(task.type==task.TYPE_TIME){
                            v.lltime.setEnabled(false);
                        }

                    }
                    // setValue also recomputes and saves the score, and initState(…, true) then
                    // refreshes the row colors and both widgets, so the order here is value first
                    // and then appearance.
                    setValue(task, v, value);
                    initState(task, v, true);
                }
            });

            // Opens the duration dialog for this row; the chosen minutes come back through
            // setValue when its OK button is pressed.
            v.lltime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    showTimeDialod(v,task);
                }
            });

            // Count picker changes are saved only after binding has finished, mirroring the slider
            // listener above.
            v.donePicker.setValueChangedListener(new ValueChangedListener() {
                @Override
                public void valueChanged(int value, ActionEnum action) {
                    if(task.sliderIgnored){
                        setValue(task, v, value);
                    }
                }
            });

            v.btzekr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The counter screen gets the task id and the adapter position captured when
                    // this row was bound.
                    Intent intent = new Intent(activity, ZekrCounter.class);
                    intent.putExtra("task", task.getId());
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            });


            v.tvtozih.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The note dialog receives the current binding position so that saving the
                    // note can refresh exactly this row.
                    showTozihInputDialog(task, v.getBindingAdapterPosition());
                }
            });

            // A long press on the category strip builds a bottom sheet whose visible options
            // depend on the task's campaign, the isLocked mode, its ignored flag and its alarm,
            // and returns true to consume the press.
            v.llcategory.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v2) {

                    Bundle args = new Bundle();
                    args.putLong("task", task.getId());

                    BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                    sheetDialog.setContentView(R.layout.bottom_sheet_task_options);


                    LinearLayout lltozih = (LinearLayout) sheetDialog.findViewById(R.id.lltozihat);
                    LinearLayout llignore = (LinearLayout) sheetDialog.findViewById(R.id.llignore);
                    LinearLayout lldisableignore = (LinearLayout) sheetDialog.findViewById(R.id.lldisableignore);
                    LinearLayout lldisableAlarm = (LinearLayout) sheetDialog.findViewById(R.id.lldisableAlarm);
                    LinearLayout llenableAlarm = (LinearLayout) sheetDialog.findViewById(R.id.llenableAlarm);

                    LinearLayout lledit = (LinearLayout) sheetDialog.findViewById(R.id.lledit);
                    LinearLayout lldelete = (LinearLayout) sheetDialog.findViewById(R.id.lldelete);

                    TextView tvdisableAlarm = (TextView) sheetDialog.findViewById(R.id.tvdisableAlarm);
                    TextView tvenableAlarm = (TextView) sheetDialog.findViewById(R.id.tvenableAlarm);

                    ImageView ivdisableAlarm = (ImageView) sheetDialog.findViewById(R.id.ivdisableAlarm);
                    ImageView ivenableAlarm = (ImageView) sheetDialog.findViewById(R.id.ivenableAlarm);


                    // Wall-clock milliseconds, compared below with task.time to hide the alarm
                    // options for tasks whose time has already passed.
                    long now = System.currentTimeMillis();

                    // Edit and delete rows appear only when the task's campaign field equals the
                    // constant 123456789.
                    if (task.campaign == 123456789){
                        lledit.setVisibility(View.VISIBLE);
                        lldelete.setVisibility(View.VISIBLE);
                    } else {
                        lledit.setVisibility(View.GONE);
                        lldelete.setVisibility(View.GONE);
                    }



                    // Only the unlocked mode offers ignoring; exactly one of the ignore and
                    // un-ignore rows is shown, chosen by the current ignored flag.
                    if (isLocked == 0) {
                        if (task.ignored) {
                            llignore.setVisibility(View.GONE);
                            lldisableignore.setVisibility(View.VISIBLE);
                        } else {
                            llignore.setVisibility(View.VISIBLE);
                            lldisableignore.setVisibility(View.GONE);
                        }
                    } else {
                        llignore.setVisibility(View.GONE);
                        lldisableignore.setVisibility(View.GONE);
                    }

                    // Alarm toggles need an alarm set in the future; the ring value of the parsed
                    // alarm picks the icon and text pair, and disableAlarm decides which of the
                    // two toggles is shown.
                    if (task.hasAlarm && task.time > now) {
                        TempAlarm tempAlarm = AliUtils.createTempAlarm(task.alarm);
                        if (tempAlarm != null) {
                            if (tempAlarm.ring == 1) {
                                ivdisableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_alarm, Color.DKGRAY));
                                ivenableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.alarm, Color.DKGRAY));
                                tvdisableAlarm.setText("غیر فعال کردن زنگ هشدار");
                                tvenableAlarm.setText("فعال کردن زنگ هشدار");
                            } else {
                                ivdisableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_notif, Color.DKGRAY));
                                ivenableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_alarm, Color.DKGRAY));
                                tvdisableAlarm.setText("غیر فعال کردن یادآوری");
                                tvenableAlarm.setText("فعال کردن یادآوری");
                            }
                        }
                        if (task.disableAlarm) {
                            llenableAlarm.setVisibility(View.VISIBLE);
                            lldisableAlarm.setVisibility(View.GONE);
                        } else {
                            llenableAlarm.setVisibility(View.GONE);
                            lldisableAlarm.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llenableAlarm.setVisibility(View.GONE);
                        lldisableAlarm.setVisibility(View.GONE);
                    }

                    // Disabling removes this task's scheduled alarm before rescheduling all task
                    // alarms, so the saved disableAlarm flag takes effect immediately.
                    lldisableAlarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            task.disableAlarm = true;
                            task.save();
                            AlarmUtils.removeTaskAlarm(activity, task);
                            AlarmUtils.setTasksAlarm(activity);
                            sheetDialog.dismiss();
                        }
                    });

                    // Enabling only saves the flag and reschedules all task alarms, which is
                    // expected to pick this task up again.
                    llenableAlarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            task.disableAlarm = false;
                            task.save();
                            AlarmUtils.setTasksAlarm(activity);
                            sheetDialog.dismiss();
                        }
                    });

                    TextView tvTitle = (TextView) sheetDialog.findViewById(R.id.tvTitle);
                    // tvTitle is filled after show; the view already exists because setContentView
                    // was called when the sheet was created.
                    sheetDialog.show();
                    tvTitle.setText(task.title);
                    // Every way of closing the sheet rebinds the row, so flags changed by an
                    // option (ignored, disableAlarm) are redrawn through onBindViewHolder.
                    sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                                notifyItemChanged(v.getBindingAdapterPosition());
                        }
                    });

                    // Opens the note editor and closes the sheet; the dismiss listener then also
                    // rebinds the row.
                    lltozih.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showTozihInputDialog(task, v.getBindingAdapterPosition());
                            sheetDialog.dismiss();
                        }
                    });

                    // Ignoring marks the checkbox, saves the flag, drops this task's alarm and
                    // reschedules the rest; a plain done task also has its value and score reset
                    // to 0, while other types keep their stored value.
                    llignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            v.check.setIgnored(true);
                            task.ignored = true;
                            task.save();
                            AlarmUtils.removeTaskAlarm(activity, task);
                            AlarmUtils.setTasksAlarm(activity);

                            if(task.type==Task.TYPE_DONE){
                                setValue(task, v, 0);
                            }

                            if(task.type==Task.TYPE_NUMERICAL){
                                v.donePicker.setEnabled(false);
                                v.btzekr.setEnabled(false);
                            }
                            if(task.type==Task.TYPE_PERCENT){
                                v.slider.setEnabled(false);
                                v.tvslider.setTextColor(BaseActivity.darkgray);
                            }
                            if(task.type==task.TYPE_TIME){
                                v.lltime.setEnabled(false);
                            }
                            // initState greys the row out and initExpand collapses it and makes it
                            // non-expandable because ignored is now true.
                            initState(task, v, true);

                            sheetDialog.dismiss();
                        }
                    });

                    // Un-ignoring restores the flag and reschedules alarms; initState re-enables
                    // the checkbox and title and shows the score again only when isLocked is 0.
                    lldisableignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            v.check.setIgnored(false);
                            task.ignored = false;
                            task.save();
                            AlarmUtils.setTasksAlarm(activity);
                            initState(task, v, true);
                            sheetDialog.dismiss();
                        }
                    });

                    // Hides any open soft keyboard so it does not cover the sheet.
                    AliUtils.closeKeyboard(activity);

                    return true;
                }
            });

            // Restores the stored expanded state when rebinding; an ignored task is always drawn
            // collapsed and its expanded flag is cleared so a later un-ignore starts closed.
            if (task.expanded && !task.ignored) {

                v.ivexpand.startAnimation(AnimationUtils.loadAnimation(activity,
                        R.anim.arrow_rotate_up_0));
                v.llexpandcontent.setVisibility(View.VISIBLE);
            } else {
                task.expanded = false;
                v.llexpandcontent.setVisibility(View.GONE);
            }


            // Checkbox state and ignored mark come from the task; initState below may disable or
            // hide it depending on isLocked and disabled.
            v.check.setVisibility(View.VISIBLE);
            v.check.setEnabled(true);
            v.check.setState(task.state);
            v.check.setIgnored(task.ignored);



            // Plain done tasks have no value widgets, so every value row and the value label are
            // hidden.
            if (task.type==Task.TYPE_DONE){
                v.lltime.setVisibility(View.GONE);
                v.llpercent.setVisibility(View.GONE);
                v.llnumerical.setVisibility(View.GONE);
                v.tvvalue.setVisibility(View.GONE);

            }

            // Time tasks show the duration picker row; the label shows the stored minutes
            // converted to text and then to Persian digits, or stays empty when the value is 0.
            if (task.type==Task.TYPE_TIME){
                v.lltime.setVisibility(View.VISIBLE);
                v.llpercent.setVisibility(View.GONE);
                v.llnumerical.setVisibility(View.GONE);
                v.tvvalue.setVisibility(View.VISIBLE);

                if(task.value>0){
                    String s = AliUtils.Minutes2String(task.value);
                    String ss = TextUtils.getPersianString(s);
                    v.tvvalue.setText(ss);
                }else {
                    v.tvvalue.setText("");
                }

                // The time row is clickable only in state 1, matching what the title and checkbox
                // handlers enable.
                if(task.state==1){
                    v.lltime.setEnabled(true);
                }else {
                    v.lltime.setEnabled(false);
                }

                v.tvtime.setText(AliUtils.Minutes2String(task.value));
            }

            // Percent tasks show the slider; the label gets a "%" suffix, and the slider is set
            // without animation so it matches the stored value.
            if (task.type==Task.TYPE_PERCENT){
                v.lltime.setVisibility(View.GONE);
                v.llpercent.setVisibility(View.VISIBLE);
                v.llnumerical.setVisibility(View.GONE);
                v.tvvalue.setVisibility(View.VISIBLE);

                if(task.value>0){
                    v.tvvalue.setText(TextUtils.getPersianString2(task.value)+"%");
                }else {
                    v.tvvalue.setText("");
                }


                if(task.state==1){
                    v.slider.setEnabled(true);
                    v.tvslider.setTextColor(BaseActivity.accent);
                }else {
                    v.slider.setEnabled(false);
                    v.tvslider.setTextColor(BaseActivity.darkgray);
                }
                v.slider.setValue(task.value,false);
            }

            // Count tasks cap the picker at maxDone when that is positive, otherwise at 100000,
            // before setting the stored value so it is not clipped by an older maximum.
            if (task.type==Task.TYPE_NUMERICAL){
                v.lltime.setVisibility(View.GONE);
                v.llpercent.setVisibility(View.GONE);
                v.llnumerical.setVisibility(View.VISIBLE);
                v.tvvalue.setVisibility(View.VISIBLE);

                if(task.value>0){
                    v.tvvalue.setText(TextUtils.getPersianString2(task.value));
                }else {
                    v.tvvalue.setText("");
                }
                v.donePicker.setEnabled(task.state==1);
                v.btzekr.setEnabled(task.state==1);
                if(task.maxDone>0) {
                    v.donePicker.setMax(task.maxDone);
                } else {
                    v.donePicker.setMax(100000);
                }

                v.donePicker.setValue(task.value);
            }


            v.tvtitle.setText(task.title);

            if (task.hasAlarm) {
                v.tvalarm.setVisibility(View.VISIBLE);
                v.ivtime.setVisibility(View.VISIBLE);
                v.tvalarm.setText(AliUtils.TaskAlarm2String(task));
            } else {
                v.tvalarm.setVisibility(View.GONE);
                v.ivtime.setVisibility(View.GONE);
            }

            // The note row is shown only when the note has non-blank text; a note of only spaces
            // keeps the row hidden.
            v.tvtozih.setText(task.tozih);
            if (task.tozih != null && !task.tozih.trim().isEmpty()) {
                v.lltozih.setVisibility(View.VISIBLE);
            } else {
                v.lltozih.setVisibility(View.GONE);
            }


            // Called with false, so the stored score is only displayed and nothing is recomputed
            // or saved during binding.
            setEmtiyaz(task, v, false);

            // The sign of maxNomre picks the checkbox style and the picker colors: negative uses
            // the red set, zero the gray and accent set, positive the green set.
            if(task.maxNomre<0){
                v.check.setType(CheckBoxTriStates.TYPE_NEGATIVE);

                v.donePicker.setColor(BaseActivity.myred,BaseActivity.myred,BaseActivity.myreddark,0,0,0);
            }
            if(task.maxNomre==0){
                v.check.setType(CheckBoxTriStates.TYPE_NORMAL);
                v.donePicker.setColor(BaseActivity.mygray,Color.WHITE,BaseActivity.accent,0,0,0);
            }
            if(task.maxNomre>0){
                v.check.setType(CheckBoxTriStates.TYPE_POSITIVE);
                v.donePicker.setColor(BaseActivity.mygreen,BaseActivity.mygreen,BaseActivity.mygreendark,0,0,0);
            }

            // A click on the category strip toggles the expanded content only when initExpand has
            // marked the task expandable.
            v.llcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (task.expandable) {
                        if (task.expanded) {
                            v.ivexpand.startAnimation(rotateDownAnim);
                            v.llexpandcontent.setVisibility(View.GONE);
                            task.expanded = false;
                        } else {
                            v.ivexpand.startAnimation(rotateUpAnim);
                            v.llexpandcontent.setVisibility(View.VISIBLE);
                            task.expanded = true;
                        }
                    }
                }
            });

            // The checkbox updates its own state before this click handler runs, so the new state
            // is read back from the view instead of being cycled here as in the title handler.
            v.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {

                    // Shows the one-time tutorial dialog the first time the checkbox is used.
                    showDashTutorial();

                    int dd = ((CheckBoxTriStates) v1).getState();
                    task.state = dd;
                    task.save();

                    dd = task.state;
                    int value = 0;
                    if(dd==-1||dd==0){
                        if(task.type==Task.TYPE_NUMERICAL){
                            v.donePicker.setValue(0);
                        }
                        if(task.type==Task.TYPE_PERCENT){
                            v.slider.setValue(0,false);
                        }
                        if(task.type==Task.TYPE_TIME){
                            v.tvtime.setText(AliUtils.Minutes2String(0));
                        }
                    }

                    // Same state-to-value mapping as the title handler: 1 for a plain done task,
                    // 100 for a percent task and 0 for the others when entering state 1.
                    if (dd==1) {
                        value = task.type==task.TYPE_DONE?1:0;
                        if(task.type==task.TYPE_NUMERICAL){
                            v.donePicker.setEnabled(true);
                            v.btzekr.setEnabled(true);

                        }
                        if(task.type==task.TYPE_PERCENT){
                            v.slider.setEnabled(true);
                            v.tvslider.setTextColor(BaseActivity.accent);
                            value = 100;
                            v.slider.setValue(100,false);
                        }
                        if(task.type==task.TYPE_TIME){
                            v.lltime.setEnabled(true);
                        }


                        if (!task.expanded) {
                            v.ivexpand.startAnimation(rotateUpAnim);
                            v.llexpandcontent.setVisibility(View.VISIBLE);
                            task.expanded = true;
                        }
                    } else {
                        if(task.type==task.TYPE_NUMERICAL){
                            v.donePicker.setEnabled(false);
                            v.btzekr.setEnabled(false);
                        }
                        if(task.type==task.TYPE_PERCENT){
                            v.slider.setEnabled(false);
                            v.tvslider.setTextColor(BaseActivity.darkgray);
                        }
                        if(task.type==task.TYPE_TIME){
                            v.lltime.setEnabled(false);
                        }

                    }
                    setValue(task, v, value);
                    initState(task, v, true);
                }
            });

        // Row appearance is set without refreshing the widgets, since binding changes no data.
        initState(task, v, false);

        // From here on, picker and slider changes come from the user and are saved.
        task.sliderIgnored = true;
        }
    }


    /**
     * Applies the ignored and disabled look first, then the isLocked mode, then optionally
     * refreshes both widgets, and finally the expand rules; update_widgets is true only after a
     * user edit.
     */
    private void initState(Task task, ViewHolderTask viewHolder, boolean update_widgets) {
        viewHolder.llcategory.setEnabled(true);
        viewHolder.check.setVisibility(View.VISIBLE);
        // Ignored or disabled tasks get a gray strip, white icon and alarm text, no score and an
        // inactive checkbox and title, regardless of isLocked.
        if (task.ignored || task.disabled) {
            viewHolder.tvtitle.setTextColor(BaseActivity.darkgray);
            viewHolder.tvalarm.setTextColor(Color.WHITE);
            viewHolder.llcategory.setBackgroundColor(BaseActivity.darkgray);
            AliUtils.setTintColor(activity,viewHolder.ivicon, R.color.white);
            initalarm_icon(task, viewHolder, Color.WHITE);
            viewHolder.llnomre.setVisibility(View.GONE);
            viewHolder.check.setEnabled(false);
            viewHolder.lltitle.setEnabled(false);
        }else {
            AliUtils.setTintColor(activity,viewHolder.ivicon, task.getResInvertColor());
            viewHolder.tvtitle.setTextColor(activity.getResources().getColor(R.color.black));
            viewHolder.tvalarm.setTextColor(task.getInvertColor(activity));

            viewHolder.llcategory.setBackgroundColor(task.getColor());
            initalarm_icon(task, viewHolder, task.getInvertColor(activity));
        }

        // A disabled task also hides the checkbox and blocks the strip, which turns off both the
        // expand click and the long-press sheet.
        if (task.disabled) {
            viewHolder.check.setVisibility(View.INVISIBLE);
            viewHolder.llcategory.setEnabled(false);
        } else {
            // A negative lock keeps the row read-only but still shows the score of a task that is
            // not ignored.
            if (isLocked < 0) {
                viewHolder.check.setEnabled(false);
                viewHolder.lltitle.setEnabled(false);
                if (!task.ignored) {
                    viewHolder.llnomre.setVisibility(View.VISIBLE);
                }
            } else if (isLocked > 0) {
                viewHolder.check.setVisibility(View.INVISIBLE);
                viewHolder.check.setEnabled(false);
                viewHolder.lltitle.setEnabled(false);
                viewHolder.llnomre.setVisibility(View.GONE);
            } else {
                // An unlocked row is editable only when the task is not ignored; an ignored task
                // stays greyed out from the first branch.
                if (!task.ignored) {
                    viewHolder.lltitle.setEnabled(true);
                    viewHolder.check.setEnabled(true);
                    viewHolder.llnomre.setVisibility(View.VISIBLE);

                }
            }
        }

        if (update_widgets) {

            MohasebeWidget.updateWidget(activity);
            MohasebeWidgetSimple.updateWidget(activity);
        }

        // Expand rules run last, because they depend on the same flags and may collapse the row.
        initExpand(task, viewHolder);
    }

    /**
     * Only a task that is neither ignored nor disabled, in a list with isLocked equal to 0,
     * becomes expandable; every other case hides the expand area and clears task.expandable, which
     * the strip click handler checks.
     */
    private void initExpand(Task task, ViewHolderTask viewholder) {
        if (task.ignored) {
            task.expanded = false;
            // An ignored task also runs the close animation on its arrow and clears the expanded
            // flag.
            viewholder.ivexpand.startAnimation(rotateDownAnim);
            viewholder.llexpandcontent.setVisibility(View.GONE);
            viewholder.llexpand.setVisibility(View.GONE);
            task.expandable = false;
        } else if (task.disabled) {
            viewholder.llexpandcontent.setVisibility(View.GONE);
            viewholder.llexpand.setVisibility(View.GONE);
            task.expandable = false;
        } else {
            if (isLocked < 0) {
                viewholder.llexpandcontent.setVisibility(View.GONE);
                viewholder.llexpand.setVisibility(View.GONE);
                task.expandable = false;
            } else if (isLocked > 0) {
                viewholder.llexpandcontent.setVisibility(View.GONE);
                viewholder.llexpand.setVisibility(View.GONE);
                task.expandable = false;
            } else {
                viewholder.llexpand.setVisibility(View.VISIBLE);
                task.expandable = true;
            }
        }
    }

    /**
     * Picks the clock icon from the alarm's ring value and the disableAlarm flag and tints it with
     * the given color; nothing changes when the task has no alarm or its alarm cannot be parsed.
     */
    private void initalarm_icon(Task task, ViewHolderTask viewHolder, int color) {
        if (task.hasAlarm) {
            TempAlarm tempAlarm = AliUtils.createTempAlarm(task.alarm);
            if (tempAlarm != null) {
                if (tempAlarm.ring == 1) {
                    if (task.disableAlarm)
                        viewHolder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_alarm, color));
                    else
                        viewHolder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.alarm, color));
                } else {
                    if (task.disableAlarm)
                        viewHolder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_notif, color));
                    else
                        viewHolder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_alarm, color));
                }
            }

        }
    }

    /**
     * Single write path for values: saves the value, refreshes the value label in the format of
     * the task type, then recomputes and saves the score with widget refresh.
     */
    private void setValue(Task task, ViewHolderTask viewHolder, int value) {
        task.value = value;
        task.save();
        Log.e("task value", task.value+"");
        // Time values are minutes; the picker label always shows them, while the summary label is
        // cleared when the value is 0.
        if(task.type==task.TYPE_TIME){
            viewHolder.tvtime.setText(AliUtils.Minutes2String(task.value));
            if(task.value>0){
                String s = AliUtils.Minutes2String(task.value);
                String ss = TextUtils.getPersianString(s);
                viewHolder.tvvalue.setText(ss);
            }else {
                viewHolder.tvvalue.setText("");
            }

        }
        if(task.type==task.TYPE_NUMERICAL){
            if(task.value>0){
                viewHolder.tvvalue.setText(TextUtils.getPersianString2(value));
            }else {
                viewHolder.tvvalue.setText("");
            }
        }
        if(task.type==task.TYPE_PERCENT){
            if(task.value>0){
                viewHolder.tvvalue.setText(TextUtils.getPersianString2(value)+"%");
            }else {
                viewHolder.tvvalue.setText("");
            }
        }
        // Passing true makes setEmtiyaz recompute the score from the value just saved.
        setEmtiyaz(task,viewHolder,true);
    }

    /**
     * With save_widgets false it only draws the stored nomre; with true it derives a new score
     * from state, type and value, saves it and refreshes both widgets before drawing.
     */
    private void setEmtiyaz(Task task, ViewHolderTask viewHolder, boolean save_widgets) {
        int emtiyaz = task.nomre;
        if(save_widgets) {
            // Start from 0, so state 0 always scores 0 and state -1 scores minNomre for every
            // type, because the later rules require state 1.
            emtiyaz = 0;
            if (task.state == -1) {
                emtiyaz = task.minNomre;
            }
            if (task.type==Task.TYPE_DONE&&task.state == 1) {
                emtiyaz = task.maxNomre;
            }

            // Percent scores scale linearly with integer division: value 40 with maxNomre 10 gives
            // 40 * 10 / 100 = 4; a value below minNomreIndex scores minNomre instead.
            if (task.type==Task.TYPE_PERCENT&&task.state == 1&&task.value>=0) {
                emtiyaz = (task.value * task.maxNomre) / 100;
                if (task.value<task.minNomreIndex){
                    emtiyaz = task.minNomre;
                }
            }

            // Time tasks score all or nothing: at least maxNomreIndex minutes gives maxNomre,
            // fewer than minNomreIndex gives minNomre, and anything between keeps 0.
            if (task.type==task.TYPE_TIME && task.state == 1 && task.value>0) {
                if (task.value>=task.maxNomreIndex) {
                    emtiyaz = task.maxNomre;
                }
                if (task.value<task.minNomreIndex){
                    emtiyaz = task.minNomre;
                }
            }

            // Count tasks with a positive maxDone scale by it: 3 of 5 with maxNomre 10 gives 30 /
            // 5 = 6, and 7 of 3 with maxNomre 2 gives 14 / 3 = 4 after integer division; without a
            // maxDone each count earns maxNomre.
            if (task.type==task.TYPE_NUMERICAL && task.state == 1 && task.value > 0 ) {
                if(task.maxDone>0) {
                    emtiyaz = (task.value * task.maxNomre) / task.maxDone;
                    if (task.value<task.minNomreIndex){
                        emtiyaz = task.minNomre;
                    }
                } else {
                    emtiyaz = task.value * task.maxNomre;
                }
            }

            task.nomre = emtiyaz;
            task.save();
            MohasebeWidget.updateWidget(activity);
            MohasebeWidgetSimple.updateWidget(activity);
        }

        // Positive and zero scores share the accent color, while negative scores turn the text and
        // star red.
        if (emtiyaz > 0) {
            viewHolder.tvnomre.setTextColor(BaseActivity.accent);
            viewHolder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star,BaseActivity.accent));
        } else if (emtiyaz < 0) {
            viewHolder.tvnomre.setTextColor(BaseActivity.myred);
            viewHolder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star,BaseActivity.myred));
        } else {
            viewHolder.tvnomre.setTextColor(BaseActivity.accent);
            viewHolder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star,BaseActivity.accent));
        }
        // The score is shown in Persian digits, and the score row is made visible here even if
        // initState hid it earlier.
        String pp = TextUtils.getPersianString(emtiyaz);

        viewHolder.llnomre.setVisibility(View.VISIBLE);
        viewHolder.tvnomre.setText(pp);
    }

    /**
     * Builds a duration dialog where hour and minute seek bars and two text fields mirror each
     * other; time[0] holds the total minutes, and the OK button passes it to setValue.
     */
    private void showTimeDialod(ViewHolderTask v, Task task) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        CircleSeekBar hourSeekbar = (CircleSeekBar) dialog.findViewById(R.id.seek_hour);
        CircleSeekBar minuteSeekbar = (CircleSeekBar) dialog.findViewById(R.id.seek_minute);

        EditText etHour = (EditText) dialog.findViewById(R.id.ethour);
        EditText etMin = (EditText) dialog.findViewById(R.id.etmin);
        Button button = (Button) dialog.findViewById(R.id.btOK);
        // Single-element arrays let the anonymous listeners below update these values, since
        // captured locals must be effectively final.
        final String[] strTime = {"00:00"};
        final int[] time = {0};
        // ignore[0]: skip the text watcher after a seekbar update; ignore[1]: skip the seekbar echo after text input
        final boolean[] ignore = {false, false};

        // Any of these editor actions drops focus and hides the keyboard; the listener returns
        // true, so the action is always consumed.
        etHour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                ) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etHour.getWindowToken(), 0);
                }
                return true;
            }
        });

        etMin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                ) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etMin.getWindowToken(), 0);
                }
                return true;
            }
        });


        TextWatcher watcherHour;
        etHour.addTextChangedListener(watcherHour = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed hours are clamped to 23; ignore[1] is set before moving the seek bar so
                // the seek bar listener does not write the text back while it is being typed.
                if (!ignore[0]) {
                    try {
                        // Empty or non-numeric text makes parseInt throw, which the catch
                        // swallows, leaving the seek bar where it was.
                        int value = Integer.parseInt(etHour.getText().toString().trim());
                        if (value > 23) {
                            value = 23;
                            etHour.setText("23");
                        }
                        ignore[1] = true;
                        hourSeekbar.setCurProcess(value);

                    } catch (Throwable e) {

                    }
                } else {
                    // This branch handles text written by a seek bar listener: it clears the flag
                    // and drops focus instead of moving the seek bar again.
                    ignore[0] = false;
                    etHour.clearFocus();
                    etMin.clearFocus();
                }
            }
        });

        etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same handling for minutes, clamped to 59 so the field never holds a value beyond
                // one hour.
                if (!ignore[0]) {
                    try {
                        int value = Integer.parseInt(etMin.getText().toString().trim());
                        if (value > 59) {
                            value = 59;
                            etMin.setText("59");
                        }
                        ignore[1] = true;
                        minuteSeekbar.setCurProcess(value);
                    } catch (Throwable e) {

                    }
                } else {
                    ignore[0] = false;
                    etHour.clearFocus();
                    etMin.clearFocus();
                }

            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the total minutes last reported by either seek bar, even if a typed value
                // was never applied to a seek bar.
                setValue(task, v, time[0]);
                dialog.dismiss();
            }
        });

        // Recomputes the "HH:MM" text and the total minutes from both bars, for example hour 1 and
        // minute 30 give "01:30" and 90; the hour field is then rewritten unless the change came
        // from typing.
        hourSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                int cv = minuteSeekbar.getCurProcess();
                String hh = curValue > 9 ? curValue + "" : "0" + curValue;
                String mm = cv > 9 ? cv + "" : "0" + cv;
                strTime[0] = hh + ":" + mm;
                time[0] = curValue*60 + cv;
                if (!ignore[1]) {
                    ignore[0] = true;
                    etHour.setText(hh);
                } else {
                    ignore[1] = false;
                }
            }
        });

        // Mirror of the hour listener for the minute bar, for example minute 5 with hour 2 gives
        // "02:05" and 125.
        minuteSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                int hv = hourSeekbar.getCurProcess();
                String hh = hv > 9 ? hv + "" : "0" + hv;
                String mm = curValue > 9 ? curValue + "" : "0" + curValue;
                strTime[0] = hh + ":" + mm;
                time[0] = hv*60 + curValue;
                if (!ignore[1]) {
                    ignore[0] = true;
                    etMin.setText(mm);
                } else {
                    ignore[1] = false;
                }
            }
        });

        // A task in state 1 opens on its stored duration split into hours and minutes, for example
        // 135 gives 2 and 15; otherwise both bars start at 0.
        if (task.state>0) {
            int hour = task.value / 60;
            int min = task.value % 60;

            hourSeekbar.setCurProcess(hour);
            minuteSeekbar.setCurProcess(min);
        } else {
            hourSeekbar.setCurProcess(0);
            minuteSeekbar.setCurProcess(0);
        }
        dialog.show();

        // Cancelling and dismissing both close the soft keyboard the text fields may have opened.
        dialog.setOnCancelListener(dialog1 -> {
            AliUtils.closeKeyboard(activity);
        });

        dialog.setOnDismissListener(dialogInterface -> {
            AliUtils.closeKeyboard(activity);
        });
    }


    /**
     * Shows the tutorial dialog until its OK button has been pressed once; only that button saves
     * the dash_tutorial2 flag, so closing the dialog another way lets it appear again on the next
     * checkbox click.
     */
    private void showDashTutorial() {
        if(!MyApplication.settings.getPreferenceBoolean("dash_tutorial2")) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_dash);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Button button = (Button) dialog.findViewById(R.id.buttonOk);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    MyApplication.settings.setPreferenceBoolean("dash_tutorial2", true);
                }
            });
            dialog.show();
        }
    }


    /**
     * Sorts tasks in place by the given mode and returns the new index of wanted, 0 when wanted is
     * null, or -1 when wanted is not in the list; the later modes first re-run the simpler ones so
     * equal keys keep an earlier order.
     */
    public int resort(Task wanted, int emtype) {

        if (emtype == SORT_ALPHABETIC) {
            Log.d("categorylistactivity", "sorting by alphabetic");
            // From API 24 (N) the titles are compared with a Persian collator through a stream; on
            // older versions a case-insensitive String comparison is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<Task> ntasks = new ArrayList<>(
                        tasks
                );


                // The stream reads a copy, because the original list is cleared and refilled to
                // keep the same List object.
                tasks.clear();
                List<Task> collested = ntasks.stream().sorted((c1, c2) -> Collator.getInstance(new Locale("fa", "IR")).compare(c1.title, c2.title)).collect(Collectors.toList());
                tasks.addAll(collested);
            } else {
                Collections.sort(tasks, (c1, c2) -> c1.title.compareToIgnoreCase(c2.title));
            }
            notifyDataSetChanged();

        }

        // Score order is descending, and Collections.sort is stable, so tasks with equal scores
        // stay alphabetical.
        if (emtype == SORT_EMTIYAZ) {
            resort(wanted, SORT_ALPHABETIC);
            Log.d("categorylistactivity", "sorting by emtiyaz");

            Collections.sort(tasks, (c1, c2) -> (int) (c2.nomre - c1.nomre));
            notifyDataSetChanged();
        }

        // Sorts alphabetically, then by alarm time as minutes of the day, for example 7:30 becomes
        // 450, and then moves tasks with an alarm ahead of those without.
        if (emtype == SORT_TIME) {
            Log.d("categorylistactivity", "sorting by time");
            resort(wanted, SORT_ALPHABETIC);

            Collections.sort(tasks, new Comparator<Task>() {
                @Override
                public int compare(Task task, Task ts) {
                    return task.alarmHour * 60 + task.alarmMinute - (ts.alarmHour * 60 + ts.alarmMinute);
                }
            });
            // tasks with an alarm come first; the sort is stable so the time order stays
            Collections.sort(tasks, new Comparator<Task>() {
                @Override
                public int compare(Task task, Task ts1) {
                    return Boolean.compare(ts1.hasAlarm, task.hasAlarm);
                }
            });

            notifyDataSetChanged();

        }

        // Alphabetical and time passes run first (the time pass repeats the alphabetical one),
        // then a stable sort by category name, so within a category tasks keep their time order; a
        // task with no category sorts under the empty name.
        if (emtype == SORT_CAT) {
            Log.d("categorylistactivity", "sorting by category");
            resort(wanted, SORT_ALPHABETIC);
            resort(wanted, SORT_TIME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<Task> ntasks = new ArrayList<>(
                        tasks
                );


                tasks.clear();
                // Sorting an ordered stream is stable, which keeps the earlier time order inside
                // each category on this path as well.
                List<Task> collested = ntasks.stream().sorted(new Comparator<Task>() {
                    @Override
                    public int compare(Task task, Task ts) {
                        return Collator.getInstance(new Locale("fa", "IR")).compare (task.getCategory(false) != null ? task.getCategory(false).name : "", ts.getCategory(false) != null ? ts.getCategory(false).name : "");
                    }
                }).collect(Collectors.toList());
                tasks.addAll(collested);
            } else {
                Collections.sort(tasks, (task, ts) -> (task.getCategory(false) != null ? task.getCategory(false).name : "").compareToIgnoreCase(ts.getCategory(false) != null ? ts.getCategory(false).name : ""));

            }
            notifyDataSetChanged();

        }
        if(wanted==null){
            return 0;
        } else {
            return tasks.indexOf(wanted);
        }
    }

    /**
     * Takes the task at oldPosition, calls resort with newPosition as the sort mode, and reports a
     * move to wherever that task ends up.
     */
    private void moveItem(int oldPosition, int newPosition) {
        Task task = tasks.get(oldPosition);
        int i = resort(task, newPosition);
        notifyItemMoved(oldPosition, i);
        Log.d("move","moveItem : "+oldPosition+" to "+i+" "+task.title);
    }




    @Override
    public int getItemCount() {
        return tasks.size();
    }



    /**
     * Note editor: prefills and retitles the dialog when a non-blank note exists, keeps the second
     * button hidden (it would only dismiss), and on OK saves the trimmed text for this position.
     */
    private void showTozihInputDialog( Task task, int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_tozih);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button button = (Button) dialog.findViewById(R.id.buttonOk);
        Button del = (Button) dialog.findViewById(R.id.buttonDel);
        EditText edtext = (EditText) dialog.findViewById(R.id.edNote);
        TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        del.setVisibility(View.GONE);
        if (task != null && task.tozih != null && !task.tozih.trim().isEmpty()) {
            title.setText("ویرایش توضیحات");
            edtext.setText(task.tozih);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tozih(task,edtext.getText().toString().trim(), position);
                dialog.dismiss();
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Saving an empty string is how a note is cleared, because the bind step hides the note row
     * for blank text.
     */
    private void tozih(Task task, String s, int position) {
        task.tozih = s;
        task.save();
        notifyItemChanged(position);
    }

    /**
     * Holds the row's views, looked up once per inflated layout and reused by every bind of that
     * row.
     */
    public static class ViewHolderTask extends RecyclerView.ViewHolder {

        LinearLayout lltitle;
        LinearLayout llpercent;
        LinearLayout llnumerical;
        LinearLayout lltime;
        TextView tvtitle;
        TextView tvvalue;
        TextView tvslider;
        TextView tvtime;
        MaterialButton btzekr;
        TextView tvalarm;
        CheckBoxTriStates check;
        View rltozih;
        TextView tvtozih;
        LinearLayout llnomre;

        Slider slider;
        TextView tvnomre;
        ImageView ivexpand;
        ImageView ivicon;
        LinearLayout llexpandcontent;
        ImageView ivtime;
        LinearLayout llcategory;
        LinearLayout llmain;
        ImageView ivnomre;
        LinearLayout lltozih;
        MyNumberPicker donePicker;
        MaterialCardView cardView;


        public ViewHolderTask(View v) {
            super(v);
            lltitle = (LinearLayout) v.findViewById(R.id.lltitle);
            tvtitle = (TextView) v.findViewById(R.id.tvTodayTaskTitle);
            tvvalue = (TextView) v.findViewById(R.id.tvvalue);
            tvslider = (TextView) v.findViewById(R.id.tvslider);

            tvalarm = (TextView) v.findViewById(R.id.tvTodayAlarmTime);
            check = (CheckBoxTriStates) v.findViewById(R.id.cbTodayDo);
            tvtozih = (TextView) v.findViewById(R.id.tvTozih);
            rltozih = v.findViewById(R.id.rltozih);
            lltozih = v.findViewById(R.id.lltozih);
            llnomre = (LinearLayout) v.findViewById(R.id.llnomre);

            llpercent = (LinearLayout) v.findViewById(R.id.llpercent);
            slider = (Slider) v.findViewById(R.id.slpercent);

            llnumerical = (LinearLayout) v.findViewById(R.id.llnumerical);
            donePicker = v.findViewById(R.id.done_picker);
            lltime = (LinearLayout) v.findViewById(R.id.lltime);
            tvtime = (TextView) v.findViewById(R.id.tvtime);
            btzekr = v.findViewById(R.id.btzekr);

            tvnomre = (TextView) v.findViewById(R.id.tvnomre);
            ivexpand = (ImageView) v.findViewById(R.id.ivDownNomre);
            llcategory = (LinearLayout) v.findViewById(R.id.llcategory);
            llmain = (LinearLayout) v.findViewById(R.id.llMain);
            cardView = v.findViewById(R.id.cvtask);
            ivtime = (ImageView) v.findViewById(R.id.ivclock);
            ivnomre = (ImageView) v.findViewById(R.id.ivnomre);

            llexpand = (LinearLayout) v.findViewById(R.id.llexpand);
            llexpandcontent = (LinearLayout) v.findViewById(R.id.llexpandcontent);
            ivicon = (ImageView) v.findViewById(R.id.ivicon);
        }
        LinearLayout llexpand;
    }

}
