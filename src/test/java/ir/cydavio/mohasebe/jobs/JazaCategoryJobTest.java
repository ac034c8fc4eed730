/*
 * Drives the category and reward screens end to end under Robolectric, touching views as a user
 * would and checking both the screens and the database rows behind them. Category tests go from
 * CategoryListActivity to CategoryDetailActivity and back. Reward tests open a task editor over
 * MainActivity, link a cash reward to a task, then pay and delete it on JazaActivity. The tests
 * rely on idle() to let posted work and background loads finish, because setUp routes AsyncTask
 * work onto the main looper. The real-spinner property set before the class is cleared after it.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.CategoryDetailActivity;
import ir.cydavio.mohasebe.activities.ActivityPopup;
import ir.cydavio.mohasebe.activities.CategoryListActivity;
import ir.cydavio.mohasebe.activities.JazaActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.fragments.TaskBottomSheetDialog;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.adapter.IconGridAdapter;
import ir.cydavio.mohasebe.advRecycleView.ExampleExpandableDataProvider;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

@RunWith(RobolectricTestRunner.class)
public class JazaCategoryJobTest {
    private Context context;

    // spinners fire onItemSelected as on a device (at layout, on a change), not on every setSelection
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinners() {
        // System properties are JVM-wide, so clearing this gives later test classes Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // background loads end after the screen is up, as on a device
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
    }

    private static void idle() {
        // Runs every main-looper task due within the next 3 seconds of Robolectric's clock, so
        // delayed posts and the AsyncTask work queued by setUp complete before a check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    // a finger slid across a row
    private static void swipe(RecyclerView list, View row, float dx) {
        // Sends a down, ten moves 20 ms apart and an up, from the row's horizontal centre to dx
        // away; a negative dx swipes left. For example, with dx -800 each move advances 80 px. The
        // final idle() lets swipe callbacks and animations settle.
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view under id is not a TextView, and
        // NullPointerException if root has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryIsCreatedScoredEditedAndDeleted() {
        // setup() runs create, start and resume, so the list is laid out and the floating button
        // can be clicked at once.
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("ورزش");
        input.findViewById(R.id.ivcolor).performClick();
        // The colour picker is now the newest dialog, and the first child of its content view
        // holds the swatches. Index 9 is the tenth swatch, whose colour the assertion below
        // expects.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        swatches.getChildAt(9).performClick();
        input.findViewById(R.id.ivicon).performClick();
        shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(0);
        // The expected stored icon is the picked grid entry's name with a cat_ prefix.
        String icon = "cat_" + IconGridAdapter.icons.get(0).name;
        input.findViewById(R.id.buttonOk).performClick();
        idle();

        Category cat = Category.find(Category.class, "name = ?", "ورزش").get(0);
        // The colour is stored as the decimal text of the signed int. Here that text is negative,
        // because the literal has its top bit set.
        assertEquals(String.valueOf(0xFF4CAF50), cat.color);
        assertEquals(icon, cat.icon);
        RecyclerView list = screen.findViewById(R.id.category_list);
        // The new category is the list's first row.
        assertEquals("ورزش", text(list.getChildAt(0), R.id.tvtitle));

        // a task of this category done today
        Task task = new Task();
        task.title = "دویدن";
        task.campaign = 123456789;
        task.day = Integer.parseInt(AliUtils.getPersianDate(0));
        task.taskId = 77;
        // cat holds the category's uniqId, not its database id.
        task.cat = cat.uniqId;
        task.state = Task.DONE;
        task.maxNomre = 10;
        task.nomre = 10;
        task.save();

        // A fresh list activity reloads from the database, so the saved task's score of 10 shows
        // on the category row in Persian digits.
        screen = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        list = screen.findViewById(R.id.category_list);
        assertEquals("۱۰", text(list.getChildAt(0), R.id.tvemtiyaz));
        list.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The controller is kept so the detail screen can be recreated later, as on a rotation.
        ActivityController<CategoryDetailActivity> controller = Robolectric.buildActivity(CategoryDetailActivity.class, open).setup();
        CategoryDetailActivity detail = controller.get();
        // The detail list loads in the background, so its rows exist only after idling.
        idle();
        View row = ((RecyclerView) detail.findViewById(R.id.listview)).getChildAt(0);
        assertEquals("دویدن", text(row, R.id.tvActivityName));
        assertEquals("۱۰", text(row, R.id.tvTasksEmtiyaz));

        // after a rotation the edit button still edits this category
        detail = controller.recreate().get();
        detail.findViewById(R.id.fab).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editText)).setText("ورزش صبح");
        edit.findViewById(R.id.buttonOk).performClick();
        // Looking up by uniq_id shows that the rename updated the same row instead of adding one.
        // The toolbar check shows that the recreated screen refreshed its title.
        assertEquals("ورزش صبح", Category.find(Category.class, "uniq_id = ?", String.valueOf(cat.uniqId)).get(0).name);
        assertEquals("ورزش صبح", ((CollapsingToolbarLayout) detail.findViewById(R.id.toolbar_layout)).getTitle().toString());

        // back on the list, a left swipe asks to delete
        screen = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        list = screen.findViewById(R.id.category_list);
        // Swipes left across 80 percent of the list width on the only row.
        swipe(list, list.getChildAt(0), -list.getWidth() * 0.8f);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // Confirming deletes the category but keeps its task, whose cat falls back to 0.
        assertEquals(0, Category.count(Category.class));
        assertEquals(0, Task.findById(Task.class, task.getId()).cat);
    }

    private static RecyclerView jazaList(JazaActivity screen) {
        // The fragment tagged "list view" has the RecyclerView itself as its root view; the cast
        // fails if that layout changes.
        return (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("list view").getView();
    }

    /**
     * Collects the text of every TextView under root, depth first in child order, so subclasses
     * such as buttons and edit fields count too. A root with no children gives an empty list.
     */
    private static List<String> texts(ViewGroup root) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
            else if (v instanceof ViewGroup) out.addAll(texts((ViewGroup) v));
        }
        return out;
    }

    @Test
    public void cashRewardIsEarnedPaidAndDeleted() {
        // Types a title into today's task editor and attaches a cash reward of 5000, then saves
        // with the sheet's button.
        Dialog sheet = todaysTaskEditor();
        ((EditText) sheet.findViewById(R.id.autoCompleteTaskTitle)).setText("نماز اول وقت");
        cashReward(sheet, "5000");
        idle();
        sheet.findViewById(R.id.fab).performClick();
        idle();
        // A cash reward is saved under a name made of the amount followed by $$$, and the task
        // keeps its uniqId in padash.
        Jaza jaza = Jaza.find(Jaza.class, "name = ?", "5000$$$").get(0);
        Task task = Task.find(Task.class, "title = ?", "نماز اول وقت").get(0);
        assertEquals(jaza.uniqId, task.padash);

        // done through the quick-rate popup
        ActivityPopup popup = Robolectric.buildActivity(ActivityPopup.class,
                new Intent(context, ActivityPopup.class).putExtra("taskId", task.uniqId)).setup().get();
        // The popup is opened for the task by its uniqId under the taskId extra, and its save
        // button rates the task.
        popup.findViewById(R.id.btsave).performClick();

        JazaActivity screen = Robolectric.buildActivity(JazaActivity.class, new Intent(context, JazaActivity.class)).setup().get();
        idle();
        RecyclerView list = jazaList(screen);
        // The open tab's single row shows the formatted amount and a 1 in Persian digits.
        assertEquals(List.of("۵,۰۰۰ تومن", "۱"), texts(list));
        // The floating button opens the pay dialog. It shows the item amount and the total, which
        // are equal because this is the only unpaid reward.
        screen.findViewById(R.id.fab).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("۵,۰۰۰ تومن", text(pay.findViewById(android.R.id.content), R.id.txtpadash));
        assertEquals("۵,۰۰۰ تومن", text(pay.findViewById(android.R.id.content), R.id.txtsum));
        pay.dismiss();

        // paid: a swipe right moves it to the done tab
        swipe(list, list.getChildAt(0), list.getWidth() * 0.9f);
        // The right swipe marks the reward paid: padashDone becomes 1, the open tab empties and
        // the empty view shows.
        assertEquals(List.of(), texts(jazaList(screen)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_jaza).getVisibility());
        assertEquals(1, Task.findById(Task.class, task.getId()).padashDone);
        // The done tab then lists the paid row with the same texts.
        screen.findViewById(R.id.btTabDone).performClick();
        idle();
        list = jazaList(screen);
        assertEquals(List.of("۵,۰۰۰ تومن", "۱"), texts(list));

        // pinned with a swipe left, then deleted from the menu
        swipe(list, list.getChildAt(0), -list.getWidth() * 0.9f);
        // The left swipe selects the row, which reveals the toolbar's done action used for
        // deleting.
        assertTrue(((Toolbar) screen.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.action_done).isVisible());
        shadowOf(screen).clickMenuItem(R.id.action_done);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        idle();
        // Deleting removes the reward and resets the task's link to 0.
        assertEquals(0, Jaza.count(Jaza.class));
        assertEquals(0, Task.findById(Task.class, task.getId()).padash);
        assertEquals(List.of(), texts(jazaList(screen)));
        screen.onBackPressed();
    }

    @Test
    public void aCashAmountPastTheIntRangeIsRefused() {
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the amount dialog stays open and
        // no reward is saved.
        Dialog input = cashReward(todaysTaskEditor(), "3000000000");
        assertTrue(input.isShowing());
        assertEquals(0, Jaza.count(Jaza.class));
    }

    /** Picks the reward list's last entry, which opens the amount dialog, and confirms a cash amount there. */
    private static Dialog cashReward(Dialog sheet, String amount) {
        Spinner padash = sheet.findViewById(R.id.sppadash);
        padash.setSelection(padash.getCount() - 1);
        // With real spinner selection on, choosing the last item fires the spinner's listener only
        // once the looper runs. That is why idle() must come before the newest dialog is taken.
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((CheckBox) input.findViewById(R.id.cb_naghdi)).setChecked(true);
        ((EditText) input.findViewById(R.id.ed_mablagh)).setText(amount);
        input.findViewById(R.id.btConfirm).performClick();
        // Returns the amount dialog so callers can check whether it closed.
        return input;
    }

    /** The calendar's task editor for today, over the started app. */
    private static Dialog todaysTaskEditor() {
        ShadowEnvironment.addExternalDir("sdcard");
        // Starts the full home screen and idles so its startup loads finish before the editor
        // sheet is shown over it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        int today = Integer.parseInt(AliUtils.getPersianDate(0));
        // Shows the editor for today's date with no fragment tag, then idles so its dialog exists
        // before it is returned.
        TaskBottomSheetDialog.newInstance("single", 0L, System.currentTimeMillis(), today).show(main.getSupportFragmentManager(), null);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Saves a task for today with the given type, state and value, with padashDone set to 1. It
     * links jaza as padash or jarime according to the reward's own type.
     */
    private static void rated(int type, int state, int value, Jaza jaza) {
        Task t = new Task();
        t.title = "t" + type;
        t.campaign = 123456789;
        t.day = Integer.parseInt(AliUtils.getPersianDate(0));
        t.type = type;
        t.state = state;
        t.value = value;
        t.padashDone = 1;
        if (jaza.type == Jaza.PADASH) t.padash = jaza.uniqId;
        else t.jarime = jaza.uniqId;
        t.save();
    }

    // a penalty for a task left undone; a reward for each counted unit, the paid units on the done tab
    @Test
    public void rewardListRules() {
        // The undone task carries a 2000 jarime. The numerical task carries a 1000 padash, with
        // value 3 of which 1 unit is already paid.
        rated(Task.TYPE_DONE, Task.NOTDONE, 0, AliUtils.getJaza("2000$$$", Jaza.JARIME));
        rated(Task.TYPE_NUMERICAL, Task.DONE, 3, AliUtils.getJaza("1000$$$", Jaza.PADASH));
        ExampleExpandableDataProvider open = new ExampleExpandableDataProvider();
        // On the open tab, the 2 unpaid units give 2000 and the penalty gives -2000. On the done
        // tab only the 1 paid unit shows, giving 1000 with no penalty.
        assertEquals(2000, open.getPadashSum());
        assertEquals(-2000, open.getJarimeSum());
        assertEquals(0, open.getMablaghSum());
        // finished is static and is read when a provider is built. It is therefore set only around
        // this constructor and reset at once, so later tests see the open tab.
        JazaActivity.finished = true;
        ExampleExpandableDataProvider paid = new ExampleExpandableDataProvider();
        JazaActivity.finished = false;
        assertEquals(1000, paid.getPadashSum());
        assertEquals(0, paid.getJarimeSum());
    }

    @Test
    public void aCategoryNameIsTakenOnce() {
        // Saves a category with this name first, so the dialog's name is already taken.
        AliUtils.getCat("ورزش", "0", "cat_sport");
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("ورزش");
        input.findViewById(R.id.ivicon).performClick();
        shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(0);
        input.findViewById(R.id.buttonOk).performClick();
        // OK leaves the dialog open, and the count stays at 1.
        assertTrue(input.isShowing());
        assertEquals(1, Category.count(Category.class));
    }
}
