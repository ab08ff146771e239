package com.priritra.alarm_clock;

/**
 * The items of the hour and minute list dialogs; each is read back with Integer.parseInt.
 */
public class Constant {

    public static final String[] hours = new String[24];
    public static final String[] minutes = new String[60];

    static {
        for (int i = 0; i < hours.length; i++) hours[i] = String.valueOf(i);
        for (int i = 0; i < minutes.length; i++) minutes[i] = String.valueOf(i);
    }
}
