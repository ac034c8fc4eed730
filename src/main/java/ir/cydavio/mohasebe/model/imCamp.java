/*
 * Plain data holder for a named count with a period, a target and a start value.
 */
package ir.cydavio.mohasebe.model;

public class imCamp {

    public String name;
    public int count, period, target;
    public long start;
    /**
     * Neither constructor sets month, so it stays 0 unless assigned.
     */
    public int month = 0 ;

    public imCamp() {
    }

    public imCamp(String name, int count, int period, int target, long start) {
        this.name = name;
        this.count = count;
        this.period = period;
        this.target = target;
        this.start = start;
    }

}
