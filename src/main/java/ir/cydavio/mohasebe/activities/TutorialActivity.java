package ir.cydavio.mohasebe.activities;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.databinding.ActivityTutorialBinding;
import ir.cydavio.mohasebe.model.MyApplication;

public class TutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTutorialBinding binding = ActivityTutorialBinding.inflate(getLayoutInflater());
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
        ((TextView) myToolbar.findViewById(R.id.title)).setText(R.string.drawer_tutorial);

        binding.tvTutorial.setText(Html.fromHtml(getString(R.string.drawer_tutorial_text)));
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
