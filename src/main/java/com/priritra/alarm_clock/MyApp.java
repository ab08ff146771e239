/*
 * Keeps the application context in a static field for code that has no Context of its own, and
 * registers MyBroadcastReceiver for screen and unlock events once, when the process starts.
 */
package com.priritra.alarm_clock;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

public class MyApp extends Application {

    /**
     * Null until onCreate has run.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // SCREEN_OFF and SCREEN_ON reach only receivers registered at runtime; BOOT_COMPLETED
        // comes through the manifest.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // Registered on the application, so it stays active for the life of the process.
        registerReceiver(new MyBroadcastReceiver(), intentFilter);
    }
}
