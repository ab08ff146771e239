/*
 * Runs the alarm clock in the background: a loop thread wakes every 10 seconds, compares the
 * current hour, minute and weekday with each clock in the shared ConfigFile, and starts and later
 * ends alarms. The constructor registers a persisted periodic job for MyJobService. onCreate loads
 * the configuration and starts the loop, and onStartCommand restarts the loop if it has stopped
 * and returns START_STICKY. A matching clock goes to StartAlarm, which posts message 2 to this
 * service's handler for a notification and plays a bundled sound; when the clock's voice id
 * matches a voiceList entry, it also broadcasts media-play keys and tries to open that voice's
 * activity. EndAlarm later sends pause keys. The loop changes each clock's isAlarm, playTime and
 * available fields, saves one-shot clocks through SaveConfig and tells MainActivity's handler with
 * message 5.
 */
package com.priritra.alarm_clock;

import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Calendar;

public class AlarmClockService extends Service {

    /**
     * The loop thread; StartTimerThread swaps in a new Thread object whenever this one is not
     * alive.
     */
    private Thread timerThread;

    /**
     * Shared configuration: the loop reads clockList, StartAlarm and EndAlarm read voiceList, and
     * one-shot clocks are written back through SaveConfig.
     */
    private ConfigFile configFile;

    /**
     * Set by SetActivityCtxt and null until that call; the loop sends message 5 to this activity's
     * handler.
     */
    public MainActivity mainActivityCtxt = null;

    /**
     * The service's own Context is not attached while the constructor runs, so the package name
     * and JobScheduler come from MyApp.getContext(); the timer thread built here is not started
     * until onCreate or onStartCommand.
     */
    public AlarmClockService() {
        // A Thread can be started only once, so StartTimerThread starts a new one whenever this
        // one is not alive (not yet started, or ended).
        timerThread = new Thread(new TimerThread());

        configFile = ConfigFile.getInstance();

        // 用 JobScheduler 每 120 秒周期性调度 MyJobService
        JobInfo.Builder builder = new JobInfo.Builder(1,new ComponentName(MyApp.getContext().getPackageName(),MyJobService.class.getName()));
        // 120000 ms is 120 seconds. Job id 1 is fixed, so scheduling again on a later construction
        // replaces the earlier job instead of adding another.
        builder.setPeriodic(120000);

        // 重启设备后任务仍然保留
        builder.setPersisted(true);
        // JobScheduler refuses a persisted job when the app lacks RECEIVE_BOOT_COMPLETED, one of
        // the permissions CheckPermission checks.
        JobScheduler jobScheduler = (JobScheduler) MyApp.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        jobScheduler.schedule(builder.build());
        Log.v("maxsu.alarm_clock", "AlarmClockService->AlarmClockService: start JobScheduler(loop 120 seconds)");
    }

    /**
     * Returned by onBind to every client; its getService gives the client this instance directly.
     */
    private final MyBinder myBinder = new MyBinder();

    private AlarmClockServiceCallbackIf alarmClockServiceCallbackIf = null;

    public void SetCallback(AlarmClockServiceCallbackIf callback) {
        this.alarmClockServiceCallbackIf = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    //获取当前Service的实例
    public class MyBinder extends Binder {
        /**
         * Hands out the service object itself, so a client bound in the same process can call
         * SetActivityCtxt, GetConfigFile and the other public methods.
         */
        public AlarmClockService getService(){
            return AlarmClockService.this;
        }
    }

    public void SetActivityCtxt(Context ctxt) {
        // The cast requires a MainActivity; any other Context throws ClassCastException here.
        mainActivityCtxt = (MainActivity)ctxt;
    }

    public ConfigFile GetConfigFile() {
        return configFile;
    }

    @Override
    public void onCreate() {
        // ConfigInit must come before StartTimerThread because the loop iterates
        // configFile.clockList and StartAlarm reads voiceList.
        configFile.ConfigInit(this);
        StartTimerThread();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can arrive many times; StartTimerThread only starts a thread when the
        // current one is not alive, so repeated starts do not add a second loop.
        StartTimerThread();
        super.onStartCommand(intent, flags, startId);
        Log.v("maxsu.alarm_clock", "AlarmClockService->onStartCommand: send AlarmClockService to Service.START_STICKY");
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and onStartCommand again and restarts the loop.
        return Service.START_STICKY;
    }


    /**
     * Built with no Looper argument, so it is tied to the thread that constructs the service; the
     * timer thread posts to it, so Notice runs there rather than on the loop thread.
     */
    public  Handler handler = new Handler() {
        private String oldDay = "";

        @Override
        public void handleMessage(Message msg) {
            // 2: 闹钟响铃通知
            if(msg.what == 2) {
                // Message 2 carries the clock's name under clock_name, put there by StartAlarm.
                String clock_name = msg.getData().getString("clock_name");
                Log.v("maxsu.alarm_clock", "AlarmClockService->handler->handleMessage: MSG_TIMER_NOTICE, clock_name:" + clock_name);
                Notice(clock_name);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the alarm as a notification with sound, vibration and lights, visible on the lock
     * screen and removed when tapped.
     */
    public void Notice(String clock_name) {
        //消息通知类用于构建notification
        NotificationCompat.InboxStyle inboxStyle=new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle("天楚闹钟提醒：");
        inboxStyle.addLine("闹钟“" + clock_name + "”响铃");
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)//在通知栏显示内容，无论手机是否锁屏
                .setAutoCancel(true)//点击通知后自动删除通知
                .setSmallIcon(R.mipmap.ic_launcher)//设置通知中的小图标
                .setContentTitle("天楚闹钟提醒")//设置通知标题
                .setContentText("闹钟“" + clock_name + "”响铃")//设置通知内容
                .setStyle(inboxStyle)//通知以InBox的样式显示
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)//添加小灯，声音，振动
                .setColor(0xFF0000);//设置通知颜色
        NotificationManager mNotificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Id 1 is used for every alarm, so a new alarm's notification replaces the previous one
        // instead of adding a second.
        mNotificationManager.notify(1,notificationBuilder.build());
    }

    public void StartTimerThread() {
        try {
            // Checks isAlive rather than a started flag, so it also revives a loop whose thread
            // has ended; any exception here is swallowed.
            if(timerThread.isAlive() == false) {
                timerThread = new Thread(new TimerThread());
                timerThread.start();
            }
        } catch (Exception exception) {}
    }

    public class TimerThread implements Runnable {
        public void run() {
            try {
                // A 2-second delay before the first pass; an interrupt only prints a stack trace
                // and the loop still starts.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Log.v("priritra.alarm_clock", "AlarmClockService->TimerThread->run: start loop...");
            // Counts passes for the log line only; it is reset to 0 before it could reach
            // Integer.MAX_VALUE (2147483647).
            long step = 0;
            // Length of one pass in seconds and also the amount added to playTime each pass, so
            // playTime counts seconds of the alarm; with 10, the 5-minute start window spans about
            // 30 passes.
            int sleep_seconds = 10;
            while (true) {

                try {
                    // An interrupt during this sleep lands in the catch below and skips the rest
                    // of this pass; the while loop then continues.
                    Thread.sleep(sleep_seconds * 1000);
                    step++;
                    if(step >= 2147483646L) {
                        step = 0;
                    }


                    // The time is read once per pass, so every clock is compared against the same
                    // moment.
                    Calendar calendar = Calendar.getInstance();
                    int cur_hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int cur_minute= calendar.get(Calendar.MINUTE);
                    // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) and is matched below
                    // against the clock's per-day flags.
                    int cur_DayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

                    for (Clock clock: configFile.clockList) {
                        Log.v("priritra.alarm_clock", "AlarmClockService->TimerThread->run: cur time: " + String.valueOf(cur_hour) + ":" + String.valueOf(cur_minute)
                                + ", curDayOfWeek: " + String.valueOf(cur_DayOfWeek)
                                + ", id: " + String.valueOf(clock.getId())
                                + ", name: " + clock.getName()
                                + ", available: " + String.valueOf(clock.getAvailable())
                                + ", Time: " + String.valueOf(clock.getHour()) + ":" + String.valueOf(clock.getMinute())
                                + ", Duration: " + String.valueOf(clock.getDuration())
                                + ", isAlarm: " + String.valueOf(clock.getIsAlarm())
                                + ", playTime: " + String.valueOf(clock.getPlayTime())
                                + ", Repeat: " + String.valueOf(clock.getRepeat())
                        );

                        // Disabled clocks are not started, but the isAlarm block further down
                        // still runs for them, so a one-shot clock that was just disabled is still
                        // ended and reset.
                        if(clock.getAvailable() == true) {

                            // Repeating clocks fire only on weekdays whose flag is set; one-shot
                            // clocks ignore the weekday flags and fire on the first day the time
                            // matches.
                            if(clock.getRepeat() == true) {
                                if (
                                        (cur_DayOfWeek == Calendar.SUNDAY && clock.getSunday() == true) ||
                                                (cur_DayOfWeek == Calendar.MONDAY && clock.getMonday() == true) ||
                                                (cur_DayOfWeek == Calendar.TUESDAY && clock.getTuesday() == true) ||
                                                (cur_DayOfWeek == Calendar.WEDNESDAY && clock.getWednesday() == true) ||
                                                (cur_DayOfWeek == Calendar.THURSDAY && clock.getThursday() == true) ||
                                                (cur_DayOfWeek == Calendar.FRIDAY && clock.getFriday() == true) ||
                                                (cur_DayOfWeek == Calendar.SATURDAY && clock.getSaturday() == true)
                                        ) {
                                    // 每周定时
                                    if (cur_hour == clock.getHour() && (cur_minute >= clock.getMinute() && cur_minute < (clock.getMinute() + 5)) && clock.isAlarm == false) {
                                        // The match accepts the clock's hour with minutes m to
                                        // m+4; a clock at 7:58 matches at 7:58 and 7:59 only,
                                        // because 8:00 has another hour. isAlarm is set before
                                        // starting, so later passes in that window skip the clock.
                                        clock.isAlarm = true;
                                        // StartAlarm runs on this thread and, when the voice id
                                        // matches, sleeps 18 seconds in total, so this pass and
                                        // the timing of the other clocks wait for it.
                                        StartAlarm(clock);
                                    }
                                }
                            } else {
                                // 单次定时
                                if (cur_hour == clock.getHour() && (cur_minute >= clock.getMinute() && cur_minute < (clock.getMinute() + 5)) && clock.isAlarm == false) {
                                    clock.isAlarm = true;
                                    // Disabling and saving before the alarm starts keeps a
                                    // one-shot clock from firing again, even after the
                                    // configuration is reloaded.
                                    clock.setAvailable(false);
                                    configFile.SaveConfig();
                                    // 单次定时 运行一次后，设置闹钟停止，如果在 ClockFragment 页面，则同步刷新状态
                                    if (clock.checkBoxAvailable != null) {
                                        // The UI change goes to MainActivity's handler as message
                                        // 5, carrying the clock's position in clockList and
                                        // isChecked false, rather than touching the check box from
                                        // this thread.
                                        Message msg = new Message();
                                        // 5: 刷新闹钟视图
                                        msg.what = 5;
                                        Bundle bundle = new Bundle();
                                        // indexOf gives the position of the first element equal to
                                        // this clock, or -1 if it is no longer in the list.
                                        bundle.putInt("clockIndex", configFile.clockList.indexOf(clock));
                                        bundle.putBoolean("isChecked", false);
                                        msg.setData(bundle);
                                        mainActivityCtxt.handler.sendMessage(msg);
                                    }
                                    StartAlarm(clock);
                                }
                            }
                        }

                        // The play time grows by sleep_seconds per pass. EndAlarm runs when it
                        // reaches duration × 60 seconds; isAlarm and the play time are cleared once
                        // it also reaches 300 seconds, so a clock shorter than its 5-minute window
                        // doesn't start again inside it.
                        if(clock.isAlarm) {
                            // With duration 1, playTime goes from 0 to 10 in the start pass,
                            // EndAlarm runs on the pass where it reads 60, and the reset comes at
                            // 300, about 5 minutes after the start. Duration 10 ends and resets on
                            // the same pass at 600. Duration 0 calls EndAlarm in the pass the
                            // alarm started. The equality only works because playTime moves in
                            // steps of sleep_seconds, which divides 60; with a step that does not
                            // divide 60, this test would never be met.
                            if (clock.playTime == clock.getDuration() * 60) {
                                EndAlarm(clock);
                            }
                            if (clock.playTime < Math.max(clock.getDuration() * 60, 300)) {
                                clock.playTime += sleep_seconds;
                            } else {
                                clock.playTime = 0;
                                clock.isAlarm = false;
                            }
                        }
                    }

                    Log.v("maxsu.alarm_clock", "AlarmClockService->TimerThread->run: loop step: " + String.valueOf(step));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the notification first, then looks the clock's voice up in voiceList by id. No match
     * plays the bundled notice sound only. A match whose package is installed opens its activity
     * when that resolves, plays the sound, and after 13 seconds sends a media-play key down, then
     * 5 seconds later a key up, addressed to that package. A match whose package is missing plays
     * the sound and sends the same keys with no target package.
     */
    public void StartAlarm(Clock clock) {
        Bundle bundle = new Bundle();
        bundle.putString("clock_name", clock.getName());
        Message msg = new Message();
        msg.setData(bundle);
        // 2: 闹钟响铃通知
        msg.what = 2;
        // Posting through the handler keeps Notice off this thread; it runs once the handler's
        // Looper reaches the message.
        handler.sendMessage(msg);

        Voice voiceFind = null;
        // The first voice with an equal id wins; if none matches, voiceFind stays null.
        for(Voice voice: configFile.voiceList) {
            if(voice.getId() == clock.getVoice_id()) {
                voiceFind = voice;
                break;
            }
        }
        if(voiceFind == null) {
            Log.v("priritra.alarm_clock", "AlarmClockService->StartAlarm: Can't find voice id: " + String.valueOf(clock.getVoice_id()));
            // 在后台播放声音
            SoundPool soundPool;
            // SoundPool.Builder exists from API 21 (LOLLIPOP); older devices use the constructor
            // with the same single stream on STREAM_MUSIC.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(audioAttributes).build();
            } else {
                //noinspection deprecation
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
            }
            // load works asynchronously and returns at once; playback starts only in the
            // load-complete listener.
            soundPool.load(this, R.raw.notice, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Volumes 1, priority 1, loop 1 and rate 1; a loop value of 1 repeats once, so
                    // the sound plays twice.
                    soundPool.play(sampleId, 1, 1, 1, 1, 1);
                }
            });
        } else {
            try {
                // Only its exception is used: getPackageInfo throws NameNotFoundException when the
                // package is not installed, which sends control to the catch branch below.
                getPackageManager().getPackageInfo(voiceFind.getPackage_name(), 0);

                Intent intent = new Intent();
                intent.setClassName(voiceFind.getPackage_name(), voiceFind.getClass_name());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivityInfo returns null when no activity matches the given package and
                // class, and then only the log line is written.
                ActivityInfo activityInfo = intent.resolveActivityInfo(getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                // 指定包名存在，并且 voice 中的指定 class 存在
                if(activityInfo != null) {
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
                    // context.
                    startActivity(intent);
                } else {
                    Log.v("priritra.alarm_clock", "AlarmClockService->StartAlarm: Can't find class in this package: " + voiceFind.getClass_name());
                }

                // 在后台播放声音
                SoundPool soundPool;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                    soundPool = new SoundPool.Builder()
                            .setMaxStreams(1)
                            .setAudioAttributes(audioAttributes).build();
                } else {
                    //noinspection deprecation
                    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
                }
                // Same playback as the branch without a voice.
                soundPool.load(this, R.raw.notice, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(sampleId, 1, 1, 1, 1, 1);
                    }
                });

                // 模拟 KEYCODE_MEDIA_PLAY 按键
                String pkgNameStr = voiceFind.getPackage_name(); // 接收媒体按键广播的应用包名
                try {
                    // These waits run on the caller's thread: 13 seconds before the key down and 5
                    // before the key up, 18 in total.
                    Thread.sleep(13000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The action and extra names are the values of Intent.ACTION_MEDIA_BUTTON and
                // Intent.EXTRA_KEY_EVENT; setPackage limits delivery to receivers in the voice's
                // package.
                Intent intentDown = new Intent("android.intent.action.MEDIA_BUTTON");
                // 设置发送给哪个应用来处理这个action
                intentDown.setPackage(pkgNameStr);
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                intentDown.putExtra("android.intent.extra.KEY_EVENT", keyEventDown);
                sendBroadcast(intentDown);
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intentUp = new Intent("android.intent.action.MEDIA_BUTTON");
                // 设置发送给哪个应用来处理这个action
                intentUp.setPackage(pkgNameStr);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                intentUp.putExtra("android.intent.extra.KEY_EVENT", keyEventUp);
                sendBroadcast(intentUp);

            } catch (PackageManager.NameNotFoundException e) {
                // The voice's package is not installed, so there is no activity to open; the sound
                // and the keys still go out.
                Log.v("priritra.alarm_clock", "AlarmClockService->StartAlarm: Can't find package in this device: " + voiceFind.getPackage_name());
                // 在后台播放声音
                SoundPool soundPool;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                    soundPool = new SoundPool.Builder()
                            .setMaxStreams(1)
                            .setAudioAttributes(audioAttributes).build();
                } else {
                    //noinspection deprecation
                    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
                }
                soundPool.load(this, R.raw.notice, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(sampleId, 1, 1, 1, 1, 1);
                    }
                });

                // 模拟 KEYCODE_MEDIA_PLAY 按键
                try {
                    Thread.sleep(13000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                // This broadcast has no setPackage, so it is not addressed to any one package.
                Intent intentDown = new Intent("android.intent.action.MEDIA_BUTTON");
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                intentDown.putExtra("android.intent.extra.KEY_EVENT", keyEventDown);
                sendBroadcast(intentDown);
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                Intent intentUp = new Intent("android.intent.action.MEDIA_BUTTON");
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                intentUp.putExtra("android.intent.extra.KEY_EVENT", keyEventUp);
                sendBroadcast(intentUp);
            }
        }
    }



    /**
     * Counterpart to StartAlarm, called by the loop when playTime equals the clock's duration in
     * seconds. Without a matching voice it only logs. With one, it opens the voice's activity if
     * installed and resolvable, then after 13 seconds sends a media-pause key down and 5 seconds
     * later a key up, addressed to the package only when it is installed. It plays no sound and
     * posts no notification.
     */
    public void EndAlarm(Clock clock) {
        Voice voiceFind = null;
        for(Voice voice: configFile.voiceList) {
            if(voice.getId() == clock.getVoice_id()) {
                voiceFind = voice;
                break;
            }
        }
        if(voiceFind == null) {
            Log.v("priritra.alarm_clock", "AlarmClockService->StartAlarm: Can't find voice id: " + String.valueOf(clock.getVoice_id()));
        } else {
            // Filled only in the installed-package branch, where the pause keys are addressed to
            // it.
            String pkgNameStr = null;

            try {
                getPackageManager().getPackageInfo(voiceFind.getPackage_name(), 0);

                Intent intent = new Intent();
                intent.setClassName(voiceFind.getPackage_name(), voiceFind.getClass_name());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityInfo activityInfo = intent.resolveActivityInfo(getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                // 指定包名存在，并且 voice 中的指定 class 存在
                if(activityInfo != null) {
                    startActivity(intent);
                } else {
                    Log.v("priritra.alarm_clock", "AlarmClockService->StartAlarm: Can't find class in this package: " + voiceFind.getClass_name());
                }

                // 模拟 KEYCODE_MEDIA_PAUSE 按键
                pkgNameStr = voiceFind.getPackage_name(); // 接收媒体按键广播的应用包名
                try {
                    // The same 13-second and 5-second waits as in StartAlarm, on the loop thread.
                    Thread.sleep(13000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent intentDown = new Intent("android.intent.action.MEDIA_BUTTON");
                // 设置发送给哪个应用来处理这个action
                intentDown.setPackage(pkgNameStr);
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
                intentDown.putExtra("android.intent.extra.KEY_EVENT", keyEventDown);
                sendBroadcast(intentDown);
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intentUp = new Intent("android.intent.action.MEDIA_BUTTON");
                // 设置发送给哪个应用来处理这个action
                intentUp.setPackage(pkgNameStr);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
                intentUp.putExtra("android.intent.extra.KEY_EVENT", keyEventUp);
                sendBroadcast(intentUp);

            } catch (PackageManager.NameNotFoundException e) {
                // Package missing: no activity can be opened, so only the pause keys with no
                // target package are sent.
                Log.v("priritra.alarm_clock", "AlarmClockService->StartAlarm: Can't find package in this device: " + voiceFind.getPackage_name());
                // 模拟 KEYCODE_MEDIA_PAUSE 按键
                try {
                    Thread.sleep(13000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                Intent intentDown = new Intent("android.intent.action.MEDIA_BUTTON");
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
                intentDown.putExtra("android.intent.extra.KEY_EVENT", keyEventDown);
                sendBroadcast(intentDown);
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                Intent intentUp = new Intent("android.intent.action.MEDIA_BUTTON");
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
                intentUp.putExtra("android.intent.extra.KEY_EVENT", keyEventUp);
                sendBroadcast(intentUp);
            }
        }
    }
}
