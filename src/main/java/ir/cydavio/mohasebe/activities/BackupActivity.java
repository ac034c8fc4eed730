package ir.cydavio.mohasebe.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.orm.SugarContext;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.databinding.ActivityBackupBinding;
import ir.cydavio.mohasebe.databinding.DialogConfirmBackupBinding;
import ir.cydavio.mohasebe.databinding.DialogConfirmBackupsetBinding;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.service.DailyAlarmReceiver;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class BackupActivity extends BaseActivity {
    private static final int SD_REQUEST = 1;
    private ActivityBackupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBackupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            binding.waveHeader.setVisibility(View.GONE);
            binding.llMain.setPadding(0, 0, 0, 0);
        } else {
            binding.waveHeader.setVisibility(View.VISIBLE);
            binding.llMain.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0, 0);
        }
        binding.llMain.setClipToPadding(false);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        ((TextView) myToolbar.findViewById(R.id.title)).setText(R.string.drawer_backup);

        binding.datePicker.setMin(1);
        binding.datePicker.setMax(365);
        showBackupSettings(MyApplication.settings.getPreferenceBoolean("AutoBackup"),
                MyApplication.settings.getPreferenceInteger("backup_keep_day"));
        binding.swautoBackup.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.llkeepdate.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        binding.buttonBackup.setOnClickListener(v -> showConfirmBackup());
        binding.buttonRestore.setOnClickListener(v -> chooseBackup());
        binding.buttonBackupSet.setOnClickListener(v -> showConfirmBackupSet());
        // Back to the defaults MyApplication seeds: auto backup on, kept 30 days.
        binding.buttonRestoreSet.setOnClickListener(v -> showBackupSettings(true, 30));
    }

    private void showBackupSettings(boolean auto, int keepDays) {
        binding.swautoBackup.setChecked(auto);
        binding.llkeepdate.setVisibility(auto ? View.VISIBLE : View.GONE);
        binding.datePicker.setValue(keepDays);
    }

    private Dialog makeDialog(View root) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void showConfirmBackup() {
        DialogConfirmBackupBinding b = DialogConfirmBackupBinding.inflate(getLayoutInflater());
        Dialog dialog = makeDialog(b.getRoot());
        b.btCancel.setOnClickListener(v -> dialog.dismiss());
        b.btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (!AliUtils.checkSDper(BackupActivity.this, SD_REQUEST)) {
                AliUtils.showAToast(BackupActivity.this, "دسترسی به کارت حافظه نیست!");
                return;
            }
            SugarContext.terminate();
            try {
                new DailyAlarmReceiver().exportDB(BackupActivity.this);
                AliUtils.showAToast(BackupActivity.this, "پشتیبان در پوشه " + MyApplication.APP_FOLDER + " ذخیره شد");
            } catch (IOException e) {
                e.printStackTrace();
                AliUtils.showAToast(BackupActivity.this, "خطا در پشتیبان گیری!");
            }
            SugarContext.init(getApplicationContext());
        });
        dialog.show();
    }

    private void chooseBackup() {
        if (!AliUtils.checkSDper(this, SD_REQUEST)) {
            AliUtils.showAToast(this, "دسترسی به کارت حافظه نیست!");
            return;
        }
        File[] files = new File(MyApplication.APP_FOLDER).listFiles(pathname -> pathname.getName().endsWith(".mbac"));
        if (files == null || files.length == 0) {
            AliUtils.showAToast(this, "فایل پشتیبانی یافت نشد!");
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = TextUtils.getPersianString(files[i].getName().replace("moh_autobac_", "").replace(".mbac", ""));
        }
        new AlertDialog.Builder(this)
                .setTitle("انتخاب فایل پشتیبان")
                .setItems(names, (d, which) -> showConfirmRestore(files[which]))
                .show();
    }

    private void showConfirmRestore(File file) {
        DialogConfirmBackupBinding b = DialogConfirmBackupBinding.inflate(getLayoutInflater());
        Dialog dialog = makeDialog(b.getRoot());
        b.tvTitle.setText("بازیابی اطلاعات");
        b.tvDesc.setText("اطلاعات فعلی برنامه با اطلاعات پشتیبان " + TextUtils.getPersianString(file.getName()) + " جایگزین می شود. ادامه می دهید؟");
        b.btCancel.setOnClickListener(v -> dialog.dismiss());
        b.btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                restoreDB(getApplicationContext(), file);
            } catch (IOException e) {
                e.printStackTrace();
                AliUtils.showAToast(BackupActivity.this, "خطا در بازیابی!");
                return;
            }
            // MainActivity.startAPP marks every row unsynced and tells the server when it starts again.
            Intent intent = new Intent(BackupActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
        dialog.show();
    }

    /** Puts a backup made by DailyAlarmReceiver.exportDB in place of the Sugar database and asks for a reset. */
    static void restoreDB(Context context, File backup) throws IOException {
        File db = context.getDatabasePath("sugar_example.db");
        SugarContext.terminate();
        try {
            new File(db.getPath() + "-wal").delete();
            new File(db.getPath() + "-shm").delete();
            new File(db.getPath() + "-journal").delete();
            try (FileChannel in = new FileInputStream(backup).getChannel();
                 FileChannel out = new FileOutputStream(db).getChannel()) {
                out.transferFrom(in, 0, in.size());
            }
        } finally {
            SugarContext.init(context);
        }
        MyApplication.settings.setPreferenceBoolean("reset_db", true);
        MyApplication.settings.setPreferenceString("reset_time", String.valueOf(backup.lastModified()));
    }

    private void showConfirmBackupSet() {
        final boolean auto = binding.swautoBackup.isChecked();
        final int keepDays = binding.datePicker.getValue();
        DialogConfirmBackupsetBinding b = DialogConfirmBackupsetBinding.inflate(getLayoutInflater());
        Dialog dialog = makeDialog(b.getRoot());
        if (auto) {
            b.tvDesc.setText("پشتیبان های خودکار قدیمی تر از " + TextUtils.getPersianString(keepDays) + " روز حذف می شوند. ادامه می دهید؟");
        }
        b.btCancel.setOnClickListener(v -> dialog.dismiss());
        b.btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            MyApplication.settings.setPreferenceBoolean("AutoBackup", auto);
            MyApplication.settings.setPreferenceInteger("backup_keep_day", keepDays);
            AlarmUtils.setDailyBackupAlarm(getApplicationContext());
            AliUtils.showAToast(BackupActivity.this, "تنظیمات پشتیبان گیری ذخیره شد");
        });
        dialog.show();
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
