/*
 * Applies a choice made in the hour, minute or ringtone list dialog of one clock row. The selector
 * code fixed at construction (200, 201 or 202) decides which list `whichItem` indexes. Each branch
 * first sends the activity's handler a message with what=3 carrying the code, the row index and
 * the chosen text. It then writes the value into the Clock, re-enables the clock, resets `isAlarm`
 * and `playTime`, and saves the config.
 */
package com.priritra.alarm_clock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

public class MyDialogInterfaceOnClickListener implements DialogInterface.OnClickListener {

    private MainActivity ctxt;
    private EditText editText;
    private Clock clock;
    /**
     * Selector code copied from the edit-text listener that opened the dialog; any value other
     * than 200, 201 or 202 makes onClick only dismiss.
     */
    private int which;
    /**
     * Row position, sent under the "whichItem" key so the handler can find the row; it is not the
     * clicked list position, which arrives as `whichItem`.
     */
    private int index;

    public MyDialogInterfaceOnClickListener(MainActivity ctxt, EditText editText, Clock clock, int which, int index) {
        this.ctxt = ctxt;
        this.editText = editText;
        this.clock = clock;
        this.which = which;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichItem) {

        // 200: hour picker
        if (which == 200) {
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("which", which);
            bundle.putInt("whichItem", index);
            bundle.putString("value", Constant.hours[whichItem]);
            msg.setData(bundle);
            // The update is queued on the handler rather than run here, so the display change
            // happens after the clock fields below are set.
            ctxt.handler.sendMessage(msg);

            // Hour entries must parse as integers, e.g. "07" gives 7; a non-numeric entry would
            // throw after the message was already sent.
            clock.setHour(Integer.parseInt(Constant.hours[whichItem]));
            // Changing a clock re-arms it: it is marked available, its checkbox is ticked,
            // `isAlarm` is cleared and `playTime` is zeroed, the same reset MyTextWatcher does.
            clock.setAvailable(true);
            clock.checkBoxAvailable.setChecked(true);
            clock.isAlarm = false;
            clock.playTime = 0;
            // Saved on every pick, so the stored config always reflects the last choice.
            ctxt.configFile.SaveConfig();
        }

        // 201: minute picker
        if (which == 201) {
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("which", which);
            bundle.putInt("whichItem", index);
            bundle.putString("value", Constant.minutes[whichItem]);
            msg.setData(bundle);
            ctxt.handler.sendMessage(msg);

            clock.setMinute(Integer.parseInt(Constant.minutes[whichItem]));
            clock.setAvailable(true);
            clock.checkBoxAvailable.setChecked(true);
            clock.isAlarm = false;
            clock.playTime = 0;
            ctxt.configFile.SaveConfig();
        }

        // 202: ringtone picker
        if(which==202){
            // The dialog's items follow voiceList order, so `whichItem` points at the same entry.
            // This only holds if the list has not changed since the dialog was built.
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("which", which);
            bundle.putInt("whichItem", index);
            // The handler receives the ringtone's display name, while the clock stores the
            // ringtone's id below.
            bundle.putString("value", ctxt.configFile.voiceList.get(whichItem).getName());
            msg.setData(bundle);
            ctxt.handler.sendMessage(msg);

            clock.setVoice_id(ctxt.configFile.voiceList.get(whichItem).getId());
            clock.setAvailable(true);
            clock.checkBoxAvailable.setChecked(true);
            clock.isAlarm = false;
            clock.playTime = 0;
            ctxt.configFile.SaveConfig();
        }

        // Dismissed after every branch, including when no branch matched.
        dialog.dismiss();

    }

}
