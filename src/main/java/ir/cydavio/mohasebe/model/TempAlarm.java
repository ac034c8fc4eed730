/*
 * Holds alarm settings for a TempTask, both as separate fields and as one comma-joined Alarm
 * string of eleven values in a fixed order. The main constructor turns the text "null" into real
 * nulls and parses Time as hour:minute. createVariables rebuilds Alarm and the hour and minute
 * from the current fields.
 */
package ir.cydavio.mohasebe.model;

public class TempAlarm {
    public String Alarm, Owghat, ringtone, Time;
    public int alarmHour, alarmMinute;
    public int ring, vol, incvol, continueplay, snooze, password, ringduration, snoozeduration;
    public boolean updated;
    public String orgAlarm;
    public TempTask tempTask;

    /**
     * Copies every field from al, which must be non-null; tempTask is shared by reference, not
     * copied.
     */
    public TempAlarm(TempAlarm al) {
        this.tempTask = al.tempTask;
        this.Alarm = al.Alarm;
        this.Owghat = al.Owghat;
        this.ringtone = al.ringtone;
        this.Time = al.Time;

        this.alarmHour = al.alarmHour;
        this.alarmMinute = al.alarmMinute;

        this.updated = al.updated;
        this.orgAlarm = al.orgAlarm;

        this.ring = al.ring;
        this.vol = al.vol;
        this.incvol = al.incvol;
        this.continueplay = al.continueplay;
        this.snooze = al.snooze;
        this.password = al.password;
        this.ringduration = al.ringduration;
        this.snoozeduration = al.snoozeduration;
    }

    public TempAlarm(String owghat, String time, int ring, String ringtone, int vol, int incvol, int continueplay, int snooze, int password, int ringduration, int snoozeduration, TempTask tempTask) {
        this.vol = vol;
        this.incvol = incvol;
        this.continueplay = continueplay;
        this.snooze = snooze;
        this.password = password;
        this.ring = ring;
        this.ringduration = ringduration;
        this.snoozeduration = snoozeduration;
        this.tempTask = tempTask;

        this.Owghat = owghat;
        // owghat, time and ringtone must be non-null because equals is called on them; the exact
        // text "null" is stored as a real null.
        if (this.Owghat.equals("null")) this.Owghat = null;

        this.Time = time;
        if (this.Time.equals("null")) this.Time = null;

        this.ringtone = ringtone;
        if (this.ringtone.equals("null")) this.ringtone = null;

        // Built from the raw arguments, so a "null" argument stays as the text null in Alarm,
        // matching what createVariables writes.
        this.Alarm = owghat + "," + time + "," + ring + "," + ringtone + "," + vol + "," + incvol + "," + continueplay + "," + snooze + "," + password + "," + ringduration + "," + snoozeduration;

        if (this.Time != null) {
            // Time must read hour:minute, e.g. "06:45" gives 6 and 45; other text throws
            // NumberFormatException or ArrayIndexOutOfBoundsException.
            String[] parsed = this.Time.split(":");
            this.alarmHour = Integer.parseInt(parsed[0]);
            this.alarmMinute = Integer.parseInt(parsed[1]);
        }
    }

    public void createVariables() {
        // Any failure, such as a badly formed Time, is swallowed: Alarm is already rebuilt by
        // then, and alarmHour and alarmMinute keep their old values.
        try {
            // Normalises a ringtone stored as the text "null" before the string is rebuilt.
            if (this.ringtone != null && this.ringtone.equals("null")) this.ringtone = null;

            String owghat = Owghat;
            // Null fields are written as the text null, so the Alarm string always keeps its
            // eleven slots.
            if (owghat == null) owghat = "null";
            String time = Time;
            if (time == null) time = "null";
            String ringtone = this.ringtone;
            if (ringtone == null) ringtone = "null";

            this.Alarm = owghat + "," + time + "," + ring + "," + ringtone + "," + vol + "," + incvol + "," + continueplay + "," + snooze + "," + password + "," + ringduration + "," + snoozeduration;

            // Tests the field rather than the local copy, because the local is never null at this
            // point.
            if (Time != null) {
                String[] parsed = time.split(":");
                this.alarmHour = Integer.parseInt(parsed[0]);
                this.alarmMinute = Integer.parseInt(parsed[1]);
            }
        } catch (Throwable e) {
        }
    }

}
