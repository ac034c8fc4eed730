package ir.cydavio.mohasebe.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActivityPopup;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.service.WidgetService;
import ir.cydavio.mohasebe.util.AliUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Context context;
    private ShadowAppWidgetManager widgets;

    private static Task task(String title, int campaign, int day) {
        Task t = new Task();
        t.title = title;
        t.campaign = campaign;
        t.day = day;
        t.save();
        return t;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        Campaign c = new Campaign();
        c.name = "c";
        c.start = Long.parseLong(AliUtils.getPersianDate(0));
        c.cid = 42;
        c.save();
        task("campaign task", 42, 1);
        task("tomorrow", 42, 2);
        task("single task", 123456789, Integer.parseInt(AliUtils.getPersianDate(0)));
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsTodaysDateAndPrayerTimes() {
        View v = widgets.getViewFor(widgets.createWidget(MohasebeWidget.class, R.layout.mohasebe_widget));
        assertTrue(text(v, R.id.widget_date), text(v, R.id.widget_date).endsWith(AliUtils.getPersianFormatedDate(Calendar.getInstance())));
        assertTrue(text(v, R.id.ivTimeNoon), text(v, R.id.ivTimeNoon).matches("[۰-۹]{1,2}:[۰-۹]{2}"));
        MyDate owghat = new MyDate(Calendar.getInstance(), 0, AliUtils.getCity());
        assertEquals(owghat.getNearestPrayText(false), owghat.getNearestPrayText(true));
    }

    @Test
    public void simpleWidgetShowsTheThreeDates() {
        View v = widgets.getViewFor(widgets.createWidget(MohasebeWidgetSimple.class, R.layout.mohasebe_widget_simple));
        assertTrue(text(v, R.id.widget_date), text(v, R.id.widget_date).endsWith(AliUtils.getPersianFormatedDate(Calendar.getInstance())));
        assertTrue(text(v, R.id.widget_date_hijri).matches("[۰-۹]+ \\S.* [۰-۹]{4}"));
        assertTrue(text(v, R.id.widget_date_miladi).matches("[۰-۹]+ \\S.* [۰-۹]{4}"));
    }

    @Test
    public void listsTodaysTasksAndARowOpensThePopupForItsTask() throws Exception {
        int id = widgets.createWidget(MohasebeWidget.class, R.layout.mohasebe_widget);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        rows.onCreate();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            titles.add(text(rows.getViewAt(i).apply(context, new FrameLayout(context)), android.R.id.text1));
        assertEquals(List.of("campaign task", "single task"), titles);

        Intent tap = new Intent(context, ActivityPopup.class).putExtras(fillInIntent(rows.getViewAt(1)));
        ActivityPopup popup = Robolectric.buildActivity(ActivityPopup.class, tap).setup().get();
        popup.findViewById(R.id.btsave).performClick();
        Task saved = Task.find(Task.class, "title = ?", "single task").get(0);
        assertEquals(Task.DONE, saved.state);
    }

    // the fill-in intent a row sets on its llrow (merged by the host into the list's PendingIntent template)
    private static Intent fillInIntent(RemoteViews row) throws Exception {
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object action : (List<?>) actions.get(row)) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                Field response = action.getClass().getDeclaredField("mResponse");
                response.setAccessible(true);
                Object r = response.get(action);
                Field fill = r.getClass().getDeclaredField("mFillIntent");
                fill.setAccessible(true);
                return (Intent) fill.get(r);
            }
        }
        throw new AssertionError("no fill-in intent");
    }
}
