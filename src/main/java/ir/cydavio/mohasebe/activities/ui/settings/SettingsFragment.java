/*
 * Builds the settings screen. Each init method reads stored values through MyApplication.settings,
 * fills the views of FragmentSettingsBinding and attaches listeners that write changes straight
 * back. Many of those listeners then start AlarmService or call AliUtils.setOwghat so running
 * features pick up the change. onCreateView registers the activity-result launcher first, then
 * runs the init methods, and only after them attaches the picker and slider listeners, which need
 * the views those methods assign. Sound previews share mPlayer, ringtone, counter and the saved
 * music volume in initvol, and onDestroyView stops and releases them. Passcode, security question,
 * theme, header style and prayer-time options use dialogs or other activities whose results return
 * through onActivityResult or dismiss listeners.
 */
package ir.cydavio.mohasebe.activities.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.rey.material.widget.Slider;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.CustomPinActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.adapter.mySpinnerAdapter;
import ir.cydavio.mohasebe.databinding.FragmentSettingsBinding;
import ir.cydavio.mohasebe.fragments.CityDialog;
import ir.cydavio.mohasebe.model.City;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.owghat.PrayTime;
import ir.cydavio.mohasebe.service.AlarmService;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds no settings of its own beyond UI state. Every persisted value goes through
 * MyApplication.settings under string keys that other components also read.
 */
public class SettingsFragment extends Fragment {
    private FragmentSettingsBinding binding;
    /**
     * Notification-sound preview started by the btPlay button; onDestroyView stops it if it is
     * still playing.
     */
    private Ringtone ringtone;
    /**
     * Created eagerly so isPlaying checks made before the first preview have an object to call.
     * play() replaces it, and onDestroyView releases it and sets it to null.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Assigned only inside play(). Code that touches it before a preview runs sits inside try
     * blocks that swallow the failure.
     */
    public AudioManager am;
    /**
     * Music-stream volume captured just before a preview starts. It is written back when the
     * preview stops, completes, fails to prepare or the view is destroyed.
     */
    public int initvol;
    /**
     * Set by play() to "default" or to the stored ringtone path, and then used to choose the
     * MediaPlayer source.
     */
    public String SoundUri;
    /**
     * Receives the stored theme index during initTheme; nothing else in this class reads it.
     */
    public int resultTheme;
    /**
     * Request codes handed to AliUtils.checkSDper before the notification and ringtone pickers
     * open.
     */
    public int PICK_NOTIFICATION = 3322;
    public int PICK_RINGTONE = 3311;
    private MaterialButton btOnOff, btChange;
    private View root;
    private NumberPicker AlarmTimePicker, SnoozePicker, LimitPicker;
    private TextView timeOutTitle, timeOutTitleW;
    private ActivityResultLauncher<Intent> myActivityResultLauncher;
    /**
     * Timer that refreshes the btPlay icon while the notification preview plays; stopCounter
     * cancels it.
     */
    private CountDownTimer counter;
    /**
     * Positions in timeOutObjects (lock timeout) and timeOutObjectsW (wake timeout) of the option
     * currently shown. The increment and decrement buttons move these positions.
     */
    public int selectedIndex, selectedIndexW;
    private City city;
    private Slider slVolume;
    /**
     * Tells the result callback which picker was launched: 1 for ringtone, 2 for notification
     * sound. Because it is static, it is shared by all instances and outlives a recreated
     * fragment.
     */
    private static int picker_type = 1;

    /**
     * Option lists of timeout value and display label; values are in milliseconds, as the
     * multiplications by 1000 show.
     */
    ArrayList<SettingsFragment.TimeOutObject> timeOutObjects;
    ArrayList<SettingsFragment.TimeOutObject> timeOutObjectsW;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is obtained but not used by any code in this class.
        SettingsViewModel settingsViewModel =
                new ViewModelProvider(this).get(SettingsViewModel.class);

        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // Registered during onCreateView, before the fragment starts, as the Activity Result API
        // requires. Both ringtone pickers deliver their results here.
        myActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                Log.i("pickring","code = "+resultCode);
                Log.i("pickring","intent = "+ AliUtils.intentToString(data));

                // Standard picker success: RESULT_OK with a picked URI extra. The picker kind is
                // then taken from picker_type.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) != null) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    // Optional extra path supplied by the picker. It is only a fallback for when
                    // the URI cannot be resolved to a file path.
                    String path = data.getStringExtra("ir.cydavio.mohasebe.PICKED_PATH");
                    Log.e("pickring","uri = "+uri);
                    if (uri != null) {
                        // Prefers the MediaStore file path. For example, a content URI that
                        // resolves to a file path overrides PICKED_PATH; a URI that cannot be
                        // resolved leaves the extra's value, which may be null.
                        String realPathFromURI = getRealPathFromURI(getContext(), uri);
                        Log.e("pickring","path = "+path);
                        if (realPathFromURI != null) {
                            path = realPathFromURI;
                        }
                        // picker_type was set just before launch, so 2 stores the choice as the
                        // notification sound and any other value stores it as the alarm ringtone.
                        if (picker_type == 2) {
                            Log.e("pickring","type = notification");
                            MyApplication.settings.setPreferenceString("default_noti_sound", path);
                            // Refreshes the title and duration labels for the new choice without
                            // waiting for the view to be rebuilt.
                            musicname(path, uri, true);
                        } else {
                            Log.e("pickring","type = ringtone");
                            MyApplication.settings.setPreferenceString("default_ringtone", path);
                            musicname(path, uri, false);
                        }
                    }
                } else {
                    // 8725 is a notification sound result, 8724 a ringtone result
                    if ((resultCode == 8725 || resultCode == 8724) && data != null) {
                        // In these custom result codes the code itself carries the kind, so
                        // picker_type is not consulted. URI and path are resolved exactly as in
                        // the RESULT_OK branch.
                        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        String path = data.getStringExtra("ir.cydavio.mohasebe.PICKED_PATH");
                        Log.e("pickring","uri = "+uri);
                        if (uri != null) {
                            String realPathFromURI = getRealPathFromURI(getContext(), uri);
                            Log.e("pickring","path = "+path);
                            if (realPathFromURI != null) {
                                path = realPathFromURI;
                            }
                            if (resultCode == 8725) {
                                Log.e("pickring","type = notification");
                                MyApplication.settings.setPreferenceString("default_noti_sound", path);
                                musicname(path, uri, true);
                            } else {
                                Log.e("pickring","type = ringtone");
                                MyApplication.settings.setPreferenceString("default_ringtone", path);
                                musicname(path, uri, false);
                            }
                        }
                    }
                }
            }
        });

        // With the wave header on, the content gets 30dp of top padding to sit below it; with it
        // off, the padding is zero. clipToPadding false lets content scroll into the padded area.
        LinearLayout llMain = binding.llMain;
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            llMain.setPadding(0, 0, 0, 0);
            llMain.setClipToPadding(false);
        } else {
            // Converts 30dp to pixels for the current screen; for example, density 2.0 gives 60
            // px.
            llMain.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0, 0);
            llMain.setClipToPadding(false);
        }

        // Order matters: initRingtoneSettings assigns slVolume, AlarmTimePicker and SnoozePicker,
        // and initTimeLimitSettings assigns LimitPicker. The listener calls below would throw if
        // these had not run first.
        initHadith();
        initAlarmSettings();
        initRingtoneSettings();
        initWakeLock();
        initTheme();
        initLock();
        initTimeLimitSettings();
        initOwghatSettings();
        initNotificationSettings();

        // Stores the slider value as a percentage under VOLUME. During a playing preview it also
        // scales the value to the music stream's range, e.g. 50 with a maximum of 15 gives
        // round(7.5) = 8. Any error, such as mPlayer being null or am unset, is swallowed.
        slVolume.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                MyApplication.settings.setPreferenceInteger("VOLUME", newValue);
                try {
                    if (mPlayer.isPlaying()) {
                        int volume = Math.round((float) newValue * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f);
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    }
                } catch (Throwable th) {
                }
            }
        });

        // Each picker writes its value on every change. These listeners are attached after the
        // init methods have set the initial values, so loading does not write the values back.
        LimitPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldVal, int newVal) {
                MyApplication.settings.setPreferenceInteger("Limit_Number", newVal);
            }
        });
        SnoozePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldVal, int newVal) {
                MyApplication.settings.setPreferenceInteger("SNOOZE_TIME", newVal);
            }
        });
        AlarmTimePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldVal, int newVal) {
                MyApplication.settings.setPreferenceInteger("ALARM_TIME", newVal);
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Asks the host to rebuild its options menu for this screen. The cast requires the host to
        // be MainActivity.
        requireActivity().invalidateOptionsMenu();
        ((MainActivity) requireActivity()).showWave(true);
    }

    @Override
    public void onDestroyView() {
        // Stops any running preview and puts the music volume back to initvol. Without this, a
        // preview started at the chosen VOLUME would leave the device at that level.
        super.onDestroyView();
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, initvol,
                            0);
                }
            } catch (Exception ex) {
            }
            // Released even when not playing, then set to null; the btPlay2 handler checks for
            // null and creates a fresh player through play().
            mPlayer.release();
            mPlayer = null;
        }
        if (ringtone != null && ringtone.isPlaying())
            ringtone.stop();

        // Cancels the icon-refresh timer so its callbacks do not run after the view is gone.
        stopCounter();
        // Drops the view binding once the view is destroyed, as view-binding fragments normally
        // do.
        binding = null;
    }

    /**
     * Requires the host activity to be MainActivity; a different host would fail the cast.
     */
    private void setTitle(String title) {
        ((MainActivity) getActivity()).settitle(title);
    }

    /**
     * Opens the URL with whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void viewWebsite(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void initOwghatSettings() {
        // Reads the current city into the field. showCityDialog compares the newly saved city
        // against it to detect a change.
        city = AliUtils.getCity();
        binding.btmap.setText(city.city);
        binding.btCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog();
            }
        });
        binding.btmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a map query from the stored latitude and longitude, so the map shows the
                // coordinates used for prayer times.
                viewWebsite("https://maps.google.com/maps?q=" + city.latitude + "," + city.longitude);
            }
        });
        binding.cbSummer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores summer time as 1 or 0, then recalculates prayer times at once through
                // AliUtils.setOwghat.
                MyApplication.settings.setPreferenceInteger("SUMMER_TIME", ((CheckBox) v).isChecked() ? 1 : 0);
                AliUtils.setOwghat(getContext());
            }
        });
        // Any stored value other than 0 counts as on, including -1.
        boolean isSummer = MyApplication.settings.getPreferenceInteger("SUMMER_TIME") != 0;
        binding.cbSummer.setChecked(isSummer);
        binding.btmethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_method_dialog();
            }
        });
        binding.btasrmethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_asrmethod_dialog();
            }
        });
        binding.bthighlats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_highlats_dialog();
            }
        });
    }

    /**
     * The dialog is subclassed only to override onCreate, which simply calls super. The city the
     * dialog saves is read back when the dialog is cancelled.
     */
    private void showCityDialog() {
        CityDialog dialog = new CityDialog(requireContext()) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
            }
        };
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The dialog stores its choice as JSON under CITY. An empty or missing value means
                // nothing was chosen, and nothing is changed.
                String json = MyApplication.settings.getPreferenceString("CITY");
                if (json != null && !json.isEmpty()) {
                    Gson gson = new Gson();
                    City city = gson.fromJson(json, City.class);
                    // A change is detected through City.isEqual against the city loaded by
                    // initOwghatSettings. Picking the same city again therefore triggers no
                    // recalculation.
                    if (!SettingsFragment.this.city.isEqual(city)) {
                        // Re-running initOwghatSettings refreshes the map button label and the
                        // captured city field. It also replaces the listeners it sets, so later
                        // map clicks use the new coordinates.
                        initOwghatSettings();
                        AliUtils.setOwghat(getContext());
                        Intent intent = new Intent(getContext(), AlarmService.class);
                        // Tells AlarmService, through the "type" extra, that the city changed.
                        intent.putExtra("type", "city_changed");
                        getContext().startService(intent);
                    }
                }
            }
        });
        dialog.show();
    }

    private void initHadith() {
        CheckBox cbHadith = binding.cbHadith;
        // The checkbox writes its state on every click; there is no separate save step.
        cbHadith.setChecked(MyApplication.settings.getPreferenceBoolean("hadith"));

        cbHadith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                MyApplication.settings.setPreferenceBoolean("hadith", checked);
            }
        });
    }

    private void initRingtoneSettings() {
        // Starts from the system's default notification sound. A stored choice replaces it only if
        // it passes the checks on the next line.
        Uri customizeNotificationDefaultSoundURI = RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION);
        String default_noti_sound = MyApplication.settings.getPreferenceString("default_noti_sound");
        // The stored value is used only if it is non-empty, is not one of the placeholder words
        // "null" or "default", and names an existing file. Otherwise the system default is shown.
        if (default_noti_sound != null && !default_noti_sound.isEmpty() && !default_noti_sound.equals("null") && !default_noti_sound.equals("default") && AliUtils.fileExists(default_noti_sound)) {
            customizeNotificationDefaultSoundURI = Uri.parse(default_noti_sound);
        }
        // The raw stored value is passed as the path, so its file name can label the sound when
        // the metadata has no title.
        musicname(default_noti_sound, customizeNotificationDefaultSoundURI, true);

        String default_ringtone = MyApplication.settings.getPreferenceString("default_ringtone");
        // The bundled raw resource sound0 is the default alarm ringtone, the same sound play()
        // uses for "default".
        Uri customizeRingtoneDefaultSoundURI = Uri.parse("android.resource://ir.cydavio.mohasebe/raw/sound0");
        if (default_ringtone != null && !default_ringtone.isEmpty() && !default_ringtone.equals("default") && !default_ringtone.equals("null") && AliUtils.fileExists(default_ringtone)) {
            customizeRingtoneDefaultSoundURI = Uri.parse(default_ringtone);
        }
        Log.d("ring", customizeRingtoneDefaultSoundURI.toString());
        musicname(default_ringtone, customizeRingtoneDefaultSoundURI, false);

        Button buttonSelectRingtone = binding.buttonSelectRingtone;
        // Both buttons first check storage permission inside the pick methods before the picker
        // opens.
        binding.btSelectNotiSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickNotiSound();
            }
        });

        buttonSelectRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRingtone();
            }
        });

        // Toggles the ringtone preview. When it stops, the volume goes back to initvol and the
        // icon to play; otherwise play() starts it and sets the pause icon. IOException from
        // play() is only logged.
        binding.btPlay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPlayer is null only after onDestroyView has released it. In that case play()
                // builds a new player.
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying()) {
                            mPlayer.stop();
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, initvol,
                                    0);
                            binding.btPlay2.setIconResource(R.drawable.ic_play);
                        } else {
                            try {
                                binding.btPlay2.setIconResource(R.drawable.ic_pause);
                                play();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        binding.btPlay2.setIconResource(R.drawable.ic_pause);
                        play();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Assigned here because onCreateView later replaces this slider's listener with one that
        // stores the same value.
        slVolume = binding.slvolume;
        slVolume.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                MyApplication.settings.setPreferenceInteger("VOLUME", newValue);
                try {
                    if (mPlayer.isPlaying()) {
                        // Reads VOLUME back right after storing it, then scales it exactly like
                        // the listener attached in onCreateView.
                        int volume = Math.round((float) MyApplication.settings.getPreferenceInteger("VOLUME") * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f);
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    }
                } catch (Throwable th) {
                }

            }
        });
        // Shows the stored percentage on the slider.
        slVolume.setValue(MyApplication.settings.getPreferenceInteger("VOLUME"), true);

        // The range is set before setValue because NumberPicker adjusts a value that lies outside
        // its current range; the default range would otherwise replace the stored minutes.
        AlarmTimePicker = binding.AlarmTimePicker;
        AlarmTimePicker.setMinValue(1);
        AlarmTimePicker.setMaxValue(60);
        AlarmTimePicker.setValue(MyApplication.settings.getPreferenceInteger("ALARM_TIME"));

        SnoozePicker = binding.SnoozePicker;
        SnoozePicker.setMinValue(1);
        SnoozePicker.setMaxValue(60);
        SnoozePicker.setValue(MyApplication.settings.getPreferenceInteger("SNOOZE_TIME"));

        // Stores the gradual-volume option as a boolean, unlike the neighbouring options, which
        // store 1 or 0 integers.
        binding.cbIncVol.setChecked(MyApplication.settings.getPreferenceBoolean("vol_tadriji"));
        binding.cbIncVol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.settings.setPreferenceBoolean("vol_tadriji", ((CheckBox) v).isChecked());
            }
        });

        // Stored as an integer flag; any value other than 0 reads as checked.
        boolean isAlarmPass = MyApplication.settings.getPreferenceInteger("ALARM_PASS") != 0;
        binding.cbAlarmPass.setChecked(isAlarmPass);
        binding.cbAlarmPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                MyApplication.settings.setPreferenceInteger("ALARM_PASS", checked ? 1 : 0);
            }
        });

        // The alarm detail section (llAlarm) is shown only while the alarm is enabled. Its initial
        // visibility follows the stored flag.
        boolean isAlarmOn = MyApplication.settings.getPreferenceInteger("ALARM_ENABLED") != 0;
        int visibility = View.GONE;
        if (isAlarmOn) visibility = View.VISIBLE;
        binding.cbAlarm.setChecked(isAlarmOn);
        binding.llAlarm.setVisibility(visibility);
        binding.cbAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cbAlarm = (CheckBox) v;
                boolean isChecked = cbAlarm.isChecked();

                MyApplication.settings.setPreferenceInteger("ALARM_ENABLED", cbAlarm.isChecked() ? 1 : 0);

                int vv;
                if (isChecked) {
                    vv = View.VISIBLE;
                } else {
                    vv = View.GONE;
                }
                binding.llAlarm.setVisibility(vv);
                // Every toggle clears DONT_SHOW_DRAW_PERMISSION, whichever way the box moves.
                MyApplication.settings.setPreferenceBoolean("DONT_SHOW_DRAW_PERMISSION", false);
            }
        });

        boolean isSnooze = MyApplication.settings.getPreferenceInteger("SNOOZE") != 0;
        binding.cbSnooze.setChecked(isSnooze);
        // The snooze-length picker is enabled only while snooze is on, both at load time and after
        // each click.
        SnoozePicker.setEnabled(binding.cbSnooze.isChecked());
        binding.cbSnooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cbSnooze = (CheckBox) v;
                MyApplication.settings.setPreferenceInteger("SNOOZE", cbSnooze.isChecked() ? 1 : 0);
                SnoozePicker.setEnabled(cbSnooze.isChecked());
            }
        });

        // FINISH_SOUND uses the same 1 or 0 integer convention.
        boolean isFinishRingtone = MyApplication.settings.getPreferenceInteger("FINISH_SOUND") == 0 ? false : true;
        binding.cbFinishRingtone.setChecked(isFinishRingtone);
        binding.cbFinishRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cbFinishRingtone = (CheckBox) v;
                MyApplication.settings.setPreferenceInteger("FINISH_SOUND", cbFinishRingtone.isChecked() ? 1 : 0);
            }
        });
    }

    /**
     * Plays the chosen alarm ringtone at the stored VOLUME percentage on the music stream, and
     * arranges for the previous volume to return when playback ends. It throws IOException if a
     * custom file cannot be prepared.
     */
    private void play() throws IOException {
        am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Captured before the stream volume is changed; the completion listener and the stop paths
        // restore this value.
        initvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int initVol = initvol;
        // Maps the 0–100 percentage to the stream's steps, e.g. VOLUME 80 with a maximum of 15
        // gives round(12.0) = 12.
        final int finalPlayVol = Math.round((float) MyApplication.settings.getPreferenceInteger("VOLUME") * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f);
        SoundUri = "default";
        String default_ringtone = MyApplication.settings.getPreferenceString("default_ringtone");
        // Falls back to the bundled sound when the stored path is null, a placeholder word or a
        // missing file.
        if (default_ringtone != null && !default_ringtone.equals("null") && !default_ringtone.equals("default") && AliUtils.fileExists(default_ringtone)) {
            SoundUri = default_ringtone;
        }

        // The volume is set before playback starts so the first moment already plays at the
        // preview level.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, finalPlayVol, 0);
        // Releases the previous player before replacing it, so repeated previews do not accumulate
        // native players.
        if (mPlayer != null) mPlayer.release();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // MediaPlayer.create builds and prepares a new player from the raw resource, so the player
        // just created is released and replaced.
        if (SoundUri.equals("default")) {
            mPlayer.release();
            mPlayer = MediaPlayer.create(getActivity(), R.raw.sound0);
        } else {
            try {
                mPlayer.setDataSource(getActivity(), Uri.parse(SoundUri));
                mPlayer.prepare();
            } catch (IOException e) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, initVol, 0);
                binding.btPlay2.setIconResource(R.drawable.ic_play);
                throw e;
            }
        }
        mPlayer.setLooping(false);
        // Looping is off, so completion fires once. It resets the icon and puts the stream volume
        // back to what it was before play().
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                binding.btPlay2.setIconResource(R.drawable.ic_play);
                if (finalPlayVol != -1) {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, initVol,
                            0);
                }
            }
        });
        mPlayer.start();
        binding.btPlay2.setIconResource(R.drawable.ic_pause);
    }

    public void pickNotiSound() {
        // Stops here when AliUtils.checkSDper returns false, and no picker opens.
        if (!AliUtils.checkSDper(getActivity(), PICK_NOTIFICATION)) return;
        Uri customizeRingtoneDefaultSoundURI = RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION);
        String default_noti_sound = MyApplication.settings.getPreferenceString("default_noti_sound");
        // Pre-selects the stored notification sound in the picker, or the system default when
        // nothing is stored.
        if (default_noti_sound != null && !default_noti_sound.isEmpty()) {
            customizeRingtoneDefaultSoundURI = Uri.parse(default_noti_sound);
        }

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Notification Sound");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, customizeRingtoneDefaultSoundURI);
        if (myActivityResultLauncher != null) {
            // Set immediately before launch so the shared result callback files the result as a
            // notification sound.
            picker_type = 2;
            myActivityResultLauncher.launch(intent);
        }
    }


    public void pickRingtone() {
        // Unlike the notification picker, it pre-selects the system default ringtone rather than
        // the stored choice.
        if (!AliUtils.checkSDper(getActivity(), PICK_RINGTONE)) return;
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE));
        if (myActivityResultLauncher != null) {
            picker_type = 1;
            myActivityResultLauncher.launch(intent);
        }
    }

    /**
     * Fills the title and duration labels for a sound, choosing the notification or ringtone
     * labels by the flag. Any failure is swallowed, leaving whatever labels were already set.
     */
    public void musicname(String path, Uri uri, boolean isNOtification) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            String title = "";

            mmr.setDataSource(getContext(), uri);
            // Uses the metadata title when present, otherwise the file name from path; with
            // neither, the label gets null or an empty string.
            title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (title == null || title.isEmpty()) {
                if (path != null && !path.isEmpty()) {
                    File f = new File(path);
                    title = f.getName();
                }
            }

            if (isNOtification) {
                binding.tvNotifAddress.setText(title);
            } else {
                binding.tvRingAddress.setText(title);
            }

            // The duration is parsed after the title is set, so a missing duration throws and
            // skips only the time label.
            int millSecond = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            // Formats the duration as zero-padded minutes and seconds, e.g. 185000 ms gives 3
            // minutes and 5 seconds, so "03:05". Minutes are not capped at 59.
            int seconds = (int) (millSecond / 1000) % 60;
            int minutes = (int) (millSecond / (1000 * 60));
            String m, s;
            if (minutes < 10) m = "0" + minutes;
            else m = "" + minutes;
            if (seconds < 10) s = "0" + seconds;
            else s = "" + seconds;
            String results = m + ":" + s;

            if (isNOtification) {
                binding.tvNotifTime.setText(results);
            } else {
                binding.tvRingTime.setText(results);
            }
        } catch (Throwable e) {
        } finally {
            // Releases the retriever on every path; a failure during release is ignored too.
            try {
                mmr.release();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns the sound length in milliseconds, or 0 when it cannot be read or is not positive.
     * startCounter uses it to size its timer.
     */
    private int getDuration(Uri uri) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(getContext(), uri);
            int i = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (i > 0) {
                return i;
            }
        } catch (Throwable e) {
        } finally {
            try {
                mmr.release();
            } catch (Throwable ignored) {
            }
        }
        return 0;
    }

    /**
     * Looks up the file path behind a content URI through the MediaStore DATA column. It returns
     * null on any exception, so callers fall back to another path.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {

        Cursor cursor = null;

        try {

            String[] proj = {MediaStore.Audio.Media.DATA};

            // Queries only the DATA column of the given URI.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);

            // Reads the first row; getString then returns that row's file path.
            cursor.moveToFirst();

            return cursor.getString(column_index);

        } catch (Exception e) {

            Log.e("TAG", "getRealPathFromURI Exception : " + e.toString());

            // Any failure, such as a query that returns nothing usable, yields null, and the
            // callers keep their fallback path.
            return null;

        } finally {

            if (cursor != null) {

                cursor.close();

            }

        }

    }

    /**
     * Wires the colour-theme choices iv1 to iv8 and the wave or plain header choice. Each choice
     * stores its setting and recreates the activity, keeping the current scroll position.
     */
    private void initTheme() {
        int defaultTheme = MyApplication.settings.getPreferenceInteger(BaseActivity.THEME_ID);
        // -1 means no theme has been saved yet; theme 1 is stored and used.
        if (defaultTheme == -1) {
            MyApplication.settings.setPreferenceInteger(BaseActivity.THEME_ID, 1);
            defaultTheme = 1;
        }

        // Views are found by name through AliUtils.getId; a theme with no matching view is
        // skipped.
        for (int i = 1; i <= 8; i++) {
            ImageView imageView = root.findViewById(AliUtils.getId(getContext(), "iv" + i));
            if (imageView != null) {
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the theme, marks this image with a check and clears the mark from
                        // every other image.
                        MyApplication.settings.setPreferenceInteger(BaseActivity.THEME_ID, finalI);
                        imageView.setImageResource(R.drawable.ic_done);
                        for (int j = 1; j <= 8; j++) {
                            ImageView imgv = root.findViewById(AliUtils.getId(getContext(), "iv" + j));
                            if (imgv != null) {
                                if (j != finalI) imgv.setImageResource(0);
                            }
                        }

                        // Sets result code 5665 on the host with the chosen theme number in the
                        // "resultcode" extra, for whichever activity started the host.
                        Intent intent = new Intent();
                        intent.putExtra("resultcode", finalI);
                        requireActivity().setResult(5665, intent);


                        // Recreates the host with the current scroll offset so the user returns to
                        // the same place.
                        NestedScrollView scroll = binding.scroll;
                        ((BaseActivity) requireActivity()).recreateActivity(scroll.getScrollY());
                        MyApplication.loadTheme(getContext());

                        // Sends "theme_updated" to AlarmService.
                        Intent intent2 = new Intent(getContext(), AlarmService.class);
                        intent2.putExtra("type", "theme_updated");
                        getActivity().startService(intent2);
                    }
                });
                // Only the stored theme's image gets the check mark on load.
                if (defaultTheme == i) imageView.setImageResource(R.drawable.ic_done);
                // Set on each found image, always to the same stored theme.
                resultTheme = defaultTheme;
            }
        }

        // The selected header style is shown in full colour with an accent border. The other is
        // shown with saturation 0.3, half alpha (128 of 255) and a border in the neutral colour.
        FrameLayout wave = binding.llwave;
        FrameLayout nowave = binding.llnowave;
        ImageView water = binding.ivwater;
        ImageView nowater = binding.ivnowater;
        int color = getResources().getColor(R.color.checkbox_dash);
        ColorMatrix matrix = new ColorMatrix();
        // 0.3 keeps 30 percent of the original saturation, so the unselected preview looks greyed
        // out.
        matrix.setSaturation(0.3F);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            water.setColorFilter(cf);
            water.setImageAlpha(128);
            nowater.setColorFilter(null);
            nowater.setImageAlpha(255);
            wave.setForeground(createBorderDrawable(color));
            nowave.setForeground(createBorderDrawable(BaseActivity.accent));
        } else {
            nowater.setColorFilter(cf);
            nowater.setImageAlpha(128);
            water.setColorFilter(null);
            water.setImageAlpha(255);
            nowave.setForeground(createBorderDrawable(color));
            wave.setForeground(createBorderDrawable(BaseActivity.accent));
        }

        // Turning the wave header on needs a recreate because onCreateView applies the top padding
        // from this preference only when the view is built.
        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.settings.setPreferenceBoolean("wave_header", true);
                nowater.setColorFilter(cf);
                nowater.setImageAlpha(128);
                water.setColorFilter(null);
                water.setImageAlpha(255);
                nowave.setForeground(createBorderDrawable(color));
                wave.setForeground(createBorderDrawable(BaseActivity.accent));


                // Passes the scroll offset as in the theme click handler.
                NestedScrollView scroll = binding.scroll;
                ((BaseActivity) requireActivity()).recreateActivity(scroll.getScrollY());
            }
        });
        nowater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.settings.setPreferenceBoolean("wave_header", false);
                water.setColorFilter(cf);
                water.setImageAlpha(128);
                nowater.setColorFilter(null);
                nowater.setImageAlpha(255);
                wave.setForeground(createBorderDrawable(color));
                nowave.setForeground(createBorderDrawable(BaseActivity.accent));


                NestedScrollView scroll = binding.scroll;
                ((BaseActivity) requireActivity()).recreateActivity(scroll.getScrollY());
            }
        });
    }

    /**
     * Border used as a FrameLayout foreground: a rectangle with a 5dp stroke in the given colour
     * and a transparent fill, so the preview image stays visible.
     */
    private Drawable createBorderDrawable(int color) {
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadius takes pixels, so this radius is 5 px whatever the screen density.
        border.setCornerRadius(5);
        border.setStroke(strokeWidth, color);
        border.setColor(getResources().getColor(R.color.transparent)); // رنگ پس‌زمینه شفاف
        return border;
    }

    /**
     * Sets up the passcode controls and the lock timeout choices, then lets updateUI match them to
     * the current lock state.
     */
    private void initLock() {
        timeOutObjects = new ArrayList<>();
        // Lock timeout options in milliseconds, from 1 second up to 10 minutes; the first entry is
        // the shortest.
        timeOutObjects.add(new SettingsFragment.TimeOutObject(1000, "بلافاصله پس از خروج"));
        timeOutObjects.add(new SettingsFragment.TimeOutObject(10 * 1000, "10 ثانیه"));
        timeOutObjects.add(new SettingsFragment.TimeOutObject(30 * 1000, "30 ثانیه"));
        timeOutObjects.add(new SettingsFragment.TimeOutObject(5 * 60 * 1000, "5 دقیقه"));
        timeOutObjects.add(new SettingsFragment.TimeOutObject(10 * 60 * 1000, "10 دقیقه"));

        btOnOff = root.findViewById(R.id.bt_on_off);
        btOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code doubles as the mode sent to CustomPinActivity, so
                // onActivityResult can tell what the user did.
                boolean togglePassword = LockManager.getInstance().getAppLock().isPasscodeSet();
                // 1 disables the passcode, 0 enables it
                int type = togglePassword ? 1 : 0;
                Intent intent = new Intent(getContext(), CustomPinActivity.class);
                intent.putExtra("type", type);
                // onActivityResult receives this same code back.
                startActivityForResult(intent, type);
            }
        });
        btChange = root.findViewById(R.id.bt_change);
        // Mode 2 is the change-passcode request, which onActivityResult treats like enabling.
        btChange.setText(R.string.change_passcode);
        btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CustomPinActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 2);
            }
        });
        binding.btsecQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSecurityQuestionDialog();
            }
        });

        // Must run after btOnOff and btChange are assigned, because updateUI sets their text, icon
        // and visibility.
        updateUI();
    }

    /**
     * Sets up the wake timeout stepper. Each step stores the option's value under WAKE_TIME and
     * shows its label.
     */
    private void initWakeLock() {
        timeOutObjectsW = new ArrayList<>();
        timeOutObjectsW.add(new TimeOutObject(10 * 1000, "10 ثانیه"));
        timeOutObjectsW.add(new TimeOutObject(30 * 1000, "30 ثانیه"));
        timeOutObjectsW.add(new TimeOutObject(60 * 1000, "1 دقیقه"));
        timeOutObjectsW.add(new TimeOutObject(5 * 60 * 1000, "5 دقیقه"));
        // Value 0 is a separate option and sits last, so stepping past 5 minutes selects it.
        timeOutObjectsW.add(new TimeOutObject(0, "پس از پایان هشدار"));

        // A stored value that matches no option leaves the first option (10 seconds) selected; -1
        // from an unset preference is one such case.
        long timeOut = MyApplication.settings.getPreferenceInteger("WAKE_TIME");
        selectedIndexW = 0;
        timeOutTitleW = binding.tvWakeTimeout;
        for (int i = 0; i < timeOutObjectsW.size(); i++) {
            if (timeOut == timeOutObjectsW.get(i).seconds) {
                selectedIndexW = i;
                break;
            }
        }
        timeOutTitleW.setText(TextUtils.getPersianString(timeOutObjectsW.get(selectedIndexW).title));

        binding.ivIncTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps stop at either end of the list, so the index always stays valid.
                if (selectedIndexW < timeOutObjectsW.size() - 1) {
                    selectedIndexW++;
                    // The largest value, 300000 ms, fits in an int, so the cast loses nothing.
                    int value = (int) timeOutObjectsW.get(selectedIndexW).seconds;
                    MyApplication.settings.setPreferenceInteger("WAKE_TIME", value);
                    timeOutTitleW.setText(TextUtils.getPersianString(timeOutObjectsW.get(selectedIndexW).title));
                }
            }
        });

        binding.ivDecTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndexW > 0) {
                    selectedIndexW--;
                    int value = (int) timeOutObjectsW.get(selectedIndexW).seconds;
                    MyApplication.settings.setPreferenceInteger("WAKE_TIME", value);
                    timeOutTitleW.setText(TextUtils.getPersianString(timeOutObjectsW.get(selectedIndexW).title));
                }
            }
        });

    }

    /**
     * Shows the passcode controls that fit the lock state and re-selects the timeout option. It
     * runs again after each CustomPinActivity result.
     */
    private void updateUI() {
        // With a passcode set, the change button, timeout row and security-question button are
        // shown. Without one they are hidden, and the change button stays INVISIBLE so the layout
        // keeps its space.
        if (LockManager.getInstance().getAppLock().isPasscodeSet()) {
            btOnOff.setText(R.string.disable_passcode);
            btOnOff.setIconResource(R.drawable.ic_lock_off);
            btChange.setEnabled(true);
            btChange.setVisibility(View.VISIBLE);
            binding.llLockTimeOut.setVisibility(View.VISIBLE);
            binding.btsecQuestion.setVisibility(View.VISIBLE);
        } else {
            btOnOff.setText(R.string.enable_passcode);
            btOnOff.setIconResource(R.drawable.ic_lock);
            btChange.setEnabled(false);
            btChange.setVisibility(View.INVISIBLE);
            binding.llLockTimeOut.setVisibility(View.GONE);
            binding.btsecQuestion.setVisibility(View.GONE);
        }


        // The timeout comes from the lock manager, not from MyApplication.settings.
        long timeOut = LockManager.getInstance().getAppLock().getTimeout();
        Log.d("timeout", "" + timeOut);


        // If the stored timeout is not in the list, the first option (1 second) is shown, though
        // the lock manager keeps its value until a step button is pressed.
        selectedIndex = 0;
        timeOutTitle = binding.tvLockTimeOut;
        for (int i = 0; i < timeOutObjects.size(); i++) {
            if (timeOut == timeOutObjects.get(i).seconds) {
                Log.d("timeoutint", "" + i);
                selectedIndex = i;
                break;
            }
        }
        timeOutTitle.setText(TextUtils.getPersianString(timeOutObjects.get(selectedIndex).title));

        // These listeners are set again on every updateUI call, replacing the previous ones, so
        // steps always use the current lists and fields.
        binding.ivIncTimeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex < timeOutObjects.size() - 1) {
                    selectedIndex++;
                    // Writes the new timeout straight to the lock manager, so it applies to the
                    // next lock check.
                    LockManager.getInstance().getAppLock().setTimeout(timeOutObjects.get(selectedIndex).seconds);
                    timeOutTitle.setText(TextUtils.getPersianString(timeOutObjects.get(selectedIndex).title));

                }
            }
        });

        binding.ivDecTimeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                    LockManager.getInstance().getAppLock().setTimeout(timeOutObjects.get(selectedIndex).seconds);
                    timeOutTitle.setText(TextUtils.getPersianString(timeOutObjects.get(selectedIndex).title));

                }
            }
        });
    }

    /**
     * Sets up the daily reminder: its on or off state, its time (defaulting to 22:00) and the
     * notification-sound preview.
     */
    private void initAlarmSettings() {
        int r_hour = MyApplication.settings.getPreferenceInteger("r_hour");
        int r_minute = MyApplication.settings.getPreferenceInteger("r_minute");
        // -1 marks an unset value; the default is stored so the time picker opens at 22:00.
        if (r_hour == -1) {
            MyApplication.settings.setPreferenceInteger("r_hour", 22);
            r_hour = 22;
        }
        if (r_minute == -1) {
            MyApplication.settings.setPreferenceInteger("r_minute", 0);
            r_minute = 0;
        }
        MaterialButton btselectremtime = binding.buttonSelectRemindTime;
        CheckBox cbDailyReminder = binding.cbDailyReminder;
        cbDailyReminder.setChecked(MyApplication.settings.getPreferenceBoolean("reminder"));
        // The time button is enabled only while the reminder is on, so the time can be changed
        // only then.
        btselectremtime.setEnabled(cbDailyReminder.isChecked());

        String m, s;
        // Zero-pads both parts and joins them with " : ", e.g. 7 and 5 give "07 : 05", which
        // TextUtils.getPersianString converts before display.
        if (r_hour < 10) m = "0" + r_hour;
        else m = "" + r_hour;
        if (r_minute < 10) s = "0" + r_minute;
        else s = "" + r_minute;
        String title = m + " : " + s;
        btselectremtime.setText(TextUtils.getPersianString(title));

        cbDailyReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.settings.setPreferenceBoolean("reminder", ((CheckBox) v).isChecked());
                btselectremtime.setEnabled(((CheckBox) v).isChecked());

                // Turning the reminder on schedules the daily alarm at once. Turning it off
                // removes the alarm and clears DONT_SHOW_NOTIFICATION_PERMISSION.
                if (((CheckBox) v).isChecked()) {
                    AlarmUtils.setDailyNotificationAlarm(getContext());
                    AliUtils.showAToast(getActivity(), getString(R.string.alarm_set_msg));
                } else {
                    AliUtils.showAToast(getActivity(), getString(R.string.alarm_unset_msg));
                    AlarmUtils.removeDailyNotificationAlarm(getContext());
                    MyApplication.settings.setPreferenceBoolean("DONT_SHOW_NOTIFICATION_PERMISSION", false);
                }
            }
        });

        btselectremtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving a time stores both parts, updates the label and reschedules the daily
                // alarm, with no further step.
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String m, s;
                        if (hourOfDay < 10) m = "0" + hourOfDay;
                        else m = "" + hourOfDay;
                        if (minute < 10) s = "0" + minute;
                        else s = "" + minute;
                        String title = m + " : " + s;

                        MyApplication.settings.setPreferenceInteger("r_hour", hourOfDay);
                        MyApplication.settings.setPreferenceInteger("r_minute", minute);
                        btselectremtime.setText(TextUtils.getPersianString(title));
                        AlarmUtils.setDailyNotificationAlarm(getContext());

                        AliUtils.showAToast(getActivity(), getString(R.string.alarm_set_msg));
                    }
                };

                // Opens at the stored time in 24-hour mode, which the final true argument selects.
                TimePickerDialog dialog =
                        new TimePickerDialog(getContext(), onTimeSetListener, MyApplication.settings.getPreferenceInteger("r_hour"), MyApplication.settings.getPreferenceInteger("r_minute"), true);
                dialog.show();
            }
        });

        // Previews the notification sound, resolved the same way as in initRingtoneSettings, and
        // toggles between play and stop.
        binding.btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri nSoundUri = RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION);
                String default_noti_sound = MyApplication.settings.getPreferenceString("default_noti_sound");
                if (default_noti_sound != null && !default_noti_sound.isEmpty() && !default_noti_sound.equals("null") && !default_noti_sound.equals("default") && AliUtils.fileExists(default_noti_sound)) {
                    nSoundUri = Uri.parse(default_noti_sound);
                }
                // A second press while playing stops the sound and its timer; otherwise a new
                // ringtone is started and timed.
                if (ringtone != null) {
                    if (ringtone.isPlaying()) {
                        ringtone.stop();
                        binding.btPlay.setIconResource(R.drawable.ic_play);
                        stopCounter();
                    } else {
                        ringtone = AliUtils.playSound(getContext(), nSoundUri, true, true);
                        binding.btPlay.setIconResource(R.drawable.ic_pause);
                        // Ringtone has no completion callback, so a timer sized from the sound's
                        // length puts the icon back to play afterwards.
                        startCounter(nSoundUri);
                    }
                } else {
                    ringtone = AliUtils.playSound(getContext(), nSoundUri, true, true);
                    binding.btPlay.setIconResource(R.drawable.ic_pause);
                    startCounter(nSoundUri);
                }
            }
        });
    }

    /**
     * Safe to call when no timer exists; a cancelled timer is not restarted.
     */
    private void stopCounter() {
        if (counter != null) {
            counter.cancel();
        }
    }

    /**
     * Replaces any earlier timer with one lasting the sound's length plus 300 ms, ticking every 3
     * seconds. For example, a 2000 ms sound finishes the timer at about 2300 ms and resets the
     * icon; if the length is unknown (0), the timer ends after 300 ms.
     */
    private void startCounter(Uri uri) {
        stopCounter();
        int duration = getDuration(uri);
        counter = new CountDownTimer(duration + 300, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setStateBtPlay();
            }

            @Override
            public void onFinish() {
                setStateBtPlay();
            }
        };
        counter.start();
    }

    /**
     * Sets the icon from the ringtone's real state, so the icon also corrects itself if the sound
     * stopped early.
     */
    private void setStateBtPlay() {
        if (ringtone != null) {
            if (ringtone.isPlaying()) {
                binding.btPlay.setIconResource(R.drawable.ic_pause);
            } else {
                binding.btPlay.setIconResource(R.drawable.ic_play);
            }
        } else {
            binding.btPlay.setIconResource(R.drawable.ic_play);
        }
    }

    /**
     * Sets up the time-limit option and its day count, from 1 to 365.
     */
    private void initTimeLimitSettings() {
        LimitPicker = binding.limitpicker;
        LimitPicker.setMinValue(1);
        LimitPicker.setMaxValue(365);

        CheckBox cbTimeLimit = binding.cbTimeLimit;
        cbTimeLimit.setChecked(MyApplication.settings.getPreferenceBoolean("time_limit"));
        // The day picker can be used only while the time limit is on.
        LimitPicker.setEnabled(cbTimeLimit.isChecked());

        cbTimeLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.settings.setPreferenceBoolean("time_limit", ((CheckBox) v).isChecked());
                LimitPicker.setEnabled(((CheckBox) v).isChecked());
            }
        });

        // Set after the range, for the same reason as the alarm pickers.
        LimitPicker.setValue(MyApplication.settings.getPreferenceInteger("Limit_Number"));
    }

    /**
     * Each option here stores its flag and then restarts AlarmService, usually with
     * "notif_updated", so the notification redraws with the new settings.
     */
    private void initNotificationSettings() {
        binding.cbNotification.setChecked(MyApplication.settings.getPreferenceBoolean("NOTIFICATION"));
        binding.cbNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // STOP_SERVICE is set to true before every start below, whichever way the box is
                // toggled.
                MyApplication.settings.setPreferenceBoolean("STOP_SERVICE", true);

                boolean checked = ((CheckBox) v).isChecked();
                MyApplication.settings.setPreferenceBoolean("NOTIFICATION", checked);

                // Both branches start AlarmService; turning it off first clears
                // battery_optimization and calls MainActivity.ignore_battery_optimization.
                if (checked) {
                    Intent intent = new Intent(getContext(), AlarmService.class);
                    getActivity().startService(intent);
                } else {
                    MyApplication.settings.setPreferenceBoolean("battery_optimization", false);
                    MainActivity.ignore_battery_optimization(getContext());

                    Intent intent = new Intent(getContext(), AlarmService.class);
                    getActivity().startService(intent);
                }
                // Cleared on every toggle, like the similar flag for the alarm.
                MyApplication.settings.setPreferenceBoolean("DONT_SHOW_NOTIFICATION_PERMISSION", false);
            }
        });


        binding.cbOwghatNotif.setChecked(MyApplication.settings.getPreferenceBoolean("SHOW_OWGHAT_NOTIF"));
        binding.cbOwghatNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                MyApplication.settings.setPreferenceBoolean("SHOW_OWGHAT_NOTIF", checked);

                Intent intent = new Intent(getContext(), AlarmService.class);
                intent.putExtra("type", "notif_updated");
                requireContext().startService(intent);
            }
        });


        binding.cbDateNotif.setChecked(MyApplication.settings.getPreferenceBoolean("SHOW_DATE_NOTIF"));
        binding.cbDateNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                MyApplication.settings.setPreferenceBoolean("SHOW_DATE_NOTIF", checked);
                // The replace-date option is enabled only while the date is shown in the
                // notification.
                binding.cbReplaceDateNotif.setEnabled(checked);

                Intent intent = new Intent(getContext(), AlarmService.class);
                intent.putExtra("type", "notif_updated");
                requireContext().startService(intent);
            }
        });


        binding.cbReplaceDateNotif.setChecked(MyApplication.settings.getPreferenceBoolean("REPLACE_DATE_NOTIF"));
        binding.cbReplaceDateNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                MyApplication.settings.setPreferenceBoolean("REPLACE_DATE_NOTIF", checked);

                Intent intent = new Intent(getContext(), AlarmService.class);
                intent.putExtra("type", "notif_updated");
                requireContext().startService(intent);
            }
        });


        binding.cbDateIconNotif.setChecked(MyApplication.settings.getPreferenceBoolean("SHOW_DATE_ICON_NOTIF"));
        binding.cbDateIconNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                MyApplication.settings.setPreferenceBoolean("SHOW_DATE_ICON_NOTIF", checked);

                Intent intent = new Intent(getContext(), AlarmService.class);
                intent.putExtra("type", "notif_updated");
                requireContext().startService(intent);
            }
        });


        // The text size is shown as stored, through TextUtils.getPersianString.
        int size = MyApplication.settings.getPreferenceInteger("NOTIFICATION_SIZE");
        binding.tvnotiftxtsize.setText(TextUtils.getPersianString(size));
        binding.ivIncTxtsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press starts from the stored size, not the label, and is capped at 30; for
                // example, 30 stays 30.
                int size = MyApplication.settings.getPreferenceInteger("NOTIFICATION_SIZE") + 1;
                if (size > 30) size = 30;
                binding.tvnotiftxtsize.setText(TextUtils.getPersianString(size));
                MyApplication.settings.setPreferenceInteger("NOTIFICATION_SIZE", size);

                Intent intent = new Intent(getContext(), AlarmService.class);
                intent.putExtra("type", "notif_updated");
                requireContext().startService(intent);
            }
        });
        binding.ivDecTxtsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floor is 1, so pressing at 1 leaves the size at 1 and still restarts the
                // service.
                int size = MyApplication.settings.getPreferenceInteger("NOTIFICATION_SIZE") - 1;
                if (size < 1) size = 1;
                binding.tvnotiftxtsize.setText(TextUtils.getPersianString(size));
                MyApplication.settings.setPreferenceInteger("NOTIFICATION_SIZE", size);

                Intent intent = new Intent(getContext(), AlarmService.class);
                intent.putExtra("type", "notif_updated");
                requireContext().startService(intent);
            }
        });


    }

    /**
     * Handles the CustomPinActivity results started through startActivityForResult. The picker
     * results go to the launcher instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 = passcode enabled, 2 = passcode changed
        if (requestCode == 0 || requestCode == 2) {
            // A toast is shown only on RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                AliUtils.showAToast(requireActivity(), getString(R.string.setup_passcode));
            }
            // After enabling or changing a passcode, the security-question dialog opens if no
            // question has been saved, whatever the result code.
            String question = MyApplication.settings.getPreferenceString("SECURITY_QUESTION");
            if (question == null || question.isEmpty()) showSecurityQuestionDialog();
        }
        // Runs for every request code, including disabling, so the controls always match the lock
        // state.
        updateUI();
    }

    /**
     * Lets the user pick a question and enter an answer; both are saved only when OK is pressed
     * with a non-blank answer.
     */
    private void showSecurityQuestionDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_security_question);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button button = dialog.findViewById(R.id.buttonOk);
        EditText edtext = dialog.findViewById(R.id.edAnswer);
        Spinner spinner = dialog.findViewById(R.id.spquestion);

        // The spinner's choices come from the security_questions string array, and the saved
        // question is compared against these entries.
        final String[] questions = getResources().getStringArray(R.array.security_questions);
        mySpinnerAdapter adapter = new mySpinnerAdapter(requireContext(), questions);
        spinner.setAdapter(adapter);

        // One-element arrays let the anonymous listeners change these values, since Java captures
        // only effectively final locals.
        final String[] question = {MyApplication.settings.getPreferenceString("SECURITY_QUESTION")};
        final int[] current = {0};
        // Preselects the saved question. The loop does not break, so the last matching entry wins,
        // and no match leaves entry 0.
        for (int i = 0; i < questions.length; i++) {
            if (question[0] != null && !question[0].isEmpty() && questions[i].equals(question[0])) {
                current[0] = i;
            }
        }
        spinner.setSelection(current[0]);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                question[0] = questions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = edtext.getText().toString();
                // Blank or whitespace-only answers are rejected with an error on the field, and
                // the dialog stays open.
                if (answer.trim().isEmpty()) {
                    edtext.setError("پاسخ را وارد کنید!");
                } else {
                    // Only String.hashCode of the exact untrimmed answer is stored, so a later
                    // check must hash its input the same way.
                    MyApplication.settings.setPreferenceInteger("SECURITY_ANSWER", answer.hashCode());
                    MyApplication.settings.setPreferenceString("SECURITY_QUESTION", question[0]);
                    AliUtils.showAToast(requireActivity(), "سؤال امنیتی ذخیره شد");
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Inner class pairing a timeout value with its display label; seconds holds the value used by
     * the lists above.
     */
    public class TimeOutObject {

        public long seconds;
        public String title;

        public TimeOutObject(long seconds, String title) {
            this.seconds = seconds;
            this.title = title;
        }
    }

    /**
     * Lets the user choose the prayer-time calculation method, stored as 0–6 under AZAN_METHOD,
     * and recalculates times if it changed.
     */
    private void show_method_dialog() {

        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_azan_method);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button button = dialog.findViewById(R.id.buttonOk);
        RadioGroup rd = dialog.findViewById(R.id.rd_method);

        // The value before the dialog opens; the dismiss listener compares against it.
        int OLD_AZAN_METHOD = MyApplication.settings.getPreferenceInteger("AZAN_METHOD");
        PrayTime prayers = new PrayTime();
        switch (OLD_AZAN_METHOD) {
            // For -1 (unset), 0 is stored at once but no button is checked. Closing the dialog
            // then sees 0 differ from -1 and recalculates.
            case -1:
                MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 0);
                break;
            case 0:
                rd.check(R.id.Tehran);
                break;
            case 1:
                rd.check(R.id.Jafari);
                break;
            case 2:
                rd.check(R.id.Egypt);
                break;
            case 3:
                rd.check(R.id.Makkah);
                break;
            case 4:
                rd.check(R.id.MWL);
                break;
            case 5:
                rd.check(R.id.Karachi);
                break;
            case 6:
                rd.check(R.id.ISNA);
                break;
        }

        // Maps the checked button back to its index; with no button checked, nothing is stored and
        // the dialog just closes.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (rd.getCheckedRadioButtonId()) {
                    case R.id.Tehran:
                        MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 0);
                        break;
                    case R.id.Jafari:
                        MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 1);
                        break;
                    case R.id.Egypt:
                        MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 2);
                        break;
                    case R.id.Makkah:
                        MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 3);
                        break;
                    case R.id.MWL:
                        MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 4);
                        break;
                    case R.id.Karachi:
                        MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 5);
                        break;
                    case R.id.ISNA:
                        MyApplication.settings.setPreferenceInteger("AZAN_METHOD", 6);
                        break;
                }
                dialog.dismiss();
            }
        });
        // Runs on every dismissal, including back-press, so the recalculation happens only when
        // the stored method actually differs from the value at opening.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (MyApplication.settings.getPreferenceInteger("AZAN_METHOD") != OLD_AZAN_METHOD) {
                    AliUtils.setOwghat(requireContext());
                }
            }
        });

        dialog.show();

    }

    /**
     * Chooses the afternoon-prayer method, 0 or 1 under AZAN_ASR_METHOD, with the same unset
     * handling and dismiss check as show_method_dialog.
     */
    private void show_asrmethod_dialog() {

        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_azan_asr_method);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button button = dialog.findViewById(R.id.buttonOk);
        RadioGroup rd = dialog.findViewById(R.id.rd_method);

        // An unset value (-1) stores 0 without checking a button, so the next dismissal triggers
        // one recalculation.
        int OLD_AZAN_ASR_METHOD = MyApplication.settings.getPreferenceInteger("AZAN_ASR_METHOD");
        PrayTime prayers = new PrayTime();
        switch (OLD_AZAN_ASR_METHOD) {
            case -1:
                MyApplication.settings.setPreferenceInteger("AZAN_ASR_METHOD", 0);
                break;
            case 0:
                rd.check(R.id.Shafii);
                break;
            case 1:
                rd.check(R.id.Hanafi);
                break;
        }

        // Only the two listed buttons store a value; any other checked id leaves the setting
        // unchanged.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (rd.getCheckedRadioButtonId()) {
                    case R.id.Shafii:
                        MyApplication.settings.setPreferenceInteger("AZAN_ASR_METHOD", 0);
                        break;
                    case R.id.Hanafi:
                        MyApplication.settings.setPreferenceInteger("AZAN_ASR_METHOD", 1);
                        break;
                }
                dialog.dismiss();
            }
        });
        // Recalculates prayer times through AliUtils.setOwghat only when the value differs from
        // the one at opening.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (MyApplication.settings.getPreferenceInteger("AZAN_ASR_METHOD") != OLD_AZAN_ASR_METHOD) {
                    AliUtils.setOwghat(requireContext());
                }
            }
        });

        dialog.show();

    }

    /**
     * Chooses the high-latitude adjustment, 0–3 under AZAN_HIGHLATS, using the same pattern as the
     * other prayer-time dialogs.
     */
    private void show_highlats_dialog() {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_azan_highlats);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button button = dialog.findViewById(R.id.buttonOk);
        RadioGroup rd = dialog.findViewById(R.id.rd_method);

        int OLD_AZAN_HIGHLATS = MyApplication.settings.getPreferenceInteger("AZAN_HIGHLATS");
        PrayTime prayers = new PrayTime();
        // The same unset handling as the other prayer-time dialogs: -1 stores 0 with no button
        // checked.
        switch (OLD_AZAN_HIGHLATS) {
            case -1:
                MyApplication.settings.setPreferenceInteger("AZAN_HIGHLATS", 0);
                break;
            case 0:
                rd.check(R.id.AngleBased);
                break;
            case 1:
                rd.check(R.id.MidNight);
                break;
            case 2:
                rd.check(R.id.OneSeventh);
                break;
            case 3:
                rd.check(R.id.None);
                break;
        }

        // Saves the index of the checked option, or nothing if none is checked, then dismisses.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (rd.getCheckedRadioButtonId()) {
                    case R.id.AngleBased:
                        MyApplication.settings.setPreferenceInteger("AZAN_HIGHLATS", 0);
                        break;
                    case R.id.MidNight:
                        MyApplication.settings.setPreferenceInteger("AZAN_HIGHLATS", 1);
                        break;
                    case R.id.OneSeventh:
                        MyApplication.settings.setPreferenceInteger("AZAN_HIGHLATS", 2);
                        break;
                    case R.id.None:
                        MyApplication.settings.setPreferenceInteger("AZAN_HIGHLATS", 3);
                        break;
                }
                dialog.dismiss();
            }
        });
        // The comparison with OLD_AZAN_HIGHLATS keeps an unchanged choice from triggering a
        // recalculation.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (MyApplication.settings.getPreferenceInteger("AZAN_HIGHLATS") != OLD_AZAN_HIGHLATS) {
                    AliUtils.setOwghat(requireContext());
                }
            }
        });

        dialog.show();
    }
}
