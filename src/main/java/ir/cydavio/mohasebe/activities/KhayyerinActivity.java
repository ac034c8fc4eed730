/*
 * Shows an informational screen: an intro text read from "khayyerin.txt" and rendered as HTML,
 * plus five views that each open a fixed link through viewWebsite. The header and padding setup
 * matches ImportActivity's handling of the "wave_header" preference.
 */
package ir.cydavio.mohasebe.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

public class KhayyerinActivity extends BaseActivity {

    private Toolbar myToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_khayyerin);
        MultiWaveHeader waveHeader = findViewById(R.id.waveHeader);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        // With the header visible, the content is pushed down by 30dp converted to pixels;
        // otherwise the padding is cleared.
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
            llMain.setPadding(0, 0, 0, 0);
            llMain.setClipToPadding(false);
        } else {
            waveHeader.setVisibility(View.VISIBLE);
            llMain.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0, 0);
            llMain.setClipToPadding(false);
        }
        myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        TextView mTitle = (TextView) myToolbar.findViewById(R.id.title);
        mTitle.setText(R.string.action_khayyerin);
        TextView khyrnIntro = (TextView) findViewById(R.id.about_khayyerin);
        // The text is read through AliUtils.readTxt with the file name and "txt" arguments and
        // parsed as HTML, so markup tags in the file become styled text rather than literal
        // characters.
        khyrnIntro.setText(Html.fromHtml(AliUtils.readTxt(this, "khayyerin.txt", "txt")));
        // Each of the five listeners passes a hard-coded link to viewWebsite; none checks network
        // or app availability first.
        findViewById(R.id.Bale).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                viewWebsite("https://bale.example/join/sample-channel");

            }
        });
        findViewById(R.id.Soroush).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                viewWebsite("http://soroush.example/sample-channel");
            }
        });
        findViewById(R.id.Telegram).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                viewWebsite("http://telegram.example/sample-channel");
            }
        });
        findViewById(R.id.Whatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                viewWebsite("https://whatsapp.example/sample-group");
            }
        });
        findViewById(R.id.Instagram).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                viewWebsite("https://instagram.example/sample-channel");
            }
        });
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW for it; if no installed app can,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    private void viewWebsite(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like back; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
