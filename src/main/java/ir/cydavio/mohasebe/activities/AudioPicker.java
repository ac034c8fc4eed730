/*
 * Lets the user choose an audio file or a system sound, then returns it to the calling activity.
 * The choice comes either from tabs built by SectionsPagerAdapter for the current mode, or from
 * the system ringtone picker opened from the menu. The static resultPath and resultUri hold the
 * choice until onBackPressed packs it into the result. Each storage-dependent step runs only if
 * AliUtils.checkSDper passes, and is tried again from onRequestPermissionsResult under the same
 * request code.
 */
package ir.cydavio.mohasebe.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ui.audiopicker.SectionsPagerAdapter;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

public class AudioPicker extends BaseActivity {


    /**
     * Each of these two codes serves twice: as the request code for the system picker and as the
     * result code sent back to the caller, which tells the caller which kind of sound was picked.
     */
    public final static int CODE_SELECT_RINGTONE = 8724;
    public final static int CODE_SELECT_NOTI_SOUND = 8725;
    /**
     * Static, so they outlive this instance; onCreate clears them so a pick from an earlier visit
     * is never returned.
     */
    public static String resultPath;
    public static Uri resultUri;
    /**
     * A single player shared through the class; stopPlayer silences it on every exit through
     * onBackPressed.
     */
    public static MediaPlayer mPlayer = new MediaPlayer();
    public int mode;
    /**
     * Permission request codes that onRequestPermissionsResult maps back to the step to retry.
     */
    private final int PICK_NOTIFICATION = 3322;
    private final int PICK_RINGTONE = 3311;
    private final int LOAD_AUDIOS = 3300;
    private ViewPager viewPager;
    private Toolbar myToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiopicker);

        // Defaults to ringtone mode when the intent has no extras; when extras exist but lack the
        // type key, getInt yields 0.
        mode = RingtoneManager.TYPE_RINGTONE;
        resultPath = null;
        resultUri = null;
        if (getIntent().getExtras() != null)
            mode = getIntent().getExtras().getInt(RingtoneManager.EXTRA_RINGTONE_TYPE);

        viewPager = findViewById(R.id.view_pager);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        TextView title = myToolbar.findViewById(R.id.title);
        title.setText(R.string.action_audiopicker);


        loadAudios();


    }

    private void loadAudios() {
        // The adapter is attached only after the check passes, so until then the pager stays
        // empty.
        if (AliUtils.checkSDper(this, LOAD_AUDIOS)) {

            SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(
                    this, getSupportFragmentManager(), mode);
            viewPager.setAdapter(sectionsPagerAdapter);
            // Opens on the second tab rather than the first.
            viewPager.setCurrentItem(1);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_audio_picker, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_others) {
            // Clearing first means that cancelling the system picker, which leaves
            // onActivityResult without a URI, returns nothing.
            resultPath = null;
            resultUri = null;

            if (mode == RingtoneManager.TYPE_NOTIFICATION)
                pickNotiSound();
            else pickRingtone();

            return true;
        }

        // Clears the result so the up arrow always cancels.
        if (item.getItemId() == android.R.id.home) {
            resultPath = null;
            resultUri = null;
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from one of this activity's own two requests is accepted.
        if (resultCode == RESULT_OK && (requestCode == CODE_SELECT_RINGTONE || requestCode == CODE_SELECT_NOTI_SOUND)) {
            resultUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            // A null picked URI leaves this screen open; a URI whose path lookup fails still
            // closes it, but as a cancel, because resultPath is then null.
            if (resultUri != null) {
                resultPath = getRealPathFromURI(this, resultUri);
                onBackPressed();
            }
        }
    }

    public void stopPlayer() {
        try {
            if (mPlayer != null)
                if (mPlayer.isPlaying())
                    mPlayer.stop();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {

        stopPlayer();

        // The outcome depends on resultPath alone, so a URI without a resolved path is dropped;
        // for example, in TYPE_NOTIFICATION mode a resolved pick is returned with result code
        // 8725.
        if (resultPath != null) {
            Log.e("ringtone", "result path = " + resultPath);
            Log.e("ringtone", "result uri = " + resultUri);


            Intent data = new Intent();
            data.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, resultUri);
            data.putExtra("ir.cydavio.mohasebe.PICKED_PATH", resultPath);

            setResult((mode == RingtoneManager.TYPE_NOTIFICATION) ? CODE_SELECT_NOTI_SOUND : CODE_SELECT_RINGTONE, data);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    public void pickNotiSound() {
        if (AliUtils.checkSDper(this, PICK_NOTIFICATION)) {

            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
            // A non-empty saved default_noti_sound setting overrides the system default as the
            // entry the picker marks as chosen.
            String default_noti_sound = MyApplication.settings.getPreferenceString("default_noti_sound");
            if (default_noti_sound != null && !default_noti_sound.isEmpty())
                uri = Uri.parse(default_noti_sound);


            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Notification Sound");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
            startActivityForResult(intent, CODE_SELECT_NOTI_SOUND);
        }
    }

    public void pickRingtone() {
        if (AliUtils.checkSDper(this, PICK_RINGTONE)) {


            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
            startActivityForResult(intent, CODE_SELECT_RINGTONE);
        }
    }

    /**
     * Reads the DATA column for the URI; any exception, such as a null cursor, a missing column or
     * an empty result, is logged and gives null, and the cursor is closed in every case.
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

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PICK_NOTIFICATION) {
            // Only the first grant result is checked; an empty array, as from an interrupted
            // request, counts as denied and shows a toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickNotiSound();
            } else {
                AliUtils.showAToast(this, "دسترسی به کارت حافظه نیست!");
            }
        }

        if (requestCode == PICK_RINGTONE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickRingtone();
            } else {
                AliUtils.showAToast(this, "دسترسی به کارت حافظه نیست!");
            }
        }

        if (requestCode == LOAD_AUDIOS) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAudios();
            } else {
                AliUtils.showAToast(this, "دسترسی به کارت حافظه نیست!");
            }
        }

    }


}
