package f2;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

/**
 * Runnable that logs the work item's id and then hands the same item to the tracker's
 * scheduler.
 */
public final class WorkScheduleTask implements Runnable {

    public final DelayedWorkTracker tracker;
    public final WorkSpec workItem;

    public WorkScheduleTask(DelayedWorkTracker tracker, WorkSpec workItem) {
        this.tracker = tracker;
        this.workItem = workItem;
    }

    @Override
    public final void run() {
        Logger logger = Logger.get();
        String tag = DelayedWorkTracker.TAG;
        Object[] args = new Object[1];
        WorkSpec spec = workItem;
        args[0] = spec.id;
        logger.debug(tag, String.format("Scheduling work %s", args));
        tracker.scheduler.schedule(spec);
    }
}
