/*
 * Runs the app's main screen. Four bottom-navigation destinations (home, archive, calendar,
 * settings) are hosted by a NavController, and a side drawer sits beside them. The destination
 * listener records the visible tab in `frag`. The toolbar menu, the floating button,
 * pull-to-refresh and the back key all read `frag` to decide what to show or do. In onCreate the
 * activity requests permissions, schedules daily alarms and shows startup popups, then runs a
 * one-time campaign data upgrade before `startAPP`; the static `UPGRADE_DB` flag keeps onResume
 * from starting the sync service until that finishes. Sync progress arrives through three local
 * broadcasts registered in onResume, and a server version check can download a newer APK and pass
 * it to the system installer.
 */
package ir.cydavio.mohasebe.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ui.archive.ArchiveFragment;
import ir.cydavio.mohasebe.activities.ui.calendar.CalendarNavFragment;
import ir.cydavio.mohasebe.activities.ui.home.HomeFragment;
import ir.cydavio.mohasebe.adapter.CampaignsAdapter;
import ir.cydavio.mohasebe.databinding.ActivityMainBinding;
import ir.cydavio.mohasebe.draggableRecycler.OnStartDragListener;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.VolleySingleton;
import ir.cydavio.mohasebe.model.myDB;
import ir.cydavio.mohasebe.service.AlarmService;
import ir.cydavio.mohasebe.service.MohasebeSyncService;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.RoundedImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives drawer item clicks through onNavigationItemSelected and drag-start callbacks from the
 * campaign list through onStartDrag.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,OnStartDragListener {
    private final static String TAG = "Main Activity";
    private NavController navController;
    /**
     * Values stored in `frag` by the destination listener. onPrepareMenu, onBackPressed and
     * onResume compare against them. Before the first destination event `frag` is 0, which matches
     * none of them.
     */
    public static final int FRAG_HOME= 1;
    public static final int FRAG_ARCHIVE= 2;
    public static final int FRAG_CALENDAR= 3;
    public static final int FRAG_SETTINGS= 4;
    /**
     * Request code passed to requestPermissions by checkIsAndroidO and matched in
     * onRequestPermissionsResult to continue or retry the APK install.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 11;
    /**
     * Despite its name, this code covers the single batched request built in RequestPermission,
     * which can include storage, notification and phone-state permissions together.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 6886;
    /**
     * Custom result code that the shared launcher callback treats as "a theme was picked". The
     * returned intent must carry an int extra named "resultcode".
     */
    public static final int THEME_SELECTED = 5665;
    /**
     * True from the start of upgrade_DB until startAPP is about to run. While it is true, onResume
     * does not start AlarmService, so syncing waits for the campaign upgrade.
     */
    public static boolean UPGRADE_DB;
    private Toolbar myToolbar;
    private TextView actionbarTitle;
    private AppBarLayout appbar;
    private View root;
    private LinearLayout llcalmenu;
    private ActivityResultLauncher<Intent> myActivityResultLauncher;
    private ActionBarDrawerToggle toggle;
    private String[] colors;
    private String[] quotes;
    private int dailyColor;
    private String dailyQuote;
    /**
     * Dereferenced in onStartDrag, so it must be assigned before any list item can start a drag.
     */
    public ItemTouchHelper mItemTouchHelper;
    private DrawerLayout mDrawerLayout;
    private View headerView;
    private RoundedImageView profileImage;
    private MultiWaveHeader waveHeader;
    /**
     * Animatable icon of the sync menu item, captured in onPrepareMenu and onMenuItemSelected.
     * startRotation and stopRotation do nothing while it is still null.
     */
    private Animatable btsync;
    /**
     * Reloaded from the theme preference in each onResume. The launcher callback recreates the
     * activity only when a returned theme id differs from this value.
     */
    public static int current_theme;
    private DrawerLayout drawer;
    /**
     * Static and reassigned in onCreate and in the "synced" menu handler. Pull-to-refresh,
     * initSwipeRefresh, the navigation header and sync all read its login state.
     */
    private static SessionManager session;
    /**
     * Filled in startAPP from a "taskId" launch extra so a screen opened from the widget can find
     * the task it was started for.
     */
    public Task widget_task;
    /**
     * Created lazily by start_sync and reused afterwards, so pending start requests can be
     * cancelled before a new one is posted.
     */
    private Handler sync_handler;
    public TextView txtDayMonth, txtYear, txtHijri, txtHijriYear, txtMiladi;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton fab;
    private NavController.OnDestinationChangedListener navListener;
    private ActivityMainBinding binding;
    public int frag;
    /**
     * Set just before the unknown-sources settings screen is launched. The launcher callback uses
     * it to know that the return came from that screen and that the install check should be
     * retried.
     */
    private boolean awaitingUnknownSources;
    BottomNavigationView bottomNavigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through view binding. The bottom navigation, app bar and calendar
        // header are taken from the binding, while other views are looked up by id further down.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        root = binding.getRoot();
        bottomNavigationView = binding.bottomnavView;
        appbar = binding.appbar;

        llcalmenu = binding.llcalmenu;

        // A single launcher is shared by the theme picker, the overlay permission screen and the
        // unknown-sources screen. The callback below tells them apart by result code and by the
        // awaitingUnknownSources flag. It has to be registered here in onCreate, before the
        // activity is started, as the Activity Result API requires.
        myActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == THEME_SELECTED) {
                    Intent data = result.getData();
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // If the extra is missing, getInt returns 0. Any value different from
                        // current_theme triggers a full recreate so the new theme is applied.
                        int resultcode = bundle.getInt("resultcode");
                        if (current_theme!=resultcode){
                            recreateActivity(0);
                        }
                    }
                }
                // On return from the unknown-sources screen the flag is cleared first, so later
                // unrelated results cannot retrigger installation. The install check is repeated
                // only when the platform is below O or permission has now been granted. Otherwise
                // nothing more happens until the user tries again.
                if (awaitingUnknownSources){
                    awaitingUnknownSources = false;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
                        checkIsAndroidO();
                    }
                }
            }
        });

        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_archive, R.id.navigation_calendar, R.id.navigation_settings)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);

        // Binds bottom-navigation selection to the NavController. Calling setSelectedItemId
        // elsewhere therefore performs a real navigation, which in turn fires navListener.
        NavigationUI.setupWithNavController(binding.bottomnavView, navController);

        // Maps each destination to a `frag` value, FAB visibility and pull-to-refresh state. Home
        // gets both the FAB and refresh, archive gets refresh only, settings gets neither, and
        // calendar gets the FAB only. The listener is attached in onResume rather than here.
        navListener = new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                int itemId = destination.getId();

                if (itemId == R.id.navigation_home) {
                    Log.i("bottomnav", "home");
                    frag = FRAG_HOME;
                    showFAB(true);
                    initSwipeRefresh(true);
                } else if (itemId == R.id.navigation_archive) {
                    Log.i("bottomnav", "archive");
                    frag = FRAG_ARCHIVE;
                    showFAB(false);
                    initSwipeRefresh(true);
                } else if (itemId == R.id.navigation_settings) {
                    Log.i("bottomnav", "settings");
                    frag = FRAG_SETTINGS;
                    showFAB(false);
                    initSwipeRefresh(false);
                } else if (itemId == R.id.navigation_calendar) {
                    Log.i("bottomnav", "calendar");
                    frag = FRAG_CALENDAR;
                    showFAB(true);
                    initSwipeRefresh(false);
                }
            }
        };

        // onCreateMenu inflates every action and hides all of them. onPrepareMenu then picks the
        // visible set for the current tab, so every invalidateOptionsMenu call re-evaluates the
        // menu against `frag` and the sync state.
        addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.menu_home, menu);
                MenuItem action_owghat = menu.findItem(R.id.action_owghat);
                MenuItem action_help = menu.findItem(R.id.action_help);
                MenuItem action_sync = menu.findItem(R.id.action_sync);
                MenuItem action_synced = menu.findItem(R.id.action_synced);
                MenuItem action_sort = menu.findItem(R.id.action_sort);
                MenuItem action_today = menu.findItem(R.id.action_today);
                MenuItem action_goto_date = menu.findItem(R.id.action_goto_date);
                MenuItem action_newsingle = menu.findItem(R.id.action_newSingleTask);
                MenuItem action_addNote = menu.findItem(R.id.action_addNote);

                CheckBox cb = (CheckBox) action_owghat.getActionView();
                // The checked state of the prayer-times toggle mirrors the stored preference each
                // time the menu is created.
                action_owghat.setChecked(MyApplication.settings.getPreferenceBoolean("SHOW_CALENDAR_OWGHAT"));
                action_owghat.setVisible(false);
                action_help.setVisible(false);
                action_sync.setVisible(false);
                action_synced.setVisible(false);
                action_sort.setVisible(false);
                action_today.setVisible(false);
                action_goto_date.setVisible(false);
                action_newsingle.setVisible(false);
                action_addNote.setVisible(false);
            }

            @Override
            public void onPrepareMenu(@NonNull Menu menu) {
                MenuItem action_owghat = menu.findItem(R.id.action_owghat);
                MenuItem action_help = menu.findItem(R.id.action_help);
                MenuItem action_sync = menu.findItem(R.id.action_sync);
                MenuItem action_synced = menu.findItem(R.id.action_synced);
                MenuItem action_sort = menu.findItem(R.id.action_sort);
                MenuItem action_today = menu.findItem(R.id.action_today);
                MenuItem action_goto_date = menu.findItem(R.id.action_goto_date);
                MenuItem action_newsingle = menu.findItem(R.id.action_newSingleTask);
                MenuItem action_addNote = menu.findItem(R.id.action_addNote);

                // The calendar tab swaps the plain title for the calendar header row and hides the
                // drawer indicator. It also shows the calendar-only actions and moves help into
                // the overflow menu.
                if (frag == FRAG_CALENDAR) {
                    action_synced.setVisible(false);
                    action_sync.setVisible(false);
                    llcalmenu.setVisibility(View.VISIBLE);
                    actionbarTitle.setVisibility(View.GONE);
                    toggle.setDrawerIndicatorEnabled(false);

                    action_help.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    action_owghat.setVisible(true);
                    action_sort.setVisible(true);
                    action_today.setVisible(true);
                    action_goto_date.setVisible(true);
                    action_newsingle.setVisible(true);
                    action_addNote.setVisible(true);
                } else {
                    llcalmenu.setVisibility(View.GONE);
                    actionbarTitle.setVisibility(View.VISIBLE);
                    toggle.setDrawerIndicatorEnabled(true);
                    if (frag == FRAG_SETTINGS) {
                        action_help.setVisible(false);
                    } else {
                        action_help.setVisible(true);
                        action_help.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                    action_owghat.setVisible(false);
                    action_sort.setVisible(false);
                    action_today.setVisible(false);
                    action_goto_date.setVisible(false);
                    action_newsingle.setVisible(false);
                    action_addNote.setVisible(false);

                    // When the global synced flag is set, the sync button is swapped for the
                    // "synced" badge and any running refresh spinner is stopped.
                    if (MyApplication.SYNCED) {
                        stopSwipe();
                        action_sync.setVisible(false);
                        action_synced.setVisible(true);
                    } else {
                        action_sync.setVisible(true);
                        action_synced.setVisible(false);
                    }
                    // The icon drawable is captured again on each prepare because the menu can be
                    // rebuilt, and a stale reference would animate a drawable that is no longer
                    // shown.
                    Drawable drawable = action_sync.getIcon();
                    if (drawable instanceof Animatable) {
                        btsync = (Animatable) drawable;
                    }

                    // The icon animation follows whether the sync service is running right now.
                    // When it is not running, the refresh spinner is cleared as well.
                    if(AliUtils.isSyncServiceRunning(MainActivity.this)){
                        startRotation();
                    } else {
                        stopRotation();
                        stopSwipe();
                    }
                }

                MenuProvider.super.onPrepareMenu(menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.action_settings) {
                    return true;
                } else if (id == R.id.action_share) {
                    return true;
                } else if (id == R.id.action_sync) {
                    Drawable drawable = menuItem.getIcon();
                    if (drawable instanceof Animatable) {
                        btsync = (Animatable) drawable;
                    }
                    sync();
                    return true;
                } else if (id == R.id.action_synced) {
                    // A fresh SessionManager is created here and replaces the static one. When
                    // logged in, AlarmService is restarted, and a toast appears only if the state
                    // is still synced.
                    session = new SessionManager(getApplicationContext());
                    if (session.isLoggedIn()) {
                        startService(new Intent(getApplicationContext(), AlarmService.class));
                        if (MyApplication.SYNCED) {
                            AliUtils.showAToast(MainActivity.this, "برنامه ها به روز می باشند");
                        }
                    }
                    return true;
                } else if (id == R.id.action_help) {
                    showHelp();
                    return true;
                }
                return false;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Uses the theme accent for the spinner colour, with dimension-based start and end
        // offsets. A refresh starts AlarmService only when the user is logged in and sync is not
        // already running. The spinner is cleared later by stopSwipe, called from a broadcast or
        // from menu preparation.
        swipeRefreshLayout.setColorSchemeColors(accent);
        swipeRefreshLayout.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.refresher_offset), getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (session.isLoggedIn()) {
                    if (!AliUtils.isSyncServiceRunning(MainActivity.this)) {
                        startService(new Intent(getApplicationContext(), AlarmService.class));
                    }
                }
            }
        });
        // Must be set before initNavigationViewer and before any navListener callback, because
        // both read the login state through it.
        session = new SessionManager(getApplicationContext());
        // Builds and sends the startup permission requests and may open explanation dialogs.
        RequestPermission();

        // If the alarm screen is already active, it is brought back in front of this activity
        // instead of creating a second instance.
        if (ActivityAlarmScreen.isActive) {
            Intent i = new Intent(this, ActivityAlarmScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }

        myToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(myToolbar);

        // Clears the default action bar title so that only the custom title TextView inside the
        // toolbar shows text.
        setTitle("");
        actionbarTitle = ((TextView) myToolbar.findViewById(R.id.title));
        actionbarTitle.setText(getText(R.string.app_name));

        waveHeader = (MultiWaveHeader) findViewById(R.id.waveHeader);
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The FAB acts on whatever fragment is in front: on home it opens the new-campaign screen,
        // and on the calendar it asks the fragment to create a single task. On the other tabs it
        // is hidden by navListener.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment currentFragment = getForegroundFragment();
                if (currentFragment instanceof HomeFragment) {
                    startActivity(new Intent(MainActivity.this, NewCampaign.class));
                }
                Fragment currentFragment2 = getForegroundFragment();
                if (currentFragment2 instanceof CalendarNavFragment) {
                    ((CalendarNavFragment) currentFragment2).new_single_task();
                }
            }
        });

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Kept in a field because onPrepareMenu turns its drawer indicator off on the calendar tab
        // and back on elsewhere.
        toggle = new ActionBarDrawerToggle(this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Both arrays must be loaded before prepareQuote, which picks one random entry from each.
        colors = getResources().getStringArray(R.array.splash_colors);
        quotes = getResources().getStringArray(R.array.quotable_quotes);

        txtDayMonth = binding.txtDayMonth;
        txtYear = binding.txtYear;
        txtHijri = binding.txtHijri;
        txtHijriYear = binding.txtHijriYear;
        txtMiladi = binding.txtMiladi;

        // The order matters. prepareQuote must run before startPopUp, which may display the chosen
        // quote. upgrade_DB runs last because startAPP is reached only through it, after any data
        // upgrade has completed.
        initUser();
        prepareQuote();
        initDrawer();
        initNavigationViewer();
        startPopUp();
        AlarmUtils.setDailyNotificationAlarm(this);
        AlarmUtils.setDailyBackupAlarm(this);
        AlarmUtils.setDailyNotificationUpdateAlarm(this);
        initSettings();
        ignore_battery_optimization(this);
        try {
            AliUtils.check_user_data(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
        upgrade_DB();
    }

    private void initDrawerMenu() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Raises UPGRADE_DB. If the upgrade preference is missing, it runs the upgrade task, whose
     * completion calls back here; once the preference is set, the else branch clears the flag and
     * calls startAPP. On task failure, onPostExecute calls startAPP directly. Either way startAPP
     * runs once per onCreate.
     */
    private void upgrade_DB() {
        UPGRADE_DB = true;

        if (!MyApplication.settings.getPreferenceBoolean("upgraded_tables_72")) {
            new AsyncUpgradeDB_72().execute();
        } else {
            UPGRADE_DB = false;
            startAPP();
        }
    }

    private void startAPP() {
        Log.i("ttttt", "startAPP");
        // Ensures at least one version row exists, because addDB_VERSION and resetDB read and
        // update the first row.
        List<myDB> nn = myDB.listAll(myDB.class);
        if (nn.size() <= 0) {
            myDB db = new myDB();
            db.save();
        }

        // Recomputes prayer times when the stored city has changed.
        if (MyApplication.settings.getPreferenceBoolean("CITY_CHANGED")) {
            AliUtils.setOwghat(MainActivity.this);
        }

        // resetDB declares checked reflection exceptions. They are only logged here so that
        // startup continues.
        try {
            resetDB();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Task alarms are rescheduled on every start. The update check is skipped while a sync is
        // running, to avoid competing network work.
        AlarmUtils.setTasksAlarm(getApplicationContext());
        if (!AliUtils.isSyncServiceRunning(getApplicationContext())) {
            getLatestAppVer();
        }

        MyApplication.settings.getPreferenceBoolean("tutorial_wave");

        fcm_check();

        // A launch from the widget carries a "taskId" extra. The matching task is looked up by its
        // UNIQ_ID column and kept in widget_task. The calendar tab is selected even if no task
        // matches, as long as the id is non-zero.
        if (getIntent().getExtras() != null) {
            // Extras found!
            long taskId = getIntent().getLongExtra("taskId", 0);
            Log.d("widgetposition", "taskId = " + taskId);
            if (taskId != 0) {
                List<Task> tasks = Task.find(Task.class, "UNIQ_ID = ?", String.valueOf(taskId));
                if (tasks.size() > 0) {
                    widget_task = tasks.get(0);
                    Log.d("widgetposition", "widget_task = " + widget_task.title);
                }
                bottomNavigationView.setSelectedItemId(R.id.navigation_calendar);
            }
        }
    }

    /**
     * On API 33 and above, notifications need a runtime permission, so it is added to the pending
     * batch that RequestPermission sends afterwards. Below that there is no runtime permission, so
     * the settings dialog is shown instead. Any exception, for example a list that has not yet
     * been created, is swallowed.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                show_notif_dialog();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles launch extras: type "web" opens the "data" extra as a URL, and type "hamkari" shows
     * the contact dialog. Any failure, such as a missing data extra, is ignored so that startup is
     * never interrupted.
     */
    private void fcm_check() {
        try {
            Intent intent = getIntent();
            String type = intent.getStringExtra("type");
            String data = intent.getStringExtra("data");

            if (type != null && type.equals("web")) {
                viewWebsite(data);
            }
            if (type != null && type.equals("hamkari")) {
                showHamkariDialog();
            }
        } catch (Throwable e) {

        }
    }

    private void viewWebsite(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Static so it can be called without this activity. It posts the user id, and only a response
     * whose "error" is false bumps the local database version and records that the server upgrade
     * is done. Unparsable responses and network errors are only logged.
     */
    public static void upgrade_server(Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://server.example/api/upgrade_server.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("upgrade server", "upgrade server Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        addDB_VERSION();
                        MyApplication.settings.setPreferenceBoolean("upgraded_server", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("upgrade server", "upgrade server Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user", AliUtils.getUser(context));
                Log.d("params", params.toString());
                return params;
            }
        };

// Adding request to request queue
        stringRequest.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Increments the version on the first stored row. If there are no rows, it saves a new row
     * using the long constructor, with 1 here and 0 in resetDB.
     */
    private static void addDB_VERSION() {
        List<myDB> nn = myDB.listAll(myDB.class);
        if (nn!=null && nn.size() > 0) {
            myDB db = nn.get(0);
            db.version += 1;
            db.save();
        } else {
            Log.d("no db_version", "no db_version");
            myDB db = new myDB(1L);
            db.save();
        }
    }

    /**
     * Applies up to three checks: the runtime permission on API 33 and above, the app-wide
     * notification switch, and, on O and above when a channel name is given, whether that channel
     * exists with importance other than NONE. The only caller passes null, so only the first two
     * apply there.
     */
    private boolean isNotificationAllowed(String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AliUtils.isPermissionGranted(this, android.Manifest.permission.POST_NOTIFICATIONS)) {
            return false;
        }

        // Check that notifications are enabled for the app
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean areNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (!areNotificationEnabled) {
            return false;
        } else {
            // For android version 8 and up, check if notification channel is enabled
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelName != null) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelName);
                return notificationChannel != null && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            } else {
                // No notification channel to check
                return true;
            }
        }
    }

    private void RequestPermission() {
        // The list is rebuilt on each call and collects everything to request in one system
        // prompt. getNotificationPermission may append to it. For example, on API 34 with
        // notifications denied and no rationale, phone state granted and overlay allowed, the list
        // ends as [POST_NOTIFICATIONS] and no custom dialog opens.
        permissions = new ArrayList<String>();
        // Below Android R, the storage write permission is requested at runtime on M and above.
        // From R onward, the storage check is delegated to AliUtils.checkSDper with request code
        // 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !AliUtils.isPermissionGranted(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            AliUtils.checkSDper(this, 1);
        }
        if (!isNotificationAllowed(null)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                // When the system says a rationale should be shown, meaning the user denied
                // before, the custom dialog explains the permission instead of the request being
                // queued.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    show_notif_dialog();
                } else {
                    getNotificationPermission();
                }
            } else {
                getNotificationPermission();
            }
        }

        if (!AliUtils.isPermissionGranted(this, android.Manifest.permission.READ_PHONE_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For phone state the rationale case opens the explanation dialog unless the user
                // opted out. Otherwise the permission joins the batch.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    if (!MyApplication.settings.getPreferenceBoolean("DONT_SHOW_CALL_PERMISSION")) {
                        showCallDialog();
                    }
                } else {
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                }
            } else {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }

        if (permissions.size() > 0) {
            // All collected permissions go out in one request, and onRequestPermissionsResult
            // handles the answer under NOTIFICATION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), NOTIFICATION_REQUEST_CODE);
        }

        // Overlay permission cannot be requested at runtime. On Q and above, an explanation dialog
        // leads to the settings screen unless the user chose not to see it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)) {
                if (!MyApplication.settings.getPreferenceBoolean("DONT_SHOW_DRAW_PERMISSION")) {
                    showDrawOverDialog();
                }
            }
        }
    }


    /**
     * Back closes an open drawer first. On the home tab, the app exits only after the share prompt
     * has been accepted once. Before that, the share dialog is shown and its dismissal performs
     * the real back action. For example, the first back press on home with share_app unset opens
     * the dialog, and tapping cancel then leaves the app.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (frag == FRAG_HOME) {
            if (MyApplication.settings.getPreferenceBoolean("share_app")) {
                super.onBackPressed();
            } else {
                showShareAppTutorial(true);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs only while the reset_db preference is true. It marks every row in the five synced
     * tables as unsynced, sets the first version row to 0 and recomputes prayer times. When logged
     * in, the flag is cleared only after the server confirms, so until then the whole reset
     * repeats on every start. When logged out, the flag is cleared at once.
     */
    public void resetDB() throws NoSuchFieldException, IllegalAccessException {
        boolean reset_db = MyApplication.settings.getPreferenceBoolean("reset_db");
        String reset_time = null;
        if (reset_db) {
            reset_time = MyApplication.settings.getPreferenceString("reset_time");
            SQLiteDatabase db = AliUtils.getDatabase();
            db.execSQL("UPDATE campaign SET synced = 0");
            db.execSQL("UPDATE task SET synced = 0");
            db.execSQL("UPDATE jaza SET synced = 0");
            db.execSQL("UPDATE note SET synced = 0");
            db.execSQL("UPDATE category SET synced = 0");

            List<myDB> nn = myDB.listAll(myDB.class);
            if (nn.size() > 0) {
                myDB db_version = nn.get(0);
                db_version.version = 0;
                db_version.save();
            } else {
                Log.d("no db_version", "no db_version");
                myDB db_version = new myDB(0L);
                db_version.save();
            }
            AliUtils.setOwghat(MainActivity.this);
            if (session.isLoggedIn()) {
                syncResetDB(reset_time);
            } else {
                MyApplication.settings.setPreferenceBoolean("reset_db", false);
            }
        }

    }

    /**
     * Tells the server about the reset, sending the user and the stored reset time. On success it
     * clears reset_db and starts AlarmService so the unsynced rows are sent again. On an error
     * response or a network failure the flag stays set and the next startAPP retries.
     */
    private void syncResetDB(final String reset_time) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://server.example/api/reset.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("syncresetdb", "syncresetdb Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        Log.d("reset succesful", "reset succesful");
                        MyApplication.settings.setPreferenceBoolean("reset_db", false);
                        startService(new Intent(MainActivity.this.getApplicationContext(), AlarmService.class));
                    } else {
                        Log.d("reset error", "reset error");
                        String errorMsg = jObj.getString("error_msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("syncSettings", "syncSettings Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                params.put("resettime", reset_time);
                Log.d("syncResetDB", "params = " + params);
                return params;
            }
        };

// Adding request to request queue
        stringRequest.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Lets fragments set the toolbar title. It looks the title view up again rather than using the
     * actionbarTitle field.
     */
    public void settitle(String text) {
        TextView actionbarTitle = ((TextView) myToolbar.findViewById(R.id.title));
        actionbarTitle.setText(text);
    }

    /**
     * Does nothing when the wave preference is off, because the header was already hidden in
     * onCreate and must stay hidden.
     */
    public void showWave(boolean show) {
        if (MyApplication.settings.getPreferenceBoolean("wave_header")) {
            if (waveHeader != null) {
                if (show) {
                    waveHeader.setVisibility(View.VISIBLE);
                } else {
                    waveHeader.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showFAB(boolean show) {
        if (fab != null) {
            if (show) {
                fab.show();
            } else {
                fab.hide();
            }
        }
    }

    /**
     * When logged out, refresh stays disabled whatever the caller asks, so the spinner cannot
     * start a sync that would be refused.
     */
    public void initSwipeRefresh(boolean active) {
        if (session.isLoggedIn()) {
            swipeRefreshLayout.setEnabled(active);
        } else{
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Share and vote record share_app, after which back on home exits directly. Plain cancel does
     * not record it, so the prompt returns on the next back press. When opened from back,
     * dismissing the dialog runs the activity's real back action.
     */
    private void showShareAppTutorial(boolean onbackpressed) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_app);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonShare = (Button) dialog.findViewById(R.id.buttonShare);
        Button buttonVote = (Button) dialog.findViewById(R.id.buttonVote);
        Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String share_text = getString(R.string.share_app_text) + "\n" + getString(R.string.app_myket_link);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "یه پیشنهاد خوب");
                share.putExtra(Intent.EXTRA_TEXT, share_text);
                startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
                MyApplication.settings.setPreferenceBoolean("share_app", true);
            }
        });

        buttonVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Uses the market URI scheme with this package name. If no app can handle it,
                    // a toast is shown, share_app stays unset and the dialog still closes.
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                    MyApplication.settings.setPreferenceBoolean("share_app", true);
                } catch (ActivityNotFoundException e) {
                    AliUtils.showAToast(MainActivity.this, "خطا! برنامه ای برای رای دادن یافت نشد");
                }
                dialog.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onbackpressed) {
                    MainActivity.super.onBackPressed();
                }
            }
        });
        // Fires when the dialog is cancelled with the back key or an outside touch, and performs
        // the real back action.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MainActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Shown only when a foreground fragment exists and its menu is visible. OK records that this
     * tutorial has been seen.
     */
    public void showTozihatTutorial() {
        Fragment currFrag = getForegroundFragment();
        if (currFrag != null) {
            if (currFrag.isMenuVisible()) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_tozihat_tutorial);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        MyApplication.settings.setPreferenceBoolean("tutorial_tozihat2", true);
                    }
                });
                dialog.show();

            }
        }
    }

    /**
     * Confirm clears the opt-out and, on M and above, either shows a vendor-specific guide dialog
     * or opens the system overlay settings through the shared launcher. That launcher's callback
     * takes no overlay-specific action on return. Cancel sets the opt-out that RequestPermission
     * checks.
     */
    public void showDrawOverDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_draw_over);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.settings.setPreferenceBoolean("DONT_SHOW_DRAW_PERMISSION", false);
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The manufacturer string is lower-cased with Locale.ROOT so the comparison
                    // does not depend on the device language.
                    if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
                        showXiaomiPermDialog();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        if (myActivityResultLauncher != null) {
                            myActivityResultLauncher.launch(intent);
                        }
                    }
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.settings.setPreferenceBoolean("DONT_SHOW_DRAW_PERMISSION", true);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void showXiaomiPermDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_xiaomi);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                applyMiuiPermission();
            }
        });
        dialog.show();
    }

    /**
     * Versions above 7 use the newer permission editor. Anything else, including the -1 returned
     * when the version is unknown, uses the older one. If either throws, the standard app-details
     * settings screen is opened as a fallback.
     */
    private void applyMiuiPermission() {
        int rom = getMiuiVersion();

        Log.e(TAG, "Xiaomi MIUI rom version = " + rom);

        try {
            if (rom > 7) {
                goToMiuiPermissionActivity_V8(MainActivity.this);
            } else {
                goToMiuiPermissionActivity_V7(MainActivity.this);
            }
        } catch (Throwable e) {
            Log.e(TAG, "this is a special Xiaomi MIUI rom version = " + rom);
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:ir.cydavio.mohasebe"));
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        }
    }

    /**
     * Drops the first character of the property and parses the rest as a number, so an input like
     * "V12" gives 12. A null property gives -1. An empty or non-numeric value makes substring or
     * parseInt throw, which is logged before returning -1.
     */
    private static int getMiuiVersion() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (version != null) {
            try {
                return Integer.parseInt(version.substring(1));
            } catch (Exception e) {
                Log.e(TAG, "get miui version code error, version : " + version);
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return -1;
    }

    /**
     * Runs the getprop shell command and returns only the first line of its output, or null when
     * reading fails or the output is empty. The stream may be closed twice, and the second close
     * has no effect.
     */
    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read system property " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }

    /**
     * Targets the older security-center editor class. It starts the activity only if something
     * resolves the intent, and otherwise logs, without throwing. NEW_TASK lets it be started from
     * any context.
     */
    private static void goToMiuiPermissionActivity_V7(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AliUtils.isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        } else {
            Log.e(TAG, "Intent is not available!");
        }
    }

    /**
     * Same as the older variant except for the target activity class.
     */
    private static void goToMiuiPermissionActivity_V8(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AliUtils.isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        } else {
            Log.e(TAG, "Intent is not available!");
        }
    }

    /**
     * Shown when phone-state access was denied before. Confirm opens this app's details settings
     * so the user can grant it by hand, and cancel stores the opt-out that RequestPermission
     * respects.
     */
    public void showCallDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.settings.setPreferenceBoolean("DONT_SHOW_CALL_PERMISSION", false);
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.settings.setPreferenceBoolean("DONT_SHOW_CALL_PERMISSION", true);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If the install permission is denied, the unknown-sources settings screen opens on O and
        // above. The awaiting flag is set first so that the launcher callback re-runs
        // checkIsAndroidO on return.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Install the APK as soon as we have permission to
                installApk();
            } else {
                //Handle the case where User has not granted permission
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                }
                if (myActivityResultLauncher != null) {
                    awaitingUnknownSources = true;
                    myActivityResultLauncher.launch(intent);
                }
            }
        }
        // Reached when the storage grant asked for by the update dialog arrives. It starts the
        // same download that the dialog would start when storage access is already available.
        if (requestCode == DOWNLOAD_APK_REQUEST) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                /// DOWNLOAD APK
                DownloadFile downloadFile = new DownloadFile();

                String downloadUrl = "https://server.example/app_release/release.apk";


                downloadFile.execute(downloadUrl);
            }
        }
        // Only the first entry of the batched result is checked, so the outcome depends on the
        // order in RequestPermission: storage, then notifications, then phone state. A grant
        // stores STOP_SERVICE as true and starts AlarmService.
        if (requestCode == NOTIFICATION_REQUEST_CODE) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent startIntent = new Intent(getApplicationContext(), AlarmService.class);
                MyApplication.settings.setPreferenceBoolean("STOP_SERVICE", true);
                startService(startIntent);
            }
        }
    }

    /**
     * From O onward, installs need the unknown-sources grant. If it is held, installation starts
     * at once; otherwise a request is sent, and the answer is handled under
     * INSTALL_PACKAGES_REQUESTCODE.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            installApk();
        }
    }

    private void installApk() {
        String fileName = "mohasebe.apk";
        String folderName = "Mohasebe Amal/";
        // This path must match the folder and file name that DownloadFile writes, or the installer
        // receives a missing file.
        String strMyImagePath = Environment.getExternalStorageDirectory() + File.separator + folderName + fileName;
        final File apkFile = new File(strMyImagePath);
        Log.d("install", "1");
        // create URI of local apk file
        Intent pref_intent = null;
        // From API 24, file URIs cannot be shared with other apps. A FileProvider content URI with
        // this package name plus ".provider" as authority is used instead, with read permission
        // granted to the installer. That authority has to match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= 24) {
            // Set data for Android 7+
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", apkFile);
            pref_intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            pref_intent.setData(contentUri);
            pref_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Set data for Android 6-
            Uri fileUri = Uri.fromFile(apkFile);
            pref_intent = new Intent(Intent.ACTION_VIEW);
            pref_intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            pref_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Log.d("install", "2");
        // Started from the application context, which is why both intents carry
        // FLAG_ACTIVITY_NEW_TASK.
        getApplicationContext().startActivity(pref_intent);
    }

    /**
     * Stores the server's "allow" flag as the AllowPay preference. On any error the previous value
     * is kept.
     */
    public void checkAllowPayOnline() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://server.example/api/AllowPay.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("get_pay_allow", "get_pay_allow Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean allow = jObj.getBoolean("allow");
                    MyApplication.settings.setPreferenceBoolean("AllowPay", allow);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("get_pay_allow", "get_pay_allow Error: " + error.getMessage());
            }
        });


// Adding request to request queue
        stringRequest.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


    public void getLatestAppVer() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://server.example/app_release/app_ver.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Main Activity", "get app ver Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);

                    String app_ver = jObj.getString("latest_ver");
                    String changelog = jObj.getString("changelog");

                    // The server reports its latest build as a string. Only a number greater than
                    // 295, the build this code treats as its own, opens the update dialog. For
                    // example "296" prompts and "295" does nothing.
                    long ver = Long.parseLong(app_ver);
                    if (ver > 295) {
                        showConfirmDownloadDialog(changelog);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Main Activity", "get app ver Error: " + error.getMessage());
            }
        });


// Adding request to request queue
        stringRequest.setTag(MyApplication.tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * The changelog text replaces the layout's default description only when it is non-empty.
     * Confirm downloads at once if checkSDper reports storage access; otherwise a toast is shown,
     * and a later grant with DOWNLOAD_APK_REQUEST starts the download from
     * onRequestPermissionsResult.
     */
    private void showConfirmDownloadDialog(String changelogs) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_update);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        if (changelogs != null && !changelogs.isEmpty()) {
            TextView textView = (TextView) dialog.findViewById(R.id.tvDesc);
            textView.setText(changelogs);
        }
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AliUtils.checkSDper(MainActivity.this, DOWNLOAD_APK_REQUEST)) {

                    /// DOWNLOAD APK

                    DownloadFile downloadFile = new DownloadFile();

                    String downloadUrl = "https://server.example/app_release/release.apk";


                    downloadFile.execute(downloadUrl);
                } else {
                    AliUtils.showAToast(MainActivity.this, "دسترسی به کارت حافظه نیست!");
                }
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Downloads the APK in the background while a horizontal progress dialog is shown.
     * onPostExecute installs only when doInBackground returned "finished". Any other result just
     * closes the dialog. Installation goes straight to installApk without the unknown-sources
     * check.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        private boolean isDownloaded;

        private ProgressDialog progressDialog;
        private String folder;
        private String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("در حال بارگیری نسخه جدید نرم افزار ...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {

            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                // The given URL goes through MyApplication.serverUrl before it is opened.
                URL url = new URL(MyApplication.serverUrl(f_url[0]));
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss")
                        .format(new Date());

                String imageName = f_url[0];
                imageName = imageName.substring(imageName.lastIndexOf("/") + 1);
                // The file name and folder are fixed, so each download overwrites the previous one
                // at the path installApk reads. The folder is created when missing.
                fileName = "mohasebe.apk";
                folder = Environment.getExternalStorageDirectory() + File.separator + "Mohasebe Amal/";
                File mFolder = new File(folder);
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }

                // Output stream
                output = new FileOutputStream(folder + fileName);

                // The file is copied in 1 KB chunks. The percentage uses long arithmetic so
                // total*100 cannot overflow int. For example, 512000 of 2048000 bytes gives 25.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    progressDialog.setProgressNumberFormat(AliUtils.bytes2String(total) + "/" + AliUtils.bytes2String(lenghtOfFile));
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    Log.d("download", "Progress: " + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // This exact string is what onPostExecute compares before installing.
                return "finished";

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return "Something went wrong";
            } finally {
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
            if (message.equals("finished")) {
                installApk();
            }
        }
    }

    private void DownloadFileURL() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://server.example/"));
        startActivity(browserIntent);
    }

    /**
     * Builds the quote popup with the randomly chosen background colour. It can be dismissed by
     * touching outside.
     */
    private void showDailyQuote(String text, int color) {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_daily_quote, null);
        dialogView.findViewById(R.id.llBackground).setBackgroundColor(color);
        ((TextView) dialogView.findViewById(R.id.splashText)).setText(text);
        dialogBuilder.setView(dialogView);

        android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Counts launches in a preference and shows the contact dialog only on the third one. When the
     * stored build is below 295, the changelog is shown and the daily quote is skipped for that
     * launch. For example, a stored 290 shows the changelog now, and after OK stores 295 the quote
     * appears from the next launch if the hadith setting is on.
     */
    private void startPopUp() {
        int run_count = MyApplication.settings.getPreferenceInteger("RUN_COUNT");
        MyApplication.settings.setPreferenceInteger("RUN_COUNT", ++run_count);

        if (run_count == 3) {
            showHamkariDialog();
        }

        int app_build = MyApplication.settings.getPreferenceInteger("BUILD_NUMBER");
        if (295 > app_build) {
            try {
                showNewFeatures();
            } catch (Throwable e) {

            }
            return;
        }

        if (MyApplication.settings.getPreferenceBoolean("hadith")) {
            showDailyQuote(dailyQuote, dailyColor);
        }
    }

    /**
     * Lists the changelog asset files and treats each numeric name as a build number. Each file's
     * text is placed before the text collected so far, so later files in the listing appear first.
     */
    private void showNewFeatures() throws IOException {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_changelogs);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        Button buttonTutorial = (Button) dialog.findViewById(R.id.buttonTutorial);
        String changelog = "";
        String changelog_old = "";
        int app_build = MyApplication.settings.getPreferenceInteger("BUILD_NUMBER");

        List<String> filenames = Arrays.asList(getResources().getAssets().list("changelogs"));
        // For example, with a stored build of 290 and files 289, 291 and 295, the new-changes text
        // becomes 295 followed by 291, and the older text is 289. Names that are not numbers are
        // skipped by the catch.
        if (app_build >= 0) {
            for (int i = 0; i < filenames.size(); i++) {
                try {
                    int file_build = Integer.parseInt(filenames.get(i).replace(".txt", ""));
                    if (file_build > app_build) {
                        changelog = AliUtils.readTxt(this, filenames.get(i), "changelogs") + changelog;
                    } else {
                        changelog_old = AliUtils.readTxt(this, filenames.get(i), "changelogs") + changelog_old;
                    }
                } catch (Throwable e) {

                }
            }
        } else { //// reset app or first installing
            // For a negative stored build, the last listed file counts as new and all earlier
            // files as old.
            int last_file = filenames.size() - 1;
            changelog = AliUtils.readTxt(this, filenames.get(last_file), "changelogs");

            for (int i = 0; i < last_file; i++) {
                changelog_old = AliUtils.readTxt(this, filenames.get(i), "changelogs") + changelog_old;
            }
        }
        TextView textViewChangelog = (TextView) dialog.findViewById(R.id.changelog);
        TextView textViewChangelog_old = (TextView) dialog.findViewById(R.id.changelog_old);
        textViewChangelog.setText(Html.fromHtml(changelog));
        textViewChangelog_old.setText(Html.fromHtml(changelog_old));
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Only OK records build 295 and so stops the dialog from returning. The tutorial
                // button and back-cancel leave the stored build unchanged, so the changelog shows
                // again on the next launch.
                MyApplication.settings.setPreferenceInteger("BUILD_NUMBER", 295);
                startLogin();
            }
        });
        buttonTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this, TutorialActivity.class));
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                startLogin();
            }
        });

        dialog.show();

    }

    /**
     * Opens the login screen at most once, marking it with the "fromOthers" extra. The Login
     * preference is set right after launch, so later calls do nothing.
     */
    private void startLogin() {
        if (!MyApplication.settings.getPreferenceBoolean("Login")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromOthers", true);
            startActivity(intent);
            MyApplication.settings.setPreferenceBoolean("Login", true);
        }
    }

    private Drawable createBorderDrawable(int color) {

        // The stroke width is converted from 5 dp to pixels, for example 10 px at density 2.0. The
        // corner radius of 5 is passed as raw pixels.
        float border_width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5,
                this.getResources().getDisplayMetrics());
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(5f);
        border.setStroke((int) border_width, color);
        border.setColor(this.getResources().getColor(R.color.transparent));
        return border;
    }

    /**
     * The selected option is shown at full colour and alpha 255 with an accent border, and the
     * other is desaturated to 0.3 and alpha 128 with a muted border. A tap writes the wave_header
     * preference immediately and swaps the two looks, while OK only marks the tutorial as seen.
     */
    public void showWaveTutorial() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wave);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        FrameLayout flMain = (FrameLayout) dialog.findViewById(R.id.flMain);
        FrameLayout llwave = (FrameLayout) dialog.findViewById(R.id.llwave);
        FrameLayout llnowave = (FrameLayout) dialog.findViewById(R.id.llnowave);
        ImageView ivwater = (ImageView) dialog.findViewById(R.id.ivwater);
        ImageView ivnowater = (ImageView) dialog.findViewById(R.id.ivnowater);


        int disableColor = getResources().getColor(R.color.checkbox_dash);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.3f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            ivwater.setColorFilter(filter);
            ivwater.setImageAlpha(128);
            ivnowater.setColorFilter(null);
            ivnowater.setImageAlpha(255);
            llwave.setForeground(createBorderDrawable(disableColor));
            llnowave.setForeground(createBorderDrawable(accent));
        } else {
            ivnowater.setColorFilter(filter);
            ivnowater.setImageAlpha(128);
            ivwater.setColorFilter(null);
            ivwater.setImageAlpha(255);
            llnowave.setForeground(createBorderDrawable(disableColor));
            llwave.setForeground(createBorderDrawable(accent));
        }

        ivwater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.settings.setPreferenceBoolean("wave_header", true);
                ivnowater.setColorFilter(filter);
                ivnowater.setImageAlpha(128);
                ivwater.setColorFilter(null);
                ivwater.setImageAlpha(255);
                llnowave.setForeground(createBorderDrawable(disableColor));
                llwave.setForeground(createBorderDrawable(accent));
            }
        });

        ivnowater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.settings.setPreferenceBoolean("wave_header", false);
                ivwater.setColorFilter(filter);
                ivwater.setImageAlpha(128);
                ivnowater.setColorFilter(null);
                ivnowater.setImageAlpha(255);
                llwave.setForeground(createBorderDrawable(disableColor));
                llnowave.setForeground(createBorderDrawable(accent));
            }
        });


        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MyApplication.settings.setPreferenceBoolean("tutorial_wave", true);
            }
        });
        dialog.show();
    }

    private void prepareQuote() {
        // The generator is seeded with the current time, and colour and quote are drawn
        // independently. Color.parseColor throws if an array entry is not a valid colour string.
        Random rnd = new Random(System.currentTimeMillis());
        dailyColor = Color.parseColor(colors[(rnd.nextInt(colors.length))]);
        dailyQuote = quotes[(rnd.nextInt(quotes.length))];
    }

    /**
     * Writes "default" as the ringtone only when no value has been stored yet.
     */
    private void initSettings() {
        String default_ringtone = MyApplication.settings.getPreferenceString("default_ringtone");
        if (default_ringtone == null) {
            MyApplication.settings.setPreferenceString("default_ringtone", "default");
        }
    }

    /**
     * Seeds the score, points, level and finished counters once. The "init" flag keeps later
     * launches from resetting progress.
     */
    private void initUser() {
        boolean init_set = MyApplication.settings.getPreferenceBoolean("init");
        if (!init_set) {
            MyApplication.settings.setPreferenceInteger("TotalScore", 0);
            MyApplication.settings.setPreferenceInteger("ActivePoints", 0);
            MyApplication.settings.setPreferenceInteger("Level", 1);
            MyApplication.settings.setPreferenceInteger("Finished", 0);
            MyApplication.settings.setPreferenceBoolean("init", true);
        }

    }

    /**
     * The holder is cast to the campaign adapter's type, so only that adapter may call this. The
     * card background is removed and the inner layout background drops to alpha 128 of 255 while
     * the item is dragged.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        Log.d("dragging", "drag started");
        CampaignsAdapter.ViewHolder holder = (CampaignsAdapter.ViewHolder) viewHolder;
        holder.cvcamp.setBackground(null);
        holder.llcard.getBackground().setAlpha(128);
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_DRAG:
                Log.d("dragging", "dragging onChildDrawOver");
                break;
        }
    }

    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //Navigation View Open close toggling
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, myToolbar, R.string.openDrawer, R.string.closeDrawer) {

            //called when a drawer has settled in a completely closed state
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            //called when a drawer has settled in a completely open state
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        actionBarDrawerToggle.syncState();
    }

    /**
     * Most entries open a separate activity. Settings instead selects the bottom tab, which
     * navigates through the NavController. The drawer is closed in every case, and returning true
     * marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.navigation_item_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.navigation_item_new_campaign) {
            startActivity(new Intent(this, NewCampaign.class));
        } else if (id == R.id.navigation_item_setting) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_settings);
        } else if (id == R.id.navigation_item_backup) {
            startActivity(new Intent(this, BackupActivity.class));
        } else if (id == R.id.navigation_item_tutorial) {
            startActivity(new Intent(this, TutorialActivity.class));
        } else if (id == R.id.navigation_item_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (id == R.id.navigation_item_khayyerin) {
            startActivity(new Intent(this, KhayyerinActivity.class));
        } else if (id == R.id.navigation_item_share_app) {
            startActivity(new Intent(this, ShareAppActivity.class));
        } else if (id == R.id.navigation_item_import) {
            startActivity(new Intent(this, ImportActivity.class));
        } else if (id == R.id.navigation_item_zekr) {
            startActivity(new Intent(this, ZekrCounter.class));
        } else if (id == R.id.navigation_item_jaza) {
            startActivity(new Intent(this, JazaActivity.class));
        } else if (id == R.id.navigation_item_cat) {
            startActivity(new Intent(this, CategoryListActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    /**
     * Sets up the drawer header: font, wave visibility from the preference, profile name if
     * non-empty, and a tap on the image to open the profile. The image comes from the stored
     * profile bitmap when logged in, or from the picture_path URI when not, falling back to the
     * default icon.
     */
    private void initNavigationViewer() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        AliUtils.changeNavFont(navigationView);
        headerView = navigationView.getHeaderView(0);
        MultiWaveHeader waveHeader = (MultiWaveHeader) headerView.findViewById(R.id.waveHeader);
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
        }else{
            waveHeader.setVisibility(View.VISIBLE);
        }
        String profileName = MyApplication.settings.getPreferenceString("profile_name");

        if (!TextUtils.isEmpty(profileName)) {
            ((TextView) headerView.findViewById(R.id.tvDrawerHeaderName)).setText(profileName);
        }
        profileImage = (RoundedImageView) headerView.findViewById(R.id.headerProfileImage);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            }
        });
        if (session.isLoggedIn()) {
            Bitmap bitmap = AliUtils.get_profile_image(getApplicationContext());
            if (bitmap != null) {
                profileImage.setImageBitmap(bitmap);
            } else {
                profileImage.setImageResource(R.drawable.ic_profile);
            }
        } else {
            if (MyApplication.settings.getPreferenceString("picture_path") != null && !MyApplication.settings.getPreferenceString("picture_path").isEmpty()) {
                Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(MyApplication.settings.getPreferenceString("picture_path")).getPath());
                if (bitmap != null) {
                    profileImage.setImageBitmap(bitmap);
                } else {
                    profileImage.setImageResource(R.drawable.ic_profile);
                }
            } else {
                profileImage.setImageResource(R.drawable.ic_profile);
            }
        }
    }

    /**
     * Repeats the header setup on every onResume, guarded against a header that is not ready yet.
     * Name, picture or wave changes made on other screens therefore show up on return.
     */
    private void updateNavigationView() {
        if(headerView!=null){
            MultiWaveHeader waveHeader = (MultiWaveHeader) headerView.findViewById(R.id.waveHeader);
            if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
                waveHeader.setVisibility(View.GONE);
            } else {
                waveHeader.setVisibility(View.VISIBLE);
            }
            String profileName = MyApplication.settings.getPreferenceString("profile_name");

            if (!TextUtils.isEmpty(profileName)) {
                ((TextView) headerView.findViewById(R.id.tvDrawerHeaderName)).setText(profileName);
            }
            profileImage = (RoundedImageView) headerView.findViewById(R.id.headerProfileImage);
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                }
            });
            if (session.isLoggedIn()) {
                Bitmap bitmap = AliUtils.get_profile_image(getApplicationContext());
                if (bitmap != null) {
                    profileImage.setImageBitmap(bitmap);
                } else {
                    profileImage.setImageResource(R.drawable.ic_profile);
                }
            } else {
                if (MyApplication.settings.getPreferenceString("picture_path") != null && !MyApplication.settings.getPreferenceString("picture_path").isEmpty()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(MyApplication.settings.getPreferenceString("picture_path")).getPath());
                    if (bitmap != null) {
                        profileImage.setImageBitmap(bitmap);
                    } else {
                        profileImage.setImageResource(R.drawable.ic_profile);
                    }
                } else {
                    profileImage.setImageResource(R.drawable.ic_profile);
                }
            }
        }
    }

    private final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 4343;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(SyncReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SyncReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateReciver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SwipeReciver);

    }

    /**
     * Handles the "MohasebeSyncReciver" broadcast by re-evaluating the sync icon and spinner after
     * a short delay.
     */
    private final BroadcastReceiver SyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("Status");
            Log.e("Rotation", "refreshSync from broadcast");
            refreshSync();
        }
    };

    /**
     * Passes the "position" extra, -1 when absent, to updateList. Any failure while reloading a
     * fragment is swallowed so that a broadcast cannot crash the activity.
     */
    private final BroadcastReceiver UpdateReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("Status");
            int position = intent.getIntExtra("position", -1);
            Log.i("MainActivity", "UpdateReciver = " + position);
            try {
                updateList(position);
            } catch (Throwable e) {

            }
        }
    };

    /**
     * Stops the pull-to-refresh spinner when the "MohasebeSwipeReciver" broadcast arrives.
     */
    private final BroadcastReceiver SwipeReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("Status");
            stopSwipe();
        }
    };

    public void stopSwipe() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The visible destination is the first child of the nav host fragment's child manager. The
     * method returns null only when the host fragment itself is not found.
     */
    public Fragment getForegroundFragment() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        if (navHostFragment == null) return null;
        Fragment fragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
        return fragment;
    }

    /**
     * Home and archive reload completely, while the calendar receives the position so it can
     * refresh just that item. At most one of these branches matches a given fragment.
     */
    public void updateList(int position) {
        Log.i("MainActivity", "updateList = " + position);
        Fragment frag = getForegroundFragment();
        if (frag instanceof HomeFragment) {
            HomeFragment home = (HomeFragment) frag;
            home.reload();
        }
        if (frag instanceof ArchiveFragment) {
            ArchiveFragment archive = (ArchiveFragment) frag;
            archive.reload();
        }
        if (frag instanceof CalendarNavFragment) {
            CalendarNavFragment calendar = (CalendarNavFragment) frag;
            calendar.reload(position);
        }
    }

    /**
     * The 250 ms delay gives the service time to change state before it is checked. The menu is
     * rebuilt only when synced, to swap in the synced badge, and the icon animation and spinner
     * then follow whether the service is still running.
     */
    public void refreshSync() {
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MyApplication.SYNCED) {
                            invalidateOptionsMenu();
                        }
                        if (AliUtils.isSyncServiceRunning(MainActivity.this)) {
                            Log.e("Rotation", "start from refreshsync");
                            startRotation();
                        } else {
                            Log.e("Rotation", "stop from refreshsync");
                            stopRotation();
                            stopSwipe();
                        }
                    }
                }, 250);
    }

    /**
     * Both guards compare with the current animation state, so repeated calls neither restart a
     * running animation nor stop an idle one.
     */
    private void startRotation() {
        if (btsync != null && !btsync.isRunning()) {
            Log.e("Rotation", "starting rotation");
            btsync.start();
        }
    }

    private void stopRotation() {
        if (btsync != null && btsync.isRunning()) {
            Log.e("Rotation", "stopping rotation");
            btsync.stop();
        }
    }

    private void showHelp() {
        showReportProgressTutorial();
    }

    public void showReportProgressTutorial() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_tutorial);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textView = (TextView) dialog.findViewById(R.id.textView);
        textView.setText(getString(R.string.edit_tutorial));

        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MyApplication.settings.setPreferenceBoolean("tutorial_delete_campaign", true);
            }
        });
        dialog.show();
    }

    /**
     * Debounces sync starts. Each call cancels any pending start and posts a new one one second
     * later. For example, calls at 0 ms and 600 ms lead to a single service start at about 1600
     * ms. Nothing is posted if the user is logged out or sync is already running when the call is
     * made.
     */
    public void start_sync() {
        if (session.isLoggedIn()) {
            if (!AliUtils.isSyncServiceRunning(MainActivity.this)) {

                if (sync_handler == null) {
                    sync_handler = new Handler();
                } else {
                    sync_handler.removeCallbacksAndMessages(null);
                }
                sync_handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("start_sync", "run");
                        invalidateOptionsMenu();
                        startService(new Intent(getApplicationContext(), AlarmService.class));
                    }
                }, 1000);

            }
        }
    }

    /**
     * When logged in, a running sync asks for confirmation to stop, and an idle one starts
     * AlarmService. When logged out, the spinner is cleared and the login screen opens.
     */
    private void sync() {
        if (session.isLoggedIn()) {
            if (AliUtils.isSyncServiceRunning(MainActivity.this)) {
                showConfirmStopDialog();
            } else {
                startService(new Intent(getApplicationContext(), AlarmService.class));
            }
        } else {
            stopSwipe();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
    }

    private void showConfirmStopDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_stopsync);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the service's static logout flag before stopping it. refreshSync then
                // updates the icon once the service has had 250 ms to stop.
                MohasebeSyncService.logout = false;
                Intent intent = new Intent(MainActivity.this, MohasebeSyncService.class);
                stopService(intent);
                refreshSync();
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks once to exempt the app from battery optimisation, on M and above. The shown flag is
     * written only after the settings screen opens. If it fails to open, or the app is already
     * exempt, the flag stays false and the check runs again on the next launch.
     */
    public static void ignore_battery_optimization(Context context) {
        boolean shown = MyApplication.settings.getPreferenceBoolean("battery_optimization");
        if (!shown) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null && !pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                        MyApplication.settings.setPreferenceBoolean("battery_optimization", true);
                    } catch (Throwable e) {

                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The destination listener is attached here on each resume, so `frag`, the FAB and refresh
        // state are set from the current destination.
        navController.addOnDestinationChangedListener(navListener);
        Log.d("invalidateOptionsMenu", "from resume");
        invalidateOptionsMenu();

        // Receivers are unregistered before registering, so repeated resumes do not register them
        // twice. The try block guards against failures on the first pass.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(SyncReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(SwipeReciver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateReciver);
        } catch (Throwable e) {

        }
        LocalBroadcastManager.getInstance(this).registerReceiver(SyncReceiver, new IntentFilter("MohasebeSyncReciver"));
        LocalBroadcastManager.getInstance(this).registerReceiver(SwipeReciver, new IntentFilter("MohasebeSwipeReciver"));
        LocalBroadcastManager.getInstance(this).registerReceiver(UpdateReciver, new IntentFilter("MohasebeUpdateReciver"));

        // AlarmService starts on resume only after the data upgrade has finished and startAPP has
        // been reached.
        if (!UPGRADE_DB) {
            Log.d("onresume", "startservice");
            startService(new Intent(getApplicationContext(), AlarmService.class));
        }

        if (ActivityAlarmScreen.isActive) {
            Intent i = new Intent(this, ActivityAlarmScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
        Log.d("MainActivity", "onresume");
        AliUtils.closeKeyboard(MainActivity.this);
        // Refreshes the theme id that the launcher callback compares against when a theme is
        // picked.
        current_theme = MyApplication.settings.getPreferenceInteger(THEME_ID);

        updateNavigationView();
        // Restores refresh state for the current tab. Before the first destination, `frag` is 0,
        // so the else branch enables refresh, subject to login.
        if (frag == FRAG_CALENDAR || frag == FRAG_SETTINGS) {
            initSwipeRefresh(false);
        } else {
            initSwipeRefresh(true);
        }

    }

    public FloatingActionButton getFloatingActionButton() {
        return fab;
    }

    /**
     * Request code passed to checkSDper by the update dialog and matched in
     * onRequestPermissionsResult to start the APK download.
     */
    private static final int DOWNLOAD_APK_REQUEST = 22;
    private static final int GET_UNKNOWN_APP_SOURCES = 10;

    /**
     * Each of the three icons opens a fixed public profile link with viewWebsite, which launches
     * whatever app or browser handles the URL.
     */
    public void showHamkariDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hamkari);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ImageView Telegram = (ImageView) dialog.findViewById(R.id.Telegram);
        ImageView Soroush = (ImageView) dialog.findViewById(R.id.Soroush);
        ImageView Bale = (ImageView) dialog.findViewById(R.id.Bale);

        Telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewWebsite("https://t.me/sample_user");
            }
        });
        Soroush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewWebsite("https://splus.ir/sample_user");
            }
        });
        Bale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewWebsite("https://ble.ir/sample_user");
            }
        });
        dialog.show();
    }

    /**
     * Created by RequestPermission and appended to by getNotificationPermission, so
     * RequestPermission must run before any other caller uses it.
     */
    private ArrayList<String> permissions;

    /**
     * Shown only if the user has not opted out. Confirm resets the opt-out and opens this app's
     * notification settings. Cancel stores the opt-out, and both close the dialog with cancel().
     */
    public void show_notif_dialog() {
        if (!MyApplication.settings.getPreferenceBoolean("DONT_SHOW_NOTIFICATION_PERMISSION")) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_notification);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            Button btCancel = dialog.findViewById(R.id.btCancel);

            btConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication.settings.setPreferenceBoolean("DONT_SHOW_NOTIFICATION_PERMISSION", false);
                    Intent pref_intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivity(pref_intent);
                    dialog.cancel();
                }
            });
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication.settings.setPreferenceBoolean("DONT_SHOW_NOTIFICATION_PERMISSION", true);
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Performs the one-time campaign data upgrade off the main thread. A wake lock is held and a
     * non-cancelable progress dialog is shown while it runs, and both are released in
     * onPostExecute before startup continues.
     */
    private class AsyncUpgradeDB_72 extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ir.cydavio.mohasebe.util.PowerManager.wake(MainActivity.this, 0L);
            progressDialog = ProgressDialog.show(MainActivity.this, "", "در حال بروزرسانی پایگاه داده ها ...", true);
        }

        @Override
        protected String doInBackground(String... params) {

            Log.d("upgraded_tables_72", "started.");

            try {
                // Each campaign is recomputed with updateStart and saved one by one. If an
                // exception stops the loop, campaigns already saved keep their new values and
                // "error" is returned.
                for (Campaign campaign : Campaign.listAll(Campaign.class)) {
                    campaign.updateStart();
                    campaign.save();
                }
                return "finished";
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only success records the upgrade preference, so a failed run is retried on the next
            // launch. In both cases UPGRADE_DB is cleared and startAPP runs, directly or through
            // upgrade_DB.
            if (result.equals("finished")) {
                MyApplication.settings.setPreferenceBoolean("upgraded_tables_72", true);
                Log.d("upgraded_tables_72", "finished.");
            } else {
                Log.d("upgraded_tables_72", "finished with error!");
            }
            ir.cydavio.mohasebe.util.PowerManager.release(MainActivity.this);
            progressDialog.dismiss();

            if (result.equals("finished")) {
                upgrade_DB();
            } else {
                UPGRADE_DB = false;
                startAPP();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
}
