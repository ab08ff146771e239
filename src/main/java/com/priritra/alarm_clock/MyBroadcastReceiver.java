/*
 * Reacts to system broadcasts to keep the alarm service running. Boot, screen-on and unlock each
 * start AlarmClockService, and screen-off opens KeepAliveActivity. Unlock also sends the custom
 * KILL_KEEPALIVE_ACTIVITY broadcast. Which of these broadcasts arrive depends on how the receiver
 * is registered.
 */
package com.priritra.alarm_clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * Each action has its own if test, and since the action strings all differ, at most one block
     * runs for a given broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        //////////////////////////////////////////////////////
        //接收开机广播，启动“AlarmClockService”服务
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            Intent intentTemp = new Intent(context, AlarmClockService.class);
            context.startService(intentTemp);
            Log.v("maxsu.alarm_clock", "MyBroadcastReceiver->onReceive: ACTION_BOOT_COMPLETED broadcast to start AlarmClockService.");
        }

        //////////////////////////////////////////////////////
        //接收屏幕关闭广播，启动“KeepAliveActivity”Activity
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF"))
        {
            Intent intentTemp = new Intent(context, KeepAliveActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity, and the platform
            // refuses to start an activity from such a context without this flag.
            intentTemp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentTemp);
            Log.v("maxsu.alarm_clock", "MyBroadcastReceiver->onReceive: ACTION_SCREEN_OFF broadcast to start KeepAliveActivity");

        }

        //////////////////////////////////////////////////////
        //接收开锁广播，取消“KeepAliveActivity”Activity
        if(intent.getAction().equals("android.intent.action.USER_PRESENT")) {

            //发送自定义广播，come back to KeepAliveActivity and finish itself
            Intent intentTemp = new Intent();
            intentTemp.setAction("priritra.asr.KILL_KEEPALIVE_ACTIVITY");
            context.sendBroadcast(intentTemp);
            Log.v("maxsu.alarm_clock", "MyBroadcastReceiver->onReceive: ACTION_USER_PRESENT broadcast to finish KeepAliveActivity");

            //启动AlarmClockService
            Intent intentTemp2 = new Intent(context, AlarmClockService.class);
            // If the service is already running, startService only delivers another start request
            // to that same instance; it does not create a second one.
            context.startService(intentTemp2);
            Log.v("maxsu.alarm_clock", "MyBroadcastReceiver->onReceive: ACTION_USER_PRESENT broadcast to start AlarmClockService");
        }

        //////////////////////////////////////////////////////
        //接收亮屏广播，启动AlarmClockService
        if(intent.getAction().equals("android.intent.action.SCREEN_ON")) {

            //启动AlarmClockService
            Intent intentTemp = new Intent(context, AlarmClockService.class);
            context.startService(intentTemp);
            Log.v("maxsu.alarm_clock", "MyBroadcastReceiver->onReceive: ACTION_SCREEN_ON broadcast to start AlarmClockService");
        }

        //////////////////////////////////////////////////////
        //接收关闭系统对话框广播
        if(intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {//接收广播action

            // Only logged; no other action is taken.
            Log.v("maxsu.alarm_clock", "MyBroadcastReceiver->onReceive: ACTION_CLOSE_SYSTEM_DIALOGS broadcast");
        }
    }
}
