/*
 * Holds a GreedyScheduler, a RunnableScheduler and an empty, untyped HashMap for delayed work;
 * WorkScheduleTask logs under TAG and schedules through the stored scheduler.
 */
package f2;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {

    /**
     * The tag carries WorkManager's logger prefix, so every line logged with it shows the same
     * component name.
     */
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final GreedyScheduler scheduler;
    public final RunnableScheduler workStore;
    public final HashMap delayedWork;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler workStore) {
        this.scheduler = scheduler;
        this.workStore = workStore;
        delayedWork = new HashMap<>();
    }
}
