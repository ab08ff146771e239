/*
 * Holds one alarm's saved settings behind plain getters and setters, together with state the app
 * changes while it rings (isAlarm, playTime) and references to the widgets of its row, so a
 * listener handed a Clock can reach both its data and its views. The widget fields stay null until
 * the row is built; hour and minute have no widget field here, because their inputs are kept in
 * MainActivity's lists.
 */
package com.priritra.alarm_clock;

import android.widget.CheckBox;
import android.widget.EditText;

/**
 * One clock of config.xml. The views are those of its row on the clock page, set by
 * MainActivity.CreateOneClockLinearLayout.
 */
public class Clock {

    private int id;
    private boolean available;
    private String name;
    private int voice_id;
    /**
     * Hour runs 0 to 23 and minute 0 to 59, the ranges of the lists the row's pickers offer.
     */
    private int hour;
    private int minute;
    /**
     * The tests treat this as minutes and expect only 0 to 1380 to be saved from the row.
     */
    private int duration;
    /**
     * With repeat false a clock rings once and is then switched off; with repeat true the day
     * flags below choose the days, and the tests expect a repeating clock with no day set never to
     * ring.
     */
    private boolean repeat;
    private boolean Monday;
    private boolean Tuesday;
    private boolean Wednesday;
    private boolean Thursday;
    private boolean Friday;
    private boolean Saturday;
    private boolean Sunday;

    // 是否正在闹铃，已经闹铃多长时间（秒）
    public boolean isAlarm = false;
    public int playTime = 0;

    public CheckBox checkBoxAvailable;
    public CheckBox checkBoxRepeat;
    public EditText editTextName;
    public EditText editTextVoice;
    public EditText editTextDuration;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public boolean getAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public int getVoice_id() { return voice_id; }
    public void setVoice_id(int voice_id) { this.voice_id = voice_id; }

    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }

    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }

    public boolean getRepeat() { return repeat; }
    public void setRepeat(boolean repeat) { this.repeat = repeat; }

    public boolean getMonday() { return Monday; }
    public void setMonday(boolean monday) { Monday = monday; }

    public boolean getTuesday() { return Tuesday; }
    public void setTuesday(boolean tuesday) { Tuesday = tuesday; }

    public boolean getWednesday() { return Wednesday; }
    public void setWednesday(boolean wednesday) { Wednesday = wednesday; }

    public boolean getThursday() { return Thursday; }
    public void setThursday(boolean thursday) { Thursday = thursday; }

    public boolean getFriday() { return Friday; }
    public void setFriday(boolean friday) { Friday = friday; }

    public boolean getSaturday() { return Saturday; }
    public void setSaturday(boolean saturday) { Saturday = saturday; }

    public boolean getSunday() { return Sunday; }
    public void setSunday(boolean sunday) { Sunday = sunday; }

    public boolean getIsAlarm() { return isAlarm; }

    public int getPlayTime() { return playTime; }
}
