// Stand-in for the measurement job service callback.
package measurement;

import android.app.job.JobParameters;

public interface JobCallback {
    void onJobFinished(JobParameters params);
}
