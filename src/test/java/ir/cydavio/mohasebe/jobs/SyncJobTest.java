package ir.cydavio.mohasebe.jobs;

import static ir.cydavio.mohasebe.jobs.AccountJobTest.fill;
import static ir.cydavio.mohasebe.jobs.AccountJobTest.idle;
import static ir.cydavio.mohasebe.jobs.AccountJobTest.login;
import static ir.cydavio.mohasebe.jobs.AccountJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.LoginActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.activities.ProfileActivity;
import ir.cydavio.mohasebe.activities.RegisterActivity;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.helper.SQLiteHandler;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.model.myDB;
import ir.cydavio.mohasebe.server.StubServer;
import ir.cydavio.mohasebe.service.AlarmService;
import ir.cydavio.mohasebe.service.MohasebeSyncService;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.SharedPreferencesManager;

/** Job: sync with the server stand-in between two installs; the version counter's branches and server errors. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
    private static final String EMAIL = "sync@x.org";
    private Application app;
    private ActivityController<MainActivity> start;
    /** the sync service's "type" extras, in the order the app started them */
    private final List<String> syncs = new ArrayList<>();
    /** runs just before the app's sync service starts */
    private Runnable beforeSync = () -> { };
    private ActivityManager activityManager;
    /** the running sync service, if any */
    private MohasebeSyncService syncService;
    /** Volley requests queued and not yet finished */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // the app's AsyncTasks run in place
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AccountJobTest.serverUp();
        activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        MyApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) requests.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requests.decrementAndGet();
        });
        start = Robolectric.buildActivity(MainActivity.class).setup();
        RegisterActivity register = fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), R.id.btnRegister,
                R.id.name, "Ali", R.id.email, EMAIL, R.id.password, "pw");
        waitFor(register::isFinishing);
    }

    @After
    public void tearDown() {
        AccountJobTest.serverDown();
    }

    /**
     * Runs the main looper one message at a time and, between messages, the services the app starts, as a device does:
     * one sync service at a time, listed as running (the app's isSyncServiceRunning) from its start until it stops.
     * Returns when no request is in flight, no service is left to run and done holds.
     */
    private void sync(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200; i++) {
            boolean ran = services();
            while (!main.isIdle()) {
                main.runOneTask();
                ran |= services();
            }
            if (!ran && requests.get() == 0 && syncService == null && done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("the sync did not settle");
    }

    private boolean services() {
        boolean ran = false;
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ran = true) {
            if (syncService != null && i.getComponent().getClassName().equals(MohasebeSyncService.class.getName())) {
                shadowOf(activityManager).setServices(new ArrayList<>());
                syncService = null;
            }
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ran = true) {
            if (i.getComponent().getClassName().equals(AlarmService.class.getName())) {
                AlarmService alarms = Robolectric.buildService(AlarmService.class, i).get();
                alarms.onCreate();
                alarms.onStartCommand(i, 0, 1);
            } else if (i.getComponent().getClassName().equals(MohasebeSyncService.class.getName())) {
                syncs.add(i.getStringExtra("type"));
                beforeSync.run();
                if (syncService == null) {
                    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                    running.service = i.getComponent();
                    shadowOf(activityManager).setServices(new ArrayList<>(List.of(running)));
                    syncService = Robolectric.buildService(MohasebeSyncService.class, i).get();
                    syncService.onCreate();
                }
                syncService.onStartCommand(i, 0, 1);
            }
        }
        return ran;
    }

    private static long unsynced() {
        return SugarRecord.count(Campaign.class, "synced = 0", null) + SugarRecord.count(Task.class, "synced = 0", null)
                + SugarRecord.count(deletedSQL.class);
    }

    /** A campaign of the given days with one daily task, saved by NewCampaign's own save. */
    private Campaign newCampaign(String title, int days) {
        NewCampaign screen = Robolectric.buildActivity(NewCampaign.class).setup().get();
        ((EditText) screen.findViewById(R.id.etCampaignTitle)).setText(title);
        ((NumberPicker) screen.findViewById(R.id.numberpicker)).setValue(days);
        boolean[] everyDay = new boolean[7];
        Arrays.fill(everyDay, true);
        TempTask task = new TempTask("Quran", everyDay, new int[0], 0, null);
        task.holiday = true;
        screen.saveTask2(task);
        shadowOf(screen).clickMenuItem(R.id.all);
        idle();
        return SugarRecord.find(Campaign.class, "name = ?", title).get(0);
    }

    /** Swaps the Sugar database file (the other device's copy in, or a missing one for a new install). */
    private File swapDb(File in) throws Exception {
        File db = app.getDatabasePath("sugar_example.db");
        File out = File.createTempFile("device", ".db");
        out.deleteOnExit();
        SugarContext.terminate();
        Files.move(db.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (in != null) Files.copy(in.toPath(), db.toPath());
        SugarContext.init(app);
        return out;
    }

    @Test
    public void pushPullAndDeleteBetweenTwoInstalls() throws Exception {
        Campaign campaign = newCampaign("Ramadan", 3);
        assertEquals(3, SugarRecord.count(Task.class, "campaign = ?", new String[]{String.valueOf(campaign.cid)}));
        sync(() -> unsynced() == 0);
        assertEquals(Arrays.asList("SyncToServer"), syncs);
        long version = AliUtils.getLocDBVer();

        // a second, fresh install (no database, no prefs) logs in as the same user at its first run and pulls
        File deviceA = swapDb(null);
        app.getSharedPreferences(SharedPreferencesManager.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().clear().commit();
        new SQLiteHandler(app).deleteUsers();
        ActivityController<MainActivity> startB = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = startB.get();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        int i = dialogs.size() - 1;
        while (dialogs.get(i).findViewById(R.id.buttonOk) == null) i--; // the changelog
        dialogs.get(i).findViewById(R.id.buttonOk).performClick();
        Intent prompt = shadowOf(main).getNextStartedActivity();
        while (!prompt.getComponent().getClassName().equals(LoginActivity.class.getName())) prompt = shadowOf(main).getNextStartedActivity();
        LoginActivity login = fill(Robolectric.buildActivity(LoginActivity.class, prompt).setup().get(),
                R.id.btnLogin, R.id.email, EMAIL, R.id.password, "pw");
        waitFor(login::isFinishing);
        startB.pause().resume();
        sync(() -> SugarRecord.count(Task.class) == 3 && AliUtils.getLocDBVer() == version);
        assertEquals("SyncFromServer", syncs.get(1));
        List<Campaign> pulled = SugarRecord.listAll(Campaign.class);
        assertEquals(campaign.cid, pulled.get(0).cid);
        assertEquals("Ramadan", pulled.get(0).name);
        assertEquals(3, SugarRecord.count(Task.class, "campaign = ? AND title = ?", new String[]{String.valueOf(campaign.cid), "Quran"}));

        // the second install deletes it from its home list and syncs
        RecyclerView home = main.findViewById(R.id.my_recycler_view);
        home.getChildAt(0).findViewById(R.id.ivCampaignSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lldeletecamp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the deletes raise the version once
        sync(() -> unsynced() == 0 && AliUtils.getLocDBVer() == version + 1);

        // the first install syncs when it comes back to its home screen: the queued deletes are replayed there
        swapDb(deviceA);
        assertEquals(1, SugarRecord.count(Campaign.class));
        start.pause().resume();
        sync(() -> SugarRecord.count(Campaign.class) == 0 && SugarRecord.count(Task.class) == 0);
        assertEquals("SyncFromServer", syncs.get(syncs.size() - 1));
    }

    @Test
    public void versionCounterBranches() throws Exception {
        // ahead of the server (0): set to one below it, then pulled up to the server's version
        myDB local = SugarRecord.findById(myDB.class, 1);
        local.version = 5;
        local.save();
        // two version checks: the one that finds the sync service running starts none
        start.pause().resume();
        start.pause().resume();
        sync(() -> syncs.size() == 1 && AliUtils.getLocDBVer() == 0);
        assertEquals("SyncFromServer", syncs.get(0));
        // equal, nothing to send: no sync service
        MyApplication.SYNCED = false;
        start.pause().resume();
        sync(() -> MyApplication.SYNCED);
        assertEquals(1, syncs.size());

        // after a logout and a login the counter still counts what this device sends
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.tvLogin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = login(EMAIL, "pw");
        waitFor(login::isFinishing);
        newCampaign("Ramadan", 1);
        sync(() -> unsynced() == 0);
        // one campaign and one chunk of tasks
        assertEquals(2, AliUtils.getLocDBVer());
    }

    @Test
    public void aSecondPullWhileTheServiceRunsPullsAgain() throws Exception {
        Intent pull = new Intent(app, MohasebeSyncService.class).putExtra("type", "SyncFromServer");
        app.startService(pull);
        app.startService(pull);
        sync(() -> true);
        assertEquals(Arrays.asList("SyncFromServer", "SyncFromServer"), syncs);
    }

    @Test
    public void aSyncCutOffByTheServerEndsAndKeepsTheDataForTheNextOne() throws Exception {
        Campaign campaign = newCampaign("Ramadan", 1);
        // the server goes away after AlarmService's version check, before the sync service's first push
        beforeSync = StubServer::stop;
        // ends with the sync service stopped
        sync(() -> true);
        assertEquals(Arrays.asList("SyncToServer"), syncs);
        assertFalse(SugarRecord.findById(Campaign.class, campaign.getId()).synced);
        assertEquals(1, SugarRecord.count(Task.class, "synced = 0", null));
        assertEquals(0, AliUtils.getLocDBVer());
    }

    /** Adds an alarm at the given hour on the task editor's alarm page. */
    private static void alarm(Dialog sheet, int hour) {
        sheet.findViewById(R.id.buttonTaskAlarm).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sheet.findViewById(R.id.addAlarm).performClick();
    }

    @Test
    public void aRemovedAlarmQueuesADeleteTheOtherInstallCanRun() {
        // today's single task with alarms at 6:30 and 7:30
        int today = Integer.parseInt(AliUtils.getPersianDate(0));
        TaskBottomSheetDialog.newInstance("single", 0L, System.currentTimeMillis(), today).show(start.get().getSupportFragmentManager(), null);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.autoCompleteTaskTitle)).setText("Walk");
        alarm(sheet, 6);
        alarm(sheet, 7);
        sheet.findViewById(R.id.fab).performClick();
        idle();
        Task first = Task.find(Task.class, "alarm_hour = 6").get(0);
        // reopened, its 6:30 alarm is removed
        TaskBottomSheetDialog.newInstance("single", first.getId(), 0, today).show(start.get().getSupportFragmentManager(), null);
        idle();
        sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.alarmslist)).getChildAt(0).findViewById(R.id.ivRemoveAlarm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        idle();

        // an install still holding that row runs the queued statement
        first.setId(null);
        first.save();
        List<deletedSQL> queued = SugarRecord.listAll(deletedSQL.class);
        SugarRecord.executeQuery(queued.get(queued.size() - 1).appsql);
        assertEquals(1, SugarRecord.count(Task.class, "title = ?", new String[]{"Walk"}));
    }
}
