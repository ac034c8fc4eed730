/*
 * Creates or edits a task in a bottom sheet with two save paths: a temporary task inside the
 * campaign being built by the NewCampaign activity, or a single-day task written straight to the
 * database with campaign value 123456789. onCreate reads the arguments and loads any existing
 * Task. onCreateView then builds editingTempTask, either as a copy of the activity's tagged
 * TempTask or rebuilt from that Task, and wires the pager to the bubble navigation. Child pages
 * push their edits back through onUpdate by section number, and the save button runs presaveTask,
 * which validates and then hands off to NewCampaign.saveTask2 or saveSingleTask. The static fields
 * mode, isInEditMode and am are shared by every instance and are overwritten by whichever sheet
 * was created last.
 */
package ir.cydavio.mohasebe.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.AlarmFragment;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.OnFragmentListener;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.OnUpdateListener;
import ir.cydavio.mohasebe.activities.TaskBottomsheet.mySectionsPagerAdapter;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.service.AlarmService;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskBottomSheetDialog extends BottomSheetDialogFragment implements OnUpdateListener, OnFragmentListener {
    /**
     * Supplies the child pages whose edits arrive through onUpdate and whose AlarmFragment
     * registers itself through onFragmentGet.
     */
    private mySectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Unedited starting point of the task: the activity's tagged TempTask in campaign mode, or a
     * TempTask rebuilt from orgTask in single mode. It is null when creating a campaign task.
     * presaveTask compares it to detect day and holiday changes and skips it in the duplicate
     * scan.
     */
    public TempTask orgtempTask;
    /**
     * Epoch millis of the task's date, taken from the arguments or replaced by the saved task's
     * day in onCreate; NewAlarmTask and UpdateAlarmTask use it as the base date for alarm times.
     */
    private long time;
    private int day;
    private ViewPager mViewPager;
    private BubbleNavigationConstraintView bubbleNavigation;
    private BottomSheetBehavior<FrameLayout> mBottomSheetBehavior;
    /**
     * Static so stopMediaPlayer can restore the music stream through it; initvol holds the volume
     * read in onCreateView and is the value written back.
     */
    public static AudioManager am;
    public int initvol;
    /**
     * Null until the pager creates an AlarmFragment and reports it through onFragmentGet;
     * stopMediaPlayer does nothing else while it is null.
     */
    private AlarmFragment mAlarmFragment;
    /**
     * "single" selects the direct database path; any other value is treated as campaign mode and
     * requires the host activity to be NewCampaign.
     */
    public static String mode = "new";
    public Task orgTask;
    /**
     * Working copy that receives every onUpdate and is what presaveTask validates and saves.
     */
    public TempTask editingTempTask;
    private LayoutInflater mInflater;
    /**
     * Static and only ever set to true here, when onCreate finds an existing Task; nothing in this
     * class resets it to false.
     */
    public static boolean isInEditMode;

    public TaskBottomSheetDialog() {
    }

    /**
     * Packs the four values into the arguments bundle under the keys that onCreate reads back, so
     * they survive fragment re-creation.
     */
    public static TaskBottomSheetDialog newInstance(String mode, long task_id, long time, int day) {
        TaskBottomSheetDialog f = new TaskBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putLong("taskid", task_id);
        args.putLong("time", time);
        args.putInt("day", day);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments bundle exists, which holds when the sheet is built through
        // newInstance.
        mode = getArguments().getString("mode");
        long task_id = getArguments().getLong("taskid");
        time = getArguments().getLong("time");
        day = getArguments().getInt("day");
        // When a Task row with this id exists, the sheet edits it; otherwise task stays null and
        // the sheet creates a new task.
        Task task = SugarRecord.findById(Task.class, task_id);
        if (task != null) {
            isInEditMode = true;
            orgTask = task;
            // The stored day replaces the passed time and day, so alarm times and task ids are
            // based on the task's own date rather than the one the caller supplied.
            time = AliUtils.shamsi2cal(task.day).getTimeInMillis();
            day = orgTask.day;
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View root = inflater.inflate(R.layout.bottom_sheet_new_task, container, false);
        // Below API 21 the title strip gets a rounded background tinted with the app's primary
        // colour.
        if (Build.VERSION.SDK_INT < 21) {
            LinearLayout lltitle = root.findViewById(R.id.lltitle);
            Drawable bg = AliUtils.setTintColor(requireContext(), R.drawable.rounded_dialog, BaseActivity.primary);
            lltitle.setBackground(bg);
        }
        // Current music volume is captured so stopMediaPlayer can put it back after an alarm
        // preview changed it.
        am = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        initvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        mViewPager = root.findViewById(R.id.viewpager);
        bubbleNavigation = root.findViewById(R.id.navigation_view_linear);
        bubbleNavigation.setTypeface(MyApplication.IranSansBold);

        // In campaign mode the task being edited travels as the tag of NewCampaign.tempEditView; a
        // copy is edited so that cancelling leaves the activity's TempTask unchanged.
        if (!mode.equals("single")) {
            View tempEditView = ((NewCampaign) requireActivity()).tempEditView;
            if (tempEditView != null && tempEditView.getTag() != null) {
                TempTask temptask = (TempTask) tempEditView.getTag();
                orgtempTask = temptask;
                editingTempTask = new TempTask(orgtempTask);
            } else {
                editingTempTask = new TempTask();
            }
        } else if (orgTask != null) {
            Category cat = null;
            List<Category> cats = Category.find(Category.class, "uniq_id = ?", String.valueOf(orgTask.cat));
            if (cats != null && cats.size() > 0)
                cat = cats.get(0);
            Jaza jaza = null;
            List<Jaza> jazas = Jaza.find(Jaza.class, "uniq_id = ?", String.valueOf(orgTask.jarime));
            if (jazas != null && jazas.size() > 0) {
                jaza = jazas.get(0);
            }
            Jaza padash = null;
            List<Jaza> padashs = Jaza.find(Jaza.class, "uniq_id = ?", String.valueOf(orgTask.padash));
            if (padashs != null && padashs.size() > 0) {
                padash = padashs.get(0);
            }
            TempTask teditTask = new TempTask();
            teditTask.title = orgTask.title;
            teditTask.maxNomre = orgTask.maxNomre;
            teditTask.minNomre = orgTask.minNomre;
            teditTask.maxNomreIndex = orgTask.maxNomreIndex;
            teditTask.minNomreIndex = orgTask.minNomreIndex;
            teditTask.hasAlarm = orgTask.hasAlarm;
            teditTask.orghasAlarm = orgTask.hasAlarm;
            teditTask.isInEditMode = true;
            teditTask.orgTaskId = orgTask.taskId;
            teditTask.cat = cat;
            teditTask.padash = padash;
            teditTask.jarime = jaza;
            teditTask.type = orgTask.type;
            teditTask.maxDone = orgTask.maxDone;
            // createAlarms fills tempAlarms from the stored alarms; orgtempAlarms receives element
            // copies so later edits to the alarm list cannot alter the originals.
            if (teditTask.hasAlarm) {
                teditTask.alarms = orgTask.alarms;
                teditTask.createAlarms(teditTask, false);
                teditTask.orgtempAlarms = new ArrayList<>();
                for (TempAlarm a : teditTask.tempAlarms) {
                    teditTask.orgtempAlarms.add(new TempAlarm(a));
                }
            }
            // Two separate copies: editingTempTask collects the edits while orgtempTask keeps the
            // values loaded from the database.
            editingTempTask = new TempTask(teditTask);
            orgtempTask = new TempTask(teditTask);
        } else {
            editingTempTask = new TempTask();
        }
        mSectionsPagerAdapter = new mySectionsPagerAdapter(requireContext(), getChildFragmentManager());
        // A limit of three keeps up to three pages on each side of the current one alive, so their
        // fields and callbacks persist while the user moves between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The pager opens on index 3 rather than on the first page.
        mViewPager.setCurrentItem(3);
        // Keeps the bubble navigation highlight in step when the user swipes the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bubbleNavigation.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        final View mPeekLayout = root.findViewById(R.id.bottom_sheet_layout);
        ViewTreeObserver vto = mPeekLayout.getViewTreeObserver();
        // The listener is never removed, so it runs on every layout pass, each time re-fetching
        // the sheet behaviour from the dialog's design_bottom_sheet container.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                int height = mPeekLayout.getHeight();
                Log.d(MyApplication.TAG, "Height: " + height);
            }
        });
        // Tapping a bubble moves the pager; the check skips the call when the pager is already on
        // that page, which also stops the two listeners from bouncing back and forth.
        bubbleNavigation.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                if (mViewPager.getCurrentItem() != position) mViewPager.setCurrentItem(position, true);
            }
        });
        FloatingActionButton btSave = (FloatingActionButton) root.findViewById(R.id.fab);
        // Stops any alarm preview first, then validates with both warnings enabled; the
        // confirmation dialogs re-enter presaveTask with the flags set.
        btSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopMediaPlayer();
                presaveTask(false, false);
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Adds a callback to the dialog's behaviour: on expansion the sheet's background is
        // replaced with the custom shape, and on hiding any alarm preview is stopped.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        ((BottomSheetDialog) dialog).getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    ViewCompat.setBackground(bottomSheet, createMaterialShapeDrawable(bottomSheet));
                }
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    Log.i("taskbottomsheet", "STATE_HIDDEN");
                    stopMediaPlayer();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Log.i("taskbottomsheet", "onDismiss");
        super.onDismiss(dialog);
    }

    /**
     * Builds a shape from R.style.CustomShapeAppearanceBottomSheetDialog and copies fill, tint,
     * elevation and stroke from the sheet's current background; the cast requires that background
     * to be a MaterialShapeDrawable.
     */
    private MaterialShapeDrawable createMaterialShapeDrawable(@NonNull View bottomSheet) {
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(getContext(), 0, R.style.CustomShapeAppearanceBottomSheetDialog).build();
        MaterialShapeDrawable currentMaterialShapeDrawable = (MaterialShapeDrawable) bottomSheet.getBackground();
        MaterialShapeDrawable newMaterialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        newMaterialShapeDrawable.initializeElevationOverlay(getContext());
        newMaterialShapeDrawable.setFillColor(currentMaterialShapeDrawable.getFillColor());
        newMaterialShapeDrawable.setTintList(currentMaterialShapeDrawable.getTintList());
        newMaterialShapeDrawable.setElevation(currentMaterialShapeDrawable.getElevation());
        newMaterialShapeDrawable.setStrokeWidth(currentMaterialShapeDrawable.getStrokeWidth());
        newMaterialShapeDrawable.setStrokeColor(currentMaterialShapeDrawable.getStrokeColor());
        return newMaterialShapeDrawable;
    }

    /**
     * Acts on the static AlarmFragment.mPlayer only after an AlarmFragment has registered. A
     * playing player is stopped and released and the music volume is restored to initvol. Any
     * Throwable, for example from a null or already released player, is swallowed so closing the
     * sheet cannot crash here.
     */
    private void stopMediaPlayer() {
        if (mAlarmFragment != null) {
            Log.e("alarm", "mAlarmFragment != null");
            try {
                if (AlarmFragment.mPlayer.isPlaying()) {
                    Log.e("alarm", "mPlayer.isPlaying()");
                    AlarmFragment.mPlayer.stop();
                    AlarmFragment.mPlayer.release();
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, initvol, 0);
                }
            } catch (Throwable e) {

            }
        } else {
            Log.e("alarm", "mAlarmFragment = null");
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        Log.i("taskbottomsheet", "onCancel");
        // The preview is stopped before the superclass cancel handling runs.
        stopMediaPlayer();
        super.onDismiss(dialog);
        super.onCancel(dialog);
    }

    /**
     * Each page reports with its own section number, and only that section's fields are copied: 1
     * title, category, type and maximum count; 2 day selection and holiday flag; 3 alarms; 4 score
     * bounds, penalty and reward. Other numbers change nothing. Objects such as the alarm lists
     * are assigned by reference, not copied.
     */
    @Override
    public void onUpdate(TempTask temptask, int section) {
        if (section == 1) {
            Log.e("onUpdate", temptask.title + "");
            editingTempTask.title = temptask.title;
            editingTempTask.cat = temptask.cat;
            editingTempTask.type = temptask.type;
            editingTempTask.maxDone = temptask.maxDone;
        }
        if (section == 2) {
            editingTempTask.days = temptask.days;
            editingTempTask.cdays = temptask.cdays;
            editingTempTask.strCustDays = temptask.strCustDays;
            editingTempTask.darmiyan = temptask.darmiyan;
            editingTempTask.holiday = temptask.holiday;
        }
        if (section == 3) {
            editingTempTask.hasAlarm = temptask.hasAlarm;
            editingTempTask.tempAlarms = temptask.tempAlarms;
            editingTempTask.alarms = temptask.alarms;
            editingTempTask.isInEditMode = temptask.isInEditMode;
        }
        if (section == 4) {
            editingTempTask.minNomre = temptask.minNomre;
            editingTempTask.maxNomre = temptask.maxNomre;
            editingTempTask.minNomreIndex = temptask.minNomreIndex;
            editingTempTask.maxNomreIndex = temptask.maxNomreIndex;
            editingTempTask.jarime = temptask.jarime;
            editingTempTask.padash = temptask.padash;
        }
    }

    /**
     * Registers the alarm page so stopMediaPlayer can reach it; any other fragment type is
     * ignored.
     */
    @Override
    public void onFragmentGet(Fragment fragment) {
        if (fragment instanceof AlarmFragment) {
            mAlarmFragment = (AlarmFragment) fragment;
        }
    }

    /**
     * Validates in order: non-empty title, at least one day outside single mode, edit warnings,
     * then duplicates, and saves only if every check passes. The two flags let the confirmation
     * dialogs call it again while skipping the warnings already accepted. The sheet is dismissed
     * only after a save.
     */
    private void presaveTask(boolean ignoreDayWarning, boolean ignoreHolidayWarning) {
        if (editingTempTask.title == null || editingTempTask.title.isEmpty()) {
            AliUtils.showAToast(requireActivity(), "عنوان خالی است");
            return;
        }
        // A task passes if it has custom days, a repeat interval of at least 1, or a
        // seven-character weekday string that is not all zeros; single-mode tasks skip this check.
        if ((editingTempTask.cdays.length < 1) && editingTempTask.darmiyan < 1 && AliUtils.getDaysString(editingTempTask.days).equals("0000000") && !mode.equals("single")) {
            AliUtils.showAToast(requireActivity(), "حداقل یک روز را برای انجام کار انتخاب کنید");
            return;
        }
        if (!mode.equals("single")) {
            // we should also check if our temp list have task with the same name and same day
            String thisDays = AliUtils.getDaysString(editingTempTask.days);
            if (editingTempTask.cdays.length > 0) {
                thisDays = editingTempTask.strCustDays;
            } else if (editingTempTask.darmiyan > 0) {
                thisDays = "D" + editingTempTask.darmiyan;
            }
            // When editing a temporary task, changed days ask for confirmation first. Otherwise,
            // turning off the holiday flag that the original had asks through the holiday dialog.
            // Either way this call returns, and saving resumes only from the dialog.
            if (orgtempTask != null && orgtempTask.isInEditMode) {
                String orgDays = AliUtils.getDaysString(orgtempTask.days);
                if (orgtempTask.cdays.length > 0) {
                    orgDays = orgtempTask.strCustDays;
                } else if (orgtempTask.darmiyan > 0) {
                    orgDays = "D" + orgtempTask.darmiyan;
                }
                if (!ignoreDayWarning && !thisDays.equals(orgDays)) {
                    showConfirmEditDialog();
                    return;
                } else if (!ignoreHolidayWarning && orgtempTask.orgHoliday && !editingTempTask.holiday) {
                    showConfirmEditTatilDialog();
                    return;
                }
            }
            // A clash needs the same title, the same day key and the same holiday flag. In edit
            // mode the entry equal to orgtempTask is the task itself and is skipped; any other
            // match blocks the save.
            for (TempTask temptask : ((NewCampaign) requireActivity()).tempTasks) {
                String days = AliUtils.getDaysString(temptask.days);
                if (temptask.cdays.length > 0) {
                    days = temptask.strCustDays;
                } else if (temptask.darmiyan > 0) {
                    days = "D" + temptask.darmiyan;
                }
                if ((temptask.title.equals(editingTempTask.title)) && (thisDays.equals(days)) && temptask.holiday == editingTempTask.holiday) {
                    if (orgtempTask != null) { // we should ignore this task if our edit mode
                        if (temptask.equals(orgtempTask)) {
                            continue;
                        } else {
                            AliUtils.showAToast(requireActivity(), "وظیفه ای با همین نام و روز موجود است!");
                            return;
                        }
                    } else {
                        AliUtils.showAToast(requireActivity(), "وظیفه ای با همین نام و روز موجود است!");
                        return;
                    }
                }
            }
            ((NewCampaign) requireActivity()).saveTask2(editingTempTask);
        } else {
            // The id hashes the title concatenated with the day; for example, title "Read" and day
            // 5 hash the string "Read5", so renaming the task changes its id.
            int taskId = (editingTempTask.title + day).hashCode();
            // An edit that keeps its id would only find its own row, so the collision query runs
            // only when the id changed or the task is new.
            if (editingTempTask.isInEditMode && orgTask.taskId != taskId) {
                // we should search the db based on task id and the single campaign
                String campaign = "123456789";
                // Campaign is matched against the same value that NewTask and NewAlarmTask write.
                String where = "task_id = ?" + " AND " + "campaign = " + campaign;
                String whereArgs[] = {String.valueOf(taskId)};
                List<Task> staskList = Task.find(Task.class, where, whereArgs);
                if (staskList.size() > 0) {
                    AliUtils.showAToast(requireActivity(), "وظیفه ای با همین نام برای این روز موجود است!");
                    return;
                }
            }
            if (!editingTempTask.isInEditMode) {
                String campaign = "123456789";
                String where = "task_id = ?" + " AND " + "campaign = " + campaign;
                String whereArgs[] = {String.valueOf(taskId)};
                List<Task> staskList = Task.find(Task.class, where, whereArgs);
                if (staskList.size() > 0) {
                    AliUtils.showAToast(requireActivity(), "وظیفه ای با همین نام برای این روز موجود است!");
                    return;
                }
            }
            saveSingleTask();
        }
        dismiss();
    }

    /**
     * Writes the task as Task rows. A new task gets one row per alarm, or a single row without
     * alarms. An edit updates matching rows or creates new ones per alarm. Every call then
     * refreshes the list, reschedules alarms, starts AlarmService and redraws both widgets.
     */
    private void saveSingleTask() {
        Log.d("savesingletask", "saving...");
        TempTask temptask = editingTempTask;
        int TaskId = (temptask.title + day).hashCode();
        if (!temptask.isInEditMode) {
            if (temptask.hasAlarm) {
                for (TempAlarm alarm : temptask.tempAlarms) {
                    NewAlarmTask(editingTempTask, TaskId, day, alarm);
                }
            } else {
                NewTask(editingTempTask, TaskId, day);
            }
        } else {
            if (temptask.hasAlarm) {
                for (int k = 0; k < temptask.tempAlarms.size(); k++) {
                    TempAlarm tempAlarm = temptask.tempAlarms.get(k);
                    // When the original had no alarm, its one row has no alarm value to match, so
                    // the first alarm takes over that row by id and day alone.
                    if (!orgTask.hasAlarm && k == 0) {
                        UpdateAlarmTask(editingTempTask, TaskId, day, tempAlarm, true);
                    } else if (tempAlarm.tempTask != null) {
                        UpdateAlarmTask(editingTempTask, TaskId, day, tempAlarm, false);
                    } else {
                        NewAlarmTask(editingTempTask, TaskId, day, tempAlarm);
                    }
                }
            } else {
                // Without alarms, shouldUpdate chooses between rewriting the existing row and
                // inserting a new one.
                if (editingTempTask.shouldUpdate()) {
                    UpdateTask(editingTempTask, TaskId, day);
                } else {
                    NewTask(editingTempTask, TaskId, day);
                }

            }
        }
        AliUtils.updateList(getContext(), -1);
        AlarmUtils.setTasksAlarm(requireActivity());
        requireActivity().startService(new Intent(getContext(), AlarmService.class));
        MohasebeWidget.updateWidget(getContext());
        MohasebeWidgetSimple.updateWidget(getContext());
    }

    /**
     * Stores the row with strCustDays as its day string and campaign value 123456789.
     */
    public void NewTask(TempTask temptask, int TaskId, int day) {
        Log.d("savesingletask", "NewTask id=" + TaskId);
        Task task = new Task(temptask, 123456789, TaskId, temptask.strCustDays, day);
        task.save();
    }

    /**
     * Finds the row by the old id and this day, with LIMIT 1 appended to the where clause. A
     * changed type clears value, score and state. Alarm fields are cleared and missing category,
     * penalty or reward references become 0. setEmtiyaz then recomputes the score, and the loop
     * stops after the first row. If no row matches, a new one is created.
     */
    public void UpdateTask(TempTask temptask, int TaskId, int day) {
        Log.d("savesingletask", "UpdateTask id =" + temptask.orgTaskId + " to :" + TaskId);
        // we should search the db based on task id and day
        String where = "task_id = ?" + " AND " + "day = ? LIMIT 1";
        String whereArgs[] = {String.valueOf(temptask.orgTaskId), String.valueOf(day)};
        List<Task> staskList = Task.find(Task.class, where, whereArgs);
        if (staskList.size() > 0) {
            for (Task task : staskList) {
                if (orgTask.type != temptask.type) {
                    task.value = 0;
                    task.nomre = 0;
                    task.state = 0;
                }
                task.title = temptask.title;
                task.taskId = TaskId;
                task.alarmHour = 0;
                task.alarmMinute = 0;
                task.alarmId = null;
                task.alarm = null;
                task.alarms = null;
                task.hasAlarm = temptask.hasAlarm;
                task.maxNomre = temptask.maxNomre;
                task.minNomre = temptask.minNomre;
                task.maxNomreIndex = temptask.maxNomreIndex;
                task.minNomreIndex = temptask.minNomreIndex;
                task.maxDone = temptask.maxDone;
                task.holiday = temptask.holiday;
                task.type = temptask.type;

                if (temptask.jarime != null) {
                    task.jarime = temptask.jarime.uniqId;
                } else {
                    task.jarime = 0;
                }
                if (temptask.padash != null) {
                    task.padash = temptask.padash.uniqId;
                } else {
                    task.padash = 0;
                }
                if (temptask.cat != null) {
                    task.cat = temptask.cat.uniqId;
                } else {
                    task.cat = 0;
                }
                task.save();
                setEmtiyaz(task);
                break;
            }
        } else {
            NewTask(temptask, TaskId, day);
        }
    }

    /**
     * Creates one row for one alarm. The day string checks the interval first, then custom days,
     * then weekdays, and the alarm time is set on the date given by time.
     */
    public void NewAlarmTask(TempTask temptask, int TaskId, int day, TempAlarm tempAlarm) {
        Log.d("savesingletask", "NewAlarmTask");
        String days;
        if (temptask.darmiyan > 0) {
            days = "D" + temptask.darmiyan;
        } else if (temptask.cdays.length > 0) {
            days = temptask.strCustDays;
        } else {
            days = AliUtils.getDaysString(temptask.days);
        }
        Task task = new Task(temptask, 123456789, TaskId, days, day);
        task.alarm = tempAlarm.Alarm;
        // Integer sum, wrapping on overflow, of id, alarm hash and day minus one; for example id
        // 100, hash 20 and day 5 give "124".
        task.alarmId = String.valueOf(TaskId + task.alarm.hashCode() + day - 1);
        task.alarms = temptask.alarms;
        // first set time
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // An alarm without Owghat uses its own hour and minute. Otherwise Owghat holds three
        // dash-separated numbers: the prayer-time index, an offset in minutes, and a direction
        // where non-zero means before.
        if (tempAlarm.Owghat == null) {
            task.alarmHour = tempAlarm.alarmHour;
            task.alarmMinute = tempAlarm.alarmMinute;
        } else {
            // set owghat time

            int owghat = Integer.parseInt(tempAlarm.Owghat.split("-")[0]);
            // Prayer times are computed for the date in cal and the configured city, returned as
            // "hour:minute" text and split into the two fields.
            MyDate currentDate = new MyDate(cal, 0, AliUtils.getCity());
            String[] prayTime = currentDate.getPrayTimes(owghat).split(":");
            task.alarmHour = Integer.parseInt(prayTime[0]);
            task.alarmMinute = Integer.parseInt(prayTime[1]);
        }
        cal.set(Calendar.HOUR_OF_DAY, task.alarmHour);
        cal.set(Calendar.MINUTE, task.alarmMinute);
        // Seconds are zeroed, but milliseconds remain as they were in time.
        cal.set(Calendar.SECOND, 0);

        // now alarm offset
        if (tempAlarm.Owghat != null) {
            String[] parts = tempAlarm.Owghat.split("-");
            int offset = Integer.parseInt(parts[1]);
            if (Integer.parseInt(parts[2]) != 0) { // before
                offset = offset * -1;
            }
            // Calendar.add carries across midnight, which is why hour and minute are read back;
            // for example, a 00:05 prayer time with a 10-minute before offset gives 23:55, and
            // task.time falls on the previous date.
            cal.add(Calendar.MINUTE, offset);

            task.alarmHour = cal.get(Calendar.HOUR_OF_DAY);
            task.alarmMinute = cal.get(Calendar.MINUTE);
        }

        // now set date

        task.time = cal.getTimeInMillis();
        task.save();
    }

    /**
     * Rewrites the stored row for one alarm. With hasAlarmProblem false, the row is matched by old
     * id, original alarm text and day; with it true, by id and day only. Fields and alarm time are
     * recomputed as in NewAlarmTask, and the day string is set to strCustDays. Only the first
     * match is saved and rescored, and a new row is created when none matches.
     */
    public void UpdateAlarmTask(TempTask temptask, int TaskId, int day, TempAlarm tempAlarm, boolean hasAlarmProblem) {
        Log.d("savesingletask", "UpdateAlarmTask");
        // we should search the db based on task id and day
        List<Task> staskList;
        if (!hasAlarmProblem) {
            String where = "TASK_ID = ?" + " AND " + "ALARM = ?" + " AND " + "DAY = ? LIMIT 1";
            String whereArgs[] = {String.valueOf(temptask.orgTaskId), tempAlarm.orgAlarm, String.valueOf(day)};
            staskList = Task.find(Task.class, where, whereArgs);
        } else {
            String where = " TASK_ID = ?" + " AND " + "DAY = ? LIMIT 1";
            String whereArgs[] = {String.valueOf(temptask.orgTaskId), String.valueOf(day)};
            staskList = Task.find(Task.class, where, whereArgs);
        }
        Log.d("savesingletask", "UpdateAlarmTask = " + staskList.size());
        if (staskList.size() > 0) {
            for (Task task : staskList) {
                if (orgTask.type != temptask.type) {
                    task.value = 0;
                    task.nomre = 0;
                    task.state = 0;
                }
                task.days = (temptask.strCustDays);
                task.title = temptask.title;
                task.taskId = TaskId;
                task.hasAlarm = temptask.hasAlarm;
                task.alarm = tempAlarm.Alarm;
                task.alarmId = String.valueOf(TaskId + task.alarm.hashCode() + day - 1);
                task.alarms = temptask.alarms;
                task.maxNomre = temptask.maxNomre;
                task.minNomre = temptask.minNomre;
                task.maxNomreIndex = temptask.maxNomreIndex;
                task.minNomreIndex = temptask.minNomreIndex;
                task.maxDone = temptask.maxDone;
                task.holiday = temptask.holiday;
                task.type = temptask.type;

                // first set time
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(time);
                if (tempAlarm.Owghat == null) {
                    task.alarmHour = tempAlarm.alarmHour;
                    task.alarmMinute = tempAlarm.alarmMinute;
                } else {
                    // set owghat time
                    int owghat = Integer.parseInt(tempAlarm.Owghat.split("-")[0]);
                    MyDate currentDate = new MyDate(cal, 0, AliUtils.getCity());
                    String[] prayTime = currentDate.getPrayTimes(owghat).split(":");
                    task.alarmHour = Integer.parseInt(prayTime[0]);
                    task.alarmMinute = Integer.parseInt(prayTime[1]);
                }
                cal.set(Calendar.HOUR_OF_DAY, task.alarmHour);
                cal.set(Calendar.MINUTE, task.alarmMinute);
                cal.set(Calendar.SECOND, 0);

                // now alarm offset
                if (tempAlarm.Owghat != null) {
                    String[] parts = tempAlarm.Owghat.split("-");
                    int offset = Integer.parseInt(parts[1]);
                    if (Integer.parseInt(parts[2]) != 0) { // before
                        offset = offset * -1;
                    }
                    cal.add(Calendar.MINUTE, offset);

                    task.alarmHour = cal.get(Calendar.HOUR_OF_DAY);
                    task.alarmMinute = cal.get(Calendar.MINUTE);
                }

                // now set date

                task.time = cal.getTimeInMillis();
                if (temptask.jarime != null) {
                    task.jarime = temptask.jarime.uniqId;
                } else {
                    task.jarime = 0;
                }
                if (temptask.padash != null) {
                    task.padash = temptask.padash.uniqId;
                } else {
                    task.padash = 0;
                }
                if (temptask.cat != null) {
                    task.cat = temptask.cat.uniqId;
                } else {
                    task.cat = 0;
                }
                task.save();
                setEmtiyaz(task);
                break;
            }
        } else {
            NewAlarmTask(temptask, TaskId, day, tempAlarm);
        }
    }

    /**
     * The score is recomputed only when type, score bounds, thresholds or maximum count differ
     * from orgTask, and it starts at 0. State -1 gives the minimum score, and a done task in state
     * 1 gets the maximum.
     */
    private void setEmtiyaz(Task task) {
        if (task.type != orgTask.type
                || task.maxNomre != orgTask.maxNomre
                || task.minNomre != orgTask.minNomre
                || task.maxNomreIndex != orgTask.maxNomreIndex
                || task.minNomreIndex != orgTask.minNomreIndex
                || task.maxDone != orgTask.maxDone) {
            int nomre = 0;
            if (task.state == -1) { // getting zero
                nomre = task.minNomre;
            }
            if (task.type == Task.TYPE_DONE && task.state == 1) { // full score
                nomre = task.maxNomre;
            }
            // Percent uses integer division: maximum 20 and value 45 give 9. A value below
            // minNomreIndex gets the minimum score instead.
            if (task.type == Task.TYPE_PERCENT && task.state == 1 && task.value > 0) { // percent enterd
                nomre = (task.maxNomre * task.value) / 100;
                if (task.value < task.minNomreIndex) {
                    nomre = task.minNomre;
                }
            }
            // Time tasks only score at the extremes: with thresholds 30 and 60, a value of 45
            // matches neither branch and stays at 0.
            if (task.type == Task.TYPE_TIME && task.state == 1 && task.value > 0) { // time enterd
                if (task.value >= task.maxNomreIndex) { // time more than max
                    nomre = task.maxNomre;
                }
                if (task.value < task.minNomreIndex) { // time less than min
                    nomre = task.minNomre;
                }
            }
            // Count tasks scale against maxDone: maximum 20, maxDone 8 and value 6 give 15. With
            // no maxDone the maximum is multiplied by the value, with no upper bound.
            if (task.type == Task.TYPE_NUMERICAL && task.state == 1 && task.value > 0) { // number enterd
                if (task.maxDone > 0) {
                    nomre = (task.maxNomre * task.value) / task.maxDone;
                    if (task.value < task.minNomreIndex) {
                        nomre = task.minNomre;
                    }
                } else {
                    nomre = task.maxNomre * task.value;
                }
            }
            task.nomre = nomre;
            task.save();
        }
    }


    /**
     * Confirming re-runs presaveTask with only the day warning skipped, so the holiday dialog can
     * still follow; cancelling leaves the sheet open and nothing saved.
     */
    private void showConfirmEditDialog() {
        final Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_edit);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presaveTask(true, false);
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
     * Reuses the same layout with its description replaced by the holiday-loss text; confirming
     * skips both warnings and continues the save.
     */
    private void showConfirmEditTatilDialog() {
        final Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_edit);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        TextView description = dialog.findViewById(R.id.tvDesc);
        String desc = "روزهای این وظیفه تغییر یافته است!\n" +
                " با ویرایش این وظیفه پیشرفت ثبت شده در روزهای تعطیل غیر از جمعه از بین خواهد رفت.\n" +
                " آیا از ویرایش وظیفه مطمئن هستید؟";
        description.setText(desc);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presaveTask(true, true);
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
     * Sheet theme; the background swap on expansion in onCreateDialog builds its shape from a
     * separate style.
     */
    @Override
    public int getTheme() {
        return R.style.ShapeCustomBottomSheetDialog;
    }
}
