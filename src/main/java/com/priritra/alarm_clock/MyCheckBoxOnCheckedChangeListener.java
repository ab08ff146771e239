/*
 * Listens on a clock row's repeat checkbox. On each change it flips the clock's repeat flag, turns
 * the clock back on, clears its ringing state and saves the config.
 */
package com.priritra.alarm_clock;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public class MyCheckBoxOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private MainActivity ctxt;
    private CheckBox checkBox;
    private Clock clock;

    public MyCheckBoxOnCheckedChangeListener(MainActivity ctxt, CheckBox checkBox, Clock clock) {
        this.ctxt = ctxt;
        this.checkBox = checkBox;
        this.clock = clock;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The flag is flipped and not set from isChecked, so it matches the box only if the model
        // and the box started out equal.
        if(checkBox == clock.checkBoxRepeat ) {
            clock.setRepeat(!clock.getRepeat());
            clock.setAvailable(true);
            clock.checkBoxAvailable.setChecked(true);
            clock.isAlarm = false;
            clock.playTime = 0;
            ctxt.configFile.SaveConfig();
        }

    }
}
