/*
 * Shows the user's rewards (padash) and penalties (jarime) as an expandable list, split into an
 * undone tab and a done tab by the static flag finished. onCreate calls loadlist1, which adds a
 * headless data-provider fragment. The static loadlist2 then takes the group count, updates the
 * empty label and adds the list fragment. Swipes, pins, taps and undo come back through the
 * on*Item* callbacks, which read and mutate the provider's data. They then update the Task rows'
 * done counters in the local Sugar database and tell the list fragment which rows changed. Pinned
 * groups can be deleted in bulk, and a cash-total dialog sums the provider's amounts.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.orm.SugarRecord;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.advRecycleView.AbstractExpandableDataProvider;
import ir.cydavio.mohasebe.advRecycleView.ExampleExpandableDataProviderFragment;
import ir.cydavio.mohasebe.advRecycleView.ExpandableDraggableSwipeableExampleFragment;
import ir.cydavio.mohasebe.advRecycleView.ExpandableItemPinnedMessageDialogFragment;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.VolleySingleton;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JazaActivity extends BaseActivity
        implements ExpandableItemPinnedMessageDialogFragment.EventListener {
    /**
     * Toolbar holding the custom title view that onCreate fills.
     */
    private Toolbar myToolbar;
    private SessionManager session;
    /**
     * Tags under which the provider fragment, the list fragment and the pin dialog are registered,
     * so later calls can find them again with findFragmentByTag.
     */
    private static final String FRAGMENT_TAG_DATA_PROVIDER = "data provider";
    private static final String FRAGMENT_LIST_VIEW = "list view";
    private static final String FRAGMENT_TAG_ITEM_PINNED_DIALOG = "item pinned dialog";
    /**
     * Underlines under the two tabs: tab1Line is visible on the undone tab, tab2Line on the done
     * tab.
     */
    public View tab1Line, tab2Line;
    /**
     * Static so the static loadlist2 can toggle it without an activity instance; it holds the view
     * from the most recent onCreate until that activity's onDestroy clears it.
     */
    public static TextView emptyTextview;
    public Button tabDone, tabUnDone;
    /**
     * Shared across instances: true means the done tab is showing. It survives recreation,
     * onResume re-reads it, and onBackPressed resets it to false.
     */
    public static boolean finished = false;
    public static Campaign camp;
    /**
     * Static for the same reason as emptyTextview, so the static showProgress can reach it.
     */
    public static ProgressBar progressbar;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_jaza, menu);
        // action_done always starts hidden here; onPrepareOptionsMenu then shows it only while at
        // least one group is pinned.
        MenuItem item1 = menu.findItem(R.id.action_done);
        MenuItem item2 = menu.findItem(R.id.action_finished);
        MenuItem item3 = menu.findItem(R.id.action_notfinished);
        // Only one of the finished and notfinished actions is offered at a time, namely the one
        // that switches to the other tab.
        if (finished) {
            item1.setVisible(false);
            item2.setVisible(false);
            item3.setVisible(true);
        } else {
            item1.setVisible(false);
            item2.setVisible(true);
            item3.setVisible(false);
        }
        return true;
    }

    /**
     * Fetches a JSON flag over GET and stores root.allow under the preference key AllowPay. The
     * result arrives asynchronously on Volley's listener, so the preference is not updated when
     * this method returns.
     */
    public void checkAllowPayOnline() {
        String tag_string_req = "get_pay_allow";

        final StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.example/AllowPay.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d(tag_string_req, tag_string_req + " Response: " + response);

                try {
                    // A body that is not JSON or lacks a boolean allow throws JSONException here;
                    // it is only printed, and the stored preference keeps its previous value.
                    JSONObject root = new JSONObject(response);
                    boolean allow = root.getBoolean("allow");
                    MyApplication.settings.setPreferenceBoolean("AllowPay", allow);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged and leave the preference unchanged.
                Log.e(tag_string_req, tag_string_req + " Error: " + error.getMessage());
            }
        });
        // The shared tag lets every request tagged the same way be cancelled together through the
        // request queue.
        strReq.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(strReq);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item1 = menu.findItem(R.id.action_done);

        // When the provider returns a list, the done action's visibility follows isPinedGroup, so
        // it appears once any group is pinned and disappears when none are.
        if (getDataProvider() != null) {
            item1.setVisible(isPinedGroup(getDataProvider()));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_done) {
            showConfirmDeleteDialog();
            return true;
        }
        // finished is set before recreating so the new instance reads the done-tab state in
        // onCreateOptionsMenu, onResume and showPayDialog.
        if (id == R.id.action_finished) {
            finished = true;
            recreateActivity(0);
            finished = true;
            return true;
        }
        if (id == R.id.action_notfinished) {
            finished = false;
            recreateActivity(0);
            finished = false;
            return true;
        }
        if (id == R.id.action_help) {
            showHelp();
            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showHelp() {
        showJazaTutorial(JazaActivity.this);

    }

    @Override
    public void onBackPressed() {
        // Resetting the static flag makes the next opening of this screen start on the undone tab.
        finished = false;
        super.onBackPressed();
    }

    /**
     * Static so it can run with any Context. The tutorial_jaza preference becomes true only when
     * OK is pressed. If the dialog is closed any other way, the flag stays false and checkEmpty or
     * loadlist2 will show the tutorial again.
     */
    public static void showJazaTutorial(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jaza_tutorial);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        Button btok = (Button) dialog.findViewById(R.id.buttonOk);
        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.settings.setPreferenceBoolean("tutorial_jaza", true);
            }
        });
        dialog.show();

    }

    /**
     * Rebuilds the list after a tab switch by detaching the list fragment, then detaching and
     * reattaching the provider fragment. Each commit is asynchronous, so the new content appears
     * after the transactions run. Any exception, such as a fragment not being found, is swallowed
     * and leaves the screen as it was.
     */
    public void refresh() {
        findViewById(R.id.container).invalidate();
        try {
            ExpandableDraggableSwipeableExampleFragment frgg = (ExpandableDraggableSwipeableExampleFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
            frgg.getFragmentManager().beginTransaction().detach(frgg).commit();
            ExampleExpandableDataProviderFragment frggg = (ExampleExpandableDataProviderFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_DATA_PROVIDER);
            frggg.getFragmentManager().beginTransaction().detach(frggg).commit();
            frggg.getFragmentManager().beginTransaction().attach(frggg).commit();
        } catch (Throwable e) {
        }
    }

    /**
     * Scans every group and returns true once any is pinned. A null or empty list returns false.
     * Only group pins count; a pinned child alone does not make this true.
     */
    public static boolean isPinedGroup(AbstractExpandableDataProvider expandableDataProvider) {
        Log.d("jazzza", "isPinedGroup");
        boolean result = false;
        List<Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>>> mData = expandableDataProvider.getmData();
        if (mData != null && mData.size() > 0) {
            int count = 0;
            for (int j = 0; j < mData.size(); j++) {
                final AbstractExpandableDataProvider.GroupData group = mData.get(j).first;
                if (group.isPinned()) {
                    count++;
                }
            }
            if (count > 0)
                result = true;
        }
        return result;
    }

    /**
     * Deletes every pinned group. For each one, the Task rows that point to it have their matching
     * reference and done counter reset to zero. Its Jaza rows are then deleted locally, and for
     * logged-in users the delete statements are queued for sync. Finally the group is removed from
     * both the adapter and the list.
     */
    private void donePinedItems() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
        List<Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>>> mData = getDataProvider().getmData();

        if (mData != null && mData.size() > 0) {
            int countOfPinedItems = 0;
            boolean deleteZeroIndex = false;
            List<Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>>> mData1 = mData;
            // The bound re-reads the list size each pass, so it shrinks as groups are removed
            // inside the loop.
            for (int j = 0; j < getDataProvider().getmData().size(); j++) {
                mData1 = getDataProvider().getmData();
                final AbstractExpandableDataProvider.GroupData group = mData1.get(j).first;
                if (group.isPinned()) {
                    countOfPinedItems++;
                    int groupType = group.getGroupType();
                    // A group's uniq id may appear in either the jarime or the padash column of a
                    // task, so both are matched. groupType then decides which pair of fields is
                    // cleared.
                    final List<Task> jtasks = SugarRecord.find(Task.class, "jarime = ? OR padash = ?", String.valueOf(group.getGroupUniqId()), String.valueOf(group.getGroupUniqId()));
                    if (jtasks != null && jtasks.size() > 0) {
                        for (Task temp : jtasks) {
                            if (groupType == 1)//is padash
                            {
                                temp.padash = 0;
                                temp.padashDone = 0;
                            } else {//is jarime
                                temp.jarime = 0;
                                temp.jarimeDone = 0;
                            }
                            temp.save();
                        }
                    }
                    // Only the local row is deleted here. The two statements below cover both
                    // column spellings, uniqId and uniq_id, and are stored so they can be replayed
                    // later.
                    SugarRecord.deleteAll(Jaza.class, "uniq_id = ?", String.valueOf(group.getGroupUniqId()));
                    final String padash_jaza_deleted_query = "DELETE FROM jaza WHERE uniqId = " + group.getGroupUniqId();
                    final String padash_jaza_deleted_query2 = "DELETE FROM jaza WHERE uniq_id = " + group.getGroupUniqId();
                    session = new SessionManager(getApplicationContext());

                    // Deletions are queued only for logged-in users; SYNCED is cleared either way.
                    if (session.isLoggedIn()) {
                        final deletedSQL delsql = new deletedSQL(padash_jaza_deleted_query, padash_jaza_deleted_query2);
                        delsql.save();
                    }
                    MyApplication.SYNCED = false;
                    // If the first pinned group sits at index 0, its removal is postponed until
                    // after the loop. Later groups are removed at once, and j-- re-examines the
                    // element that shifts into slot j. Trace with [A pinned, B, C pinned]: at j=0,
                    // A sets deleteZeroIndex; at j=2, C is removed and j becomes 1; j=2 then ends
                    // the loop, and A is removed last, leaving [B].
                    if ((j == 0) && (countOfPinedItems == 1)) {
                        deleteZeroIndex = true;
                    } else {
                        ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemRemoved(j);
                        mData1.remove(j);
                        j--;
                    }
                }
            }
            if (deleteZeroIndex) {
                ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemRemoved(0);
                mData1.remove(0);
            }
            // Zero pinned groups over a non-empty list gives the nothing-selected toast instead of
            // the deleted one.
            if (countOfPinedItems > 0) {
                AliUtils.showAToast(this, "پاداش/جریمه های انتخاب شده حذف شدند!");
            } else {
                AliUtils.showAToast(this, "هیچ پاداش/جریمه ای انتخاب نشده است!");
            }
        } else {
            AliUtils.showAToast(this, "هیچ پاداش/جریمه ای انتخاب نشده است!");
        }
        // Rebuilding the menu hides the done action now that no pins remain, and checkEmpty shows
        // the empty label if every group was removed.
        invalidateOptionsMenu();
        checkEmpty();
    }

    /**
     * Deletion only runs from the confirm button; cancel just closes the dialog.
     */
    private void showConfirmDeleteDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_deljaza);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        final Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                donePinedItems();
                dialog.dismiss();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jaza);

        MultiWaveHeader waveHeader = findViewById(R.id.waveHeader);
        // The wave header is hidden unless the wave_header preference is true.
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
        }


        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity title is blanked so only the custom title TextView inside the toolbar shows
        // text.
        this.setTitle("");
        ((TextView) myToolbar.findViewById(R.id.title)).setText(R.string.jaza_activity);

        emptyTextview = (TextView) findViewById(R.id.empty_jaza);
        emptyTextview.setVisibility(View.GONE);
        progressbar = (ProgressBar) findViewById(R.id.progress);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayDialog();
            }
        });

        tab1Line = (View) findViewById(R.id.tab1Line);
        tab2Line = (View) findViewById(R.id.tab2Line);

        tabDone = (Button) findViewById(R.id.btTabDone);
        tabUnDone = (Button) findViewById(R.id.btTabUnDone);

        // Switching tabs first moves the underline, then rebuilds the list only if the state
        // actually changed. Tapping the tab that is already active does nothing beyond the
        // underline.
        tabDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1Line.setVisibility(View.GONE);
                tab2Line.setVisibility(View.VISIBLE);
                if (!finished) {
                    finished = true;
                    refresh();
                }
            }
        });


        tabUnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1Line.setVisibility(View.VISIBLE);
                tab2Line.setVisibility(View.GONE);
                if (finished) {
                    finished = false;
                    refresh();
                }
            }
        });

        Log.d("jazaa", "oncreate");
        // On recreation the fragment manager restores the provider fragment itself, so adding it
        // again here would register a second one under the same tag.
        if (savedInstanceState == null) {
            loadlist1();
        }
    }

    /**
     * Reads the static progressbar, so it must not be called before some onCreate has assigned it.
     */
    public static void showProgress(boolean show) {
        if (show) {
            progressbar.setVisibility(View.VISIBLE);
        } else {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows cash totals from the provider. The title and the card view depend on the tab: on the
     * done tab the alert text and the card are hidden. The two rows open external donation pages
     * in a browser.
     */
    public void showPayDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payment);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        TextView txtViewAlert = (TextView) dialog.findViewById(R.id.textView);
        CardView cv = (CardView) dialog.findViewById(R.id.cvKhayyerin);


        TextView txtpadash = (TextView) dialog.findViewById(R.id.txtpadash);
        TextView txtjarime = (TextView) dialog.findViewById(R.id.txtjarime);
        TextView txtsum = (TextView) dialog.findViewById(R.id.txtsum);

        LinearLayout sumll = (LinearLayout) dialog.findViewById(R.id.llSum);
        LinearLayout llGomnam = (LinearLayout) dialog.findViewById(R.id.llGomnam);
        LinearLayout llmoein = (LinearLayout) dialog.findViewById(R.id.llMoein);
        LinearLayout llPay = (LinearLayout) dialog.findViewById(R.id.llpay);

        if (finished) {
            tvTitle.setText("جزاهای نقدی پرداخت شده");
            txtViewAlert.setVisibility(View.GONE);
            cv.setVisibility(View.GONE);
        } else {
            tvTitle.setText("جزاهای نقدی");
            txtViewAlert.setVisibility(View.VISIBLE);
            cv.setVisibility(View.VISIBLE);
        }


        // With no provider data, only a toast appears. The dialog is still shown, with the amount
        // views left as the layout defines them.
        if (getDataProvider() != null && getDataProvider().getGroupCount() > 0) {

            int sum = getDataProvider().getMablaghSum();
            // A negative net sum means penalties outweigh rewards. It is shown as a positive
            // amount on a red background; for example, a sum of -5000 is displayed as the currency
            // text for 5000 on my_red. Zero or positive sums get my_green.
            if (sum < 0) {
                String s = TextUtils.getCurrency(sum * -1) + " تومن";
                Log.d("mablagh", " تومن جریمه" + s);
                txtsum.setText(s);
                sumll.setBackgroundColor(getResources().getColor(R.color.my_red));
            } else {
                String s = TextUtils.getCurrency(sum) + " تومن";
                Log.d("mablagh", " تومن پاداش" + s);
                txtsum.setText(s);
                sumll.setBackgroundColor(getResources().getColor(R.color.my_green));
            }
            txtpadash.setText(TextUtils.getCurrency(getDataProvider().getPadashSum()) + " تومن");
            // The penalty sum is multiplied by -1 before formatting, so it displays as a positive
            // amount.
            txtjarime.setText(TextUtils.getCurrency(getDataProvider().getJarimeSum() * -1) + " تومن");
        } else {
            AliUtils.showAToast(this, "هیچ پاداش یا جریمه نقدی ندارید!");
        }

        llGomnam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewWebsite("https://donate.example/page-one");
            }
        });

        llmoein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewWebsite("https://donate.example/page-two");
            }
        });

        dialog.show();
    }

    private void viewWebsite(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * The tab underline is re-synced with the static flag here because finished may have been
     * changed while this activity was not in front. The menu and empty label are refreshed for the
     * same reason.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (finished) {
            tab1Line.setVisibility(View.GONE);
            tab2Line.setVisibility(View.VISIBLE);
        } else {
            tab1Line.setVisibility(View.VISIBLE);
            tab2Line.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
        checkEmpty();
    }


    @Override
    protected void onDestroy() {
        if (emptyTextview == findViewById(R.id.empty_jaza)) {
            emptyTextview = null;
        }
        if (progressbar == findViewById(R.id.progress)) {
            progressbar = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
    }

    /**
     * Adds only the headless provider fragment, which has no view. The list fragment is added
     * separately by loadlist2.
     */
    private void loadlist1() {
        findViewById(R.id.container).invalidate();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment frg = new ExampleExpandableDataProviderFragment(JazaActivity.this);
        fragmentManager.beginTransaction().add(frg, FRAGMENT_TAG_DATA_PROVIDER).commit();
    }

    /**
     * Shows or hides the empty label from the provider's group count. When there are groups, it
     * also shows the tutorial until its preference has been set.
     */
    private void checkEmpty() {
        if (getDataProvider() != null && getDataProvider().getGroupCount() > 0) {

            emptyTextview.setVisibility(View.GONE);
            Log.d("123", "1");
            if (!MyApplication.settings.getPreferenceBoolean("tutorial_jaza")) {
                Log.d("123", "2");
                showJazaTutorial(JazaActivity.this);

            }

        } else {
            emptyTextview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static counterpart of checkEmpty that works from a group count passed in, then adds the list
     * fragment into the container. The activity must be a FragmentActivity, or the cast fails with
     * ClassCastException. Each call adds another fragment under FRAGMENT_LIST_VIEW.
     */
    public static void loadlist2(Activity activity, int GroupCount) {
        if (GroupCount > 0) {
            emptyTextview.setVisibility(View.GONE);
            if (!MyApplication.settings.getPreferenceBoolean("tutorial_jaza")) {
                showJazaTutorial(activity);

            }

        } else {
            emptyTextview.setVisibility(View.VISIBLE);
        }
        activity.invalidateOptionsMenu();
        FragmentManager fragmentManager2 = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment frg2 = new ExpandableDraggableSwipeableExampleFragment();
        fragmentManager2.beginTransaction().add(R.id.container, frg2, FRAGMENT_LIST_VIEW).commit();
    }

    /**
     * Called after a group is swiped away. Every child's Task is moved one step toward the other
     * tab. On the undone tab its done counter goes up. On the done tab it goes down, clamped at
     * zero; for example, padashDone 0 becomes -1 and is reset to 0. A snackbar then offers undo.
     */
    public void onGroupItemRemoved(int groupPosition) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
        // The provider keeps the last removed group so undo can restore it. If it is null, no
        // counters change, but the snackbar is still shown.
        Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>> dd = getDataProvider().getRemovedGroupItem();
        if (dd != null) {
            for (AbstractExpandableDataProvider.ChildData c : (List<AbstractExpandableDataProvider.ChildData>) dd.second) {
                int padash_jarime = c.getChildType();
                final List<Task> jtasks = SugarRecord.find(Task.class, "uniq_id = ?", String.valueOf(c.getChildUniqId()));
                if (jtasks != null && jtasks.size() > 0) {
                    for (Task temp : jtasks) {
                        // A child type of 1 is the reward; any other value is treated as a
                        // penalty.
                        if (padash_jarime == 1)//is padash
                        {
                            if (finished) {
                                temp.padashDone--;
                                if (temp.padashDone < 0) {
                                    temp.padashDone = 0;
                                }
                            } else {
                                temp.padashDone++;
                            }
                        } else {//is jarime
                            if (finished) {
                                temp.jarimeDone--;
                                if (temp.jarimeDone < 0) {
                                    temp.jarimeDone = 0;
                                }
                            } else {
                                temp.jarimeDone++;
                            }
                        }
                        temp.save();
                    }
                }
            }
        } else {
            Log.d("jazaremove", "pair is null");
        }

        // The message depends on the tab, since removing from the done tab means un-doing rather
        // than doing.
        int rmvId = R.string.snack_bar_text_group_item_removed;
        if (finished) {
            rmvId = R.string.snack_bar_text_group_item_removed_2;
        }
        final Snackbar snackbar = Snackbar.make(
                findViewById(R.id.container),
                rmvId,
                Snackbar.LENGTH_LONG);

        // Undo goes through the provider's undoLastRemoval, which reverses the counter change made
        // above.
        snackbar.setAction(R.string.snack_bar_action_undo, v -> onItemUndoActionClicked());

        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color_done));
        snackbar.show();

        checkEmpty();
    }

    /**
     * Same counter rule as onGroupItemRemoved, for a single swiped child. Only the first Task with
     * a matching UNIQ_ID is updated. If the provider has no removed child, the snackbar is still
     * shown and the group row is still refreshed.
     */
    public void onChildItemRemoved(int groupPosition, int childPosition) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);

        Log.d("jaza1", "groupPosition = " + groupPosition + " childPosition = " + childPosition);
        AbstractExpandableDataProvider.ChildData c = getDataProvider().getRemovedChildItem();

        if (c != null) {
            int padash_jarime = c.getChildType();
            final List<Task> jtasks = SugarRecord.find(Task.class, "UNIQ_ID = ?", String.valueOf(c.getChildUniqId()));
            if (jtasks.size() > 0) {
                Task temp = jtasks.get(0);
                if (padash_jarime == 1)//is padash
                {
                    if (finished) {
                        temp.padashDone--;
                        if (temp.padashDone < 0) {
                            temp.padashDone = 0;
                        }
                    } else {
                        temp.padashDone++;
                    }
                } else {//is jarime
                    if (finished) {
                        temp.jarimeDone--;
                        if (temp.jarimeDone < 0) {
                            temp.jarimeDone = 0;
                        }
                    } else {
                        temp.jarimeDone++;
                    }
                }
                temp.save();

            }


        }

        int rmvId = R.string.snack_bar_text_child_item_removed;
        if (finished) {
            rmvId = R.string.snack_bar_text_child_item_removed_2;
        }

        final Snackbar snackbar = Snackbar.make(
                findViewById(R.id.container),
                rmvId,
                Snackbar.LENGTH_LONG);


        snackbar.setAction(R.string.snack_bar_action_undo, v -> onItemUndoActionClicked());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color_done));
        snackbar.show();

        // update group item
        ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemChanged(groupPosition);
    }

    /**
     * A pinned group needs no confirmation, so it goes straight to the dismissal handler. The -1
     * child position selects the group branch there.
     */
    public void onGroupItemPinned(int groupPosition) {
        onNotifyExpandableItemPinnedDialogDismissed(groupPosition, -1, true);
        invalidateOptionsMenu();
    }

    /**
     * Child pins ask for confirmation first; the dialog reports back through
     * onNotifyExpandableItemPinnedDialogDismissed.
     */
    public void onChildItemPinned(int groupPosition, int childPosition) {
        // show dialog
        final ExpandableItemPinnedMessageDialogFragment dialog = ExpandableItemPinnedMessageDialogFragment.newInstance(groupPosition, childPosition);
        getSupportFragmentManager().beginTransaction().add(dialog, FRAGMENT_TAG_ITEM_PINNED_DIALOG).commit();
    }

    /**
     * A tap only matters on a pinned group, where it unpins it. Unpinned groups are left
     * unchanged.
     */
    public void onGroupItemClicked(int groupPosition) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
        final AbstractExpandableDataProvider.GroupData group = getDataProvider().getGroupItem(groupPosition);
        if (group.isPinned()) {
            // unpin if tapped the pinned item
            group.setPinned(false);
            ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemChanged(groupPosition);
        }
    }

    public void onChildItemClicked(int groupPosition, int childPosition) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
        final AbstractExpandableDataProvider.ChildData child = getDataProvider().getChildItem(groupPosition, childPosition);

        if (child.isPinned()) {
            // unpin if tapped the pinned item
            child.setPinned(false);
            ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyChildItemChanged(groupPosition, childPosition);
        }
    }


    /**
     * Long-pressing an unpinned group opens the edit dialog with its type, id, position and
     * current text; pinned groups ignore long presses.
     */
    public void onGroupItemLongClicked(int groupPosition) {
        final AbstractExpandableDataProvider.GroupData group = getDataProvider().getGroupItem(groupPosition);
        if (!group.isPinned()) {
            showJazaInputDialog(group.getGroupType(), group.getGroupUniqId(), groupPosition, group.getText());
        }

    }

    public void onChildItemLongClicked(int groupPosition, int childPosition) {
    }

    /**
     * Restores the last swiped item and reverses its counter change. On the undone tab the removal
     * had added one, so undo subtracts one, clamped at zero. On the done tab the removal had
     * subtracted, so undo adds one back. NO_POSITION means there was nothing to undo, and nothing
     * happens.
     */
    private void onItemUndoActionClicked() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
        long newPosition = getDataProvider().undoLastRemoval();
        if (newPosition != RecyclerView.NO_POSITION) {
            // undoLastRemoval returns a packed position. A child part equal to NO_POSITION means a
            // whole group was restored, not a single child.
            int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(newPosition);
            int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(newPosition);

            if (childPosition == RecyclerView.NO_POSITION) {
                // group item
                ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemRestored(groupPosition);

                // Children are read back from the restored group, so every Task that was changed
                // when the group was swiped is adjusted again.
                for (AbstractExpandableDataProvider.ChildData c : (List<AbstractExpandableDataProvider.ChildData>) getDataProvider().getChildItems(groupPosition).second) {
                    int padash_jarime = c.getChildType();
                    final List<Task> jtasks = SugarRecord.find(Task.class, "UNIQ_ID = ?", String.valueOf(c.getChildUniqId()));
                    if (jtasks != null && jtasks.size() > 0) {
                        for (Task temp : jtasks) {
                            if (padash_jarime == 1)//is padash
                            {
                                if (!finished) {
                                    temp.padashDone--;
                                    if (temp.padashDone < 0) {
                                        temp.padashDone = 0;
                                    }
                                } else {
                                    temp.padashDone++;
                                }
                            } else {//is jarime
                                if (!finished) {
                                    temp.jarimeDone--;
                                    if (temp.jarimeDone < 0) {
                                        temp.jarimeDone = 0;
                                    }
                                } else {
                                    temp.jarimeDone++;
                                }
                            }
                            temp.save();
                        }
                    }
                }
            } else {
                // child item
                ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyChildItemRestored(groupPosition, childPosition);
                final AbstractExpandableDataProvider.ChildData c = getDataProvider().getChildItem(groupPosition, childPosition);
                int padash_jarime = c.getChildType();
                // As in onChildItemRemoved, only the first Task with this UNIQ_ID is adjusted.
                final List<Task> jtasks = SugarRecord.find(Task.class, "UNIQ_ID = ?", String.valueOf(c.getChildUniqId()));
                if (jtasks.size() > 0) {
                    Task temp = jtasks.get(0);

                    if (padash_jarime == 1)//is padash
                    {
                        if (!finished) {
                            temp.padashDone--;
                            if (temp.padashDone < 0) {
                                temp.padashDone = 0;
                            }
                        } else {
                            temp.padashDone++;
                        }
                    } else {//is jarime
                        if (!finished) {
                            temp.jarimeDone--;
                            if (temp.jarimeDone < 0) {
                                temp.jarimeDone = 0;
                            }
                        } else {
                            temp.jarimeDone++;
                        }
                    }
                    temp.save();
                }
            }

            ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemChanged(groupPosition);
            checkEmpty();
        }
    }


    /**
     * Edits the text of a reward or penalty group. The title and hint default to penalty wording;
     * Type 1 switches them to reward wording. Cash items use a numeric amount field, and other
     * items use a free-text title field.
     */
    private void showJazaInputDialog(int Type, long uniqID, int groupPos, final String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_jaza);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        final Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        final CheckBox cbNaghdi = (CheckBox) dialog.findViewById(R.id.cb_naghdi);
        final View ll = dialog.findViewById(R.id.llMablagh);

        final EditText dialog_Editjaza = (EditText) dialog.findViewById(R.id.editTextJaza);
        final EditText dialog_Edimablagh = (EditText) dialog.findViewById(R.id.ed_mablagh);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);


        // Exactly one input is visible: the amount row while the cash box is checked, and the
        // title field otherwise.
        cbNaghdi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cButton, boolean isChecked) {
                if (isChecked) {
                    ll.setVisibility(View.VISIBLE);
                    dialog_Editjaza.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.GONE);
                    dialog_Editjaza.setVisibility(View.VISIBLE);
                }
            }
        });

        tvTitle.setText("ویرایش جریمه");
        dialog_Editjaza.setHint("عنوان جریمه رو اینجا بنویسید");
        if (Type == 1) {
            tvTitle.setText("ویرایش پاداش");
            dialog_Editjaza.setHint("عنوان پاداش رو اینجا بنویسید");
        }

        // Cash items are stored as the amount followed by $$$. For example, 5000$$$ checks the box
        // and fills the amount field with 5000; text without the marker goes to the title field.
        if (msg.contains("$$$")) {
            cbNaghdi.setChecked(true);

            dialog_Edimablagh.setText(msg.replace("$$$", ""));
        } else {
            cbNaghdi.setChecked(false);
            dialog_Editjaza.setText(msg);
        }


        // Each early return leaves the dialog open so the user can correct the input; only a
        // successful save reaches dismiss.
        btConfirm.setOnClickListener(v -> {

            if (cbNaghdi.isChecked()) {
                String editText = dialog_Edimablagh.getText().toString().trim();
                if (editText.isEmpty()) {
                    AliUtils.showAToast(this, "لطفا مبلغ را درست وارد کنید!");
                    return;
                }
                int mablagh;
                try {
                    // Non-numeric input or an amount outside int range throws
                    // NumberFormatException and shows the same toast as an empty field.
                    mablagh = Integer.parseInt(editText);
                } catch (NumberFormatException e) {
                    AliUtils.showAToast(this, "لطفا مبلغ را درست وارد کنید!");
                    return;
                }
                // Zero and negative amounts are rejected. Valid ones are saved with the $$$ marker
                // appended, so 250 becomes 250$$$.
                if (mablagh <= 0) {
                    AliUtils.showAToast(this, "لطفا مبلغ را درست وارد کنید!");
                    return;
                } else {
                    Jaza(mablagh + "$$$", uniqID, groupPos);
                }
            } else {
                // The title is trimmed, so whitespace-only input counts as empty.
                String editText = dialog_Editjaza.getText().toString().trim();
                if (editText.isEmpty()) {
                    AliUtils.showAToast(this, "عناوون خالی است!");
                    return;
                } else {
                    Jaza(editText, uniqID, groupPos);
                }
            }

            dialog.dismiss();
        });

        btCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }


    /**
     * Renames the first Jaza row whose UNIQ_ID matches. It then updates the in-memory group at
     * groupPos and rebinds that row. If no row matches, only the list changes, not the database.
     */
    private void Jaza(String editText, long uniqID, int groupPos) {

        String[] args = new String[]{String.valueOf(uniqID)};
        List<Jaza> f = SugarRecord.find(Jaza.class, "UNIQ_ID = ?", args);
        if (f != null && f.size() > 0) {
            Jaza jaza = f.get(0);
            jaza.name = editText;
            jaza.save();
        }
        AbstractExpandableDataProvider.GroupData group = getDataProvider().getGroupItem(groupPos);
        group.setText(editText);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
        ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemChanged(groupPos);

    }


    /**
     * Applies the pin choice from the confirmation dialog, or from onGroupItemPinned, to the
     * provider's data and rebinds the affected row. A childPosition of -1 means the group itself.
     * The menu is rebuilt so the done action follows the new pin state.
     */
    @Override
    public void onNotifyExpandableItemPinnedDialogDismissed(int groupPosition, int childPosition, boolean pinItems) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_LIST_VIEW);
        if (childPosition == -1) {
            getDataProvider().getGroupItem(groupPosition).setPinned(pinItems);
            ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyGroupItemChanged(groupPosition);
        } else {
            getDataProvider().getChildItem(groupPosition, childPosition).setPinned(pinItems);
            ((ExpandableDraggableSwipeableExampleFragment) fragment).notifyChildItemChanged(groupPosition, childPosition);
        }
        invalidateOptionsMenu();

    }


    /**
     * Requires the provider fragment added by loadlist1 to already be registered in the fragment
     * manager.
     */
    public AbstractExpandableDataProvider getDataProvider() {
        final ExampleExpandableDataProviderFragment dataProviderFragment = (ExampleExpandableDataProviderFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_DATA_PROVIDER);
        return dataProviderFragment.getDataProvider();
    }

    /**
     * Rebuilding the menu lets onPrepareOptionsMenu hide the done action once the last pinned
     * group is unpinned.
     */
    public void onGroupItemUnPinned(int groupPosition) {
        invalidateOptionsMenu();

    }
}
