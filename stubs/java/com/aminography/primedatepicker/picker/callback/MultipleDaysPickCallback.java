// Stand-in for the primedatepicker library: receives the picked days.
package com.aminography.primedatepicker.picker.callback;

import com.aminography.primecalendar.PrimeCalendar;

import java.util.List;

public interface MultipleDaysPickCallback {
    void onMultipleDaysPicked(List<PrimeCalendar> multipleDays);
}
