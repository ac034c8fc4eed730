/*
 * Sugar ORM record holding a pair of SQL strings. Saving one marks the application as not synced.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;

public class deletedSQL extends SugarRecord {
    public String sersql, appsql;

    public deletedSQL(String sersql, String appsql) {
        this.sersql = sersql;
        this.appsql = appsql;
    }

    public deletedSQL() {
    }

    @Override
    public long save() {
        // The flag is cleared before the insert, so it stays false even if super.save() throws.
        MyApplication.SYNCED = false;
        return super.save();
    }
}
