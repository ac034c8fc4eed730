/*
 * Persists a campaign row through Sugar ORM. Save and update first normalize start, then copy the
 * transient sync flag into the stored synced column. An unsynced save also stamps updatedAt and
 * clears MyApplication.SYNCED.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import ir.cydavio.mohasebe.util.AliUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Campaign extends SugarRecord {

    @Ignore
    public static final int DISABLED = 1;
    @Ignore
    public static final int ENABLED = 0;
    @Ignore
    public static final int ARCHIVED = -1;
    public String name;
    @Ignore
    public boolean sync;
    public long updatedAt;
    public long start;
    public int target;
    public int count;
    public int period;
    public boolean finished;
    public int done;
    public int state;
    public int position;

    public boolean synced;
    @Unique
    public int cid;

    public Campaign() {
        updateStart();
        sync = false;
        done = 0;
        state = ENABLED;
        position = 0;
        finished = false;
        Calendar calendar = Calendar.getInstance();
        updatedAt = calendar.getTimeInMillis();
        Random rand = new Random();
        // cid is the hash of the current millisecond time joined with a random number in
        // 0..999998.
        String output = calendar.getTimeInMillis() + "" + rand.nextInt(999999);
        cid = output.hashCode();
    }

    /**
     * Finds Task rows whose campaign column holds this record's Sugar id and whose has_alarm is 1.
     */
    public List<Task> getAllAlarms() {
        String sql = "campaign = ? AND has_alarm = ".concat("1");
        String sid = getId() + "";
        String[] args = new String[]{sid};
        return SugarRecord.find(Task.class, sql, args);
    }

    /**
     * A start with more than 12 digits, such as a 13-digit millisecond timestamp, is replaced by
     * the number parsed from AliUtils.getPersianDate, and sync is then cleared. Shorter values,
     * including the constructor's 0, stay unchanged.
     */
    public void updateStart() {
        if (String.valueOf(start).length() > 12) {
            updatedAt = Calendar.getInstance().getTimeInMillis();
            String v = AliUtils.getPersianDate(this.start);
            start = Long.parseLong(v);
            sync = false;
        }

    }

    @Override
    public long update() {
        updateStart();
        // Unlike save, update leaves updatedAt and MyApplication.SYNCED untouched.
        synced = sync;
        return super.update();
    }

    @Override
    public long save() {
        updateStart();
        if (sync)
            synced = true;
        else {
            synced = false;
            updatedAt = Calendar.getInstance().getTimeInMillis();
            MyApplication.SYNCED = false;
        }
        return super.save();
    }
}
