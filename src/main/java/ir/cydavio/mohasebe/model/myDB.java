/*
 * Sugar ORM record storing a single long version number, 0 by default.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;

public class myDB extends SugarRecord {

    public long version = 0;

    public myDB(){}
    public myDB(long version) {
        this.version = version;
    }
}
