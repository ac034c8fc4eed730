/*
 * Shows the delayed-task list of one campaign: onCreate loads the campaign named by the launching
 * intent's "campaign" id, sets the toolbar title and places a DelayedFragment under the tag
 * "DelayedFragment". A local broadcast receiver is registered in onResume and removed in
 * onDestroy. It listens for the "MohasebeUpdateReciver" action and asks that fragment to reload
 * the row given in the "position" extra. The tag string links the transaction to both fragment
 * lookups, so it must stay identical in all three places.
 */
package ir.cydavio.mohasebe.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orm.SugarRecord;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.fragments.DelayedFragment;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

public class DelayedTasks extends BaseActivity {
    public Campaign campaign;
    private long campaignId;
    /**
     * Static copy of the same campaign, loaded by its own findById call in each onCreate that has
     * extras, so it can be reached without an instance of this activity.
     */
    public static Campaign camp;

    private final BroadcastReceiver UpdateReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("ActiveCampaign", "UpdateReciver");
            String status = intent.getStringExtra("Status");
            // A missing "position" extra gives -1, which is passed on to reload unchanged.
            int position = intent.getIntExtra("position", -1);

            // If no fragment carries the tag yet, the cast yields null and the reload call throws;
            // the catch drops the broadcast instead of crashing.
            try {
                DelayedFragment df = (DelayedFragment) getSupportFragmentManager().findFragmentByTag("DelayedFragment");
                df.reload(position);
            } catch (Throwable ignored) {

            }
        }
    };

    @Override
    protected void onResume() {
        // Unregistering first means repeated resumes leave only one registration; the receiver
        // stays registered while paused and is removed only in onDestroy.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateReciver);
        } catch (Throwable ignored) {

        }
        LocalBroadcastManager.getInstance(this).registerReceiver((UpdateReciver),
                new IntentFilter("MohasebeUpdateReciver"));
        DelayedFragment df = (DelayedFragment) getSupportFragmentManager().findFragmentByTag("DelayedFragment");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateReciver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleyed_tasks);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        MultiWaveHeader waveHeader = findViewById(R.id.waveHeader);
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
        } else {
            waveHeader.setVisibility(View.VISIBLE);
        }

        // Without extras both campaign fields stay null and the title is not set; with extras but
        // no "campaign" key, getLong reads 0.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            campaignId = bundle.getLong("campaign");
            campaign = SugarRecord.findById(Campaign.class, campaignId);
            camp = SugarRecord.findById(Campaign.class, campaignId);
            TextView mTitle = (TextView) toolbar.findViewById(R.id.title);
            mTitle.setText(campaign.name);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DelayedFragment f = new DelayedFragment();
        fragmentTransaction.replace(R.id.my_placeholder, f, "DelayedFragment");
        fragmentTransaction.commit();
    }

    /**
     * Returns true for every item, so no menu item reaches the base class; the home arrow goes
     * through onBackPressed so it also runs the list update there.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Called with -1 before super, while the activity is still running.
        AliUtils.updateList(this, -1);
        super.onBackPressed();
    }
}
