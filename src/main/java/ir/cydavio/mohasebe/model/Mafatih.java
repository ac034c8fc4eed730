/*
 * A Sugar ORM record that holds a title, a category, a group id (baseId) and two raw content
 * columns. The text getters split those columns once, on first use, into arabic, farsi and
 * translation strings kept in unsaved fields. Favorite flags live in a separate MafatihData
 * record, looked up under the literal category "mafatih" and this row's id. getData caches that
 * record, and saveData writes it and copies the group flag to every row sharing baseId.
 */
package ir.cydavio.mohasebe.model;

import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

import helper.TextBuilder;

public class Mafatih extends SugarRecord implements ListItem {

    private String title;
    @Ignore
    private String arabic;
    @Ignore
    private String farsi;
    @Ignore
    private String tarjome;
    private int baseId;
    private String contentAr;
    private String contentFa;
    private String cat;
    private int item;
    private int season;
    private int rowState;
    @Ignore
    private MafatihData data;
    @Ignore
    private boolean loadData;
    @Ignore
    private boolean loadParentFav;
    /**
     * baseFav caches the group favorite flag, and loadParentFav stops getParentFav from querying
     * the group a second time.
     */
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
     * Each text getter runs getContent first, so calling any one of them fills all three fields.
     */
    public String getArabic() {
        getContent();
        return arabic;
    }


    public String getFarsi() {
        getContent();
        return farsi;
    }


    public String getTarjome() {
        getContent();
        return tarjome;
    }


    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public void setFarsi(String farsi) {
        this.farsi = farsi;
    }

    public void setTarjome(String tarjome) {
        this.tarjome = tarjome;
    }




    public int getBaseId() {
        return baseId;
    }

    @Override
    public String getCat() {
        return cat;
    }

    /**
     * These entries have no page, joz or hezb, so each of these three getters returns -1.
     */
    @Override
    public int getHezb() {
        return -1;
    }

    @Override
    public int getJoz() {
        return -1;
    }

    @Override
    public int getPage() {
        return -1;
    }

    @Override
    public MafatihData getData(boolean reload) {
        // Queries only when nothing is loaded yet or reload is true. After a query that finds
        // nothing, loadData still becomes true, so later calls return the cached null without
        // querying again.
        if (!loadData || reload) {
            List<MafatihData> lst = MafatihData.find(MafatihData.class, "cat = ? AND row_id = ?", "mafatih", String.valueOf(getId()));
            data = null;
            if (!lst.isEmpty()) {
                data = lst.get(0);
            }
        }
        loadData = true;
        return data;
    }

    public String getTitle() {
        return title;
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

    @Override
    public int getRowState() {
        return rowState;
    }

    @Override
    public void setGlobal(boolean b) {
        global = b;
    }

    @Override
    public void setLast(boolean b) {
        last = b;
    }

    public boolean getParentFav() {
        // A stored row record decides the flag. Without one, the first call checks whether any row
        // in the group is marked parent_fav, and a true result stays in baseFav.
        if (getData(false) != null) {
            baseFav = data.parentFav;
        }
        else if (!loadParentFav) {
            List<MafatihData> lst = MafatihData.find(MafatihData.class, "cat = ? AND base_id = ? AND parent_fav = 1", "mafatih", String.valueOf(baseId));
            if (!lst.isEmpty()) {
                baseFav = true;
            }
            loadParentFav = true;
        }
        return baseFav;
    }

    // Splits the stored content into arabic, farsi and translation parts once.
    private void getContent() {
        // Runs only while all three fields are null, so a setter that fills one of them stops the
        // split. If the split leaves all three null, it reruns on every call.
        if (farsi == null && arabic == null && tarjome == null) {
            String ar = "";
            String en = "";
            String fa = "";
            // Row states 2 and 4, or an empty arabic column, send everything to farsi: contentAr,
            // then a line break, then contentFa. Otherwise contentAr becomes the arabic text and
            // contentFa the translation.
            if (rowState == 2 || rowState == 4 || TextUtils.isEmpty(contentAr)) {
                // A null contentAr is skipped here, so it never adds the text "null" to farsi.
                if (contentAr != null) {
                    fa += contentAr;
                }
                if (!TextUtils.isEmpty(contentFa)) {
                    if (!TextUtils.isEmpty(fa)) {
                        fa = TextBuilder.of(fa).append(System.lineSeparator()).toString();
                    }
                    fa = TextBuilder.of(fa).append(contentFa).toString();
                }
            } else {
                ar += contentAr;
                en += contentFa;
            }
            ar = ar.trim();
            en = en.trim();
            fa = fa.trim();

            if (!TextUtils.isEmpty(ar) && !ar.equals("null")) {
                this.arabic = ar;
            } else {
                this.arabic = null;
            }
            if (!TextUtils.isEmpty(fa) && !fa.equals("null")) {
                this.farsi = fa;
            } else {
                this.farsi = null;
            }
            if (!TextUtils.isEmpty(en) && !en.equals("null")) {
                this.tarjome = en;
            } else {
                this.tarjome = null;
            }
            // Arabic with no translation is folded into farsi. Example: rowState 1, contentAr "X"
            // and contentFa null give en "null", so tarjome is null and the result is farsi "X",
            // arabic null.
            if (tarjome == null && arabic != null) {
                if (farsi == null) {
                    farsi = arabic;
                    arabic = null;
                } else {
                    farsi = farsi + System.lineSeparator() + arabic;
                    arabic = null;
                }

            }
        }
    }


    public void saveData(Boolean rowFav, Boolean parentFav) {
        if (getData(false) == null) {
            data = new MafatihData("mafatih", getId(), baseId);
        }
        // A null argument leaves that flag unchanged.
        if (rowFav != null) {
            data.rowFav = rowFav;
        }
        if (parentFav != null) {
            baseFav = parentFav;
            data.parentFav = parentFav;

            // The group flag is written straight to the stored rows of this category and baseId,
            // before data.save(). A record created just above is not in the table yet, so it gets
            // the flag through its own save.
            long now = System.currentTimeMillis();
            MyApplication.SYNCED = false;
            SugarRecord.executeQuery("UPDATE MAFATIH_DATA SET PARENT_FAV = ?, SYNCED = 0, UPDATED_AT = ? WHERE CAT = 'mafatih' AND BASE_ID = ?",
                    parentFav ? String.valueOf(1) : String.valueOf(0)
                    , String.valueOf(now)
                    , String.valueOf(baseId));
        }
        // The save marks this record unsynced and stamps its time unless its sync flag is set.
        // Setting loadData lets getData return this object without a query.
        data.save();
        loadData = true;
    }

    @Override
    public String toString() {
        return title;
    }
}
