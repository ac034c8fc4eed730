/*
 * Offers ways to spread the app: a share chooser whose text is built from string resources, the
 * store page for rating, a link to KhayyerinActivity, and three channel links opened with
 * ACTION_VIEW. Sharing, or reaching the rating page, sets the share_app preference to true. The
 * header comes from BaseActivity.initHeader, and the toolbar's home button acts as back.
 */
package ir.cydavio.mohasebe.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;


import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.databinding.ActivityShareAppBinding;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

public class ShareAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShareAppBinding binding = ActivityShareAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initHeader(binding.waveHeader, binding.llMain, R.string.drawer_share_app);

        binding.btShare.setOnClickListener(v -> {
            String share_text = getString(R.string.share_app_text) + "\n" + getString(R.string.app_myket_link);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "یه پیشنهاد خوب");
            share.putExtra(Intent.EXTRA_TEXT, share_text);
            // createChooser shows the picker even when the user has a default app for plain text;
            // the preference is set once the chooser is launched, whether or not anything is
            // actually sent.
            startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
            MyApplication.settings.setPreferenceBoolean("share_app", true);
        });
        binding.btVote.setOnClickListener(v -> {
            try {
                // If no app handles the store address, viewWebsite throws before the next line
                // runs, so the preference stays unset and the toast is shown instead.
                viewWebsite("market://details?id=" + getPackageName());
                MyApplication.settings.setPreferenceBoolean("share_app", true);
            } catch (ActivityNotFoundException e) {
                AliUtils.showAToast(ShareAppActivity.this, "خطا! برنامه ای برای رای دادن یافت نشد");
            }
        });
        binding.cvKhayyerin.setOnClickListener(v -> startActivity(new Intent(ShareAppActivity.this, KhayyerinActivity.class)));
        binding.Bale.setOnClickListener(v -> viewWebsite("https://bale.example/join/sample-channel"));
        binding.Soroush.setOnClickListener(v -> viewWebsite("http://soroush.example/sample-channel"));
        binding.Telegram.setOnClickListener(v -> viewWebsite("http://telegram.example/sample-channel"));
    }

    /**
     * There is no handler check here: when nothing can open the address, startActivity throws
     * ActivityNotFoundException, and only the vote button catches it.
     */
    private void viewWebsite(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maps the action bar's up arrow to the same behaviour as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
