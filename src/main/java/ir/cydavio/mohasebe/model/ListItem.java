/*
 * Common contract for entries shown in a list. Each entry exposes its ids, title, category and
 * text parts, plus a Quran position (page, joz, hezb). It also reads and saves favorite flags and
 * carries two in-memory view flags.
 */
package ir.cydavio.mohasebe.model;

public interface ListItem {
    public int getBaseId();

    public String getCat();

    public Long getId();

    public String getTitle();

    public String getArabic();

    public String getFarsi();

    public String getTarjome();

    public int getPage();

    public int getJoz();

    public int getHezb();

    public MafatihData getData(boolean reload);

    public void saveData(Boolean rowFav, Boolean parentFav);

    public boolean getRowFav();

    public boolean getParentFav();
    public boolean getGlobal();
    public boolean getLast();
    public int getRowState();
    public void setGlobal(boolean b);
    public void setLast(boolean b);
}
