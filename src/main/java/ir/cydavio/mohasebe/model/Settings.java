/*
 * Stores location, a summertime value and three integer method choices as a Sugar ORM record, with
 * the same sync bookkeeping in save and update as the other records.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.Calendar;

public class Settings extends SugarRecord {
    public int summertime = 0;
    public double latitude, longitude;
    public long updatedAt;
    /**
     * sync defaults to false and is not stored, so a plain save marks the settings pending.
     */
    @Ignore
    public boolean sync = false;
    public boolean synced;
    public int method = 0;
    public int asrMethod = 0;
    public int highlats = 0;

    public Settings() {
    }

    public Settings(double latitude, double longitude, int summertime, int method, int asrMethod, int highlats) {
        this.summertime = summertime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.method = method;
        this.asrMethod = asrMethod;
        this.highlats = highlats;
        this.synced = false;
        this.updatedAt = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public long update() {
        // update only copies sync into synced; updatedAt keeps its old value.
        synced = sync;
        return super.update();
    }

    @Override
    public long save() {
        // A save with sync set marks the row synced; otherwise it stamps updatedAt, marks the row
        // unsynced and clears MyApplication.SYNCED.
        if (sync) synced = true;
        else {
            synced = false;
            updatedAt = Calendar.getInstance().getTimeInMillis();
            MyApplication.SYNCED = false;
        }
        return super.save();
    }
}
