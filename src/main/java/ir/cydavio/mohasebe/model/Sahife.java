/*
 * A Sugar ORM record for a text row that has a title, a group id and two content columns. The
 * columns are returned as they are stored: contentAr as the arabic text and contentFa as the
 * translation. Favorite flags are stored in a MafatihData record under the category "sahife" and
 * this row's id, cached by getData and written by saveData.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class Sahife extends SugarRecord implements ListItem {

    private String title;
    private int baseId;
    private String contentAr;
    private String contentFa;
    @Ignore
    private MafatihData data;
    @Ignore
    private boolean loadData;
    @Ignore
    private boolean loadParentFav;
    @Ignore
    private boolean baseFav;
    @Ignore
    private boolean global;
    @Ignore
    private boolean last;

    public String getName() {
        return title;
    }


    /**
     * No splitting happens here. getArabic and getTarjome return the raw columns, even when they
     * are empty or null.
     */
    public String getArabic() {
        return contentAr;
    }

    public String getTarjome() {
        return contentFa;
    }

    public int getBaseId() {
        return baseId;
    }

    @Override
    public String getCat() {
        return "sahife";
    }

    /**
     * Page, hezb and joz are always -1, farsi is always null, and the row state is always 1.
     */
    public int getPage() {
        return -1;
    }

    public int getHezb() {
        return -1;
    }

    public int getJoz() {
        return -1;
    }


    public String getFarsi() {
        return null;
    }

        public MafatihData getData(boolean reload) {
        // Only the first call, or a call with reload set, queries. A miss is cached as null.
        if (!loadData || reload) {
            List<MafatihData> lst = MafatihData.find(MafatihData.class, "cat = ? AND row_id = ?", getCat(), String.valueOf(getId()));
            data = null;
            if (!lst.isEmpty()) {
                data = lst.get(0);
            }
        }
        loadData = true;
        return data;
    }

    public boolean getRowFav() {
        if (getData(false) != null) {
            return data.rowFav;
        }
        return false;
    }

    @Override
    public boolean getGlobal() {
        return global;
    }

    @Override
    public boolean getLast() {
        return last;
    }

    public boolean getParentFav() {
        // The stored row record decides the flag. Failing that, one query looks for any parent_fav
        // row in the same group.
        if (getData(false) != null) {
            baseFav = data.parentFav;
        }
        else if (!loadParentFav) {
            List<MafatihData> lst = MafatihData.find(MafatihData.class, "cat = ? AND base_id = ? AND parent_fav = 1", getCat(), String.valueOf(baseId));
            if (!lst.isEmpty()) {
                baseFav = true;
            }
            loadParentFav = true;
        }
        return baseFav;
    }

    @Override
    public int getRowState() {
        return 1;
    }

    @Override
    public void setGlobal(boolean b) {
        global = b;
    }

    @Override
    public void setLast(boolean b) {
        last = b;
    }

    public String getTitle() {
        return title;
    }


    public void saveData(Boolean rowFav, Boolean parentFav) {
        // Loads any stored record through getData, so an existing record is updated and a fresh
        // one is created only when none is stored.
        if (getData(false) == null) {
            data = new MafatihData("sahife", getId(), baseId);
        }
        // A null argument keeps the current value.
        if (rowFav != null) {
            data.rowFav = rowFav;
        }
        if (parentFav != null) {
            baseFav = parentFav;
            data.parentFav = parentFav;

            long now = System.currentTimeMillis();
            MyApplication.SYNCED = false;
            // Clears the sync state for all stored rows sharing this baseId before this record
            // saves itself.
            SugarRecord.executeQuery("UPDATE MAFATIH_DATA SET PARENT_FAV = ?, SYNCED = 0, UPDATED_AT = ? WHERE CAT = 'sahife' AND BASE_ID = ?",
                    parentFav ? String.valueOf(1) : String.valueOf(0)
                    , String.valueOf(now)
                    , String.valueOf(baseId));
        }
        data.save();
        loadData = true;
    }

    @Override
    public String toString() {
        return title;
    }
}
