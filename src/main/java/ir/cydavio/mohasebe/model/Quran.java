/*
 * A Sugar ORM record for one Quran text row that holds its group id, page, joz, hezb and two raw
 * content columns. The text getters split the content once into arabic, farsi and translation
 * strings, with a verse number appended. Favorite flags are kept in a MafatihData record under the
 * category "quran" and this row's id. getData loads and caches that record, getRowFav and
 * getParentFav read it, and saveData writes it and copies the group flag to all rows sharing
 * baseId.
 */
package ir.cydavio.mohasebe.model;

import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import ir.cydavio.mohasebe.util.DigitFormatter;

import java.util.List;

import helper.TextBuilder;

public class Quran extends SugarRecord implements ListItem {

    private String title;
    @Ignore
    private String arabic;
    @Ignore
    private String farsi;
    @Ignore
    private String tarjome;
    private int baseId;
    private int page;
    private int joz;
    private int hezb;
    private String contentAr;
    private String contentFa;
    private int rowState;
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
    private int item;

    /**
     * Sets only the fields shown. The content columns, row state and item stay at their defaults.
     */
    public Quran(int baseId, int page, int hezb, int joz, String title) {
        this.baseId = baseId;
        this.page = page;
        this.hezb = hezb;
        this.joz = joz;
        this.title = title;
    }

    public Quran() {
    }

       public String getName() {
        return title;
    }


    /**
     * Each text getter calls getContent, which fills all three fields on the first call.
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

    public int getBaseId() {
        return baseId;
    }

    @Override
    public String getCat() {
        return "quran";
    }

    public int getPage() {
        return page;
    }

    public int getHezb() {
        return hezb;
    }

    public int getJoz() {
        return joz;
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


    public MafatihData getData(boolean reload) {
        // Queries once unless reload is true. A query that finds nothing still sets loadData, so
        // later calls return null from the cache.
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
        // The row's own record wins. Otherwise one query checks whether any row in the group has
        // parent_fav set, and a true result is kept in baseFav.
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

    public int getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

    // Splits the stored content into arabic, farsi and translation parts once,
    // appending the verse number to the arabic text.
    private void getContent() {
        // Runs only while all three fields are null. The first branch puts everything into farsi,
        // and the second splits contentAr into arabic and contentFa into the translation.
        if (farsi == null && arabic == null && tarjome == null) {
            String ar = "";
            String en = "";
            String fa = "";
            if (rowState == 2 || rowState == 4 || TextUtils.isEmpty(contentAr)) {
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
                // A null contentFa makes en the text "null", which the checks below turn back into
                // null.
                en += contentFa;
            }
            ar = ar.trim();
            en = en.trim();
            fa = fa.trim();

            // The number is this row's offset from baseId. Example: id 105 and baseId 100 give
            // myId 5. Item 2 appends the formatted 5, and items 1 and 9 append 6. An offset of 0
            // adds nothing for other items.
            if (baseId > 0) {
                int myId = (int) (getId() - baseId);
                if (item == 1 || item == 9) {
                    ar += " " + DigitFormatter.format(myId + 1);
                } else if (myId > 0) {
                    ar += " " + DigitFormatter.format(myId);
                }
            }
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
            // When there is no translation, arabic is moved into farsi. In the all-farsi branch ar
            // holds only the appended number, so the number ends up on its own line after farsi.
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
        // Loads any stored record through getData first, so a new one is built only when this row
        // has none.
        if (getData(false) == null) {
            data = new MafatihData("quran", getId(), baseId);
        }
        // A null argument leaves that flag unchanged.
        if (rowFav != null) {
            data.rowFav = rowFav;
        }
        if (parentFav != null) {
            baseFav = parentFav;
            data.parentFav = parentFav;

            // Updates every stored row of this category and baseId before this record is saved. A
            // newly built record is not in the table yet, so it picks up the flag through its own
            // save.
            long now = System.currentTimeMillis();
            MyApplication.SYNCED = false;
            SugarRecord.executeQuery("UPDATE MAFATIH_DATA SET PARENT_FAV = ?, SYNCED = 0, UPDATED_AT = ? WHERE CAT = 'quran' AND BASE_ID = ?",
                    parentFav ? String.valueOf(1) : String.valueOf(0)
                    , String.valueOf(now)
                    , String.valueOf(baseId));
        }
        // Saving marks the record unsynced and stamps its time unless sync is set. Setting
        // loadData lets getData return this object without a query.
        data.save();
        loadData = true;
    }

    @Override
    public String toString() {
        return title;
    }
}
