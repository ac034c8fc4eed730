/*
 * A screen that backs up and restores the Sugar database and the app settings as files in
 * MyApplication.APP_FOLDER. Database backups reuse DailyAlarmReceiver.exportDB and are found by
 * their .mbac suffix; settings go to a single JSON file. Each backup and restore first passes
 * storageReady and a confirmation dialog. A successful restore relaunches MainActivity in a fresh
 * task, so the app starts again on the restored data. The auto-backup switch and the keep-days
 * value are saved to preferences as soon as they change, and the daily alarm is rescheduled on
 * each toggle.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.orm.SugarContext;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.databinding.ActivityBackupBinding;
import ir.cydavio.mohasebe.databinding.DialogConfirmBackupBinding;
import ir.cydavio.mohasebe.databinding.DialogConfirmBackupsetBinding;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.service.DailyAlarmReceiver;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.SharedPreferencesManager;
import ir.cydavio.mohasebe.util.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupActivity extends BaseActivity {
    private static final int SD_REQUEST = 1;
    /** The app's settings (the "settings" preferences) as one JSON object. */
    static final String SETTINGS_FILE = "moh_settings.mset";
    private ActivityBackupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBackupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initHeader(binding.waveHeader, binding.llMain, R.string.drawer_backup);

        // The keep-days row is visible only while automatic backup is on.
        boolean auto = MyApplication.settings.getPreferenceBoolean("AutoBackup");
        binding.swautoBackup.setChecked(auto);
        binding.llkeepdate.setVisibility(auto ? View.VISIBLE : View.GONE);
        binding.swautoBackup.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MyApplication.settings.setPreferenceBoolean("AutoBackup", isChecked);
            // The new switch value is saved before the alarm is rescheduled.
            AlarmUtils.setDailyBackupAlarm(getApplicationContext());
            binding.llkeepdate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        // Backups are kept for 1 to 365 days, and each change is saved at once under
        // backup_keep_day.
        binding.datePicker.setMin(1);
        binding.datePicker.setMax(365);
        binding.datePicker.setValue(MyApplication.settings.getPreferenceInteger("backup_keep_day"));
        binding.datePicker.setValueChangedListener((value, action) ->
                MyApplication.settings.setPreferenceInteger("backup_keep_day", value));

        // The database backup runs only after confirmation and the storage check inside
        // showConfirmBackup.
        binding.buttonBackup.setOnClickListener(v -> showConfirmBackup(null, null, this::backupDB));
        binding.buttonRestore.setOnClickListener(v -> chooseBackup());
        binding.buttonBackupSet.setOnClickListener(v -> showConfirmBackup("پشتیبان تنظیمات",
                "از تنظیمات برنامه پشتیبان گرفته شود؟", this::backupSettings));
        binding.buttonRestoreSet.setOnClickListener(v -> {
            // The settings file always has the same name, so a new settings backup overwrites the
            // previous one.
            File file = new File(MyApplication.APP_FOLDER, SETTINGS_FILE);
            // Without storage access, storageReady shows its toast and the file is never looked
            // for.
            if (!storageReady()) return;
            if (!file.exists()) {
                AliUtils.showAToast(this, "پشتیبانی از تنظیمات یافت نشد!");
                return;
            }
            showConfirmRestore("بازیابی تنظیمات", "تنظیمات برنامه از پشتیبان بازیابی شود؟", () -> {
                try {
                    restoreSettings(getApplicationContext(), file);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    AliUtils.showAToast(this, "خطا در بازیابی!");
                    return;
                }
                // The app restarts only after a successful restore. On a failure the toast is
                // shown and this screen stays open.
                restartApp();
            });
        });
    }

    /**
     * Returns true when AliUtils.checkSDper reports storage access. Otherwise it shows a toast and
     * returns false, so the caller stops.
     */
    private boolean storageReady() {
        if (AliUtils.checkSDper(this, SD_REQUEST))
            return true;
        AliUtils.showAToast(this, "دسترسی به کارت حافظه نیست!");
        return false;
    }

    /**
     * Shared by both confirm dialogs: no title, full width, height fitted to the content, and a
     * transparent window so only the layout's own background is drawn.
     */
    private Dialog makeDialog(View root) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /** dialog_confirm_backup before a backup; null texts keep the layout's. */
    private void showConfirmBackup(String title, String desc, Runnable action) {
        DialogConfirmBackupBinding b = DialogConfirmBackupBinding.inflate(getLayoutInflater());
        Dialog dialog = makeDialog(b.getRoot());
        if (title != null) b.tvTitle.setText(title);
        if (desc != null) b.tvDesc.setText(desc);
        b.btCancel.setOnClickListener(v -> dialog.dismiss());
        b.btConfirm.setOnClickListener(v -> {
            // The dialog closes before the storage check, so when access is denied only the toast
            // remains.
            dialog.dismiss();
            if (storageReady()) action.run();
        });
        dialog.show();
    }

    /** dialog_confirm_backupset before a restore. */
    private void showConfirmRestore(String title, String desc, Runnable action) {
        DialogConfirmBackupsetBinding b = DialogConfirmBackupsetBinding.inflate(getLayoutInflater());
        Dialog dialog = makeDialog(b.getRoot());
        b.tvTitle.setText(title);
        b.tvDesc.setText(desc);
        b.btCancel.setOnClickListener(v -> dialog.dismiss());
        b.btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // No storage check is made here, because both restore paths check storage before they
            // open this dialog.
            action.run();
        });
        dialog.show();
    }

    /** The same copy of the Sugar database that the daily backup makes. */
    private void backupDB() {
        // Sugar's connection is closed before the copy and reopened afterwards. It is reopened
        // after an IOException as well, since init follows the catch.
        SugarContext.terminate();
        try {
            new DailyAlarmReceiver().exportDB(getApplicationContext());
            AliUtils.showAToast(this, "پشتیبان در پوشه " + MyApplication.APP_FOLDER + " ذخیره شد");
        } catch (IOException e) {
            e.printStackTrace();
            AliUtils.showAToast(this, "خطا در پشتیبان گیری!");
        }
        SugarContext.init(getApplicationContext());
    }

    private void chooseBackup() {
        if (!storageReady()) return;
        // listFiles returns null when the folder is missing or unreadable. That case is handled
        // below in the same way as an empty folder.
        File[] files = new File(MyApplication.APP_FOLDER).listFiles(pathname -> pathname.getName().endsWith(".mbac"));
        if (files == null || files.length == 0) {
            AliUtils.showAToast(this, "فایل پشتیبانی یافت نشد!");
            return;
        }
        // Comparing b to a sorts by descending modification time, so the newest backup is listed
        // first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // Labels drop the moh_autobac_ prefix and the .mbac suffix and use Persian digits, so
            // moh_autobac_X.mbac is listed as X. names keeps the same order as files, so which
            // indexes both arrays.
            names[i] = TextUtils.getPersianString(files[i].getName().replace("moh_autobac_", "").replace(".mbac", ""));
        }
        new AlertDialog.Builder(this)
                .setTitle("انتخاب فایل پشتیبان")
                .setItems(names, (d, which) -> showConfirmRestore("بازیابی",
                        "برنامه های فعلی با پشتیبان " + names[which] + " جایگزین شوند؟", () -> {
                            try {
                                restoreDB(getApplicationContext(), files[which]);
                            } catch (IOException e) {
                                e.printStackTrace();
                                AliUtils.showAToast(this, "خطا در بازیابی!");
                                return;
                            }
                            restartApp();
                        }))
                .show();
    }

    /** MainActivity starts again; its startAPP applies reset_db. */
    private void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so MainActivity
        // starts fresh on the restored data. finish closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Puts a backup made by DailyAlarmReceiver.exportDB in place of the Sugar database and asks
     * MainActivity.startAPP to mark everything unsynced and reset the server's copy.
     */
    static void restoreDB(Context context, File backup) throws IOException {
        File db = context.getDatabasePath("sugar_example.db");
        SugarContext.terminate();
        try {
            // Leftover WAL, shared-memory and rollback-journal files of the old database are
            // deleted first, because SQLite would otherwise replay them onto the copied file.
            new File(db.getPath() + "-wal").delete();
            new File(db.getPath() + "-shm").delete();
            new File(db.getPath() + "-journal").delete();
            // FileOutputStream truncates the old file, and transferFrom writes in.size() bytes
            // from position 0, so no tail of a larger old database remains.
            try (FileChannel in = new FileInputStream(backup).getChannel();
                 FileChannel out = new FileOutputStream(db).getChannel()) {
                out.transferFrom(in, 0, in.size());
            }
        } finally {
            // Sugar is reopened even when the copy throws, while the IOException still reaches the
            // caller.
            SugarContext.init(context);
        }
        // The reset flags are set only after a successful copy. reset_time holds the restore
        // moment in milliseconds, stored as a string.
        MyApplication.settings.setPreferenceBoolean("reset_db", true);
        MyApplication.settings.setPreferenceString("reset_time", String.valueOf(System.currentTimeMillis()));
    }

    private void backupSettings() {
        try {
            JSONObject json = new JSONObject();
            // Only boolean, int and string preferences are written. Longs, floats and string sets
            // are skipped, so restoreSettings never sees them.
            for (Map.Entry<String, ?> e : getSharedPreferences(SharedPreferencesManager.PREFS_NAME, MODE_PRIVATE).getAll().entrySet()) {
                Object value = e.getValue();
                if (value instanceof Boolean || value instanceof Integer || value instanceof String)
                    json.put(e.getKey(), value);
            }
            File dir = new File(MyApplication.APP_FOLDER);
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
            // Files.write creates or truncates the file, so each backup replaces the last one
            // completely.
            Files.write(new File(dir, SETTINGS_FILE).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            AliUtils.showAToast(this, "پشتیبان تنظیمات در پوشه " + MyApplication.APP_FOLDER + " ذخیره شد");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            AliUtils.showAToast(this, "خطا در پشتیبان گیری!");
        }
    }

    /** Writes back the saved settings; the pending-reset flags stay as they are. */
    static void restoreSettings(Context context, File file) throws IOException, JSONException {
        // The whole file is read as UTF-8 JSON. A malformed file throws JSONException before any
        // setting is written.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // The reset flags are skipped, so restoring settings can neither start nor cancel a
            // pending database reset.
            if (key.equals("reset_db") || key.equals("reset_time"))
                continue;
            Object value = json.get(key);
            // org.json reads numbers within int range as Integer, and those are restored as ints.
            // Other number types, such as a Long for a larger value, match no branch and are
            // dropped.
            if (value instanceof Boolean)
                MyApplication.settings.setPreferenceBoolean(key, (Boolean) value);
            else if (value instanceof Integer)
                MyApplication.settings.setPreferenceInteger(key, (Integer) value);
            else if (value instanceof String)
                MyApplication.settings.setPreferenceString(key, (String) value);
        }
        // The daily backup alarm is rescheduled after all restored values have been written.
        AlarmUtils.setDailyBackupAlarm(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
