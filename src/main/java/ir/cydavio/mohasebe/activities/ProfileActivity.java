/*
 * A profile screen that shows the user's name and picture, the current and next level, and a
 * progress chart for the last seven days. While logged out, the name lives in the profile_name
 * preference. While logged in, a new name is first sent to the server and is saved locally only
 * when the server answers without error. Name and picture are reloaded in onResume, so they update
 * on return from LoginActivity, while the levels and the chart are built once in onCreate. The
 * chart runs SQL on the task table directly, not through Sugar.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.databinding.ActivityProfileBinding;
import ir.cydavio.mohasebe.databinding.DialogInputNameBinding;
import ir.cydavio.mohasebe.databinding.LayoutLevelsPreviewBinding;
import ir.cydavio.mohasebe.helper.SQLiteHandler;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.service.MohasebeSyncService;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {
    private static final String TAG = "ProfileActivity";
    /**
     * The number of days in the chart, today included, and also the size of the label array.
     */
    private static final int CHART_DAYS = 7;
    private ActivityProfileBinding binding;
    private SessionManager session;
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initHeader(binding.waveHeader, binding.llMain, R.string.drawer_profile);

        session = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());

        binding.ivEditName.setOnClickListener(v -> showNameDialog());
        binding.tvProfileName.setOnClickListener(v -> showNameDialog());
        // The same listener serves both cases: with a session it asks to confirm a logout, and
        // without one it opens LoginActivity.
        View.OnClickListener loginListener = v -> {
            if (session.isLoggedIn()) {
                // Logging out deletes the local programs; the server keeps the synced ones.
                new AlertDialog.Builder(ProfileActivity.this)
                        .setMessage("با خروج از حساب، برنامه ها از این گوشی پاک می شوند. خارج می شوید؟")
                        .setPositiveButton("خروج", (d, w) -> logout())
                        .setNegativeButton("انصراف", null)
                        .show();
            } else {
                startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
            }
        };
        binding.ivLogin.setOnClickListener(loginListener);
        binding.tvLogin.setOnClickListener(loginListener);
        binding.llCurrentLevel.setOnClickListener(v -> showLevelsDialog());
        binding.llNextLevel.setOnClickListener(v -> showLevelsDialog());

        initLevels();
        drawChart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUser();
    }

    private void initUser() {
        String name = MyApplication.settings.getPreferenceString("profile_name");
        // A stored profile_name wins. The user table is read only when that name is empty and a
        // session exists.
        if (TextUtils.isEmpty(name) && session.isLoggedIn()) {
            name = db.getUserDetails().get("name");
        }
        if (!TextUtils.isEmpty(name)) {
            binding.tvProfileName.setText(name);
        }

        Bitmap bitmap = null;
        // Logged-in users get their picture from AliUtils.get_profile_image and logged-out users
        // from the file at picture_path, which is stored as a URI string. decodeFile returns null
        // for a missing or unreadable file, and then the default icon is shown.
        if (session.isLoggedIn()) {
            bitmap = AliUtils.get_profile_image(getApplicationContext());
            binding.tvLogin.setText("خروج از حساب کاربری");
        } else {
            String picture_path = MyApplication.settings.getPreferenceString("picture_path");
            if (picture_path != null && !picture_path.isEmpty()) {
                bitmap = BitmapFactory.decodeFile(Uri.parse(picture_path).getPath());
            }
            binding.tvLogin.setText("ورود به حساب کاربری");
        }
        // Rebuilds the options menu so the change-password item follows the current login state.
        invalidateOptionsMenu();
        if (bitmap != null) {
            binding.ivProfilePic.setImageBitmap(bitmap);
        } else {
            binding.ivProfilePic.setImageResource(R.drawable.ic_profile);
        }
    }

    private void logout() {
        if (AliUtils.isSyncServiceRunning(this)) {
            // The sync's cancelled tasks log out too once they stop.
            MohasebeSyncService.logout = true;
            stopService(new Intent(this, MohasebeSyncService.class));
        }
        AliUtils.logout();
        AliUtils.updateList(getApplicationContext(), -1);
        AliUtils.showAToast(this, "از حساب کاربری خارج شدید");
        // Runs initUser again so the logged-out name, picture and login label show at once.
        initUser();
    }

    private void showNameDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogInputNameBinding dialogBinding = DialogInputNameBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBinding.tvTitle.setText("نام خود را وارد کنید");
        // The dialog opens with the name currently shown.
        dialogBinding.edNote.setText(binding.tvProfileName.getText());
        dialogBinding.buttonOk.setOnClickListener(v -> {
            String name = dialogBinding.edNote.getText().toString().trim();
            // A blank name is refused and the dialog stays open.
            if (name.isEmpty()) {
                AliUtils.showAToast(ProfileActivity.this, "نام خالی است!");
                return;
            }
            dialog.dismiss();
            // A logged-in user's name is saved only after the server accepts it; a logged-out
            // user's name is saved at once.
            if (session.isLoggedIn()) {
                uploadName(name);
            } else {
                saveName(name);
            }
        });
        dialog.show();
    }

    private void saveName(String name) {
        MyApplication.settings.setPreferenceString("profile_name", name);
        binding.tvProfileName.setText(name);
    }

    /** A logged-in user's name is changed on the server first; its updated_at goes to the user table. */
    private void uploadName(final String name) {
        // On success, the server's updated_at and the new name go to the user row, then the
        // preference and the label change. On an error flag or unreadable JSON nothing local
        // changes.
        StringRequest strReq = new StringRequest(Request.Method.POST, MyApplication.URL_UPLOAD, response -> {
            Log.d(TAG, "upload name Response: " + response);
            try {
                JSONObject jObj = new JSONObject(response);
                if (!jObj.getBoolean("error")) {
                    db.updateName(jObj.getString("updated_at"), name);
                    saveName(name);
                } else {
                    AliUtils.showAToast(ProfileActivity.this, jObj.getString("error_msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AliUtils.showAToast(ProfileActivity.this, "خطایی رخ داده!");
            }
        }, error -> {
            Log.e(TAG, "upload name Error: " + error.getMessage());
            AliUtils.showAToast(ProfileActivity.this, "خطایی رخ داده! لطفا از اتصال به اینترنت مطمئن شوید!");
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("name", name);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, "req_upload_name");
    }

    private RoundedImageView[] levelImages(LayoutLevelsPreviewBinding b) {
        return new RoundedImageView[]{b.ivLevel1, b.ivLevel2, b.ivLevel3, b.ivLevel4, b.ivLevel5,
                b.ivLevel6, b.ivLevel7, b.ivLevel8, b.ivLevel9, b.ivLevel10};
    }

    /** Level is 1-based; levelScore[i] is the score that level i+1 starts at. */
    private void initLevels() {
        // Level is clamped to 1..levelScore.length and score to at least 0, so a stored 0, a
        // negative or a too-large value still picks a valid image. With ten entries, a stored 12
        // shows level 10.
        int level = Math.max(1, Math.min(MyApplication.levelScore.length, MyApplication.settings.getPreferenceInteger("Level")));
        int score = Math.max(0, MyApplication.settings.getPreferenceInteger("TotalScore"));
        // The preview layout is inflated only to borrow its ten level drawables, where index 0 is
        // level 1.
        RoundedImageView[] images = levelImages(LayoutLevelsPreviewBinding.inflate(getLayoutInflater()));
        binding.ivProfileCurrent.setImageDrawable(images[level - 1].getDrawable());
        binding.tvPointsCurrent.setText(ir.cydavio.mohasebe.util.TextUtils.getPersianString(score) + " امتیاز");
        // Shows the next level's picture and levelScore[level], the score it starts at. With level
        // 3 that is image index 3, which is level 4, and levelScore[3]. At the top level the next
        // box and the bridge image are hidden.
        if (level < MyApplication.levelScore.length) {
            binding.ivProfileNext.setImageDrawable(images[level].getDrawable());
            binding.tvPointsNext.setText(ir.cydavio.mohasebe.util.TextUtils.getPersianString(MyApplication.levelScore[level]) + " امتیاز");
        } else {
            binding.llNextLevel.setVisibility(View.GONE);
            binding.ivProfileBridge.setVisibility(View.GONE);
        }
    }

    private void showLevelsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutLevelsPreviewBinding b = LayoutLevelsPreviewBinding.inflate(getLayoutInflater());
        dialog.setContentView(b.getRoot());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The level is read unclamped here. It only sets the dimming threshold below.
        int level = MyApplication.settings.getPreferenceInteger("Level");
        TextView[] texts = {b.tvLevel1, b.tvLevel2, b.tvLevel3, b.tvLevel4, b.tvLevel5,
                b.tvLevel6, b.tvLevel7, b.tvLevel8, b.tvLevel9, b.tvLevel10};
        View[] rows = {b.llLevel1, b.llLevel2, b.llLevel3, b.llLevel4, b.llLevel5,
                b.llLevel6, b.llLevel7, b.llLevel8, b.llLevel9, b.llLevel10};
        // Rows are filled up to whichever is shorter, the ten rows or levelScore. With level 3,
        // rows 0 to 2 stay opaque and the rest are drawn at 0.4 alpha.
        for (int i = 0; i < texts.length && i < MyApplication.levelScore.length; i++) {
            texts[i].setText(ir.cydavio.mohasebe.util.TextUtils.getPersianString(MyApplication.levelScore[i]) + " امتیاز");
            // Levels not reached yet are dimmed.
            rows[i].setAlpha(i < level ? 1f : 0.4f);
        }
        dialog.show();
    }

    /** The chart of the last days: each day's percent of the points it could have, as the calendar counts it. */
    private void drawChart() {
        List<Entry> entries = new ArrayList<>();
        final String[] labels = new String[CHART_DAYS];
        // All campaigns are loaded once and reused for every chart day.
        List<Campaign> campaigns = SugarRecord.listAll(Campaign.class);
        try {
            SQLiteDatabase database = AliUtils.getDatabase();
            for (int i = 0; i < CHART_DAYS; i++) {
                // i runs from oldest to newest: i = 0 is six days ago and i = 6 is today, so the
                // chart reads left to right.
                int daysAgo = CHART_DAYS - 1 - i;
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -daysAgo);
                String strDate = AliUtils.getPersianDate(c.getTimeInMillis());
                // strDate is parsed whole as an int below, so it holds only digits. The label is
                // the number formed by the characters from index 6 on, shown in Persian digits.
                labels[i] = ir.cydavio.mohasebe.util.TextUtils.getPersianString(Integer.parseInt(strDate.substring(6)));
                int[] sum = new int[2];
                for (Campaign campaign : campaigns) {
                    // getDaysPast(start) + 1 is the campaign's day number today; subtracting
                    // daysAgo gives its day on the chart date, and only days 1..period count. A
                    // campaign with getDaysPast of 2 is on day 3 today and day 1 two days ago, and
                    // counts nothing three days ago.
                    int day = AliUtils.getDaysPast(campaign.start) + 1 - daysAgo;
                    if (day >= 1 && day <= campaign.period)
                        addNomre(database, sum, campaign.cid, day);
                }
                // A second lookup uses campaign id 123456789, with the whole date number as the
                // day.
                addNomre(database, sum, 123456789, Integer.parseInt(strDate));
                // The percent is rounded, and a day with no possible points plots 0 instead of
                // dividing by zero. 7 of 9 points gives 78.
                entries.add(new Entry(i, sum[1] != 0 ? Math.round(sum[0] * 100f / sum[1]) : 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(accent);
        LineData data = new LineData(set);
        data.setDrawValues(false);
        binding.profileChart.getDescription().setEnabled(false);
        // X values are the entry indexes 0 to 6. The formatter maps each index to its day label
        // and returns an empty string for anything outside the array.
        binding.profileChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = Math.round(value);
                return i >= 0 && i < labels.length ? labels[i] : "";
            }
        });
        binding.profileChart.setData(data);
        binding.profileChart.invalidate();
    }

    /** Adds the day's points to sum[0] and the most it could have had to sum[1]. */
    private void addNomre(SQLiteDatabase database, int[] sum, int campaign, int day) {
        // Points count only for tasks whose state is not 0. The maximum adds each task's positive
        // max_nomre and positive min_nomre, so zero or negative limits add nothing, and ignored
        // tasks are left out. SUM over no rows gives NULL, which getInt reads as 0.
        Cursor c = database.rawQuery("SELECT SUM(CASE WHEN state <> 0 THEN nomre ELSE 0 END),"
                + " SUM(CASE WHEN max_nomre > 0 THEN max_nomre ELSE 0 END) + SUM(CASE WHEN min_nomre > 0 THEN min_nomre ELSE 0 END)"
                + " FROM task WHERE ignored <> 1 AND campaign = ? AND day = ?",
                new String[]{String.valueOf(campaign), String.valueOf(day)});
        if (c.moveToFirst()) {
            sum[0] += c.getInt(0);
            sum[1] += c.getInt(1);
        }
        c.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The change-password item is visible only with a session. initUser's
        // invalidateOptionsMenu calls this method again whenever the screen resumes.
        menu.findItem(R.id.action_change_pass).setVisible(session.isLoggedIn());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_change_pass) {
            startActivity(new Intent(this, ChangePassActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
