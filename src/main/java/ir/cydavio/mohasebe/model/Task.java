/*
 * Models a scored task as a Sugar ORM record, holding its schedule, alarm, scoring bounds and the
 * uniqIds of its category, jarime and padash records. Colours and the icon come from the category
 * found through cat, cached in category, with MyApplication.primary as the fallback colour.
 * duplicateTask and createOrginalTask copy fields into a fresh Task; the second keeps it in
 * orgTask, and setEmtiyaz rescores and saves only when the scoring settings differ from such a
 * snapshot. save and update share the sync bookkeeping of the other records.
 */
package ir.cydavio.mohasebe.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import ir.cydavio.mohasebe.util.AliUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Task extends SugarRecord {
    /**
     * These TYPE_ constants are plain static ints and choose how value is scored in setEmtiyaz.
     */
    public static int TYPE_DONE = 0;
    public static int TYPE_PERCENT = 1;
    public static int TYPE_NUMERICAL = 2;
    public static int TYPE_TIME = 3;
    public static final int UNKNOWN = 0;
    public static final int DONE = 1;
    public static final int NOTDONE = -1;
    /**
     * uniqId is set from a hash in the constructors, not by the database, and duplicateTask copies
     * it unchanged.
     */
    @Unique
    public long uniqId;
    public int taskId = 0, campaign = 0, day = 0, alarmHour = 0, alarmMinute = 0, jarimeDone = 0, padashDone = 0;
    public boolean hasAlarm = false, disableAlarm = false, holiday;
    public String alarmId, tozih, title, days, alarm, alarms;
    public boolean disabled, ignored, archived;
    @Ignore
    public boolean sync = false, last = false, expanded, expandable, sliderIgnored = false;
    public int type;
    @Ignore
    public int emtiyaz;
    @Ignore
    public int sumValue, avgValue;
    public boolean synced;
    public long cat = 0L, jarime = 0L, padash = 0L;
    public long updatedAt;
    public int state = 0;// done(1)  cancel(-1) unknown(0)
    public int value = 0;
    public int minNomre = 0, maxNomre = 0, maxNomreIndex = 0, minNomreIndex = 0, maxDone = 0, nomre = 0;
    public long time;

    /**
     * Builds a bare marker task: only title and last are set, so uniqId stays 0 and no category
     * lookup runs.
     */
    public Task(boolean last) {
        this.title = "zzz";
        this.last = last;
    }

    public Task() {
        holiday = true;
        expandable = true;
        type = TYPE_DONE;
        Calendar cc = Calendar.getInstance();
        updatedAt=cc.getTimeInMillis();
        synced = false;
        // uniqId is the hashCode of the millisecond time joined with a random number from 0 to
        // 999998, so two tasks can still end up with the same hash.
        this.uniqId = (cc.getTimeInMillis() + String.valueOf(new Random().nextInt(999999))).hashCode();
        // Runs a category query at construction while cat is still 0, so every Task built this
        // way, each duplicate included, costs one database read.
        getCategory(true);
    }


    public Task(TempTask tt, int campaign, int newid, String dayName, int day) {
        // A null category, jarime or padash in the template is stored as 0.
        this.cat = (tt.cat != null) ? tt.cat.uniqId : 0;
        this.jarime = (tt.jarime != null) ? tt.jarime.uniqId : 0;
        this.padash = (tt.padash != null) ? tt.padash.uniqId : 0;
        this.jarimeDone = 0;
        this.padashDone = 0;
        this.disableAlarm = false;
        this.disabled = false;
        this.archived = false;
        this.hasAlarm = tt.hasAlarm;
        this.taskId = newid;
        this.title = tt.title;
        this.tozih = "";
        this.day = day;
        this.campaign = campaign;
        this.state = 0;
        this.value = 0;
        this.days = dayName;
        this.nomre = 0;
        this.maxNomre = tt.maxNomre;
        this.minNomre = tt.minNomre;
        this.maxNomreIndex = tt.maxNomreIndex;
        this.minNomreIndex = tt.minNomreIndex;
        this.type = tt.type;
        this.holiday = tt.holiday;
        this.maxDone = tt.maxDone;
        this.synced = false;
        Calendar cc = Calendar.getInstance();
        updatedAt=cc.getTimeInMillis();
        // Same uniqId scheme as the no-argument constructor.
        this.uniqId = (cc.getTimeInMillis() + String.valueOf(new Random().nextInt(999999))).hashCode();
    }

    public Task duplicateTask() {
        Task task = new Task();
        task.type = this.type;
        task.campaign = this.campaign;
        task.maxDone = this.maxDone;
        task.minNomreIndex = this.minNomreIndex;
        task.minNomre = this.minNomre;
        task.maxNomre = this.maxNomre;
        task.maxNomreIndex = this.maxNomreIndex;
        task.hasAlarm = this.hasAlarm;
        task.state = this.state;
        task.nomre = this.nomre;
        task.value = this.value;
        task.day = this.day;
        task.taskId = this.taskId;
        task.alarmId = this.alarmId;
        task.disabled = this.disabled;
        task.archived = this.archived;
        task.ignored = this.ignored;
        task.alarmHour = this.alarmHour;
        task.alarmMinute = this.alarmMinute;
        task.title = this.title;
        task.uniqId = this.uniqId;
        task.padashDone = this.padashDone;
        task.padash = this.padash;
        task.alarms = this.alarms;
        task.cat = this.cat;
        task.days = this.days;
        task.disableAlarm = this.disableAlarm;
        task.holiday = this.holiday;
        task.jarime = this.jarime;
        task.jarimeDone = this.jarimeDone;
        task.synced = this.synced;
        task.time = this.time;
        task.tozih = this.tozih;
        task.updatedAt= this.updatedAt;
        return task;
    }

    /**
     * Makes the same copy as duplicateTask but keeps it in orgTask as a snapshot of the current
     * values; setEmtiyaz compares a task against such a snapshot, so the snapshot must be taken
     * before the fields change.
     */
    public void createOrginalTask() {
        orgTask = new Task();
        orgTask.type = this.type;
        orgTask.campaign = this.campaign;
        orgTask.maxDone = this.maxDone;
        orgTask.minNomreIndex = this.minNomreIndex;
        orgTask.minNomre = this.minNomre;
        orgTask.maxNomre = this.maxNomre;
        orgTask.maxNomreIndex = this.maxNomreIndex;
        orgTask.hasAlarm = this.hasAlarm;
        orgTask.state = this.state;
        orgTask.nomre = this.nomre;
        orgTask.value = this.value;
        orgTask.day = this.day;
        orgTask.taskId = this.taskId;
        orgTask.alarmId = this.alarmId;
        orgTask.disabled = this.disabled;
        orgTask.archived = this.archived;
        orgTask.ignored = this.ignored;
        orgTask.alarmHour = this.alarmHour;
        orgTask.alarmMinute = this.alarmMinute;
        orgTask.title = this.title;
        orgTask.uniqId = this.uniqId;
        orgTask.padashDone = this.padashDone;
        orgTask.padash = this.padash;
        orgTask.alarms = this.alarms;
        orgTask.cat = this.cat;
        orgTask.days = this.days;
        orgTask.disableAlarm = this.disableAlarm;
        orgTask.holiday = this.holiday;
        orgTask.jarime = this.jarime;
        orgTask.jarimeDone = this.jarimeDone;
        orgTask.synced = this.synced;
        orgTask.time = this.time;
        orgTask.tozih = this.tozih;
        orgTask.updatedAt = this.updatedAt;
    }

    @Ignore
    public Task orgTask;

    public Campaign getCampaign() {
        // Looks up the campaign whose cid equals this.campaign; when none exists the task row is
        // deleted unless campaign is 123456789, and null is returned in both cases.
        List<Campaign> list = Campaign.find(Campaign.class, "cid = ? LIMIT 1", String.valueOf(this.campaign));
        if (list.size() > 0) {
            return list.get(0);
        } else {
            if (campaign != 123456789) {
                this.delete();
            }
        }
        return null;

    }

    @Ignore
    public Category category;

    /**
     * A cached category is reused when update is false; with true, or when nothing is cached, the
     * query runs. A query that finds nothing leaves the old cached value in place instead of
     * clearing it.
     */
    public Category getCategory(boolean update) {
        if (this.category == null || update) {
            List<Category> list = Category.find(Category.class, "uniq_id = ? LIMIT 1", String.valueOf(this.cat));
            if (list.size() > 0) category = list.get(0);
        }
        return category;
    }

    public String getName() {
        return title;
    }

    public String toString() {
        return title;
    }

    @Ignore
    public int percent;

    public int getColor() {
        // MyApplication.primary is the fallback when no category is found.
        int color = MyApplication.primary;
        Category c = getCategory(false);
        if (c != null) return c.getColor();
        return color;
    }

    public int getDarkColor() {
        // Mixes 20% black into the task colour; getLightColor mixes in 70% white instead.
        return ColorUtils.blendARGB(getColor(), Color.BLACK, 0.2f);
    }

    public int getLightColor() {
        return ColorUtils.blendARGB(getColor(), Color.WHITE, 0.7f);
    }

    public int getResInvertColor() {
        // Returns a colour resource id, which getInvertColor resolves with ContextCompat.getColor.
        return AliUtils.getColorBasedOnBackground(getColor());
    }

    public int getInvertColor(Context c) {
        return ContextCompat.getColor(c, getResInvertColor());
    }

    public Drawable getIcon(Context c) {
        Category cat2 = getCategory(false);
        // Without a category the task has no icon and null is returned.
        if (cat2 != null) {
            return cat2.getIcon(c);
        }
        return null;
    }

    @Override
    public long update() {
        // update copies sync into synced and keeps updatedAt and the global flag as they were.
        synced = sync;
        return super.update();
    }

    @Override
    public long save() {
        // A save with sync set marks the task synced; otherwise it stamps updatedAt, marks it
        // unsynced and clears MyApplication.SYNCED.
        if (sync) synced = true;
        else {
            synced = false;
            updatedAt = Calendar.getInstance().getTimeInMillis();
            MyApplication.SYNCED = false;
        }
        return super.save();
    }


    private void setEmtiyaz(Task task, Task orgTask) {
        // Rescores only when type or a scoring bound differs from orgTask; otherwise nothing is
        // computed or saved.
        if (task.type != orgTask.type ||
                task.maxNomre != orgTask.maxNomre || task.minNomre != orgTask.minNomre ||
                task.maxNomreIndex != orgTask.maxNomreIndex || task.minNomreIndex != orgTask.minNomreIndex ||
                task.maxDone != orgTask.maxDone) {
            // Starts at 0, becomes minNomre for NOTDONE and maxNomre for a DONE TYPE_DONE task;
            // the branches below handle DONE tasks with a positive value.
            int emtiyaz = 0;
            if (task.state == Task.NOTDONE) {
                emtiyaz = task.minNomre;
            }
            if (task.type == Task.TYPE_DONE) {
                if (task.state == Task.DONE) {
                    emtiyaz = task.maxNomre;
                }
            }
            if (task.type == Task.TYPE_PERCENT && task.state == Task.DONE && task.value > 0) {
                // Integer math: maxNomre 10 and value 75 give 750 / 100 = 7; a value under
                // minNomreIndex drops the score to minNomre.
                emtiyaz = (task.maxNomre * task.value) / 100;
                if (task.value < task.minNomreIndex)
                    emtiyaz = task.minNomre;
            } else if (task.type == Task.TYPE_TIME && task.state == Task.DONE && task.value > 0) {
                // For a time task a value between minNomreIndex and maxNomreIndex keeps the
                // starting 0.
                if (task.value >= task.maxNomreIndex)
                    emtiyaz = task.maxNomre;
                if (task.value < task.minNomreIndex)
                    emtiyaz = task.minNomre;
            } else if (task.type == Task.TYPE_NUMERICAL && task.state == Task.DONE && task.value > 0) {
                if (task.maxDone > 0) {
                    // e.g. maxNomre 10, value 3 and maxDone 4 give 30 / 4 = 7, truncated.
                    emtiyaz = (task.maxNomre * task.value) / task.maxDone;
                    if (task.value < task.minNomreIndex)
                        emtiyaz = task.minNomre;
                } else {
                    // Without a maxDone each unit of value earns maxNomre, e.g. 3 × 10 = 30.
                    emtiyaz = task.value * task.maxNomre;
                }

            }
            task.nomre = emtiyaz;
            // save follows the sync rules above, so unless task.sync is set the task becomes
            // unsynced with a fresh updatedAt.
            task.save();

        }
    }


}
