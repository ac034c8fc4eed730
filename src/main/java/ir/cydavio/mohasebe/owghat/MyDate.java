/*
 * Converts one Calendar day into Gregorian, Persian solar and Islamic lunar date fields. When
 * given a City, it also computes that day's prayer times, a derived midnight and the next day's
 * dawn time. The three-argument constructor fills the date fields and then calls calcPrayTimes,
 * which stores the times as Calendar objects in pCalendars and records the index of the next
 * upcoming one; the text and countdown methods read those results against the live clock. Day
 * events are loaded once from a raw JSON resource by readEventsFromJSON, cached per instance and
 * matched against a Persian date in getEventsForDay, while isHoliday() and getMonasebat match the
 * stored fields against static DateStrings tables instead. Static helpers convert between
 * calendars, count Persian month lengths and step a Persian date by one month.
 */
package ir.cydavio.mohasebe.owghat;

import android.content.Context;
import android.util.Log;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.calendar.IslamicDate;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.model.City;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.persiancalendar.core.models.AllEvents;
import ir.cydavio.mohasebe.persiancalendar.core.models.DayEvent;
import ir.cydavio.mohasebe.persiancalendar.core.models.IranianEvent;
import ir.cydavio.mohasebe.persiancalendar.core.models.IrregularEvent;
import ir.cydavio.mohasebe.persiancalendar.core.models.IslamicEvent;
import ir.cydavio.mohasebe.persiancalendar.core.models.MiladiEvent;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calculates prayer times using PrayTime, and various other date-related methods
 */
public class MyDate {

    /**
     * Tag passed to Log.e when a section of the events JSON fails to parse.
     */
    String TAG = "MyDate";
    /**
     * Persian solar day, month and year, with 1-based months, derived from calendarNow through
     * PersianDateTime.
     */
    private int shamsiD;
    private int shamsiM;
    private int shamsiY;
    /**
     * Gregorian day, month and year taken directly from calendarNow; the month here is 1-based,
     * unlike Calendar.MONTH.
     */
    private int miladiD;
    private int miladiM;
    private int miladiY;
    /**
     * Islamic lunar date, computed through the Julian day number of the Gregorian date.
     */
    private int ghamariD;
    private int ghamariM;
    private int ghamariY;
    /**
     * Calendar.DAY_OF_WEEK remapped so Saturday is 0 and Sunday through Friday stay 1 to 6; it
     * indexes dayofWeekName and the zekr switches.
     */
    private int dayOfWeek;
    /**
     * Set only by the three-argument constructor; calcPrayTimes and getCityName read it.
     */
    private City city;
    /**
     * The day's prayer times in the order PrayTime returns them, followed by the computed midnight
     * and the next day's dawn, so its indexes match getPrayTimeName.
     */
    private final ArrayList<Calendar> pCalendars = new ArrayList<>();
    /**
     * Raw hour:minute strings returned by PrayTime, before the summer-time hour is added.
     */
    private ArrayList<String> prayerTimes;

    /**
     * Indexes into pCalendars of the nearest time not yet passed when calcPrayTimes ran; both are
     * set together, and nearestPrayNotif stays -1 if no entry lies at or after the calculation
     * time.
     */
    private int nearestPrayAll, nearestPrayNotif;
    /**
     * The instant this object describes; the date fields stay tied to it, while the countdown
     * methods compare against the live clock instead.
     */
    private final Calendar calendarNow;
    /**
     * Filled lazily by getOfficialEventsForDay, so the JSON resource is parsed at most once per
     * instance.
     */
    private AllEvents mOfficialEvents;


    /**
     * Builds only the date fields; city and pCalendars stay empty, so the prayer-time methods need
     * the three-argument constructor.
     */
    public MyDate(Calendar c) {
        calendarNow = c;

        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Saturday (7) becomes 0; Sunday stays 1 and Friday stays 6.
        if (dayOfWeek == 7) dayOfWeek = 0;
        miladiY = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added; January becomes 1.
        miladiM = c.get(Calendar.MONTH) + 1;
        miladiD = c.get(Calendar.DAY_OF_MONTH);
        PersianDateTime persianDateTime = new PersianDateTime(miladiY, miladiM, miladiD);
        shamsiY = persianDateTime.getIranianYear();
        shamsiM = persianDateTime.getIranianMonth();
        shamsiD = persianDateTime.getIranianDay();

        // The Gregorian date gives a Julian day number, which IslamicDate converts back into lunar
        // fields.
        CivilDate civilDate = new CivilDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        IslamicDate islamicDate = new IslamicDate(civilDate.toJdn());
        ghamariD = islamicDate.getDayOfMonth();
        ghamariM = islamicDate.getMonth();
        ghamariY = islamicDate.getYear();
    }

    /**
     * Same date derivation as the one-argument constructor, then computes prayer times for the
     * given city; the city must be assigned first because calcPrayTimes reads its coordinates and
     * timezone.
     */
    public MyDate(Calendar c, int pos, City city) {
        this.city = city;

        calendarNow = c;

        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 7) dayOfWeek = 0;
        miladiY = c.get(Calendar.YEAR);
        miladiM = c.get(Calendar.MONTH) + 1;
        miladiD = c.get(Calendar.DAY_OF_MONTH);
        PersianDateTime persianDateTime = new PersianDateTime(miladiY, miladiM, miladiD);
        shamsiY = persianDateTime.getIranianYear();
        shamsiM = persianDateTime.getIranianMonth();
        shamsiD = persianDateTime.getIranianDay();

        CivilDate civilDate = new CivilDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        IslamicDate islamicDate = new IslamicDate(civilDate.toJdn());
        ghamariD = islamicDate.getDayOfMonth();
        ghamariM = islamicDate.getMonth();
        ghamariY = islamicDate.getYear();

        // Must stay after the date fields are filled, because the summer-time decision inside
        // calcPrayTimes reads shamsiM and shamsiD.
        calcPrayTimes(c);
    }

    /**
     * Recomputes the Islamic fields from calendarNow through the same JDN path the constructors
     * use, so the result matches what construction stored.
     */
    public void createQamari() {
        CivilDate civilDate = new CivilDate(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH) + 1, calendarNow.get(Calendar.DAY_OF_MONTH));
        IslamicDate islamicDate = new IslamicDate(civilDate.toJdn());
        ghamariD = islamicDate.getDayOfMonth();
        ghamariM = islamicDate.getMonth();
        ghamariY = islamicDate.getYear();
    }

    /**
     * Pads to two digits for values below ten, e.g. 7 gives "07" and 12 gives "12".
     */
    public static String Zerro2(int a) {
        return a < 10 ? "0" + a : (a + "");
    }

    /**
     * Collects the names (column 0) of the rows in DateStrings.cities whose column 3 equals the
     * province at ostan[row], in table order. The array is sized for all cities and then trimmed
     * to the k matches, so no match yields an empty array.
     */
    public static String[] getOstanCities(int row) {
        int i, k = 0;
        String[] sh = new String[DateStrings.cities.size()];
        for (i = 0; i < DateStrings.cities.size(); i++)
            if (DateStrings.ostan[row].equals(DateStrings.cities.get(i)[3]))
                sh[k++] = DateStrings.cities.get(i)[0];
        return Arrays.copyOf(sh, k);
    }

    /**
     * Linear search for the row of cities that matches both the province (column 3) and the city
     * name (column 0); the first match wins.
     */
    public static int getOstanCityRow(String strostan, String strcity) {
        for (int i = 0; i < DateStrings.cities.size(); i++) {
            if (strostan.equals(DateStrings.cities.get(i)[3])) {
                if (strcity.equals(DateStrings.cities.get(i)[0])) {
                    return i;
                }
            }
        }
        // A failed search also returns 0, the same value as a match on the first row.
        return 0;
    }

    /**
     * Concatenates the year with the zero-padded month and day, e.g. 2024, 3, 5 becomes
     * "20240305".
     */
    public String getMiladiDate() {
        return getMiladiY() + Zerro2(getMiladiM()) + Zerro2(getMiladiD());
    }

    /**
     * Formats entry i of pCalendars as an unpadded hour and two-digit minutes; i follows the
     * getPrayTimeName order, so index 8 is the next day's dawn.
     */
    public String getPrayTimes(int i) {
        DateFormat fmt = new SimpleDateFormat("H:mm");
        return fmt.format(pCalendars.get(i).getTime());
    }

    /**
     * Buckets the hour of calendarNow: 5–9 gives 1, 11–13 gives 2, 15–16 gives 3, 21–23 and 0–3
     * give 4, and the remaining hours (4, 10, 14 and 17–20) give 5.
     */
    public int getDayTime() {
        int hour = calendarNow.get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour <= 9) return 1;
        else if (hour >= 11 && hour <= 13) return 2;
        else if (hour >= 15 && hour <= 16) return 3;
        else if ((hour >= 21 && hour <= 23) || (hour >= 0 && hour <= 3)) return 4;
        else return 5;

    }

    /**
     * Clears and rebuilds pCalendars for day c. PrayTime supplies the day's times as text, each
     * becomes a clone of c set to that hour and minute, then midnight and tomorrow's dawn are
     * appended, and finally the nearest upcoming entry is recorded. The calculation options are
     * read from stored preferences on every call.
     */
    public void calcPrayTimes(Calendar c) {
        pCalendars.clear();
        c.getTime().toString();
        int method = MyApplication.settings.getPreferenceInteger("AZAN_METHOD");
        int asr = MyApplication.settings.getPreferenceInteger("AZAN_ASR_METHOD");
        int highlats = MyApplication.settings.getPreferenceInteger("AZAN_HIGHLATS");
        PrayTime prayers = new PrayTime();
        prayers.setTimeFormat(0);
        prayers.setCalcMethod(method);
        prayers.setAsrJuristic(asr);
        prayers.setAdjustHighLats(highlats);
        // Zero offsets, so PrayTime applies no per-time adjustment.
        int[] offsets = {0, 0, 0, 0, 0, 0, 0};
        prayers.tune(offsets);
        // city.timezone is divided by 3600 to give hours, e.g. 12600 becomes 3.5.
        prayerTimes = prayers.getPrayerTimes(c, city.latitude, city.longitude, city.timezone / 3600.0);
        int summer_add;
        // With the SUMMER_TIME preference on, one hour is added from Persian 1/2 through 6/30,
        // because month plus day must lie between 3 and 36 within months 1–6. For example, 1/1
        // sums to 2 and is excluded, 1/2 sums to 3 and 6/30 to 36 and both are included, and 6/31
        // sums to 37 and is excluded.
        if (MyApplication.settings.getPreferenceInteger("SUMMER_TIME") != 0) {
            summer_add = (getShamsiM() >= 1 && getShamsiM() <= 6 && getShamsiM() + getShamsiD() <= 36 && getShamsiM() + getShamsiD() >= 3) ? 1 : 0;
        } else {
            summer_add = 0;
        }
        // The parsed hours (already shifted by summer_add) and minutes are kept so that midnight
        // can be derived from them below.
        int[] h = new int[prayerTimes.size()];
        int[] m = new int[prayerTimes.size()];
        for (int i = 0; i < prayerTimes.size(); i++) {

            // Each time gets its own clone, so the entries do not share one Calendar and c itself
            // is not modified.
            Calendar c2 = (Calendar) c.clone();
            // Parsing assumes each entry is hour:minute text; an added hour can reach 24, which
            // the lenient Calendar rolls into the next day.
            String[] x = prayerTimes.get(i).split(":");
            h[i] = summer_add != 0 ? Integer.valueOf(x[0]) + 1 : Integer.valueOf(x[0]);
            m[i] = Integer.valueOf(x[1]);
            // Seconds are zeroed here, while the milliseconds keep the value they had in c.
            c2.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), h[i], m[i], 0);
            pCalendars.add(c2);


        }
        // Tomorrow's dawn is recalculated with the same PrayTime settings and the date advanced
        // one day, then set on a clone of c; the five-argument set keeps c's seconds and
        // milliseconds.
        Calendar cFuture = (Calendar) c.clone();
        cFuture.add(Calendar.DATE, 1);
        Calendar cfajrFuture = (Calendar) c.clone();
        // Only entry 0 of tomorrow's list is used, the entry that getPrayTimeName labels as index
        // 0.
        String[] x = prayers.getPrayerTimes(cFuture, city.latitude, city.longitude, city.timezone / 3600.0).get(0).split(":");
        int h1 = summer_add != 0 ? Integer.valueOf(x[0]) + 1 : Integer.valueOf(x[0]);
        int m1 = Integer.valueOf(x[1]);
        cfajrFuture.set(cFuture.get(Calendar.YEAR), cFuture.get(Calendar.MONTH), cFuture.get(Calendar.DAY_OF_MONTH), h1, m1);

        // Minutes since midnight of the entry three from the end of today's list, using the
        // summer-shifted hour.
        int m2 = h[prayerTimes.size() - 3] * 60 + m[prayerTimes.size() - 3];
        // midnight lies halfway between this time and the next day's fajr
        int m3 = m2 + ((h1 + 24) * 60 + m1 - m2) / 2;
        // For example, 19:00 (1140) and a next dawn of 4:30 (28*60+30 = 1710) give m3 = 1140 + 285
        // = 1425, so h3 is 23 and the minute is 45. A result of 1440 or more gives h3 of 24, which
        // set rolls into the following day.
        int h3 = m3 / 60;
        Calendar cNim = (Calendar) c.clone();
        cNim.set(cNim.get(Calendar.YEAR), cNim.get(Calendar.MONTH), cNim.get(Calendar.DAY_OF_MONTH), h3, m3 % 60);
        // When c lies in the hour after midnight and the computed midnight reaches hour 24, one
        // day is taken back, so the entry falls in the early hours of c's own date rather than the
        // next night.
        if (c.get(Calendar.HOUR_OF_DAY) == 0 && h3 == 24) cNim.add(Calendar.DATE, -1);
        // Appended after the day's times and before tomorrow's dawn, which is the order
        // getPrayTimeName and getPrayTimePlayName rely on.
        pCalendars.add(cNim);
        pCalendars.add(cfajrFuture);
        nearestPrayNotif = -1;
        // Starting value larger than any gap across two days; the strict comparison keeps the
        // earliest index on ties.
        long nMin = 10000000;
        for (int i = 0; i < pCalendars.size(); i++) {
            // The difference is taken in whole minutes of each instant, so a time within the
            // current minute counts as 0 and is still chosen as upcoming.
            long rmin = TimeUnit.MILLISECONDS.toMinutes(pCalendars.get(i).getTimeInMillis()) - TimeUnit.MILLISECONDS.toMinutes(c.getTimeInMillis());
            if (rmin >= 0 && rmin < nMin) {
                nearestPrayAll = i;
                nearestPrayNotif = i;
                nMin = rmin;
            }
            int res = rmin < 0 ? -1 : (rmin == 0 ? 0 : 1);
        }
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token; an empty stream yields "".
     */
    private String readStream(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "";
        s.close();
        return result;
    }

    /**
     * Loads and caches all events on the first call, then filters them for the given date; the
     * Context is needed only for that first load.
     */
    public List<DayEvent> getOfficialEventsForDay(PersianDate date, Context c){
        if (mOfficialEvents == null)
            mOfficialEvents = readEventsFromJSON(c);

        return getEventsForDay(date, mOfficialEvents);
    }

    /**
     * Collects the events for one Persian date from four groups in a fixed order: Persian events,
     * Islamic events, Gregorian events, then rule-based irregular events. The date is converted
     * through its JDN, so the Islamic and Gregorian matches refer to the same day. A null
     * allEvents or an empty group adds nothing.
     */
    private List<DayEvent> getEventsForDay(PersianDate dateIranian, AllEvents allEvents) {

        List<DayEvent> eventsOfThisDay = new ArrayList<>();


        /* add iranian events*/
        if (allEvents != null && allEvents.mIranainEvents != null && allEvents.mIranainEvents.size() > 0) {
            for (IranianEvent event : allEvents.mIranainEvents) {
                // Year -1 marks a yearly event, matched on month and day only; any other year
                // requires the full date to be equal.
                if (event.getDate().getYear() == -1) {
                    if (event.getDate().getMonth() == dateIranian.getMonth() && event.getDate().getDayOfMonth() == dateIranian.getDayOfMonth())
                        eventsOfThisDay.add(new DayEvent(dateIranian, event.getTitle(), event.isHoliday()));
                } else if (event.getDate().equals(dateIranian))
                    eventsOfThisDay.add(new DayEvent(dateIranian, event.getTitle(), event.isHoliday()));
            }
        }


        /* calculate islamic date*/
        long jdn = dateIranian.toJdn();
        // Both other calendars come from the same JDN, so all three describe one day.
        IslamicDate dateIslamic = new IslamicDate(jdn);
        CivilDate dateCivil = new CivilDate(jdn);

        int yearIslamic = dateIslamic.getYear();
        int monthIslamic = dateIslamic.getMonth();
        int dayIslamic = dateIslamic.getDayOfMonth();

        /* add islamic events */
        if (allEvents != null && allEvents.mIslamicEvents != null && allEvents.mIslamicEvents.size() > 0) {
            for (IslamicEvent event : allEvents.mIslamicEvents) {
                // Islamic events were read with year -1, so only month and day are compared and
                // the events repeat every lunar year.
                if (event.getDate().getMonth() == monthIslamic && event.getDate().getDayOfMonth() == dayIslamic)
                    eventsOfThisDay.add(new DayEvent(dateIranian, event.getTitle(), event.isHoliday()));
            }
        }


        int yearMiladi = dateCivil.getYear();
        int monthMiladi = dateCivil.getMonth();
        int dayMiladi = dateCivil.getDayOfMonth();

        /* add miladi events*/
        if (allEvents != null && allEvents.mMiladiEvents != null && allEvents.mMiladiEvents.size() > 0) {
            for (MiladiEvent event : allEvents.mMiladiEvents) {
                // Gregorian events are added as non-holidays, whatever the JSON holds.
                if (event.getDate().getMonth() == dateCivil.getMonth() && event.getDate().getDayOfMonth() == dateCivil.getDayOfMonth())
                    eventsOfThisDay.add(new DayEvent(dateIranian, event.getTitle(), false));
            }
        }

        /* add irregular events */
        if (allEvents != null && allEvents.mIrregularEvents != null && allEvents.mIrregularEvents.size() > 0) {
            for (IrregularEvent event : allEvents.mIrregularEvents) {
                // Each irregular event is handled according to its rule string; a rule not named
                // here adds nothing.
                if (event.rule.equals("single event")) {
                    // A single event matches only its exact year, month and day in its own
                    // calendar; the Persian and Hijri cases also require type Iran.
                    switch (event.calendar) {
                        case "Persian":
                            if (event.type.equals("Iran"))
                                if (event.year == dateIranian.getYear() &&
                                        event.month == dateIranian.getMonth() &&
                                        event.day == dateIranian.getDayOfMonth())
                                    eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                            break;
                        case "Hijri":
                            if (event.type.equals("Iran"))
                                if (event.year == yearIslamic &&
                                        event.month == monthIslamic &&
                                        event.day == dayIslamic)
                                    eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                            break;
                        case "Gregorian":
                            if (event.year == yearMiladi &&
                                    event.month == monthMiladi &&
                                    event.day == dayMiladi)
                                eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                            break;
                    }
                } else if (event.rule.equals("end of month")) {

                    // This rule does not look at event.calendar: the month is compared with the
                    // current Islamic month, and the day checked is the last day of that lunar
                    // month.
                    if (event.type.equals("Iran")) {
                        int month = event.month;
                        if (month == monthIslamic) {
                            // The month length is the JDN gap between the first of this month and
                            // the first of the next, with month 12 wrapping to month 1 of the next
                            // year; a gap of 29, for example, makes day 29 the last day.
                            long today = new IslamicDate(yearIslamic, monthIslamic, 1).toJdn();
                            month++;
                            int year = yearIslamic;
                            if (month == 13) {
                                month = 1;
                                year++;
                            }
                            long tommorrow = new IslamicDate(year, month, 1).toJdn();
                            int days = (int) (tommorrow - today);
                            // Builds the last day of the month and compares it with today, so the
                            // event matches only on that day.
                            IslamicDate da = new IslamicDate(yearIslamic, monthIslamic, days);
                            if (da.getYear() == yearIslamic && da.getMonth() == monthIslamic && da.getDayOfMonth() == dayIslamic)
                                eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));

                        }
                    }

                } else if (event.rule.equals("nth day from")) {
                    switch (event.calendar) {
                        case "Persian":
                            if (event.type.equals("Iran")) {
                                // nth counts from the start date inclusively: nth 1 is the start
                                // day itself, and start 1/1 with nth 13 lands on 1/13. Adding to
                                // the JDN carries across month ends, and the start date is taken
                                // in the current Persian year.
                                long target = new PersianDate(dateIranian.getYear(), event.month, event.day).toJdn() + event.nth - 1;
                                PersianDate pd = new PersianDate(target);
                                if (pd.getYear() == dateIranian.getYear()
                                        && pd.getMonth() == dateIranian.getMonth()
                                        && pd.getDayOfMonth() == dateIranian.getDayOfMonth()) {
                                    eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                                }
                            }
                            break;
                        case "Hijri":
                            if (event.type.equals("Iran")) {
                                // Same inclusive count, anchored in the current Islamic year.
                                long target = new IslamicDate(yearIslamic, event.month, event.day).toJdn() + event.nth - 1;
                                IslamicDate pd = new IslamicDate(target);
                                if (pd.getYear() == yearIslamic
                                        && pd.getMonth() == monthIslamic
                                        && pd.getDayOfMonth() == dayIslamic) {
                                    eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                                }
                            }
                            break;
                        case "Gregorian": {
                            // Same inclusive count, anchored in the current Gregorian year, with
                            // no type check.
                            long target = new CivilDate(yearMiladi, event.month, event.day).toJdn() + event.nth - 1;
                            CivilDate cd = new CivilDate(target);
                            if (cd.getYear() == yearMiladi
                                    && cd.getMonth() == monthMiladi
                                    && cd.getDayOfMonth() == dayMiladi) {
                                eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                            }

                            break;
                        }
                    }
                }else if (event.rule.equals("last weekday of month")) {
                    // Finds the last given weekday of a month: it takes the last day of the month
                    // by JDN, works out its weekday, then steps back to the weekday requested.
                    if (event.calendar.equals("Persian")){
                        if (event.type.equals("Iran")) {
                            int month = event.month;
                            // days is the JDN distance from the first of the current Persian month
                            // to the first of the month after event.month, wrapping 12 to month 1
                            // of the next year; when event.month is the current month, this is the
                            // current month's length.
                            long today = new PersianDate(dateIranian.getYear(), dateIranian.getMonth(), 1).toJdn();
                            month++;
                            int year = dateIranian.getYear();
                            if (month == 13) {
                                month = 1;
                                year = dateIranian.getYear() + 1;
                            }
                            long tommorrow = new PersianDate(year, month, 1).toJdn();
                            int days = (int) (tommorrow - today);
                            // JDN of day number days in the current Persian month.
                            long lastDay = new PersianDate(dateIranian.getYear(), dateIranian.getMonth(), days).toJdn();


                            CivilDate civ=new CivilDate(lastDay);
                            Calendar c2 = Calendar.getInstance();
                            c2.set(Calendar.YEAR,civ.getYear());
                            c2.set(Calendar.MONTH,civ.getMonth()-1);
                            c2.set(Calendar.DAY_OF_MONTH,civ.getDayOfMonth());
                            // Remaps DAY_OF_WEEK so Saturday is 1 and Friday is 7; for example,
                            // Sunday (1) becomes 2 and Saturday (7) becomes 1. event.weekday is
                            // compared in this numbering.
                            int dayOfWeek = c2.get(Calendar.DAY_OF_WEEK)%7+1;
                            // Number of days to step back from the last day to reach
                            // event.weekday. For example, a Monday last day (3) with weekday 6
                            // gives 1 + 3 = 4, landing on Thursday (6); the same weekday gives 7,
                            // which is reduced to 0 so the last day itself matches.
                            int dayBack = (7-event.weekday)+ dayOfWeek;
                            if (dayBack>=7) dayBack=dayBack-7;

                            // Persian date of the target day, compared with the requested day
                            // below.
                            PersianDate target=new PersianDate(lastDay-dayBack);

                            if (target.getYear() == dateIranian.getYear()
                                    && target.getMonth() == dateIranian.getMonth()
                                    && target.getDayOfMonth() == dateIranian.getDayOfMonth())
                                eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                        }
                    } else if (event.calendar.equals("Gregorian")){
                        // Same search over the current Gregorian month, with days derived from
                        // event.month as in the Persian branch; this branch has no type check.
                        int month = event.month;
                        long today = new CivilDate(yearMiladi, monthMiladi, 1).toJdn();
                        month++;
                        int year = yearMiladi;
                        if (month == 13) {
                            month = 1;
                            year = yearMiladi + 1;
                        }
                        long tommorrow = new CivilDate(year, month, 1).toJdn();
                        int days = (int) (tommorrow - today);
                        long lastDay = new CivilDate(yearMiladi, monthMiladi, days).toJdn();

                        CivilDate civ=new CivilDate(lastDay);
                        Calendar c2 = Calendar.getInstance();
                        c2.set(Calendar.YEAR,civ.getYear());
                        c2.set(Calendar.MONTH,civ.getMonth()-1);
                        c2.set(Calendar.DAY_OF_MONTH,civ.getDayOfMonth());

                        int dayOfWeek = c2.get(Calendar.DAY_OF_WEEK)%7+1;
                        int dayBack = (7-event.weekday)+ dayOfWeek;
                        if (dayBack>=7) dayBack=dayBack-7;

                        CivilDate target=new CivilDate(lastDay-dayBack);
                        if (target.getYear() == yearMiladi
                                && target.getMonth() == monthMiladi
                                && target.getDayOfMonth() == dayMiladi)
                            eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                    }else if(event.calendar.equals("Hijri")&&event.type.equals("Iran")) {
                        // Same search over the current Islamic month, applied only to type Iran.
                        int month = event.month;
                        long today = new IslamicDate(yearIslamic, monthIslamic, 1).toJdn();
                        month++;
                        int year = yearIslamic;
                        if (month == 13) {
                            month = 1;
                            year = yearIslamic + 1;
                        }
                        long tommorrow = new IslamicDate(year, month, 1).toJdn();
                        int days = (int) (tommorrow - today);
                        long lastDay = new IslamicDate(yearIslamic, monthIslamic, days).toJdn();

                        CivilDate civ=new CivilDate(lastDay);
                        Calendar c2 = Calendar.getInstance();
                        c2.set(Calendar.YEAR,civ.getYear());
                        c2.set(Calendar.MONTH,civ.getMonth()-1);
                        c2.set(Calendar.DAY_OF_MONTH,civ.getDayOfMonth());

                        int dayOfWeek = c2.get(Calendar.DAY_OF_WEEK)%7+1;
                        int dayBack = (7-event.weekday)+ dayOfWeek;
                        if (dayBack>=7) dayBack=dayBack-7;

                        IslamicDate target=new IslamicDate(lastDay-dayBack);
                        if (target.getYear() == yearIslamic
                                && target.getMonth() == monthIslamic
                                && target.getDayOfMonth() == dayIslamic)
                            eventsOfThisDay.add(new DayEvent(dateIranian, event.title, event.holiday));
                    }
                }
            }
        }

        return eventsOfThisDay;
    }

    /**
     * Parses the raw events resource into four lists, one per top-level array. Each section
     * reopens and rereads the resource inside its own try, so a JSON error in one section is
     * logged and leaves the other sections, and any items already added in that section, in place.
     * An AllEvents is returned even when sections fail, possibly with empty lists.
     */
    private AllEvents readEventsFromJSON(Context context) {
        /*read iranian events*/
        List<IranianEvent> iranianEvents = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(readStream(context.getResources().openRawResource(R.raw.events)));
            JSONArray eventsArray = obj.getJSONArray("Persian Calendar");

            for (int i = 0; i < eventsArray.length(); i++) {

                JSONObject jsonItem = eventsArray.getJSONObject(i);
                // Only type Iran entries are kept for the Persian list.
                if (jsonItem.getString("type").equals("Iran")) {

                    int year;
                    int month;
                    int day;
                    String title;
                    boolean isHoliday;

                    try {
                        // A missing or non-positive year becomes -1, which getEventsForDay treats
                        // as repeating every year; the Throwable catch covers a missing key.
                        year = jsonItem.getInt("year") > 0 ? jsonItem.getInt("year") : -1;
                    } catch (Throwable t) {
                        year = -1;
                    }

                    month = jsonItem.getInt("month");
                    day = jsonItem.getInt("day");
                    title = jsonItem.getString("title");
                    // getBoolean throws if holiday is missing, which ends this section at this
                    // item.
                    isHoliday = jsonItem.getBoolean("holiday");
                    PersianDate persianDate = new PersianDate(year, month, day);
                    IranianEvent iranianEvent = new IranianEvent(persianDate, title, isHoliday);
                    iranianEvents.add(iranianEvent);

                }

            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }


        /*read islamic events*/
        List<IslamicEvent> islamicEvents = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(readStream(context.getResources()
                    .openRawResource(R.raw.events)));
            JSONArray eventsArray = obj.getJSONArray("Hijri Calendar");

            for (int i = 0; i < eventsArray.length(); i++) {

                JSONObject jsonItem = eventsArray.getJSONObject(i);
                // Only type Iran entries are kept, and the year is stored as -1 so matching uses
                // month and day alone.
                if (jsonItem.getString("type").equals("Iran")) {

                    int month = jsonItem.getInt("month");
                    int day = jsonItem.getInt("day");
                    String title = jsonItem.getString("title");
                    boolean isHoliday = jsonItem.getBoolean("holiday");
                    IslamicDate islamicDate = new IslamicDate(-1, month, day);
                    IslamicEvent islamicEvent = new IslamicEvent(islamicDate, title, isHoliday);
                    islamicEvents.add(islamicEvent);

                }

            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        /* read miladi events */
        List<MiladiEvent> miladiEvents = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(readStream(context.getResources()
                    .openRawResource(R.raw.events)));
            JSONArray eventsArray = obj.getJSONArray("Gregorian Calendar");

            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject jsonItem = eventsArray.getJSONObject(i);

                String type = jsonItem.getString("type");
                // Iran and International entries are kept; the holiday field is not read, and each
                // entry is stored as a non-holiday.
                if (type.equals("Iran") || type.equals("International")) {
                    int month = jsonItem.getInt("month");
                    int day = jsonItem.getInt("day");
                    String title = jsonItem.getString("title");
                    CivilDate civilDate = new CivilDate(-1, month, day);
                    MiladiEvent miladiEvent = new MiladiEvent(civilDate, title, false);
                    miladiEvents.add(miladiEvent);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        /* read Irregular Recurring events */
        List<IrregularEvent> irregularEvents = new ArrayList<>();
        try {

            JSONObject obj = new JSONObject(readStream(context.getResources()
                    .openRawResource(R.raw.events)));
            JSONArray eventsArray = obj.getJSONArray("Irregular Recurring");

            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject jsonItem = eventsArray.getJSONObject(i);
                // These five keys are required for every entry; the remaining fields depend on the
                // rule and match what getEventsForDay reads for that rule.
                String calendar = jsonItem.getString("calendar");
                String rule = jsonItem.getString("rule");
                String type = jsonItem.getString("type");
                String title = jsonItem.getString("title");
                boolean holiday = jsonItem.getBoolean("holiday");
                IrregularEvent irrEvent = new IrregularEvent(calendar, title, type, rule, holiday);

                if (rule.equals("single event")) {
                    irrEvent.year = jsonItem.getInt("year");
                    irrEvent.month = jsonItem.getInt("month");
                    irrEvent.day = jsonItem.getInt("day");
                } else if (rule.equals("end of month")) {
                    irrEvent.month = jsonItem.getInt("month");
                } else if (rule.equals("nth day from")) {
                    irrEvent.nth = jsonItem.getInt("nth");
                    irrEvent.month = jsonItem.getInt("month");
                    irrEvent.day = jsonItem.getInt("day");
                }else if (rule.equals("last weekday of month")) {
                    irrEvent.month = jsonItem.getInt("month");
                    irrEvent.weekday=jsonItem.getInt("weekday");
                }
                // Entries with an unrecognized rule are still added, carrying only the common
                // fields.
                irregularEvents.add(irrEvent);
            }

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }


        AllEvents allEvents = new AllEvents(iranianEvents, islamicEvents,
                miladiEvents, irregularEvents);
        return allEvents;
    }

    /**
     * True if any event from the JSON data for the stored Persian date is a holiday; events are
     * loaded and cached on first use.
     */
    public boolean isHoliday(Context c) {
        for(DayEvent e : getOfficialEventsForDay(new PersianDate(this.shamsiY, this.shamsiM, this.shamsiD), c)){
            if (e.isHoliday()){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the static DateStrings tables instead of the JSON data. Each row holds the holiday
     * flag "1" in column 0, the day in column 1 and the month in column 2, matched against the
     * lunar, Persian and Gregorian fields respectively. Any matching holiday row makes the result
     * true.
     */
    public boolean isHoliday() {
        boolean holiday = false;

        for (int k = 0; k < DateStrings.ghamariDays.length; k++)
            if (Integer.parseInt(DateStrings.ghamariDays[k][1]) == ghamariD &&
                    Integer.parseInt(DateStrings.ghamariDays[k][2]) == ghamariM)
                if (DateStrings.ghamariDays[k][0].equals("1"))
                    holiday = true;
        for (int k = 0; k < DateStrings.shamsiDays.length; k++)
            if (Integer.parseInt(DateStrings.shamsiDays[k][1]) == shamsiD &&
                    Integer.parseInt(DateStrings.shamsiDays[k][2]) == shamsiM)
                if (DateStrings.shamsiDays[k][0].equals("1"))
                    holiday = true;

        for (int k = 0; k < DateStrings.miladyDays.length; k++)
            if (Integer.parseInt(DateStrings.miladyDays[k][1]) == miladiD &&
                    Integer.parseInt(DateStrings.miladyDays[k][2]) == miladiM)
                if (DateStrings.miladyDays[k][0].equals("1"))
                    holiday = true;
        return holiday;
    }

    /**
     * Joins column 3 of every matching row from the lunar, Persian and Gregorian tables, in that
     * order, separated by space. The result is prefixed with "1$" if any match is flagged as a
     * holiday and "0$" otherwise. For example, non-holiday matches A and B with space " - " give
     * "0$A - B", and no match gives "0$".
     */
    public String getMonasebat(String space) {
        int tatil = 0;
        String output = "";
        for (int k = 0; k < DateStrings.ghamariDays.length; k++) {
            if (Integer.valueOf(DateStrings.ghamariDays[k][1]) == ghamariD &&
                    Integer.valueOf(DateStrings.ghamariDays[k][2]) == ghamariM) {
                output = output + DateStrings.ghamariDays[k][3] + space;
                if (DateStrings.ghamariDays[k][0].equals("1")) tatil = 1;
            }
        }
        for (int k = 0; k < DateStrings.shamsiDays.length; k++) {
            if (Integer.valueOf(DateStrings.shamsiDays[k][1]) == shamsiD &&
                    Integer.valueOf(DateStrings.shamsiDays[k][2]) == shamsiM) {
                output = output + DateStrings.shamsiDays[k][3] + space;
                if (DateStrings.shamsiDays[k][0].equals("1")) tatil = 1;
            }
        }
        for (int k = 0; k < DateStrings.miladyDays.length; k++) {
            if (Integer.valueOf(DateStrings.miladyDays[k][1]) == miladiD &&
                    Integer.valueOf(DateStrings.miladyDays[k][2]) == miladiM) {
                output = output + DateStrings.miladyDays[k][3] + space;
                if (DateStrings.miladyDays[k][0].equals("1")) tatil = 1;
            }
        }
        // Removes the separator after the last text; this is skipped when nothing matched, so an
        // empty result stays empty.
        if (output.length() > 0) output = output.substring(0, output.length() - space.length());
        return tatil != 0 ? "1$" + output : "0$" + output;
    }

    /**
     * Uses the live clock, not calendarNow, formatted as H:mm and converted by
     * NumberClass.persianNumber.
     */
    public String getNow() {
        DateFormat fmt = new SimpleDateFormat("H:mm");
        return (NumberClass.persianNumber(fmt.format(Calendar.getInstance().getTime())));
    }

    /**
     * The text is the time left from minToString, a connecting word, the label of the nearest time
     * and the city name; when the gap is 0 minutes, only the label and the city are shown. The
     * flag picks nearestPrayNotif or nearestPrayAll.
     */
    public String getNearestPrayText(boolean address) {
        long mins = getNearestPrayMin(address);
        String res = (mins == 0) ? getPrayTimeName(address ? nearestPrayNotif : nearestPrayAll) + " " + getCityName() : minToString(mins) + " تا " + getPrayTimeName(address ? nearestPrayNotif : nearestPrayAll) + " " + getCityName();
        return res;
    }

    /**
     * Minutes from the live clock to the chosen nearest entry. Because the index is fixed when
     * calcPrayTimes ran, the value falls as time passes and goes negative once that time has gone.
     */
    public long getNearestPrayMin(boolean notif) {
        return TimeUnit.MILLISECONDS.toMinutes(pCalendars.get(notif ? nearestPrayNotif : nearestPrayAll).getTimeInMillis()) - TimeUnit.MILLISECONDS.toMinutes(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Same whole-minute difference for an explicit pCalendars index.
     */
    public long getRemainPrayMin(int pn) {
        return TimeUnit.MILLISECONDS.toMinutes(pCalendars.get(pn).getTimeInMillis()) - TimeUnit.MILLISECONDS.toMinutes(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * These name lookups index their arrays with the 1-based month minus one, so the month must be
     * 1–12.
     */
    public String getGhamariMonthName() {
        return DateStrings.ghamariMonthMane[ghamariM - 1];
    }

    public String getMiladiPersianMonthName() {
        return DateStrings.miladiPersianMonthName[miladiM - 1];
    }

    public String getMiladiMonthName() {
        return DateStrings.miladiMonthName[miladiM - 1];
    }

    /**
     * dayOfWeek is already 0-based, with Saturday as 0.
     */
    public String getDayofWeekName() {
        return DateStrings.dayofWeekName[dayOfWeek];
    }

    public String getShamsiMonthName() {
        return DateStrings.shamsiMonthName[shamsiM - 1];
    }

    public String getCityName() {
        return city.city;
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, but the returned text holds only
     * the hours within the day and the minutes, joined by a colon through getnum2 and
     * persianNumber. For example, 90,000,000 ms is 1 day and 1 hour, returned as hours 1 and
     * minutes 0.
     */
    private String milisecToString(long milis) {
        long seconds = milis / 1000 % 60;
        long minutes = milis / (1000 * 60) % 60;
        long hours = milis / (1000 * 60 * 60) % 24;
        long days = milis / (1000 * 60 * 60 * 24);

        String str = (days == 0 ? "" : days + " روز و ") + (hours != 0 ? hours + " ساعت " : "");
        if (minutes != 0) {
            if (hours == 0) str += minutes + " دقیقه ";
            else str += " و " + minutes + " دقیقه ";
        }
        return NumberClass.persianNumber(NumberClass.getnum2(hours) + ":" + NumberClass.getnum2(minutes));
    }

    /**
     * Below 60 minutes (h is 0) the text is the minute count with its unit; otherwise it is hours
     * modulo 24 and padded minutes, e.g. 135 gives 2:15. A count of exactly 1440 also has h of 0
     * and prints as 1440 minutes.
     */
    private String minToString(long minutes) {
        long m = minutes % 60;
        long h = (minutes / 60) % 24;
        return NumberClass.persianNumber(h == 0 ? minutes + " دقیقه" : h + ":" + NumberClass.getnum2(m));
    }

    /**
     * Converts Persian to Gregorian through PersianDateTime; both CustomDate values use 1-based
     * months.
     */
    public CustomDate shamsi2miladi(CustomDate s) {
        PersianDateTime persianDateTime = new PersianDateTime();
        persianDateTime.setIranianDate(s.getYear(), s.getMonth(), s.getDay());
        return new CustomDate(persianDateTime.getGregorianYear(), persianDateTime.getGregorianMonth(), persianDateTime.getGregorianDay());
    }
    /**
     * Returns a Calendar at local midnight of the Gregorian date; the time fields are zeroed
     * first, and the month is made 0-based for Calendar.
     */
    public static Calendar shamsi2miladic(CustomDate s){
        PersianDateTime persianDateTime = new PersianDateTime();
        persianDateTime.setIranianDate(s.getYear(), s.getMonth(), s.getDay());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(persianDateTime.getGregorianYear(), persianDateTime.getGregorianMonth() - 1, persianDateTime.getGregorianDay());
        return c;
    }

    public CustomDate miladi2shamsi(CustomDate s) {
        PersianDateTime persianDateTime = new PersianDateTime(s.getYear(), s.getMonth(), s.getDay());
        return new CustomDate(persianDateTime.getIranianYear(), persianDateTime.getIranianMonth(), persianDateTime.getIranianDay());
    }
    /**
     * Reads a Calendar's date, with the month made 1-based, into a Persian CustomDate.
     */
    public static CustomDate miladi2shamsic(Calendar c) {
        PersianDateTime persianDateTime = new PersianDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        return new CustomDate(persianDateTime.getIranianYear(), persianDateTime.getIranianMonth(), persianDateTime.getIranianDay());
    }

    /**
     * Persian month length: months 1–6 have 31 days, 7–11 have 30, and 12 has 29 unless IsLeap
     * reports a leap year, in which case it has 30. Month 0 is taken as month 12 of the previous
     * year, so (1403, 0) is measured as 1402/12.
     */
    public static int getMonthCount(int year, int month) {
        PersianDateTime persianDateTime;
        persianDateTime = new PersianDateTime();
        persianDateTime.setIranianDate(year, month, 1);
        int tempYear = year, tempMonth = month;
        if(month == 0){
            tempYear--;
            tempMonth = 12;
        }
        int monthCount = (tempMonth <= 6) ? 31 : 30;
        if(tempMonth == 12 && !persianDateTime.IsLeap(tempYear)){
            monthCount = 29;
        }
        return monthCount;
    }
    /**
     * Steps back one Persian month, wrapping month 1 to month 12 of the previous year, and clamps
     * the day to that month's length; 1/30 after a non-leap year becomes 12/29. The input object
     * is left unchanged.
     */
    public static CustomDate prevMonthShamsi(CustomDate shamsi){
        int day = shamsi.getDay();
        CustomDate tempPrev = new CustomDate(shamsi.getYear(), shamsi.getMonth(), shamsi.getDay());
        if(shamsi.getMonth() > 1) {
            tempPrev.set_Month(shamsi.getMonth() - 1);
        }
        else {
            tempPrev.set_Month(12);
            tempPrev.set_Year(shamsi.getYear() - 1);
        }
        int prevMonth = getMonthCount(tempPrev.getYear(), tempPrev.getMonth());
        if(day > prevMonth){
            tempPrev.set_Day(prevMonth);
        }
        return tempPrev;
    }
    /**
     * Steps forward one month, wrapping 12 to month 1 of the next year, with the same clamp; 6/31
     * becomes 7/30.
     */
    public static CustomDate nextMonthShamsi(CustomDate shamsi){
        int day = shamsi.getDay();
        CustomDate tempNext = new CustomDate(shamsi.getYear(), shamsi.getMonth(), shamsi.getDay());
        if(shamsi.getMonth() < 12) {
            tempNext.set_Month(shamsi.getMonth() + 1);
        }
        else {
            tempNext.set_Month(1);
            tempNext.set_Year(shamsi.getYear() + 1);
        }
        int nextMonth = getMonthCount(tempNext.getYear(), tempNext.getMonth());
        if(day > nextMonth){
            tempNext.set_Day(nextMonth);
        }
        return tempNext;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getGhamariD() {
        return ghamariD;
    }

    public int getGhamariM() {
        return ghamariM;
    }

    public int getGhamariY() {
        return ghamariY;
    }

    public int getMiladiD() {
        return miladiD;
    }

    public int getMiladiM() {
        return miladiM;
    }

    public int getMiladiY() {
        return miladiY;
    }

    /**
     * true selects nearestPrayNotif and false selects nearestPrayAll.
     */
    public int getNearestPray(boolean b) {
        return b ? nearestPrayNotif : nearestPrayAll;
    }

    /**
     * Labels pCalendars indexes 0 to 8. Index 8 reuses the label of 0, matching the next-day dawn
     * appended last in calcPrayTimes, and any other index gives an empty string.
     */
    public String getPrayTimeName(int i) {
        switch (i) {
            case 0:
                return "اذان صبح";
            case 1:
                return "طلوع آفتاب";
            case 2:
                return "اذان ظهر";
            case 3:
                return "فضیلت عصر";
            case 4:
                return "غروب آفتاب";
            case 5:
                return "اذان مغرب";
            case 6:
                return "فضیلت عشاء";
            case 7:
                return "نیمه\u200eشب شرعی";
            case 8:
                return "اذان صبح";
        }
        return "";
    }

    /**
     * Announcement label for the same indexes as getPrayTimeName, with 8 again sharing the text of
     * 0.
     */
    public String getPrayTimePlayName(int i) {
        switch (i) {
            case 0:
                return "پخش اذان صبح";
            case 1:
                return "اعلان طلوع آفتاب";
            case 2:
                return "پخش اذان ظهر";
            case 3:
                return "پخش اذان عصر";
            case 4:
                return "اعلان غروب آفتاب";
            case 5:
                return "پخش اذان مغرب";
            case 6:
                return "پخش اذان عشاء";
            case 7:
                return "اعلان نیمه\u200eشب شرعی";
            case 8:
                return "پخش اذان صبح";
        }
        return "";
    }

    public int getShamsiD() {
        return shamsiD;
    }

    public int getShamsiM() {
        return shamsiM;
    }

    public int getShamsiY() {
        return shamsiY;
    }

    /**
     * Text keyed by dayOfWeek (Saturday 0 to Friday 6), paired index for index with getZekr; other
     * values give an empty string.
     */
    public String getZekTranslate() {
        switch (dayOfWeek) {
            case 0:
                return "ای پروردگار جهانیان";
            case 1:
                return "ای صاحب جلال و بزرگواری";
            case 2:
                return "ای برآورنده حاجت\u200cها";
            case 3:
                return "ای مهربان\u200cترین مهربانان";
            case 4:
                return "ای زنده، ای پاینده";
            case 5:
                return "نیست خدایی جز الله فرمانروای حق و آشکار";
            case 6:
                return "خدایا بر محمد و آل محمد درود فرست و در فرج ایشان تعجیل فرما";

        }
        return "";
    }

    /**
     * Uses the same dayOfWeek keying as getZekTranslate.
     */
    public String getZekr() {
        switch (dayOfWeek) {
            case 0:
                return "یا رَبَّ الْعالَمین";
            case 1:
                return "یا ذَالْجَلالِ وَالْاِكْرام";
            case 2:
                return "یا قاضِیَ الْحاجات";
            case 3:
                return "یا اَرْحَمَ الرّاحِمین";
            case 4:
                return "یا حَیُّ یا قَیّوم";
            case 5:
                return "لا اِلهَ اِلّا اللهُ الْمَلِكُ الْحَقُّ الْمُبین";
            case 6:
                return "اَللّهُمَّ صَلِّ عَلی مُحَمَّدٍ وَ آلِ مُحَمَّدٍ وَعَجِّلْ فَرَجَهُمْ";
        }
        return "";
    }
}
