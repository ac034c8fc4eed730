/*
 * Groups three CustomDate values for one day with a text and a holiday flag. The references passed
 * in are stored without copying.
 */
package ir.cydavio.mohasebe.owghat;

public class MyDay {

    public CustomDate miladi, shamsi, ghamari;
    public String monasebat;
    public boolean isHoliday;

    public MyDay(CustomDate miladi, CustomDate shamsi, CustomDate ghamari, String monasebat, boolean isHoliday) {
        this.miladi = miladi;
        this.shamsi = shamsi;
        this.ghamari = ghamari;
        this.monasebat = monasebat;
        this.isHoliday = isHoliday;
    }
}
