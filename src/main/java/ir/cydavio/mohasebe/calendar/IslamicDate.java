package ir.cydavio.mohasebe.calendar;

import java.util.Map;
import java.util.TreeMap;

import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.owghat.ConvertDate;
import ir.cydavio.mohasebe.owghat.CustomDate;

/**
 * Hijri (lunar) date as Iran's official calendar counts it: month lengths come from a table, the
 * downloaded one (MyApplication.mhijriMonth) where it has the year, else the one below; outside
 * both, ConvertDate's crescent-visibility estimate is used.
 */
public class IslamicDate extends AbstractDate {

    // {year, lengths of its 12 months}, one row a year; 1 Muharram 1430 is JDN 2454830
    private static final int[] MONTHS = {
            1430, 30, 30, 29, 29, 30, 29, 30, 29, 29, 30, 30, 29,
            1431, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29,
            1432, 30, 30, 29, 30, 30, 30, 29, 30, 29, 29, 30, 29,
            1433, 29, 30, 29, 30, 30, 30, 29, 30, 29, 30, 29, 30,
            1434, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29,
            1435, 29, 30, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30,
            1436, 29, 30, 29, 29, 30, 29, 30, 29, 30, 29, 30, 30,
            1437, 29, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30,
            1438, 29, 30, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30,
            1439, 29, 30, 30, 30, 30, 29, 30, 29, 29, 30, 29, 29,
            1440, 30, 29, 30, 30, 30, 29, 30, 30, 29, 29, 30, 29,
            1441, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30,
            1442, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29,
            1443, 29, 30, 30, 29, 29, 30, 29, 30, 30, 29, 30, 29,
            1444, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 29,
            1445, 30, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 29,
            1446, 30, 30, 30, 29, 30, 30, 29, 30, 29, 29, 29, 30,
            1447, 29, 30, 30, 29, 30, 30, 30, 29, 30, 30, 29, 29,
    };
    private static final long MONTHS_START = 2454830;
    // the downloaded table has the same rows and starts at 1 Muharram 1346
    private static final long DOWNLOADED_START = 2425063;

    private static int[] tableOf;
    // year -> first JDN of each month, then the first JDN of the next year
    private static TreeMap<Integer, long[]> years;

    public IslamicDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    public IslamicDate(long jdn) {
        this(fromJdn(jdn));
    }

    private IslamicDate(int[] ymd) {
        super(ymd[0], ymd[1], ymd[2]);
    }

    @Override
    public long toJdn() {
        long[] starts = table().get(year);
        if (starts != null && month >= 1 && month <= 12)
            return starts[month - 1] + dayOfMonth - 1;
        return new ConvertDate(year, month, dayOfMonth).Hijri2Jdn();
    }

    private static int[] fromJdn(long jdn) {
        for (Map.Entry<Integer, long[]> e : table().entrySet()) {
            long[] starts = e.getValue();
            if (jdn >= starts[0] && jdn < starts[12]) {
                int m = 1;
                while (jdn >= starts[m]) m++;
                return new int[]{e.getKey(), m, (int) (jdn - starts[m - 1]) + 1};
            }
        }
        CustomDate d = new ConvertDate(jdn).Jdn2Hijri();
        return new int[]{d.getYear(), d.getMonth(), d.getDay()};
    }

    private static synchronized TreeMap<Integer, long[]> table() {
        int[] downloaded = MyApplication.mhijriMonth;
        if (years == null || downloaded != tableOf) {
            TreeMap<Integer, long[]> t = new TreeMap<>();
            add(t, MONTHS, MONTHS_START);
            if (downloaded != null && downloaded.length >= 13 && downloaded[0] == 1346)
                add(t, downloaded, DOWNLOADED_START);
            years = t;
            tableOf = downloaded;
        }
        return years;
    }

    // adds the rows up to the first one that is not a year of 29- and 30-day months
    private static void add(TreeMap<Integer, long[]> t, int[] rows, long jdn) {
        for (int i = 0; i + 12 < rows.length; i += 13) {
            long[] starts = new long[13];
            for (int m = 0; m < 12; m++) {
                int length = rows[i + 1 + m];
                if (length != 29 && length != 30) return;
                starts[m] = jdn;
                jdn += length;
            }
            starts[12] = jdn;
            t.put(rows[i], starts);
        }
    }
}
