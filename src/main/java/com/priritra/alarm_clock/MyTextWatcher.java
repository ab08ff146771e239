/*
 * Saves text edits made in a voice row or a clock row. afterTextChanged finds the changed field by
 * comparing the watched EditText by reference with the row's fields. It stores the text into the
 * matching Voice or Clock property and saves the config. Clock edits also re-enable the clock and
 * reset `isAlarm` and `playTime`. The duration text is parsed and range-checked, and bad input
 * shows an alert instead of being stored.
 */
package com.priritra.alarm_clock;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MyTextWatcher implements TextWatcher {

    private MainActivity ctxt;
    private EditText editText;
    private Clock clock;
    /**
     * Either voice or clock may be null; each non-null one is checked, so the same class serves
     * both kinds of rows.
     */
    private Voice voice;

    public MyTextWatcher(MainActivity ctxt, EditText editText, Clock clock, Voice voice) {
        this.ctxt = ctxt;
        this.editText = editText;
        this.clock = clock;
        this.voice = voice;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {


        if(this.voice!=null) {
            // Reference equality, so only the exact field this watcher was attached to triggers
            // the update.
            if (editText == this.voice.editTextName) {
                this.voice.setName(editable.toString());
                // afterTextChanged runs on every edit, so the config is saved once per keystroke.
                ctxt.configFile.SaveConfig();
            }

            if (editText == this.voice.editTextPackageName) {
                this.voice.setPackage_name(editable.toString());
                ctxt.configFile.SaveConfig();
            }

            if (editText == this.voice.editTextClassName) {
                this.voice.setClass_name(editable.toString());
                ctxt.configFile.SaveConfig();
            }
        }

        if (this.clock!=null) {

            if(editText==this.clock.editTextName){
                this.clock.setName(editable.toString());
                this.clock.setAvailable(true);
                this.clock.checkBoxAvailable.setChecked(true);
                this.clock.isAlarm = false;
                this.clock.playTime = 0;
                ctxt.configFile.SaveConfig();
            }

            if (editText == this.clock.editTextDuration) {

                try {
                    int duration = Integer.parseInt(editable.toString());
                    // Bounds are inclusive: 0 and 1380 are stored, 1381 shows the alert and the
                    // clock keeps its previous duration.
                    if(duration>=0 && duration<=1380){//23*60

                        this.clock.setDuration(duration);
                        this.clock.setAvailable(true);
                        this.clock.checkBoxAvailable.setChecked(true);
                        this.clock.isAlarm = false;
                        this.clock.playTime = 0;
                        ctxt.configFile.SaveConfig();

                    }else{

                        // Out-of-range values only raise an alert asking for 0 to 1380; nothing is
                        // written or saved.
                        new AlertDialog.Builder(ctxt).setTitle("选择铃声：")
                                .setMessage("请输入范围为0~1380的数字（不能设置闹铃超过23个小时的闹钟）！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).show();

                    }

                } catch (Exception e) {

                    // Reached when parseInt fails, e.g. on "abc" or an emptied field, so clearing
                    // the field to retype also shows this alert and the old duration stays.
                    new AlertDialog.Builder(ctxt).setTitle("选择铃声：")
                            .setMessage("请输入数字！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

        }

    }
}
