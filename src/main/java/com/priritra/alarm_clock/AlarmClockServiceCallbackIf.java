/*
 * Lets a client pass a Message-taking callback to AlarmClockService.SetCallback.
 */
package com.priritra.alarm_clock;

import android.os.Message;

public interface AlarmClockServiceCallbackIf {
    abstract public void SendHandleMessage(Message msg);
}
