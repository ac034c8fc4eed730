// Stand-in for the primedatepicker library: receives the picked range.
package com.aminography.primedatepicker.picker.callback;

import com.aminography.primecalendar.PrimeCalendar;

public interface RangeDaysPickCallback {
    void onRangeDaysPicked(PrimeCalendar startDay, PrimeCalendar endDay);
}
