/*
 * Rings a full-screen alarm for one stored Task. onCreate loads the task named by the "taskid"
 * extra and lays per-alarm TempAlarm overrides over the global preferences. It then sets the music
 * stream volume, either at once or ramped by VolumeRunnable, and loops a ringtone in a MediaPlayer
 * under a CountDownTimer of ALARM_TIME minutes. Call-state listeners registered in onResume pause
 * playback during calls and restart it when the line is idle. Dismiss, snooze, back, timer expiry
 * and a passed passcode all end in stopPlayAndFinish, which undoes the window flags, wake lock,
 * player, timers, volume and listeners. The static task, mPlayer and isActive are shared by every
 * instance and by the volume ramp.
 */
package ir.cydavio.mohasebe.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.orm.SugarRecord;

import io.github.florent37.shapeofview.ShapeOfView;
import io.github.florent37.shapeofview.manager.ClipPathManager;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.PowerManager;
import ir.cydavio.mohasebe.util.TextUtils;

import java.io.IOException;

public class ActivityAlarmScreen extends BaseActivity {
    public final String TAG = getClass().getSimpleName();

    /**
     * Static and replaced by each onCreate from the database; snooze writes the new time back into
     * this same record, so a second alarm screen created meanwhile changes which task gets
     * snoozed.
     */
    public static Task task;

    /**
     * Last known call state. getCallState sets it before playback and the listeners update it;
     * playAlarm reads it right after starting the player to decide whether to pause at once.
     */
    private int CALL_STATE = TelephonyManager.CALL_STATE_IDLE;

    public static final int REQUEST_READ_PHONE_STATE = 1458;

    /**
     * Guards registerCallStateListener, which runs on every onResume, against registering twice;
     * on API S and above it also gates unregistering in stopPlayAndFinish.
     */
    private boolean callStateListenerRegistered = false;

    /**
     * Static flag set when playAlarm starts and cleared by stopping; VolumeRunnable stops ramping
     * as soon as it reads false.
     */
    public static boolean isActive = false;

    /**
     * initvol is the music stream volume found before the alarm changed it and is restored on
     * finish or completion; playvol is the fixed target used when the volume is not ramped.
     */
    public int initvol, playvol;

    public Handler handler;

    /**
     * Passed as the CountDownTimer length in onResume, so it is read in milliseconds; zero or less
     * skips the timer.
     */
    public int WakeTime;

    /**
     * When nonzero and the app passcode is set, dismissing or pressing back opens the PIN screen
     * instead of stopping the alarm.
     */
    public int ALARM_PASS;

    /**
     * Nonzero means that when ALARM_TIME runs out, looping is switched off and the current pass of
     * the tone plays to its end before onCompletion acts; zero means expiry acts at once.
     */
    public int FINISH_SOUND;
    /**
     * Nonzero makes expiry and completion snooze the task instead of finishing it.
     */
    public int SNOOZE;
    /**
     * Percent of the stream's maximum volume; ALARM_TIME and SNOOZE_TIME are minutes, multiplied
     * by 60 * 1000 where used.
     */
    public int VOLUME;
    public int ALARM_TIME;
    public int SNOOZE_TIME;


    /**
     * Static so the call listeners and stopPlay reach the same player. stopPlay releases it
     * without setting the field to null, so later calls on it can throw, which the catch blocks
     * allow for.
     */
    public static MediaPlayer mPlayer = null;
    /**
     * Either the literal "default", meaning the bundled raw sound0, or a ringtone string that
     * passed the file checks in onCreate.
     */
    public String SoundUri;
    public AudioManager am;

    /**
     * Built only on API S and above, where call state arrives through TelephonyCallback. Ringing
     * and off-hook pause the tone and idle restarts it. The start call is wrapped because the
     * player may already have been released by stopPlay.
     */
    private final CallStateListener callStateListener = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new CallStateListener() {
        @Override
        public void onCallStateChanged(int phoneState) {
            CALL_STATE = phoneState;
            if (CALL_STATE == TelephonyManager.CALL_STATE_RINGING) {
                Log.d("callstate ", "mPlayer.pause() - phone state:" + phoneState);
                pause();
            } else if (CALL_STATE == TelephonyManager.CALL_STATE_IDLE) {
                Log.d("callstate ", "mPlayer.start() - phone state:" + phoneState);
                if (mPlayer != null) {
                    try {
                        mPlayer.start();
                    } catch (Throwable e) {
                        Log.e(TAG, "couldn't start player!");
                    }
                }
            } else if (CALL_STATE == TelephonyManager.CALL_STATE_OFFHOOK) {
                Log.d("callstate ", "mPlayer.pause() - phone state:" + phoneState);
                pause();
            }
        }
    } : null;

    /**
     * Pre-S path through the legacy PhoneStateListener with the same state transitions. It is not
     * final because stopPlayAndFinish nulls it after unlistening, so a second teardown skips the
     * unregister.
     */
    private PhoneStateListener phoneStateListener = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int phoneState, String incomingNumber) {
            CALL_STATE = phoneState;
            if (CALL_STATE == TelephonyManager.CALL_STATE_RINGING) {
                Log.d("callstate ", "mPlayer.pause() - phone state:" + phoneState);
                pause();
            } else if (CALL_STATE == TelephonyManager.CALL_STATE_IDLE) {
                Log.d("callstate ", "mPlayer.start() - phone state:" + phoneState);
                if (mPlayer != null) {
                    mPlayer.start();
                }
            } else if (CALL_STATE == TelephonyManager.CALL_STATE_OFFHOOK) {
                Log.d("callstate ", "mPlayer.pause() - phone state:" + phoneState);
                pause();
            }
        }
    } : null;

    private final String[][] texts = {{"\u0642\u0627\u0644 \u0627\u0644\u0635\u0627\u062f\u0642 \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u064a\u064f\u0639\u0631\u064e\u0641\u064f \u0645\u064e\u0646 \u064a\u064e\u0635\u0650\u0641\u064f \u0627\u0644\u062d\u064e\u0642\u0651\u064e \u0628\u0650\u062b\u064e\u0644\u0627\u062b\u0650 \u062e\u0650\u0635\u0627\u0644\u064d \u064a\u064f\u0646\u0638\u064e\u0631\u064f \u0627\u0650\u0644\u0649 \u0627\u064e\u0635\u062d\u0627\u0628\u0650\u0647\u0650 \u0645\u064e\u0646 \u0647\u064f\u0645\u061f \u0648 \u064e\u0627\u0650\u0644\u0649 \u0635\u064e\u0644\u0627\u062a\u0650\u0647\u0650 \u0643\u064e\u064a\u0641\u064e \u0647\u0649\u064e\u061f \u0648 \u064e\u0641\u0649 \u0627\u064e\u0649\u0651\u0650 \u0648\u064e\u0642\u062a\u064d \u064a\u064f\u0635\u064e\u0644\u0651\u064a\u0647\u0627\u061f \u0643\u0633\u0649 \u0643\u0647 \u0627\u0632 \u062d\u0642 \u062f\u064e\u0645 \u0645\u0649 \u0632\u0646\u062f \u0628\u0627 \u0633\u0647 \u0648\u064a\u0698\u06af\u0649 \u0634\u0646\u0627\u062e\u062a\u0647 \u0645\u0649 \u0634\u0648\u062f \u0628\u0628\u064a\u0646\u064a\u062f \u062f\u0648\u0633\u062a\u0627\u0646\u0634 \u0686\u0647 \u0643\u0633\u0627\u0646\u0649 \u0647\u0633\u062a\u0646\u062f\u061f \u0646\u0645\u0627\u0632\u0634 \u0686\u06af\u0648\u0646\u0647 \u0627\u0633\u062a\u061f \u0648 \u062f\u0631 \u0686\u0647 \u0648\u0642\u062a \u0622\u0646 \u0631\u0627 \u0645\u0649 \u062e\u0648\u0627\u0646\u062f\u061f"},
            {"\u0642\u0627\u0644 \u0627\u0644\u0635\u0651\u0627\u062f\u0642\u064f \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0641\u064e\u0636\u0644\u064f \u0627\u0644\u0648\u064e\u0642\u062a\u0650 \u0627\u0644\u0623\u0648\u0651\u064e\u0644\u0650 \u0639\u0644\u0649 \u0627\u0644\u0622\u062e\u0650\u0631\u0650 \u0643\u064e\u0641\u064e\u0636\u0644\u0650 \u0627\u0644\u0622\u062e\u0650\u0631\u064e\u0629\u0650 \u0639\u0644\u0649 \u0627\u0644\u062f\u0651\u064f\u0646\u064a\u0627 \u0627\u0645\u0627\u0645 \u0635\u0627\u062f\u0642 \u0639\u0644\u06cc\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0641\u0636\u064a\u0644\u062a \u0627\u0648\u0651\u0644 \u0648\u0642\u062a \u0646\u0645\u0627\u0632 \u0628\u0631 \u0622\u062e\u0631 \u0648\u0642\u062a \u0647\u0645\u0686\u0648\u0646 \u0641\u0636\u064a\u0644\u062a \u0622\u062e\u0631\u062a \u0628\u0631 \u062f\u0646\u064a\u0627\u0633\u062a"},
            {"\u0642\u0627\u0644 \u0631\u0633\u0648\u0644\u064f \u0627\u0644\u0644\u0651\u0647 \u0635\u0644\u0649 \u0627\u0644\u0644\u0647 \u0639\u0644\u064a\u0647 \u0648 \u0622\u0644\u0647 \u062d\u064e\u0633\u0628\u064f \u0627\u0644\u0631\u0651\u064e\u062c\u064f\u0644\u0650 \u0645\u0650\u0646 \u062f\u0650\u064a\u0646\u0650\u0647\u0650 \u060c\u0643\u064e\u062b\u0631\u064e\u0629\u064f \u0645\u064f\u062d\u0627\u0641\u064e\u0638\u064e\u062a\u0650\u0647\u0650 \u0639\u0644\u0649 \u0625\u0642\u0627\u0645\u064e\u0629\u0650 \u0627\u0644\u0635\u0651\u064e\u0644\u064e\u0648\u0627\u062a\u0650 \u067e\u06cc\u0627\u0645\u0628\u0631 \u062e\u062f\u0627 \u0635\u0644\u06cc \u0627\u0644\u0644\u0647 \u0639\u0644\u06cc\u0647 \u0648 \u0622\u0644\u0647 \u062f\u0631 \u062f\u064a\u0646\u062f\u0627\u0631\u0649 \u0645\u0631\u062f \u0647\u0645\u064a\u0646 \u0628\u0633\u060c \u0643\u0647 \u0628\u0631 \u06af\u0632\u0627\u0631\u062f\u0646 \u0646\u0645\u0627\u0632\u0647\u0627 \u0628\u0633\u064a\u0627\u0631 \u0645\u0648\u0627\u0638\u0628\u062a \u0643\u0646\u062f"},
            {"\u0642\u0627\u0644 \u0639\u0644\u064a\u0651\u064c \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0627\u0650\u0631\u062a\u064e\u0642\u0650\u0628\u0652 \u0648\u0642\u062a\u064e \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u0629\u0650 \u0641\u064e\u0635\u064e\u0644\u0651\u0650\u0647\u0627 \u0644\u0650\u0648\u064e\u0642\u062a\u0650\u0647\u0627\u060c \u0648\u0644\u0627 \u062a\u064e\u0639\u064e\u062c\u0651\u064e\u0644\u0652 \u0628\u0647\u0627 \u0642\u064e\u0628\u0644\u064e\u0647\u064f \u0644\u0650\u0641\u064e\u0631\u064e\u0627\u063a\u064d\u060c \u0648\u0644\u0627 \u062a\u064f\u0624\u062e\u0651\u0650\u0631\u0652\u0647\u0627 \u0639\u064e\u0646\u0647\u064f \u0644\u0650\u0634\u064f\u063a\u0644\u064d \u0645\u0631\u0627\u0642\u0628 \u0648\u0642\u062a \u0646\u0645\u0627\u0632 \u0628\u0627\u0634 \u0648 \u0622\u0646 \u0631\u0627 \u0628\u0647 \u0647\u0646\u06af\u0627\u0645 \u0628\u062e\u0648\u0627\u0646\u060c \u0646\u0647 \u0628\u0647 \u062f\u0644\u064a\u0644 \u0628\u064a\u0643\u0627\u0631\u0649 \u0622\u0646 \u0631\u0627 \u067e\u064a\u0634 \u0627\u0632 \u0645\u0648\u0642\u0639 \u0628\u062e\u0648\u0627\u0646 \u0648 \u0646\u0647 \u0628\u0647 \u0633\u0628\u0628 \u0643\u0627\u0631\u0649 \u0622\u0646 \u0631\u0627 \u0627\u0632 \u0648\u0642\u062a\u0634 \u0628\u0647 \u062a\u0623\u062e\u064a\u0631 \u0627\u0646\u062f\u0627\u0632"},
            {"\u0642\u0627\u0644 \u0627\u0644\u0628\u0627\u0642\u0631\u064f \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0623\u064a\u0651\u0645\u0627 \u0645\u064f\u0624\u0645\u0650\u0646\u064d \u062d\u0627\u0641\u064e\u0638\u064e \u0639\u0644\u064e\u0649 \u0627\u0644\u0635\u0651\u064e\u0644\u0648\u0627\u062a\u0650 \u0627\u0644\u0645\u064e\u0641\u0631\u0648\u0636\u064e\u0629\u0650 \u0641\u064e\u0635\u064e\u0644\u0627\u0651\u0647\u0627 \u0644\u0650\u0648\u064e\u0642\u062a\u0650\u0647\u0627 \u0641\u064e\u0644\u064e\u064a\u0633\u064e \u0647\u0630\u0627 \u0645\u0650\u0646 \u0627\u0644\u063a\u0627\u0641\u0650\u0644\u064a\u0646\u064e \u0627\u0645\u0627\u0645 \u0628\u0627\u0642\u0631 \u0639\u0644\u06cc\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0647\u0631 \u0645\u0624\u0645\u0646\u0649 \u0643\u0647 \u0628\u0647 \u0646\u0645\u0627\u0632\u0647\u0627\u0649 \u0648\u0627\u062c\u0628 \u0627\u0647\u0645\u064a\u062a \u062f\u0647\u062f \u0648 \u0622\u0646\u0647\u0627 \u0631\u0627 \u0628\u0647 \u0648\u0642\u062a\u0634 \u0628\u062e\u0648\u0627\u0646\u062f\u060c \u0627\u0632 \u063a\u0627\u0641\u0644\u0627\u0646 \u0646\u064a\u0633\u062a"},
            {"\u0642\u0627\u0644 \u0627\u0644\u0628\u0627\u0642\u0631\u064f \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0627\u0650\u0639\u0644\u064e\u0645\u0652 \u0623\u0646\u0651\u064e \u0623\u0648\u0651\u064e\u0644\u064e \u0627\u0644\u0648\u064e\u0642\u062a\u0650 \u0623\u0628\u064e\u062f\u0627 \u0623\u0641\u0636\u064e\u0644\u064f\u060c \u0641\u064e\u0639\u064e\u062c\u0651\u0650\u0644\u0652 \u0628\u0650\u0627\u0644\u062e\u064e\u064a\u0631\u0650 \u0645\u0627 \u0627\u0633\u062a\u064e\u0637\u064e\u0639\u062a\u064e\u060c \u0648\u0623\u062d\u064e\u0628\u0651\u064f \u0627\u0644\u0623\u0639\u0645\u0627\u0644\u0650 \u0625\u0644\u0649 \u0627\u0644\u0644\u0651\u0647 \u0639\u0632 \u0648 \u062c\u0644 \u0645\u0627 \u062f\u0627\u0648\u064e\u0645\u064e \u0627\u0644\u0639\u064e\u0628\u062f\u064f \u0639\u0644\u064e\u064a\u0647\u0650 \u0648\u0625\u0646 \u0642\u064e\u0644\u0651\u064e \u0628\u062f\u0627\u0646 \u0643\u0647 \u0627\u0648\u0651\u0644 \u0648\u0642\u062a\u060c \u0647\u0645\u064a\u0634\u0647 \u0628\u0647\u062a\u0631 \u0627\u0633\u062a\u061b \u067e\u0633 \u062a\u0627 \u062c\u0627\u064a\u0649 \u0643\u0647 \u0645\u0649 \u062a\u0648\u0627\u0646\u0649 \u0628\u0647 \u0643\u0627\u0631 \u062e\u064a\u0631 \u0628\u0634\u062a\u0627\u0628\u060c \u0645\u062d\u0628\u0648\u0628\u062a\u0631\u064a\u0646 \u0643\u0627\u0631\u0647\u0627 \u0646\u0632\u062f \u062e\u062f\u0627\u0648\u0646\u062f \u0639\u0632 \u0648 \u062c\u0644 \u0643\u0627\u0631\u0649 \u0627\u0633\u062a \u0643\u0647 \u0622\u062f\u0645\u0649 \u0628\u0631 \u0622\u0646 \u0645\u062f\u0627\u0648\u0645\u062a \u0648\u0631\u0632\u062f\u060c \u06af\u0631\u0686\u0647 \u0627\u0646\u062f\u0643 \u0628\u0627\u0634\u062f"},
            {"\u0642\u0627\u0644 \u0639\u0644\u06cc \u0639\u0644\u06cc\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0625\u0650\u062c\u064e\u0627\u0628\u064e\u0629\u064f \u0627\u0644\u0652\u0645\u064f\u0624\u064e\u0630\u0651\u0650\u0646\u0650 \u064a\u064e\u0632\u0650\u064a\u062f\u064f \u0641\u0650\u064a \u0627\u0644\u0631\u0651\u0650\u0632\u0652\u0642 \u0627\u0645\u0627\u0645 \u0639\u0644\u06cc \u0639\u0644\u06cc\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0627\u062c\u0627\u0628\u062a \u062f\u0639\u0648\u062a \u0627\u0630\u0627\u0646 \u06af\u0648\u060c \u0633\u0628\u0628 \u0627\u0641\u0632\u0627\u06cc\u0634 \u0631\u0648\u0632\u0649 \u0645\u0649 \u0634\u0648\u062f"},
            {"\u0642\u0627\u0644 \u0627\u0644\u0628\u0627\u0642\u0631 \u0639\u0644\u06cc\u0647 \u0627\u0644\u0633\u0644\u0627\u0645  \u0643\u064e\u0627\u0646\u064e \u0631\u064e\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0635\u0644\u06cc \u0627\u0644\u0644\u0647 \u0639\u0644\u06cc\u0647 \u0648 \u0622\u0644\u0647 \u0648 \u0633\u0644\u0645  \u0625\u0650\u0630\u064e\u0627 \u0633\u064e\u0645\u0650\u0639\u064e \u0627\u0644\u0652\u0645\u064f\u0624\u064e\u0630\u0651\u0650\u0646\u064e \u064a\u064f\u0624\u064e\u0630\u0651\u0650\u0646\u064f \u0642\u064e\u0627\u0644\u064e \u0645\u0650\u062b\u0652\u0644\u064e \u0645\u064e\u0627 \u064a\u064e\u0642\u064f\u0648\u0644\u064f\u0647\u064f \u0641\u0650\u064a \u0643\u064f\u0644\u0651\u0650 \u0634\u064e\u064a\u0652\u0621\u064d \u0627\u0645\u0627\u0645 \u0628\u0627\u0642\u0631 \u0639\u0644\u06cc\u0647 \u0627\u0644\u0633\u0644\u0627\u0645 \u0631\u0633\u0648\u0644 \u062e\u062f\u0627 \u0635  \u0648\u0642\u062a\u0649 \u0635\u062f\u0627\u0649 \u0627\u0630\u0627\u0646 \u0645\u0624 \u0630\u0646 \u0631\u0627 \u0645\u0649 \u0634\u0646\u06cc\u062f \u0622\u0646 \u062c\u0645\u0644\u0627\u062a \u0631\u0627 \u062a\u06a9\u0631\u0627\u0631 \u0645\u0649 \u06a9\u0631\u062f"}};

    /**
     * Moves the task to now plus SNOOZE_TIME minutes; with SNOOZE_TIME 5 that is now + 300000 ms,
     * and 60L keeps the product in long. The record is saved before setTasksAlarm runs so the new
     * time is stored when alarms are set, and only then is this screen torn down.
     */
    public void snooze() {
        task.time = (System.currentTimeMillis() + SNOOZE_TIME * 60L * 1000);
        task.save();
        AlarmUtils.setTasksAlarm(getApplicationContext());
        stopPlayAndFinish();
    }

    /**
     * Re-enables the app lock first when a passcode exists. The player is then built from the
     * bundled tone or from soundUri, with any failure to open the chosen tone falling back to the
     * bundled one. After that it loops and starts, and the expiry timer is set.
     */
    private void playAlarm(final int initVol, String soundUri) throws IOException {
        if (LockManager.getInstance().getAppLock().isPasscodeSet()) {
            LockManager.getInstance().getAppLock().enable();
        }
        mPlayer = new MediaPlayer();
        // Uses the music stream because every volume change in this class targets STREAM_MUSIC.
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // MediaPlayer.create returns an already prepared player, so the unused fresh instance is
        // released and no prepare call follows in this branch.
        if (soundUri.equals("default")) {
            mPlayer.release();
            mPlayer = MediaPlayer.create(this, R.raw.sound0);
        } else {
            try {
                mPlayer.setDataSource(this, Uri.parse(soundUri));
                mPlayer.prepare();
            } catch (Exception e) {
                // a chosen tone that can't be opened or prepared gives way to the default tone
                e.printStackTrace();
                mPlayer.release();
                mPlayer = MediaPlayer.create(this, R.raw.sound0);
            }
        }
        // While looping, onCompletion never fires; it is reached only after the timer's
        // FINISH_SOUND branch turns looping off.
        mPlayer.setLooping(true);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                // Restores the volume captured in onCreate before leaving, whether snoozing or
                // finishing.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, initVol, 0);
                if (SNOOZE != 0) {
                    snooze();
                } else {
                    stopPlayAndFinish();
                }
            }
        });
        // Starts first and pauses right after if a call is active, so the player is in a paused
        // state that the idle callback can resume with start.
        mPlayer.start();
        if (CALL_STATE != TelephonyManager.CALL_STATE_IDLE) {
            pause();
        }

        isActive = true;


        // Runs for ALARM_TIME minutes, e.g. 2 gives 120000 ms; the one-second ticks do nothing.
        counter = new CountDownTimer(ALARM_TIME * 60L * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // With FINISH_SOUND set, only looping is turned off; the ending is then handled by
                // the onCompletion listener above.
                if (FINISH_SOUND != 0) {
                    if (mPlayer != null) {
                        try {
                            mPlayer.setLooping(false);
                        } catch (Throwable ignore) {
                        }
                    }
                } else {
                    // Without FINISH_SOUND, expiry acts immediately: snooze when SNOOZE is set,
                    // otherwise stop and finish.
                    if (SNOOZE != 0) {
                        snooze();
                    } else {
                        stopPlayAndFinish();
                    }
                }
            }
        };
        counter.start();
    }


    /**
     * counter limits ringing time; wake_counter limits how long the screen is kept awake.
     * stopPlayAndFinish cancels both so neither fires after the screen is gone.
     */
    public CountDownTimer counter;
    public CountDownTimer wake_counter;

    /**
     * Removes pending volume-ramp steps first so no posted step raises the volume after playback
     * stops. It stops only a playing player but always releases it, and any exception from an
     * already released player is swallowed.
     */
    public void stopPlay() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    isActive = false;
                }
                mPlayer.release();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Sets the music stream to 0 while leaving the player running. Pending ramp steps are removed
     * first, or the next step would raise the volume again.
     */
    private void mute() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    if (am != null)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
            } catch (Throwable ignore) {
            }
        }
    }


    /**
     * Clears the screen-on, keep-on, show-when-locked and dismiss-keyguard flags so the device can
     * sleep and lock again, then releases the wake lock and stops the player. The timers are
     * cancelled so a late onFinish cannot snooze or finish a second time, and the volume is
     * restored before the call listeners are unregistered and the activity finishes.
     */
    public void stopPlayAndFinish() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        PowerManager.release(this);
        stopPlay();
        isActive = false;
        if (counter != null) {
            counter.cancel();
        }
        if (wake_counter != null) {
            wake_counter.cancel();
        }
        if (am != null)
            am.setStreamVolume(AudioManager.STREAM_MUSIC, initvol, 0);
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        // On API S and above it unregisters only after a successful registration, because
        // registerCallStateListener returns early without the phone-state permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && callStateListenerRegistered && callStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).unregisterTelephonyCallback(callStateListener);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_alarm_screen);

        // Colours the status bar on Lollipop and later, where a window can draw its own system bar
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkgray2));
        }

        ShapeOfView shape = findViewById(R.id.myshape);
        // Parses fixed path data, measures its bounds and scales X and Y independently so the
        // bounds become a 200 dp square. For example, a bounds width of 127 with 200 dp equal to
        // 600 px gives a factor of about 4.72.
        shape.setClipPathCreator(new ClipPathManager.ClipPathCreator() {
            @Override
            public Path createClipPath(int width, int height) {
                Path path = PathParser.createPathFromPathData("M0,76.69c0.47,36.08 5.76,50.28 52.99,50.28l23.7,0c36.08,-0.47 50.28,-5.76 50.28,-52.99l0,-23.7c-0.47,-36.08 -5.76,-50.28 -52.99,-50.28l-23.7,0c-36.08,0.47 -50.28,5.76 -50.28,52.99l0,23.7z");
                Matrix matrix = new Matrix();
                RectF rect = new RectF();
                path.computeBounds(rect, true);
                float scaleX = rect.width();
                float scaleY = rect.height();
                float size = AliUtils.dpToPx(200);
                matrix.setScale(size / scaleX, size / scaleY);
                path.transform(matrix);
                return path;
            }

            @Override
            public boolean requiresBitmap() { return true; }
        });

        // All setup below needs extras; getLong yields 0 for a missing "taskid", and a task that
        // cannot be found closes the screen at once.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long taskid = extras.getLong("taskid");

            task = SugarRecord.findById(Task.class, taskid);
            if (task == null) {
                finish();
                return;
            }

            // Each TempAlarm field overrides its global preference when set. password, incvol,
            // continueplay and snooze accept 0 as an override (>= 0), while vol, ringduration and
            // snoozeduration fall back to the preference when 0 (> 0).
            TempAlarm temp = AliUtils.createTempAlarm(task.alarm);

            WakeTime = MyApplication.settings.getPreferenceInteger("WAKE_TIME");

            ALARM_PASS = MyApplication.settings.getPreferenceInteger("ALARM_PASS");
            if (temp.password >= 0) ALARM_PASS = temp.password;
            boolean vol_tadriji = MyApplication.settings.getPreferenceBoolean("vol_tadriji");
            if (temp.incvol >= 0) {
                vol_tadriji = (temp.incvol == 1);
            }
            FINISH_SOUND = MyApplication.settings.getPreferenceInteger("FINISH_SOUND");
            if (temp.continueplay >= 0) FINISH_SOUND = temp.continueplay;
            SNOOZE = MyApplication.settings.getPreferenceInteger("SNOOZE");
            if (temp.snooze >= 0) SNOOZE = temp.snooze;
            VOLUME = MyApplication.settings.getPreferenceInteger("VOLUME");
            if (temp.vol > 0) VOLUME = temp.vol;
            ALARM_TIME = MyApplication.settings.getPreferenceInteger("ALARM_TIME");
            if (temp.ringduration > 0) ALARM_TIME = temp.ringduration;
            SNOOZE_TIME = MyApplication.settings.getPreferenceInteger("SNOOZE_TIME");
            if (temp.snoozeduration > 0) SNOOZE_TIME = temp.snoozeduration;

            final Button btnDismiss = findViewById(R.id.btnDismiss);
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The PIN screen is shown only if both this alarm asks for a password and a
                    // passcode actually exists; otherwise dismissing needs nothing.
                    if (ALARM_PASS != 0 && LockManager.getInstance().getAppLock().isPasscodeSet()) {
                        showPass();
                    } else {
                        stopPlayAndFinish();
                    }
                }
            });

            final Button btnSnooze = findViewById(R.id.btnSnooze);
            btnSnooze.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    snooze();
                }
            });
            // The snooze minutes are converted with TextUtils.getPersianString and placed before
            // the fixed label.
            btnSnooze.setText(TextUtils.getPersianString(SNOOZE_TIME) + " دقیقه دیگه یادآوری کن");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                btnSnooze.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
            }

            if (task != null) {
                TextView tvAlarmTitle = findViewById(R.id.tvAlarmTitle);
                tvAlarmTitle.setText(task.title);

                am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Read before any volume change so stopPlayAndFinish and onCompletion can put the
                // stream back where the user had it.
                initvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Percent of the stream maximum, rounded: VOLUME 70 with a maximum of 15 gives
                // 10.5, which rounds to 11.
                playvol = Math.round((float) VOLUME * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f);
                SoundUri = "default";

                // The per-alarm ringtone is used only if it is non-empty, not "null" or "default",
                // exists as a file and is not the system default notification path. Otherwise the
                // global default_ringtone is tried with the same checks, and failing both the
                // bundled tone plays.
                if (temp.ringtone != null && !temp.ringtone.isEmpty() && !temp.ringtone.equals("null") && !temp.ringtone.equals("default") && AliUtils.fileExists(temp.ringtone) && !temp.ringtone.equals(Settings.System.DEFAULT_NOTIFICATION_URI.getPath())) {
                    SoundUri = temp.ringtone;
                } else {
                    String def_sound = MyApplication.settings.getPreferenceString("default_ringtone");
                    if (def_sound != null && !def_sound.isEmpty() && !def_sound.equals("null") && !def_sound.equals("default") && AliUtils.fileExists(def_sound)) {
                        SoundUri = def_sound;
                    }
                }

                // The VolumeRunnable constructor drops the stream to 1 at once. Its first run is
                // posted to the main looper and so executes after onCreate returns, by which time
                // playAlarm has set isActive to true.
                if (vol_tadriji) {
                    handler = new Handler();
                    handler.post(new VolumeRunnable(am, handler));
                } else {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, playvol, 0);
                }

                // Reads the call state before playAlarm so a call already in progress pauses the
                // tone immediately.
                getCallState();

                // A failure here is only logged; the screen stays up without sound and can still
                // be dismissed.
                try {
                    playAlarm(initvol, SoundUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int flags = intent.getFlags();
        // Tests the reorder bit in the flag mask; other flags on the intent do not matter.
        boolean isReorderedToFront = (flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0;


        if (isReorderedToFront) {
            TextView tvAlarmTitle = findViewById(R.id.tvAlarmTitle);

            final Button btnDismiss = findViewById(R.id.btnDismiss);
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ALARM_PASS != 0 && LockManager.getInstance().getAppLock().isPasscodeSet()) {
                        showPass();
                    } else {
                        stopPlayAndFinish();
                    }
                }
            });

            final Button btnSnooze = findViewById(R.id.btnSnooze);
            btnSnooze.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    snooze();
                }
            });
            btnSnooze.setText(TextUtils.getPersianString(SNOOZE_TIME) + " دقیقه دیگه یادآوری کن");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                LockManager.getInstance().getAppLock().enable();
                stopPlayAndFinish();
            }
        }
    }

    /**
     * Pauses only a playing player; exceptions from a released player are ignored.
     */
    private void pause() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } catch (Exception ignore){
            }
        }
    }

    /**
     * Without the phone-state permission it asks for it and leaves CALL_STATE at its idle default,
     * so the tone starts regardless. With permission it takes the current state from
     * TelephonyManager.
     */
    private void getCallState() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                CALL_STATE = tm.getCallState();
            }
        }
    }

    /**
     * On API S and above it returns without setting the flag when permission is missing, so the
     * next onResume, for instance after the permission dialog closes, tries again. Before S the
     * legacy listener is attached without a permission check here.
     */
    private void registerCallStateListener() {
        if (!callStateListenerRegistered) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            boolean granted = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) granted = true;
                if (!granted) return;
                telephonyManager.registerTelephonyCallback(getMainExecutor(), callStateListener);
            } else {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            callStateListenerRegistered = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        PowerManager.wake(this, WakeTime);

        registerCallStateListener();

        if (WakeTime > 0) {
            if (wake_counter == null) {
                wake_counter = new CountDownTimer(WakeTime, 10000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        PowerManager.release(getApplicationContext());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                };
            }
            wake_counter.start();
        }
    }

    @Override
    public void onBackPressed() {
        if (ALARM_PASS != 0 && LockManager.getInstance().getAppLock().isPasscodeSet()) {
            showPass();
        } else {
            stopPlayAndFinish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PowerManager.release(this);
    }

    /**
     * The alarm and type extras tell CustomPinActivity it is checking a PIN for an alarm; request
     * code 4 is matched in onActivityResult.
     */
    public void showPass() {
        Intent intent = new Intent(this, CustomPinActivity.class);
        intent.putExtra("alarm", 1);
        intent.putExtra("type", 4);
        startActivityForResult(intent, 4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mute();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }


    // Raises the music stream volume step by step up to the configured level
    public class VolumeRunnable implements Runnable {

        /**
         * The ramp is meant to span 30 s in 2 s steps, 15 steps in all. The step size is the
         * system maximum divided by 15, rounded and at least 1: a maximum of 15 gives 1, 25 gives
         * round(1.67) = 2, and 7 gives round(0.47) = 0, raised to 1.
         */
        private static final float INCREASE_TIME = 30000f;
        private static final int DELAY_UNTILL_NEXT_INCREASE = 2 * 1000;

        private final AudioManager mAudioManager;
        private final int MAX_VOL;
        private final float SYS_MAX_VOL;
        private final int INCREASE_UNIT;
        /**
         * Starting level set by the constructor, so the ramp always begins at 1 whatever the
         * volume was before.
         */
        private final int initVolume = 1;
        private final Handler mHandlerThatWillIncreaseVolume;

        VolumeRunnable(final AudioManager audioManager, final Handler handlerThatWillIncreaseVolume) {
            mAudioManager = audioManager;
            mHandlerThatWillIncreaseVolume = handlerThatWillIncreaseVolume;

            SYS_MAX_VOL = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Same formula as playvol, so a ramped alarm stops rising at the level a fixed alarm
            // would use.
            MAX_VOL = Math.round((float) VOLUME * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f);

            Log.i("maxvol", "maxvol = " + MAX_VOL + " SYS_MAX_VOL = " + SYS_MAX_VOL);

            int unit = Math.round(SYS_MAX_VOL / (INCREASE_TIME / DELAY_UNTILL_NEXT_INCREASE));

            Log.i("maxvol", "unit = " + unit);

            INCREASE_UNIT = unit >= 1 ? unit : 1;

            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, initVolume, 0);
        }

        public void run() {
            // Reads the device volume on every step, so a change made during the ramp becomes the
            // base for the next step. It reposts itself every 2 s until the target is reached or
            // isActive turns false; stopPlay and mute also remove pending posts.
            final int deviceVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (isActive && deviceVolume < MAX_VOL) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, deviceVolume + INCREASE_UNIT, 0);

                mHandlerThatWillIncreaseVolume.postDelayed(this, DELAY_UNTILL_NEXT_INCREASE);
            }
        }
    }

    /**
     * Joins TelephonyCallback with its CallStateListener interface so one anonymous object can be
     * passed to registerTelephonyCallback; it is instantiated only on API S and above.
     */
    private static abstract class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        public abstract void onCallStateChanged(int state);
    }
}
