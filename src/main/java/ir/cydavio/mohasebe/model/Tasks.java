/*
 * Persists a task row through SugarRecord and keeps unsaved helpers beside it. The alarms string
 * holds records split by ";" with fields split by ",", which createAlarms and addAlarm parse into
 * tempAlarms and which updateAlarms pads in place. Related Campaign, Category and Jaza rows are
 * looked up lazily and cached in ignored fields until a refresh is asked for. save and update
 * derive synced from the transient sync flag, and save also stamps updatedAt and assigns uniqId
 * before writing.
 */
package ir.cydavio.mohasebe.model;

import compat.ResourceColors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import graphics.ColorBlender;

import ir.cydavio.mohasebe.util.DigitFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Tasks extends SugarRecord {
    /**
     * Stays 0 until the first save fills it via createUniqId; duplicateTask copies it, so a copy
     * shares the key.
     */
    @Unique
    public long uniqId;
    public String title, description, days, alarms, campdays, attachment;
    public boolean synced = false, holiday = true, disabled = false, archived = false;
    public int campaign, campdaysUpdate = 0, taskId = 0, type = 0, maxDone = 0, maxNomre = 0, minNomre = 0;
    public int maxNomreIndex = 0, minNomreIndex = 0, position = 0;
    public long updatedAt, jarime = 0, padash = 0, cat = 0;
    @Ignore
    public boolean hasAlarm = false;
    @Ignore
    public Tasks dbTask;
    @Ignore
    public int count;
    @Ignore
    public int sumValue;
    @Ignore
    public int avgValue;
    @Ignore
    public int emtiyaz;
    @Ignore
    public int percent;
    /**
     * Read by save and update: when true the write marks the row synced and save leaves updatedAt
     * unchanged.
     */
    @Ignore
    public boolean sync = false;
    @Ignore
    public boolean last = false;
    @Ignore
    public boolean isInEditMode = false;
    @Ignore
    public boolean Updated = false;
    /**
     * Filled by createAlarms only while empty, so parsing twice adds no duplicates.
     */
    @Ignore
    public ArrayList<TempAlarm> tempAlarms = new ArrayList<>();
    @Ignore
    private List<Campaign> camps = new ArrayList<>();

    /**
     * alarms is still null here, so this adds nothing; duplicateTask parses again after copying
     * alarms.
     */
    public Tasks() {
        createAlarms(false);
    }

    /**
     * Joins the current millis and a random number below 999999 as text and keeps its String hash,
     * an int widened to long.
     */
    private void createUniqId() {
        if (this.uniqId == 0)
            this.uniqId = (Calendar.getInstance().getTimeInMillis() + String.valueOf(new Random().nextInt(999999))).hashCode();
    }

    /**
     * data needs at least two entries, since title and description are read unguarded; each later
     * field keeps its default when absent or not a number. For example ["a","b","x"] gives
     * priority 0, sound "default", hour, minute, weekday and monthday -1, and the rest 0. When b
     * is true orgAlarm points at the new alarm's Alarm field, otherwise it is null.
     */
    public void addAlarm(String[] data, boolean b) {
        Log.e("addAlarm", Arrays.toString(data));
        final String title = data[0];
        final String description = data[1];
        int priority = 0;
        try {
            priority = Integer.parseInt(data[2]);
        } catch (Throwable ignored) {
        }
        String sound = "default";
        try {
            sound = data[3];
        } catch (Throwable ignored) {
        }
        int repeat = 0, hour = -1, minute = -1, weekday = -1, monthday = -1, month = 0, year = 0, enabled = 0;
        try {
            repeat = Integer.parseInt(data[4]);
        } catch (Throwable ignored) {
        }

        try {
            hour = Integer.parseInt(data[5]);
        } catch (Throwable ignored) {
        }

        try {
            minute = Integer.parseInt(data[6]);
        } catch (Throwable ignored) {
        }

        try {
            weekday = Integer.parseInt(data[7]);
        } catch (Throwable ignored) {
        }

        try {
            monthday = Integer.parseInt(data[8]);
        } catch (Throwable ignored) {
        }
        try {
            month = Integer.parseInt(data[9]);
        } catch (Throwable ignored) {
        }
        try {
            year = Integer.parseInt(data[10]);
        } catch (Throwable ignored) {
        }
        try {
            enabled = Integer.parseInt(data[11]);
        } catch (Throwable ignored) {
        }
        final TempAlarm t = new TempAlarm(title, description, priority, sound, repeat, hour, minute, weekday, monthday, month, year, enabled, this);
        if (b)
            t.orgAlarm = t.Alarm;
        else
            t.orgAlarm = null;
        tempAlarms.add(t);
    }

    public void createAlarms(boolean b) {
        if (tempAlarms.isEmpty() && !TextUtils.isEmpty(alarms)) {
            hasAlarm = true;
            final String[] s = alarms.split(";");
            for (final String s1 : s) {
                final String[] data = s1.split(",");
                addAlarm(data, b);
            }
        }
    }

    /**
     * isInEditMode is set first so the copy inherits it, and duplicateTask runs before dbTask is
     * replaced, so it sees the previous copy.
     */
    public void create_dbTask() {
        isInEditMode = true;
        dbTask = duplicateTask();
    }

    /**
     * The unqualified dbTask in the last call is this object's field: on the first create_dbTask
     * it is null, so the copy's alarms get orgAlarm null; on a later call they get their own Alarm
     * field.
     */
    public Tasks duplicateTask() {
        final Tasks t = new Tasks();
        t.alarms = this.alarms;
        t.archived = this.archived;
        t.campaign = this.campaign;
        t.cat = this.cat;
        t.days = this.days;
        t.dbTask = this.dbTask;
        t.disabled = this.disabled;
        t.holiday = this.holiday;
        t.isInEditMode = this.isInEditMode;
        t.jarime = this.jarime;
        t.maxDone = this.maxDone;
        t.minNomreIndex = this.minNomreIndex;
        t.minNomre = this.minNomre;
        t.maxNomre = this.maxNomre;
        t.maxNomreIndex = this.maxNomreIndex;
        t.padash = this.padash;
        t.position = this.position;
        t.synced = this.synced;
        t.title = this.title;
        t.description = this.description;
        t.campdays = this.campdays;
        t.taskId = this.taskId;
        t.type = this.type;
        t.attachment = this.attachment;
        t.uniqId = this.uniqId;
        t.updatedAt = this.updatedAt;
        t.createAlarms(dbTask != null);
        return t;
    }

    /**
     * Unlike the no-argument constructor, this one does not call createAlarms.
     */
    public Tasks(boolean b) {
        title = "zzz";
        last = b;
    }

    @Ignore
    private Campaign camp;

    /**
     * When campaign equals 123456789 the cache is dropped and null returned; otherwise Campaign is
     * queried by cid when uncached or refresh is set, and a query with no row leaves the earlier
     * cached value in place.
     */
    public Campaign getCampaign(boolean refresh) {
        if (campaign == 123456789)
            camp = null;
        else {
            if (camp == null || refresh) {
                List<Campaign> cs = find(Campaign.class, "cid = ? LIMIT 1", String.valueOf(campaign));
                if (!cs.isEmpty())
                    camp = cs.get(0);
            }
        }
        return camp;
    }

    /**
     * Matches every Campaign whose cid is the campaign column of a tasks row with this taskId. An
     * empty list is queried again next call, and a failed query keeps the previous list.
     */
    public List<Campaign> getCampaigns(boolean refresh) {
        if (refresh || camps.isEmpty()) {
            try {
                camps = find(Campaign.class, "cid IN(select campaign from tasks where task_id = ?)", String.valueOf(taskId));
            } catch (Throwable ignored) {
            }
        }
        return camps;
    }

    @Ignore
    private Category category;

    /**
     * getJarime and getPadash follow the same pattern on jarime and padash: query by uniq_id when
     * uncached or refresh is set, keeping the old value when no row matches.
     */
    public Category getCategory(boolean refresh) {
        if (category == null || refresh) {
            List<Category> cs = find(Category.class, "uniq_id = ? LIMIT 1", String.valueOf(cat));
            if (!cs.isEmpty())
                category = cs.get(0);
        }
        return category;
    }

    @Ignore
    private Jaza _jarime;

    public Jaza getJarime(boolean refresh) {
        if (_jarime == null || refresh) {
            List<Jaza> cs = find(Jaza.class, "uniq_id = ? LIMIT 1", String.valueOf(jarime));
            if (!cs.isEmpty())
                _jarime = cs.get(0);
        }
        return _jarime;
    }

    @Ignore
    private Jaza _padash;

    public Jaza getPadash(boolean refresh) {
        if (_padash == null || refresh) {
            List<Jaza> cs = find(Jaza.class, "uniq_id = ? LIMIT 1", String.valueOf(padash));
            if (!cs.isEmpty())
                _padash = cs.get(0);
        }
        return _padash;
    }

    /**
     * Falls back to MyApplication.primary when cat matches no Category; the dark, light and invert
     * colours all start from this value.
     */
    public int getColor() {
        int color = MyApplication.primary;
        Category c = getCategory(false);
        if (c != null)
            color = c.getColor();
        return color;
    }

    public Drawable getIcon(Context context) {
        Drawable d = null;
        Category c = getCategory(false);
        if (c != null)
            d = c.getIcon(context);
        return d;
    }

    public int getInvertColor(Context context) {
        return ResourceColors.getColor(context, getResInvertColor());
    }

    public int getResInvertColor() {
        return DigitFormatter.getInvertColorRes(getColor());
    }

    public int getDarkColor() {
        return ColorBlender.blend(getColor(), 0.2f, Color.BLACK);
    }

    public int getLightColor() {
        return ColorBlender.blend(getColor(), 0.7f, Color.WHITE);
    }

    @Override
    public String toString() {
        return title;
    }

    public String getName() {
        return title;
    }

    /**
     * Without sync the row is marked unsynced, updatedAt becomes now and the global
     * MyApplication.SYNCED is cleared. uniqId is filled before super.save so the unique column has
     * a value on the first insert.
     */
    @Override
    public long save() {
        if (sync)
            synced = true;
        else {
            synced = false;
            updatedAt = Calendar.getInstance().getTimeInMillis();
            MyApplication.SYNCED = false;
        }
        createUniqId();
        return super.save();
    }

    /**
     * Appends one ",0" to each record with fewer than twelve fields and clears sync so the next
     * save counts as a local change. Eleven fields become twelve with enabled 0, but ten only
     * become eleven. Java split drops trailing empty fields, so those count as missing.
     */
    public void updateAlarms() {
        if (!TextUtils.isEmpty(this.alarms)) {
            final ArrayList<String> s = new ArrayList<>();
            for (String s1 : this.alarms.split(";")) {
                if (s1.split(",").length < 12) {
                    sync = false;
                    s1 = s1.concat(",0");
                }
                s.add(s1);
            }
            this.alarms = TextUtils.join(";", s);
        }
    }

    /**
     * Unlike save, leaves updatedAt, MyApplication.SYNCED and uniqId untouched.
     */
    @Override
    public long update() {
        synced = sync;
        return super.update();
    }

    @Ignore
    public static final int TYPE_DONE = 0;
    @Ignore
    public static final int TYPE_PERCENT = 1;
    @Ignore
    public static final int TYPE_NUMERICAL = 2;
    @Ignore
    public static final int TYPE_TIME = 3;
}
