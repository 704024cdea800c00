/*
 * Wraps one JobWorkItem queued to a job service so it can be read and acknowledged through
 * WorkItemSource. Completion takes the host's lock and reports the item only while the host still
 * holds its JobParameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemHandle implements WorkItemSource {
    public final JobServiceHost service;

    public final JobWorkItem workItem;

    public JobWorkItemHandle(JobServiceHost jobServiceHost, JobWorkItem jobWorkItem) {
        this.service = jobServiceHost;
        this.workItem = jobWorkItem;
    }

    @Override
    public final void completeWork() {
        synchronized (this.service.lock) {
            JobParameters jobParameters = this.service.jobParameters;
            // A null jobParameters makes completion a silent no-op rather than a failure.
            if (jobParameters != null) {
                jobParameters.completeWork(this.workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return this.workItem.getIntent();
    }
}
