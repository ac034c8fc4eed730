/*
 * Static helpers shared across the app, grouped into drawing and fonts, task and alarm text,
 * Persian date conversion, city and prayer-time settings, database, session and sync signalling,
 * the zekr list, and system services. Persian dates travel as yyyymmdd numbers or strings:
 * getPersianDate builds them, getShamsi and shamsi2cal take them apart, and toCalendar checks its
 * Gregorian result against miladi2shamsi so that round trips agree. Settings, the city and the
 * zekr list are kept in MyApplication.settings preferences, some as Gson JSON, while records go
 * through Sugar ORM and the user through SQLiteHandler. The only state held here is the toast on
 * screen and the single idle receiver, both in static fields.
 */
package ir.cydavio.mohasebe.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.databinding.LayoutToastBinding;
import ir.cydavio.mohasebe.helper.SQLiteHandler;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.City;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Note;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.model.TempTask;
import ir.cydavio.mohasebe.model.VolleySingleton;
import ir.cydavio.mohasebe.model.Zekr;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.model.myDB;
import ir.cydavio.mohasebe.owghat.ConvertDate;
import ir.cydavio.mohasebe.owghat.CustomDate;
import ir.cydavio.mohasebe.owghat.DateStrings;
import ir.cydavio.mohasebe.service.IdleCheckerReceiver;
import ir.cydavio.mohasebe.service.MohasebeSyncService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and the class keeps no per-instance state.
 */
public class AliUtils {

    /**
     * Log tag for the failed Hijri table download and failed asset reads.
     */
    private static final String TAG = "AliUtils";
    /**
     * The last toast shown, kept so that the next showAToast call can cancel it before showing its
     * own.
     */
    private static Toast toast;
    /**
     * Set by IDLEregister; once it is non-null, later calls return early, so the receiver is
     * registered at most once per process.
     */
    private static IdleCheckerReceiver idleReceiver;

    // ---------------------------------------------------------------- views and drawables

    public static void showAToast(Context context, String text) {
        // Cancelling first makes quick repeated calls replace the message on screen instead of
        // queueing one toast after another.
        if (toast != null) toast.cancel();
        LayoutToastBinding binding = LayoutToastBinding.inflate(LayoutInflater.from(context));
        binding.text.setText(text);
        // The custom font is applied only after MyApplication has loaded it; until then the
        // layout's own typeface stays.
        if (MyApplication.IranSans != null) binding.text.setTypeface(MyApplication.IranSans);
        // Built on the application context, so the toast is not tied to the calling activity's
        // context.
        toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(binding.getRoot());
        toast.show();
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token, so the keyboard can
        // be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Drawable setTintColor(Context context, int drawableRes, int color) {
        // Resolves the resource and delegates to the Drawable overload, which returns null when
        // given null.
        return setTintColor(ContextCompat.getDrawable(context, drawableRes), color);
    }

    public static Drawable setTintColor(Drawable drawable, int color) {
        if (drawable == null) return null;
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource; wrap lets DrawableCompat tint it on older API levels.
        Drawable d = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    /**
     * colorRes is a colour resource id, resolved here, not an ARGB value; the tint is set on the
     * ImageView rather than on its drawable.
     */
    public static void setTintColor(Context context, ImageView imageView, int colorRes) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    /**
     * A solid shape in pixel units: the corner radius applies only to rectangles, and the border
     * only when stroke is above zero, so passing 0 gives a shape without a border.
     */
    private static GradientDrawable shape(int shape, int color, int corner, int stroke, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        d.setColor(color);
        if (shape == GradientDrawable.RECTANGLE) d.setCornerRadius(corner);
        if (stroke > 0) d.setStroke(stroke, strokeColor);
        return d;
    }

    public static Drawable createButtonDrawable(int normal, int pressed, int corner, int stroke, int strokeColor, int strokePressed) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching
        // entry, and the empty state set added next matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(GradientDrawable.RECTANGLE, pressed, corner, stroke, strokePressed));
        states.addState(new int[]{}, shape(GradientDrawable.RECTANGLE, normal, corner, stroke, strokeColor));
        return states;
    }

    public static Drawable createCardBorderDrawable(int color, int corner) {
        // A transparent fill with a 3-pixel border, so only the outline in the given colour shows.
        return shape(GradientDrawable.RECTANGLE, Color.TRANSPARENT, corner, 3, color);
    }

    public static Drawable createButtonOvalDrawable(int normal, int pressed) {
        StateListDrawable states = new StateListDrawable();
        // Ovals without border; pressed comes first for the same first-match reason as in
        // createButtonDrawable.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(GradientDrawable.OVAL, pressed, 0, 0, 0));
        states.addState(new int[]{}, shape(GradientDrawable.OVAL, normal, 0, 0, 0));
        return states;
    }

    public static Drawable createToggleDrawable(int color) {
        StateListDrawable states = new StateListDrawable();
        // Checked gives a filled circle and anything else a hollow 3-pixel ring in the same
        // colour, so both states share one outline colour.
        states.addState(new int[]{android.R.attr.state_checked}, shape(GradientDrawable.OVAL, color, 0, 0, 0));
        states.addState(new int[]{}, shape(GradientDrawable.OVAL, Color.TRANSPARENT, 0, 3, color));
        return states;
    }

    // black text on light colours, white on dark ones
    public static int getColorBasedOnBackground(int color) {
        // Returns a colour resource id, not a colour, so callers still resolve it; for example
        // white (luminance 1.0) gives R.color.black and pure blue (about 0.07) gives
        // R.color.white.
        return ColorUtils.calculateLuminance(color) > 0.5 ? R.color.black : R.color.white;
    }

    public static Drawable getDrawablebyName(Context context, String name) {
        // getIdentifier gives 0 when no drawable has that name, and that case returns null instead
        // of being passed on to getDrawable.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static Bitmap drawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Drawables without an intrinsic size, such as plain colours, report -1; clamping to 1
        // keeps createBitmap from rejecting a zero or negative size.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds start empty, so without setting them the drawable would draw nothing onto the
        // bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static float dpToPx(int dp) {
        // Uses the system display metrics, so no Context is needed; for example 16 dp at density
        // 2.0 gives 32.0 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getId(Context context, String name) {
        // A view id looked up by its name; 0 when no id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Overriding both the draw and the measure step keeps line widths measured with the same
     * typeface that is drawn, so text is neither clipped nor spaced wrongly.
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.setTypeface(typeface);
        }
    }

    private static void applyFont(Menu menu, Integer color) {
        // Submenus are processed before their parent's title, and items with no title are skipped
        // only after their submenus have been handled.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getSubMenu() != null) applyFont(item.getSubMenu(), color);
            if (item.getTitle() == null) continue;
            SpannableString title = new SpannableString(item.getTitle().toString());
            // INCLUSIVE_INCLUSIVE lets the span also cover text inserted later at either end of
            // the title.
            title.setSpan(new FontSpan(MyApplication.IranSans), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // A null colour leaves the item's text colour as the menu draws it; only the font
            // changes.
            if (color != null)
                title.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(title);
        }
    }

    public static void changeMenuFont(Menu menu, int color) {
        // The int is boxed, so menus passed through here always get a colour span as well as the
        // font.
        applyFont(menu, color);
    }

    public static void changeNavFont(NavigationView navigationView) {
        // Drawer items get the font only and keep the colours set by the NavigationView.
        applyFont(navigationView.getMenu(), null);
    }

    public static SpannableStringBuilder applyFont(int color, String text) {
        // The font span is set first and the colour span over the same whole range, so both cover
        // every character.
        SpannableStringBuilder sb = applyFontTostring3(text);
        sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder applyFontTostring3(String text) {
        // Used on its own for font-only text and as the first step of applyFont(int, String).
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new FontSpan(MyApplication.IranSans), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    // ---------------------------------------------------------------- tasks, alarms, days

    // minutes of a TYPE_TIME task as "h:mm"
    public static String Minutes2String(int minutes) {
        // For example 125 minutes gives "2:05"; hours are not wrapped at a day, so 1500 gives
        // "25:00".
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    // the label of the alarm time button, as AlarmFragment writes it
    public static String formatTime(int hour, int minute) {
        // Zero-padded with spaces around the colon, for example 7 and 5 give "07 : 05" before
        // TextUtils.getPersianString.
        return TextUtils.getPersianString(String.format(Locale.US, "%02d : %02d", hour, minute));
    }

    // TempAlarm.Time, parsed back by TempAlarm with split(":")
    public static String formatTime2(int hour, int minute) {
        // No spaces, so splitting on ":" gives two plain numbers; for example 7 and 5 give
        // "07:05".
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    // the time the task's alarm rings, prayer-time offsets already applied
    public static String TaskAlarm2String(Task task) {
        // Uses the same "hh:mm" layout as formatTime2, then TextUtils.getPersianString, so it
        // differs from formatTime's label only in the spacing around the colon.
        return TextUtils.getPersianString(formatTime2(task.alarmHour, task.alarmMinute));
    }

    // Task.alarm holds one alarm in the fields TempTask.addAlarm parses
    public static TempAlarm createTempAlarm(String alarm) {
        // The literal text "null" counts as no alarm, the same as null or an empty string.
        if (alarm == null || alarm.isEmpty() || alarm.equals("null")) return null;
        TempTask tempTask = new TempTask();
        // Any exception or error while parsing the comma-separated fields gives null instead of
        // reaching the caller.
        try {
            tempTask.addAlarm(alarm.split(","), null, false);
        } catch (Throwable e) {
            return null;
        }
        // Only the first alarm in the temporary task's list is returned.
        return tempTask.tempAlarms.get(0);
    }

    /**
     * One character per day in array order, for example {true, false, true} gives "101".
     */
    public static String getDaysString(boolean[] days) {
        StringBuilder sb = new StringBuilder();
        for (boolean day : days) sb.append(day ? '1' : '0');
        return sb.toString();
    }

    public static boolean[] getDaysArray(String days) {
        // The inverse of getDaysString: the array is as long as the string and any character other
        // than '1' reads as false.
        boolean[] array = new boolean[days.length()];
        for (int i = 0; i < days.length(); i++) array[i] = days.charAt(i) == '1';
        return array;
    }

    // ---------------------------------------------------------------- Persian dates ("yyyymmdd")

    // 0 means now
    public static String getPersianDate(long millis) {
        Calendar c = Calendar.getInstance();
        // The calendar keeps the default time zone, so the day is the local day of that moment.
        if (millis != 0) c.setTimeInMillis(millis);
        return getPersianDate(miladi2shamsi(c));
    }

    public static String getPersianDate(PersianDate date) {
        // Zero-padded to eight digits, so the strings sort in date order and read back through
        // getShamsi; for example 1402, 1, 5 gives "14020105".
        return String.format(Locale.US, "%04d%02d%02d", date.getYear(), date.getMonth(), date.getDayOfMonth());
    }

    public static Calendar shamsi2cal(long yyyymmdd) {
        // For example 14020105: /10000 gives 1402, /100 % 100 gives 1, and % 100 gives 5.
        return toCalendar((int) (yyyymmdd / 10000), (int) (yyyymmdd / 100 % 100), (int) (yyyymmdd % 100));
    }

    public static Calendar shamsi2cal(PersianDate date) {
        return toCalendar(date.getYear(), date.getMonth(), date.getDayOfMonth());
    }

    // midnight of the Gregorian day of a Persian date. Jalali2Gregorian (2820-year cycle) puts
    // all of 1404 a day early against Gregorian2Jalali (33-year rule, as the official calendar),
    // so the day is moved until Gregorian2Jalali gives the date back.
    private static Calendar toCalendar(int year, int month, int day) {
        CustomDate g = new ConvertDate(year, month, day).Jalali2Gregorian();
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, milliseconds included, so the result is exactly local
        // midnight.
        c.clear();
        // Calendar months count from 0, while the converter's months count from 1.
        c.set(g.getYear(), g.getMonth() - 1, g.getDay(), 0, 0, 0);
        // Packing both dates as yyyymmdd numbers lets one comparison pick the direction, which
        // works because month and day are always below 100.
        long want = year * 10000L + month * 100 + day;
        // At most two passes, each moving one day at most: for example, if 14040110 is wanted and
        // the first guess reads back 14040109, one day is added and the second pass confirms it.
        for (int i = 0; i < 2; i++) {
            PersianDate p = miladi2shamsi(c);
            long got = p.getYear() * 10000L + p.getMonth() * 100 + p.getDayOfMonth();
            if (got == want) break;
            c.add(Calendar.DATE, got < want ? 1 : -1);
        }
        return c;
    }

    public static PersianDate getShamsi(String yyyymmdd) {
        // A null or non-numeric string throws NumberFormatException.
        long d = Long.parseLong(yyyymmdd);
        return new PersianDate((int) (d / 10000), (int) (d / 100 % 100), (int) (d % 100));
    }

    public static PersianDate miladi2shamsi(Calendar c) {
        // Calendar months count from 0, so 1 is added before conversion.
        CustomDate s = new ConvertDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).Gregorian2Jalali();
        return new PersianDate(s.getYear(), s.getMonth(), s.getDay());
    }

    public static PersianDate getToday() {
        return miladi2shamsi(Calendar.getInstance());
    }

    // days from the start day to today: 0 on the start day, negative before it
    public static int getDaysPast(long start) {
        // Both days become whole-day numbers, so the time of day does not count; for example start
        // 14020101 with today 14020105 gives 4.
        return (int) (dayNumber(Calendar.getInstance()) - dayNumber(shamsi2cal(start)));
    }

    private static long dayNumber(Calendar c) {
        // Only the date is copied into a UTC calendar at midnight, so every day is exactly
        // 86400000 ms long and local daylight-saving shifts cannot make the division land on the
        // wrong day.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / 86400000L;
    }

    // such as "۱۵ فروردین ۱۴۰۲"
    public static String getPersianFormatedDate(Calendar c) {
        PersianDate d = miladi2shamsi(c);
        // Months are 1-based, so month 1 reads MyApplication.month[0]; the day is not zero-padded.
        return TextUtils.getPersianString(d.getDayOfMonth() + " " + MyApplication.month[d.getMonth() - 1] + " " + d.getYear());
    }

    // ---------------------------------------------------------------- city and prayer times

    // the city chosen in the settings (pref "CITY", written by CityDialog and MyApplication)
    public static City getCity() {
        // The preference holds a City as Gson JSON, parsed again on every call.
        return new Gson().fromJson(MyApplication.settings.getPreferenceString("CITY"), City.class);
    }

    // the known city nearest to a place
    public static City getCity(Context context, double latitude, double longitude) {
        City nearest = null;
        double best = Double.MAX_VALUE;
        for (City c : getAllCities(context)) {
            // The squared distance in degrees is compared without a square root, which leaves the
            // order of the cities unchanged; for example 35.7, 51.4 against a city at 35.69, 51.39
            // gives 0.0002.
            double d = (c.latitude - latitude) * (c.latitude - latitude) + (c.longitude - longitude) * (c.longitude - longitude);
            // Strict less-than keeps the first of equally near cities; with an empty table the
            // result stays null.
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }

    // the city table, read as MyApplication reads it for the old province/city settings
    public static List<City> getAllCities(Context context) {
        List<City> cities = new ArrayList<>();
        for (String[] row : DateStrings.cities) {
            City city = new City();
            // Table rows run name, longitude, latitude, province, so longitude is read before
            // latitude.
            city.city = row[0];
            city.longitude = Double.parseDouble(row[1]);
            city.latitude = Double.parseDouble(row[2]);
            city.ostan = row[3];
            city.country = "ایران";
            // 3.5 hours in seconds, 12600, the same offset for every row.
            city.timezone = 3.5 * 3600;
            cities.add(city);
        }
        return cities;
    }

    // stores the current city and calculation settings and moves the prayer-time alarms
    public static void setOwghat(Context context) {
        City city = getCity();
        List<ir.cydavio.mohasebe.model.Settings> saved = SugarRecord.listAll(ir.cydavio.mohasebe.model.Settings.class);
        // Only one settings row is used: the first stored row is updated, or a new one is created
        // when none exists.
        ir.cydavio.mohasebe.model.Settings s = saved.size() > 0 ? saved.get(0) : new ir.cydavio.mohasebe.model.Settings();
        // The chosen city is used without a null check, so a city must already be stored in the
        // preferences.
        s.latitude = city.latitude;
        s.longitude = city.longitude;
        s.summertime = MyApplication.settings.getPreferenceInteger("SUMMER_TIME");
        s.method = MyApplication.settings.getPreferenceInteger("AZAN_METHOD");
        s.asrMethod = MyApplication.settings.getPreferenceInteger("AZAN_ASR_METHOD");
        s.highlats = MyApplication.settings.getPreferenceInteger("AZAN_HIGHLATS");
        s.save();
        // The flag is cleared once the new values are saved.
        MyApplication.settings.setPreferenceBoolean("CITY_CHANGED", false);
        // Alarms are moved only after the new location and calculation settings are saved.
        AlarmUtils.updateAlarms(context);
        AlarmUtils.setTasksAlarm(context);
    }

    // the flat Hijri month-length table {year, 12 month lengths, year, ...} kept in pref "hijriMonths"
    public static int[] get_hijriMonths(String table) {
        // A null or empty table gives null; each part is trimmed, so spaces after the commas are
        // allowed, and a non-number throws NumberFormatException.
        if (table == null || table.isEmpty()) return null;
        String[] parts = table.split(",");
        int[] months = new int[parts.length];
        for (int i = 0; i < parts.length; i++) months[i] = Integer.parseInt(parts[i].trim());
        return months;
    }

    // fetches the Hijri month-length table and keeps it in pref "hijriMonths"
    public static void getTextFromWeb(Context context, String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            String table = null;
            // "//" line comments are removed first, so numbers in them don't join a block; then
            // each brace-enclosed run of digits, whitespace and commas is a candidate.
            Matcher m = Pattern.compile("\\{([\\d\\s,]+)\\}").matcher(response.replaceAll("//[^\\n]*", ""));
            while (m.find()) {
                // Whitespace is removed and a trailing comma dropped, so the stored table is plain
                // comma-separated numbers.
                String block = m.group(1).replaceAll("\\s", "").replaceAll(",$", "");
                // The longest candidate wins, for example a long month table over a short brace
                // list elsewhere in the text.
                if (table == null || block.length() > table.length()) table = block;
            }
            int[] months = table == null ? null : get_hijriMonths(table);
            // Stored only when the count is a positive multiple of 13, a year plus its twelve
            // month lengths, so 26 numbers are two years while 25 are rejected and the old table
            // stays.
            if (months != null && months.length >= 13 && months.length % 13 == 0) {
                MyApplication.settings.setPreferenceString("hijriMonths", table);
                // The preference and the in-memory table are both set, so the running app and
                // later starts see the same values.
                MyApplication.mhijriMonth = months;
            }
        }, error -> android.util.Log.e(TAG, "getTextFromWeb: " + error));
        // The request runs asynchronously, so this method returns before any table is stored.
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    // ---------------------------------------------------------------- database, session, sync

    // Sugar ORM's own database connection (SugarContext keeps it in a private field)
    public static SQLiteDatabase getDatabase() throws NoSuchFieldException, IllegalAccessException {
        // The field is read by name through reflection, so if SugarContext has no field of that
        // name, NoSuchFieldException goes to the caller.
        Field field = SugarContext.class.getDeclaredField("sugarDb");
        field.setAccessible(true);
        return ((SugarDb) field.get(SugarContext.getSugarContext())).getDB();
    }

    public static long getLocDBVer() {
        // The version lives in the row with id 1; without that row the result is 0, the value
        // logout writes.
        myDB db = SugarRecord.findById(myDB.class, 1);
        return db != null ? db.version : 0;
    }

    // the logged-in user's id, sent as "user" with every server request
    public static String getUser(Context context) {
        // The "uid" entry of the stored user's details; null when the map has no such entry.
        return new SQLiteHandler(context).getUserDetails().get("uid");
    }

    public static boolean isSyncServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matched by full class name; since Android 8 this call lists only the caller's own
            // services, which includes this one.
            if (MohasebeSyncService.class.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    // MainActivity redraws its sync icon
    public static void refreshSync(Context context) {
        // Sent through LocalBroadcastManager, so it stays inside the app's process; the action
        // text must match the receiver's filter.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MohasebeSyncReciver"));
    }

    // MainActivity stops its pull-to-refresh spinner
    public static void refreshForceSync(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MohasebeSwipeReciver"));
    }

    // the open lists reload; -1 means all
    public static void updateList(Context context, int position) {
        // The position travels as the "position" extra next to the action text receivers filter
        // on.
        Intent intent = new Intent("MohasebeUpdateReciver");
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // ends the session and removes the account's data from this device
    public static void logout() {
        Context context = MyApplication.getInstance();
        // Local records are removed before the session ends, so no other account's data is left
        // for the next login.
        SugarRecord.deleteAll(Task.class);
        SugarRecord.deleteAll(Campaign.class);
        SugarRecord.deleteAll(Note.class);
        SugarRecord.deleteAll(Jaza.class);
        SugarRecord.deleteAll(Category.class);
        SugarRecord.deleteAll(deletedSQL.class);
        // Updates every MY_DB row, setting the version to 0, the same value getLocDBVer gives when
        // no row exists.
        SugarRecord.executeQuery("UPDATE MY_DB SET VERSION = ?", "0");
        // The login flag and the stored user are cleared together, so check_user_data finds
        // neither afterwards.
        new SessionManager(context).setLogin(false);
        new SQLiteHandler(context).deleteUsers();
        MyApplication.SYNCED = false;
    }

    // a session without a stored user is ended; the drawer shows the stored user's name
    public static void check_user_data(Context context) throws IOException {
        SessionManager session = new SessionManager(context);
        // Logged-out sessions are left as they are.
        if (!session.isLoggedIn()) return;
        Map<String, String> user = new SQLiteHandler(context).getUserDetails();
        if (user.isEmpty()) {
            // A session flagged as logged in with no stored user is turned off, so isLoggedIn
            // reports false afterwards.
            session.setLogin(false);
        } else if (android.text.TextUtils.isEmpty(MyApplication.settings.getPreferenceString("profile_name"))) {
            // The name is copied only when the preference is empty, so a name already set there is
            // kept.
            MyApplication.settings.setPreferenceString("profile_name", user.get("name"));
        }
    }

    // the user's picture, kept Base64 encoded in the user table
    public static Bitmap get_profile_image(Context context) {
        String image = new SQLiteHandler(context).getUserDetails().get("image");
        if (image == null || image.isEmpty()) return null;
        try {
            // Malformed Base64 throws IllegalArgumentException, caught below; bytes that are not
            // an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Jaza getJaza(String name, int type) {
        // Find-or-create keyed on name and type; the type is passed as text because Sugar's where
        // arguments are strings, and with duplicates the first match is returned.
        List<Jaza> found = SugarRecord.find(Jaza.class, "NAME = ? AND TYPE = ?", name, String.valueOf(type));
        if (found.size() > 0) return found.get(0);
        Jaza jaza = new Jaza(name, type, false);
        // The new record is saved at once, so later calls with the same name and type find it.
        jaza.save();
        return jaza;
    }

    public static Category getCat(String name, String color, String icon) {
        // Only the name is matched: an existing category comes back with its own colour and icon,
        // and the given ones are then unused.
        List<Category> found = SugarRecord.find(Category.class, "NAME = ?", name);
        if (found.size() > 0) return found.get(0);
        Category category = new Category(name, color, icon, false);
        category.save();
        return category;
    }

    // ---------------------------------------------------------------- zekr list (pref "ZEKRS", selected index "ZEKR")

    public static ArrayList<Zekr> getZekrs() {
        String json = MyApplication.settings.getPreferenceString("ZEKRS");
        ArrayList<Zekr> list = json == null ? null : new Gson().fromJson(json, new TypeToken<ArrayList<Zekr>>() {
        }.getType());
        // A missing preference, or JSON that parses to null, gives an empty list, so callers can
        // add to it without a null check.
        return list != null ? list : new ArrayList<>();
    }

    public static Zekr getZekr() {
        ArrayList<Zekr> list = getZekrs();
        if (list.isEmpty()) return null;
        int i = MyApplication.settings.getPreferenceInteger("ZEKR");
        // An index out of range falls back to the first entry, for example index 5 with three
        // entries gives entry 0; the stored index is left as it is.
        return list.get(i >= 0 && i < list.size() ? i : 0);
    }

    // a new zekr is added and selected, otherwise the selected one is replaced;
    // (null, true) adds the counter of the old single-zekr settings
    public static void saveZekr(Zekr zekr, boolean isNew) {
        ArrayList<Zekr> list = getZekrs();
        if (zekr == null) {
            // The old counter is clamped at 0 and the period defaults to 100 when it is not
            // positive.
            int count = Math.max(MyApplication.settings.getPreferenceInteger("ZEKR_COUNT"), 0);
            int period = MyApplication.settings.getPreferenceInteger("ZEKR_PERIOD");
            zekr = new Zekr("ذکر", count, period > 0 ? period : 100);
        }
        int i = MyApplication.settings.getPreferenceInteger("ZEKR");
        // An out-of-range index also appends, so an invalid index never overwrites an entry; for
        // example with two entries and index 1, isNew false replaces entry 1, while isNew true
        // appends at 2 and selects 2.
        if (isNew || i < 0 || i >= list.size()) {
            list.add(zekr);
            i = list.size() - 1;
        } else {
            list.set(i, zekr);
        }
        MyApplication.settings.setPreferenceString("ZEKRS", new Gson().toJson(list));
        MyApplication.settings.setPreferenceInteger("ZEKR", i);
    }

    public static void deleteZekr() {
        ArrayList<Zekr> list = getZekrs();
        int i = MyApplication.settings.getPreferenceInteger("ZEKR");
        if (i >= 0 && i < list.size()) list.remove(i);
        MyApplication.settings.setPreferenceString("ZEKRS", new Gson().toJson(list));
        // The selection goes back to 0 even when the list is now empty, in which case getZekr
        // returns null.
        MyApplication.settings.setPreferenceInteger("ZEKR", 0);
    }

    // ---------------------------------------------------------------- system

    public static boolean fileExists(String path) {
        // The path is used as given, relative paths included.
        return new File(path).exists();
    }

    // the default notification sound when uri is null; force plays it even in silent mode
    public static Ringtone playSound(Context context, Uri uri, boolean play, boolean force) {
        if (uri == null) uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, uri);
        // No Ringtone for the uri gives null without touching audio settings.
        if (r == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            r.setAudioAttributes(new AudioAttributes.Builder().setUsage(force ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION).build());
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes suppress the sound unless force is set; the Ringtone is
        // returned either way, so the caller can play or stop it later.
        if (play && (force || am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)) r.play();
        return r;
    }

    // a text file from assets/<folder>
    public static String readTxt(Context context, String file, String folder) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the stream; a missing file or read error is logged and
        // whatever was read so far, possibly nothing, is returned.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(folder + "/" + file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) sb.append(line).append('\n');
        } catch (IOException e) {
            android.util.Log.e(TAG, "readTxt " + file, e);
        }
        return sb.toString();
    }

    // true when the app may use the storage folder; otherwise asks for it and returns false
    public static boolean checkSDper(Activity activity, int requestCode) {
        // From Android 11 the all-files access setting is used instead of the storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) return true;
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            // The settings screen is opened only when an activity handles it; its result comes
            // back through onActivityResult with requestCode, and false is returned either way, so
            // the caller checks again later.
            if (isIntentAvailable(intent, activity)) activity.startActivityForResult(intent, requestCode);
            return false;
        }
        if (isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) return true;
        // Read and write are requested together; the answer arrives in onRequestPermissionsResult
        // with requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isIntentAvailable(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which
        // startActivity requires.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static String intentToString(Intent intent) {
        // A null intent gives the text "null" instead of failing.
        if (intent == null) return "null";
        StringBuilder sb = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each extra is appended as " key=value" after the intent's own text.
            for (String key : extras.keySet()) sb.append(' ').append(key).append('=').append(extras.get(key));
        }
        return sb.toString();
    }

    public static String bytes2String(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String units = "KMGT";
        // The unit comes from the base-1024 logarithm: 1536 bytes give 1.06, so unit 1 and
        // 1536/1024 = "1.5 KB"; 5000000 bytes give unit 2 and "4.8 MB".
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        // charAt(unit - 1) because sizes under 1024 already returned in bytes, so unit 1 is K.
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), units.charAt(unit - 1));
    }

    /**
     * Cancels by id alone, with no tag.
     */
    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    // device-idle changes reach only receivers registered at run time
    public static void IDLEregister(Context context) {
        // ACTION_DEVICE_IDLE_MODE_CHANGED exists from Android 6, so older versions return without
        // registering.
        if (idleReceiver != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        idleReceiver = new IdleCheckerReceiver();
        // Registered on the application context so it is not tied to an activity;
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
        ContextCompat.registerReceiver(context.getApplicationContext(), idleReceiver,
                new IntentFilter(android.os.PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
