package f2;

import d2.h_2;

import m2.p;

/**
 * Runnable that logs the work item's a field and then hands the same item to the tracker's
 * scheduler.
 */
public final class WorkScheduleTask implements Runnable {

    public final DelayedWorkTracker tracker;
    public final p workItem;

    public WorkScheduleTask(DelayedWorkTracker tracker, p workItem) {
        this.tracker = tracker;
        this.workItem = workItem;
    }

    @Override
    public final void run() {
        h_2 logger = h_2.c();
        String tag = DelayedWorkTracker.TAG;
        Object[] args = new Object[1];
        p spec = workItem;
        args[0] = spec.a;
        logger.a(tag, String.format("Scheduling work %s", args));
        tracker.scheduler.b(spec);
    }
}
