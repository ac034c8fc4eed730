/*
 * Shows one campaign's days as swipeable pages, each a CampaignDayFragment titled with that day's
 * date. onCreate loads the campaign by the id in the intent extras and builds the pager adapter
 * with today's index, which decides whether each page is a future, expired or open day. The menu
 * cycles the sort mode, and the new mode reaches live fragments through getItemPosition when the
 * adapter is notified. A local broadcast receiver, registered in onResume and removed in
 * onDestroy, asks the visible page to reload an item, and going back updates the caller's list at
 * the passed position.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.fragments.CampaignDayFragment;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.titlepageindicator.TitlePageIndicator;

import java.util.Calendar;
import java.util.Locale;

public class ActiveCampaign extends BaseActivity {
    /**
     * Sort modes are consecutive from 0 to SORT_CAT, so onOptionsItemSelected can cycle them by
     * incrementing and wrapping.
     */
    public static final int     SORT_ALPHABETIC = 0;
    public static final int     SORT_TIME       = 1;
    public static final int     SORT_EMTIYAZ    = 2;
    public static final int     SORT_CAT        = 3;
    /**
     * Starts as SORT_TIME and is handed to every new day fragment and to resort when the pager
     * refreshes.
     */
    public int                  sort_type       = SORT_TIME;
    public Campaign campaign;
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    /**
     * Index sent by the launching screen under "position"; it is -1 when absent, which skips the
     * list update on back.
     */
    private int position;

    /**
     * Handles "MohasebeUpdateReciver" broadcasts and forwards their "position" extra (default -1)
     * to the page currently shown.
     */
    private final BroadcastReceiver UpdateReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Status = intent.getStringExtra("Status");
            int reload = intent.getIntExtra("position", -1);

            Log.i("ActiveCampaign", "reload = " + reload);

            // For a page that is already attached, instantiateItem returns its existing fragment
            // instead of making a new one. Any failure here, such as the pager having no adapter
            // yet, is ignored.
            try {
                ((CampaignDayFragment) ActiveCampaign.this.mViewPager.getAdapter().instantiateItem(ActiveCampaign.this.mViewPager, ActiveCampaign.this.mViewPager.getCurrentItem())).reload(reload);
            } catch (Throwable e) {
            }

        }
    };
    public void updateFragments(){
        Log.d("ActiveCampaign", "updateFragments()");

    }
    @Override
    protected void onResume() {
        super.onResume();


        // Removing the receiver before adding it keeps repeated onResume calls from registering it
        // twice; any error from the removal is ignored.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    UpdateReciver);
        } catch (Throwable e) {
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(UpdateReciver,
                new IntentFilter("MohasebeUpdateReciver"));

        // The tutorial dialog reappears on every resume until both flags are true, and only the
        // dialog's OK button sets them.
        if (MyApplication.settings.getPreferenceBoolean("tutorial_report_progress") &&
                MyApplication.settings.getPreferenceBoolean("tutorial_tozihat")
        )
        {// user have already learned this tutorial
        } else {
            showReportProgressTutorial();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateReciver);
    }
    private void showReportProgressTutorial() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_progress_tutorial);
        // The window size is set after setContentView so the dialog spans the full width, and the
        // transparent background lets the layout's own background show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing the dialog any other way leaves both flags unset, so it shows again on
                // the next resume.
                MyApplication.settings.setPreferenceBoolean("tutorial_report_progress", true);
                MyApplication.settings.setPreferenceBoolean("tutorial_tozihat", true);
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_active, menu);

        // The icon is chosen from the current sort_type because the menu can be rebuilt after the
        // mode has changed.
        MenuItem item = menu.findItem(R.id.action_sort);
        if (sort_type == SORT_ALPHABETIC)
            item.setIcon(R.drawable.sort_alphabetic);
        if (sort_type == SORT_TIME)
            item.setIcon(R.drawable.sort_time);
        if (sort_type == SORT_EMTIYAZ)
            item.setIcon(R.drawable.sort_star);
        if (sort_type == SORT_CAT)
            item.setIcon(R.drawable.sort_category);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_sort) {
            // Cycles 0→1→2→3→0; for example, from SORT_CAT (3) the value becomes 4, which exceeds
            // SORT_CAT and wraps to SORT_ALPHABETIC.
            sort_type++;
            if (sort_type > SORT_CAT)
                sort_type = 0;
            if (sort_type == SORT_ALPHABETIC)
                item.setIcon(R.drawable.sort_alphabetic);
            if (sort_type == SORT_TIME)
                item.setIcon(R.drawable.sort_time);
            if (sort_type == SORT_EMTIYAZ)
                item.setIcon(R.drawable.sort_star);
            if (sort_type == SORT_CAT)
                item.setIcon(R.drawable.sort_category);
            // This makes the pager call getItemPosition on each live fragment, which is where the
            // new order gets applied.
            mViewPager.getAdapter().notifyDataSetChanged();
            return true;
        }
        if  (id == R.id.action_help) {
            showHelp();
            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Page indexes are zero-based day indexes, and fragments receive one-based day numbers.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Index of the current day of the campaign.
         */

        public int today;

        public SectionsPagerAdapter(FragmentManager fm, int today_daynumber) {
            super(fm);
            today = today_daynumber;

        }

        @Override
        public Fragment getItem(final int position) {
            // getItem is called to instantiate the fragment for the given page.
            final int days = MyApplication.settings.getPreferenceInteger("Limit_Number");


            int status = 0;
            // Example: today 5, time_limit on, Limit_Number 2. Pages 6 and up get status 1, pages
            // 0–2 get -1 (position < 3), and pages 3–5 get 0.
            if (position > today) {
                // future day
                status = 1;
            } else if ((MyApplication.settings.getPreferenceBoolean("time_limit") && position < today - days)) {
                // day older than the allowed limit
                status = -1;
            }
            return CampaignDayFragment.newInstance(position + 1, status, sort_type);

        }

        @Override
        public int getItemPosition(Object object) {
            // Runs for each attached fragment after notifyDataSetChanged. resort reorders the
            // fragment in place, and returning the default result keeps the fragment instead of
            // recreating it.
            CampaignDayFragment f = (CampaignDayFragment) object;
            if (f != null) {
                f.resort(sort_type);
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // One page per day of the campaign's period. This needs campaign to be loaded, and the
            // adapter is created only after onCreate has loaded it.
            return campaign.period;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();

            // The title is the campaign's start date moved forward by position days.
            return convertToPersianDate(position);
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the caller's list is refreshed at the position it
        // passed in.
        super.onBackPressed();
        if (position >= 0) {
            AliUtils.updateList(this, position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_campaign);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);


        MultiWaveHeader mw = (MultiWaveHeader) findViewById(R.id.waveHeader);
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            //hide wave header
            mw.setVisibility(View.GONE);
        } else {
            mw.setVisibility(View.VISIBLE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Without extras no adapter is set, and campaign stays null.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            long id = b.getLong("campaign");
            position = b.getInt("position",-1);
            // "day" is today's zero-based index. It sets both the adapter's status split and the
            // page the indicator opens on.
            int d = b.getInt("day");
            campaign = SugarRecord.findById(Campaign.class, id);
            TextView t = (TextView) toolbar.findViewById(R.id.title);
            t.setText(campaign.name);
            // Set up the ViewPager with the sections adapter.
            mSectionsPagerAdapter = new SectionsPagerAdapter(
                    getSupportFragmentManager(), d);

            mViewPager.setAdapter(mSectionsPagerAdapter);

            TitlePageIndicator titlePageIndicator = (TitlePageIndicator) this
                    .findViewById(R.id.titles);

                // The indicator is attached after the adapter is set and then jumps to today's
                // page.
                titlePageIndicator.setViewPager(mViewPager);
                titlePageIndicator.setCurrentItem(d);
                titlePageIndicator.setTypeface(MyApplication.IranSans);
                titlePageIndicator.setBackgroundColor(Color.TRANSPARENT);

        }
    }

    /**
     * Help reuses the tutorial dialog, so pressing OK there also marks both tutorials as learned.
     */
    private void showHelp() {
        showReportProgressTutorial();
    }

    private CharSequence convertToPersianDate(int day_number) {
        // campaign.start is converted by AliUtils.shamsi2cal and shifted by day_number days, so
        // page 0 shows the start date itself.
        Calendar c = AliUtils.shamsi2cal(campaign.start);
        c.add(Calendar.DAY_OF_MONTH,day_number);
        return AliUtils.getPersianFormatedDate(c);
    }
}
