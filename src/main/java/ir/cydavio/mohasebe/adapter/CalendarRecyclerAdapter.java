/*
 * Shows a day's tasks in a RecyclerView and lets the user record each task's result in place.
 * makeTask binds a Task to a card: a tri-state check, a value editor that depends on the task type
 * (done, numerical, percent or time), a score, a note and alarm details. Each user change saves
 * the Task, recomputes its score in setEmtiyaz and calls the fragment's findPercent, directly or
 * through initState, which also refreshes the home-screen widgets. A long press opens an options
 * sheet for notes, ignoring, alarms, editing and deletion. The lock mode in isLocked and the
 * per-task flags expanded, expandable and sliderIgnored are shared by all of these paths.
 */
package ir.cydavio.mohasebe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.rey.material.widget.Slider;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.ZekrCounter;
import ir.cydavio.mohasebe.activities.ui.calendar.CalendarNavFragment;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.CheckBoxTriStates;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves Task rows built by makeTask and date-title rows built by makeHeader, and picks between
 * them by holder class. The list is held directly and changed in place by deletion and sorting, so
 * callers see those changes.
 */
public class CalendarRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Public and replaced wholesale by refill. Deletion removes entries from this same list
     * object, so any caller holding the list sees the removal.
     */
    public List<Task> tasks;
    private final MainActivity activity;
    private final CalendarNavFragment mFragment;
    /**
     * Loaded once in the constructor and shared by every row, so each arrow animation reuses the
     * same Animation instance.
     */
    private final Animation rotateDownAnim, rotateUpAnim;
    /**
     * Three modes, chosen by sign in initState and initExpand. Negative keeps the check disabled
     * and shows the score. Positive hides both the check and the score. Zero allows full editing.
     * The ignore options in the long-press sheet appear only in mode zero.
     */
    private int isLocked;
    /**
     * Position of the row whose task has the same uniqId as the activity's widget task. It stays
     * -1 until such a row is bound, and afterwards holds the last match, because only makeTask
     * assigns it.
     */
    private int widgetPosition = -1;

    /**
     * Stores the note on the task and persists it, then rebinds the row at the given position so
     * the note row shows or hides again.
     */
    private void tozih(Task task, String tozih, int position) {
        task.tozih = tozih;
        task.save();
        notifyItemChanged(position);
    }

    /**
     * Keeps the most recently opened edit sheet. It is created anew each time the edit option is
     * picked.
     */
    private TaskBottomSheetDialog taskbottomSheetDialogFragment;

    /**
     * The lock mode and task list can be replaced later through refill. The arrow animations are
     * inflated here against the activity.
     */
    public CalendarRecyclerAdapter(MainActivity activity, int locked, CalendarNavFragment fragment, List<Task> tasks, int calendar) {
        this.activity = activity;
        isLocked = locked;
        this.mFragment = fragment;
        this.tasks = tasks;
        this.rotateDownAnim = AnimationUtils.loadAnimation(activity,
                R.anim.arrow_rotate_down);
        this.rotateUpAnim = AnimationUtils.loadAnimation(activity,
                R.anim.arrow_rotate_up);
    }


    /**
     * Dispatches by the holder's concrete class instead of by viewType, so a holder of any other
     * class is left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {

        if (holder instanceof ViewHolderTask)
            makeTask(pos, (ViewHolderTask) holder);
        else if (holder instanceof ViewHolderTitle)
            makeHeader(pos, (ViewHolderTitle) holder);
    }

    /**
     * Binds one task row. Listeners are attached first and the row is then filled from the task.
     * sliderIgnored is false from the start of binding until the last line, so value listeners
     * that fire during the programmatic setValue calls below do not write the value back. A null
     * task leaves the recycled holder exactly as its previous binding left it.
     */
    private void makeTask(final int position, final ViewHolderTask holder) {
        Log.e("debugcalendar","maketask()");
        final Task task = tasks.get(position);

        if (task != null) {
            // Identifies the widget's task by uniqId rather than by list index, so the match
            // survives reordering. The position is recorded only as rows are bound.
            if (activity.widget_task != null && task.uniqId ==activity.widget_task.uniqId ) {
                widgetPosition = position;
                Log.d("widgetposition", "find position = " + widgetPosition);
            }
            holder.llcategory.setBackgroundColor(task.getColor());
            if (task.getIcon(activity) != null) {
                holder.ivicon.setVisibility(View.VISIBLE);
                holder.ivicon.setImageDrawable(AliUtils.setTintColor(task.getIcon(activity), task.getInvertColor(activity)));
            } else {
                holder.ivicon.setVisibility(View.GONE);
            }

            // The arrow and the icon are tinted with the task's inverted colour so that they stay
            // visible on the category background set just above.
            holder.ivexpand.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.ic_arrow_down, task.getInvertColor(activity)));
            // value listeners ignore the programmatic changes made while binding
            task.sliderIgnored = false;

            // Opens the counter screen for numerical tasks. It passes the task's database id and
            // the position that was captured when this row was bound.
            holder.btzekr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ZekrCounter.class);
                    intent.putExtra("task",task.getId());
                    intent.putExtra("position",position);
                    activity.startActivity(intent);
                }
            });

            // Acts only after binding has finished. With sliderIgnored true, each move saves the
            // new value and recomputes the score and percentage through setValue.
            holder.slider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                    if (task.sliderIgnored) {
                        Log.e("slider", "onPositionChanged " + task.title + " saved.");
                        setValue(task, holder,newValue);
                    }
                }
            });
            // Tapping the title cycles the state 0 → 1 → -1 → 0. Going from 1, state becomes 2,
            // which exceeds 1 and wraps to -1. The new state is saved before any value change,
            // because setValue and setEmtiyaz read task.state.
            holder.lltitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDashTutorial();
                    // Example: a check at -1 gives 0, at 0 gives 1, and at 1 gives 2, which the
                    // next test turns into -1.
                    int state = holder.check.getState() + 1;
                    if (state > 1) {
                        state = -1;
                    }
                    holder.check.setState(state);
                    task.state = state;
                    task.save();
                    // The value saved at the end stays 0 unless the state reaches 1. Then a done
                    // task gets 1 and a percent task gets 100. Numerical and time tasks keep 0
                    // until the user enters a value.
                    int value = 0;
                    // On states 0 and -1 the visible editors are reset to zero. The false argument
                    // to slider.setValue suppresses the slider's animation.
                    if (state == 0 || state == -1) {
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setValue(0);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setValue(0f, false);
                        }
                        if (task.type == Task.TYPE_TIME) {
                            holder.tvtime.setText(AliUtils.Minutes2String(0));
                        }
                    }
                    if (state == 1) {
                        if (task.type == Task.TYPE_DONE) {
                            value = 1;
                        }
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setEnabled(true);
                            holder.btzekr.setEnabled(true);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setEnabled(true);
                            holder.tvslider.setTextColor(BaseActivity.accent);
                            holder.slider.setValue(100, false);
                            value = 100;
                        }

                        if (task.type == Task.TYPE_TIME) {
                            holder.lltime.setEnabled(true);
                        }
                        // Reaching the done state opens the row's details, so the value editor is
                        // in view right away.
                        if (!task.expanded) {
                            holder.ivexpand.startAnimation(rotateUpAnim);
                            holder.llexpandcontent.setVisibility(View.VISIBLE);
                            task.expanded = true;
                        }
                    } else {
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setEnabled(false);
                            holder.btzekr.setEnabled(false);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setEnabled(false);
                            holder.tvslider.setTextColor(BaseActivity.darkgray);

                        }
                        if (task.type == Task.TYPE_TIME) {
                            holder.lltime.setEnabled(false);
                        }

                    }
                    // setValue must come before initState. The score has to be recomputed and
                    // saved before initState refreshes the percentage and the widgets.
                    setValue(task, holder,value);
                    initState(task, holder, true);

                }
            });

            holder.lltime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialod(holder, task);
                }
            });

            // Like the slider, the picker's changes are saved only once binding has finished and
            // sliderIgnored is true.
            holder.donePicker.setValueChangedListener(new ValueChangedListener() {

                @Override
                public void valueChanged(int value, ActionEnum action) {
                    if (task.sliderIgnored) {
                        setValue(task, holder, value);
                    }
                }
            });
            holder.tvtozih.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTozihInputDialog(task, position);

                }
            });

            // Long pressing the coloured category strip builds a fresh options sheet each time.
            // Every option saves its change and then dismisses the sheet, and the dismiss listener
            // rebinds this row.
            holder.llcategory.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("task", task.getId());
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    bottomSheetDialog.setContentView(R.layout.bottom_sheet_task_options);
                    final LinearLayout tozihat = (LinearLayout) bottomSheetDialog.findViewById(R.id.lltozihat);
                    final LinearLayout tagrirignore = (LinearLayout) bottomSheetDialog.findViewById(R.id.llignore);
                    final LinearLayout tagiriridisableignore = (LinearLayout) bottomSheetDialog.findViewById(R.id.lldisableignore);
                    final LinearLayout tagririshutdownalarm = (LinearLayout) bottomSheetDialog.findViewById(R.id.lldisableAlarm);
                    final LinearLayout llenableAlarm = (LinearLayout) bottomSheetDialog.findViewById(R.id.llenableAlarm);
                    final LinearLayout tagiriredit = (LinearLayout) bottomSheetDialog.findViewById(R.id.lledit);
                    final LinearLayout tagiridelete = (LinearLayout) bottomSheetDialog.findViewById(R.id.lldelete);
                    TextView tvdisableAlarm = (TextView) bottomSheetDialog.findViewById(R.id.tvdisableAlarm);
                    TextView tvenableAlarm = (TextView) bottomSheetDialog.findViewById(R.id.tvenableAlarm);
                    ImageView icondisableAlarm = (ImageView) bottomSheetDialog.findViewById(R.id.ivdisableAlarm);
                    ImageView iconenableAlarm = (ImageView) bottomSheetDialog.findViewById(R.id.ivenableAlarm);
                    // Alarm options are offered only when the task has an alarm and task.time is
                    // still ahead of the current time in milliseconds.
                    long now = System.currentTimeMillis();
                    // Edit and delete are shown only for tasks whose campaign equals 123456789.
                    // All other tasks can only get notes and, in the unlocked mode, be ignored.
                    if (task.campaign == 123456789) {
                        tagiriredit.setVisibility(View.VISIBLE);
                        tagiridelete.setVisibility(View.VISIBLE);
                    } else {
                        tagiriredit.setVisibility(View.GONE);
                        tagiridelete.setVisibility(View.GONE);
                    }
                    if (isLocked == 0) {

                        if (task.ignored) {
                            tagrirignore.setVisibility(View.GONE);
                            tagiriridisableignore.setVisibility(View.VISIBLE);
                        } else {
                            tagrirignore.setVisibility(View.VISIBLE);
                            tagiriridisableignore.setVisibility(View.GONE);
                        }

                    } else {
                        tagrirignore.setVisibility(View.GONE);
                        tagiriridisableignore.setVisibility(View.GONE);
                    }
                    // If createTempAlarm returns null, the icons and labels keep their layout
                    // defaults. The enable/disable choice below is still made from disableAlarm.
                    if (task.hasAlarm && task.time > now) {
                        TempAlarm tempAlarm = AliUtils.createTempAlarm(task.alarm);

                        // A ring value of 1 selects the alarm icons and labels. Any other value
                        // selects the notification ones.
                        if (tempAlarm != null) {
                            if (tempAlarm.ring == 1) {
                                icondisableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_alarm, Color.DKGRAY));
                                iconenableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.alarm, Color.DKGRAY));
                                tvdisableAlarm.setText("غیر فعال کردن زنگ هشدار");
                                tvenableAlarm.setText("فعال کردن زنگ هشدار");
                            } else {
                                icondisableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_notif, Color.DKGRAY));
                                iconenableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_alarm, Color.DKGRAY));
                                tvdisableAlarm.setText("غیر فعال کردن یادآوری");
                                tvenableAlarm.setText("فعال کردن یادآوری");
                            }
                        }
                        // Only one of the enable and disable rows is shown, chosen by the task's
                        // current disableAlarm flag.
                        if (task.disableAlarm) {
                            llenableAlarm.setVisibility(View.VISIBLE);
                            tagririshutdownalarm.setVisibility(View.GONE);
                        } else {
                            llenableAlarm.setVisibility(View.GONE);
                            tagririshutdownalarm.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llenableAlarm.setVisibility(View.GONE);
                        tagririshutdownalarm.setVisibility(View.GONE);
                    }
                    tagririshutdownalarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            task.disableAlarm = true;
                            task.save();
                            // The task's own alarm is removed first, and then all task alarms are
                            // scheduled again. The rescheduling reads the saved disableAlarm flag,
                            // so saving has to happen first.
                            AlarmUtils.removeTaskAlarm(activity, task);
                            AlarmUtils.setTasksAlarm(activity);
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // Turning the alarm back on only clears the flag and reschedules everything,
                    // which puts this task's alarm back.
                    llenableAlarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            task.disableAlarm = false;
                            task.save();
                            AlarmUtils.setTasksAlarm(activity);
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // The title is filled in after show(). The view comes from the sheet's
                    // content, which was set before show().
                    final TextView title = (TextView) bottomSheetDialog.findViewById(R.id.tvTitle);
                    bottomSheetDialog.show();
                    title.setText(task.title);
                    // The listener is attached after show() but still runs on the later dismissal.
                    // This includes dismissals triggered by the options, so the row is always
                    // rebound at its bind-time position.
                    bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            notifyItemChanged(position);

                        }
                    });
                    // Closes the options sheet while the note dialog opens, so its dismiss
                    // listener rebinds the row before the note is saved. Saving the note rebinds
                    // the row a second time.
                    tozihat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTozihInputDialog(task, position);
                            bottomSheetDialog.dismiss();

                        }
                    });
                    // Opens the edit sheet in "single" mode for this task's id and day. The
                    // keyboard is closed so that it does not cover the sheet.
                    tagiriredit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            taskbottomSheetDialogFragment = TaskBottomSheetDialog.newInstance("single", task.getId(),0,task.day);
                            taskbottomSheetDialogFragment.show(activity.getSupportFragmentManager(), taskbottomSheetDialogFragment.getTag());
                            AliUtils.closeKeyboard(activity);
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // Deletion is confirmed in a separate dialog. Closing this sheet rebinds the
                    // row at once, whether or not the user confirms.
                    tagiridelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDelete(task, position);
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // Ignoring a task cancels its alarm and reschedules the rest. Only a done task
                    // has its value reset to 0, which also recalculates its score. For the other
                    // types the editors are disabled and their values are kept.
                    tagrirignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.check.setIgnored(true);
                            task.ignored = true;
                            task.save();

                            AlarmUtils.removeTaskAlarm(activity, task);
                            AlarmUtils.setTasksAlarm(activity);
                            // setValue runs before initState, so the zeroed score is saved before
                            // the percentage and widgets refresh.
                            if (task.type == Task.TYPE_DONE) {
                                setValue(task, holder,0);
                            }
                            if (task.type == Task.TYPE_NUMERICAL) {
                                holder.donePicker.setEnabled(false);
                                holder.btzekr.setEnabled(false);
                            }
                            if (task.type == Task.TYPE_PERCENT) {
                                holder.slider.setEnabled(false);
                                holder.tvslider.setTextColor(BaseActivity.darkgray);

                            }
                            if (task.type == Task.TYPE_TIME) {
                                holder.lltime.setEnabled(false);
                            }
                            initState(task, holder, true);
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // Un-ignoring reschedules alarms and restyles the row. It does not restore any
                    // value or re-enable the editors directly, because the rebind on dismissal
                    // restores them from the saved state.
                    tagiriridisableignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.check.setIgnored(false);
                            task.ignored = false;
                            task.save();

                            AlarmUtils.setTasksAlarm(activity);
                            initState(task, holder, true);
                            bottomSheetDialog.dismiss();
                        }
                    });


                    // Returning true consumes the long press, so no click also fires on the strip.
                    AliUtils.closeKeyboard(activity);
                    return true;
                }
            });

            // An expanded row stays open only while the task is not ignored. The zero-duration
            // rotate animation turns the arrow to its open angle without visible motion.
            if (task.expanded && !task.ignored) {
                Animation a = AnimationUtils.loadAnimation(activity, R.anim.arrow_rotate_up_0);
                holder.ivexpand.startAnimation(a);

                holder.llexpandcontent.setVisibility(View.VISIBLE);
            } else {
                // Clearing expanded here means an ignored task opens collapsed after it is
                // un-ignored.
                task.expanded = false;
                holder.llexpandcontent.setVisibility(View.GONE);
            }


            // The check is reset to visible and enabled on every bind. initState at the end of
            // binding then applies the lock and ignore rules.
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setEnabled(true);
            holder.check.setState(task.state);
            holder.check.setIgnored(task.ignored);

            // Each type block sets the visibility of all four value views, so a recycled holder
            // does not keep views left over from a different task type.
            if (task.type == Task.TYPE_DONE) {
                holder.lltime.setVisibility(View.GONE);
                holder.llpercent.setVisibility(View.GONE);
                holder.llnumerical.setVisibility(View.GONE);
                holder.tvvalue.setVisibility(View.GONE);


            }
            if (task.type == Task.TYPE_TIME) {
                holder.lltime.setVisibility(View.VISIBLE);
                holder.llpercent.setVisibility(View.GONE);
                holder.llnumerical.setVisibility(View.GONE);
                holder.tvvalue.setVisibility(View.VISIBLE);
                // An empty string is shown for zero or negative values. Example: 90 minutes is
                // shown as the Minutes2String text for 90, in Persian digits.
                if (task.value > 0) {
                    String time = AliUtils.Minutes2String(task.value);
                    holder.tvvalue.setText(TextUtils.getPersianString(time));
                } else {
                    holder.tvvalue.setText("");
                }
                // The time picker row can be tapped only while the task is in the done state (1).
                holder.lltime.setEnabled(task.state == 1);
                holder.tvtime.setText(AliUtils.Minutes2String(task.value));

            }
            if (task.type == Task.TYPE_PERCENT) {
                holder.lltime.setVisibility(View.GONE);
                holder.llpercent.setVisibility(View.VISIBLE);
                holder.llnumerical.setVisibility(View.GONE);
                holder.tvvalue.setVisibility(View.VISIBLE);
                if (task.value > 0) {
                    holder.tvvalue.setText(TextUtils.getPersianString2(task.value) + "%");
                } else {
                    holder.tvvalue.setText("");
                }
                if (task.state == 1) {
                    holder.slider.setEnabled(true);
                    holder.tvslider.setTextColor(BaseActivity.accent);
                } else {
                    holder.slider.setEnabled(false);
                    holder.tvslider.setTextColor(BaseActivity.darkgray);
                }
                // The slider is set without animation. sliderIgnored is still false here, so the
                // listener does not save this value.
                holder.slider.setValue((float) task.value, false);


            }
            if (task.type == Task.TYPE_NUMERICAL) {
                holder.lltime.setVisibility(View.GONE);
                holder.llpercent.setVisibility(View.GONE);
                holder.llnumerical.setVisibility(View.VISIBLE);
                holder.tvvalue.setVisibility(View.VISIBLE);

                if (task.value > 0) {
                    holder.tvvalue.setText(TextUtils.getPersianString2(task.value));
                } else {
                    holder.tvvalue.setText("");
                }
                holder.donePicker.setEnabled(task.state == 1);

                holder.btzekr.setEnabled(task.state == 1);

                // A maxDone of zero or less means the task has no upper bound, so the picker is
                // capped at 100000.
                if (task.maxDone > 0) {
                    holder.donePicker.setMax(task.maxDone);
                } else {
                    holder.donePicker.setMax(100000);
                }

                holder.donePicker.setValue(task.value);
            }

            holder.tvtitle.setText(task.title);


            // Alarm time and clock icon show only for tasks that have an alarm. The icon image
            // itself is chosen later in initalarm_icon through initState.
            if (task.hasAlarm) {
                holder.tvalarm.setVisibility(View.VISIBLE);
                holder.ivtime.setVisibility(View.VISIBLE);
                holder.tvalarm.setText(AliUtils.TaskAlarm2String(task));
            } else {
                holder.tvalarm.setVisibility(View.GONE);
                holder.ivtime.setVisibility(View.GONE);
            }
            holder.tvtozih.setText(task.tozih);
            // The note row stays hidden for a null, empty or whitespace-only note, even though the
            // text is set just above.
            if (task.tozih != null && !task.tozih.trim().isEmpty()) {
                holder.lltozih.setVisibility(View.VISIBLE);
            } else {
                holder.lltozih.setVisibility(View.GONE);
            }
            // The false argument shows the stored score without recomputing or saving it.
            setEmtiyaz(task, holder, false);

            // The sign of maxNomre selects the checkbox style and the picker colours. Negative
            // means red, zero means grey and accent, positive means green.
            if (task.maxNomre < 0) {
                holder.check.setType(CheckBoxTriStates.TYPE_NEGATIVE);
                holder.donePicker.setColor(BaseActivity.myred, BaseActivity.myred, BaseActivity.myreddark, 0, 0, 0);
            }
            if (task.maxNomre == 0) {
                holder.check.setType(CheckBoxTriStates.TYPE_NORMAL);
                holder.donePicker.setColor(BaseActivity.mygray, Color.WHITE, BaseActivity.accent, 0, 0, 0);
            }
            if (task.maxNomre > 0) {
                holder.check.setType(CheckBoxTriStates.TYPE_POSITIVE);
                holder.donePicker.setColor(BaseActivity.mygreen, BaseActivity.mygreen, BaseActivity.mygreendark, 0, 0, 0);

            }
            // Tapping the strip toggles the details only when initExpand marked the task
            // expandable. That happens only for tasks in lock mode zero that are neither ignored
            // nor disabled.
            holder.llcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (task.expandable) {
                        if (task.expanded) {

                            holder.ivexpand
                                    .startAnimation(rotateDownAnim);
                            holder.llexpandcontent.setVisibility(View.GONE);
                            task.expanded = false;
                        } else {

                            holder.ivexpand.startAnimation(rotateUpAnim);

                            holder.llexpandcontent
                                    .setVisibility(View.VISIBLE);
                            task.expanded = true;

                        }
                    }
                }
            });


            // Unlike the title tap, this handler reads the state the checkbox reports after being
            // clicked instead of computing the next state itself. The rest mirrors the title
            // handler.
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDashTutorial();
                    CheckBoxTriStates b = (CheckBoxTriStates) v;

                    int state = b.getState();
                    task.state = state;
                    task.save();

                    // As in the title handler, the saved value stays 0 except for done tasks (1)
                    // and percent tasks (100) in state 1.
                    int value = 0;
                    if (task.state == -1 || task.state == 0) {
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setValue(0);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setValue(0f, false);
                        }
                        if (task.type == Task.TYPE_TIME) {
                            holder.tvtime.setText(AliUtils.Minutes2String(0));
                        }
                    }
                    if (state == 1) {
                        if (task.type == Task.TYPE_DONE) {
                            value = 1;
                        }
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setEnabled(true);
                            holder.btzekr.setEnabled(true);
                        }

                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setEnabled(true);
                            holder.tvslider.setTextColor(BaseActivity.accent);
                            value = 100;
                            holder.slider.setValue(100, false);
                        }

                        if (task.type == Task.TYPE_TIME) {
                            holder.lltime.setEnabled(true);
                        }
                        if (!task.expanded) {
                            holder.ivexpand.startAnimation(rotateUpAnim);
                            holder.llexpandcontent.setVisibility(View.VISIBLE);
                            task.expanded = true;
                        }
                    } else {
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setEnabled(false);
                            holder.btzekr.setEnabled(false);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setEnabled(false);
                            holder.tvslider.setTextColor(BaseActivity.darkgray);
                        }
                        if (task.type == Task.TYPE_TIME) {
                            holder.lltime.setEnabled(false);
                        }
                    }
                    // The score is saved before initState refreshes the percentage and widgets.
                    setValue(task, holder, value);
                    initState(task, holder, true);

                }
            });


            // Runs with reFindPercent false, so plain binding restyles the row without recomputing
            // the percentage or redrawing the widgets for each row.
            initState(task, holder, false);
            // Set last, so that user changes from now on are saved by the slider and picker
            // listeners.
            task.sliderIgnored = true;

        }


    }


    /**
     * Applies the row's appearance and enabled state in this order: colours by ignored/disabled,
     * then the lock mode, then an optional percentage and widget refresh, then initExpand. Each
     * call first re-enables the strip and shows the check, so states from a recycled holder are
     * cleared.
     */
    private void initState(Task task, CalendarRecyclerAdapter.ViewHolderTask holder, boolean reFindPercent) {
        holder.llcategory.setEnabled(true);
        holder.check.setVisibility(View.VISIBLE);
        // Ignored and disabled tasks are drawn in grey with white text and icons, and their score
        // row is hidden.
        if (task.ignored || task.disabled) {

            holder.tvtitle.setTextColor(BaseActivity.darkgray);
            holder.tvalarm.setTextColor(Color.WHITE);
            holder.llcategory.setBackgroundColor(BaseActivity.darkgray);
            holder.cardView.setStrokeColor(BaseActivity.darkgray);

            AliUtils.setTintColor(activity, holder.ivicon, R.color.white);
            initalarm_icon(task, holder, Color.WHITE);
            holder.llnomre.setVisibility(View.GONE);
            holder.check.setEnabled(false);
            holder.lltitle.setEnabled(false);

        } else {
            AliUtils.setTintColor(activity, holder.ivicon, task.getResInvertColor());
            holder.tvtitle.setTextColor(activity.getResources().getColor(R.color.black));
            holder.tvalarm.setTextColor(task.getInvertColor(activity));

            holder.llcategory.setBackgroundColor(task.getColor());
            holder.cardView.setStrokeColor(task.getColor());

            initalarm_icon(task, holder, task.getInvertColor(activity));

        }

        // A disabled task hides the check but keeps its layout space (INVISIBLE), and its strip
        // ignores taps and long presses. The lock mode is not applied to it.
        if (task.disabled) {
            holder.check.setVisibility(View.INVISIBLE);
            holder.llcategory.setEnabled(false);
        } else {
            // Negative lock: the task can't be checked, but its score stays visible unless the
            // task is ignored.
            if (isLocked < 0) {
                holder.check.setEnabled(false);
                holder.lltitle.setEnabled(false);
                if (!task.ignored) {
                    holder.llnomre.setVisibility(View.VISIBLE);
                }


            } else if (isLocked > 0) {
                holder.check.setVisibility(View.INVISIBLE);
                holder.check.setEnabled(false);

                holder.lltitle.setEnabled(false);
                holder.llnomre.setVisibility(View.GONE);

            } else {
                // Unlocked mode re-enables editing only for tasks that are not ignored. Ignored
                // tasks keep the disabled check set above.
                if (!task.ignored) {
                    holder.lltitle.setEnabled(true);
                    holder.check.setEnabled(true);

                    holder.llnomre.setVisibility(View.VISIBLE);
                }

            }

        }
        // True only for user actions. findPercent runs here as well as in setValue, so a state
        // change recomputes the percentage twice.
        if (reFindPercent) {
            Log.d("findpercentrun", "from initState()");
            mFragment.findPercent();

            MohasebeWidget.updateWidget(activity);
            MohasebeWidgetSimple.updateWidget(activity);
        }

        // initExpand reads isLocked and the ignored and disabled flags, and sets task.expandable,
        // which the strip's click handler checks.
        initExpand(task, holder);

    }





    /**
     * Decides whether the details can open. Only tasks in lock mode zero that are not ignored or
     * disabled become expandable. Only the ignored path collapses the open state and plays the
     * close animation. The other non-expandable paths just hide the content.
     */
    private void initExpand(Task task, ViewHolderTask holder) {
        if (task.ignored) {
            task.expanded = false;
            holder.ivexpand
                    .startAnimation(rotateDownAnim);
            holder.llexpandcontent.setVisibility(View.GONE);


            holder.llexpand.setVisibility(View.GONE);
            task.expandable = false;

        } else {
            // A disabled task is collapsed without an animation, and its expanded flag is left as
            // it is.
            if (task.disabled) {
                holder.llexpandcontent.setVisibility(View.GONE);
                holder.llexpand.setVisibility(View.GONE);
                task.expandable = false;
            } else {
                if (isLocked < 0) {
                    holder.llexpandcontent.setVisibility(View.GONE);
                    holder.llexpand.setVisibility(View.GONE);
                    task.expandable = false;


                } else if (isLocked > 0) {
                    holder.llexpandcontent.setVisibility(View.GONE);
                    holder.llexpand.setVisibility(View.GONE);
                    task.expandable = false;
                } else {
                    holder.llexpand.setVisibility(View.VISIBLE);
                    task.expandable = true;

                }
            }
        }
    }

    /**
     * Picks one of four clock icons from two flags: whether the alarm rings (ring == 1) and
     * whether it is turned off (disableAlarm). If the task has no alarm or the alarm cannot be
     * parsed, the icon is left unchanged.
     */
    private void initalarm_icon(Task task, ViewHolderTask holder, int color) {
        if (task.hasAlarm) {
            TempAlarm tempAlarm = AliUtils.createTempAlarm(task.alarm);
            if (tempAlarm != null) {
                if (tempAlarm.ring == 1) {

                    if (task.disableAlarm) {
                        holder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_alarm, color));
                    } else {
                        holder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.alarm, color));
                    }
                } else {
                    if (task.disableAlarm) {
                        holder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_notif, color));
                    } else {
                        holder.ivtime.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_alarm, color));
                    }
                }
            }
        }
    }

    /**
     * Central write path for every value change. It saves the value, starts a sync in the
     * activity, redraws the value text for the task's type, recomputes and saves the score, and
     * updates the day's percentage. Done tasks get no value text.
     */
    private void setValue(final Task task, final ViewHolderTask holder, int value) {
        task.value = value;
        task.save();
        Log.e("task value", task.value + "");
        // The sync starts after task.save(), so it picks up the new value.
        activity.start_sync();
        // Time values are minutes. Both the picker label and the summary text are refreshed. The
        // summary is blank for 0.
        if (task.type == Task.TYPE_TIME) {
            holder.tvtime.setText(AliUtils.Minutes2String(task.value));
            if (task.value > 0) {
                String time = AliUtils.Minutes2String(task.value);
                holder.tvvalue.setText(TextUtils.getPersianString(time));
            } else {
                holder.tvvalue.setText("");
            }
        }
        if (task.type == Task.TYPE_NUMERICAL) {
            if (task.value > 0) {
                holder.tvvalue.setText(TextUtils.getPersianString2(value));
            } else {
                holder.tvvalue.setText("");
            }
        }
        if (task.type == Task.TYPE_PERCENT) {
            if (task.value > 0) {
                holder.tvvalue.setText(TextUtils.getPersianString2(value) + "%");
            } else {
                holder.tvvalue.setText("");
            }
        }
        // Passing true makes setEmtiyaz recompute the score from the new value and save it before
        // the percentage is refreshed.
        setEmtiyaz(task, holder, true);
        Log.d("findpercentrun", "from setvalue()");
        mFragment.findPercent();

    }




    /**
     * With replace false, it shows the saved score. With replace true, it computes the score from
     * state, type and value, saves it and refreshes the widgets. State -1 always yields minNomre.
     * Any state other than -1 or 1 yields 0. State 1 uses the rule for the task's type. Integer
     * division rounds toward zero.
     */
    private void setEmtiyaz(Task task, ViewHolderTask holder, boolean replace) {
        int nomre = 0;
        if (replace) {
            if (task.state == -1)
                nomre = task.minNomre;
            else
                nomre = 0;
            // Done task in state 1: the full maxNomre.
            if (task.type == Task.TYPE_DONE && task.state == 1)
                nomre = task.maxNomre;
            // Percent: the score is proportional to the value. Example: value 50 with maxNomre 10
            // gives 500/100 = 5. If 50 is below minNomreIndex, minNomre is used instead.
            if (task.type == Task.TYPE_PERCENT && task.state == 1 && task.value >= 0) {
                nomre = (task.value * task.maxNomre) / 100;
                if (task.value < task.minNomreIndex)
                    nomre = task.minNomre;
            }
            // Time: only the two thresholds matter. Example: minNomreIndex 30 and maxNomreIndex 60
            // give maxNomre for 75 minutes, minNomre for 20 minutes, and 0 for 45 minutes.
            if (task.type == Task.TYPE_TIME && task.state == 1 && task.value > 0) {
                if (task.value >= task.maxNomreIndex)
                    nomre = task.maxNomre;
                if (task.value < task.minNomreIndex)
                    nomre = task.minNomre;
            }
            // Numerical with an upper bound: the score scales with value / maxDone. Example: value
            // 3, maxNomre 10 and maxDone 4 give 30/4 = 7. A value below minNomreIndex gives
            // minNomre.
            if (task.type == Task.TYPE_NUMERICAL && task.state == 1 && task.value > 0) {
                if (task.maxDone > 0) {
                    nomre = (task.value * task.maxNomre) / task.maxDone;
                    if (task.value < task.minNomreIndex)
                        nomre = task.minNomre;
                } else {
                    // Numerical without an upper bound: each unit earns maxNomre. Example: value 5
                    // with maxNomre 2 gives 10.
                    nomre = task.value * task.maxNomre;
                }
            }
            // The score is saved before the widgets update, so the widgets read the new number.
            task.nomre = nomre;
            task.save();
            MohasebeWidget.updateWidget(activity);
            MohasebeWidgetSimple.updateWidget(activity);
        } else {
            nomre = task.nomre;
        }


        // Only a negative score is shown in red. Zero and positive scores share the accent colour.
        if (nomre > 0) {
            holder.tvnomre.setTextColor(BaseActivity.accent);
            holder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star, BaseActivity.accent));
        } else if (nomre < 0) {
            holder.tvnomre.setTextColor(BaseActivity.myred);
            holder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star, BaseActivity.myred));
        } else {
            holder.tvnomre.setTextColor(BaseActivity.accent);
            holder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star, BaseActivity.accent));
        }
        // The score row is always made visible here. For tasks that are ignored, disabled or
        // locked, a later initState call hides it again.
        String strNomre = TextUtils.getPersianString(nomre);
        holder.llnomre.setVisibility(View.VISIBLE);

        holder.tvnomre.setText(strNomre);
    }

    /**
     * Lets the user set a time as hours and minutes with two circular seekbars and two text fields
     * that mirror each other. OK saves the total in minutes through setValue.
     */
    private void showTimeDialod(final ViewHolderTask holder, final Task task) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final CircleSeekBar hourSeekbar = (CircleSeekBar) dialog.findViewById(R.id.seek_hour);
        final CircleSeekBar minuteSeekbar = (CircleSeekBar) dialog.findViewById(R.id.seek_minute);
        final EditText etHour = (EditText) dialog.findViewById(R.id.ethour);
        final EditText etMin = (EditText) dialog.findViewById(R.id.etmin);
        final Button bt = (Button) dialog.findViewById(R.id.btOK);
        // Single-element arrays let the anonymous listeners update these values, since captured
        // locals must be effectively final.
        final String[] strTime = {"00:00"};
        // Total minutes chosen, kept by the seekbar listeners. Example: 1 hour and 30 minutes
        // gives 90. This is the value OK saves.
        final int[] time = {0};

        // [0]: text set from a seekbar, [1]: seekbar set from the text; stops the two from updating each other in a loop
        final boolean[] reverse = {false, false};
        // Each of the listed actions clears focus and hides the keyboard. Returning true consumes
        // every editor action, including those not listed.
        etHour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId ==EditorInfo.IME_ACTION_NEXT || actionId ==EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etHour.getWindowToken(), 0);
                }

                return true;
            }
        });
        etMin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId ==EditorInfo.IME_ACTION_NEXT || actionId ==EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etMin.getWindowToken(), 0);
                }

                return true;
            }
        });
        // Typing an hour moves the hour seekbar. Text that is empty or not a number is ignored by
        // the catch. Values above 23 are clamped. Example: "30" is rewritten to "23", and that
        // setText re-enters this watcher, which parses "23" again.
        etHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When reverse[0] is set, this text came from a seekbar, so it is not sent back.
                // The flag is cleared and both fields lose focus instead.
                if (!reverse[0]) {

                    try {
                        String hour = etHour.getText().toString().trim();
                        int h = Integer.parseInt(hour);
                        if (h > 23) {
                            h = 23;
                            etHour.setText("" + h);
                        }
                        // Set just before moving the seekbar, so that its listener updates time[0]
                        // without overwriting the text being typed.
                        reverse[1] = true;
                        hourSeekbar.setCurProcess(h);
                    } catch (Throwable t) {
                    }
                } else {
                    // Both fields share reverse[0], so a seekbar update clears it in whichever
                    // watcher runs first.
                    reverse[0] = false;
                    etHour.clearFocus();
                    etMin.clearFocus();
                }
            }
        });
        // Same as the hour watcher, but for minutes, with values above 59 clamped to 59.
        etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!reverse[0]) {

                    try {
                        String minute = etMin.getText().toString().trim();
                        int m = Integer.parseInt(minute);
                        if (m > 59) {
                            m = 59;
                            etMin.setText("" + m);
                        }
                        reverse[1] = true;
                        minuteSeekbar.setCurProcess(m);
                    } catch (Throwable t) {
                    }
                } else {
                    reverse[0] = false;
                    etHour.clearFocus();
                    etMin.clearFocus();
                }
            }
        });


        // Saves time[0], which changes only in the seekbar listeners. Typed text affects the saved
        // value only after it has moved a seekbar.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(task, holder, time[0]);
                dialog.dismiss();
            }
        });

        // On each hour change, the total and the zero-padded "HH:MM" text are rebuilt. Example:
        // hour 2 and minute 5 give "02:05" and 125. The hour field is written only if the change
        // did not come from typing.
        hourSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                int hour = curValue;
                int minute = minuteSeekbar.getCurProcess();
                String strHour = hour > 9 ? "" + hour : "0" + hour;
                String strMinute = minute > 9 ? "" + minute : "0" + minute;
                strTime[0] = strHour + ":" + strMinute;
                // The minute seekbar's current position is combined with the new hour, so the
                // total always reflects both bars.
                time[0] = hour * 60 + minute;
                if (!reverse[1]) {
                    reverse[0] = true;
                    etHour.setText(strHour);
                } else {
                    reverse[1] = false;
                }
            }
        });

        minuteSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                int hour = hourSeekbar.getCurProcess();
                int minute = curValue;
                String strHour = hour > 9 ? "" + hour : "0" + hour;
                String strMinute = minute > 9 ? "" + minute : "0" + minute;
                strTime[0] = strHour + ":" + strMinute;
                time[0] = hour * 60 + minute;
                if (!reverse[1]) {
                    reverse[0] = true;
                    etMin.setText(strMinute);
                } else {
                    reverse[1] = false;
                }
            }
        });
        // The seekbars are seeded from the saved minutes only when the task is done. Example: 135
        // gives hour 2 and minute 15. Otherwise both start at zero.
        if (task.state > 0) {
            int taskTime = task.value;
            int hour = taskTime / 60;
            int minute = taskTime % 60;
            hourSeekbar.setCurProcess(hour);
            minuteSeekbar.setCurProcess(minute);
        } else {
            hourSeekbar.setCurProcess(0);
            minuteSeekbar.setCurProcess(0);
        }

        dialog.show();
        // The keyboard is closed on both cancel and dismiss, so it does not stay open behind the
        // list after a field was edited.
        dialog.setOnCancelListener(dialog1 -> AliUtils.closeKeyboard(activity));
        dialog.setOnDismissListener(dialog12 -> AliUtils.closeKeyboard(activity));
    }

    /**
     * Sorts the shared list in place with three stable sorts. The last sort has the highest
     * priority. Tasks with alarms come first, then earlier alarm minutes of the day, then titles
     * in case-insensitive order. It returns the task's new index, 0 for a null task, or -1 if the
     * task is not in the list.
     */
    private int reOrderList(Task task) {

        // Sorting by title first means that titles break ties left by the later sorts, because
        // Collections.sort is stable.
        Collections.sort(tasks, new Comparator<Task>() {
            public int compare(Task t1, Task t2) {
                return t1.title.compareToIgnoreCase(t2.title);
            }
        });
        // Alarm time as minutes of the day. Example: 07:30 gives 450, which sorts before 08:00 at
        // 480.
        Collections.sort(tasks, new Comparator<Task>() {
            public int compare(Task t1, Task t2) {

                int min1 = t1.alarmHour * 60 + t1.alarmMinute;
                int min2 = t2.alarmHour * 60 + t2.alarmMinute;
                return min1 - min2;
            }
        });
        // Comparing t2 with t1 reverses the order, so tasks with hasAlarm true come before those
        // without.
        Collections.sort(tasks, new Comparator<Task>() {
            public int compare(Task t1, Task t2) {
                return Boolean.compare(t2.hasAlarm, t1.hasAlarm);
            }
        });
        int newpos = 0;
        if (task != null) {
            newpos = tasks.indexOf(task);
        }
        return newpos;
    }

    /**
     * Re-sorts the list and reports a single move from pos to the task's new index. Because the
     * whole list is re-sorted, other rows may also have changed places.
     */
    private void moveItem(int pos) {
        Task task = tasks.get(pos);
        int newPos = reOrderList(task);
        notifyItemMoved(pos, newPos);
        Log.d("move", "moveItem : " + pos + " to " + newPos + " " + task.title);
    }
    /**
     * Returns -1 until a row whose task matches the activity's widget task has been bound.
     */
    public int getWidgetItem_Position() {
        Log.d("widgetposition", "position : ");
        return widgetPosition;
    }


    /**
     * The parameter is a day offset added to today's date. Example: 0 gives today and 1 gives
     * tomorrow, formatted as a Persian date.
     */
    private String getPersianDateFromDay(int gregorianDay) {
        String persianDateString;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, gregorianDay);
        persianDateString = AliUtils.getPersianFormatedDate(cal);
        return persianDateString;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * The date comes from the task at the holder's adapter position, with one subtracted from its
     * day. Example: day 1 gives today's date.
     */
    private void makeHeader(int position, ViewHolderTitle holder) {
        Task task = tasks.get(holder.getAdapterPosition());
        holder.title.setText(getPersianDateFromDay(task.day - 1));

    }


    /**
     * viewType 1 inflates the date title layout. Every other value inflates the task card.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_today_title, parent, false);
            holder = new ViewHolderTitle(layoutView);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_day_task, parent, false);
            holder = new ViewHolderTask(layoutView);

        }
        return holder;

    }


    /**
     * Edits a task's note. The title and text are filled in only when a non-blank note already
     * exists. OK stores the trimmed text, so blank input saves an empty note and hides the note
     * row. The delete button is hidden.
     */
    private void showTozihInputDialog(final Task task, int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_tozih);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        final Button buttonDel = (Button) dialog.findViewById(R.id.buttonDel);
        final EditText edtext = (EditText) dialog.findViewById(R.id.edNote);
        final TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        buttonDel.setVisibility(View.GONE);
        if (task != null) {
            if (task.tozih != null && !task.tozih.trim().isEmpty()) {
                title.setText("ویرایش توضیحات");
                edtext.setText(task.tozih);
            }
        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves through tozih, which rebinds the row at the position captured when the
                // dialog opened.
                tozih(task, edtext.getText().toString().trim(), position);
                dialog.dismiss();
            }
        });
        buttonDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown on every state change until the user presses OK. Closing the dialog any other way
     * leaves the preference unset, so it appears again next time.
     */
    private void showDashTutorial() {
        if (!MyApplication.settings.getPreferenceBoolean("dash_tutorial2")) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_dash);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    MyApplication.settings.setPreferenceBoolean("dash_tutorial2", true);
                }
            });
            dialog.show();
        }
    }

    /**
     * Deletes a task after confirmation. It first finds every task in campaign 123456789 that
     * shares the item's taskId. If the item has an alarm and several such tasks exist, only this
     * alarm is removed from the group. Otherwise, the whole task id is recorded for deletion. In
     * both cases the local row is deleted and the list and the percentage are updated.
     */
    private void showConfirmDelete(final Task item, int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_deltask);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // taskId is passed as a bound argument, so the query string itself stays fixed.
                String[] whereArgs = new String[]{String.valueOf(item.taskId)};
                List<Task> taskList = Task.find(Task.class, "task_id = ? AND campaign = 123456789", whereArgs);
                // This branch applies only when the item has an alarm and other rows share its
                // taskId.
                if (item.hasAlarm && taskList.size() > 1) {
                    // drop this alarm from the alarm list of every task sharing the task id
                    for (Task task : taskList) {
                        // Rebuilds the semicolon-separated list without the deleted alarm.
                        // Example: "a;b;c" with alarm "b" becomes "a;c". The counter adds a
                        // separator only between kept entries, and every entry equal to the alarm
                        // is dropped.
                        final String[] ALARMS = task.alarms.split(";");
                        StringBuilder newAlarms = new StringBuilder();
                        int counter = 0;
                        for (int i = 0; i < ALARMS.length; i++) {
                            if (!ALARMS[i].equals(item.alarm)) {
                                if (counter != 0)
                                    newAlarms.append(";");
                                newAlarms.append(ALARMS[i]);
                                counter++;
                            }
                        }
                        task.alarms = newAlarms.toString();
                        task.save();
                    }
                    // Two delete statements are built, one filtering on the taskId column and one
                    // on task_id, each limited to this alarm. Single quotes in the alarm text are
                    // doubled so it stays a valid SQL string literal.
                    String sqlTaskAlarm = "DELETE FROM task WHERE taskId = " + item.taskId + " AND alarm = '" + item.alarm.replace("'", "''") + "' AND campaign = 123456789";
                    String sqlTaskAlarmTaskId = "DELETE FROM task WHERE task_id = " + item.taskId + " AND alarm = '" + item.alarm.replace("'", "''") + "' AND campaign = 123456789";
                    SessionManager session = new SessionManager(activity);
                    // The statements are recorded as deletedSQL rows only for a logged-in session.
                    if (session.isLoggedIn()) {
                        deletedSQL deletedSQL = new deletedSQL(sqlTaskAlarm, sqlTaskAlarmTaskId);
                        deletedSQL.save();
                    }

                    // The scheduled alarm for this task id, campaign and alarm text is cancelled
                    // before the row is deleted.
                    AlarmUtils.removeTaskAlarmsByCat2(activity, String.valueOf(item.taskId), "123456789", item.alarm);
                    item.delete();
                } else {
                    // When the task is alone in its group or has no alarm, the delete statements
                    // cover every row with this task id in the campaign, not just one alarm.
                    if (item.hasAlarm)
                        AlarmUtils.removeTaskAlarmsByCat2(activity, String.valueOf(item.taskId), "123456789", item.alarm);

                    String sqlTaskAlarm = "DELETE FROM task WHERE taskId = " + item.taskId + " AND campaign = 123456789";
                    String sqlTaskAlarmTaskId = "DELETE FROM task WHERE task_id = " + item.taskId + " AND campaign = 123456789";
                    SessionManager session = new SessionManager(activity);
                    if (session.isLoggedIn()) {
                        deletedSQL deletedSQL = new deletedSQL(sqlTaskAlarm, sqlTaskAlarmTaskId);
                        deletedSQL.save();
                    }
                    item.delete();
                }
                // The item is removed from the adapter list by indexOf instead of by the passed
                // position, so a stale position cannot remove the wrong row.
                int index = tasks.indexOf(item);
                if (index >= 0) {
                    tasks.remove(index);
                    notifyItemRemoved(index);
                }
                // Widgets and the day's percentage are refreshed after the list has changed, so
                // both reflect the removal.
                MohasebeWidget.updateWidget(activity);
                MohasebeWidgetSimple.updateWidget(activity);
                mFragment.findPercent();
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
     * Replaces the lock mode and the list without calling any notify method. Rows change only when
     * the RecyclerView is told to rebind.
     */
    public void refill(int mLocked, List<Task> tasks, int calendar) {
        Log.e("debugcalendar","refill()");
        this.isLocked = mLocked;
        this.tasks = tasks;
    }

    /**
     * Linear search by uniqId. Returns the first matching index, or -1 if no task matches.
     */
    public int getItemPosition(long uniqId) {
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).uniqId == uniqId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the date text view for a title row, filled in by makeHeader.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private final TextView title;

        public ViewHolderTitle(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
        }
    }

    /**
     * Caches every view of a task card once per inflation. The bind and styling methods read and
     * change these fields directly.
     */
    public static class ViewHolderTask extends RecyclerView.ViewHolder {
        LinearLayout llcategory, lltitle;
        MaterialCardView cardView;
        TextView tvtitle;
        TextView tvalarm;
        TextView tvnomre, tvtozih, tvtime, tvvalue, tvslider;
        ImageView ivexpand, ivtime, ivnomre, ivicon;
        CheckBoxTriStates check;
        LinearLayout llmain, llexpand, llexpandcontent, llnomre, lltozih, llnumerical, lltime, llpercent;

        View rltozih;
        Slider slider;
        MyNumberPicker donePicker;
        MaterialButton btzekr;

        /**
         * The views are looked up by id in the list_day_task layout. The cast types must match the
         * widgets declared there.
         */
        public ViewHolderTask(View v) {
            super(v);
            lltitle = (LinearLayout) v.findViewById(R.id.lltitle);
            tvtitle = (TextView) v.findViewById(R.id.tvTodayTaskTitle);
            tvvalue = (TextView) v.findViewById(R.id.tvvalue);
            tvslider = (TextView) v.findViewById(R.id.tvslider);

            tvalarm = (TextView) v.findViewById(R.id.tvTodayAlarmTime);
            check = (CheckBoxTriStates) v.findViewById(R.id.cbTodayDo);
            tvtozih = (TextView) v.findViewById(R.id.tvTozih);
            lltozih = (LinearLayout) v.findViewById(R.id.lltozih);
            llnomre = (LinearLayout) v.findViewById(R.id.llnomre);
            llpercent = (LinearLayout) v.findViewById(R.id.llpercent);
            slider = (Slider) v.findViewById(R.id.slpercent);
            tvnomre = (TextView) v.findViewById(R.id.tvnomre);

            ivexpand = (ImageView) v.findViewById(R.id.ivDownNomre);
            llcategory = (LinearLayout) v.findViewById(R.id.llcategory);
            llmain = (LinearLayout) v.findViewById(R.id.llMain);
            cardView = (MaterialCardView) v.findViewById(R.id.cvtask);
            ivtime = (ImageView) v.findViewById(R.id.ivclock);
            ivnomre = (ImageView) v.findViewById(R.id.ivnomre);
            llexpand = (LinearLayout) v.findViewById(R.id.llexpand);
            llexpandcontent = (LinearLayout) v.findViewById(R.id.llexpandcontent);
            ivicon = (ImageView) v.findViewById(R.id.ivicon);
            rltozih = v.findViewById(R.id.rltozih);
            tvtime = (TextView) v.findViewById(R.id.tvtime);
            donePicker = (MyNumberPicker) v.findViewById(R.id.done_picker);
            llnumerical = (LinearLayout) v.findViewById(R.id.llnumerical);
            lltime = (LinearLayout) v.findViewById(R.id.lltime);
            btzekr = (MaterialButton) v.findViewById(R.id.btzekr);
        }


    }

}
