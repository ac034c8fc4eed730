/*
 * Covers the options on a campaign card of MainActivity's home list and the ImportActivity paths
 * that lead into NewCampaign. Data is seeded with CampaignResultJobTest's campaign and task
 * helpers and checked through Sugar queries. home puts the app folder on shared storage and grants
 * all-files access before MainActivity is built. option and save carry each flow through its
 * dialogs: card settings, the chosen item and the confirmation, then NewCampaign's save with
 * AsyncTask work run inline so it ends before the asserts. rows turns a campaign's tasks into
 * ordered strings, so a copy can be compared with its source.
 */
package ir.cydavio.mohasebe.jobs;

import static ir.cydavio.mohasebe.jobs.CampaignResultJobTest.campaign;
import static ir.cydavio.mohasebe.jobs.CampaignResultJobTest.idle;
import static ir.cydavio.mohasebe.jobs.CampaignResultJobTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ImportActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.NewCampaign;
import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.calendar.IslamicDate;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.util.AliUtils;

/** The home card's options: export and import a campaign, import a bundled one, archive and delete. */
@RunWith(RobolectricTestRunner.class)
public class CampaignCardJobTest {

    /**
     * Builds MainActivity with storage ready for file work; idle lets the card list fill before
     * cards are looked up.
     */
    private static MainActivity home() {
        // the shared storage holds the app's folder, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(MyApplication.APP_FOLDER).getParentFile().toPath());
        ShadowEnvironment.addExternalDir("sdcard");
        // Granted up front, so the app finds the all-files permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Looks only at cards the RecyclerView has laid out, and returns null when none shows the
     * name, which the archive test uses to see a card is gone.
     */
    private static View card(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.tvCampaignName)).getText().toString())) return card;
        }
        return null;
    }

    /** Opens the card's options and taps one of them, then confirms the dialog that follows. */
    private static void option(MainActivity main, String name, int item) {
        card(main, name).findViewById(R.id.ivCampaignSettings).performClick();
        // Each tap opens a new dialog, so the latest dialog is read again after every step.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        idle();
    }

    /** Saves the campaign NewCampaign was filled with (menu "all") and waits for Async_save. */
    private static void save(Intent intent) {
        assertEquals(NewCampaign.class.getName(), intent.getComponent().getClassName());
        NewCampaign form = Robolectric.buildActivity(NewCampaign.class, intent).setup().get();
        idle();
        // AsyncTask work then runs on the calling thread, so the save ends before clickMenuItem
        // returns; the override stays for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(form).clickMenuItem(R.id.all);
        idle();
        // The form closes itself only after a successful save.
        assertTrue(form.isFinishing());
    }

    private static List<String> rows(Campaign c) {
        List<String> rows = new ArrayList<>();
        // Ordered by title then day so two campaigns' rows line up whatever order they were
        // inserted in; the campaign id is left out of the string because it differs between
        // copies.
        for (Task t : SugarRecord.find(Task.class, "campaign = ? ORDER BY title, day", String.valueOf(c.cid)))
            rows.add(t.title + " " + t.day + " " + t.days + " " + t.type + " " + t.maxNomre + " " + t.holiday + " " + t.cat
                    + " " + t.hasAlarm + " " + t.alarm + " " + t.alarmHour + ":" + t.alarmMinute);
        return rows;
    }

    private static Campaign named(String name, int index) {
        // Ordered by id, so index 0 is the older of same-named campaigns, the source when an
        // import made a copy.
        return SugarRecord.find(Campaign.class, "name = ? ORDER BY id", name).get(index);
    }

    @Test
    public void exportThenImportMakesAnEqualCampaign() throws Exception {
        Campaign c = campaign("Sha'ban", 2, 4, 70);
        task(c, "Quran", 10, Task.DONE);
        task(c, "Fast", 20);
        SugarRecord.executeQuery("UPDATE task SET cat = ? WHERE title = 'Fast'",
                String.valueOf(AliUtils.getCat("Ibadat", "#4EAF52", "cat_star").uniqId));
        // Category and alarm columns are set straight in SQL, so export and import must carry them
        // too.
        String alarm = "null,05:30,0,default,100,-1,-1,-1,-1,0,0";
        SugarRecord.executeQuery("UPDATE task SET has_alarm = 1, alarms = ?, alarm = ?, alarm_hour = 5, alarm_minute = 30"
                + " WHERE title = 'Quran'", alarm, alarm);
        MainActivity main = home();

        option(main, "Sha'ban", R.id.llexport);
        // Advances the main looper 500 ms so export's pending work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The file name is the campaign name, an underscore and the .moh ending.
        File[] files = new File(MyApplication.APP_FOLDER).listFiles((d, n) -> n.startsWith("Sha'ban_") && n.endsWith(".moh"));
        assertEquals(1, files.length);
        try (BufferedReader r = new BufferedReader(new FileReader(files[0]))) {
            assertEquals("MOH6 FILE", r.readLine());
        }
        // the share dialog sends the file through the FileProvider
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // The share goes through a chooser whose wrapped intent carries the stream Uri.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri, as a FileProvider gives, not a file path.
        assertEquals("content", shared.getScheme());

        // the file comes back through ImportActivity's file picker
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class).setup().get();
        importer.findViewById(R.id.btimportcam).performClick();
        // The picker is started for a result; the result below hands back the exported Uri as if
        // it were picked.
        Intent pick = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(importer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared));
        // Import opens NewCampaign filled from the file, and saving it makes the copy.
        save(shadowOf(importer).getNextStartedActivity());

        Campaign imported = named("Sha'ban", 1);
        Campaign source = named("Sha'ban", 0);
        assertEquals(source.start, imported.start);
        assertEquals(source.period, imported.period);
        assertEquals(source.target, imported.target);
        assertEquals(source.count, imported.count);
        // Eight task rows in each, equal row by row.
        assertEquals(8, rows(imported).size());
        assertEquals(rows(source), rows(imported));
    }

    @Test
    public void importRefusesAnotherKindOfFile() {
        Uri picked = Uri.parse("content://downloads/notes.txt");
        // The content resolver returns this text for the Uri; its header differs from the one
        // export writes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream("MOH4 FILE\n{}\n".getBytes()));
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class).setup().get();
        importer.findViewById(R.id.btimportcam).performClick();
        shadowOf(importer).receiveResult(shadowOf(importer).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        // Import still opens NewCampaign, which reports the wrong file with a toast.
        NewCampaign form = Robolectric.buildActivity(NewCampaign.class, shadowOf(importer).getNextStartedActivity()).setup().get();
        assertEquals("فایل اشتباه انتخاب شده!", toast());
        // Saving the empty form is refused with its own toast, and no campaign is written.
        shadowOf(form).clickMenuItem(R.id.all);
        assertEquals("عنوان خالی است", toast());
        assertEquals(0, SugarRecord.count(Campaign.class));
    }

    private static String toast() {
        // Assumes a toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void importsABundledCampaign() {
        ShadowEnvironment.addExternalDir("sdcard");
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class).setup().get();
        // This button opens NewCampaign filled with a bundled campaign, saved here.
        importer.findViewById(R.id.btmoharram).performClick();
        save(shadowOf(importer).getNextStartedActivity());

        Campaign c = named("برنامه محرم", 0);
        assertEquals(30, c.period);
        assertEquals(80, c.target);
        assertEquals(2, c.count);
        // it starts on the eve of the next 1 Moharram
        Calendar day = AliUtils.shamsi2cal(c.start);
        day.add(Calendar.DATE, 1);
        // Calendar.MONTH counts from 0 and CivilDate's month from 1, hence the +1; the civil date
        // goes through its JDN to the Islamic date.
        IslamicDate first = new IslamicDate(new CivilDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)).toJdn());
        assertEquals(1, first.getMonth());
        assertEquals(1, first.getDayOfMonth());
        // One task with this title for each of the 30 days.
        assertEquals(30, SugarRecord.count(Task.class, "campaign = ? AND title = ?",
                new String[]{String.valueOf(c.cid), "زیارت عاشورا"}));
    }

    @Test
    public void resetRestartsTheCampaignToday() {
        Campaign c = campaign("Rabi", 3, 5, 60);
        task(c, "Quran", 10, Task.DONE, Task.DONE);
        MainActivity main = home();

        option(main, "Rabi", R.id.llreset);
        // Reset opens NewCampaign with type reset.
        Intent reset = shadowOf(main).getNextStartedActivity();
        assertEquals("reset", reset.getStringExtra("type"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With AsyncTask inline, NewCampaign resets and finishes during setup.
        assertTrue(Robolectric.buildActivity(NewCampaign.class, reset).setup().get().isFinishing());

        // The start becomes today's date number.
        assertEquals(Long.parseLong(AliUtils.getPersianDate(0)), named("Rabi", 0).start);
        String[] cid = {String.valueOf(c.cid)};
        // Five tasks remain, every one back to state 0, so the earlier ratings are gone.
        assertEquals(5, SugarRecord.count(Task.class, "campaign = ?", cid));
        assertEquals(0, SugarRecord.count(Task.class, "campaign = ? AND state <> 0", cid));
    }

    @Test
    public void editRenamesAndExtendsKeepingRatings() {
        Campaign c = campaign("Rabi", 3, 5, 60);
        task(c, "Quran", 10, Task.DONE, Task.NOTDONE);
        MainActivity main = home();

        card(main, "Rabi").findViewById(R.id.ivCampaignSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lleditcamp).performClick();
        // Edit opens NewCampaign directly with no confirmation, so option is not used.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals("edit", edit.getStringExtra("type"));
        NewCampaign form = Robolectric.buildActivity(NewCampaign.class, edit).setup().get();
        ((TextView) form.findViewById(R.id.etCampaignTitle)).setText("Rabi II");
        form.periodPicker.setValue(7);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(form).clickMenuItem(R.id.all);
        idle();

        Campaign edited = named("Rabi II", 0);
        // Editing keeps the start and sets period 7; the task count grows to 7, and the ratings on
        // days 1 and 2 stay.
        assertEquals(c.start, edited.start);
        assertEquals(7, edited.period);
        String[] cid = {String.valueOf(c.cid)};
        assertEquals(7, SugarRecord.count(Task.class, "campaign = ?", cid));
        assertEquals(1, SugarRecord.count(Task.class, "campaign = ? AND day = 1 AND state = 1", cid));
        assertEquals(1, SugarRecord.count(Task.class, "campaign = ? AND day = 2 AND state = -1", cid));
    }

    @Test
    public void archiveAndDeleteFromTheCard() {
        Campaign done = campaign("Rajab", 40, 30, 50);
        task(done, "Dua", 5, Task.DONE);
        done.finished = true; // the server marks a campaign finished; sync saves it so
        done.sync = true;
        done.save();
        Campaign other = campaign("Safar", 1, 10, 50);
        task(other, "Quran", 10);
        MainActivity main = home();

        option(main, "Rajab", R.id.llarchive);
        // Archiving sets the ARCHIVED state, marks 30 task rows archived and takes the card off
        // the list.
        assertEquals(Campaign.ARCHIVED, named("Rajab", 0).state);
        assertEquals(30, SugarRecord.count(Task.class, "campaign = ? AND archived = 1", new String[]{String.valueOf(done.cid)}));
        assertNull(card(main, "Rajab"));

        // Logged in, so the delete must also be queued for the server.
        new SessionManager(main).setLogin(true);
        option(main, "Safar", R.id.lldeletecamp);
        assertEquals(0, SugarRecord.count(Campaign.class, "cid = ?", new String[]{String.valueOf(other.cid)}));
        assertEquals(0, SugarRecord.count(Task.class, "campaign = ?", new String[]{String.valueOf(other.cid)}));
        // the delete queue the next sync sends to the server
        List<deletedSQL> queued = SugarRecord.listAll(deletedSQL.class);
        // Two statements are queued, the task delete first and then the campaign delete.
        assertEquals(2, queued.size());
        assertEquals("DELETE FROM task WHERE campaign = " + other.cid, queued.get(0).sersql);
        assertEquals("DELETE FROM campaign WHERE cid = " + other.cid, queued.get(1).sersql);
    }
}
