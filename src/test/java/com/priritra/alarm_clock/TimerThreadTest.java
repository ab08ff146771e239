package com.priritra.alarm_clock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** In a class of its own, so no other test's timer thread (they never end) runs beside it. */
@RunWith(RobolectricTestRunner.class)
public class TimerThreadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigFile configFile = ConfigFile.getInstance();
    private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aStartRequestRestartsATimerThreadThatEnded() throws Exception {
        // both timer passes, 12 s and about 26 s on, must fall in the same hour
        Calendar now = AlarmTest.nowWithSecondsLeftInTheHour(40);
        // A ringtone without a class name, as config.xml gives it when the attribute is missing,
        // makes StartAlarm throw on the timer thread, which ends it before the second clock.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.example.player", "org.example.player.Play"));
        configFile.voiceList.add(ConfigFileTest.voice(7, "播放器", "org.example.player", null));
        configFile.clockList.add(AlarmTest.everyDay(AlarmTest.clock(1, "起床", now, true, 7)));
        configFile.clockList.add(AlarmTest.everyDay(AlarmTest.clock(2, "喝水", now, true, 99)));
        AlarmClockService service = Robolectric.buildService(AlarmClockService.class).create().get();
        AlarmTest.waitForNotification(notificationManager);
        Thread.sleep(1000);
        notificationManager.cancelAll();

        service.onStartCommand(null, 0, 2);
        AlarmTest.waitForNotification(notificationManager);
        assertTrue(shadowOf(notificationManager.getActiveNotifications()[0].getNotification())
                .getContentText().toString().contains("喝水"));
    }
}
