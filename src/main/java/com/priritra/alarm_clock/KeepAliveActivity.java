package com.priritra.alarm_clock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Opened by MyBroadcastReceiver while the screen is off, to keep the process in the foreground;
 * it finishes on the "priritra.asr.KILL_KEEPALIVE_ACTIVITY" broadcast sent on unlock.
 */
public class KeepAliveActivity extends Activity {

    private BroadcastReceiver killReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(killReceiver, new IntentFilter("priritra.asr.KILL_KEEPALIVE_ACTIVITY"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(killReceiver);
        super.onDestroy();
    }
}
