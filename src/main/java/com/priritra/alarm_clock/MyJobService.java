/*
 * Scheduled job that starts AlarmClockService each time it runs and reports at once that it has no
 * work left.
 */
package com.priritra.alarm_clock;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

public class MyJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {

        Intent intent = new Intent(getApplicationContext(), AlarmClockService.class);
        getApplicationContext().startService(intent);

        Log.v("sample.alarm_clock", "MyJobService->onStartJob: start AlarmClockService");

        // Returning false means the work is finished within this call, so jobFinished need not be
        // called; the false from onStopJob requests no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
