package ir.cydavio.mohasebe.persiancalendar.core.models;

/**
 * An event whose date follows a rule: "single event" (year, month, day), "end of month" (month),
 * "nth day from" (nth, month, day) or "last weekday of month" (month, weekday).
 */
public class IrregularEvent {

    public String calendar, title, type, rule;
    public boolean holiday;
    public int year, month, day, nth, weekday;

    public IrregularEvent(String calendar, String title, String type, String rule, boolean holiday) {
        this.calendar = calendar;
        this.title = title;
        this.type = type;
        this.rule = rule;
        this.holiday = holiday;
    }
}
