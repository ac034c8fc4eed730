/*
 * Edits the list of alarms for one task inside a bottom sheet. The user sets a clock time or an
 * offset from a prayer time, chooses ring or notification mode, a tone, a volume and tri-state
 * options, then adds or saves the alarm as a chip in a horizontal list. mtempAlarms is the working
 * list, and each chip's text view and remove icon carry the same TempAlarm as their tag.
 * tempAlarmView marks the chip being edited, and initvalues() loads that chip into the widgets.
 * After every add, save or delete, updateTempTask() sends a copied TempTask to the parent fragment
 * through OnUpdateListener, and deleting an alarm of a stored task also removes its database rows
 * and scheduled alarms.
 */
package ir.cydavio.mohasebe.activities.TaskBottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.orm.SugarRecord;
import com.rey.material.widget.Slider;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.AudioPicker;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.CheckBoxTriStates2;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.io.IOException;
import java.util.ArrayList;

public class AlarmFragment extends Fragment {

    /**
     * Hour and minute picked for a clock alarm, in 24-hour form. It starts at 8:00 to match the
     * initial "08 : 00" button text and is read by addAlarm() and the time picker. initvalues()
     * does not reset it, so a new alarm starts from the last picked or loaded time.
     */
    private int[] hm = {8,00};

    /**
     * Prayer-time names shown in the spinner. A spinner position is stored as the first part of an
     * Owghat string, so this order must match owghat_stitles.
     */
    public String[] owghat_titles = {"اذان صبح","طلوع آفتاب","اذان ظهر","اذان عصر","غروب آفتاب","اذان مغرب","اذان عشاء","نیمه شب"};
    /**
     * Short forms of owghat_titles in the same order, used in chip titles; for example position 2
     * gives "ظ".
     */
    public String[] owghat_stitles = {"ص","ط","ظ","عص","غ","مغ","عش","ن"};
    private Spinner owSpinner;
    /**
     * Copied from TaskBottomSheetDialog.mode in onCreateView. "single" takes the task from the
     * parent bottom sheet, and any other value takes it from the NewCampaign activity. Being
     * static, it is shared by all instances.
     */
    public static String mode = "new";

    RadioButton rbPre;
    RadioButton rbPost;
    private EditText edittextMin;
    private CheckBox cbowghat;

    private CheckBox cbring;
    private CheckBox cbdefault;
    private LinearLayout llalarmsetting;
    private HorizontalScrollView scAlarms;
    private ImageView addAlarm;
    private ImageView saveAlarm;
    private ImageView cancelAlarm;
    private TextView tempAlarmView;
    private MyNumberPicker ringpicker;
    private MyNumberPicker snoozepicker;
    private TextView tvSnoozeDuration;
    private TextView tvRingDuration;
    /**
     * Edit flag of the task being edited, copied from its TempTask and sent back on every
     * updateTempTask(). removeAlarmTask() clears it when the last alarm of a stored task is
     * removed together with its rows.
     */
    private boolean isInEditMode;

    /**
     * Working copies of the task's alarms. Chips are drawn from it, duplicate checks run against
     * it, and updateTempTask() copies it again before handing it on.
     */
    public ArrayList<TempAlarm> mtempAlarms = new ArrayList<>();
    private ActivityResultLauncher<Intent> myActivityResultLauncher;
    /**
     * Set by play(); stopMediaPlayer() and the completion listener use it with initvol to restore
     * the music stream volume.
     */
    public static AudioManager am;
    /**
     * Music stream volume read in play() before the preview volume is applied.
     */
    public int initvol;

    private LinearLayout llowghat;
    private Button AlarmButton;
    private Button btSelectRingtone;
    private TextView tvRingAddress;
    private TextView tvRingTime;
    private TextView tvDefaultvol;
    private TextView tvFinishRingtone;
    private TextView tvIncVol;
    private TextView tvAlarmPass;
    private TextView tvSnooze;
    private CheckBoxTriStates2 cbFinishRingtone;
    private CheckBoxTriStates2 cbAlarmPass;
    private CheckBoxTriStates2 cbIncVol;
    private CheckBoxTriStates2 cbSnooze;
    private LinearLayout Alarmslist;
    private LayoutInflater mInflater;
    private MaterialButton btPlay;
    /**
     * File path from the picker, or the loaded alarm's ringtone. It is cleared by cbdefault,
     * initvalues() and addAlarm(), and when its file exists it overrides the preferences in play()
     * and musicname().
     */
    private String selectedRingtone;
    /**
     * Which picker was launched: 1 for ringtone, 2 for notification. It is kept in a field because
     * the result callback runs later and reads it to choose between musicname(true) and
     * musicname(false).
     */
    private static int picker_type = 1;
    private Slider slVolume;
    /**
     * Shared preview player. play() replaces it on each start, so stopMediaPlayer() only ever
     * stops the latest instance.
     */
    public static MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Tone chosen by play(): "default", or a file path taken from the preferences or from
     * selectedRingtone.
     */
    public String SoundUri;

    /**
     * Packs the text into the fragment arguments under "msg".
     */
    public static AlarmFragment newInstance(String text) {

        AlarmFragment f = new AlarmFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the parent fragment to both listener interfaces. A null parent leaves both
        // listeners null, which the null checks before each use allow; a parent of another type
        // raises ClassCastException.
        onAttachToParentFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Gives the parent a reference to this fragment before the views are built.
        if (mOnFragmentListener!=null){
            mOnFragmentListener.onFragmentGet(this);
        }

        myActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int code = result.getResultCode();
                        Intent data = result.getData();
                        Log.i("pickring","code = " + code);
                        Log.i("pickring","intent = " + AliUtils.intentToString(data));
                        // Normal picker result: it needs RESULT_OK, extras and a picked URI, and
                        // the kind of tone is taken from picker_type.
                        if (code==Activity.RESULT_OK&&data!=null&&data.getExtras()!=null && data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)!=null) {


                            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                            String path = data.getStringExtra("ir.cydavio.mohasebe.PICKED_PATH");
                            Log.e("pickring","uri = " + uri );

                            if (uri != null) {
                                // Resolves the content URI to a file path through MediaStore; when
                                // that works, it replaces the path sent in the PICKED_PATH extra.
                                // When both are missing, selectedRingtone becomes null and
                                // musicname() falls back to the default tone.
                                String rawuri =  getRealPathFromURI(getContext(), uri);


                                Log.e("pickring","path = " + path );
                                if (rawuri!=null) path = rawuri;

                                if (picker_type == 2){
                                    Log.e("pickring","type = notification");
                                    selectedRingtone = path;
                                    musicname(false);
                                } else {
                                    Log.e("pickring","type = ringtone");
                                    selectedRingtone = path;
                                    musicname(true);
                                }
                            }
                        } else if ((code== 8725||code == 8724) && data!=null ) {
                            // 8725: notification sound picked, 8724: ringtone picked
                            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                            String path = data.getStringExtra("ir.cydavio.mohasebe.PICKED_PATH");
                            Log.e("pickring","uri = " + uri );

                            if (uri != null) {
                                // Same path choice as in the RESULT_OK branch: a resolved
                                // MediaStore path wins over the extra.
                                String rawuri =  getRealPathFromURI(getContext(), uri);


                                Log.e("pickring","path = " + path );
                                if (rawuri!=null) path = rawuri;

                                if (code == 8725){
                                    Log.e("pickring","type = notification");
                                    selectedRingtone = path;
                                    musicname(false);
                                } else {
                                    Log.e("pickring","type = ringtone");
                                    selectedRingtone = path;
                                    musicname(true);
                                }
                            }
                        }
                    }
                });

        mInflater = inflater;
        View view = inflater.inflate(R.layout.frag_alarm, container, false);

        scAlarms = (HorizontalScrollView) view.findViewById(R.id.scAlarms);
        addAlarm = (ImageView) view.findViewById(R.id.addAlarm);
        saveAlarm = (ImageView) view.findViewById(R.id.saveAlarm);
        cancelAlarm = (ImageView) view.findViewById(R.id.cancelAlarm);

        AlarmButton = (Button) view.findViewById(R.id.buttonTaskAlarm);

        cbowghat = (CheckBox) view.findViewById(R.id.cbowghat);
        cbring = (CheckBox) view.findViewById(R.id.cbring);
        cbdefault = (CheckBox) view.findViewById(R.id.cbdefault);

        cbFinishRingtone= (CheckBoxTriStates2) view.findViewById(R.id.cbFinishRingtone);
        cbIncVol= (CheckBoxTriStates2) view.findViewById(R.id.cbIncVol);
        cbAlarmPass= (CheckBoxTriStates2) view.findViewById(R.id.cbAlarmPass);
        cbSnooze= (CheckBoxTriStates2) view.findViewById(R.id.cbSnooze);
        tvFinishRingtone = (TextView) view.findViewById(R.id.tvFinishRingtone);
        tvIncVol = (TextView) view.findViewById(R.id.tvIncVol);
        tvAlarmPass = (TextView) view.findViewById(R.id.tvAlarmPass);
        tvSnooze = (TextView) view.findViewById(R.id.tvSnooze);
        tvRingAddress = (TextView) view.findViewById(R.id.tvRingAddress);
        tvRingTime = (TextView) view.findViewById(R.id.tvRingTime);

        tvDefaultvol = (TextView) view.findViewById(R.id.targetMin);


        rbPre = (RadioButton) view.findViewById(R.id.rbPre);
        rbPost = (RadioButton) view.findViewById(R.id.rbPost);

        edittextMin = (EditText) view.findViewById(R.id.editTextMin);

        btSelectRingtone = (Button) view.findViewById(R.id.btSelectRingtone);

        owSpinner = (Spinner) view.findViewById(R.id.spowghat);
        btPlay = (MaterialButton) view.findViewById(R.id.btPlay);

        slVolume = (Slider) view.findViewById(R.id.slvolume);

        llowghat = (LinearLayout) view.findViewById(R.id.llowghat);

        llalarmsetting = (LinearLayout) view.findViewById(R.id.llalarmsetting);
        ringpicker = (MyNumberPicker) view.findViewById(R.id.ring_picker);
        snoozepicker = (MyNumberPicker) view.findViewById(R.id.snooze_picker);
        tvSnoozeDuration = (TextView) view.findViewById(R.id.tvSnoozeDuration);
        tvRingDuration = (TextView) view.findViewById(R.id.tvAlarmDuration);
        Alarmslist = (LinearLayout) view.findViewById(R.id.alarmslist);



        // Adds a new alarm from the widgets, then resets the form and pushes the updated list.
        // tempAlarmView is null here because the add button is hidden while a chip is being
        // edited.
        addAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAlarm();
                tempAlarmView = null;
                initvalues();
                updateTempTask();


            }
        });


        saveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The container and the tag are read before addAlarm() because a duplicate makes
                // addAlarm() clear tempAlarmView.
                if (tempAlarmView!=null){
                    View container = (View) tempAlarmView.getParent();
                    TempAlarm tempAlarm = (TempAlarm) tempAlarmView.getTag();
                    addAlarm();
                    // addAlarm() changes the tag in place, so updated already reflects the save:
                    // an unchanged stored alarm keeps the filled accent background, and a new or
                    // edited one gets the bordered card.
                    if (tempAlarm.tempTask!=null&&tempAlarm.updated==false) {
                        container.findViewById(R.id.llAlarm).setBackground(AliUtils.createButtonDrawable(BaseActivity.accent, BaseActivity.accent, 25, 0, 0, 0));
                    } else {
                        container.findViewById(R.id.llAlarm).setBackground(AliUtils.createCardBorderDrawable(BaseActivity.accent, 25));
                    }
                }


                // Leaves edit mode and pushes the list even when the save was rejected as a
                // duplicate.
                tempAlarmView = null;
                initvalues();
                updateTempTask();

            }
        });


        // Cancel drops the edit without touching the tag, restores the chip's normal background
        // and resets the form. The list is not pushed because nothing changed.
        cancelAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempAlarmView!=null){
                    View container = (View) tempAlarmView.getParent();
                    TempAlarm tempAlarm = (TempAlarm) tempAlarmView.getTag();
                    if (tempAlarm.tempTask!=null&&tempAlarm.updated==false) {
                        container.findViewById(R.id.llAlarm).setBackground(AliUtils.createButtonDrawable(BaseActivity.accent, BaseActivity.accent, 25, 0, 0, 0));
                    } else {
                        container.findViewById(R.id.llAlarm).setBackground(AliUtils.createCardBorderDrawable(BaseActivity.accent, 25));
                    }
                    tempAlarmView = null;
                }
                initvalues();

            }
        });

        ringpicker.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
                // Zero means the ring duration falls back to the default setting, which the label
                // shows.
                if (value==0){
                    tvRingDuration.setText(R.string.mdefault);
                }else {
                    tvRingDuration.setText(R.string.minute);
                }
            }
        });
        ringpicker.setValue(0);


        snoozepicker.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
                // The snooze duration can be nonzero only while cbSnooze is explicitly enabled
                // (state 1). In the disabled (0) or default (-1) state, any value above zero is
                // pushed back to 0.
                if (cbSnooze.getState()<1&&value>0) {
                    snoozepicker.setValue(0);
                    tvSnoozeDuration.setText(R.string.mdefault);
                } else if (value==0){
                    tvSnoozeDuration.setText(R.string.mdefault);
                } else {
                    tvSnoozeDuration.setText(R.string.minute);
                }
            }
        });
        snoozepicker.setValue(0);



        // Spinner positions index owghat_titles, so a position stored in Owghat maps back to the
        // same prayer time.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(requireContext(), R.layout.list_simple_item, owghat_titles);
        owSpinner.setAdapter(arrayAdapter);

        AlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewTaskAlarm(v);
            }
        });

        btSelectRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker type follows cbring: the ringtone list for ring alarms, the
                // notification list otherwise. picker_type is set just before launch so the
                // callback knows which kind came back.
                if (cbring.isChecked()) {
                    Intent intent = new Intent(getContext(), AudioPicker.class);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                    if (myActivityResultLauncher!=null){
                        picker_type = 1;
                        myActivityResultLauncher.launch(intent);
                    }
                    return;
                } else {
                    Intent intent = new Intent(getContext(), AudioPicker.class);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    if (myActivityResultLauncher!=null){
                        picker_type = 2;
                        myActivityResultLauncher.launch(intent);
                    }
                    return;
                }

            }
        });

        cbowghat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A prayer-time alarm has no clock time, so the time button is disabled while
                // cbowghat is checked.
                AlarmButton.setEnabled(!checked);

                if (checked) {
                    llowghat.setVisibility(View.VISIBLE);
                } else {
                    llowghat.setVisibility(View.GONE);
                }

            }
        });

        cbring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    llalarmsetting.setVisibility(View.VISIBLE);
                } else {
                    llalarmsetting.setVisibility(View.GONE);
                }
                // Refreshes the shown tone name and length for the new mode, ringtone or
                // notification.
                musicname(checked);
            }
        });


        cbdefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Choosing the default tone disables the picker and drops any chosen file, so
                // addAlarm() stores "default".
                btSelectRingtone.setEnabled(!checked);
                selectedRingtone = null;
                musicname(cbring.isChecked());
            }
        });



        cbFinishRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tri-state values: 0 is disabled, 1 is enabled, and anything else (-1) means use
                // the default setting.
                int state = ((CheckBoxTriStates2) view).getState();
                if (state==0){
                    tvFinishRingtone.setText(R.string.disable);
                } else if (state==1){
                    tvFinishRingtone.setText(R.string.enable);
                } else {
                    tvFinishRingtone.setText(R.string.mdefault);
                }
            }
        });
        cbIncVol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = ((CheckBoxTriStates2) view).getState();
                if (state==0){
                    tvIncVol.setText(R.string.disable);
                } else if (state==1){
                    tvIncVol.setText(R.string.enable);
                } else {
                    tvIncVol.setText(R.string.mdefault);
                }
            }
        });
        cbSnooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snooze state also controls the duration picker. Only state 1 enables it; the
                // other states disable it and reset it to 0.
                int state = ((CheckBoxTriStates2) view).getState();
                if (state==0){
                    tvSnooze.setText(R.string.disable);
                    snoozepicker.setEnabled(false);
                    snoozepicker.setValue(0);
                } else if (state==1){
                    tvSnooze.setText(R.string.enable);
                    snoozepicker.setEnabled(true);
                } else {
                    tvSnooze.setText(R.string.mdefault);
                    snoozepicker.setEnabled(false);
                    snoozepicker.setValue(0);
                }
            }
        });
        cbAlarmPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = ((CheckBoxTriStates2) view).getState();
                if (state==0){
                    tvAlarmPass.setText(R.string.disable);
                } else if (state==1){
                    tvAlarmPass.setText(R.string.enable);
                } else {
                    tvAlarmPass.setText(R.string.mdefault);
                }
            }
        });

        // The slider is a percent of the stream maximum, and 0 means use the "VOLUME" preference.
        // It is applied to the stream only while the preview plays.
        slVolume.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                if (newValue>0){
                    tvDefaultvol.setTextColor(getResources().getColor(R.color.darkgray));
                    try {
                        if (mPlayer.isPlaying()) {
                            // Example: newValue 50 with a stream maximum of 15 gives
                            // round(50*15/100) = round(7.5) = 8.
                            int setvolume = Math.round(((float) newValue * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/ 100f);
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, setvolume,0);
                        }
                    } catch (Throwable ignored){}
                } else {
                    tvDefaultvol.setTextColor(BaseActivity.accent);
                    try {
                        if (mPlayer.isPlaying()) {
                            int setvolume = Math.round(((float) MyApplication.settings.getPreferenceInteger("VOLUME") * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/ 100f);
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, setvolume,0);
                        }
                    } catch (Throwable ignored){}
                }
            }
        });

        // Wires the play button that toggles the preview.
        initRingtoneSettings();

        // Initial form state. initvalues() at the end applies the same defaults again and hides
        // the settings panels.
        slVolume.setValue(0,true);

        owSpinner.setSelection(0);
        cbring.setChecked(false);
        setState(cbFinishRingtone,tvFinishRingtone,-1);
        setState(cbIncVol,tvIncVol,-1);
        setState(cbAlarmPass,tvAlarmPass,-1);
        setState(cbSnooze,tvSnooze,-1);
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            AlarmButton.setBackground(AliUtils.createButtonDrawable(BaseActivity.primary,BaseActivity.darkPrimary,25,0,0,0));
            btSelectRingtone.setBackground(AliUtils.createButtonDrawable(BaseActivity.primary, BaseActivity.darkPrimary, 25,0,0, 0));

        }

        AlarmButton.setEnabled(true);
        btSelectRingtone.setEnabled(false);
        cbowghat.setChecked(false);
        AlarmButton.setText(TextUtils.getPersianString("08 : 00"));
        snoozepicker.setEnabled(false);
        initvalues();


        // The task being edited comes from one of two places, depending on mode.
        mode = TaskBottomSheetDialog.mode;

        if (!mode.equals("single")) {
            // Outside "single" mode, the host must be NewCampaign and tempEditView carries the
            // TempTask in its tag. A missing view or tag leaves mtempAlarms empty.
            NewCampaign ac = (NewCampaign) requireActivity();
            View taskContainer = ac.tempEditView;
            if (taskContainer!=null&&taskContainer.getTag()!=null){
                TempTask tempTask = (TempTask) taskContainer.getTag();
                isInEditMode = tempTask.isInEditMode;
                if (tempTask.hasAlarm&&tempTask.tempAlarms!=null&&tempTask.tempAlarms.size()>0){
                    mtempAlarms.clear();
                    for (TempAlarm tempAlarm : tempTask.tempAlarms){
                        // Copies each alarm, so the chips edit objects separate from the task's
                        // own list.
                        TempAlarm tempAlarm1 = new TempAlarm(tempAlarm);
                        mtempAlarms.add(tempAlarm1);
                    }
                }
            }
        } else {
            // In "single" mode, the parent must be a TaskBottomSheetDialog holding the task in
            // editingTempTask.
            TaskBottomSheetDialog bs = (TaskBottomSheetDialog) getParentFragment();
            TempTask tempTask = bs.editingTempTask;
            isInEditMode = tempTask.isInEditMode;
            if (tempTask.hasAlarm&&tempTask.tempAlarms!=null&&tempTask.tempAlarms.size()>0){
                mtempAlarms.clear();
                for (TempAlarm tempAlarm : tempTask.tempAlarms){
                    TempAlarm tempAlarm1 = new TempAlarm(tempAlarm);
                    mtempAlarms.add(tempAlarm1);
                }
            }
        }

        // isInit true draws a chip without adding the alarm to mtempAlarms again and without the
        // duplicate toast.
        for (TempAlarm tempAlarm:
             mtempAlarms) {
            addAlarm(tempAlarm,false,true);

        }

        return view;
    }

    /**
     * Resets every widget to the new-alarm defaults, then, when a chip is selected, loads that
     * alarm into them. The reset runs first so that options absent from the alarm, such as the
     * tri-state values of a non-ring alarm, show defaults. Checking boxes here fires their
     * listeners, which toggle panels, clear selectedRingtone and call musicname().
     */
    private void initvalues() {
        // Stops any preview before the form changes.
        stopMediaPlayer();
        cbring.setChecked(false);
        setState(cbFinishRingtone,tvFinishRingtone,-1);
        setState(cbIncVol,tvIncVol,-1);
        setState(cbAlarmPass,tvAlarmPass,-1);
        setState(cbSnooze,tvSnooze,-1);
        slVolume.setValue(0,false);
        ringpicker.setValue(0);
        snoozepicker.setValue(0);
        llalarmsetting.setVisibility(View.GONE);
        saveAlarm.setVisibility(View.GONE);
        cancelAlarm.setVisibility(View.GONE);
        addAlarm.setVisibility(View.VISIBLE);
        cbdefault.setChecked(true);
        btSelectRingtone.setEnabled(false);
        rbPre.setChecked(true);
        rbPost.setChecked(false);
        cbowghat.setChecked(false);
        AlarmButton.setEnabled(true);
        llowghat.setVisibility(View.GONE);

        selectedRingtone = null;

        // Decides whether musicname() at the end shows a ringtone or a notification.
        boolean isRing = false;

        if (tempAlarmView!=null){
            TempAlarm tempAlarm = (TempAlarm) tempAlarmView.getTag();
            // ring 1 marks a ringing alarm. Only then are its ring options loaded, and cbring's
            // listener shows the settings panel.
            if (tempAlarm.ring==1) {
                cbring.setChecked(true);
                setState(cbFinishRingtone,tvFinishRingtone,tempAlarm.continueplay);
                setState(cbIncVol,tvIncVol,tempAlarm.incvol);
                setState(cbAlarmPass,tvAlarmPass,tempAlarm.password);
                setState(cbSnooze,tvSnooze,tempAlarm.snooze);
                slVolume.setValue(tempAlarm.vol,false);
                ringpicker.setValue(tempAlarm.ringduration);
                snoozepicker.setValue(tempAlarm.snoozeduration);
                isRing = true;
            } else {
                llalarmsetting.setVisibility(View.GONE);
            }
            // Any ringtone other than "default", including null, unchecks the default box and
            // enables the picker.
            if (tempAlarm.ringtone!=null&&tempAlarm.ringtone.equals("default")) {
                cbdefault.setChecked(true);
                btSelectRingtone.setEnabled(false);
            } else {
                cbdefault.setChecked(false);
                btSelectRingtone.setEnabled(true);
            }
            // Set after the checkbox calls because cbdefault's listener clears selectedRingtone.
            selectedRingtone = tempAlarm.ringtone;

            if (tempAlarm.Owghat==null) {
                hm[0] = tempAlarm.alarmHour;
                hm[1] = tempAlarm.alarmMinute;
                AlarmButton.setText(AliUtils.formatTime(tempAlarm.alarmHour,tempAlarm.alarmMinute));
            } else {
                // The Owghat format is "position-minutes-direction", with direction 1 for before
                // (rbPre) and 0 for after. For example, "2-15-1" selects the third prayer time, 15
                // minutes, before.
                String[] owghatSetting = tempAlarm.Owghat.split("-");
                owSpinner.setSelection(Integer.parseInt(owghatSetting[0]));
                edittextMin.setText(owghatSetting[1]);
                rbPost.setChecked(Integer.parseInt(owghatSetting[2])==0);
                rbPre.setChecked(!(Integer.parseInt(owghatSetting[2])==0));
                cbowghat.setChecked(true);
                AlarmButton.setEnabled(false);
                llowghat.setVisibility(View.VISIBLE);
            }
        }

        musicname(isRing);
    }


    /**
     * Sets a tri-state box and its label: 0 is disable, 1 is enable, anything else is default.
     * Whatever box is passed, it also enables snoozepicker only for state 1 and otherwise disables
     * it and resets it to 0. Callers therefore place the cbSnooze call last, so the picker ends up
     * matching cbSnooze.
     */
    private void setState (CheckBoxTriStates2 cbTriStates,TextView textView ,int i) {
        cbTriStates.setState(i);
        if (i==0){
            textView.setText(R.string.disable);
            snoozepicker.setEnabled(false);
            snoozepicker.setValue(0);
        } else if (i==1){
            textView.setText(R.string.enable);
            snoozepicker.setEnabled(true);
        } else {
            textView.setText(R.string.mdefault);
            snoozepicker.setEnabled(false);
            snoozepicker.setValue(0);
        }
    }

    /**
     * Opens a 24-hour time picker starting at hm. The chosen time updates hm, which addAlarm()
     * reads, and the button text.
     */
    private void showNewTaskAlarm(View v){
        AliUtils.closeKeyboard(requireActivity());

        new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads both parts; for 7:05 the text is "07 : 05" before it is converted to
                // Persian digits.
                String t = "" + hourOfDay;
                if (hourOfDay<10){t = "0" + t;}
                String m = "" + minute;
                if (minute<10){m = "0" + m;}
                ((Button) v).setText(TextUtils.getPersianString(t + " : " + m));

                hm[0] = hourOfDay;
                hm[1] = minute;
            }
        }, hm[0], hm[1], true).show();
    }

    /**
     * Picks the tone, sets the music stream to the preview volume and starts playback. Tone
     * precedence is "default", then the ringtone or notification preference according to cbring,
     * then selectedRingtone. Each candidate must be neither "null" nor "default", and its file
     * must exist.
     */
    private void play () throws IOException {
        am = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        // Saved so stopMediaPlayer() and the completion listener can restore it.
        initvol = am.getStreamVolume(am.STREAM_MUSIC);
        // Converts the preference percent to stream steps; the slider value replaces it when above
        // 0.
        int playVol = Math.round(((float) MyApplication.settings.getPreferenceInteger("VOLUME") * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/ 100f);

        if (slVolume.getValue()>0) {
            playVol = Math.round(((float) slVolume.getValue() * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/ 100f);;
        }


        SoundUri = "default";

        if (cbring.isChecked()) {
            String ringtone = MyApplication.settings.getPreferenceString("default_ringtone");
            if (ringtone != null && !ringtone.equals("null") && !ringtone.equals("default") && AliUtils.fileExists(ringtone)){
                SoundUri = ringtone;
            }
        } else {
            String notification  = MyApplication.settings.getPreferenceString("default_noti_sound");
            if (notification != null && !notification.equals("null") && !notification.equals("default") &&  AliUtils.fileExists(notification)){
                SoundUri = notification;
            }
        }
        if (selectedRingtone!=null&&!selectedRingtone.equals("null")&&!selectedRingtone.equals("default")&&AliUtils.fileExists(selectedRingtone)){
             SoundUri = selectedRingtone;
        }

        if (mPlayer != null) mPlayer.release();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        if (SoundUri.equals("default")){
            if (cbring.isChecked()) {
                // MediaPlayer.create returns an already prepared player that replaces the one
                // built above, so no prepare() call is needed on this path.
                mPlayer.release();
                mPlayer =  MediaPlayer.create(requireContext(), R.raw.sound0);
            } else {
                Uri notification = Uri.parse("android.resource://ir.cydavio.mohasebe/raw/notification");
                try {
                    // Uses the system's default notification tone; if that lookup throws, the
                    // bundled notification resource URI stays.
                    notification = RingtoneManager.getActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_NOTIFICATION);
                } catch (Throwable t) {
                }
                // No tone at all: shows a toast saying no sound is selected and returns without
                // playing.
                if (notification==null){
                    AliUtils.showAToast(requireActivity(), "هیچ صوتی انتخاب نشده است!");
                    return;
                }
                mPlayer.setDataSource(requireContext(), notification);
                mPlayer.prepare();

            }
        } else {
            mPlayer.setDataSource(requireContext(), Uri.parse(SoundUri));
            mPlayer.prepare();
        }
        mPlayer.setLooping(false);

        // Copied to an effectively final local so the listener can use it.
        int finalPlayVol = playVol;
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                setPlayicon(false);
                // Restores the stream volume saved at the start once the preview ends, after
                // resetting the play button.
                if (finalPlayVol != -1) {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, initvol, 0);
                }
            }
        });
        // Applied to the music stream, which the new player is set to use.
        am.setStreamVolume(am.STREAM_MUSIC,playVol, 0);
        mPlayer.start();
    }

    /**
     * Resolves the tone the same way play() does for the given kind and shows its title and
     * length; rtype true means ringtone. It stops any preview first, because the tone may have
     * changed.
     */
    public void musicname(boolean rtype){

        stopMediaPlayer();

        Uri[] uri = {null};
        if (rtype) {
            uri[0] =  Uri.parse("android.resource://ir.cydavio.mohasebe/raw/sound0");
            String ringtone = MyApplication.settings.getPreferenceString("default_ringtone");
            if (ringtone != null && !ringtone.equals("null") && !ringtone.equals("default") && AliUtils.fileExists(ringtone)){
                uri[0] = Uri.parse(ringtone);
            }
            if (selectedRingtone!=null&&!selectedRingtone.equals("null")&&!selectedRingtone.equals("default")&&AliUtils.fileExists(selectedRingtone)){
                uri[0] = Uri.parse(selectedRingtone);
            }
        } else {
            // Notification order: the bundled resource, replaced by the system default if the
            // lookup succeeds, then by the preference, then by selectedRingtone.
            uri[0] = Uri.parse("android.resource://ir.cydavio.mohasebe/raw/notification");
            try {
                uri[0] = RingtoneManager.getActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_NOTIFICATION);
            } catch (Throwable ignored){}

            String notification  = MyApplication.settings.getPreferenceString("default_noti_sound");
            if (notification != null && !notification.isEmpty() && !notification.equals("null") && !notification.equals("default") &&  AliUtils.fileExists(notification)){
                uri[0] = Uri.parse(notification);
            }
            if (selectedRingtone!=null&&!selectedRingtone.equals("null")&&!selectedRingtone.equals("default")&&AliUtils.fileExists(selectedRingtone)){
                uri[0] = Uri.parse(selectedRingtone);
            }
        }

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            // A source that cannot be read throws; the error is only logged, and the previous
            // title and length stay on screen.
            metaRetriever.setDataSource(requireContext(), uri[0]);
            String art = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

            tvRingAddress.setText(art);
            int duration = Integer.parseInt( metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) );
            // Example: 125000 ms gives 125 s, so seconds is 5 and minutes is 2, shown as "02:05".
            int seconds = (duration / 1000) % 60;
            int minutes = duration / (1000*60);
            String min = "" + minutes;
            if (minutes<10){min="0"+minutes;}
            String sec = "" + seconds;
            if (seconds<10){sec="0"+seconds;}
            String timespan = min+":"+sec;
            tvRingTime.setText(timespan);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                metaRetriever.release();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Stops only a preview that is playing, then restores the saved stream volume and the play
     * icon; errors are swallowed.
     */
    private void stopMediaPlayer(){
        if(mPlayer!=null){
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, initvol, 0);
                    setPlayicon(false);
                }
            } catch (Throwable ignored){}
        }
    }

    /**
     * btPlay toggles the preview: it stops playback when playing, otherwise calls play() and sets
     * the icon from whether playback actually started.
     */
    private void initRingtoneSettings() {
        btPlay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying()) {
                            stopMediaPlayer();
                        } else {
                            try {
                                play();
                                setPlayicon(mPlayer.isPlaying());
                                ;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable ignored){}
                } else {
                    try {
                        play();
                        setPlayicon(mPlayer.isPlaying());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the content resolver for the DATA column of the URI and returns the first row's value.
     * Any failure, such as a null cursor, a missing column or an empty result, is logged and gives
     * null. The cursor is closed in every case.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("TAG", "getRealPathFromURI Exception : " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    private void setPlayicon(boolean startmode) {
        if (startmode) {
            btPlay.setIconResource(R.drawable.ic_pause);
        } else {
            btPlay.setIconResource(R.drawable.ic_play);
        }
    }

    /**
     * Builds a TempAlarm from the current widgets, then adds it or, when a chip is being edited,
     * writes it into that chip. Either Owghat or Time is filled, and the other keeps the text
     * "null".
     */
    private void addAlarm() {
        String Owghat = "null";
        String Time = "null";

        if (cbowghat.isChecked()) {
            // Example: spinner position 2, minutes "15" and before checked give "2-15-1". Empty
            // minutes become 0, so after with no minutes gives "2-0-0".
            Owghat = owSpinner.getSelectedItemPosition() + "-";
            String StrMin = edittextMin.getText().toString().trim();
            if (StrMin.isEmpty()) StrMin = "0";
            if (rbPre.isChecked()) {
                Owghat += StrMin + "-1";
            } else {
                Owghat += StrMin + "-0";
            }
        } else {
            // A clock alarm is formatted from hm by AliUtils.formatTime2.
            String alarm = AliUtils.formatTime2(hm[0], hm[1]);
            Time = alarm;
        }

        int ring = 0;
        if (cbring.isChecked()) ring = 1;

        // Stays "default" unless the default box is off and a file was picked.
        String mSelectedRingtone = "default";
        if (!cbdefault.isChecked()&&selectedRingtone!=null&&!selectedRingtone.equals("null")) {
            mSelectedRingtone = selectedRingtone;
        }

        TempAlarm tempAlarm = new TempAlarm(Owghat,Time,ring,mSelectedRingtone,slVolume.getValue(),cbIncVol.getState(),cbFinishRingtone.getState(),cbSnooze.getState(),cbAlarmPass.getState(),ringpicker.getValue(),snoozepicker.getValue(),null);

        // Cleared so the next alarm does not inherit this tone.
        selectedRingtone = null;

        addAlarm(tempAlarm,tempAlarmView!=null,false);
    }

    /**
     * Rejects an alarm whose Alarm string equals one already in mtempAlarms, then either updates
     * the chip being edited or inflates a new chip. isEdit writes the fields into the existing
     * tag. isInit draws chips for alarms already in the list, so duplicates are not reported and
     * nothing is added.
     */
    public void addAlarm(TempAlarm tempAlarm,boolean isEdit,boolean isInit) {

        for (TempAlarm alarm :
             mtempAlarms) {
            // During init, a match just ends the check and the chip is still drawn. Otherwise a
            // toast says another alarm with the same settings exists, and edit mode is dropped.
            if (alarm.Alarm.equals(tempAlarm.Alarm)) {
                if (isInit){
                    break;
                }
                AliUtils.showAToast(requireActivity(),"هشدار دیگری با همین مشخصات موجود است!");
                tempAlarmView = null;
                return;
            }
        }

        String title = null;
        // Clock alarms show their Time. Prayer-time alarms show the minutes, a sign and the short
        // prayer name: "2-15-1" becomes 15 in Persian digits, " - ", then "ظ", while direction 0
        // uses " + ".
        if (tempAlarm.Owghat==null||tempAlarm.Owghat.isEmpty()) {
            title = TextUtils.getPersianString(tempAlarm.Time);
        } else {
            String[] owghatSetting = tempAlarm.Owghat.split("-");
            title = TextUtils.getPersianString(owghatSetting[1]) + (Integer.parseInt(owghatSetting[2])!=0 ? " - " : " + ") + owghat_stitles[Integer.parseInt(owghatSetting[0])];
        }

        if (isEdit){
            // Copies the fields into the existing tag object instead of replacing it, so the text
            // view, the remove icon and mtempAlarms still share one instance.
            TempAlarm tag = (TempAlarm) tempAlarmView.getTag();
            tag.ringtone = tempAlarm.ringtone;
            tag.continueplay = tempAlarm.continueplay;
            tag.incvol = tempAlarm.incvol;
            tag.password = tempAlarm.password;
            tag.snooze = tempAlarm.snooze;
            tag.ring = tempAlarm.ring;
            tag.alarmHour = tempAlarm.alarmHour;
            tag.alarmMinute = tempAlarm.alarmMinute;
            tag.Owghat = tempAlarm.Owghat;
            tag.Alarm = tempAlarm.Alarm;
            tag.Time = tempAlarm.Time;
            tag.vol = tempAlarm.vol;
            tag.ringduration = tempAlarm.ringduration;
            tag.snoozeduration = tempAlarm.snoozeduration;
            // Marks a stored alarm as edited; this flag decides its background.
            if (tag.tempTask!=null) {
                tag.updated = true;
            }
            View container = (View) tempAlarmView.getParent();
            View v2 = container.findViewById(R.id.ivRemoveAlarm);
            tempAlarmView.setText(title);
            tempAlarmView.setTag(tag);
            v2.setTag(tag);
            // The task is flagged as updated only when the Alarm string differs from the alarm's
            // original value in orgAlarm.
            if (tag.tempTask!=null&&!tag.Alarm.equals(tag.orgAlarm)) {
                tag.tempTask.Updated = true;
            }
            if (tag.tempTask!=null&&tag.updated==false) {
                container.findViewById(R.id.llAlarm).setBackground(AliUtils.createButtonDrawable(BaseActivity.primary, BaseActivity.primary, 25, 0, 0, 0));
            } else {
                container.findViewById(R.id.llAlarm).setBackground(AliUtils.createCardBorderDrawable(BaseActivity.accent, 25));
            }
        } else {
            // A new chip comes from layout_added_alarm, with a text view and a remove icon both
            // tagged with the same TempAlarm.
            View v = mInflater.inflate(R.layout.layout_added_alarm, null);
            TextView tv = (TextView) v.findViewById(R.id.tvBodyAlarm);
            ImageView img = (ImageView) v.findViewById(R.id.ivRemoveAlarm);
            tv.setText(title);
            tv.setTag(tempAlarm);
            img.setTag(tempAlarm);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TempAlarm tempAlarm = (TempAlarm) view.getTag();
                    // Alarms of a stored task need confirmation because removal deletes rows. New
                    // alarms are removed at once, and the list is pushed.
                    if (tempAlarm.tempTask!=null) {
                        showConfirmDeleteAlarmDialog(tempAlarm,Alarmslist,view);
                    } else {
                        removeAlarmTask(tempAlarm,Alarmslist,view);
                        mtempAlarms.remove(tempAlarm);
                        updateTempTask();
                    }
                    // If the removed alarm was being edited, its background is reset and the form
                    // leaves edit mode. On the confirmation path this happens as soon as the
                    // dialog is shown, before the user answers.
                    if (tempAlarmView!=null&&tempAlarmView.getTag().equals(tempAlarm)) {
                        if (tempAlarm.tempTask!=null&&((TempAlarm) tempAlarmView.getTag()).updated==false) {
                            v.findViewById(R.id.llAlarm).setBackground(AliUtils.createButtonDrawable(BaseActivity.accent, BaseActivity.accent, 25, 0, 0, 0));
                        } else {
                            v.findViewById(R.id.llAlarm).setBackground(AliUtils.createCardBorderDrawable(BaseActivity.accent, 25));
                        }
                        tempAlarmView = null;
                        initvalues();

                    }
                }
            });

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Restores the background of the previously selected chip before switching the
                    // selection.
                    if (tempAlarmView!=null){
                        View container = (View) tempAlarmView.getParent();
                        TempAlarm tempAlarm = (TempAlarm) tempAlarmView.getTag();
                        if (tempAlarm.tempTask!=null&&tempAlarm.updated==false) {
                            container.findViewById(R.id.llAlarm).setBackground(AliUtils.createButtonDrawable(BaseActivity.accent,BaseActivity.accent,25,0,0,0));
                        } else {
                            container.findViewById(R.id.llAlarm).setBackground(AliUtils.createCardBorderDrawable(BaseActivity.accent, 25));
                        }
                    }
                    // Selecting a chip enters edit mode: initvalues() loads its tag, save and
                    // cancel replace the add button, and the chip gets the editing background.
                    tempAlarmView = (TextView) view;
                    initvalues();
                    cancelAlarm.setVisibility(View.VISIBLE);
                    saveAlarm.setVisibility(View.VISIBLE);
                    addAlarm.setVisibility(View.GONE);
                    v.findViewById(R.id.llAlarm).setBackgroundResource(R.drawable.editingalarm);
                }
            });

            // The background is filled accent for a stored alarm not yet updated, and a bordered
            // card otherwise.
            if (tempAlarmView!=null){
                TempAlarm tempAlarm1 = (TempAlarm) tempAlarmView.getTag();
                if (tempAlarm1.tempTask!=null&&tempAlarm1.updated==false) {
                    v.findViewById(R.id.llAlarm).setBackground(AliUtils.createButtonDrawable(BaseActivity.accent, BaseActivity.accent, 25, 0, 0, 0));
                } else {
                    v.findViewById(R.id.llAlarm).setBackground(AliUtils.createCardBorderDrawable(BaseActivity.accent, 25));
                }
            } else {
                if (tempAlarm.tempTask!=null&&tempAlarm.updated==false) {
                    v.findViewById(R.id.llAlarm).setBackground(AliUtils.createButtonDrawable(BaseActivity.accent, BaseActivity.accent, 25, 0, 0, 0));
                } else {
                    v.findViewById(R.id.llAlarm).setBackground(AliUtils.createCardBorderDrawable(BaseActivity.accent, 25));
                }
            }

            // Added to the working list only for a fresh alarm, since init alarms are already in
            // it and edits reuse the existing tag.
            if (tempAlarmView == null && !isInit) {
                mtempAlarms.add(tempAlarm);
            }
            Alarmslist.addView(v);
            if (isInit==false) {
                v.requestFocus();
            }
        }
    }

    /**
     * Removes one alarm chip and, for an alarm of a stored task, updates that task and deletes its
     * stored data. Callers remove the alarm from mtempAlarms only after this call, so the size
     * test still counts it; a size of 2 means one alarm remains.
     */
    public void removeAlarmTask(TempAlarm tempAlarm, LinearLayout lv, View view){

        String campaign = null;
        String sqlDelete = null;
        String sqlDelete2 = null;
        // campaign stays null unless the bottom sheet is in edit mode. With null, only the
        // in-memory task changes, and no rows or scheduled alarms are touched.
        if (TaskBottomSheetDialog.isInEditMode) {
            FragmentActivity con = requireActivity();
            if (con instanceof NewCampaign){
                NewCampaign activity = (NewCampaign) con;
                if (activity.isInEditMode) {
                    campaign = String.valueOf(activity.editCampaign.cid);
                } else {
                    // Fixed campaign value used when no campaign is being edited.
                    campaign = "123456789";
                }
            } else {
                campaign = "123456789";
            }

        }


            if (tempAlarm.tempTask != null) {
                TempTask tempTask = tempAlarm.tempTask;
                if (mtempAlarms != null && mtempAlarms.size() > 1) {
                    tempTask.hasAlarm = true;
                    // Breaks right after removing, so the for-each does not continue over the
                    // changed list.
                    for (TempAlarm alarm: tempTask.tempAlarms) {
                        if (alarm.Alarm.equals(tempAlarm.Alarm)){
                            tempTask.tempAlarms.remove(alarm);
                            break;
                        }
                    }
                    // Rebuilds the ";"-joined Alarm list from the remaining alarms.
                    StringBuilder alarms = new StringBuilder();
                    for (int i = 0; i < tempTask.tempAlarms.size(); i++) {
                        TempAlarm alarm = tempTask.tempAlarms.get(i);
                        if (i != 0) alarms.append(";");
                        alarms.append(alarm.Alarm);
                    }
                    tempTask.alarms = alarms.toString();
                    tempTask.Updated = true;

                    if (campaign != null) {
                        // Both statements are kept in a deletedSQL record only for a logged-in
                        // session. The local rows and scheduled alarms are removed either way,
                        // matched on the original task id, the original Alarm and the campaign.
                        sqlDelete = "DELETE FROM task WHERE taskId = " + tempAlarm.tempTask.orgTaskId + " AND alarm = '" + tempAlarm.orgAlarm.replace("'", "''") + "' AND campaign = " + campaign;
                        sqlDelete2 = "DELETE FROM task WHERE task_id = " + tempAlarm.tempTask.orgTaskId + " AND alarm = '" + tempAlarm.orgAlarm.replace("'", "''") + "' AND campaign = " + campaign;
                        SessionManager session = new SessionManager(getContext());
                        if (session.isLoggedIn()) {
                            deletedSQL mydeletedSQL = new deletedSQL(sqlDelete, sqlDelete2);
                            mydeletedSQL.save();
                        }
                        AlarmUtils.removeTaskAlarmsByCat2(requireContext(), String.valueOf(tempAlarm.tempTask.orgTaskId), campaign, tempAlarm.orgAlarm);
                        String[] _ids = {String.valueOf(tempAlarm.tempTask.orgTaskId), tempAlarm.orgAlarm, campaign};
                        SugarRecord.deleteAll(Task.class, "TASK_ID = ? AND ALARM = ? AND CAMPAIGN = ?", _ids);
                    }
                } else {
                    // Last alarm of the task: the task loses its alarm fields.
                    tempTask.hasAlarm = false;
                    tempTask.alarms = null;
                    // When the task was stored with more than one alarm, this alarm's row is
                    // deleted and the task leaves edit mode. With a single stored alarm, the row
                    // stays and a toast says only the alarm was removed and the recorded progress
                    // is kept.
                    if (tempTask.orgtempAlarms != null && tempTask.orgtempAlarms.size() > 1) {
                        if (campaign != null) {
                            sqlDelete = "DELETE FROM task WHERE taskId = " + tempAlarm.tempTask.orgTaskId + " AND alarm = '" + tempAlarm.orgAlarm.replace("'", "''") + "' AND campaign = " + campaign;
                            sqlDelete2 = "DELETE FROM task WHERE task_id = " + tempAlarm.tempTask.orgTaskId + " AND alarm = '" + tempAlarm.orgAlarm.replace("'", "''") + "' AND campaign = " + campaign;
                            SessionManager session = new SessionManager(getContext());
                            if (session.isLoggedIn()) {
                                deletedSQL mydeletedSQL = new deletedSQL(sqlDelete, sqlDelete2);
                                mydeletedSQL.save();
                            }
                            String[] _ids = {String.valueOf(tempAlarm.tempTask.orgTaskId), tempAlarm.orgAlarm, campaign};
                            SugarRecord.deleteAll(Task.class, "TASK_ID = ? AND ALARM = ? AND CAMPAIGN = ?", _ids);
                        }
                        tempTask.Updated = false;
                        tempTask.isInEditMode = false;
                        isInEditMode = false;
                    } else {
                        tempTask.Updated = true;
                        AliUtils.showAToast(requireActivity(), "فقط هشدار حذف شد. پیشرفت ثبت شده باقی ماند.");
                    }
                    // Scheduled alarms for this original alarm are cancelled in both cases.
                    if (campaign != null) {
                        AlarmUtils.removeTaskAlarmsByCat2(requireContext(), String.valueOf(tempAlarm.tempTask.orgTaskId), campaign, tempAlarm.orgAlarm);
                    }
                }
                // Refreshes both home-screen widgets after the stored data changed.
                MohasebeWidget.updateWidget(requireContext());
                MohasebeWidgetSimple.updateWidget(requireContext());
            }
        // view is the remove icon, and the row added to lv is its parent's parent.
        View container = (View) view.getParent();
        lv.removeView((View)container.getParent());
    }

    /**
     * Shows a full-width dialog without a title. Confirming calls removeAlarmTask(), drops the
     * alarm from mtempAlarms and pushes the list, in that order, so removeAlarmTask() still sees
     * the alarm counted.
     */
    public void showConfirmDeleteAlarmDialog (TempAlarm tempAlarm, LinearLayout lv, View orgView){

        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_delalarm);

        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

        int totalAlarm = 0;

        if (tempAlarm.tempTask!=null&&mtempAlarms.size() > 1) totalAlarm = tempAlarm.tempTask.orgtempAlarms.size();


        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeAlarmTask(tempAlarm, lv, orgView);
                mtempAlarms.remove(tempAlarm);
                dialog.dismiss();
                updateTempTask();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Both listeners must be implemented by the same parent; a failed cast is rethrown with a
     * message naming the parent.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            mOnUpdateListener = (OnUpdateListener) fragment;
            mOnFragmentListener = (OnFragmentListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException( fragment + " must implement OnUpdateListener");
        }
    }

    private OnUpdateListener mOnUpdateListener;
    private OnFragmentListener mOnFragmentListener;

    /**
     * Builds a new TempTask holding copies of mtempAlarms, the edit flag, hasAlarm and the
     * ";"-joined Alarm strings, and passes it to the parent with 3. With an empty list, hasAlarm
     * is false and alarms is null. Example: alarms with Alarm strings A and B give "A;B".
     */
    private void updateTempTask() {
        TempTask tempTask = new TempTask();
        tempTask.tempAlarms = new ArrayList<>(mtempAlarms);
        tempTask.isInEditMode = isInEditMode;
        int size = mtempAlarms.size();
        if (size>0) {
            // The list copied above is cleared and refilled with per-alarm copies, so the parent
            // gets TempAlarm objects separate from mtempAlarms.
            tempTask.tempAlarms.clear();
            for (TempAlarm tempAlarm : mtempAlarms){
                TempAlarm tempAlarm1 = new TempAlarm(tempAlarm);
                tempTask.tempAlarms.add(tempAlarm1);
            }
            tempTask.hasAlarm = true;


            StringBuilder alarms = new StringBuilder();
            for (int i=0; i<size; i++) {
                TempAlarm alarm = mtempAlarms.get(i);
                if  (i!=0) alarms.append(";");
                alarms.append(alarm.Alarm);
            }
            tempTask.alarms = alarms.toString();


        } else {
            tempTask.tempAlarms.clear();
            tempTask.hasAlarm = false;
            tempTask.alarms = null;
        }
        if (mOnUpdateListener!=null){
            mOnUpdateListener.onUpdate(tempTask, 3);
        }
    }

}
