/*
 * Drives the zekr counter, its home-screen widget and the audio picker through their screens in
 * Robolectric. The counter tests share the saved current zekr, which the counter screen, the
 * dialogs and the widget all read and change, so every step is checked through that saved value as
 * well as through the views. The audio tests register Media as the "media" authority and fill its
 * static row list. AsyncTask work is posted to the main looper, so the picker's lists load only
 * when the looper is idled. The class-level hooks switch Robolectric's spinners to firing
 * selection callbacks the way a device does.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.AudioPicker;
import ir.cydavio.mohasebe.activities.ZekrCounter;
import ir.cydavio.mohasebe.activities.ui.audiopicker.PlaceholderFragment;
import ir.cydavio.mohasebe.activities.ui.audiopicker.SectionsPagerAdapter;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.Zekr;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.widget.MohasebeWidgetZekr;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

@RunWith(RobolectricTestRunner.class)
public class ZekrAudioJobTest {
    private Context context;

    // spinners fire onItemSelected as on a device (at layout, on a change), not on every setSelection
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinners() {
        // Cleared after the class so that later test classes get Robolectric's default spinner
        // behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as posted clicks, broadcasts and
        // AsyncTask results in the picker tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void zekrCounterCountsSavesAndItsWidgetFollows() {
        ActivityController<ZekrCounter> controller = Robolectric.buildActivity(ZekrCounter.class, new Intent(context, ZekrCounter.class)).setup();
        ZekrCounter counter = controller.get();
        // "+ new" at the end of the zekr list opens dialog_zekr
        Spinner list = counter.findViewById(R.id.spzekr);
        // Choosing the spinner's last entry is what opens the new-zekr dialog. The idle lets the
        // selection callback run before the dialog is fetched.
        list.setSelection(list.getCount() - 1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edTitle)).setText("صلوات");
        MyNumberPicker period = dialog.findViewById(R.id.period_picker);
        // a drag past the scroll offset steps once; the next step needs another offset from there
        float step = counter.getResources().getDimensionPixelSize(R.dimen.default_scroll_offset) + 1;
        int start = period.getValue();
        // Three touch points: a down at x 0, a move to step, then a move one pixel further. Only
        // the first move crosses the offset, so the value rises by exactly one, for example from 0
        // to 1.
        for (float x : new float[]{0, step, step + 1})
            period.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 0, 0));
        assertEquals(start + 1, period.getValue());
        period.setValue(33);
        dialog.findViewById(R.id.buttonOk).performClick();
        // Confirming the dialog saves the new zekr as the current one. toString gives title, a
        // dash, then count/period, so a fresh zekr with period 33 reads "0/33".
        assertEquals(2, AliUtils.getZekrs().size());
        assertEquals("صلوات - 0/33", AliUtils.getZekr().toString());

        for (int i = 0; i < 3; i++) counter.findViewById(R.id.rlmain).performClick();
        // Three taps give the count 3, shown in Persian digits.
        assertEquals("۳", text(counter.findViewById(android.R.id.content), R.id.value));
        counter.findViewById(R.id.settings).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edTitle)).setText("صلوات شریف");
        dialog.findViewById(R.id.buttonOk).performClick();
        assertEquals("صلوات شریف - 3/33", AliUtils.getZekr().toString());

        // the home-screen widget shows the chosen zekr; its PLUS and RESET change the count
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The widget is built from the saved zekr, so it shows the renamed title without any
        // further step.
        int id = widgets.createWidget(MohasebeWidgetZekr.class, R.layout.mohasebe_widget_zekr);
        assertEquals("صلوات شریف", text(widgets.getViewFor(id), R.id.tvtitle));
        widgets.getViewFor(id).findViewById(R.id.rlmain).performClick();
        idle();
        // The widget's tap and the stored count both reach 4, proving the widget writes back to
        // the same saved zekr as the screen.
        assertEquals("۴", text(widgets.getViewFor(id), R.id.value));
        assertEquals(4, AliUtils.getZekr().count);
        // Pausing and resuming makes the counter screen show the count the widget changed, 4,
        // rather than the 3 it held before.
        controller.pause().resume();
        assertEquals("۴", text(counter.findViewById(android.R.id.content), R.id.value));
        widgets.getViewFor(id).findViewById(R.id.btReset).performClick();
        idle();
        assertEquals(0, AliUtils.getZekr().count);

        counter.findViewById(R.id.rlmain).performClick();
        // After one more tap the screen's own reset also brings the count back to 0.
        counter.findViewById(R.id.btReset).performClick();
        assertEquals(0, AliUtils.getZekr().count);
    }

    @Test
    public void aFullPeriodBuzzesLong() {
        // A zekr with count 0 and period 2 is saved as the current one before the screen opens, so
        // the second tap completes the period.
        AliUtils.saveZekr(new Zekr("z", 0, 2), true);
        ZekrCounter counter = Robolectric.buildActivity(ZekrCounter.class).setup().get();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        counter.findViewById(R.id.rlmain).performClick();
        // The first tap gives a short pattern: no delay, then 50 ms. The tap that reaches the
        // period gives no delay, then 1000 ms.
        assertArrayEquals(new long[]{0, 50}, shadowOf(vibrator).getPattern());
        counter.findViewById(R.id.rlmain).performClick();
        assertArrayEquals(new long[]{0, 1000}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void countingATaskRatesIt() {
        Task task = new Task();
        task.title = "t";
        task.type = Task.TYPE_NUMERICAL;
        task.maxNomre = 2;
        task.save();
        // a task row's zekr button
        Intent intent = new Intent(context, ZekrCounter.class).putExtra("task", task.getId()).putExtra("position", 0);
        ZekrCounter counter = Robolectric.buildActivity(ZekrCounter.class, intent).setup().get();
        counter.findViewById(R.id.rlmain).performClick();
        Task rated = Task.findById(Task.class, task.getId());
        // One tap on a numerical task with maxNomre 2 stores value 1, marks the task DONE and sets
        // its nomre to 2.
        assertEquals(1, rated.value);
        assertEquals(Task.DONE, rated.state);
        assertEquals(2, rated.nomre);
    }

    // the host has no media provider: MediaStore's audio rows, served from a list
    public static class Media extends ContentProvider {
        /**
         * Shared by every test in the class and never reset by Media itself, so each test clears
         * it before adding its songs.
         */
        static final List<Map<String, Object>> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            // Only the external volume holds rows. Any other volume gets an empty cursor that
            // still has the requested columns.
            if (!"external".equals(uri.getPathSegments().get(0))) return c;
            String id = uri.getLastPathSegment();
            for (Map<String, Object> row : ROWS) {
                // A selection argument filters by file path, compared against args[0] alone. A
                // numeric last path segment filters by _id. With neither, every row is returned.
                if (args != null && !args[0].equals(row.get("_data"))) continue;
                if (id.matches("\\d+") && !id.equals(String.valueOf(row.get("_id")))) continue;
                MatrixCursor.RowBuilder b = c.newRow();
                // RingtoneManager asks for its table's uri as a quoted constant column
                for (String col : projection) b.add(col.startsWith("\"") ? col.replace("\"", "") : row.get(col));
            }
            return c;
        }

        /**
         * Inserts, updates and deletes change nothing, so the rows seen by the picker are exactly
         * those the test added.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Adds one audio row with a fixed three-second duration and the same text as title and sort
     * key.
     */
    private static void song(long id, String title, String path) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("title", title);
        row.put("title_key", title);
        row.put("_data", path);
        row.put("duration", "3000");
        row.put("artist", "a");
        Media.ROWS.add(row);
    }

    private AudioPicker openPicker(int type) {
        // the alarm page's tone button
        Intent pick = new Intent(context, AudioPicker.class).putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
        // The idle lets the posted background loads finish and fill the pages' lists before the
        // picker is returned.
        AudioPicker picker = Robolectric.buildActivity(AudioPicker.class, pick).setup().get();
        idle();
        return picker;
    }

    private static ListView tab(AudioPicker picker, int position) {
        ViewPager pager = picker.findViewById(R.id.view_pager);
        // The fragment is taken from the pager adapter's registry for that position, so the page
        // must already have been created.
        return ((PlaceholderFragment) ((SectionsPagerAdapter) pager.getAdapter()).getRegisteredFragment(position)).alarmsList;
    }

    @Test
    public void audioPickerListsSoundsAndReturnsThePickedOne() {
        ShadowEnvironment.addExternalDir("sdcard");
        Robolectric.setupContentProvider(Media.class, "media");
        Media.ROWS.clear();
        song(1, "Ding", "/sdcard/Notifications/ding.ogg");
        song(2, "Bell", "/sdcard/Music/bell.mp3");
        // the retriever reads no tags on the host: give it the titles the two raw tones carry
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context,
                Uri.parse("android.resource://ir.cydavio.mohasebe/raw/sound0")), MediaMetadataRetriever.METADATA_KEY_TITLE, "sound0");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context,
                Uri.parse("android.resource://ir.cydavio.mohasebe/raw/notification")), MediaMetadataRetriever.METADATA_KEY_TITLE, "notification");
        // background loads end after the screen is up, as on a device
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).post(r));

        AudioPicker picker = openPicker(RingtoneManager.TYPE_NOTIFICATION);
        // The first page lists the two songs. The second lists four, and dropping one song in the
        // next test brings it to three.
        assertEquals(2, tab(picker, 0).getCount());
        assertEquals(4, tab(picker, 1).getCount());
        shadowOf(tab(picker, 1)).clickFirstItemContainingText("Bell");
        // Opened for notification sounds, the picker reports CODE_SELECT_NOTI_SOUND and returns
        // both the file path and the content uri built from the row's _id, 2.
        assertEquals(AudioPicker.CODE_SELECT_NOTI_SOUND, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("/sdcard/Music/bell.mp3", result.getStringExtra("ir.cydavio.mohasebe.PICKED_PATH"));
        assertEquals(Uri.parse("content://media/external/audio/media/2"), result.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));

        // the next opening, left with back, picks nothing
        AudioPicker again = openPicker(RingtoneManager.TYPE_RINGTONE);
        // Leaving with back sets RESULT_CANCELED, so a caller that opens the picker again gets no
        // choice.
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void tonesWithoutATitleStillListAndCanBePicked() {
        ShadowEnvironment.addExternalDir("sdcard");
        Robolectric.setupContentProvider(Media.class, "media");
        Media.ROWS.clear();
        song(2, "Bell", "/sdcard/Music/bell.mp3");
        // no title tags: the retriever gives null titles for the two raw tones
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).post(r));

        AudioPicker picker = openPicker(RingtoneManager.TYPE_RINGTONE);
        // With only one song, the second page has three entries, and the titleless raw tone sound0
        // still comes first.
        assertEquals(3, tab(picker, 1).getCount());
        shadowOf(tab(picker, 1)).performItemClick(0);
        assertEquals("android.resource://ir.cydavio.mohasebe/raw/sound0", shadowOf(picker).getResultIntent().getStringExtra("ir.cydavio.mohasebe.PICKED_PATH"));
    }
}
