/*
 * Lets the user choose which days a task repeats on, in one of three exclusive ways: weekday
 * toggles, a fixed interval from the picker, or a dash-separated list of day numbers within the
 * campaign period, which can also be picked from a Persian calendar dialog. onCreateView binds the
 * views and, unless the mode is "single", takes the task being edited from the tag on
 * NewCampaign's tempEditView. It then attaches listeners and fills the controls. Every control
 * change ends in updateTempTask, which rebuilds a TempTask from the control state and hands it to
 * the parent fragment's OnUpdateListener.
 */
package ir.cydavio.mohasebe.activities.TaskBottomsheet;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.aminography.primecalendar.PrimeCalendar;
import com.aminography.primecalendar.persian.PersianCalendar;
import com.aminography.primedatepicker.picker.PrimeDatePicker;
import com.aminography.primedatepicker.picker.callback.MultipleDaysPickCallback;
import com.aminography.primedatepicker.picker.theme.LightThemeFactory;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class DaysFragment extends Fragment {

    /**
     * Static, so every instance shares it; onCreateView overwrites it from
     * TaskBottomSheetDialog.mode, and the value "single" disables every control.
     */
    public static String mode = "new";
    private Button btDatePicker;
private CheckBox cbDarmiyan;
private CheckBox cbCustomDays;
    private ToggleButton toggle0;
    private ToggleButton toggle1;
    private ToggleButton toggle2;
    private ToggleButton toggle3;
    private ToggleButton toggle4;
    private ToggleButton toggle5;
    private ToggleButton toggle6;
    private ToggleButton toggleAll;
    private SwitchMaterial swTatil;
    private EditText newTaskDays;

    /**
     * Factory used by mySectionsPagerAdapter for page 2; msg goes into the argument Bundle under
     * the key "msg".
     */
    public static DaysFragment newInstance(String msg) {
        DaysFragment fragment = new DaysFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The parent lookup runs here, before any view exists, so the listener is in place before
     * setViewListeners and initRevealValues can trigger updateTempTask.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches On Updating parent fragment as a listener
        onAttachToParentFragment(getParentFragment());
    }
    /**
     * Requires the parent fragment to implement OnUpdateListener and rethrows a failed cast with a
     * clearer message. A null parent casts to null without error, which leaves mOnUpdateListener
     * null; updateTempTask checks for that.
     */
    public void onAttachToParentFragment(Fragment fragment)
    {
        try
        {
            mOnUpdateListener = (OnUpdateListener)fragment;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(
                    fragment.toString() + " must implement OnUpdateListener");
        }
    }
    /**
     * orgtempTask is the task found on the activity's tempEditView tag, and editingTemptask is
     * built from it and is what initRevealValues loads. Both stay null when nothing is being
     * edited.
     */
    private TempTask orgtempTask,editingTemptask;
    private OnUpdateListener mOnUpdateListener;
    public MyNumberPicker darmiyanPicker;
    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View rootView = inflater.inflate(R.layout.frag_days, container, false);

        darmiyanPicker = rootView.findViewById(R.id.darmiyan_picker);
        btDatePicker = rootView.findViewById(R.id.btDatePicker);
        cbCustomDays = rootView.findViewById(R.id.cbCustomDays);
        cbDarmiyan = rootView.findViewById(R.id.cbDarmiyan);
        toggle0 = rootView.findViewById(R.id.toggle0);
        toggle1 = rootView.findViewById(R.id.toggle1);
        toggle2 = rootView.findViewById(R.id.toggle2);
        toggle3 = rootView.findViewById(R.id.toggle3);
        toggle4 = rootView.findViewById(R.id.toggle4);
        toggle5 = rootView.findViewById(R.id.toggle5);
        toggle6 = rootView.findViewById(R.id.toggle6);
        toggleAll = rootView.findViewById(R.id.toggleAll);
        swTatil = rootView.findViewById(R.id.swtatil);
        newTaskDays = rootView.findViewById(R.id.editTextTaskDays);

        // All eight toggles get a state drawable built from BaseActivity.primary.
        toggle0.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        toggle1.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        toggle2.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        toggle3.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        toggle4.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        toggle5.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        toggle6.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        toggleAll.setBackgroundDrawable(AliUtils.createToggleDrawable(BaseActivity.primary));
        // Below Lollipop the date button gets an oval drawable from the primary and dark primary
        // colours; newer versions keep the layout's background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            btDatePicker.setBackground(AliUtils.createButtonOvalDrawable(BaseActivity.primary, BaseActivity.darkPrimary));
        }

        newTaskDays.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        // Any mode other than "single" casts the host activity to NewCampaign, so that activity
        // must host the dialog in those modes.
        mode = TaskBottomSheetDialog.mode;
        if (!mode.equals("single")) {
            NewCampaign newCampaign = (NewCampaign) requireActivity();
            View v= newCampaign.tempEditView;
            // Only a view carrying a TempTask tag supplies values; otherwise editingTemptask keeps
            // its current value and the controls get defaults.
            if (v!=null && v.getTag() != null) {
                orgtempTask = (TempTask) v.getTag();
                // The controls load the TempTask built from orgtempTask rather than orgtempTask
                // itself.
                editingTemptask = new TempTask(orgtempTask);
            }
        } else {
            // In single mode every control is disabled, so the days can be seen but not changed.
            darmiyanPicker.setEnabled(false);
            btDatePicker.setEnabled(false);
            cbCustomDays.setEnabled(false);
            cbDarmiyan.setEnabled(false);
            toggle0.setEnabled(false);
            toggle1.setEnabled(false);
            toggle2.setEnabled(false);
            toggle3.setEnabled(false);
            toggle4.setEnabled(false);
            toggle5.setEnabled(false);
            toggle6.setEnabled(false);
            toggleAll.setEnabled(false);
            swTatil.setEnabled(false);
            newTaskDays.setEnabled(false);
        }
        // Listeners are attached before initRevealValues runs, so each setChecked and setText
        // there fires its listener and reaches updateTempTask, reporting the loaded values to the
        // parent.
        setViewListeners();
        initRevealValues(editingTemptask);
        return rootView;
    }
    /**
     * Resets every control to defaults (no weekdays, no custom days, no interval, holiday switch
     * on) and then loads the given task if there is one. Custom days win over the interval:
     * darmiyan is applied only when cdays is empty. Weekday toggles and the holiday flag are
     * applied last in every case, so a checked weekday clears custom or interval mode through its
     * listener.
     */
    public void initRevealValues(TempTask editingTemptask) {
        btDatePicker.setText("");
        cbCustomDays.setChecked(false);
        cbDarmiyan.setChecked(false);
        newTaskDays.setText("");
        TempTask editingTask = editingTemptask;

        newTaskDays.setEnabled(false);
        btDatePicker.setEnabled(false);
        darmiyanPicker.setEnabled(false);
        toggle0.setChecked(false);
        toggle1.setChecked(false);
        toggle2.setChecked(false);
        toggle3.setChecked(false);
        toggle4.setChecked(false);
        toggle5.setChecked(false);
        toggle6.setChecked(false);
        toggleAll.setChecked(false);

        swTatil.setChecked(true);

        if (editingTask != null) {

            // Parse the values and set the controls values
            newTaskDays.setEnabled(false);
            btDatePicker.setEnabled(false);

            // cdays are joined with dashes, e.g. {3, 7, 10} becomes "3-7-10", the same format that
            // loadCustDays and updateTempTask parse.
            if (editingTask.cdays.length > 0) {
                StringBuilder newDaysString = new StringBuilder(String.valueOf(editingTask.cdays[0]));
                for (int i = 1; i < editingTask.cdays.length; i++) {
                    newDaysString.append("-").append(editingTask.cdays[i]);
                }

                String ndays = newDaysString.toString();

                // Checking the box fires its listener first, which clears the weekday toggles and
                // disables the holiday switch.
                cbCustomDays.setChecked(true);
                newTaskDays.setText(ndays);

                newTaskDays.setEnabled(true);
                btDatePicker.setEnabled(true);

            } else if (editingTask.darmiyan > 0) {

                cbDarmiyan.setChecked(true);
                darmiyanPicker.setValue(editingTask.darmiyan);
            }


            toggle0.setChecked(editingTask.days[0]);
            toggle1.setChecked(editingTask.days[1]);
            toggle2.setChecked(editingTask.days[2]);
            toggle3.setChecked(editingTask.days[3]);
            toggle4.setChecked(editingTask.days[4]);
            toggle5.setChecked(editingTask.days[5]);
            toggle6.setChecked(editingTask.days[6]);
           swTatil.setChecked(editingTask.holiday);

        }

    }

    private void setViewListeners() {
        // The holiday switch affects no other control; any change only rebuilds the task.
        swTatil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateTempTask();
            }
        });
        // Shared by the seven weekday toggles. Checking one turns off custom-days and interval
        // mode, while unchecking changes no other mode. In both cases toggleAll ends up checked
        // only when all seven are checked.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
            Log.e("check","listener");
            if (isChecked) {
                // Picking a weekday clears the custom-days and interval modes
                cbCustomDays.setChecked(false);
                cbDarmiyan.setChecked(false);
                darmiyanPicker.setEnabled(false);

                newTaskDays.setEnabled(false);
                btDatePicker.setEnabled(false);
                // Re-checks the toggle that started this call, because clearing cbCustomDays or
                // cbDarmiyan above fires their listeners, which uncheck all seven toggles, this
                // one included.
                buttonView.setChecked(true);
            }

            if (toggle0.isChecked() && toggle1.isChecked() && toggle2.isChecked() && toggle3.isChecked() && toggle4.isChecked() && toggle5.isChecked() && toggle6.isChecked())
                toggleAll.setChecked(true);
            else
                toggleAll.setChecked(false);
            updateTempTask();
        };
        toggle0.setOnCheckedChangeListener(checkedChangeListener);
        toggle1.setOnCheckedChangeListener(checkedChangeListener);

        toggle2.setOnCheckedChangeListener(checkedChangeListener);

        toggle3.setOnCheckedChangeListener(checkedChangeListener);

        toggle4.setOnCheckedChangeListener(checkedChangeListener);

        toggle5.setOnCheckedChangeListener(checkedChangeListener);

        toggle6.setOnCheckedChangeListener(checkedChangeListener);

        // A click listener rather than a checked-change listener, so the weekday listener's
        // setChecked calls on toggleAll do not loop back into setting all seven toggles. Checking
        // all also turns the holiday switch on.
        toggleAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToggleButton myToggle = (ToggleButton) view;
                boolean isChecked = myToggle.isChecked();
                // Each setChecked that changes a toggle fires the shared weekday listener, so the
                // parent gets one update per changed toggle.
                toggle0.setChecked(isChecked);
                toggle1.setChecked(isChecked);
                toggle2.setChecked(isChecked);
                toggle3.setChecked(isChecked);
                toggle4.setChecked(isChecked);
                toggle5.setChecked(isChecked);
                toggle6.setChecked(isChecked);
                if (isChecked) {
                    swTatil.setChecked(true);
                }
            }
        });



        // In both directions the weekday toggles are cleared. Turning custom days on enables the
        // text field and date button, disables the holiday switch and turns off interval mode.
        // Turning it off re-enables the holiday switch only if interval mode is also off, since
        // both modes keep it disabled.
        cbCustomDays.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggle0.setChecked(false);
                toggle1.setChecked(false);
                toggle2.setChecked(false);
                toggle3.setChecked(false);
                toggle4.setChecked(false);
                toggle5.setChecked(false);
                toggle6.setChecked(false);
                toggleAll.setChecked(false);
                newTaskDays.setEnabled(isChecked);
                btDatePicker.setEnabled(isChecked);
                if (isChecked) {
                    swTatil.setEnabled(false);
                    cbDarmiyan.setChecked(false);
                    darmiyanPicker.setEnabled(false);
                } else if(!cbDarmiyan.isChecked()){
                    swTatil.setEnabled(true);
                }
                updateTempTask();

            }
        });

        // Mirror of the custom-days listener for interval mode: it enables or disables the picker
        // and clears the weekday toggles. When turned on it disables the holiday switch and the
        // custom-days controls.
        cbDarmiyan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                darmiyanPicker.setEnabled(isChecked);
                toggle0.setChecked(false);
                toggle1.setChecked(false);
                toggle2.setChecked(false);
                toggle3.setChecked(false);
                toggle4.setChecked(false);
                toggle5.setChecked(false);
                toggle6.setChecked(false);
                toggleAll.setChecked(false);
                if (isChecked) {
                    swTatil.setEnabled(false);
                    cbCustomDays.setChecked(false);
                    btDatePicker.setEnabled(false);
                    newTaskDays.setEnabled(false);
                }else if (!cbCustomDays.isChecked()){
                    swTatil.setEnabled(true);
                }
                updateTempTask();
            }
        });

        btDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        darmiyanPicker.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
                // Forces the interval back to 1 while interval mode is off, so a value above 1 can
                // only be kept while cbDarmiyan is checked.
                if (!cbDarmiyan.isChecked() && value > 1) {
                    darmiyanPicker.setValue(1);
                }
                updateTempTask();
            }
        });

        // Every edit, including the setText in loadCustDays, rebuilds the task from the field's
        // text.
        newTaskDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTempTask();
            }


        });
    }
    /**
     * Opens a Persian multi-day picker limited to the campaign period, which runs from
     * NewCampaign.prevDate to prevDate plus periodPicker's value minus one day; a period of 30
     * ends 29 days after the start. Days already in the text field show as pre-picked, and picked
     * dates come back as day numbers merged into the field.
     */
    private void showDatePicker() {
        Calendar c = AliUtils.shamsi2cal(((NewCampaign)requireActivity()).prevDate);
        PersianDate startDate = AliUtils.miladi2shamsi(c);
        c.add(Calendar.DATE, ((NewCampaign)requireActivity()).periodPicker.getValue() - 1);
        PersianDate endDate = AliUtils.miladi2shamsi(c);
        MultipleDaysPickCallback multipleDaysPickCallback = new MultipleDaysPickCallback() {
            @Override
            public void onMultipleDaysPicked(List<PrimeCalendar> daysList) {

                ArrayList<Integer> daysNumList = new ArrayList<>();

                // Convert each picked date to its day number within the campaign period
                for (PrimeCalendar cal:daysList){
                    // The code reads PrimeCalendar months as zero-based and gives PersianDate
                    // one-based months, hence the +1 here and the -1 in the set calls below.
                    PersianDate shamsi = new PersianDate(cal.getYear(), cal.getMonth() + 1, cal.getDayOfMonth());
                    PersianDate startPersianDate = AliUtils.getShamsi(String.valueOf(((NewCampaign)requireActivity()).prevDate));
                    // The day number is the Julian day difference plus one, so the start date is
                    // day 1 and the next day is day 2. Dates outside 1..period are dropped.
                    int datediff = (int) (shamsi.toJdn() - startPersianDate.toJdn()) + 1;
                    if (datediff > 0 && datediff <= ((NewCampaign)requireActivity()).periodPicker.getValue()) {
                        daysNumList.add(datediff);
                    }
                }
                int size = daysNumList.size();
                // An empty pick leaves the field unchanged; otherwise the picked numbers are
                // merged with those already typed.
                if (size > 0) {
                    loadCustDays(daysNumList);
                }
            }
        };

        PrimeCalendar endCalendar = new PersianCalendar();
        endCalendar.set(endDate.getYear(), endDate.getMonth()-1,endDate.getDayOfMonth());

        PrimeCalendar startCalendar = new PersianCalendar();
        startCalendar.set(startDate.getYear(), startDate.getMonth()-1,startDate.getDayOfMonth());


        List<PrimeCalendar> initiallyPickedList =new ArrayList<>();
        // Called with an empty list, loadCustDays just parses, sorts and rewrites the current
        // field text and returns its day numbers.
        ArrayList<Integer> selectedDays = loadCustDays(new ArrayList<>());
        for (int selectedDay : selectedDays) {
            // Day n maps back to prevDate plus n-1 days, the inverse of the difference computed in
            // the callback.
            Calendar cal = AliUtils.shamsi2cal(((NewCampaign)requireActivity()).prevDate);
            cal.add(Calendar.DATE, selectedDay - 1);
            PersianDate selectedpDate = AliUtils.miladi2shamsi(cal);
            PrimeCalendar perCal = new PersianCalendar();
            perCal.set(selectedpDate.getYear(), selectedpDate.getMonth()-1,selectedpDate.getDayOfMonth());
            initiallyPickedList.add(perCal);
        }
        // Theme: white backgrounds, the app's accent and primary colours for picked days and the
        // selection bar, Friday week labels in R.color.red300, no days from adjacent months, and a
        // font loaded from the given asset path.
        LightThemeFactory myTheme = new LightThemeFactory() {
            @Override
            public int getCalendarViewBackgroundColor() {

                return getColor(R.color.white);
            }

            @Override
            public int getDialogBackgroundColor() {

                return getColor(R.color.white);
            }

            @Override
            public int getCalendarViewPickedDayBackgroundColor() {
                return BaseActivity.darkAccent;
            }

            @Override
            public int getCalendarViewPickedDayInRangeBackgroundColor() {
                return BaseActivity.accent;
            }

            @Override
            public int getCalendarViewPickedDayInRangeLabelTextColor() {
                return getColor(R.color.gray900);
            }

            @Override
            public int getCalendarViewTodayLabelTextColor() {
                return BaseActivity.darkPrimary;
            }

            @Override
            public Function1<PrimeCalendar, String> getCalendarViewWeekLabelFormatter() {
                return super.getCalendarViewWeekLabelFormatter();
            }

            @Override
            public SparseIntArray getCalendarViewWeekLabelTextColors() {
                SparseIntArray sparseIntArray;
                int colorFriday = getColor(R.color.red300);
                int colorOthers = getColor(R.color.gray900);
                sparseIntArray = new SparseIntArray(7);
                sparseIntArray.put(Calendar.SATURDAY, colorOthers);
                sparseIntArray.put(Calendar.SUNDAY, colorOthers);
                sparseIntArray.put(Calendar.MONDAY, colorOthers);
                sparseIntArray.put(Calendar.TUESDAY, colorOthers);
                sparseIntArray.put(Calendar.WEDNESDAY, colorOthers);
                sparseIntArray.put(Calendar.THURSDAY, colorOthers);
                sparseIntArray.put(Calendar.FRIDAY, colorFriday);
                return sparseIntArray;
            }

            @Override
            public int getSelectionBarBackgroundColor() {
                return BaseActivity.primary;
            }

            @Override
            public int getSelectionBarRangeDaysItemBackgroundColor() {
                return BaseActivity.darkPrimary;
            }

            @Override
            public int getSelectionBarMultipleDaysItemBackgroundColor() {
                return BaseActivity.darkPrimary;
            }

            @Override
            public boolean getCalendarViewShowAdjacentMonthDays() {
                return false;
            }

            @Override
            public String getTypefacePath() {
                return "fonts/iran_sans.ttf";
            }
        };
        // The dialog opens at the start date and cannot move outside the start..end range.
        PrimeDatePicker datePicker = PrimeDatePicker.Companion.dialogWith(startCalendar)
                .pickMultipleDays(multipleDaysPickCallback)
                .initiallyPickedMultipleDays(initiallyPickedList)
                .minPossibleDate(startCalendar)
                .maxPossibleDate(endCalendar)
                .applyTheme(myTheme)
                .build();

        datePicker.show(requireActivity().getSupportFragmentManager(), "SOME_TAG");


    }

    /**
     * Merges daysNumList with the numbers typed in the field and drops non-numeric entries, values
     * below 1 and duplicates. It sorts the rest ascending and writes them back joined by dashes.
     * Example: field "5-2-x-2" with input [9] gives [2, 5, 9] and the text "2-5-9". Writing the
     * text fires the field's watcher, so updateTempTask also runs.
     */
    private ArrayList<Integer> loadCustDays(ArrayList<Integer> daysNumList) {
        ArrayList<Integer> mydaysNumList = new ArrayList<>();
        if (daysNumList.size()>0)
            mydaysNumList.addAll(daysNumList);
        String myDays = newTaskDays.getText().toString().trim();
        if (!myDays.isEmpty()) {
            String[] daysarr = newTaskDays.getText().toString().split("-");
            daysarr = new ArrayList<>(Arrays.asList(daysarr)).toArray(daysarr);
            for (String dd : daysarr) {
                // Pieces that fail to parse, such as the empty piece in "3--4", are skipped.
                try {
                    int d = Integer.parseInt(dd);
                    if (d > 0 && !mydaysNumList.contains(d))
                        mydaysNumList.add(d);
                } catch (Throwable e) {

                }
            }
        }
        Collections.sort(mydaysNumList);
        String newdays = "";
        boolean nodash = true;
        for (int i : mydaysNumList) {
            if (nodash)
                newdays += i;
            else
                newdays += "-" + i;
            nodash = false;
        }
        newTaskDays.setText(newdays);
        return mydaysNumList;
    }
    /**
     * Rebuilds a TempTask purely from the controls, without reading editingTemptask. Weekdays take
     * priority: interval and custom days are read only when no weekday is checked, and the
     * interval wins over custom days. cdays stays empty and darmiyan stays 0 unless their mode
     * applies.
     */
    private void updateTempTask() {

        int darmiyan = 0;
        int[] cdays = {};
        boolean[] days = new boolean[7];
        days[0] = toggle0.isChecked();
        days[1] = toggle1.isChecked();
        days[2] = toggle2.isChecked();
        days[3] = toggle3.isChecked();
        days[4] = toggle4.isChecked();
        days[5] = toggle5.isChecked();
        days[6] = toggle6.isChecked();

        boolean isDayselected = false;
        for (boolean day : days) {
            if (day) {
                isDayselected = true;
                break;
            }
        }
        String newdays = "";


        if (!isDayselected && cbDarmiyan.isChecked()) {
            darmiyan = darmiyanPicker.getValue();
        } else if (!isDayselected && cbCustomDays.isChecked() && !newTaskDays.getText().toString().trim().isEmpty()) {
            String myDays = newTaskDays.getText().toString();
            String[] daysarr = myDays.split("-");
            ArrayList<String> tempdays = new ArrayList<>(Arrays.asList(daysarr));
            ArrayList<String> newdaysList = new ArrayList<>();
            for (String s : tempdays) {
                // Stripping leading zeros makes "07" and "7" the same day in the duplicate check;
                // a piece made only of zeros becomes empty and is skipped.
                String day = s.replaceFirst("^0*", "");// to remove leading zero
                try {
                    if (!TextUtils.isEmpty(day) && Integer.parseInt(day) > 0 && !newdaysList.contains(day))
                        newdaysList.add(day);
                } catch (NumberFormatException e) {
                    // Pieces that fail to parse are skipped.
                }
            }
            int size = newdaysList.size();
            if (size > 0) {
                Collections.sort(newdaysList);
                cdays = new int[size];
                for (int i = 0, n = newdaysList.size(); i < n; i++) {
                    cdays[i] = Integer.parseInt(newdaysList.get(i));
                }
                // The string sort above puts "10" before "9"; this puts the ints in numeric order.
                Arrays.sort(cdays);
                StringBuilder newdaysString = new StringBuilder();
                // Custom days are encoded as "C" followed by the dash-joined days, e.g. "C3-7-12".
                String dash = "C";
                for (int i = 0; i < size; i++) {
                    newdaysString.append(dash).append(cdays[i]);
                    dash = "-";
                }
                newdays = newdaysString.toString();
            }
        }

        TempTask tempTask = new TempTask(null, days, cdays, darmiyan, newdays);
        tempTask.holiday = swTatil.isChecked();

        // Only the log line sees these forms, "D" plus the interval or getDaysString of the
        // weekdays; tempTask was built with the value newdays had before this step.
        String daysString = AliUtils.getDaysString(days);
        if (cdays.length <= 0) {
            if (darmiyan > 0) {
                newdays = "D" + darmiyan;
            } else {
                newdays = daysString;
            }
        }

        Log.e("updateTempTask", "newdays " + newdays);
        // The second argument, 2, equals the position at which mySectionsPagerAdapter creates this
        // fragment.
        if (mOnUpdateListener != null)
            mOnUpdateListener.onUpdate(tempTask, 2);


    }
}
