/*
 * Shows the about screen: the version name in Persian digits and four buttons, each of which opens
 * a link through an ACTION_VIEW intent. The store button builds a market: link from the package
 * name and shows a toast when no app can handle it. The action bar's home button goes back.
 */
package ir.cydavio.mohasebe.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;


import ir.cydavio.mohasebe.BuildConfig;
import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.databinding.ActivityAboutUsBinding;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutUsBinding binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initHeader(binding.waveHeader, binding.llMain, R.string.drawer_about_us);

        // The version text comes from the constant in BuildConfig, so it changes only when that
        // class is edited.
        binding.appVersion.setText("نسخه " + TextUtils.getPersianString(BuildConfig.VERSION_NAME));
        binding.Bale.setOnClickListener(v -> viewWebsite("https://bale.example/join/sample-channel"));
        binding.Soroush.setOnClickListener(v -> viewWebsite("http://soroush.example/sample-channel"));
        binding.Telegram.setOnClickListener(v -> viewWebsite("http://telegram.example/sample-channel"));
        binding.Playstore.setOnClickListener(v -> {
            try {
                viewWebsite("market://details?id=" + getPackageName());
            } catch (ActivityNotFoundException e) {
                AliUtils.showAToast(AboutUsActivity.this, "خطا! برنامه ای برای رای دادن یافت نشد");
            }
        });
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing can handle the link. Only the
     * store button's caller catches it.
     */
    private void viewWebsite(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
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
