package ir.cydavio.mohasebe.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ir.cydavio.mohasebe.model.TempAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void asciiDigitsBecomePersian() {
        assertEquals("۰۸ : ۰۵", TextUtils.getPersianString("08 : 05"));
        assertEquals("۱۴۰۲", TextUtils.getPersianString(1402));
        assertEquals("۱,۵۰۰,۰۰۰", TextUtils.getCurrency(1500000));
    }

    @Test
    public void daysPastCountsAcrossPersianYearEnds() {
        // 1402 ends on Esfand 29, the leap year 1403 on Esfand 30
        assertEquals(9, AliUtils.getDaysPast(14021225) - AliUtils.getDaysPast(14030105));
        assertEquals(4, AliUtils.getDaysPast(14031228) - AliUtils.getDaysPast(14040102));
        Calendar c = AliUtils.shamsi2cal(14040101);
        assertEquals(2025, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(21, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, AliUtils.getDaysPast(Long.parseLong(AliUtils.getPersianDate(0))));
    }

    @Test
    public void taskAlarmStringParses() {
        TempAlarm clock = AliUtils.createTempAlarm("null,07:30,1,default,80,1,0,-1,1,5,10");
        assertNull(clock.Owghat);
        assertEquals(7, clock.alarmHour);
        assertEquals(30, clock.alarmMinute);
        assertEquals(1, clock.ring);
        assertEquals(80, clock.vol);
        assertEquals(-1, clock.snooze);
        assertEquals(10, clock.snoozeduration);
        TempAlarm prayer = AliUtils.createTempAlarm("2-15-1,null,0,null,100,-1,-1,-1,-1,0,0");
        assertEquals("2-15-1", prayer.Owghat);
        assertNull(prayer.Time);
        assertNull(prayer.ringtone);
        assertNull(AliUtils.createTempAlarm(null));
        assertEquals(AliUtils.formatTime2(7, 5), AliUtils.createTempAlarm("null," + AliUtils.formatTime2(7, 5) + ",0").Time);
    }

    @Test
    public void daysStringRoundTrips() {
        boolean[] days = {true, false, false, true, false, false, true};
        assertEquals("1001001", AliUtils.getDaysString(days));
        assertArrayEquals(days, AliUtils.getDaysArray(AliUtils.getDaysString(days)));
        assertArrayEquals(new boolean[7], AliUtils.getDaysArray("0000000"));
    }
}
