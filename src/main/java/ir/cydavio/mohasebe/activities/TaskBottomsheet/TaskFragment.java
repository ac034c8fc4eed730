/*
 * Collects the fields of a task being created or edited: a title with suggestions from stored task
 * titles, a category from a spinner backed by the SugarRecord Category table, a type chosen on a
 * bubble navigation bar, and a limit that is minutes for the time type or a count for the
 * numerical type. Every widget change rebuilds a fresh TempTask from the current widget state and
 * hands it to the parent fragment through OnUpdateListener.onUpdate. When the view is built, the
 * task to edit comes from one of two places, chosen by TaskBottomSheetDialog.mode. That task is
 * copied and its values are written into the widgets. Helper dialogs create a category (with color
 * and icon), pick a sample title, and set hours and minutes.
 */
package ir.cydavio.mohasebe.activities.TaskBottomsheet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.orm.SugarRecord;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.ColorPicker.ColorPickerDialog;
import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.adapter.AutoCompleteAdapter;
import ir.cydavio.mohasebe.adapter.CatSpinnerAdapter;
import ir.cydavio.mohasebe.adapter.IconGridAdapter;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Icon;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment {
    /**
     * Overwritten from TaskBottomSheetDialog.mode on every onCreateView; the value "single" makes
     * the task to edit come from the parent dialog instead of the NewCampaign activity.
     */
    public static String mode = "new";
    private Spinner catSpinner;
    private TextView examples;
    public String[] taskSampleList;
    /**
     * Color for a category being created; reset to the blue accent each time the category dialog
     * opens and replaced by whatever the color picker returns.
     */
    private int pickedcolor;
    /**
     * Icon chosen in showIconDialog; showCatInputDialog refuses to save a category while this is
     * null.
     */
    private Icon pickedicon;
    private LayoutInflater mInflater;
    private LinearLayout llnumerical;
    private LinearLayout lltime;
    /**
     * Category reported in each update; set by the spinner listener, and null when spinner
     * position 0 is selected.
     */
    private Category category;
    private BubbleNavigationConstraintView bubbleTaskType;
    private AutoCompleteTextView newTaskTitle;
    private TextView tvtime;
    /**
     * Time limit in minutes, computed as hours * 60 + minutes by the time dialog (1 h 30 min gives
     * 90); copied into maxDone only for the time type.
     */
    private int maxTime;
    /**
     * Copy of the task being edited, or null when a new task is being created; its presence
     * decides whether the type switcher restores stored limits or shows defaults.
     */
    private TempTask editingTemptask;
    private OnUpdateListener mOnUpdateListener;
    private CheckBox cblimited;
    public MyNumberPicker maxDonePicker;
    /**
     * Task as it was before editing; edits go to editingTemptask so this instance is not changed
     * by the fragment.
     */
    private TempTask orgtempTask;


    public TaskFragment() {
    }

    /**
     * Builds the fragment with the given string stored under the key "msg" in its arguments
     * bundle.
     */
    public static TaskFragment newInstance(String msg) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAttachToParentFragment(getParentFragment());
    }

    /**
     * A parent that doesn't implement OnUpdateListener fails at once with a ClassCastException
     * naming it. A null parent casts to null, leaving the listener null, which updateTempTask
     * checks before calling.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            mOnUpdateListener = (OnUpdateListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    fragment + " must implement OnUpdateListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;

        View v = mInflater.inflate(R.layout.frag_task, container, false);

        catSpinner = v.findViewById(R.id.spcategory);
        examples = v.findViewById(R.id.textViewSamples);
        newTaskTitle = v.findViewById(R.id.autoCompleteTaskTitle);
        bubbleTaskType = v.findViewById(R.id.bubbleTaskType);
        bubbleTaskType.setTypeface(MyApplication.IranSansBold);
        tvtime = v.findViewById(R.id.tvtime);
        lltime = v.findViewById(R.id.lltime);
        llnumerical = v.findViewById(R.id.llnumerical);
        cblimited = v.findViewById(R.id.cblimited);
        maxDonePicker = v.findViewById(R.id.maxdone_picker);

        tvtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialod();
            }
        });


        newTaskTitle.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        // Sample titles offered by showAddTaskDialog.
        taskSampleList = getResources().getStringArray(R.array.sample_tasks);


        examples.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a sample later sets the title text, and the title's text watcher then
                // reports the chosen title.
                showAddTaskDialog();
                updateTempTask();
            }
        });

        newTaskTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The clicked position indexes the adapter's filteredlistArray, which holds the
                // tasks currently shown as suggestions. The suggested task's category is found by
                // name or created by Category(...), which reloads and selects it in the spinner.
                // The spinner listener then sets the category field. A suggestion without a
                // category resets the spinner to position 0, meaning no category.
                AutoCompleteAdapter adapter1 = (AutoCompleteAdapter) newTaskTitle.getAdapter();
                Category cat = adapter1.filteredlistArray.get(pos).getCategory(false);
                if (cat != null) {
                    Category(cat.name, cat.color, cat.icon);
                } else {
                    catSpinner.setSelection(0);
                }
                updateTempTask();
            }
        });

        // distinct task titles used as autocomplete suggestions
        List<Task> uniqueSortTitleList = SugarRecord.find(Task.class, "campaign <> 123456789 GROUP BY title ORDER BY title ASC");
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(getContext(), uniqueSortTitleList);
        newTaskTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit to the title, typed or set in code, sends a new TempTask to the
                // parent.
                updateTempTask();
            }
        });
        newTaskTitle.setAdapter(adapter);

        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's row id is looked up as a category UNIQ_ID. When it is 0 or matches
                // no stored row, as for the trailing "new" entry, the spinner goes back to
                // position 0 and the create-category dialog opens. If a category is saved there,
                // it is selected and this listener fires again.
                if (position == 0) {
                    category = null;
                } else {
                    Log.d("catid", String.valueOf(id));
                    List<Category> catlist = SugarRecord.find(Category.class, "UNIQ_ID = ?", String.valueOf(id));
                    if (id != 0 && catlist.size() >= 1) {
                        category = catlist.get(0);
                    } else {
                        catSpinner.setSelection(0);
                        showCatInputDialog();
                    }
                }
                updateTempTask();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cblimited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The picker value only counts in updateTempTask while this box is checked;
                // unchecked means maxDone 0.
                maxDonePicker.setEnabled(isChecked);
                updateTempTask();
            }
        });

        maxDonePicker.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
                updateTempTask();
            }
        });

        // First fill without a selection; initvalues reloads the spinner with a selection when the
        // edited task has a category.
        loadCatSpinnerData();

        mode = TaskBottomSheetDialog.mode;
        if (!mode.equals("single")) {
            // Outside "single" mode the host must be NewCampaign, and the TempTask to edit rides
            // as the tag of its tempEditView. A missing view or tag leaves editingTemptask null,
            // so the fragment acts as if creating a new task.
            View tempEditView = ((NewCampaign) requireActivity()).tempEditView;
            if (tempEditView != null) {
                if (tempEditView.getTag() != null) {
                    orgtempTask = (TempTask) tempEditView.getTag();
                    editingTemptask = new TempTask(orgtempTask);
                }

            }
        } else {
            // In "single" mode the parent must be a TaskBottomSheetDialog; the task is copied so
            // that changes made here leave orgtempTask untouched.
            orgtempTask = ((TaskBottomSheetDialog) getParentFragment()).orgtempTask;
            if (orgtempTask != null) {
                editingTemptask = new TempTask(orgtempTask);
            }
        }

        // Runs before the type-switcher listener is attached below; the widgets get their starting
        // values from the copy, or the done type when it is null.
        initvalues(editingTemptask);

        bubbleTaskType.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                // Positions run opposite to type values: position p stands for type 3 - p, so type
                // 3 sits at position 0 and type 0 at position 3. The same mapping is used in
                // initvalues and updateTempTask.
                if (position == 3 - Task.TYPE_TIME) {
                    lltime.setVisibility(View.VISIBLE);
                    if (editingTemptask != null) {
                        // When editing, the label shows the current maxTime; for a new task
                        // maxTime and the label are reset to zero minutes.
                        tvtime.setText(AliUtils.Minutes2String(maxTime));
                    } else {
                        maxTime = 0;
                        tvtime.setText(AliUtils.Minutes2String(0));
                    }
                } else {
                    lltime.setVisibility(View.GONE);
                }

                if (position == 3 - Task.TYPE_NUMERICAL) {
                    llnumerical.setVisibility(View.VISIBLE);
                    if (editingTemptask != null) {
                        // Restores the stored count limit when the edited task has one. Otherwise
                        // the picker shows 10, disabled, until the limit box is checked.
                        if (editingTemptask.type == Task.TYPE_NUMERICAL && editingTemptask.maxDone > 0) {
                            cblimited.setChecked(true);
                            maxDonePicker.setValue(editingTemptask.maxDone);
                            maxDonePicker.setEnabled(true);
                        } else {
                            cblimited.setChecked(false);
                            maxDonePicker.setValue(10);
                            maxDonePicker.setEnabled(false);
                        }
                    } else {
                        cblimited.setChecked(false);
                        maxDonePicker.setValue(10);
                        maxDonePicker.setEnabled(false);
                    }
                } else {
                    llnumerical.setVisibility(View.GONE);
                }

                // Type changes decide which limit, if any, goes into maxDone, so the parent is
                // told again.
                updateTempTask();
            }
        });

        return v;
    }

    /**
     * Shows the hour and minute picker, with two circular seekbars mirrored by two text fields.
     * Its state lives in final one-element arrays because the anonymous listeners can capture only
     * effectively final locals yet need to change it. Nothing reaches the fragment until OK is
     * pressed.
     */
    private void showTimeDialod() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CircleSeekBar hourSeekbar = dialog.findViewById(R.id.seek_hour);
        CircleSeekBar minuteSeekbar = dialog.findViewById(R.id.seek_minute);
        final EditText etHour = dialog.findViewById(R.id.ethour);
        final EditText etMin = dialog.findViewById(R.id.etmin);

        Button button = dialog.findViewById(R.id.btOK);

        // Zero-padded "HH:MM" label built by the seekbar listeners, e.g. hour 7 and minute 5 give
        // "07:05".
        final String[] strTime = {"00:00"};

        // Total minutes, kept in step with strTime.
        final int time[] = {0};

        // [0]: skip the next text change, [1]: skip the next seekbar change
        final boolean ignore[] = {false, false};

        etHour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Go, Next and an unspecified action all finish entry by clearing focus and
                // hiding the keyboard; returning true consumes every action, including ones not
                // matched.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    v.clearFocus();
                    InputMethodManager in = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(etHour.getWindowToken(), 0);
                }
                return true;
            }
        });

        etMin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    v.clearFocus();
                    InputMethodManager in = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(etMin.getWindowToken(), 0);
                }
                return true;
            }
        });

        etHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // When a seekbar wrote this text it set ignore[0] first. That pass then only
                // clears the flag and focus, and doesn't push the value back to the seekbar. Typed
                // text sets ignore[1] before moving the seekbar, so the seekbar listener skips
                // rewriting the field, which stops the two from updating each other in a loop.
                if (!ignore[0]) {
                    try {
                        // Empty or non-numeric text throws and is ignored, leaving the seekbar
                        // where it was. A value over 23 is clamped, e.g. "30" is rewritten to
                        // "23", which runs this watcher again with the clamped text.
                        int p = Integer.parseInt(etHour.getText().toString().trim());
                        if (p > 23) {
                            etHour.setText("23");
                            p = 23;
                        }
                        ignore[1] = true;
                        hourSeekbar.setCurProcess(p);
                    } catch (Throwable ignored) {
                    }
                } else {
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
            public void afterTextChanged(Editable text) {
                if (!ignore[0]) {
                    try {
                        // Same flow as the hour field, with minutes clamped to 59, e.g. "75"
                        // becomes "59".
                        int p = Integer.parseInt(etMin.getText().toString().trim());
                        if (p > 59) {
                            etMin.setText("59");
                            p = 59;
                        }
                        ignore[1] = true;
                        minuteSeekbar.setCurProcess(p);
                    } catch (Throwable ignored) {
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

                // Only here do the dialog's values reach the fragment; closing the dialog any
                // other way discards them.
                TaskFragment.this.maxTime = time[0];
                tvtime.setText(strTime[0]);

                dialog.dismiss();
                updateTempTask();
            }
        });

        hourSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                // Rebuilds both outputs from the two bars, e.g. hour 2 and minute 5 give "02:05"
                // and 125 minutes. The text field is updated only if the change didn't come from
                // typing.
                int mm = minuteSeekbar.getCurProcess();
                String hh = curValue > 9 ? curValue + "" : "0" + curValue;
                String mm2 = mm > 9 ? mm + "" : "0" + mm;
                strTime[0] = hh + ":" + mm2;
                time[0] = curValue * 60 + mm;
                if (!ignore[1]) {
                    ignore[0] = true;
                    etHour.setText(hh);
                } else {
                    ignore[1] = false;
                }
            }
        });

        minuteSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekbar, int curValue) {
                // Mirror of the hour listener: reads the hour bar and formats the new minute
                // value, e.g. hour 0 and minute 45 give "00:45" and 45.
                int hh = hourSeekbar.getCurProcess();
                String hh2 = hh > 9 ? hh + "" : "0" + hh;
                String mm2 = curValue > 9 ? curValue + "" : "0" + curValue;
                strTime[0] = hh2 + ":" + mm2;
                time[0] = hh * 60 + curValue;
                if (!ignore[1]) {
                    ignore[0] = true;
                    etMin.setText(mm2);
                } else {
                    ignore[1] = false;
                }
            }
        });

        // Starts the bars from the stored limit, e.g. maxTime 90 gives hour 1 and minute 30.
        if (maxTime > 0) {
            int h = maxTime / 60;
            int m = maxTime % 60;
            hourSeekbar.setCurProcess(h);
            minuteSeekbar.setCurProcess(m);
        } else {
            hourSeekbar.setCurProcess(0);
            minuteSeekbar.setCurProcess(0);
        }

        dialog.show();
    }

    /**
     * Writes the edited task into the widgets. The category is re-read by uniqId so the spinner
     * receives a stored instance, and its list index plus one is selected. maxDone means minutes
     * for the time type and a count cap for the numerical type, where 0 means no cap.
     */
    private void initvalues(TempTask editingTemptask) {
        if (editingTemptask != null) {
            newTaskTitle.setText(editingTemptask.title);
            bubbleTaskType.setCurrentActiveItem(3 - this.editingTemptask.type);
            if (editingTemptask.cat != null) {
                Category cat2 = null;
                final List<Category> cat = SugarRecord.find(Category.class, "UNIQ_ID = ?", String.valueOf(editingTemptask.cat.uniqId));
                if (cat.size() > 0) {
                    cat2 = cat.get(0);
                }
                if (cat2 != null) {
                    int pos = loadCatSpinnerData(cat2);
                    Log.d("catspiner", "pos" + pos);
                    // The spinner position is one greater than the index in the category list,
                    // with position 0 meaning no category.
                    catSpinner.setSelection(pos + 1);
                    Log.d("catspiner", "selected");
                }
            }
            if (editingTemptask.type == Task.TYPE_TIME) {
                maxTime = editingTemptask.maxDone;
                tvtime.setText(AliUtils.Minutes2String(editingTemptask.maxDone));
            } else {
                lltime.setVisibility(View.GONE);
            }

            if (editingTemptask.type == Task.TYPE_NUMERICAL && editingTemptask.maxDone > 0) {
                cblimited.setChecked(true);
                maxDonePicker.setEnabled(true);
                maxDonePicker.setValue(editingTemptask.maxDone);
            } else {
                cblimited.setChecked(false);
                maxDonePicker.setEnabled(false);
                // Without a stored cap the picker is disabled and shows 1, so the limit box starts
                // unchecked.
                maxDonePicker.setValue(1);
            }
            if (editingTemptask.type == Task.TYPE_NUMERICAL) {
                llnumerical.setVisibility(View.VISIBLE);
            } else {
                llnumerical.setVisibility(View.GONE);
            }
        } else {
            // A new task starts on the done type.
            bubbleTaskType.setCurrentActiveItem(3 - Task.TYPE_DONE);
        }
    }

    /**
     * Opens the create-category dialog; the delete button is hidden because this dialog only
     * creates. OK requires a non-blank title and a picked icon, showing a toast for whichever is
     * missing.
     */
    private void showCatInputDialog() {

        Dialog infoDialog = new Dialog(requireContext());
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.dialog_input_cat);
        infoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button button = infoDialog.findViewById(R.id.buttonOk);
        Button btdelete = infoDialog.findViewById(R.id.buttonDel);
        EditText editText = infoDialog.findViewById(R.id.editText);
        TextView tvtitle = infoDialog.findViewById(R.id.tvTitle);
        btdelete.setVisibility(View.GONE);

        ImageView ivcolor = infoDialog.findViewById(R.id.ivcolor);
        ImageView ivicon = infoDialog.findViewById(R.id.ivicon);

        pickedcolor = getResources().getColor(R.color.primaryAccent_blue);
        pickedicon = null;

        ivcolor.setBackground(AliUtils.setTintColor(getContext(), R.drawable.circle_white, pickedcolor));
        // The picker opens at black regardless of pickedcolor; a selection recolors the preview
        // circle and replaces pickedcolor.
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getContext(), Color.BLACK , new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Log.d("color", color + "");
                ivcolor.setBackground(AliUtils.setTintColor(getContext(), R.drawable.circle_white, color));
                pickedcolor = color;
            }
        });

        ivcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPickerDialog.show();
            }
        });

        ivicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIconDialog(ivicon);

            }
        });

        button.setOnClickListener(view -> {
            if (!editText.getText().toString().trim().isEmpty()) {
                if (pickedicon != null) {
                    // The color is stored as the decimal string of the int, and the resource as
                    // "cat_" plus the icon name, which is the drawable name geticons stripped.
                    Category(editText.getText().toString().trim(), String.valueOf(pickedcolor),
                            "cat_" + pickedicon.name);
                    infoDialog.dismiss();
                } else {
                    AliUtils.showAToast(requireActivity(), "آیکون خالی است!");
                }
            } else {
                AliUtils.showAToast(requireActivity(), "عنوان خالی است!");
            }

        });
        infoDialog.show();
    }

    /**
     * Shows the category icons in a grid. A tap reads the icon from the static
     * IconGridAdapter.icons at the tapped position, stores it in pickedicon, shows it in the
     * caller's preview and closes the grid.
     */
    private void showIconDialog(ImageView ivicon) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View listView_dialog = mInflater.inflate(R.layout.dialog_choose_icon, null);
        alertDialog.setView(listView_dialog);
        final AlertDialog infoDialog = alertDialog.create();
        GridView gridView = listView_dialog.findViewById(R.id.grid);

        List<Icon> icons = geticons();

        IconGridAdapter iadapter = new IconGridAdapter(getContext(), icons);
        gridView.setAdapter(iadapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IconGridAdapter adapter = (IconGridAdapter) parent.getAdapter();
                if (adapter != null) {
                    Icon icon1 = IconGridAdapter.icons.get(position);
                    if (icon1 != null) {
                        pickedicon = icon1;
                        ivicon.setImageDrawable(icon1.drawable);
                        infoDialog.dismiss();
                    }
                }
            }
        });

        infoDialog.show();

    }

    /**
     * Lists drawables by reflection over R.drawable, keeping fields whose names start with "cat_".
     * Each field's static int is the resource id, and the name without its four-character prefix
     * becomes the icon name. Any failure for one field skips that icon silently. The order follows
     * getDeclaredFields, which Java doesn't guarantee.
     */
    private List<Icon> geticons() {

        Field[] allFields = R.drawable.class.getDeclaredFields();
        List<Icon> icons = new ArrayList<>();
        for (Field field : allFields) {
            try {
                if (field.getName().startsWith("cat_")) {

                    int resId = field.getInt(R.drawable.class);
                    final String finalField22 = field.getName().substring(4);//field name without the "cat_" prefix

                    // fall back through the loaders when one can't resolve the resource
                    Drawable d1;
                    try {
                        d1 = AppCompatResources.getDrawable(getContext(), resId);
                    } catch (Resources.NotFoundException e) {
                        try {
                            d1 = ContextCompat.getDrawable(getContext(), resId);
                        } catch (Resources.NotFoundException ex2) {
                            d1 = VectorDrawableCompat.create(getResources(), resId, getContext().getTheme());
                        }
                    }
                    Icon icon = new Icon(finalField22, resId, d1);
                    icons.add(icon);
                }
            } catch (Throwable ignored) {
            }
        }
        return icons;
    }

    /**
     * Find-or-create by name: an existing category with this NAME is reused as stored, ignoring
     * the given color and resource; with duplicate names the first row returned wins. A new one is
     * saved before the spinner is rebuilt, so it appears in the list. The spinner then selects it
     * at its index plus one.
     */
    private Category Category(String title, String color, String resource) {
        List<Category> catlist = SugarRecord.find(Category.class, "NAME = ?", title);
        Category category;
        if (catlist != null && catlist.size() > 0) {
            category = catlist.get(0);
        } else {
            category = new Category(title, color, resource, false);
            category.save();
        }
        int pos = loadCatSpinnerData(category);
        catSpinner.setSelection(pos + 1);
        return category;
    }

    /**
     * Rebuilds the spinner from every stored category plus the trailing "new" entry, discarding
     * any earlier selection. It returns the index of the category whose uniqId matches, via the
     * adapter's getPosition. If no row matches, it returns 0, so callers would select position 1.
     * With duplicate uniqIds the last match is used.
     */
    private int loadCatSpinnerData(Category category) {

        long id = category.uniqId;
        int i = 0;
        Category selected = null;
        final List<Category> cats = SugarRecord.listAll(Category.class);

        if (cats.size() > 0) {
            for (Category cat1 : cats) {
                if (cat1.uniqId == id) {
                    selected = cat1;
                }
            }
        }
        // trailing entry that opens the new-category dialog
        cats.add(new Category("+ جدید", "null", "", true));

        ArrayAdapter<Category> categoryArrayAdapter = new CatSpinnerAdapter(getContext(), cats);
        catSpinner.setAdapter(categoryArrayAdapter);
        if (selected != null) {
            i = categoryArrayAdapter.getPosition(selected);
        }
        return i;
    }

    /**
     * Same list as the other overload but selects nothing, leaving the spinner at its first
     * position.
     */
    private void loadCatSpinnerData() {

        final List<Category> uniqueSortTitleList = SugarRecord.listAll(Category.class);
        uniqueSortTitleList.add(new Category("+ جدید", "null", "", true));
        CatSpinnerAdapter categoryArrayAdapter = new CatSpinnerAdapter(getContext(), uniqueSortTitleList);
        catSpinner.setAdapter(categoryArrayAdapter);

    }

    /**
     * Lists the sample titles. Choosing one writes it into the title field, which triggers the
     * title watcher's update, then closes the dialog and the keyboard.
     */
    private void showAddTaskDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View listView_dialog = mInflater.inflate(R.layout.dialog_add_task, null);
        alertDialog.setView(listView_dialog);
        final AlertDialog addTaskDialog = alertDialog.create();

        ListView sampleTaskList = listView_dialog.findViewById(R.id.sampleTaskList);
        sampleTaskList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.list_simple_item, R.id.text1, taskSampleList));


        sampleTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                newTaskTitle.setText(adapterView.getItemAtPosition(i).toString());

                addTaskDialog.dismiss();
                AliUtils.closeKeyboard(requireActivity());
            }
        });
        addTaskDialog.show();
    }

    /**
     * Builds a new TempTask from the widgets on every call rather than changing editingTemptask,
     * so the parent always gets a complete snapshot. A blank title becomes null. maxDone stays 0
     * unless the type is time (maxTime minutes) or numerical with the limit box checked (the
     * picker value, e.g. 5 gives 5, while unchecked gives 0).
     */
    private void updateTempTask() {
        TempTask newWorkingTempTask = new TempTask();
        newWorkingTempTask.title = (!newTaskTitle.getText().toString().trim().isEmpty()) ? newTaskTitle.getText().toString().trim() : null;
        newWorkingTempTask.cat = category;
        // navigation items are ordered in reverse of the task type values
        newWorkingTempTask.type = 3 - this.bubbleTaskType.getCurrentActiveItemPosition();

        newWorkingTempTask.maxDone = 0;
        if (newWorkingTempTask.type == Task.TYPE_TIME) {
            Log.e("maxdone", "" + maxTime);
            newWorkingTempTask.maxDone = maxTime;
        }
        if (newWorkingTempTask.type == Task.TYPE_NUMERICAL && cblimited.isChecked()) {
            newWorkingTempTask.maxDone = maxDonePicker.getValue();
        }
        if (mOnUpdateListener != null) mOnUpdateListener.onUpdate(newWorkingTempTask, 1);
    }

}
