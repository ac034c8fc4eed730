/*
 * Lets the user edit the score settings of a task: two number pickers for maxNomre and minNomre, a
 * percent picker and a mindone picker, one spinner each for jarime and padash Jaza records, and a
 * time dialog for minimum and maximum minutes. onCreate binds the parent fragment as the
 * OnUpdateListener. onCreateView builds the views once, wires the listeners, fills both spinners
 * from SugarRecord and calls initvalues with a TempTask taken from the NewCampaign activity or
 * from the parent dialog, depending on mode. Each user change calls updateTempTask, which builds a
 * new TempTask and sends it to the listener with code 4.
 */
package ir.cydavio.mohasebe.activities.TaskBottomsheet;

import android.app.Dialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orm.SugarRecord;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.adapter.JazaSpinnerAdapter;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.util.List;

public class NomreFragment extends Fragment {

    /**
     * Static, so every instance shares it. onCreateView overwrites it from
     * TaskBottomSheetDialog.mode, and the value "single" makes the starting TempTask come from the
     * parent dialog instead of the activity.
     */
    public static String mode = "new";
    public MyNumberPicker maxnomrePicker;
    public MyNumberPicker minnomrePicker;
    public MyNumberPicker percentPicker;
    public MyNumberPicker mindonePicker;
    TextView tvmintime, tvmaxtime;
    private Spinner padashSpinner, jarimeSpinner;
    private Jaza padash, jarime;
    /**
     * For time tasks these hold minutes, written by the time dialog and shown through
     * Minutes2String. For limited numerical tasks and percent tasks, minNomreIndex holds the
     * mindone or percent picker value. initvalues loads both from the TempTask.
     */
    private int minNomreIndex, maxNomreIndex;
    private TempTask orgtempTask;
    private View rootView;
    private View llmaxnomre, llminnomre, llminnomrePercent, llminnomreTime, llmaxnomreTime, llminnomreNumLimited, llmaxnomreNumUnlimited;
    /**
     * Stays null when there is no parent fragment, because casting null to an interface does not
     * throw; updateTempTask checks for null before calling it.
     */
    private OnUpdateListener mOnUpdateListener;
    private TempTask editingTemptask;

    public static NomreFragment newInstance(String text) {
        // The text is stored in the arguments bundle under the key "msg".
        NomreFragment f = new NomreFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParentFragment returns null for a fragment hosted directly by an activity. The cast
        // below then yields null instead of failing.
        Fragment parentFragment = getParentFragment();
        onAttachToParentFragment(parentFragment);
    }

    public void onAttachToParentFragment(Fragment fragment) {
        try {

            // A parent that does not implement OnUpdateListener fails here, and the exception is
            // rethrown with a message naming the parent.
            mOnUpdateListener = (OnUpdateListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment + " must implement OnUpdateListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("NomreFragment", "onCreateView");
        // rootView is kept across view recreation, so inflation, listener wiring and the first
        // initvalues run once per fragment instance. Later calls return the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_nomre, container, false);

            maxnomrePicker = (MyNumberPicker) rootView.findViewById(R.id.maxnomre_picker);
            minnomrePicker = (MyNumberPicker) rootView.findViewById(R.id.minnomre_picker);
            percentPicker = (MyNumberPicker) rootView.findViewById(R.id.percent_picker);
            mindonePicker = (MyNumberPicker) rootView.findViewById(R.id.mindone_picker);
            padashSpinner = (Spinner) rootView.findViewById(R.id.sppadash);
            jarimeSpinner = (Spinner) rootView.findViewById(R.id.spjarime);
            llmaxnomre = rootView.findViewById(R.id.llmaxnomre);
            llminnomre = rootView.findViewById(R.id.llminnomre);
            llminnomrePercent = rootView.findViewById(R.id.llnomrePercent);
            llminnomreTime = rootView.findViewById(R.id.llminnomreTime);
            llmaxnomreTime = rootView.findViewById(R.id.llmaxnomreTime);
            llminnomreNumLimited = rootView.findViewById(R.id.llnomreNumericalLimited);
            llmaxnomreNumUnlimited = rootView.findViewById(R.id.llmaxnomreNumUnlimited);

            tvmaxtime = (TextView) rootView.findViewById(R.id.tvmaxtime);
            tvmintime = (TextView) rootView.findViewById(R.id.tvmintime);
            tvmaxtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialod(true);
                }
            });
            tvmintime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialod(false);
                }
            });
            // The sign of the maximum sets its colour and limits the minimum picker to the
            // opposite sign. For example, max 10 allows a minimum from -100 to 0, max -5 allows 0
            // to 100, and max 0 allows -100 to 100.
            maxnomrePicker.setValueChangedListener(new ValueChangedListener() {
                @Override
                public void valueChanged(int value, ActionEnum action) {
                    if (value == 0) {
                        maxnomrePicker.setColor(BaseActivity.mygray, Color.WHITE, BaseActivity.mygraydark, 0, 0, 0);
                        minnomrePicker.setMin(-100);
                        minnomrePicker.setMax(100);
                    }
                    if (value < 0) {
                        maxnomrePicker.setColor(BaseActivity.myred, BaseActivity.myred, BaseActivity.myreddark, 0, 0, 0);
                        minnomrePicker.setMin(0);
                        minnomrePicker.setMax(100);
                    }
                    if (value > 0) {
                        maxnomrePicker.setColor(BaseActivity.mygreen, BaseActivity.mygreen, BaseActivity.mygreendark, 0, 0, 0);
                        minnomrePicker.setMin(-100);
                        minnomrePicker.setMax(0);
                    }
                    updateTempTask();

                }
            });
            // Only recolours the minimum picker by sign (gray for zero, red for negative, green
            // for positive) and then publishes the change.
            minnomrePicker.setValueChangedListener(new ValueChangedListener() {
                @Override
                public void valueChanged(int value, ActionEnum action) {
                    if (value == 0) {
                        minnomrePicker.setColor(BaseActivity.mygray, Color.WHITE, BaseActivity.mygraydark, 0, 0, 0);
                    }
                    if (value < 0) {
                        minnomrePicker.setColor(BaseActivity.myred, BaseActivity.myred, BaseActivity.myreddark, 0, 0, 0);
                    }
                    if (value > 0) {
                        minnomrePicker.setColor(BaseActivity.mygreen, BaseActivity.mygreen, BaseActivity.mygreendark, 0, 0, 0);
                    }
                    updateTempTask();
                }
            });
            // The percent picker and the mindone picker both write minNomreIndex. initvalues shows
            // at most one of their layouts for a given task type.
            percentPicker.setValueChangedListener(new ValueChangedListener() {
                @Override
                public void valueChanged(int value, ActionEnum action) {
                    minNomreIndex = value;
                    updateTempTask();

                }
            });
            mindonePicker.setValueChangedListener(new ValueChangedListener() {
                @Override
                public void valueChanged(int value, ActionEnum action) {
                    minNomreIndex = value;
                    updateTempTask();

                }
            });
            // Position 0 clears jarime. Any other position looks up the stored Jaza whose UNIQ_ID
            // equals the adapter item id. An id of 0, or no matching row, moves the selection back
            // to 0 and opens the input dialog with type 0.
            jarimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                    if (position == 0) {
                        jarime = null;
                    } else {
                        Log.d("jazaid", String.valueOf(id));

                        List<Jaza> jazaList = SugarRecord.find(Jaza.class, "UNIQ_ID = ?", String.valueOf(id));
                        if (id == 0 || jazaList.size() < 1) {
                            // setSelection(0) fires this listener again with position 0, which
                            // sets jarime to null before the dialog result arrives.
                            jarimeSpinner.setSelection(0);
                            showJazaInputDialog(0);
                        } else {
                            jarime = jazaList.get(0);
                        }
                    }


                    updateTempTask();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Same flow as the jarime spinner, but it fills padash and opens the input dialog with
            // type 1.
            padashSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                    if (position == 0) {
                        padash = null;
                    } else {
                        Log.d("jazaid", String.valueOf(id));

                        List<Jaza> jazaList = SugarRecord.find(Jaza.class, "UNIQ_ID = ?", String.valueOf(id));
                        if (id == 0 || jazaList.size() < 1) {
                            padashSpinner.setSelection(0);
                            showJazaInputDialog(1);
                        } else {
                            padash = jazaList.get(0);
                        }
                    }


                    updateTempTask();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Both adapters are attached before the selections are reset to 0, so the position-0
            // listeners start with padash and jarime set to null.
            loadJarimeSpinnerData();
            loadPadashSpinnerData();

            jarimeSpinner.setSelection(0);
            padashSpinner.setSelection(0);

            // Outside "single" mode, the activity must be a NewCampaign, or the cast throws.
            mode = TaskBottomSheetDialog.mode;
            if (!mode.equals("single")) {
                View tempEditView = ((NewCampaign) requireActivity()).tempEditView;
                // The TempTask comes from the tag of the row being edited. If that view or its tag
                // is null, orgtempTask stays null and initvalues applies the defaults.
                if (tempEditView != null) {
                    if (tempEditView.getTag() != null) {
                        orgtempTask = (TempTask) tempEditView.getTag();
                    }
                }
            } else {
                // In "single" mode, the parent must be a TaskBottomSheetDialog.
                orgtempTask = ((TaskBottomSheetDialog) getParentFragment()).orgtempTask;
            }


            initvalues(orgtempTask);
        }
        return rootView;

    }

    /**
     * Refreshes every control from the parent dialog's editingTempTask, which may differ from the
     * TempTask used when the view was first built.
     */
    public void updateViews() {
        Log.e("NomreFragment", "updateViews()");
        editingTemptask = ((TaskBottomSheetDialog) getParentFragment()).editingTempTask;
        initvalues(editingTemptask);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && isResumed()) {
            updateViews();

        }
    }

    /**
     * The parameter hides the field of the same name. Layout visibility is chosen by task type,
     * and then the spinners and pickers are set from the stored values. The minimum of
     * maxnomrePicker is reset to -100 first, so a 0 floor set for an earlier limited or percent
     * task does not carry over to the next call.
     */
    private void initvalues(TempTask orgtempTask) {
        maxnomrePicker.setMin(-100);


        if (orgtempTask != null) {

            minNomreIndex = orgtempTask.minNomreIndex;
            maxNomreIndex = orgtempTask.maxNomreIndex;


            // The separate if blocks are exclusive only because type holds one value. A type
            // matching none of them keeps the previous visibility.
            if (orgtempTask.type == Task.TYPE_NUMERICAL) {
                llmaxnomreTime.setVisibility(View.GONE);
                llminnomreTime.setVisibility(View.GONE);
                llminnomrePercent.setVisibility(View.GONE);
                llmaxnomre.setVisibility(View.VISIBLE);
                // A positive maxDone switches to the limited layout. The mindone picker is capped
                // at maxDone and the maximum score cannot go negative. For example, maxDone 5 lets
                // the mindone picker reach 5 and starts it at minNomreIndex.
                if (orgtempTask.maxDone > 0) {

                    llminnomre.setVisibility(View.GONE);
                    llminnomreNumLimited.setVisibility(View.VISIBLE);
                    llmaxnomre.setVisibility(View.VISIBLE);
                    llmaxnomreNumUnlimited.setVisibility(View.GONE);
                    mindonePicker.setMax(orgtempTask.maxDone);
                    maxnomrePicker.setMin(0);
                    mindonePicker.setValue(orgtempTask.minNomreIndex);

                } else {
                    llminnomre.setVisibility(View.VISIBLE);
                    llminnomreNumLimited.setVisibility(View.GONE);
                    llmaxnomre.setVisibility(View.GONE);
                    llmaxnomreNumUnlimited.setVisibility(View.VISIBLE);
                }

            }
            // Percent tasks show the percent picker, seeded from minNomreIndex, and keep the
            // maximum score at 0 or above.
            if (orgtempTask.type == Task.TYPE_PERCENT) {
                llminnomreTime.setVisibility(View.GONE);
                llmaxnomreTime.setVisibility(View.GONE);
                llminnomrePercent.setVisibility(View.VISIBLE);
                llminnomre.setVisibility(View.GONE);
                llmaxnomre.setVisibility(View.VISIBLE);
                llmaxnomre.setVisibility(View.VISIBLE);
                llmaxnomreNumUnlimited.setVisibility(View.GONE);
                llminnomreNumLimited.setVisibility(View.GONE);
                maxnomrePicker.setMin(0);
                percentPicker.setValue(orgtempTask.minNomreIndex);
            }
            // Time tasks hide every picker and show both bounds as text. For example,
            // minNomreIndex 90 becomes whatever Minutes2String returns for 90 minutes.
            if (orgtempTask.type == Task.TYPE_TIME) {
                llminnomreTime.setVisibility(View.VISIBLE);
                llmaxnomreTime.setVisibility(View.VISIBLE);
                llminnomrePercent.setVisibility(View.GONE);
                llminnomre.setVisibility(View.GONE);
                llmaxnomre.setVisibility(View.GONE);
                llmaxnomreNumUnlimited.setVisibility(View.GONE);
                llminnomreNumLimited.setVisibility(View.GONE);
                tvmintime.setText(AliUtils.Minutes2String(orgtempTask.minNomreIndex));
                tvmaxtime.setText(AliUtils.Minutes2String(orgtempTask.maxNomreIndex));
            }
            if (orgtempTask.type == Task.TYPE_DONE) {
                llminnomreTime.setVisibility(View.GONE);
                llmaxnomreTime.setVisibility(View.GONE);
                llminnomrePercent.setVisibility(View.GONE);
                llminnomre.setVisibility(View.VISIBLE);
                llmaxnomre.setVisibility(View.VISIBLE);
                llmaxnomreNumUnlimited.setVisibility(View.GONE);
                llminnomreNumLimited.setVisibility(View.GONE);
            }
            // This local hides the jarime field. The field is set only when the selection below
            // fires the spinner listener. The record is read again from the database by uniqId, so
            // a Jaza that has since been deleted leaves the spinner where it was.
            Jaza jarime = null;
            if (orgtempTask.jarime != null) {
                List<Jaza> jazaList = SugarRecord.find(Jaza.class, "UNIQ_ID = ?", String.valueOf(orgtempTask.jarime.uniqId));

                if (jazaList.size() > 0) {
                    jarime = jazaList.get(0);
                }
                if (jarime != null) {
                    // loadJazaSpinnerData rebuilds this spinner's adapter and returns the record's
                    // adapter position. The +1 matches the offset used by every selection call in
                    // this class.
                    int pos = loadJazaSpinnerData(jarime);
                    Log.d("jarimespiner", "pos" + pos);
                    jarimeSpinner.setSelection(pos + 1);

                    Log.d("jarimespiner", "selected");

                }
            }
            // Same lookup and selection as for jarime, applied to the padash spinner.
            Jaza padash = null;
            if (orgtempTask.padash != null) {
                List<Jaza> jazaList = SugarRecord.find(Jaza.class, "UNIQ_ID = ?", String.valueOf(orgtempTask.padash.uniqId));

                if (jazaList.size() > 0) {
                    padash = jazaList.get(0);
                }
                if (padash != null) {
                    int pos = loadJazaSpinnerData(padash);
                    Log.d("padashspiner", "pos" + pos);

                    padashSpinner.setSelection(pos + 1);
                    Log.d("padashspiner", "selected");

                }
            }
            maxnomrePicker.setValue(orgtempTask.maxNomre);
            minnomrePicker.setValue(orgtempTask.minNomre);


        } else {
            // With no TempTask, both spinners are cleared and the score pickers start at 10 and 0.
            padashSpinner.setSelection(0);
            jarimeSpinner.setSelection(0);
            maxnomrePicker.setValue(10);
            minnomrePicker.setValue(0);


        }
    }

    /**
     * Opens a dialog that adds a Jaza. type 0 is used for jarime and type 1 for padash, which
     * selects both the title text and the spinner that is reloaded. The checkbox switches between
     * an amount field and a title field.
     */
    private void showJazaInputDialog(final int type) {
        final Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_jaza);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        final Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        final Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        final CheckBox cb_naghdi = (CheckBox) dialog.findViewById(R.id.cb_naghdi);
        final View llMAblagh = (View) dialog.findViewById(R.id.llMablagh);
        final EditText editText = (EditText) dialog.findViewById(R.id.editTextJaza);
        final EditText ed_mablagh = (EditText) dialog.findViewById(R.id.ed_mablagh);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);


        cb_naghdi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    llMAblagh.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.GONE);

                } else {
                    llMAblagh.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);

                }
            }
        });


        tvTitle.setText("افزودن جریمه");
        editText.setHint("عنوان جریمه رو اینجا بنویسید");
        if (type == 1) {
            tvTitle.setText("افزودن پاداش");
            editText.setHint("عنوان پاداش رو اینجا بنویسید");
        }


        // Validation failures show a toast and return before dismiss, so the dialog stays open for
        // correction.
        btConfirm.setOnClickListener((view) -> {
            if (cb_naghdi.isChecked()) {

                String mablaghagh = ed_mablagh.getText().toString().trim();
                if (mablaghagh.isEmpty()) {
                    AliUtils.showAToast(requireActivity(), "لطفا مبلغ را درست وارد کنید!");
                    return;
                }
                // Text that cannot be parsed, such as "abc" or "99999999999", which overflows int,
                // becomes 0. The check below rejects it together with negative amounts.
                int mab;
                try {
                    mab = Integer.parseInt(mablaghagh);
                } catch (NumberFormatException e) {
                    mab = 0;
                }
                if (mab <= 0) {
                    AliUtils.showAToast(requireActivity(), "لطفا مبلغ را درست وارد کنید!");
                    return;
                }

                // The amount with a fixed suffix is passed as the name to AliUtils.getJaza. The
                // returned record is then found in the reloaded adapter and selected, which fires
                // the spinner listener and sets jarime or padash.
                Jaza naghdijaza = AliUtils.getJaza(mab + "$$$", type);
                int pos = loadJazaSpinnerData(naghdijaza);
                if (type == 0) {
                    jarimeSpinner.setSelection(pos + 1);
                } else {
                    padashSpinner.setSelection(pos + 1);
                }

            } else {
                final String title = editText.getText().toString().trim();
                // The trim is used only for the emptiness check. getJaza receives the field text
                // as typed.
                if (title.isEmpty()) {
                    AliUtils.showAToast(requireActivity(), "عنوان خالی است!");
                    return;
                }
                Jaza jaza = AliUtils.getJaza(editText.getText().toString(), type);
                int pos = loadJazaSpinnerData(jaza);
                if (type == 0) {
                    jarimeSpinner.setSelection(pos + 1);
                } else {
                    padashSpinner.setSelection(pos + 1);
                }
            }
            dialog.dismiss();
        });
        btCancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * Reloads every Jaza of the same type as the argument, finds the one with an equal uniqId, and
     * rebuilds the adapter of the matching spinner: type 0 goes to jarime, anything else to
     * padash. It returns that record's adapter position, or 0 when none matches, so callers then
     * select position 1.
     */
    private int loadJazaSpinnerData(Jaza jaza) {
        String type = "0";
        if (jaza != null) {
            type = String.valueOf(jaza.type);
        }
        long uniqid = jaza.uniqId;
        List<Jaza> jazaList = SugarRecord.find(Jaza.class, "TYPE = ?", type);
        int positionJazaEdited = 0;
        Jaza defJaza = null;
        if (jazaList.size() > 0) {
            for (Jaza j : jazaList) {
                if (j.uniqId == uniqid) {
                    defJaza = j;
                }
            }
        }
        // The extra entry is appended after the stored records, so it is always the last item in
        // the list.
        jazaList.add(new Jaza("+ جدید", 0, true));
        ArrayAdapter<Jaza> JazaSpinnerAdapter = new JazaSpinnerAdapter(requireContext(), jazaList);
        if (jaza.type == 0) {
            jarimeSpinner.setAdapter(JazaSpinnerAdapter);
        } else {
            padashSpinner.setAdapter(JazaSpinnerAdapter);
        }
        if (defJaza != null) {
            positionJazaEdited = JazaSpinnerAdapter.getPosition(defJaza);
        }
        return positionJazaEdited;
    }

    /**
     * Fills the jarime spinner with all Jaza rows of TYPE 0, followed by the extra entry.
     */
    private void loadJarimeSpinnerData() {

        String type = "0";
        List<Jaza> jazaList = SugarRecord.find(Jaza.class, "TYPE = ?", type);


        jazaList.add(new Jaza("+ جدید", 0, true));


        JazaSpinnerAdapter JazaSpinnerAdapter = new JazaSpinnerAdapter(requireContext(), jazaList);
        jarimeSpinner.setAdapter(JazaSpinnerAdapter);

    }

    /**
     * Fills the padash spinner with all Jaza rows of TYPE 1, followed by the extra entry.
     */
    private void loadPadashSpinnerData() {

        String type = "1";
        List<Jaza> jazaList = SugarRecord.find(Jaza.class, "TYPE = ?", type);

        jazaList.add(new Jaza("+ جدید", 0, true));


        JazaSpinnerAdapter JazaSpinnerAdapter = new JazaSpinnerAdapter(requireContext(), jazaList);

        padashSpinner.setAdapter(JazaSpinnerAdapter);
    }

    /**
     * Time picker where two circular seekbars (hours and minutes) are kept in step with two text
     * fields. strTime and minutes are one-element arrays so the anonymous listeners can change
     * them. OK writes the chosen minutes and label to the maximum or the minimum, chosen by isMax,
     * and then publishes the change.
     */
    private void showTimeDialod(boolean isMax) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final CircleSeekBar seekHour = (CircleSeekBar) dialog.findViewById(R.id.seek_hour);
        final CircleSeekBar seekmin = (CircleSeekBar) dialog.findViewById(R.id.seek_minute);
        final EditText ethour = (EditText) dialog.findViewById(R.id.ethour);
        final EditText etmin = (EditText) dialog.findViewById(R.id.etmin);
        final Button btOk = (Button) dialog.findViewById(R.id.btOK);
        final String[] strTime = {"00:00"};
        final int[] minutes = {0};
        // [0]: skip the next text change caused by a seekbar; [1]: skip the next seekbar change caused by text
        final boolean[] hasChanged = {false, false};

        // Any of the listed IME actions clears focus and hides the keyboard. Returning true
        // consumes every editor action, whether or not it matched.
        ethour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    textView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ethour.getWindowToken(), 0);
                }
                return true;
            }
        });
        etmin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    textView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etmin.getWindowToken(), 0);
                }
                return true;
            }
        });
        TextWatcher hourwatcher;
        ethour.addTextChangedListener(hourwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Taken when the user types. The text is parsed and capped at 23, and the seekbar
                // is moved after setting hasChanged[1], so its callback does not write the text
                // back. Empty or non-numeric text throws inside the try and is ignored.
                if (!hasChanged[0]) {
                    try {
                        int hour = Integer.parseInt(ethour.getText().toString().trim());
                        // Typing "30" rewrites the field to "23". That setText re-enters this
                        // method with hasChanged[0] still false, so the seekbar is set to 23.
                        if (hour > 23) {
                            ethour.setText("23");
                            hour = 23;
                        }
                        hasChanged[1] = true;
                        seekHour.setCurProcess(hour);

                    } catch (Throwable e) {

                    }
                } else {
                    hasChanged[0] = false;
                    ethour.clearFocus();
                    etmin.clearFocus();
                }

            }
        });
        etmin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same flow as the hour watcher, with minutes capped at 59. For example, "75"
                // becomes "59".
                if (!hasChanged[0]) {
                    try {
                        int min = Integer.parseInt(etmin.getText().toString().trim());
                        if (min > 59) {
                            etmin.setText("59");
                            min = 59;
                        }
                        hasChanged[1] = true;

                        seekmin.setCurProcess(min);

                    } catch (Throwable e) {

                    }
                } else {
                    hasChanged[0] = false;
                    ethour.clearFocus();
                    etmin.clearFocus();
                }

            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bound chosen by isMax changes. The label shows the zero-padded strTime.
                if (isMax) {
                    maxNomreIndex = minutes[0];
                    tvmaxtime.setText(strTime[0]);
                } else {
                    minNomreIndex = minutes[0];
                    tvmintime.setText(strTime[0]);
                }
                dialog.dismiss();
                updateTempTask();
            }
        });
        seekHour.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekBar, int curValue) {
                // Builds the zero-padded label and the total in minutes from both seekbars. For
                // example, hour 1 and minute 5 give "01:05" and 65.
                int curmin = seekmin.getCurProcess();
                String hour = curValue > 9 ? curValue + "" : "0" + curValue;
                String minute = curmin > 9 ? curmin + "" : "0" + curmin;
                strTime[0] = hour + ":" + minute;
                minutes[0] = curValue * 60 + curmin;
                // A change that started from typed text only clears hasChanged[1]. Any other
                // change sets hasChanged[0] and writes the hour field, so its watcher skips moving
                // the seekbar back.
                if (!hasChanged[1]) {
                    hasChanged[0] = true;
                    ethour.setText(hour);
                } else
                    hasChanged[1] = false;

            }
        });
        seekmin.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekBar, int curValue) {
                // Mirror of the hour listener, with the new value read as minutes and the hour
                // read from the other seekbar. It writes only the minute field.
                int curHour = seekHour.getCurProcess();
                String hour = curHour > 9 ? curHour + "" : "0" + curHour;
                String minute = curValue > 9 ? curValue + "" : "0" + curValue;
                strTime[0] = hour + ":" + minute;
                minutes[0] = curHour * 60 + curValue;
                if (!hasChanged[1]) {
                    hasChanged[0] = true;
                    etmin.setText(minute);
                } else
                    hasChanged[1] = false;

            }
        });
        // The stored bound in minutes is split into hours and minutes. For example, 135 sets 2 and
        // 15, and values of 0 or below start both seekbars at 0.
        int defMin = isMax ? maxNomreIndex : minNomreIndex;
        if (defMin > 0) {
            int hour = defMin / 60;
            int min = defMin % 60;
            seekHour.setCurProcess(hour);
            seekmin.setCurProcess(min);

        } else {
            seekHour.setCurProcess(0);
            seekmin.setCurProcess(0);
        }

        dialog.show();
    }

    /**
     * Builds a new TempTask on every call from the current pickers, the selected Jaza records and
     * both index fields, and hands it to the parent listener with code 4. Nothing is sent when no
     * listener was bound.
     */
    private void updateTempTask() {
        TempTask tempTask = new TempTask();
        tempTask.minNomre = minnomrePicker.getValue();
        tempTask.maxNomre = maxnomrePicker.getValue();
        tempTask.padash = padash;
        tempTask.jarime = jarime;
        tempTask.minNomreIndex = minNomreIndex;
        tempTask.maxNomreIndex = maxNomreIndex;
        Log.e("updateTempTask", "type " + tempTask.type);
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(tempTask, 4);
        }

    }


}
