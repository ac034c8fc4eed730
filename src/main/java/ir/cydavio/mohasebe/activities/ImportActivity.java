/*
 * Lets the user start a new campaign from an import source: either one of twelve buttons, each
 * bound to a fixed relative ".moh" path, or a document chosen through the system picker. A button
 * click stores its path in sqlname and calls startnewcamp, while a picker result arrives in
 * onActivityResult under request code 3. Both routes open NewCampaign with the same two extras:
 * "type" set to "import", and "Uri" holding either the relative path or the picked content URI as
 * a string. NewCampaign must therefore accept both forms.
 */
package ir.cydavio.mohasebe.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

public class ImportActivity extends BaseActivity {
    private Toolbar myToolbar;
    /**
     * Set by each button listener immediately before startnewcamp reads it; it holds only the last
     * chosen path and is null until a button is pressed.
     */
    private String sqlname;
    /**
     * Twelve path buttons plus btimportcam, which opens the picker instead.
     */
    Button btmoharram, btsafar, btrabi1, btrabi2, btjamadi1, btjamadi2, btrajab, btshaban, btramazan, btshavval, btziqade, btzihajje, btimportcam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);

        MultiWaveHeader waveHeader = findViewById(R.id.waveHeader);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        // When the header is shown, the content gets a 30dp top inset converted to pixels, e.g.
        // 60px at density 2.0, with the float result truncated by the int cast. Clip-to-padding is
        // off in both branches, so scrolled content can draw into that inset.
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
            llMain.setPadding(0, 0, 0, 0);
            llMain.setClipToPadding(false);
        } else {
            waveHeader.setVisibility(View.VISIBLE);
            llMain.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0, 0);
            llMain.setClipToPadding(false);
        }

        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        TextView mTitle = (TextView) myToolbar.findViewById(R.id.title);
        mTitle.setText(R.string.import_title);

        btmoharram = (Button) findViewById(R.id.btmoharram);
        btsafar = (Button) findViewById(R.id.btsafar);
        btrabi1 = (Button) findViewById(R.id.btrabi1);
        btrabi2 = (Button) findViewById(R.id.btrabi2);
        btjamadi1 = (Button) findViewById(R.id.btjamadi1);
        btjamadi2 = (Button) findViewById(R.id.btjamadi2);
        btrajab = (Button) findViewById(R.id.btrajab);
        btshaban = (Button) findViewById(R.id.btshaban);
        btramazan = (Button) findViewById(R.id.btramazan);
        btshavval = (Button) findViewById(R.id.btshavval);
        btziqade = (Button) findViewById(R.id.btziqade);
        btzihajje = (Button) findViewById(R.id.btzihajje);
        btimportcam = (Button) findViewById(R.id.btimportcam);

        // Below API 21 each button gets a drawable built from the base class's colors, alternating
        // accent and primary pairs from the first button down; from API 21 on the buttons keep the
        // backgrounds they already had.
        if (Build.VERSION.SDK_INT < 21) {
            btmoharram.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
            btsafar.setBackground(AliUtils.createButtonDrawable(primary, darkPrimary, 25, 0, 0, 0));
            btrabi1.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
            btrabi2.setBackground(AliUtils.createButtonDrawable(primary, darkPrimary, 25, 0, 0, 0));
            btjamadi1.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
            btjamadi2.setBackground(AliUtils.createButtonDrawable(primary, darkPrimary, 25, 0, 0, 0));
            btrajab.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
            btshaban.setBackground(AliUtils.createButtonDrawable(primary, darkPrimary, 25, 0, 0, 0));
            btramazan.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
            btshavval.setBackground(AliUtils.createButtonDrawable(primary, darkPrimary, 25, 0, 0, 0));
            btziqade.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));
            btzihajje.setBackground(AliUtils.createButtonDrawable(primary, darkPrimary, 25, 0, 0, 0));
            btimportcam.setBackground(AliUtils.createButtonDrawable(accent, darkAccent, 25, 0, 0, 0));

        }
        // Each of the twelve listeners follows the same two steps: store a path under
        // "campaigns/", then call startnewcamp. Adding a button means adding the same pair.
        btmoharram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/moharram.moh";
                startnewcamp();
            }
        });
        btsafar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/safar.moh";
                startnewcamp();
            }
        });
        btrabi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/rabi1.moh";
                startnewcamp();
            }
        });
        btrabi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/rabi2.moh";
                startnewcamp();
            }
        });
        btjamadi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/jamadi1.moh";
                startnewcamp();
            }
        });
        btjamadi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/jamadi2.moh";
                startnewcamp();
            }
        });
        btrajab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/rajab.moh";
                startnewcamp();
            }
        });
        btshaban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/shaban.moh";
                startnewcamp();
            }
        });
        btramazan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/ramazan.moh";
                startnewcamp();
            }
        });
        btshavval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/shavval.moh";
                startnewcamp();
            }
        });
        btziqade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/ziqade.moh";
                startnewcamp();
            }
        });
        btzihajje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqlname = "campaigns/zihajje.moh";
                startnewcamp();
            }
        });
        btimportcam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts any MIME type, so files are not filtered by extension; CATEGORY_OPENABLE
                // limits results to documents that can be opened as a stream.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 3 must match the check in onActivityResult.
                startActivityForResult(i, 3);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is consumed here; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the import intent from sqlname, so it must be called after sqlname is set; the value
     * is passed as-is, with no check that the path exists.
     */
    protected void startnewcamp() {
        String uri = sqlname;
        Bundle bundle = new Bundle();
        bundle.putString("type", "import");
        bundle.putString("Uri", uri);
        Intent i = new Intent(ImportActivity.this, NewCampaign.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a null intent or a result without a data URI falls through silently,
        // so nothing is started.
        if ((requestCode == 3) && (resultCode == RESULT_OK) && (data != null) && (data.getData() != null)) {
            Uri pickedUri = data.getData();
            Bundle bundle = new Bundle();
            bundle.putString("type", "import");
            // The content URI is sent as a string under the same key the button paths use.
            bundle.putString("Uri", pickedUri.toString());
            Intent i = new Intent(ImportActivity.this, NewCampaign.class);
            i.putExtras(bundle);
            startActivity(i);
        }
    }

}
