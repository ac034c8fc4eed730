package ir.cydavio.mohasebe.activities.ui.calendar;

import androidx.lifecycle.ViewModel;

/** The calendar tab's view model; the tab keeps its state in the fragment. */
public class CalendarNavViewModel extends ViewModel {
}
