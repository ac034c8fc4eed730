/*
 * Each time the scheduler runs this job, it sends a "JOB_CLOCK_TICK" broadcast limited to this
 * app's package and finishes at once.
 */
package ir.cydavio.mohasebe.widget;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

public class RepeatingJob extends JobService {
    private static final String TAG = "RepeatingJob";
    public boolean onStartJob(JobParameters param) {
        Log.d(TAG, "onStartJob");
        Intent intent = new Intent("JOB_CLOCK_TICK");
        // Limiting the broadcast to this package means only this app's receivers get the tick.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // false: no work keeps running after this method returns
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry the interrupted run.
        return false;
    }

}
