package ir.cydavio.mohasebe.persiancalendar.core.models;

/** An event on a date of one calendar; a year of -1 means every year. */
public abstract class BaseEvent<D> {

    private final D date;
    private final String title;
    private final boolean holiday;

    BaseEvent(D date, String title, boolean holiday) {
        this.date = date;
        this.title = title;
        this.holiday = holiday;
    }

    public D getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHoliday() {
        return holiday;
    }
}
