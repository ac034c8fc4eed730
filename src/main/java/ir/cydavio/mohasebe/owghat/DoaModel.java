/*
 * Holds an id, two texts, a three-entry time array and an active flag that starts false.
 */
package ir.cydavio.mohasebe.owghat;

public class DoaModel {

    public int id;
    public String matn;
    public String tarjome;
    public int[] time = new int[3];
    public boolean isActive = false;

    public DoaModel(int id, String matn, String tarjome, int[] time) {
        this.id = id;
        this.matn = matn;
        this.tarjome = tarjome;
        // Only the first three entries are copied into the object's own array. A shorter array
        // throws, and extra entries are ignored.
        System.arraycopy(time, 0, this.time, 0, 3);
    }
}
