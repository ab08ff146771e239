/*
 * Click handler for one weekday toggle of one clock row. The constructor fixes which clock and
 * which day it controls, from 0 for Monday to 6 for Sunday. Each click flips that day's flag,
 * turns the clock back on and clears its ringing state, saves the whole config through the
 * activity's ConfigFile, and colours the button green when the day is on and light grey when it is
 * off.
 */
package com.priritra.alarm_clock;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

public class MyButtonViewOnClickListener implements View.OnClickListener{

    /**
     * Kept for its configFile field, through which each toggle is saved.
     */
    private MainActivity ctxt;
    private Button button;
    private Clock clock;
    /**
     * Only the values 0 to 6 match a case; any other index makes a click do nothing.
     */
    private int dayOfWeekIndex;

    public MyButtonViewOnClickListener(MainActivity ctxt, Button button, Clock clock, int dayOfWeekIndex) {
        this.ctxt = ctxt;
        this.button = button;
        this.clock = clock;
        this.dayOfWeekIndex = dayOfWeekIndex;
    }

    @Override
    public void onClick(View v) {

        // The seven cases differ only in which day flag they flip and read back for the colour.
        switch( dayOfWeekIndex ) {

            case 0:
                {
                    clock.setMonday( !clock.getMonday() );
                    // Any change to a day turns the clock back on and ticks its enabled checkbox,
                    // so the screen matches the model. It also resets the ringing state held in
                    // isAlarm and playTime.
                    clock.setAvailable(true);
                    clock.checkBoxAvailable.setChecked(true);
                    clock.isAlarm = false;
                    clock.playTime = 0;
                    // Example: a clock with Monday false, clicked on its index-0 button, ends with
                    // Monday true, available true and playTime 0. The file is then saved with
                    // Monday="true", and the button turns green.
                    ctxt.configFile.SaveConfig();

                    if(clock.getMonday()) button.setBackgroundColor(Color.GREEN);
                    else button.setBackgroundColor(Color.LTGRAY);
                }
                break;
            case 1:
                {
                    clock.setTuesday( !clock.getTuesday() );
                    clock.setAvailable(true);
                    clock.checkBoxAvailable.setChecked(true);
                    clock.isAlarm = false;
                    clock.playTime = 0;
                    ctxt.configFile.SaveConfig();

                    if(clock.getTuesday()) button.setBackgroundColor(Color.GREEN);
                    else button.setBackgroundColor(Color.LTGRAY);
                }
                break;
            case 2:
                {
                    clock.setWednesday( !clock.getWednesday() );
                    clock.setAvailable(true);
                    clock.checkBoxAvailable.setChecked(true);
                    clock.isAlarm = false;
                    clock.playTime = 0;
                    ctxt.configFile.SaveConfig();

                    if(clock.getWednesday()) button.setBackgroundColor(Color.GREEN);
                    else button.setBackgroundColor(Color.LTGRAY);
                }
                break;
            case 3:
                {
                    clock.setThursday( !clock.getThursday() );
                    clock.setAvailable(true);
                    clock.checkBoxAvailable.setChecked(true);
                    clock.isAlarm = false;
                    clock.playTime = 0;
                    ctxt.configFile.SaveConfig();

                    if(clock.getThursday()) button.setBackgroundColor(Color.GREEN);
                    else button.setBackgroundColor(Color.LTGRAY);
                }
                break;
            case 4:
                {
                    clock.setFriday( !clock.getFriday() );
                    clock.setAvailable(true);
                    clock.checkBoxAvailable.setChecked(true);
                    clock.isAlarm = false;
                    clock.playTime = 0;
                    ctxt.configFile.SaveConfig();

                    if(clock.getFriday()) button.setBackgroundColor(Color.GREEN);
                    else button.setBackgroundColor(Color.LTGRAY);
                }
                break;
            case 5:
                {
                    clock.setSaturday( !clock.getSaturday() );
                    clock.setAvailable(true);
                    clock.checkBoxAvailable.setChecked(true);
                    clock.isAlarm = false;
                    clock.playTime = 0;
                    ctxt.configFile.SaveConfig();

                    if(clock.getSaturday()) button.setBackgroundColor(Color.GREEN);
                    else button.setBackgroundColor(Color.LTGRAY);
                }
                break;
            case 6:
                {
                    clock.setSunday( !clock.getSunday() );
                    clock.setAvailable(true);
                    clock.checkBoxAvailable.setChecked(true);
                    clock.isAlarm = false;
                    clock.playTime = 0;
                    ctxt.configFile.SaveConfig();

                    if(clock.getSunday()) button.setBackgroundColor(Color.GREEN);
                    else button.setBackgroundColor(Color.LTGRAY);
                }
                break;
        }
    }
}
