/*
 * Shows the tutorial text, an HTML-formatted string resource, under the shared wave header; the up
 * arrow acts as back.
 */
package ir.cydavio.mohasebe.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;


import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.databinding.ActivityTutorialBinding;

public class TutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTutorialBinding binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initHeader(binding.waveHeader, binding.llMain, R.string.drawer_tutorial);

        // fromHtml turns the tags in the resource into styled spans, so the TextView shows
        // formatting rather than raw markup.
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
