/*
 * Persists one text note per day through Sugar ORM, with the same sync bookkeeping as the other
 * records: the unstored sync flag decides whether save and update mark the row synced or pending.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.Calendar;

public class Note extends SugarRecord {
    public long updatedAt;
    @Unique
    public int day;
    @Ignore
    public boolean sync;
    public boolean synced;
    public String text;

    public String getText() {
        return text;
    }

    public Note() {
        synced = false;
    }

    public Note(String text, int day) {
        updatedAt = Calendar.getInstance().getTimeInMillis();
        this.text = text;
        this.day = day;
        synced = false;
    }

    @Override
    public long update() {
        // update copies sync into synced without touching updatedAt or the global flag.
        synced = sync;
        return super.update();
    }

    @Override
    public long save() {
        // Without sync set, a save stamps updatedAt and clears MyApplication.SYNCED so the note
        // counts as pending.
        if (sync) synced = true;
        else {
            synced = false;
            updatedAt = Calendar.getInstance().getTimeInMillis();
            MyApplication.SYNCED = false;
        }
        return super.save();
    }

    public String toString() {
        return text;
    }
}
