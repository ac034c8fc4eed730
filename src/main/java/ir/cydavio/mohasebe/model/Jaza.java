/*
 * Persists a named item of type JARIME or PADASH through Sugar ORM, keyed by a uniqId derived from
 * its name and type, and finds the tasks that point at that key. save and update track whether the
 * row still needs syncing, in the same way as the other model records.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Jaza extends SugarRecord{
    public static final int JARIME = 0;
    public static final int PADASH = 1;
    @Unique
    public long uniqId;
    @Ignore
    public List<Task> tasklist = new ArrayList<>();
    @Ignore
    public boolean last;
    public String name;
    public int type;
    public long updatedAt;
    @Ignore
    public boolean sync;
    public boolean synced;

    public Jaza() {
        synced=false;
        last=false;
        tasklist = new ArrayList<>();
    }

    public Jaza(String name, int type,boolean last) {
        updatedAt=Calendar.getInstance().getTimeInMillis();
        this.name = name;
        this.type = type;
        this.synced=false;
        // uniqId is the String hashCode of name followed by type, e.g. name x with type 1 hashes
        // "x1", so the same name and type always give the same key; a last item gets 0 instead.
        this.uniqId= String.valueOf(this.name + type).hashCode();
        this.last=last;
        if(last)this.uniqId=0;
    }

    public List<Task> getTasks() {
        List<Task> tasks;
        // Tasks point at this record by storing its uniqId in their jarime or padash column, so
        // the query matches either column.
        tasks = Task.find(Task.class, "jarime = ? OR padash = ?", String.valueOf(this.uniqId), String.valueOf(this.uniqId));
        return tasks;
    }

    @Override
    public long update() {
        // update copies the unstored sync flag into synced and leaves updatedAt and
        // MyApplication.SYNCED untouched.
        synced=sync;
        return super.update();
    }

    @Override
    public long save() {
        // A save with sync set marks the row synced; any other save stamps updatedAt, marks the
        // row unsynced and clears the app-wide SYNCED flag.
        if(sync)synced=true;
        else{
            synced=false;
            updatedAt=Calendar.getInstance().getTimeInMillis();
            MyApplication.SYNCED=false;
        }
        return super.save();
    }

    /**
     * Reports uniqId instead of the inherited id, so code calling getId sees the name-and-type
     * key, or 0 for a last item.
     */
    @Override
    public Long getId() {
        return uniqId;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
