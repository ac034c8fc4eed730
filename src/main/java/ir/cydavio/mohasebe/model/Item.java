/*
 * Wraps a day entry, task or note for display, with a minute-of-day time taken from the task's
 * alarm.
 */
package ir.cydavio.mohasebe.model;

public class Item {
    public static int TYPE_DAY = 1;
    public static int TYPE_TASK = 0;
    public static int TYPE_DAYNOTE = 2;
    public final int type;
    public int day;
    public int time;
    public String title;
    public Task task;
    public Note note;

    public Item(int type, int day, String title, Task task, Note note) {
        this.type = type;
        this.day = day;
        this.title = title;
        this.task = task;
        this.note = note;

        // time counts minutes from midnight, e.g. an alarm at 7:30 gives 450; without an alarm it
        // is 1600, above the 1439 of 23:59; with no task it stays 0.
        if (task != null) {
            if (task.hasAlarm)
                time = (task.alarmHour * 60) + task.alarmMinute;
            else time = 1600;
        }
    }

    public String toString() {
        return title;
    }
}
