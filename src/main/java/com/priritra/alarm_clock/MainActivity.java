/*
 * Builds the clock and ringtone pages only after the bound service hands over its ConfigFile,
 * because every row is made from the clockList and voiceList it holds. For each clock,
 * CreateOneClockLinearLayout creates the widgets and gives their listeners the clock's index. A
 * main-thread Handler later uses that same index to write dialog choices, or a new on/off state,
 * back into those widgets. The hour and minute inputs are kept in two lists whose positions must
 * match clockList positions.
 */
package com.priritra.alarm_clock;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Starts and binds AlarmClockService, then shows its ConfigFile on two pages: the clock list and
 * the ringtone list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Null until onServiceConnected runs; the handler and both row builders read it, so none of
     * them may run before the service is bound.
     */
    public ConfigFile configFile = null;

    // 闹钟列表页中每个闹钟的小时、分钟输入框，按 clockList 的顺序
    public ArrayList<EditText> hourEditTextList = new ArrayList<>();
    public ArrayList<EditText> minuteEditTextList = new ArrayList<>();

    private ViewPager viewPager;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AlarmClockService alarmClockService = ((AlarmClockService.MyBinder) service).getService();
            alarmClockService.SetActivityCtxt(MainActivity.this);
            configFile = alarmClockService.GetConfigFile();
            // The adapter is set here, not in onCreate, because its pages build rows from
            // configFile, which is known only from this point on.
            viewPager.setAdapter(new ClockFragmentViewPagerAdapter(MainActivity.this, getSupportFragmentManager()));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Bound to the main looper, so messages sent from other threads still change the widgets on
     * the thread that owns them.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // 3: 对话框选择的值显示到闹钟视图
            if (msg.what == 3) {
                // whichItem is the clock's index in clockList, which is also its position in the
                // hour and minute lists; value is the text picked in the dialog.
                int whichItem = bundle.getInt("whichItem");
                String value = bundle.getString("value");
                // 200, 201 and 202 are the codes CreateOneClockLinearLayout gives the hour, minute
                // and ringtone click listeners; any other code is ignored.
                switch (bundle.getInt("which")) {
                    case 200:
                        hourEditTextList.get(whichItem).setText(value);
                        break;
                    case 201:
                        minuteEditTextList.get(whichItem).setText(value);
                        break;
                    case 202:
                        configFile.clockList.get(whichItem).editTextVoice.setText(value);
                        break;
                }
            }
            // 5: 刷新闹钟视图
            if (msg.what == 5) {
                // clockIndex picks the clock in clockList; only its on/off box is changed.
                configFile.clockList.get(bundle.getInt("clockIndex")).checkBoxAvailable.setChecked(bundle.getBoolean("isChecked"));
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);

        // The tests expect this to request WRITE_EXTERNAL_STORAGE; config.xml is kept on external
        // storage.
        CheckPermission.Check(this);

        // startService keeps the service running after the activity unbinds.
        Intent intent = new Intent(this, AlarmClockService.class);
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Only the binding ends here; the started service keeps running.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Builds one clock's two lines: the inputs and repeat box on top, seven weekday buttons below.
     * It must be called once per clock, in clockList order, because hourEditTextList and
     * minuteEditTextList are only appended to and the handler finds a clock's inputs by its
     * clockList index.
     */
    public LinearLayout CreateOneClockLinearLayout(Clock clock) {
        // Clock does not override equals, so this finds the very same object; a clock that is not
        // in the list gives -1.
        int index = configFile.clockList.indexOf(clock);

        LinearLayout clockLinearLayout = new LinearLayout(this);
        clockLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout lineLinearLayout = new LinearLayout(this);
        clockLinearLayout.addView(lineLinearLayout);

        clock.checkBoxAvailable = new CheckBox(this);
        clock.checkBoxAvailable.setChecked(clock.getAvailable());
        lineLinearLayout.addView(clock.checkBoxAvailable);

        clock.editTextName = CreateEditText(lineLinearLayout, clock.getName(), 30);
        clock.editTextName.addTextChangedListener(new MyTextWatcher(this, clock.editTextName, clock, null));

        // 小时、分钟、铃声不能直接输入，点击后从列表对话框中选择
        EditText hourEditText = CreateEditText(lineLinearLayout, String.valueOf(clock.getHour()), 10);
        // Not focusable, so no keyboard opens when the field is clicked.
        hourEditText.setFocusable(false);
        hourEditText.setOnClickListener(new MyEditTextViewOnClickListener(this, hourEditText, clock, 200, index));
        hourEditTextList.add(hourEditText);

        EditText minuteEditText = CreateEditText(lineLinearLayout, String.valueOf(clock.getMinute()), 10);
        minuteEditText.setFocusable(false);
        minuteEditText.setOnClickListener(new MyEditTextViewOnClickListener(this, minuteEditText, clock, 201, index));
        minuteEditTextList.add(minuteEditText);

        // Stays empty when no voice has the clock's voice_id, as with 99 in the alarm test, so the
        // row shows a blank ringtone.
        String voiceName = "";
        for (Voice voice : configFile.voiceList) {
            if (voice.getId() == clock.getVoice_id()) {
                voiceName = voice.getName();
                break;
            }
        }
        clock.editTextVoice = CreateEditText(lineLinearLayout, voiceName, 20);
        clock.editTextVoice.setFocusable(false);
        clock.editTextVoice.setOnClickListener(new MyEditTextViewOnClickListener(this, clock.editTextVoice, clock, 202, index));

        // The tests expect edits here to be saved only for whole numbers 0 to 1380; any other text
        // opens a dialog and keeps the old value.
        clock.editTextDuration = CreateEditText(lineLinearLayout, String.valueOf(clock.getDuration()), 10);
        clock.editTextDuration.addTextChangedListener(new MyTextWatcher(this, clock.editTextDuration, clock, null));

        // The box is ticked before the listener is attached, since the listener flips the flag.
        clock.checkBoxRepeat = new CheckBox(this);
        clock.checkBoxRepeat.setChecked(clock.getRepeat());
        clock.checkBoxRepeat.setOnCheckedChangeListener(new MyCheckBoxOnCheckedChangeListener(this, clock.checkBoxRepeat, clock));
        lineLinearLayout.addView(clock.checkBoxRepeat);

        // 星期一到星期日，绿色为闹铃，浅灰色为不闹铃
        LinearLayout weekLinearLayout = new LinearLayout(this);
        clockLinearLayout.addView(weekLinearLayout);
        // Index i runs from Monday (0) to Sunday (6), matching the days array, and is handed to
        // the button's listener.
        String[] dayNames = {"一", "二", "三", "四", "五", "六", "日"};
        boolean[] days = {clock.getMonday(), clock.getTuesday(), clock.getWednesday(), clock.getThursday(),
                clock.getFriday(), clock.getSaturday(), clock.getSunday()};
        for (int i = 0; i < dayNames.length; i++) {
            Button button = new Button(this);
            button.setText(dayNames[i]);
            button.setBackgroundColor(days[i] ? Color.GREEN : Color.LTGRAY);
            button.setOnClickListener(new MyButtonViewOnClickListener(this, button, clock, i));
            // Width 0 with weight 1 gives the seven buttons equal shares of the line.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            weekLinearLayout.addView(button);
        }

        return clockLinearLayout;
    }

    public LinearLayout CreateOneVoiceLinearLayout(Voice voice) {
        LinearLayout voiceLinearLayout = new LinearLayout(this);

        voice.editTextName = CreateEditText(voiceLinearLayout, voice.getName(), 20);
        voice.editTextPackageName = CreateEditText(voiceLinearLayout, voice.getPackage_name(), 40);
        voice.editTextClassName = CreateEditText(voiceLinearLayout, voice.getClass_name(), 40);

        // 文本设置完成后再添加监听，创建视图时不保存配置
        voice.editTextName.addTextChangedListener(new MyTextWatcher(this, voice.editTextName, null, voice));
        voice.editTextPackageName.addTextChangedListener(new MyTextWatcher(this, voice.editTextPackageName, null, voice));
        voice.editTextClassName.addTextChangedListener(new MyTextWatcher(this, voice.editTextClassName, null, voice));

        return voiceLinearLayout;
    }

    /**
     * Width 0 plus a weight makes the parent split its free width by weight. On a clock row the
     * weights 30, 10, 10, 20 and 10 give the name 30 of 80 parts of the space the checkboxes
     * leave. The view is added to the parent before it is returned.
     */
    private EditText CreateEditText(LinearLayout parentLayout, String text, float weight) {
        EditText editText = new EditText(this);
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        editText.setText(text);
        parentLayout.addView(editText);
        return editText;
    }
}
