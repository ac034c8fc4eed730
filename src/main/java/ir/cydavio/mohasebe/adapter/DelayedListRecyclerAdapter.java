/*
 * Binds a RecyclerView list that mixes date header rows with task rows, where each task row offers
 * a tri-state check, a value input (done flag, percent slider, number picker or time dialog), a
 * note and alarm or ignore options. Every user change is written straight to the Task record with
 * save(). setValue then recomputes the stored score in setEmtiyaz, and initState recolours the
 * row, sets what accepts input and refreshes both widget classes. Rows are rebuilt by
 * onBindViewHolder through makeTask. makeTask clears task.sliderIgnored while it pushes stored
 * values into the views and sets it again at the end, so slider and picker callbacks only persist
 * after binding. Whether a row is locked comes from the item's day and two preferences; locked
 * rows show their score but cannot be checked or expanded.
 */
package ir.cydavio.mohasebe.adapter;

import static ir.cydavio.mohasebe.activities.BaseActivity.accent;
import static ir.cydavio.mohasebe.activities.BaseActivity.darkgray;
import static ir.cydavio.mohasebe.activities.BaseActivity.mygray;
import static ir.cydavio.mohasebe.activities.BaseActivity.mygreen;
import static ir.cydavio.mohasebe.activities.BaseActivity.mygreendark;
import static ir.cydavio.mohasebe.activities.BaseActivity.myred;
import static ir.cydavio.mohasebe.activities.BaseActivity.myreddark;
import static ir.cydavio.mohasebe.util.AliUtils.closeKeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.orm.SugarRecord;
import com.rey.material.widget.Slider;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ZekrCounter;
import ir.cydavio.mohasebe.fragments.DelayedFragment;
import ir.cydavio.mohasebe.model.Item;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the caller's item list and picks the row layout from each item's type: type 1 gets a date
 * header, any other type a task row.
 */
public class DelayedListRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Context for dialogs, drawables, alarm scheduling and widget refreshes, and the activity that
     * starts the counter screen.
     */
    private final Activity activity;
    /**
     * The same list object the caller passed in, so reload's in-place replacement changes the
     * caller's list too.
     */
    private final ArrayList<Item> delayedItems;
    public List<Task> tasks;
    /**
     * Loaded once in the constructor and reused for every row's expand arrow instead of loading a
     * new animation per bind.
     */
    private final Animation rotateDownAnim;
    private final Animation rotateUpAnim;
    private final DelayedFragment mFragment;

    /**
     * Stores the note on the task and rebinds the row so makeTask recomputes the note text and its
     * container's visibility; saving an empty string hides the note area on that rebind.
     */
    private void tozih(Task task, String tozih, int pos) {
        task.tozih = tozih;
        task.save();
        notifyItemChanged(pos);
    }

    public DelayedListRecyclerAdapter(Activity context, ArrayList<Item> items, DelayedFragment mFragment) {
        activity = context;
        this.mFragment = mFragment;
        delayedItems = items;
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.arrow_rotate_down);
        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.arrow_rotate_up);
    }


    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from the item type, so the
     * two checks here must match the types created there.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder fholder, final int position) {
        if (fholder instanceof ViewHolderTask) {
            ViewHolderTask holder = (ViewHolderTask) fholder;
            makeTask(position, holder);
        } else if (fholder instanceof ViewHolderTitle) {
            ViewHolderTitle holder = (ViewHolderTitle) fholder;
            makeHeader(position, holder);
        }
    }

    /**
     * Fills one task row from its Task and wires every listener; the listeners capture task and
     * holder and write changes back through setValue, initState and save().
     */
    private void makeTask(int position, ViewHolderTask holder) {
        // Lock rule: with the time_limit preference on, a row is locked (-1) when its day is below
        // 1 - limit. For example, limit 3 gives a threshold of -2, so day -3 is locked and day -2
        // is open (0). With the preference off every row is open.
        int limit = MyApplication.settings.getPreferenceInteger("Limit_Number");
        int isLocked = -1;
        // The item is read by the holder's binding position rather than the position parameter.
        final Item item = delayedItems.get(holder.getBindingAdapterPosition());
        if (MyApplication.settings.getPreferenceBoolean("time_limit")) {
            if (item.day < (-1 * limit) + 1) {
                isLocked = -1;
            } else {
                isLocked = 0;
            }
        } else {
            isLocked = 0;
        }

        // Items without a task get no binding at all, so their views keep whatever a recycled
        // holder last showed.
        if (item.task != null) {
            final Task task = item.task;


            // Header colour and icon tint come from the task here; initState may replace them with
            // grey at the end of this bind.
            holder.llcategory.setBackgroundColor(task.getColor());
            if (task.getIcon(activity) != null) {
                holder.ivicon.setVisibility(View.VISIBLE);
                holder.ivicon.setImageDrawable(AliUtils.setTintColor(task.getIcon(activity), task.getInvertColor(activity)));
            } else {
                holder.ivicon.setVisibility(View.GONE);
            }
            holder.ivexpand.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.ic_arrow_down, task.getInvertColor(activity)));
            // Cleared while binding so the programmatic slider and picker updates below do not
            // save; set back to true as the last step of this method.
            task.sliderIgnored = false;
            // Saves a slider move only after binding has finished, so values pushed in by makeTask
            // itself are not written back.
            holder.slider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                    if (task.sliderIgnored) {
                        Log.e("slider", "onPositionChanged " + task.title + " saved.");
                        setValue(task, holder, newValue);
                    }
                }
            });

            // Effectively final copy of the lock state so the click listeners below can read it.
            final int fisLocked = isLocked;
            // Tapping the title cycles the state -1, 0, 1 and back to -1: incrementing 1 gives 2,
            // which wraps to -1.
            holder.lltitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    int state = holder.check.getState();
                    state++;
                    if (state > 1)
                        state = -1;
                    holder.check.setState(state);
                    task.state = state;
                    task.save();
                    int value = 0;
                    // For states 0 and -1 the visible input is reset to zero before the value
                    // itself is written by setValue below.
                    if (state == 0 || task.state == -1) {
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setValue(0);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setValue(0, false);
                        }
                        if (task.type == Task.TYPE_TIME) {
                            holder.tvtime.setText(AliUtils.Minutes2String(0));
                        }
                    }
                    if (state == 1) {
                        // Checking sets the default value: 1 for a done task, 100 for a percent
                        // task (the slider moves to full), and 0 for numerical and time tasks
                        // until the user enters one.
                        value = task.type == Task.TYPE_DONE ? 1 : 0;
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setEnabled(true);
                            holder.btzekr.setEnabled(true);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setEnabled(true);
                            holder.tvslider.setTextColor(accent);
                            holder.slider.setValue(100, false);
                            value = 100;
                        }
                        if (task.type == Task.TYPE_TIME) {
                            holder.lltime.setEnabled(true);
                        }
                        // A newly checked row opens its expanded area so the value input is
                        // reachable right away.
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
                            holder.tvslider.setTextColor(darkgray);
                        }
                        if (task.type == Task.TYPE_TIME) {
                            holder.lltime.setEnabled(false);
                        }
                    }
                    // setValue saves the value and the recomputed score, then initState recolours
                    // the row and refreshes the widgets. initState has to come second because
                    // setEmtiyaz always makes the score row visible and initState may hide it
                    // again.
                    setValue(task, holder, value);
                    initState(task, holder, fisLocked, true);
                }
            });


            // The time panel opens the hour and minute dialog, which saves through setValue when
            // confirmed.
            holder.lltime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showTimeDialod(holder, task);
                }
            });
            // Like the slider, the picker only persists once binding has finished.
            holder.donePicker.setValueChangedListener(new ValueChangedListener() {

                @Override
                public void valueChanged(int value, ActionEnum action) {
                    if (task.sliderIgnored) {
                        setValue(task, holder, value);
                    }
                }
            });
            // Passes the task id and the position this row was bound at to the counter screen.
            holder.btzekr.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent zekr = new Intent(activity, ZekrCounter.class);
                    zekr.putExtra("task", task.getId());
                    zekr.putExtra("position", position);
                    activity.startActivity(zekr);
                }
            });

            // Tapping the note text opens the note dialog for the row's current binding position.
            holder.tvtozih.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showTozihInputDialog(task, holder.getBindingAdapterPosition());
                }
            });

            // A long press on the coloured header opens an options sheet whose rows are shown or
            // hidden from the task's campaign, lock, ignore and alarm fields; returning true
            // consumes the press.
            holder.llcategory.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("task", task.getId());
                    BottomSheetDialog bottomsheetdialog = new BottomSheetDialog(activity);
                    bottomsheetdialog.setContentView(R.layout.bottom_sheet_task_options);

                    final LinearLayout ll_tozih = bottomsheetdialog.findViewById(R.id.lltozihat);
                    final LinearLayout ll_ignore = bottomsheetdialog.findViewById(R.id.llignore);
                    final LinearLayout ll_disableignore = bottomsheetdialog.findViewById(R.id.lldisableignore);
                    final LinearLayout ll_disableAlarm = bottomsheetdialog.findViewById(R.id.lldisableAlarm);
                    final LinearLayout ll_enableAlarm = bottomsheetdialog.findViewById(R.id.llenableAlarm);
                    final LinearLayout ll_edit = bottomsheetdialog.findViewById(R.id.lledit);
                    final LinearLayout ll_delete = bottomsheetdialog.findViewById(R.id.lldelete);
                    final TextView tv_disableAlarm = bottomsheetdialog.findViewById(R.id.tvdisableAlarm);
                    final TextView tv_enableAlarm = bottomsheetdialog.findViewById(R.id.tvenableAlarm);
                    final ImageView iv_disableAlarm = bottomsheetdialog.findViewById(R.id.ivdisableAlarm);
                    final ImageView iv_enableAlarm = bottomsheetdialog.findViewById(R.id.ivenableAlarm);

                    long now = System.currentTimeMillis();
                    // Edit and delete rows appear only when campaign equals this exact value.
                    if (task.campaign == 123456789) {
                        ll_edit.setVisibility(View.VISIBLE);
                        ll_delete.setVisibility(View.VISIBLE);
                    } else {
                        ll_edit.setVisibility(View.GONE);
                        ll_delete.setVisibility(View.GONE);
                    }

                    // Ignore options are offered only on unlocked rows, and only the one that
                    // flips the current ignored flag.
                    if (fisLocked == 0) {
                        if (task.ignored) {
                            ll_ignore.setVisibility(View.GONE);
                            ll_disableignore.setVisibility(View.VISIBLE);
                        } else {
                            ll_ignore.setVisibility(View.VISIBLE);
                            ll_disableignore.setVisibility(View.GONE);
                        }
                    } else {
                        ll_ignore.setVisibility(View.GONE);
                        ll_disableignore.setVisibility(View.GONE);
                    }

                    // Alarm options need an alarm whose time is still in the future. Labels and
                    // icons depend on whether the parsed alarm has ring == 1, and if parsing
                    // returns null the layout's defaults stay.
                    if (task.hasAlarm && task.time > now) {
                        TempAlarm tempalarm = AliUtils.createTempAlarm(task.alarm);
                        if (tempalarm != null) {

                            if (tempalarm.ring == 1) {
                                iv_disableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_alarm, Color.DKGRAY));
                                iv_enableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.alarm, Color.DKGRAY));
                                tv_disableAlarm.setText("غیر فعال کردن زنگ هشدار");
                                tv_enableAlarm.setText("فعال کردن زنگ هشدار");
                            } else {
                                iv_disableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.disable_notif, Color.DKGRAY));
                                iv_enableAlarm.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_alarm, Color.DKGRAY));
                                tv_disableAlarm.setText("غیر فعال کردن یادآوری");
                                tv_enableAlarm.setText("فعال کردن یادآوری");
                            }
                        }

                        // Only the action that flips the current disableAlarm flag is shown.
                        if (task.disableAlarm) {
                            ll_enableAlarm.setVisibility(View.VISIBLE);
                            ll_disableAlarm.setVisibility(View.GONE);
                        } else {
                            ll_enableAlarm.setVisibility(View.GONE);
                            ll_disableAlarm.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_enableAlarm.setVisibility(View.GONE);
                        ll_disableAlarm.setVisibility(View.GONE);
                    }

                    ll_disableAlarm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabling saves the flag and removes this task's alarm before
                            // setTasksAlarm reschedules; enabling below only saves the cleared
                            // flag and calls setTasksAlarm.
                            task.disableAlarm = true;
                            task.save();
                            AlarmUtils.removeTaskAlarm(activity, task);
                            AlarmUtils.setTasksAlarm(activity);
                            bottomsheetdialog.dismiss();
                        }
                    });
                    ll_enableAlarm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            task.disableAlarm = false;
                            task.save();
                            AlarmUtils.setTasksAlarm(activity);
                            bottomsheetdialog.dismiss();
                        }
                    });
                    TextView title = bottomsheetdialog.findViewById(R.id.tvTitle);
                    bottomsheetdialog.show();
                    title.setText(task.title);

                    // Whatever option was used, the row is rebound when the sheet closes so the
                    // saved changes appear.
                    bottomsheetdialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            notifyItemChanged(holder.getBindingAdapterPosition());
                        }
                    });

                    // The note dialog takes the current binding position, and the sheet is closed
                    // right after the dialog opens.
                    ll_tozih.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTozihInputDialog(task, holder.getBindingAdapterPosition());
                            bottomsheetdialog.dismiss();
                        }
                    });
                    // Ignoring saves the flag and drops and reschedules alarms. It resets a done
                    // task's value and score to zero through setValue, and disables the input of
                    // the other types while their stored value is kept. initState then greys the
                    // row and initExpand collapses it.
                    ll_ignore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.check.setIgnored(true);
                            task.ignored = true;
                            task.save();
                            AlarmUtils.removeTaskAlarm(activity, task);
                            AlarmUtils.setTasksAlarm(activity);
                            if (task.type == Task.TYPE_DONE) {
                                setValue(task, holder, 0);
                            }
                            if (task.type == Task.TYPE_NUMERICAL) {
                                holder.donePicker.setEnabled(false);
                                holder.btzekr.setEnabled(false);
                            }
                            if (task.type == Task.TYPE_PERCENT) {
                                holder.slider.setEnabled(false);
                                holder.tvslider.setTextColor(darkgray);
                            }
                            if (task.type == Task.TYPE_TIME) {
                                holder.lltime.setEnabled(false);
                            }
                            initState(task, holder, fisLocked, true);
                            bottomsheetdialog.dismiss();
                        }
                    });
                    // Un-ignoring clears the flag and reschedules. initState can re-enable the
                    // check and title because this option is only visible on unlocked rows.
                    ll_disableignore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.check.setIgnored(false);
                            task.ignored = false;
                            task.save();
                            AlarmUtils.setTasksAlarm(activity);
                            initState(task, holder, fisLocked, true);
                            bottomsheetdialog.dismiss();
                        }
                    });

                    // Hides the soft keyboard before the sheet is used.
                    AliUtils.closeKeyboard(activity);
                    return true;
                }
            });

            // Restores the saved expanded state on rebind; an ignored task is forced closed and
            // its expanded flag cleared.
            if (task.expanded && !task.ignored) {
                holder.ivexpand.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.arrow_rotate_up_0));
                holder.llexpandcontent.setVisibility(View.VISIBLE);
            } else {
                task.expanded = false;
                holder.llexpandcontent.setVisibility(View.GONE);
            }

            // Recycled holders keep the state of earlier rows, so check visibility, enabled state,
            // tri-state and ignored look are reset from this task before initState adjusts them.
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setEnabled(true);
            holder.check.setState(task.state);
            holder.check.setIgnored(task.ignored);


            // Each type shows only its own input panel; done tasks have no value text at all.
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
                // Value text stays empty when the value is 0 or below; time values are minutes
                // formatted by Minutes2String.
                if (task.value > 0) {
                    String time = AliUtils.Minutes2String(task.value);
                    holder.tvvalue.setText(TextUtils.getPersianString(time));
                } else {
                    holder.tvvalue.setText("");
                }
                // The time panel only opens its dialog while the task is checked.
                holder.lltime.setEnabled(task.state == 1);
                String s = AliUtils.Minutes2String(task.value);
                holder.tvtime.setText(s);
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
                    holder.tvslider.setTextColor(accent);
                } else {
                    holder.slider.setEnabled(false);
                    holder.tvslider.setTextColor(darkgray);
                }
                // Set without animation; sliderIgnored is still false at this point, so the
                // listener does not save.
                holder.slider.setValue(task.value, false);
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
                // Without a positive maxDone the picker's maximum falls back to 100000.
                if (task.maxDone > 0) {
                    holder.donePicker.setMax(task.maxDone);
                } else {
                    holder.donePicker.setMax(100000);
                }
                holder.donePicker.setValue(task.value);
            }


            holder.tvtitle.setText(task.title);
            // Alarm text and the clock icon appear whenever hasAlarm is set, whether or not the
            // alarm time has passed.
            if (task.hasAlarm) {
                holder.tvalarm.setVisibility(View.VISIBLE);
                holder.ivtime.setVisibility(View.VISIBLE);
                holder.tvalarm.setText(AliUtils.TaskAlarm2String(task));
            } else {
                holder.tvalarm.setVisibility(View.GONE);
                holder.ivtime.setVisibility(View.GONE);
            }


            holder.tvtozih.setText(task.tozih);

            // A null, empty or whitespace-only note hides the note area.
            if (task.tozih == null || task.tozih.trim().isEmpty()) {
                holder.lltozih.setVisibility(View.GONE);
            } else {
                holder.lltozih.setVisibility(View.VISIBLE);
            }

            // Shows the stored score without recomputing or saving it.
            setEmtiyaz(task, holder, false);
            // The sign of maxNomre selects the checkbox style and picker colours: negative red,
            // zero grey, positive green.
            if (task.maxNomre < 0) {
                holder.check.setType(CheckBoxTriStates.TYPE_NEGATIVE);
                holder.donePicker.setColor(myred, myred, myreddark, 0, 0, 0);
            }
            if (task.maxNomre == 0) {
                holder.check.setType(CheckBoxTriStates.TYPE_NORMAL);
                holder.donePicker.setColor(mygray, Color.WHITE, accent, 0, 0, 0);
            }
            if (task.maxNomre > 0) {
                holder.check.setType(CheckBoxTriStates.TYPE_POSITIVE);
                holder.donePicker.setColor(mygreen, mygreen, mygreendark, 0, 0, 0);
            }

            // A short tap toggles the expanded area only when initExpand last marked the task
            // expandable.
            holder.llcategory.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (task.expandable) {
                        if (task.expanded) {
                            holder.ivexpand.startAnimation(rotateDownAnim);
                            holder.llexpandcontent.setVisibility(View.GONE);
                            task.expanded = false;
                        } else {
                            holder.ivexpand.startAnimation(rotateUpAnim);
                            holder.llexpandcontent.setVisibility(View.VISIBLE);
                            task.expanded = true;
                        }
                    }
                }
            });
            // Same flow as the title tap, but the new state is read from the checkbox itself
            // rather than computed here. The first-use tutorial dialog is shown first until it has
            // been confirmed once.
            holder.check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDashTutorial();
                    int state = ((CheckBoxTriStates) v).getState();
                    task.state = state;
                    task.save();
                    int value = 0;
                    if (task.state == -1 || task.state == 0) {
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setValue(0);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setValue(0, false);
                        }
                        if (task.type == Task.TYPE_TIME) {
                            String s = AliUtils.Minutes2String(0);
                            holder.tvtime.setText(s);
                        }
                    }
                    if (state == 1) {
                        value = task.type == Task.TYPE_DONE ? 1 : 0;
                        if (task.type == Task.TYPE_NUMERICAL) {
                            holder.donePicker.setEnabled(true);
                            holder.btzekr.setEnabled(true);
                        }
                        if (task.type == Task.TYPE_PERCENT) {
                            holder.slider.setEnabled(true);
                            holder.tvslider.setTextColor(accent);
                            holder.slider.setValue(100, false);
                            value = 100;
                        }
                        if (task.type == Task.TYPE_TIME)
                            holder.lltime.setEnabled(true);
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
                            holder.tvslider.setTextColor(darkgray);
                        }
                        if (task.type == Task.TYPE_TIME)
                            holder.lltime.setEnabled(false);
                    }
                    setValue(task, holder, value);
                    initState(task, holder, fisLocked, true);
                }
            });
            // Applies lock, ignore and disabled styling last, without a widget refresh, then
            // re-enables saving from the slider and picker.
            initState(task, holder, isLocked, false);
            task.sliderIgnored = true;
        }
    }

    /**
     * The header shows the date item.day - 1 days from today; for example, day 0 gives yesterday's
     * date and day -2 the date three days back.
     */
    private void makeHeader(int position, ViewHolderTitle holder) {
        Item item = delayedItems.get(holder.getBindingAdapterPosition());
        holder.title.setText(getPersianDateFromDay(item.day - 1));
    }

    /**
     * Works in two steps. Ignored or disabled tasks are greyed and their score hidden, otherwise
     * the task's own colours are restored. Then the disabled flag and lock state decide whether
     * the checkbox and title accept input. It ends with initExpand and refreshes the widgets only
     * when update is true.
     */
    private void initState(Task task, ViewHolderTask holder, int isLocked, boolean update) {
        holder.llcategory.setEnabled(true);
        holder.check.setVisibility(View.VISIBLE);
        if (task.ignored || task.disabled) {
            holder.tvtitle.setTextColor(darkgray);
            holder.tvalarm.setTextColor(Color.WHITE);
            holder.llcategory.setBackgroundColor(darkgray);
            holder.cardView.setStrokeColor(darkgray);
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
        // A disabled task hides its checkbox but keeps its space. The disabled header no longer
        // fires its tap or long-press listeners, so neither expanding nor the options sheet is
        // reachable.
        if (task.disabled) {
            holder.check.setVisibility(View.INVISIBLE);
            holder.llcategory.setEnabled(false);
        } else if (isLocked < 0) {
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
            // Open rows are re-enabled only when not ignored, so an ignored row keeps the disabled
            // check and title set above.
            if (!task.ignored) {
                holder.lltitle.setEnabled(true);
                holder.check.setEnabled(true);
                holder.llnomre.setVisibility(View.VISIBLE);
            }
        }
        if (update) {
            MohasebeWidget.updateWidget(activity);
            MohasebeWidgetSimple.updateWidget(activity);
        }
        initExpand(task, holder, isLocked);
    }

    /**
     * Only an unlocked task that is neither ignored nor disabled keeps its expand arrow and is
     * marked expandable; every other case hides the expanded area and the arrow. Ignoring also
     * clears expanded and plays the collapse animation.
     */
    private void initExpand(Task task, ViewHolderTask holder, int isLocked) {
        if (task.ignored) {
            task.expanded = false;
            holder.ivexpand.startAnimation(rotateDownAnim);
            holder.llexpandcontent.setVisibility(View.GONE);
            holder.llexpand.setVisibility(View.GONE);
            task.expandable = false;
        } else if (task.disabled) {
            holder.llexpandcontent.setVisibility(View.GONE);
            holder.llexpand.setVisibility(View.GONE);
            task.expandable = false;
        } else if (isLocked < 0) {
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

    /**
     * Tints the clock icon with the given colour. It picks an alarm or notification icon by ring
     * == 1, and their crossed-out form when disableAlarm is set. With no alarm, or one that parses
     * to null, the icon is left as it was.
     */
    private void initalarm_icon(Task task, ViewHolderTask holder, int color) {
        if (task.hasAlarm) {
            TempAlarm tempalarm = AliUtils.createTempAlarm(task.alarm);
            if (tempalarm != null) {
                if (tempalarm.ring == 1) {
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
     * Saves the value and rewrites the value texts for time, numerical and percent tasks. It then
     * recomputes and saves the score, which also refreshes the widgets. Done tasks have no value
     * text, so only their score changes.
     */
    private void setValue(Task task, ViewHolderTask holder, int value) {

        task.value = value;
        task.save();
        Log.e("task value", task.value + "");
        if (task.type == Task.TYPE_TIME) {
            String s = AliUtils.Minutes2String(task.value);
            holder.tvtime.setText(s);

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
        setEmtiyaz(task, holder, true);
    }


    /**
     * With calculate false the stored nomre is only displayed. With calculate true it is
     * recomputed from state, type and value, saved, and the widgets refreshed. State -1 always
     * scores minNomre, state 0 scores 0, and state 1 depends on the type.
     */
    private void setEmtiyaz(Task task, ViewHolderTask holder, boolean calculate) {
        int emtiyaz = 0;
        if (calculate) {
            if (task.state == -1) {
                emtiyaz = task.minNomre;
            }

            if (task.type == Task.TYPE_DONE) {

                if (task.state == 1) {
                    emtiyaz = task.maxNomre;
                }
            }
            if (task.type == Task.TYPE_PERCENT) {
                if (task.state == 1) {
                    if (task.value >= 0) {
                        // Percent score scales linearly with integer division: value 50 and
                        // maxNomre 10 give 50 * 10 / 100 = 5. Below minNomreIndex the score
                        // becomes minNomre instead.
                        emtiyaz = task.value * task.maxNomre / 100;
                        if (task.value < task.minNomreIndex) {
                            emtiyaz = task.minNomre;
                        }
                    }
                }
            }
            if (task.type == Task.TYPE_TIME) {
                if (task.state == 1) {
                    // Time scoring uses thresholds in minutes: at or above maxNomreIndex gives
                    // maxNomre, below minNomreIndex gives minNomre, and a value between them, or
                    // 0, scores 0.
                    if (task.value > 0) {
                        if (task.value >= task.maxNomreIndex) {
                            emtiyaz = task.maxNomre;
                        }
                        if (task.value < task.minNomreIndex) {
                            emtiyaz = task.minNomre;
                        }
                    }
                }
            }
            if (task.type == Task.TYPE_NUMERICAL) {
                if (task.state == 1) {
                    if (task.value > 0) {
                        // Numerical score is proportional to maxDone: value 3, maxNomre 10 and
                        // maxDone 5 give 30 / 5 = 6. Without a positive maxDone each unit counts
                        // maxNomre in full, so value 3 gives 30.
                        if (task.maxDone > 0) {
                            emtiyaz = task.value * task.maxNomre / task.maxDone;
                            if (task.value < task.minNomreIndex) {
                                emtiyaz = task.minNomre;
                            }
                        } else {
                            emtiyaz = task.value * task.maxNomre;
                        }
                    }
                }
            }
            task.nomre = emtiyaz;
            task.save();
            MohasebeWidget.updateWidget(activity);
            MohasebeWidgetSimple.updateWidget(activity);
        } else {
            emtiyaz = task.nomre;
        }
        // Negative scores are drawn in red, zero and positive ones in the accent colour. The score
        // row is always made visible here, so any hiding has to happen afterwards in initState.
        if (emtiyaz > 0) {
            holder.tvnomre.setTextColor(accent);
            holder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star, accent));
        } else if (emtiyaz < 0) {
            holder.tvnomre.setTextColor(myred);
            holder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star, myred));
        } else {
            holder.tvnomre.setTextColor(accent);
            holder.ivnomre.setImageDrawable(AliUtils.setTintColor(activity, R.drawable.cat_star, accent));
        }
        String nomre = TextUtils.getPersianString(emtiyaz);
        holder.llnomre.setVisibility(View.VISIBLE);
        holder.tvnomre.setText(nomre);
    }

    /**
     * Shifts today's calendar date by day days, going back for negative values, and formats the
     * result.
     */
    private String getPersianDateFromDay(int day) {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DATE, day);
        return AliUtils.getPersianFormatedDate(today);
    }

    @Override
    public int getItemCount() {
        return delayedItems.size();
    }

    /**
     * The item's own type field is the view type, so items and onCreateViewHolder must agree on
     * which value means a header.
     */
    @Override
    public int getItemViewType(int position) {
        return delayedItems.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the date header; every other type, including the 0 that reload uses, is a task
        // row.
        if (viewType == 1) {
            return new ViewHolderTitle((LayoutInflater.from(parent.getContext()).inflate(R.layout.list_today_title, parent, false)));
        } else {
            return new ViewHolderTask((LayoutInflater.from(parent.getContext()).inflate(R.layout.list_day_task, parent, false)));
        }
    }


    /**
     * Opens a full-width note dialog; an existing non-blank note changes the title and is
     * prefilled. OK saves the trimmed text through tozih, so saving blank text clears the note.
     * The delete button is hidden.
     */
    private void showTozihInputDialog(final Task task, final int position) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_tozih);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button ok = dialog.findViewById(R.id.buttonOk);
        final Button del = dialog.findViewById(R.id.buttonDel);
        final EditText edtext = dialog.findViewById(R.id.edNote);
        final TextView tv_title = dialog.findViewById(R.id.tvTitle);

        del.setVisibility(View.GONE);
        if (task != null && task.tozih != null && !task.tozih.trim().isEmpty()) {
            tv_title.setText("ویرایش توضیحات");
            edtext.setText(task.tozih);
        }
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tozih(task, edtext.getText().toString().trim(), position);
                dialog.dismiss();
            }
        });
        del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Edits a time task's value in minutes with two circular seek bars mirrored by two text
     * fields. Only the seek bar callbacks compute time[0], as hour * 60 + minute, and OK saves it
     * through setValue; for example, 1 hour and 30 minutes give 90.
     */
    private void showTimeDialod(ViewHolderTask holder, Task task) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final CircleSeekBar seek_hour = dialog.findViewById(R.id.seek_hour);
        final CircleSeekBar seek_minute = dialog.findViewById(R.id.seek_minute);
        final EditText ethour = dialog.findViewById(R.id.ethour);
        final EditText etmin = dialog.findViewById(R.id.etmin);
        Button ok = dialog.findViewById(R.id.btOK);
        final String[] strTime = new String[]{"00:00"};
        // Single-element arrays let the anonymous listeners below share and change these values.
        final int[] time = new int[]{0};
        // [0]: skip the next text change coming from a seek bar; [1]: skip the next seek bar change coming from the text
        final boolean[] ignore_change = new boolean[]{false, false};

        // Done, go, next or a plain enter drops focus and hides the keyboard; every action is
        // reported as handled.
        ethour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_NULL) {
                    textView.clearFocus();
                    InputMethodManager in = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(ethour.getWindowToken(), 0);
                }
                return true;
            }
        });
        etmin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_NULL) {
                    textView.clearFocus();
                    InputMethodManager in = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(etmin.getWindowToken(), 0);
                }
                return true;
            }
        });

        ethour.addTextChangedListener(new TextWatcher() {
            @Override

            public void afterTextChanged(Editable s) {
                // A typed hour is clamped to 23 and pushed to the seek bar, with ignore_change[1]
                // set so that callback does not write the text back. Text that fails to parse,
                // such as an empty field, is swallowed and leaves the seek bar as it was.
                if (!ignore_change[0]) {
                    try {
                        int h = Integer.parseInt(ethour.getText().toString().trim());
                        if (h > 23) {
                            ethour.setText("23");
                            h = 23;
                        }
                        ignore_change[1] = true;
                        seek_hour.setCurProcess(h);
                    } catch (Throwable t) {
                    }
                } else {
                    // The text came from a seek bar, so the flag is consumed and both fields lose
                    // focus.
                    ignore_change[0] = false;
                    ethour.clearFocus();
                    etmin.clearFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start,
                                      int before, int count) {
            }
        });
        etmin.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the hour field, with minutes clamped to 59.
                if (!ignore_change[0]) {
                    try {
                        int m = Integer.parseInt(etmin.getText().toString().trim());
                        if (m > 59) {
                            etmin.setText("59");
                            m = 59;
                        }
                        ignore_change[1] = true;
                        seek_minute.setCurProcess(m);
                    } catch (Throwable t) {
                    }
                } else {
                    ignore_change[0] = false;
                    ethour.clearFocus();
                    etmin.clearFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start,
                                      int before, int count) {
            }
        });
        // Saves the minutes last computed by a seek bar callback, starting from 0 if none has run.
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setValue(task, holder, time[0]);
                dialog.dismiss();
            }
        });


        // Pads hour and minute to two digits, e.g. 5 becomes 05, stores the total minutes, and
        // writes the hour field unless the change came from typing.
        seek_hour.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                int min = seek_minute.getCurProcess();
                String h = "", m = "";
                if (curValue > 9)
                    h += curValue;
                else
                    h = "0" + curValue;
                if (min > 9)
                    m += min;
                else
                    m = "0" + min;
                strTime[0] = h + ":" + m;
                time[0] = curValue * 60 + min;

                if (!ignore_change[1]) {
                    ignore_change[0] = true;
                    ethour.setText(h);
                } else {
                    ignore_change[1] = false;
                }
            }
        });
        // Mirror of the hour callback that reads the hour bar and writes only the minute field.
        seek_minute.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                int hour = seek_hour.getCurProcess();
                String h = "", m = "";
                if (hour > 9)
                    h = hour + "";
                else
                    h = "0" + hour;
                if (curValue > 9)
                    m = "" + curValue;
                else
                    m = "0" + curValue;
                strTime[0] = h + ":" + m;
                time[0] = hour * 60 + curValue;

                if (!ignore_change[1]) {
                    ignore_change[0] = true;
                    etmin.setText(m);
                } else {
                    ignore_change[1] = false;
                }
            }
        });
        // A checked task opens at its stored value, e.g. 135 minutes gives hour 2 and minute 15;
        // otherwise both bars start at zero.
        if (task.state > 0) {

            int hour = (task.value / 60);
            int min = (task.value % 60);
            seek_hour.setCurProcess(hour);
            seek_minute.setCurProcess(min);

        } else {
            seek_hour.setCurProcess(0);
            seek_minute.setCurProcess(0);
        }
        dialog.show();
        // The keyboard is closed whether the dialog is cancelled or dismissed.
        dialog.setOnCancelListener(dialog1 -> closeKeyboard(activity));
        dialog.setOnDismissListener(dialog1 -> closeKeyboard(activity));

    }

    /**
     * Shows the tutorial until its OK button is pressed, which stores the flag. Closing it any
     * other way leaves the flag unset, so it appears again on the next checkbox tap.
     */
    private void showDashTutorial() {
        if (!MyApplication.settings.getPreferenceBoolean("dash_tutorial2")) {

            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_dash);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new OnClickListener() {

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
     * Expects position to hold a task item. It reads that task's saved record again by id and
     * keeps the in-memory expanded flag. It then wraps the record in a new type-0 item for the
     * same day and rebinds only that row.
     */
    public void reload(int position) {
        Task task = delayedItems.get(position).task;
        Task rtask = SugarRecord.findById(Task.class, task.getId());
        Log.i("Delayed", "value = " + rtask.value);
        rtask.expanded = task.expanded;
        Item item = new Item(0, delayedItems.get(position).day, rtask.title, rtask, null);
        delayedItems.set(position, item);
        notifyItemChanged(position);
    }


    /**
     * Looks up every view of a task row once, when the holder is created, so each bind only reuses
     * these references.
     */
    public static class ViewHolderTask extends RecyclerView.ViewHolder {
        LinearLayout lltitle, llpercent, llnumerical, lltime, llexpand, llexpandcontent,
                llcategory, llmain, llnomre, lltozih;
        TextView tvtitle, tvalarm, tvtozih, tvnomre, tvtime, tvvalue, tvslider;
        ImageView ivtime, ivnomre, ivexpand, ivicon;
        CheckBoxTriStates check;
        View rltozih;
        MyNumberPicker donePicker;
        Slider slider;
        MaterialCardView cardView;
        MaterialButton btzekr;

        public ViewHolderTask(View v) {
            super(v);
            lltitle = v.findViewById(R.id.lltitle);
            tvtitle = v.findViewById(R.id.tvTodayTaskTitle);
            tvvalue = v.findViewById(R.id.tvvalue);
            tvslider = v.findViewById(R.id.tvslider);
            tvalarm = v.findViewById(R.id.tvTodayAlarmTime);
            check = v.findViewById(R.id.cbTodayDo);
            tvtozih = v.findViewById(R.id.tvTozih);
            lltozih = v.findViewById(R.id.lltozih);
            llnomre = v.findViewById(R.id.llnomre);
            llpercent = v.findViewById(R.id.llpercent);
            slider = v.findViewById(R.id.slpercent);
            tvnomre = v.findViewById(R.id.tvnomre);
            ivexpand = v.findViewById(R.id.ivDownNomre);
            llcategory = v.findViewById(R.id.llcategory);
            llmain = v.findViewById(R.id.llMain);
            cardView = v.findViewById(R.id.cvtask);
            ivtime = v.findViewById(R.id.ivclock);
            ivnomre = v.findViewById(R.id.ivnomre);
            llexpand = v.findViewById(R.id.llexpand);
            llexpandcontent = v.findViewById(R.id.llexpandcontent);
            ivicon = v.findViewById(R.id.ivicon);
            rltozih = v.findViewById(R.id.rltozih);
            tvtime = v.findViewById(R.id.tvtime);
            donePicker = v.findViewById(R.id.done_picker);
            llnumerical = v.findViewById(R.id.llnumerical);
            lltime = v.findViewById(R.id.lltime);
            btzekr = v.findViewById(R.id.btzekr);

        }
    }

    /**
     * Header holder that only carries the date text set by makeHeader.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private final TextView title;

        public ViewHolderTitle(View v) {
            super(v);
            title = v.findViewById(R.id.title);

        }
    }


}
