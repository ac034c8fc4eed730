package ir.cydavio.mohasebe.util;

import java.util.Locale;

public class TextUtils {

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    // ASCII digits become Persian digits, every other character stays
    public static String getPersianString(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return sb.toString();
    }

    public static String getPersianString(int i) {
        return getPersianString(String.valueOf(i));
    }

    // a count in Persian digits, thousands grouped with the Persian separator
    public static String getPersianString2(int i) {
        return getPersianString(String.format(Locale.US, "%,d", i).replace(',', '٬'));
    }

    public static String getCurrency(int amount) {
        return getPersianString(String.format(Locale.US, "%,d", amount));
    }
}
