package ir.cydavio.mohasebe.owghat;

public class NumberClass {

    /** Replaces the ASCII digits with Persian ones. */
    public static String persianNumber(String s) {
        StringBuilder b = new StringBuilder(s);
        for (int i = 0; i < b.length(); i++) {
            char c = b.charAt(i);
            if (c >= '0' && c <= '9') b.setCharAt(i, (char) ('۰' + c - '0'));
        }
        return b.toString();
    }

    /** At least two digits, zero-padded. */
    public static String getnum2(long n) {
        return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
    }
}
