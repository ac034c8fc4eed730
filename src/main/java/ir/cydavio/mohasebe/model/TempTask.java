/*
 * Holds one task's settings in public fields and keeps its alarms as TempAlarm objects parsed from
 * the delimited alarms string. createAlarms splits that string into entries and passes each to
 * addAlarm, which parses the fields with defaults and appends the result to tempAlarms. The copy
 * constructor gives the new instance its own alarm lists but shares the day arrays, Jaza and
 * Category references with the source. shouldUpdate reads isInEditMode together with both alarm
 * lists.
 */
package ir.cydavio.mohasebe.model;

import android.util.Log;

import java.util.ArrayList;

public class TempTask {

    public String alarms;
    public ArrayList<TempAlarm> tempAlarms = new ArrayList<>();
    public ArrayList<TempAlarm> orgtempAlarms = new ArrayList<>();
    public boolean hasAlarm;
    public int darmiyan;
    /**
     * Empty arrays rather than null, so a task built with the no-argument constructor can be read
     * without null checks.
     */
    public int[] cdays = {};
    public boolean[] days = {};
    public Jaza padash;
    public Jaza jarime;
    public String strCustDays;
    public int maxDone;
    public int maxNomre;
    public int minNomre;
    public int maxNomreIndex;
    public int minNomreIndex;
    public int type = Task.TYPE_DONE;
    public String title;
    public boolean Updated;
    public boolean isInEditMode;
    public Category cat;
    public boolean holiday;
    public boolean orghasAlarm;
    public boolean orgHoliday;
    public int orgTaskId;
    public TempTask orgTempTask;

    public TempTask() {
    }

    /**
     * The two alarm lists are new ArrayLists holding the same TempAlarm objects. cdays and days
     * point at the source's arrays, so a change to an element shows in both tasks. orgTempTask is
     * left null.
     */
    public TempTask(TempTask task) {

        if (task.tempAlarms != null){
            tempAlarms = new ArrayList<>(task.tempAlarms);
        }else {
            tempAlarms = new ArrayList<>();
        }
        alarms = task.alarms;
        hasAlarm = task.hasAlarm;
        darmiyan = task.darmiyan;
        cdays = task.cdays;
        jarime = task.jarime;
        padash = task.padash;
        strCustDays = task.strCustDays;
        maxDone = task.maxDone;
        type = task.type;
        cat = task.cat;
        days = task.days;
        holiday = task.holiday;
        isInEditMode = task.isInEditMode;
        maxNomre = task.maxNomre;
        minNomre = task.minNomre;
        maxNomreIndex = task.maxNomreIndex;
        minNomreIndex = task.minNomreIndex;
        title = task.title;
        Updated = task.Updated;
        orghasAlarm = task.orghasAlarm;
        orgHoliday = task.orgHoliday;
        orgTaskId = task.orgTaskId;

        if (task.orgtempAlarms != null){
            orgtempAlarms = new ArrayList<>(task.orgtempAlarms);
        }else {
            orgtempAlarms = new ArrayList<>();
        }

    }

    /**
     * orgtempAlarms keeps its empty-list initializer, and type keeps Task.TYPE_DONE.
     */
    public TempTask(String title, boolean[] days, int[] cdays, int darmiyan,  String strCustDays) {
        this.title = title;
        this.days = days;
        this.cdays = cdays;
        this.strCustDays = strCustDays;
        this.darmiyan = darmiyan;
        this.hasAlarm = false;
        this.Updated = false;
        this.tempAlarms = new ArrayList<>();
    }

    // fields after the first two are optional; missing or unparsable ones keep their defaults
    public void addAlarm(final String[] aa, TempTask task , boolean updated){

        Log.e("Imalarm",aa.toString());
        // Only the first two fields are read without a guard, so an entry with fewer than two
        // fields throws ArrayIndexOutOfBoundsException. For example, "a,08:00,2" gives level 2,
        // ring "default", dif 0, the four poll values -1, okshift 0 and order 0.
        String title = aa[0];
        String time = aa[1];
        int levelPollingAlarm = 0;
        try {
            levelPollingAlarm = Integer.parseInt(aa[2]);
        } catch (Throwable ignored) {}
        String ring = "default";
        try {
            ring = aa[3];
        } catch (Throwable ignored) {}
        int dif = 0;
        try {
            dif = Integer.parseInt(aa[4]);
        } catch (Throwable ignored) {}
        int maxPoll = -1;
        try {
            maxPoll = Integer.parseInt(aa[5]);
        } catch (Throwable ignored) {}
        int everyPoll = -1;
        try {
            everyPoll = Integer.parseInt(aa[6]);
        } catch (Throwable ignored) {}
        int everySnoozePoll = -1;
        try {
            everySnoozePoll = Integer.parseInt(aa[7]);
        } catch (Throwable ignored) {}
        int maxSnoozePoll = -1;
        try {
            maxSnoozePoll = Integer.parseInt(aa[8]);
        } catch (Throwable ignored) {}
        int okshift = 0;
        try {
            okshift = Integer.parseInt(aa[9]);
        } catch (Throwable ignored) {}
        int order = 0;
        try {
            order = Integer.parseInt(aa[10]);
        } catch (Throwable ignored) {}

        TempAlarm tempAlarm = new TempAlarm(title, time, levelPollingAlarm, ring, dif, maxPoll, everyPoll, everySnoozePoll, maxSnoozePoll, okshift, order, task);
        // orgAlarm starts equal to the Alarm field that the TempAlarm constructor set.
        tempAlarm.orgAlarm = tempAlarm.Alarm;
        tempAlarm.updated = updated;
        tempAlarms.add(tempAlarm);

    }

    /**
     * Returns true only in edit mode when each list is null or holds at most one alarm. One list
     * with two or more alarms makes it return false.
     */
    public boolean shouldUpdate() {
        if (!isInEditMode){
            return false;
        }
        if (tempAlarms == null || tempAlarms.size() <= 1){
            if (orgtempAlarms == null || orgtempAlarms.size() <= 1){
                return true;
            }
        }
        return false;
    }

    // alarms are separated by ';', their fields by ','
    public void createAlarms(TempTask task, boolean updated) {

        // Clearing comes before the null/empty check. Every call rebuilds the list instead of
        // appending, and a null or empty string leaves it empty. For example, "a,08:00;b,09:30"
        // gives two addAlarm calls.
        tempAlarms.clear();

        Log.e("Imalarm",String.valueOf(alarms));
        if (alarms == null || alarms.isEmpty())return;
        String af[] = alarms.split(";");
        for (String arrAlarm : af) {
            addAlarm(arrAlarm.split(","), task ,updated);
        }


    }
}
