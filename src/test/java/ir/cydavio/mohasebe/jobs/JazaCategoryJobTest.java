package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.CategoryDetailActivity;
import ir.cydavio.mohasebe.activities.CategoryListActivity;
import ir.cydavio.mohasebe.adapter.IconGridAdapter;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;

@RunWith(RobolectricTestRunner.class)
public class JazaCategoryJobTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    // a finger slid across a row
    private static void swipe(RecyclerView list, View row, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvtitle);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void categoryIsCreatedScoredEditedAndDeleted() {
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class, new Intent(context, CategoryListActivity.class)).setup().get();
        screen.findViewById(R.id.fab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("ورزش");
        input.findViewById(R.id.ivcolor).performClick();
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        swatches.getChildAt(9).performClick();
        input.findViewById(R.id.ivicon).performClick();
        GridView icons = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        shadowOf(icons).populateItems();
        shadowOf(icons).performItemClick(0);
        String icon = "cat_" + IconGridAdapter.icons.get(0).name;
        input.findViewById(R.id.buttonOk).performClick();
        idle();

        Category cat = Category.find(Category.class, "name = ?", "ورزش").get(0);
        assertEquals(String.valueOf(0xFF4CAF50), cat.color);
        assertEquals(icon, cat.icon);
        RecyclerView list = screen.findViewById(R.id.category_list);
        assertEquals(List.of("ورزش"), rowTitles(list));

        // a task of this category done today
        Task task = new Task();
        task.title = "دویدن";
        task.campaign = 123456789;
        task.day = Integer.parseInt(AliUtils.getPersianDate(0));
        task.taskId = 77;
        task.cat = cat.uniqId;
        task.state = Task.DONE;
        task.maxNomre = 10;
        task.nomre = 10;
        task.save();

        screen = Robolectric.buildActivity(CategoryListActivity.class, new Intent(context, CategoryListActivity.class)).setup().get();
        list = screen.findViewById(R.id.category_list);
        assertEquals("۱۰", ((TextView) list.getChildAt(0).findViewById(R.id.tvemtiyaz)).getText().toString());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, open).setup().get();
        idle();
        View row = ((RecyclerView) detail.findViewById(R.id.listview)).getChildAt(0);
        assertEquals("دویدن", ((TextView) row.findViewById(R.id.tvActivityName)).getText().toString());
        assertEquals("۱۰", ((TextView) row.findViewById(R.id.tvTasksEmtiyaz)).getText().toString());

        detail.findViewById(R.id.fab).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editText)).setText("ورزش صبح");
        edit.findViewById(R.id.buttonOk).performClick();
        assertEquals("ورزش صبح", Category.find(Category.class, "uniq_id = ?", String.valueOf(cat.uniqId)).get(0).name);
        assertEquals("ورزش صبح", ((CollapsingToolbarLayout) detail.findViewById(R.id.toolbar_layout)).getTitle().toString());

        // back on the list, a left swipe asks to delete
        screen = Robolectric.buildActivity(CategoryListActivity.class, new Intent(context, CategoryListActivity.class)).setup().get();
        list = screen.findViewById(R.id.category_list);
        swipe(list, list.getChildAt(0), -list.getWidth() * 0.8f);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertEquals(0, Category.count(Category.class));
        assertEquals(0, Task.findById(Task.class, task.getId()).cat);
    }
}
