/*
 * Stores the favorite flags of one content row, keyed by category and row id, and tracks whether
 * the record still needs syncing.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class MafatihData extends SugarRecord {
    public long updatedAt;
    @Unique
    public long rowId;
    public String cat;
    public boolean parentFav;
    public boolean rowFav;
    public boolean synced = false;
    public int baseId;
    @Ignore
    public boolean sync;

    public MafatihData() {
    }

    @Override
    public long save() {
        // sync is never persisted. When it is set, the record counts as synced and keeps its old
        // updatedAt. Otherwise it is marked unsynced, stamped, and the app-wide flag is cleared.
        if (sync) {
            this.synced = true;
        } else {
            this.synced = false;
            this.updatedAt = System.currentTimeMillis();
            MyApplication.SYNCED = false;
        }
        return super.save();
    }

    @Override
    public long update() {
        // Copies the sync flag without changing updatedAt or the app-wide flag.
        this.synced = this.sync;
        return super.update();
    }

    public MafatihData(String cat, long rowId, int baseId) {
        this.cat = cat;
        this.rowId = rowId;
        this.baseId = baseId;
    }
}
