/*
 * Bootstraps the whole app process and holds the globals that the rest of the app reads.
 * attachBaseContext installs MultiDex and crash reporting, and then onCreate starts the Sugar ORM,
 * creates the notification channels, turns on the PIN lock, fills default preferences and shared
 * resources, applies the theme colours, and checks whether the saved prayer-time location still
 * matches the selected city. Most state is public static (preferences manager, fonts, name arrays,
 * theme colours), so it is only usable after onCreate has run. HTTP requests go through one lazily
 * built Volley queue whose URLs can be redirected to another server through a system property.
 */
package ir.cydavio.mohasebe.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.google.gson.Gson;
import com.orm.SugarApp;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.BuildConfig;
import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActivityAlarmScreen;
import ir.cydavio.mohasebe.activities.ActivityDummy;
import ir.cydavio.mohasebe.activities.ActivityPopup;
import ir.cydavio.mohasebe.activities.AudioPicker;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.activities.CustomPinActivity;
import ir.cydavio.mohasebe.activities.ZekrCounter;
import ir.cydavio.mohasebe.owghat.DateStrings;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.owghat.PrayTime;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.SharedPreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.MailSenderConfigurationBuilder;
import org.acra.data.StringFormat;

/**
 * Application entry point; onCreate calls SugarContext.init itself before setOwghat runs its first
 * SugarRecord query.
 */
public class MyApplication extends SugarApp {

    /**
     * Built once at class load from the external storage root plus a fixed folder name, so it does
     * not change at runtime.
     */
    public static final String APP_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "Mohasebe Amal";

    /**
     * Shared preferences wrapper used by every static helper here; it stays null until loadAssets
     * assigns it in onCreate, so loadTheme and setOwghat must run after loadAssets.
     */
    public static SharedPreferencesManager settings;

    /**
     * Theme ids stored under the THEME_ID preference and matched one-to-one by the branches in
     * loadTheme; loadAssets writes THEME_TEAL when no theme is stored yet.
     */
    private static final int THEME_GREEN = 1;
    private static final int THEME_BLUE = 2;
    private static final int THEME_PURPLE = 3;
    private static final int THEME_PINK = 4;
    private static final int THEME_TEAL = 5;
    private static final int THEME_ORANGE = 6;
    private static final int THEME_INDIGO = 7;
    private static final int THEME_BLUEGREY = 8;

    public static final String THEME_ID = "THEME_ID";
    /**
     * Theme colour ints filled by loadTheme; they stay 0 if the stored theme id matches none of
     * the eight branches.
     */
    public static int accent, primary, darkPrimary, lightColor, lightPrimary;
    /**
     * Starts as "teal" so the name is set even before loadTheme runs, but the colour ints above
     * have no such default.
     */
    public static String theme_name = "teal";

    public static final String SERVICE_GROUP_ID = "ServiceGroup";
    public static final String PUBLIC_GROUP_ID = "PublicGroup";
    public static final String SERVICE_CHANNEL_ID = "NewServiceChannel";
    public static final String PUBLIC_CHANNEL_ID = "MohasebeChannel";
    public static final String ACTION_DATE_CHANGED2 = "ir.cydavio.mohasebe.Day_Changed";
    public static final String ALARM_ACTION = "ir.cydavio.mohasebe.AlarmAction";
    public static final String EXTRA_RINGTONE_PICKED_PATH = "ir.cydavio.mohasebe.PICKED_PATH";
    public static final String ALARM_TASK_ID = "ir.cydavio.mohasebe.TaskAlarm";
    public static final long ALARM_DAILY_NOTIF			= -1961866822L;
    public static final long ALARM_DAILY_BAKCUP			= -1961866821L;
    public static final String MARKET_BAZAR = "bazar";
    public static final String MARKET_MYKET = "myket";
    public static final String ALARM_TAG = "ALARMS";
    /**
     * The name arrays and level tables below are loaded from resources in loadAssets; until then
     * they are null.
     */
    public static String[] month;
    public static String[] month_ghamari;
    /**
     * Parsed in onCreate from the "hijriMonths" string preference by AliUtils.get_hijriMonths.
     */
    public static int[] mhijriMonth;
    public static String[] WeekDays;
    public static int[] levelNum;
    public static int[] levelScore;
    public static boolean SYNCED = false;

    /**
     * Request URLs for the app's server; requests sent through getRequestQueue have their scheme
     * and host rewritten by serverUrl when the app.server property is set.
     */
    public static final String URL_ADD_VER = "https://api.example/mohasebe/addDBver.php";
    public static final String URL_GET_VER = "https://api.example/mohasebe/getDBver.php";
    public static final String URL_GET_USER_VER = "https://api.example/mohasebe/getUserVer.php";
    public static final String URL_CHECK_PAY = "https://api.example/mohasebe/AllowPay.php";
    public static final String URL_LOGIN = "https://api.example/mohasebe/login.php";
    public static final String URL_REGISTER = "https://api.example/mohasebe/register.php";
    public static final String URL_RESET = "https://api.example/mohasebe/reset.php";
    public static final String URL_UPGRADE_SERVER = "https://api.example/mohasebe/upgrade_server.php";
    public static final String URL_CHANEPASS = "https://api.example/mohasebe/change_pass.php";
    public static final String URL_SAVE_NOTE = "https://api.example/mohasebe/saveNote.php";
    public static final String URL_SAVE_JAZA = "https://api.example/mohasebe/saveJaza.php";
    public static final String URL_SAVE_TASKS = "https://api.example/mohasebe/saveTasks.php";
    public static final String URL_SAVE_CAT = "https://api.example/mohasebe/saveCat.php";
    public static final String URL_SAVE_CAMP = "https://api.example/mohasebe/saveCamp.php";
    public static final String URL_SAVE_SETTINGS = "https://api.example/mohasebe/saveSettings.php";
    public static final String URL_SAVE_TASK = "https://api.example/mohasebe/saveTask.php";
    public static final String URL_UPLOAD ="https://api.example/mohasebe/uploadVolley.php";
    public static final String URL_APP_VER = "https://api.example/app_release/app_ver.php";
    public static final String URL_APK = "https://api.example/app_release/mohasebe.apk";
    public static final String URL_GET_USER = "https://api.example/mohasebe/getImage.php";
    public static final String URL_DEL_USER = "https://api.example/mohasebe/delUser.php";
    public static final String URL_DELETE = "https://api.example/mohasebe/delete.php";
    public static final String URL_SEND_LINK = "https://api.example/mohasebe/sendLink.php";
    public static final String SERVER = "https://api.example/";

    public static final String URL_MONTH = "https://raw.githubusercontent.com/persian-calendar/calendar/main/src/main/java/io/github/persiancalendar/calendar/islamic/IranianIslamicDateConverter.java";
    public static final String URL_SYNC_CATS = "https://api.example/mohasebe/syncCats.php";
    public static final String URL_SYNC_CAMPS = "https://api.example/mohasebe/syncCamps.php";
    public static final String URL_SYNC_TASKS = "https://api.example/mohasebe/syncTasks2.php";
    public static final String URL_SYNC_NOTES = "https://api.example/mohasebe/syncNotes.php";
    public static final String URL_SYNC_JAZAS = "https://api.example/mohasebe/syncJazas.php";
    public static final String URL_SYNC_SETTINGS = "https://api.example/mohasebe/syncSettings.php";
    public static final String URL_SYNC_DELETES = "https://api.example/mohasebe/syncDeletes.php";
    public static final String MARKET = MARKET_MYKET;
    /**
     * Tag that callers can pass to addToRequestQueue and later to cancelPendingRequests to cancel
     * that group of requests.
     */
    public static String tag_string_req = "req_sync";
    /**
     * Built on first use by getRequestQueue and never replaced after that.
     */
    private RequestQueue mRequestQueue;

    public static Typeface Digital;
    public static Typeface IranSans;
    public static Typeface IranSansBold;
    public static final String TAG = MyApplication.class.getSimpleName();

    public MyApplication() {}

    /**
     * Creates the queue lazily with the application context, so it outlives any activity, and with
     * a HurlStack whose URL rewriter is serverUrl, so every request's URL passes through it before
     * it is sent.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(MyApplication::serverUrl));
        return mRequestQueue;
    }

    // system property app.server (e.g. http://127.0.0.1:8080) replaces the scheme and host of every request URL; unset, URLs go out unchanged
    public static String serverUrl(String url) {
        String base = System.getProperty("app.server");
        return base == null || base.isEmpty() ? url : base + url.replaceFirst("^\\w+://[^/]*", "");
    }

    /**
     * Runs before onCreate, which is why MultiDex and crash reporting are set up here rather than
     * in onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed before any class in them is loaded, so this comes
        // right after the base context is attached and before ACRA.init.
        MultiDex.install(this);
        // Configures crash reports as JSON, attached as a file to an email, so crashes that happen
        // later in onCreate are already captured.
        ACRA.init(this, new CoreConfigurationBuilder().withBuildConfigClass(BuildConfig.class)
                .withReportFormat(StringFormat.JSON)
                .withPluginConfigurations(
                new MailSenderConfigurationBuilder()
                        .withMailTo("crash-reports@mail.example")
                        .withSubject("گزارش خطا - محاسبه اعمال")
                        .withBody("متن گزارش خطا ضمیمه شد.")
                        .withReportAsFile(true)
                        .withReportFileName("crash_report.txt")
                        .withEnabled(true)
                        .build()
        ));
    }

    /**
     * A null or empty tag falls back to TAG, so such requests can be cancelled together with
     * untagged ones by calling cancelPendingRequests(TAG).
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Same as the tagged overload but always tags with TAG.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request was ever queued, because the queue only exists after the first
     * getRequestQueue call.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) mRequestQueue.cancelAll(tag);
    }


    /**
     * Set in onCreate; getInstance returns null to anything that calls it earlier in process
     * start-up.
     */
    public static MyApplication sInstance;

    public static synchronized MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {

        // The order below matters: Sugar is started before setOwghat queries it, loadAssets
        // creates settings before loadTheme, the hijri month parse and setOwghat read from it.
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Must come before any SugarRecord call; setOwghat at the end of onCreate depends on it.
        SugarContext.init(getApplicationContext());
        // Channels and groups are created on each start; creating an existing channel id again
        // does not change its importance or other behaviour already set for it, only its name.
        createNotificationChannel();

        // Published before the lock setup and receivers so code triggered from them can reach the
        // application through getInstance.
        sInstance=this;
        // Turns on the PIN lock with CustomPinActivity as the lock screen.
        LockManager.getInstance().enableAppLock(this, CustomPinActivity.class);

        // These activities open without the PIN screen, so alarm, popup, audio picker and counter
        // screens can show right away.
        LockManager.getInstance().getAppLock().addIgnoredActivity(ActivityAlarmScreen.class);
        LockManager.getInstance().getAppLock().addIgnoredActivity(ActivityDummy.class);
        LockManager.getInstance().getAppLock().addIgnoredActivity(ActivityPopup.class);
        LockManager.getInstance().getAppLock().addIgnoredActivity(AudioPicker.class);
        LockManager.getInstance().getAppLock().addIgnoredActivity(ZekrCounter.class);
        // Fills settings, fonts, arrays and default preferences; everything after this line relies
        // on settings being non-null.
        loadAssets();
        loadTheme(getApplicationContext());
        // Registered at runtime with the application context, so it receives configuration changes
        // for as long as the process lives.
        registerReceiver(new ir.cydavio.mohasebe.service.NightModeChangeReceiver(), new android.content.IntentFilter(android.content.Intent.ACTION_CONFIGURATION_CHANGED));
        mhijriMonth = AliUtils.get_hijriMonths(settings.getPreferenceString("hijriMonths"));

        // Runs last because it needs both the Sugar context and the preferences filled by
        // loadAssets.
        setOwghat();
    }

    /**
     * Compares the first saved Settings row with the city selected in preferences and sets
     * CITY_CHANGED to true when the place or summer-time value differs; on first run it saves a
     * Settings row built from the current preferences instead.
     */
    private void setOwghat() {
        Log.d("setOwghat", "setOwghat");

        // Only element 0 is used; any further rows are ignored.
        List<Settings> saved_city = SugarRecord.listAll(Settings.class);

        City selected_city = AliUtils.getCity();
        City located_city;
        if (saved_city.size() > 0) {
            Settings city = saved_city.get(0);

            // my_city is read the same way as selected_city and serves as the fallback when no
            // known city is found for the saved coordinates.
            City my_city = AliUtils.getCity();
            // Looks up a city from the saved latitude and longitude; a null result makes the
            // comparison fall back to my_city.
            located_city = AliUtils.getCity(this, city.latitude, city.longitude);
            // Flag a change when the stored location or summer time differs from the current selection
            if (!selected_city.isEqual(located_city != null ? located_city : my_city) || settings.getPreferenceInteger("SUMMER_TIME") != city.summertime)
                settings.setPreferenceBoolean("CITY_CHANGED", true);
        } else {
            // First-run row: the selected city's coordinates plus the summer-time and three azan
            // method preferences, whose -1 "unset" values loadAssets has already replaced with 0.
            Settings new_city = new Settings(selected_city.latitude, selected_city.longitude,
                    settings.getPreferenceInteger("SUMMER_TIME"),
                    settings.getPreferenceInteger("AZAN_METHOD"),
                    settings.getPreferenceInteger("AZAN_ASR_METHOD"),
                    settings.getPreferenceInteger("AZAN_HIGHLATS"));
            // Once this row exists, later starts take the comparison branch above instead.
            new_city.save();
        }
    }

    /**
     * Channels only exist from API 26 (O); on older versions nothing is created and notifications
     * do not use channel ids.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            List<NotificationChannelGroup> groups = new ArrayList<>();
            // Group names come from string resources, so they follow the device language; the
            // channel names below are fixed strings.
            final String serviceGroupName = getString(R.string.service_group_name);
            groups.add(new NotificationChannelGroup(SERVICE_GROUP_ID, serviceGroupName));
            final String publicGroupName = getString(R.string.public_group_name);
            groups.add(new NotificationChannelGroup(PUBLIC_GROUP_ID, publicGroupName));
            // Groups are created before the channels that reference them through setGroup.
            notificationManager.createNotificationChannelGroups(groups);

            // Two channels: a silent high-importance one for the persistent service notification
            // and a default-importance one with vibration and lights for reminders.
            channelServiceOnly( notificationManager, SERVICE_CHANNEL_ID, "اعلان ثابت");
            channelNotificationOnly(notificationManager, PUBLIC_CHANNEL_ID, "یادآور ها");
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void channelServiceOnly( NotificationManager notificationManager, String channel_id, String channel_name) {

        // Importance is given here and set again below; the system keeps whatever importance the
        // channel had when it was first created.
        NotificationChannel channel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(false);
        channel.setShowBadge(false);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(false);
        channel.setGroup(SERVICE_GROUP_ID);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Null sound and attributes make the channel silent, matching the disabled lights,
        // vibration and badge above.
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void channelNotificationOnly(NotificationManager notificationManager, String channel_id, String channel_name) {

        // Default importance, so reminder notifications show in the shade without the
        // high-importance treatment of the service channel.
        NotificationChannel channel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(true);
        // Pattern in milliseconds: wait 0, vibrate 300, pause 50, vibrate 300, pause 500.
        channel.setVibrationPattern(new long[]{0, 300, 50, 300, 500 });
        channel.enableLights(true);
        // ARGB value: fully opaque with red at 0 and green and blue at full, that is, cyan.
        channel.setLightColor(0xFF00FFFF);
        channel.setGroup(PUBLIC_GROUP_ID);
        // The channel plays no sound of its own even though it vibrates and blinks.
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Loads fonts, the settings wrapper and resource arrays, then writes a default for each
     * preference that is unset: integer keys use -1 as the unset marker, and boolean keys are
     * checked with getPreferenceExist because booleans have no such marker. Existing values are
     * left alone, except AllowPay, which is set to true on every start.
     */
    private void loadAssets() {

        // Fonts are loaded once into static fields for the whole app to share.
        Digital = ResourcesCompat.getFont(this, R.font.digital);
        IranSans = ResourcesCompat.getFont(this, R.font.iran_sans);
        IranSansBold = ResourcesCompat.getFont(this, R.font.iran_sans_bold);

        // Assigns the shared settings field that the rest of this class and loadTheme depend on.
        settings = new SharedPreferencesManager(this);

        // Month, week-day and level tables come from array resources, so their lengths follow the
        // resource files.
        month = getResources().getStringArray(R.array.month_names);
        month_ghamari = getResources().getStringArray(R.array.month_names_ghamari);
        WeekDays = getResources().getStringArray(R.array.week_names);
        levelNum = getResources().getIntArray(R.array.level_num);
        levelScore = getResources().getIntArray(R.array.level_score);

        // Fill in default preferences that are not set yet
        if (settings.getPreferenceInteger("RUN_COUNT") == -1) {
            // Only sets the counter to 0 when it is missing; increments happen outside this class.
            settings.setPreferenceInteger("RUN_COUNT", 0);
        }

        // Seeds the teal theme id under BaseActivity.THEME_ID on first run.
        if (settings.getPreferenceInteger(BaseActivity.THEME_ID) == -1) {
            settings.setPreferenceInteger(BaseActivity.THEME_ID, THEME_TEAL);
        }

        if (settings.getPreferenceInteger("widget_date_mode") == -1) {
            settings.setPreferenceInteger("widget_date_mode", 0);
        }

        if (settings.getPreferenceInteger("Limit_Number") == -1) {
            settings.setPreferenceInteger("Limit_Number", 2);
        }

        // Convert the old province/city indices into a stored City, defaulting to Tehran
        if (settings.getPreferenceString("CITY") == null) {
            // Runs only while no CITY JSON is stored, so after one successful pass the old OSTANID
            // and CITYID keys are gone and this block is skipped on later starts.
            City city = new City();
            city.country = "ایران";
            // UTC offset in seconds: 3.5 hours times 3600 gives 12600.
            city.timezone = 3.5*3600;

            // Either old index missing sends the default coordinates and names to the new City.
            if (settings.getPreferenceInteger("OSTANID") == -1 || settings.getPreferenceInteger("CITYID") == -1) {
                city.latitude = 35.702907;
                city.longitude = 51.349759;
                city.city ="تهران";
                city.ostan = "تهران";
            } else {
                // Maps the stored province and city indices to a row of DateStrings.cities, where
                // column 0 is the city name, 1 longitude, 2 latitude and 3 province.
                try {
                    int ostan = settings.getPreferenceInteger("OSTANID");
                    int city2 = settings.getPreferenceInteger("CITYID");
                    int row = MyDate.getOstanCityRow(DateStrings.ostan[ostan], MyDate.getOstanCities(ostan)[city2]);

                    city.latitude = Double.parseDouble(DateStrings.cities.get(row)[2]);
                    city.longitude = Double.parseDouble(DateStrings.cities.get(row)[1]);
                    city.city = DateStrings.cities.get(row)[0];
                    city.ostan = DateStrings.cities.get(row)[3];
                } catch (Throwable e) {
                    // Any failure, such as an index outside the tables or an unparsable number,
                    // falls back to the same default city as above.
                    city.latitude = 35.702907;
                    city.longitude = 51.349759;
                    city.city ="تهران";
                    city.ostan = "تهران";
                }
            }

            // The City is stored as JSON under CITY, the key the rest of the app reads the
            // selected city from.
            Gson gson = new Gson();
            String json = gson.toJson(city);
            settings.setPreferenceString("CITY", json);

            // Removing the old keys means a later failure cannot repeat this conversion with stale
            // indices.
            settings.removePreference("OSTANID");
            settings.removePreference("CITYID");
        }

        // Summer time defaults to 0 and is compared against the saved Settings row in setOwghat.
        if (settings.getPreferenceInteger("SUMMER_TIME") == -1)
            settings.setPreferenceInteger("SUMMER_TIME", 0);

        // Constructs a PrayTime and keeps no reference to it.
        new PrayTime();

        // The three azan method keys default to 0; setOwghat copies them into the first saved
        // Settings row.
        if (settings.getPreferenceInteger("AZAN_METHOD") == -1)
            settings.setPreferenceInteger("AZAN_METHOD", 0);
        if (settings.getPreferenceInteger("AZAN_ASR_METHOD") == -1)
            settings.setPreferenceInteger("AZAN_ASR_METHOD", 0);
        if (settings.getPreferenceInteger("AZAN_HIGHLATS") == -1)
            settings.setPreferenceInteger("AZAN_HIGHLATS", 0);

        if (settings.getPreferenceInteger("SNOOZE") == -1)
            settings.setPreferenceInteger("SNOOZE", 1);

        if (settings.getPreferenceInteger("SNOOZE_TIME") == -1)
            settings.setPreferenceInteger("SNOOZE_TIME", 5);

        if (settings.getPreferenceInteger("ALARM_TIME") == -1)
            settings.setPreferenceInteger("ALARM_TIME", 5);

        if (settings.getPreferenceInteger("WAKE_TIME") == -1)
            settings.setPreferenceInteger("WAKE_TIME", 30000);

        if (settings.getPreferenceInteger("FINISH_SOUND") == -1)
            settings.setPreferenceInteger("FINISH_SOUND", 1);

        if (settings.getPreferenceInteger("VOLUME") == -1)
            settings.setPreferenceInteger("VOLUME", 100);

        // Boolean defaults from here on use key existence, so a stored false is kept and never
        // overwritten with the default.
        if (!settings.getPreferenceExist("NOTIFICATION")) {
            settings.setPreferenceBoolean("NOTIFICATION", true);
        }

        if (settings.getPreferenceInteger("ALARM_PASS") == -1) {
            settings.setPreferenceInteger("ALARM_PASS", 1);
        }

        if (settings.getPreferenceInteger("ALARM_ENABLED") == -1) {
            settings.setPreferenceInteger("ALARM_ENABLED", 1);
        }

        if (settings.getPreferenceInteger("IDLE_CHECKER") == -1) {
            settings.setPreferenceInteger("IDLE_CHECKER", 1);
        }

        if (settings.getPreferenceInteger("RESTART") == -1) {
            settings.setPreferenceInteger("RESTART", 1);
        }

        if (settings.getPreferenceInteger("NOTIFICATION_SIZE") == -1) {
            settings.setPreferenceInteger("NOTIFICATION_SIZE", 12);
        }

        if (!settings.getPreferenceExist("AutoBackup")) {
            settings.setPreferenceBoolean("AutoBackup", true);
        }

        if (!settings.getPreferenceExist("DONT_SHOW_NOTIFICATION_PERMISSION")) {
            settings.setPreferenceBoolean("DONT_SHOW_NOTIFICATION_PERMISSION", false);
        }

        if (!settings.getPreferenceExist("DONT_SHOW_DRAW_PERMISSION")) {
            settings.setPreferenceBoolean("DONT_SHOW_DRAW_PERMISSION", false);
        }

        if (!settings.getPreferenceExist("DONT_SHOW_CALL_PERMISSION")) {
            settings.setPreferenceBoolean("DONT_SHOW_CALL_PERMISSION", false);
        }

        if (settings.getPreferenceInteger("backup_keep_day") == -1) {
            settings.setPreferenceInteger("backup_keep_day", 30);
        }

        if (!settings.getPreferenceExist("wave_header")) {
            settings.setPreferenceBoolean("wave_header", true);
        }

        settings.setPreferenceBoolean("AllowPay", true);

        if (!settings.getPreferenceExist("hadith")) {
            settings.setPreferenceBoolean("hadith", true);
        }

        if (!settings.getPreferenceExist("vol_tadriji")) {
            settings.setPreferenceBoolean("vol_tadriji", true);
        }

        if (!settings.getPreferenceExist("SHOW_OWGHAT_NOTIF")) {
            settings.setPreferenceBoolean("SHOW_OWGHAT_NOTIF", true);
        }

        if (!settings.getPreferenceExist("SHOW_DATE_NOTIF")) {
            settings.setPreferenceBoolean("SHOW_DATE_NOTIF", true);
        }

        if (!settings.getPreferenceExist("SHOW_DATE_ICON_NOTIF")) {
            settings.setPreferenceBoolean("SHOW_DATE_ICON_NOTIF", true);
        }

        if (!settings.getPreferenceExist("ZEKR_VIBRATE")) {
            settings.setPreferenceBoolean("ZEKR_VIBRATE", true);
        }

        if (!settings.getPreferenceExist("CITY_CHANGED")) {
            settings.setPreferenceBoolean("CITY_CHANGED", false);
        }

        if (!settings.getPreferenceExist("SHOW_CALENDAR_OWGHAT")) {
            settings.setPreferenceBoolean("SHOW_CALENDAR_OWGHAT", true);
        }

        // When ZEKR is unset, AliUtils.saveZekr(null, true) writes the zekr setting and the older
        // ZEKR_PERIOD and ZEKR_COUNT keys are dropped, so this conversion also happens only once.
        if (settings.getPreferenceInteger("ZEKR") == -1) {
            AliUtils.saveZekr(null, true);
            settings.removePreference("ZEKR_PERIOD");
            settings.removePreference("ZEKR_COUNT");
        }
    }

    /**
     * Copies the five colours of the stored theme into the static colour fields and sets
     * theme_name; an id outside 1 to 8 leaves all of them as they were before the call.
     */
    public static void loadTheme(Context context)
    {
        // Reads the preference through the shared settings field, so this must not be called
        // before loadAssets has run.
        int theme = settings.getPreferenceInteger(THEME_ID);
        // Each branch follows the same pattern and only the colour resource suffix changes; a new
        // theme needs both a new id constant and a matching branch here.
        if (theme == THEME_GREEN) {
            accent = context.getResources().getColor(R.color.primaryAccent_green);
            primary = context.getResources().getColor(R.color.primaryColor_green);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_green);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_green);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_green);
            theme_name = "green";
        } else if (theme == THEME_BLUE) {
            accent = context.getResources().getColor(R.color.primaryAccent_blue);
            primary = context.getResources().getColor(R.color.primaryColor_blue);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_blue);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_blue);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_blue);
            theme_name = "blue";
        } else if (theme == THEME_PURPLE) {
            accent = context.getResources().getColor(R.color.primaryAccent_purple);
            primary = context.getResources().getColor(R.color.primaryColor_purple);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_purple);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_purple);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_purple);
            theme_name = "purple";
        } else if (theme == THEME_PINK) {
            accent = context.getResources().getColor(R.color.primaryAccent_pink);
            primary = context.getResources().getColor(R.color.primaryColor_pink);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_pink);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_pink);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_pink);
            theme_name = "pink";
        } else if (theme == THEME_TEAL) {
            accent = context.getResources().getColor(R.color.primaryAccent_teal);
            primary = context.getResources().getColor(R.color.primaryColor_teal);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_teal);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_teal);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_teal);
            theme_name = "teal";
        } else if (theme == THEME_ORANGE) {
            accent = context.getResources().getColor(R.color.primaryAccent_orange);
            primary = context.getResources().getColor(R.color.primaryColor_orange);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_orange);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_orange);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_orange);
            theme_name = "orange";
        } else if (theme == THEME_INDIGO) {
            accent = context.getResources().getColor(R.color.primaryAccent_indigo);
            primary = context.getResources().getColor(R.color.primaryColor_indigo);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_indigo);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_indigo);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_indigo);
            theme_name = "indigo";
        } else if (theme == THEME_BLUEGREY) {
            accent = context.getResources().getColor(R.color.primaryAccent_bluegrey);
            primary = context.getResources().getColor(R.color.primaryColor_bluegrey);
            darkPrimary = context.getResources().getColor(R.color.primaryColorDark_bluegrey);
            lightColor = context.getResources().getColor(R.color.primaryColorLight_bluegrey);
            lightPrimary = context.getResources().getColor(R.color.primaryColorLight2_bluegrey);
            theme_name = "bluegrey";
        }
    }

    /**
     * Closes the Sugar ORM context opened in onCreate; Android only calls onTerminate in emulated
     * process environments, so this is not reached on real devices.
     */
    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }

}
