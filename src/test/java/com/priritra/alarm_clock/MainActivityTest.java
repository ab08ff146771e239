/*
 * Exercises the two pages of MainActivity against the bundled configuration: launching leaves
 * three clocks and two ringtones on screen. Each test edits a widget and checks both the view and
 * the saved tag in config.xml. Row widgets are reached through the clock objects or by child
 * position in the clock list layout, so these tests depend on the row layout that
 * CreateOneClockLinearLayout builds.
 */
package com.priritra.alarm_clock;

import static com.priritra.alarm_clock.ConfigFileTest.element;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        // Emptied first so the shared singleton holds no clocks or voices left by another test.
        ConfigFile.getInstance().voiceList.clear();
        ConfigFile.getInstance().clockList.clear();
        activity = StartApp.launch();
    }

    private Clock clock(int index) {
        return activity.configFile.clockList.get(index);
    }

    private Button weekdayButton(int clockIndex, int dayOfWeekIndex) {
        // Child 0 of a row is the line of inputs and child 1 the weekday line; dayOfWeekIndex 0 is
        // Monday.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.clockListLinearLayout)).getChildAt(clockIndex);
        return (Button) ((ViewGroup) row.getChildAt(1)).getChildAt(dayOfWeekIndex);
    }

    private static int colour(Button button) {
        // The background is a ColorDrawable because the rows set their colour with
        // setBackgroundColor.
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    private static void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        StartApp.idle();
    }

    @Test
    public void startShowsTheClockPageThenTheRingtonePage() {
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(AlarmClockService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        assertEquals("闹钟", viewPager.getAdapter().getPageTitle(0));
        assertEquals("铃声", viewPager.getAdapter().getPageTitle(1));

        // 3 clocks and the blank row at the end
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.clockListLinearLayout)).getChildCount());
        Clock clock = clock(0);
        assertTrue(clock.checkBoxAvailable.isChecked());
        assertEquals("起床", clock.editTextName.getText().toString());
        assertEquals("7", activity.hourEditTextList.get(0).getText().toString());
        assertEquals("0", activity.minuteEditTextList.get(0).getText().toString());
        assertEquals("音乐", clock.editTextVoice.getText().toString());
        assertEquals("30", clock.editTextDuration.getText().toString());
        assertTrue(clock.checkBoxRepeat.isChecked());
        assertFalse(clock(2).checkBoxAvailable.isChecked());
        assertEquals(Color.GREEN, colour(weekdayButton(0, 0)));
        assertEquals(Color.LTGRAY, colour(weekdayButton(0, 5)));

        ViewGroup voiceList = StartApp.showPage(activity, 1, R.id.voiceListLinearLayout);
        // These are the two bundled ringtones and one further row.
        assertEquals(3, voiceList.getChildCount());
        Voice voice = activity.configFile.voiceList.get(1);
        assertEquals("收音机", voice.editTextName.getText().toString());
        assertEquals("com.android.fmradio", voice.editTextPackageName.getText().toString());
        assertEquals("com.android.fmradio.FmMainActivity", voice.editTextClassName.getText().toString());
    }

    @Test
    public void renamingAClockSavesItAndSwitchesItOn() throws Exception {
        EditText name = clock(2).editTextName;
        // Focus is taken first, as it would be for a user typing, before the text changes.
        name.requestFocus();
        name.setText("午睡");
        assertTrue(clock(2).checkBoxAvailable.isChecked());
        // Clock index 2 has id 3, and its saved tag lists available directly before name.
        assertTrue(element("clock", 3).contains("available=\"true\" name=\"午睡\""));

        // a layout pass, as when the keyboard opens, leaves the row being typed in alone
        activity.findViewById(R.id.viewPager).requestLayout();
        StartApp.idle();
        assertTrue(name.hasFocus());
    }

    @Test
    public void durationIsSavedOnlyFrom0To1380() throws Exception {
        // 45 is in range and is saved; clock index 0 has id 1.
        clock(0).editTextDuration.setText("45");
        assertTrue(element("clock", 1).contains("duration=\"45\""));

        // Text that is not a number, and 1381, one past the limit, each open an error dialog, and
        // neither the clock nor the file changes.
        for (String wrong : new String[] {"abc", "1381"}) {
            clock(0).editTextDuration.setText(wrong);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            assertEquals(45, clock(0).getDuration());
            assertTrue(element("clock", 1).contains("duration=\"45\""));
        }
    }

    @Test
    public void hourMinuteAndRingtoneArePickedFromListDialogs() throws Exception {
        activity.hourEditTextList.get(1).performClick();
        // This picks hour 8, minute 15 and the first ringtone, 音乐, whose id is 1 as the saved
        // voice_id shows.
        pick(8);
        activity.minuteEditTextList.get(1).performClick();
        pick(15);
        clock(1).editTextVoice.performClick();
        pick(0);

        assertEquals("8", activity.hourEditTextList.get(1).getText().toString());
        assertEquals("15", activity.minuteEditTextList.get(1).getText().toString());
        assertEquals("音乐", clock(1).editTextVoice.getText().toString());
        assertTrue(element("clock", 2).contains("voice_id=\"1\" hour=\"8\" minute=\"15\""));
    }

    @Test
    public void weekdayButtonAndRepeatBoxToggleAndSave() throws Exception {
        // Button 5 is Saturday; the first click turns it green and saves true, and the second
        // returns it to grey and saves false.
        weekdayButton(0, 5).performClick();
        assertEquals(Color.GREEN, colour(weekdayButton(0, 5)));
        assertTrue(element("clock", 1).contains("Saturday=\"true\""));
        weekdayButton(0, 5).performClick();
        assertEquals(Color.LTGRAY, colour(weekdayButton(0, 5)));
        assertTrue(element("clock", 1).contains("Saturday=\"false\""));

        // Clicking repeat on the switched-off third clock also switches it on and saves both
        // flags.
        clock(2).checkBoxRepeat.performClick();
        assertTrue(clock(2).checkBoxAvailable.isChecked());
        assertTrue(element("clock", 3).contains("available=\"true\""));
        assertTrue(element("clock", 3).contains("repeat=\"true\""));
    }

    @Test
    public void editingARingtoneSavesIt() throws Exception {
        // The ringtone page must be shown first, since its rows, and so the voice's widgets, are
        // built only then.
        StartApp.showPage(activity, 1, R.id.voiceListLinearLayout);
        activity.configFile.voiceList.get(0).editTextPackageName.setText("org.example.player");
        assertTrue(element("voice", 1).contains("package_name=\"org.example.player\""));
    }
}
