/*
 * Counts taps on the main layout or volume-up key releases, either against a Task loaded by the id
 * in the launching intent or, when there is no such task, against the current Zekr chosen from a
 * spinner. Every count, reset and load goes through setValue. In task mode it caps the value at
 * maxDone, computes a score and saves the task. In zekr mode it saves the zekr and schedules a
 * delayed service start. The spinner index is kept in the "ZEKR" preference so that load_spzekr
 * and init_zekr can restore the selection. Back navigation refreshes the list and widgets, and
 * separate buttons request a pinned shortcut and a pinned widget.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.orm.SugarRecord;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.adapter.ZekrSpinnerAdapter;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.Zekr;
import ir.cydavio.mohasebe.service.AlarmService;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;
import ir.cydavio.mohasebe.widget.MohasebeWidgetZekr;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.util.ArrayList;

public class ZekrCounter extends BaseActivity {
    /**
     * Non-null only when the intent extras resolve to a stored task. While it is set, every count
     * goes to the task and zekr is left unused.
     */
    private Task task;
    /**
     * Passed to AliUtils.updateList on back, and stays -1 when the intent gives no position.
     */
    private int position = -1;
    private Toolbar myToolbar;
    private CircularProgressIndicator progress;
    private TextView tvvalue, tvfrom, tvmax, tvtitle;
    /**
     * Mirrors the ZEKR_VIBRATE preference and gates the vibrate(int) helper; the boolean parameter
     * of setValue shadows it there.
     */
    private boolean vibrate = true;
    RelativeLayout rlmain;
    private Spinner spzekr;
    private Zekr zekr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zekr_counter);
        final MultiWaveHeader waveHeader = findViewById(R.id.waveHeader);
        rlmain = (RelativeLayout) findViewById(R.id.rlmain);
        boolean wave = MyApplication.settings.getPreferenceBoolean("wave_header");
        if (!wave) {
            waveHeader.setVisibility(View.GONE);
            rlmain.setPadding(0, 0, 0, 0);
            rlmain.setClipToPadding(false);
        } else {
            waveHeader.setVisibility(View.VISIBLE);
            // Converts 50dp to pixels for the top padding that makes room for the visible wave
            // header.
            float dpi = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            rlmain.setPadding(0, (int) dpi, 0, 0);
            rlmain.setClipToPadding(false);
        }
        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        vibrate = MyApplication.settings.getPreferenceBoolean("ZEKR_VIBRATE");
        TextView title = (TextView) myToolbar.findViewById(R.id.title);
        title.setText("ذکر شمار");
        tvvalue = (TextView) findViewById(R.id.value);
        tvfrom = (TextView) findViewById(R.id.tvfrom);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        spzekr = (Spinner) findViewById(R.id.spzekr);
        tvmax = (TextView) findViewById(R.id.tvmax);
        progress = (CircularProgressIndicator) findViewById(R.id.progress);
        MaterialButton btnReset = (MaterialButton) findViewById(R.id.btReset);
        MaterialButton btnSettings = (MaterialButton) findViewById(R.id.settings);
        MaterialButton btnVibrate = (MaterialButton) findViewById(R.id.btVibrate);
        MaterialButton addHome = findViewById(R.id.addHome);
        btnVibrate.setChecked(vibrate);
        if (getIntent().getExtras() != null) {
            task = SugarRecord.findById(Task.class, getIntent().getExtras()
                    .getLong("task"));
            position = getIntent().getExtras().getInt("position", -1);
        }
        if (task != null) {
            btnSettings.setVisibility(View.GONE);
            title.setText(task.title);
            tvtitle.setVisibility(View.VISIBLE);
            spzekr.setVisibility(View.GONE);
            tvtitle.setText(task.title);
            // A positive maxDone means the task has a target: the progress ring uses it as its max
            // and the "from/max" labels show. Otherwise the ring stays at 0 and the labels are
            // hidden.
            if (task.maxDone > 0) {
                progress.setMax(task.maxDone);
                tvmax.setVisibility(View.VISIBLE);
                tvmax.setText(TextUtils.getPersianString2(task.maxDone));
                tvfrom.setVisibility(View.VISIBLE);
            } else {
                progress.setProgress(0);
                tvmax.setVisibility(View.GONE);
                tvfrom.setVisibility(View.GONE);
            }
            // Passes false so that showing the stored value on open does not vibrate.
            setValue(task.value, false);
        } else {
            zekr = AliUtils.getZekr();
            tvtitle.setVisibility(View.GONE);
            spzekr.setVisibility(View.VISIBLE);
            btnSettings.setVisibility(View.VISIBLE);
            load_spzekr();
            init_zekr();
        }
        // load_spzekr puts one extra "+ new" entry after the stored zekrs, so any index at or past
        // the stored count is that entry. For example, with 3 stored zekrs, pos 3 opens the dialog
        // for a new zekr instead of selecting one.
        spzekr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                ArrayList<Zekr> zekrs = AliUtils.getZekrs();
                if (pos >= zekrs.size()) {
                    showInputDialog(null);
                } else {
                    zekr = zekrs.get(pos);
                    // Storing the index lets load_spzekr and init_zekr reselect the same entry
                    // later.
                    MyApplication.settings.setPreferenceInteger("ZEKR", pos);
                    init_zekr();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets with vibration. In zekr mode 0 is a multiple of any nonzero period, so
                // the reset gives the long 1000 ms buzz.
                setValue(0, true);
            }
        });
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialog(zekr);
            }
        });
        btnVibrate.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                MyApplication.settings.setPreferenceBoolean("ZEKR_VIBRATE", isChecked);
                vibrate = isChecked;
                if (isChecked) {
                    button.setIcon(ContextCompat.getDrawable(ZekrCounter.this, R.drawable.vibrations));
                } else {
                    button.setIcon(ContextCompat.getDrawable(ZekrCounter.this, R.drawable.vibrations_off));
                }
            }
        });
        addHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createShortcut();
                createWidget();
            }
        });
        // A tap anywhere on the main layout adds one, the same as releasing volume-up.
        rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (task != null) {
                        setValue(task.value + 1, true);
                    } else {
                        setValue(zekr.count + 1, true);
                    }


            }
        });

    }

    private void load_spzekr() {
        ArrayList<Zekr> zekrs = AliUtils.getZekrs();
        // This entry is added only to the list passed to the adapter, which is why the selection
        // listener compares against the stored count.
        zekrs.add(new Zekr("+ جدید", 0, 0));
        Log.i("zekrr", "zekrs=" + zekrs.toString());
        ZekrSpinnerAdapter adapter = new ZekrSpinnerAdapter(ZekrCounter.this, zekrs);
        spzekr.setAdapter(adapter);
        int id = MyApplication.settings.getPreferenceInteger("ZEKR");
        // Restores the saved index; setting the selection can also trigger onItemSelected.
        spzekr.setSelection(id);
    }

    private void createWidget() {
        // On versions below API 26 this method does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = this.getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(ZekrCounter.this, MohasebeWidgetZekr.class);
            Bundle bundle = new Bundle();
            bundle.putString("ggg", "ggg");
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                // The broadcast goes to the zekr widget provider once the launcher has pinned the
                // widget.
                PendingIntent successCallback = PendingIntent.getBroadcast(ZekrCounter.this, 0,
                        new Intent(ZekrCounter.this, MohasebeWidgetZekr.class),
                        PendingIntent.FLAG_MUTABLE
                );

                appWidgetManager.requestPinAppWidget(myProvider, bundle, successCallback);

            } else {
                AliUtils.showAToast(this, "لانچر شما از این قابلیت پشتیبانی نمی کند!");
            }
        }
    }

    private void createShortcut() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);
                // The fixed id makes repeated requests refer to the same shortcut. The intent
                // reopens this activity with no task extra, so it starts in zekr mode.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(ZekrCounter.this, "14245430")
                        .setIcon(Icon.createWithResource(ZekrCounter.this, R.mipmap.tasbih))
                        .setShortLabel(getString(R.string.zekr_counter))
                        .setIntent(new Intent(ZekrCounter.this, ZekrCounter.class).setAction(Intent.ACTION_MAIN))
                        .build();
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);

            } else {
                AliUtils.showAToast(this, "لانچر شما از میانبر پشتیبانی نمی کند!");
            }

        } else {
            // Before API 26 this uses the legacy launcher install-shortcut broadcast. NEW_TASK and
            // CLEAR_TOP let the shortcut start the activity from outside an existing task.
            Intent shortcutIntent = new Intent(getApplicationContext(), ZekrCounter.class);

            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.zekr_counter));

            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                    getApplicationContext(),
                    R.mipmap.tasbih);

            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

            addIntent.setAction("com.android.launcher.permission.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
        }
    }

    /**
     * The pattern means no initial delay, then vibrate for the given milliseconds; -1 means it
     * does not repeat.
     */
    private void vibrate(int time) {

        if (vibrate) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {0, time};
            v.vibrate(pattern, -1);
        }

    }

    /**
     * The vibrate parameter decides whether this call should buzz at all, while the field checked
     * inside vibrate(int) is the user's setting. Loads pass false and user actions pass true.
     */
    private void setValue(int value, boolean vibrate) {
        if (task != null) {
            int res = 0;
            if (task.maxDone > 0) {
                // Caps the count at the target with a long buzz. For example, with maxDone 33 a
                // value of 34 is stored as 33.
                if (value >= task.maxDone) {
                    if (vibrate) {
                        vibrate(1000);
                    }
                    value = task.maxDone;
                } else {
                    if (vibrate) {
                        vibrate(50);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progress.setProgress(value, true);
                } else {
                    progress.setProgress(value);
                }
            } else {
                if (vibrate) {
                    vibrate(50);
                }
            }
            task.value = value;
            // The count text is updated only for non-negative values.
            if (task.value >= 0) {
                tvvalue.setText(TextUtils.getPersianString2(value));
            }

            if (task.state == 1 && task.value > 0) {
                if (task.maxDone > 0) {
                    res = (task.maxNomre * task.value / task.maxDone);
                    if (task.value < task.minNomreIndex) {
                        res = task.minNomre;
                    }
                } else {
                    res = (task.maxNomre * task.value);
                }
            }
            task.nomre = res;
            task.state = 1;
            task.save();
        } else {
            // Each full round gets a long buzz. For example, with period 100 the counts 100 and
            // 200 vibrate for 1000 ms and all other counts for 50 ms.
            if (value % zekr.period == 0) {
                if (vibrate) {
                    vibrate(1000);
                }
            } else {
                if (vibrate) {
                    vibrate(50);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progress.setProgress(value, true);
            } else {
                progress.setProgress(value);
            }
            if (value >= 0) {
                tvvalue.setText(TextUtils.getPersianString2(value));
            }
            // The count is saved on every step, and runService then schedules the service call.
            zekr.count = value;
            AliUtils.saveZekr(zekr, false);
            runService();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the zekr and the spinner on each resume so the shown count and selection match
        // what AliUtils has stored. Task mode keeps the task loaded in onCreate.
        if (task == null) {
            zekr = AliUtils.getZekr();
            load_spzekr();
            init_zekr();
        }
    }

    // The volume-up key is consumed here and counts on release
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the press stops the system from changing the volume, and key repeats while
        // held add nothing.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long presses are consumed as well, so holding the key still counts only once, on
        // release.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            if (task != null) {
                // Each release adds exactly one, like a tap on the layout.
                setValue(task.value + 1, true);
            } else {
                setValue(zekr.count + 1, true);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Refreshes the list row at position and both home-screen widgets before leaving, then
        // returns shortcut extras as the result for any caller that expects a shortcut.
        AliUtils.updateList(this, position);
        MohasebeWidget.updateWidget(this);
        MohasebeWidgetSimple.updateWidget(this);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                ZekrCounter.this,
                R.mipmap.tasbih);

        Intent resultIntent = new Intent();
        resultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                new Intent(ZekrCounter.this, ZekrCounter.class));
        resultIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.zekr_counter));
        resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        this.setResult(Activity.RESULT_OK, resultIntent);
        super.onBackPressed();
    }

    /**
     * Passing null opens the dialog for a new zekr. Passing a zekr edits it, and in that case the
     * save writes to the field zekr, which is the object the settings button passes in.
     */
    public void showInputDialog(Zekr zekrr) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zekr);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        Button buttonDelete = (Button) dialog.findViewById(R.id.btDelete);
        MyNumberPicker periodpicker = (MyNumberPicker) dialog.findViewById(R.id.period_picker);
        EditText edtitle = (EditText) dialog.findViewById(R.id.edTitle);
        if (zekrr != null) {
            buttonDelete.setVisibility(View.VISIBLE);
            edtitle.setText(zekrr.title);
            periodpicker.setValue(zekrr.period);
        } else {
            buttonDelete.setVisibility(View.GONE);
            edtitle.setText("");
            // New zekrs default to a period of 100.
            periodpicker.setValue(100);
        }
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteZekr takes no argument. Afterwards the current zekr is fetched again and
                // the spinner and counter are rebuilt from it.
                AliUtils.deleteZekr();
                zekr = AliUtils.getZekr();
                load_spzekr();
                init_zekr();
                dialog.dismiss();
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = edtitle.getText().toString().trim();
                // An empty or whitespace-only title shows an error and keeps the dialog open.
                if (s.isEmpty()) {
                    edtitle.setError("عنوان ذکر را وارد کنید");
                    return;
                }
                if (zekrr != null) {
                    zekr.title = s;
                    zekr.period = periodpicker.getValue();
                    AliUtils.saveZekr(zekr, false);
                } else {
                    // A new zekr starts at count 0 with the picked period.
                    zekr = new Zekr(s, 0, periodpicker.getValue());
                    AliUtils.saveZekr(zekr, true);
                }
                load_spzekr();
                init_zekr();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets the progress max to the period before calling setValue, so the ring is drawn on the
     * right scale. Does nothing while zekr is null.
     */
    private void init_zekr() {
        if (zekr != null) {
            int id = MyApplication.settings.getPreferenceInteger("ZEKR");
            spzekr.setSelection(id);
            tvmax.setText(TextUtils.getPersianString2(zekr.period));
            progress.setMax(zekr.period);
            setValue(zekr.count, false);
        }
    }

    /**
     * Created lazily on the first runService call and reused for later calls.
     */
    private Handler percent_handler;

    /**
     * Debounces the service start: each call cancels any pending post and schedules a new one 500
     * ms ahead. A quick run of taps therefore starts AlarmService once, 500 ms after the last tap,
     * with type "theme_updated".
     */
    public void runService() {
        Log.i("zekrr", "runService()");
        if (percent_handler == null) {
            percent_handler = new Handler();
        } else {
            percent_handler.removeCallbacksAndMessages(null);
        }
        percent_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("zekrr", "run service!");
                Intent i = new Intent(getApplicationContext(), AlarmService.class);
                i.putExtra("type", "theme_updated");
                startService(i);
            }
        }, 500);
    }
}
