/*
 * Drives the ringing path under Robolectric: the service's timer ringing clocks, a ringtone app
 * being opened and sent media keys, system broadcasts starting the service and the keep-alive
 * activity, and the periodic job. All tests share the ConfigFile singleton with the app, so the
 * clocks a test adds are the ones the launched activity and service see, and clearLists empties it
 * before each test. Waits are bounded polls that run queued main-looper work between sleeps.
 */
package com.priritra.alarm_clock;

import static com.priritra.alarm_clock.ConfigFileTest.element;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same instance the app uses: the launched activity builds its rows from the clocks added
     * here, as the first test's checkbox assert shows.
     */
    private final ConfigFile configFile = ConfigFile.getInstance();

    @Before
    public void clearLists() {
        configFile.voiceList.clear();
        configFile.clockList.clear();
    }

    /**
     * Makes an enabled clock at the hour and minute of time, lasting 1, with no weekday set.
     */
    static Clock clock(int id, String name, Calendar time, boolean repeat, int voice_id) {
        Clock clock = new Clock();
        clock.setId(id);
        clock.setName(name);
        clock.setAvailable(true);
        clock.setHour(time.get(Calendar.HOUR_OF_DAY));
        clock.setMinute(time.get(Calendar.MINUTE));
        clock.setDuration(1);
        clock.setRepeat(repeat);
        clock.setVoice_id(voice_id);
        return clock;
    }

    static Clock everyDay(Clock clock) {
        clock.setMonday(true);
        clock.setTuesday(true);
        clock.setWednesday(true);
        clock.setThursday(true);
        clock.setFriday(true);
        clock.setSaturday(true);
        clock.setSunday(true);
        return clock;
    }

    /** Now, or, when fewer than `seconds` are left in this hour, a moment in the next one. */
    static Calendar nowWithSecondsLeftInTheHour(int seconds) throws InterruptedException {
        Calendar now = Calendar.getInstance();
        // Example with seconds = 30: at xx:59:40 the second, 40, is above 30, so the test sleeps
        // 35 s and returns a time in the next hour; at xx:59:30 it does not wait, since exactly 30
        // s remain.
        if (now.get(Calendar.MINUTE) == 59 && now.get(Calendar.SECOND) > 60 - seconds) {
            Thread.sleep((seconds + 5) * 1000);
            now = Calendar.getInstance();
        }
        return now;
    }

    static void waitForNotification(NotificationManager notificationManager) throws Exception {
        // Up to 100 rounds of 200 ms, about 20 s in all; idle lets work the service posted to the
        // main looper run between checks.
        for (int i = 0; i < 100 && shadowOf(notificationManager).size() == 0; i++) {
            Thread.sleep(200);
            StartApp.idle();
        }
    }

    @Test
    public void timerRingsAOneShotClockOfThisMinuteAndSwitchesItOff() throws Exception {
        // the timer's first two passes, 12 s and 22 s on, must fall in the same hour
        Calendar now = nowWithSecondsLeftInTheHour(30);
        // No voice has id 99, so the notice sound plays. The repeating clock is set for no day; the
        // daily one lasts 0 minutes and so ends inside its 5-minute window.
        Clock daily = everyDay(clock(12, "喝水", now, true, 99));
        daily.setDuration(0);
        Clock oneShot = clock(10, "吃药", now, false, 99);
        Clock repeating = clock(11, "从不", now, true, 99);
        configFile.clockList.add(daily);
        configFile.clockList.add(oneShot);
        configFile.clockList.add(repeating);
        StartApp.launch();
        // The one-shot clock is on before it rings.
        assertTrue(oneShot.checkBoxAvailable.isChecked());

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitForNotification(notificationManager);
        // Exactly one notification is posted, and it names the one-shot clock.
        assertEquals(1, shadowOf(notificationManager).size());
        assertTrue(shadowOf(notificationManager.getActiveNotifications()[0].getNotification())
                .getContentText().toString().contains("吃药"));
        // Ringing switched the one-shot clock off, both on screen and in the saved file.
        assertFalse(oneShot.checkBoxAvailable.isChecked());
        assertTrue(element("clock", 10).contains("available=\"false\""));
        // The repeating clock set for no day never started ringing.
        assertFalse(repeating.getIsAlarm());

        // the next pass starts none of them again
        notificationManager.cancelAll();
        // Polls for up to 20 s until the daily clock's playTime reaches 20, giving the timer time
        // for further passes before checking that none of them posts a notice again.
        for (int i = 0; i < 100 && daily.getPlayTime() < 20; i++) {
            Thread.sleep(200);
        }
        StartApp.idle();
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void installedRingtoneAppIsOpenedAndGetsPlayThenPause() {
        // Registers the ringtone activity so the package manager can resolve it; voice 7 points at
        // it, and the clock uses voice 7.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.example.player", "org.example.player.Play"));
        configFile.voiceList.add(ConfigFileTest.voice(7, "播放器", "org.example.player", "org.example.player.Play"));
        Clock clock = clock(1, "起床", Calendar.getInstance(), true, 7);

        AlarmClockService service = Robolectric.buildService(AlarmClockService.class).get();
        service.StartAlarm(clock);
        assertEquals("org.example.player.Play", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.EndAlarm(clock);

        // StartAlarm and EndAlarm together send four MEDIA_BUTTON broadcasts to the ringtone's
        // package: play down and up, then pause down and up, in that order.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        int[][] expected = {{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY}, {KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY},
                {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE}, {KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE}};
        assertEquals(expected.length, broadcasts.size());
        for (int i = 0; i < expected.length; i++) {
            Intent intent = broadcasts.get(i);
            assertEquals("android.intent.action.MEDIA_BUTTON", intent.getAction());
            assertEquals("org.example.player", intent.getPackage());
            KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            assertEquals(expected[i][0], keyEvent.getAction());
            assertEquals(expected[i][1], keyEvent.getKeyCode());
        }
    }

    @Test
    public void broadcastsStartTheServiceAndOpenThenCloseKeepAliveActivity() {
        // The boot broadcast alone starts AlarmClockService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StartApp.idle();
        assertEquals(AlarmClockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StartApp.idle();
        Intent keepAlive = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepAliveActivity.class.getName(), keepAlive.getComponent().getClassName());
        // Built from the captured intent and set up so that its kill receiver is registered; the
        // unlock broadcast must then finish it and start the service again.
        KeepAliveActivity activity = Robolectric.buildActivity(KeepAliveActivity.class, keepAlive).setup().get();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        StartApp.idle();
        assertTrue(activity.isFinishing());
        assertEquals(AlarmClockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceSchedulesThePeriodicJobThatStartsIt() {
        // Constructing the service is enough to leave job 1 pending.
        Robolectric.buildService(AlarmClockService.class).get();
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertNotNull(job);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        assertTrue(job.isPersisted());

        // A false return from onStartJob tells the scheduler that no work is left running; the job
        // still starts AlarmClockService.
        assertFalse(Robolectric.buildService(MyJobService.class).create().get().onStartJob(null));
        assertEquals(AlarmClockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
