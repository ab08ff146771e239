/*
 * Opens a list dialog when a clock's hour, minute or ringtone field is tapped. The selector code
 * chooses the list. The same activity, clock, code and row index are handed to a
 * MyDialogInterfaceOnClickListener, which applies the pick.
 */
package com.priritra.alarm_clock;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public class MyEditTextViewOnClickListener implements View.OnClickListener{



    private MainActivity ctxt;
    private EditText editText;
    private Clock clock;
    private int which;
    private int index;

    public MyEditTextViewOnClickListener(MainActivity ctxt, EditText editText, Clock clock, int which, int index) {
        this.ctxt = ctxt;
        this.editText = editText;
        this.clock = clock;
        this.which = which;
        this.index = index;
    }


    public void onClick(View view) {

        if(which==200) {
            new AlertDialog.Builder(ctxt).setTitle("选择几点开始闹铃：").setItems(
                    Constant.hours, new MyDialogInterfaceOnClickListener(ctxt,editText,clock,which, index)).show();
        }

        if(which==201) {
            new AlertDialog.Builder(ctxt).setTitle("选择几分开始闹铃：").setItems(
                    Constant.minutes, new MyDialogInterfaceOnClickListener(ctxt,editText,clock,which, index)).show();
        }

        if(which==202){

            // Names are read from voiceList at click time, so item i in the dialog is voiceList
            // entry i, which the dialog listener relies on; an empty list shows a dialog with no
            // items.
            String[] items = new String[ctxt.configFile.voiceList.size()];
            for(int i=0;i<ctxt.configFile.voiceList.size();i++)
                items[i] = ctxt.configFile.voiceList.get(i).getName();

            new AlertDialog.Builder(ctxt).setTitle("选择铃声：").setItems(
                    items, new MyDialogInterfaceOnClickListener(ctxt,editText,clock,which, index)).show();
        }

    }
}
