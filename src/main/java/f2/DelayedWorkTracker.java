package f2;

import a2.u_2;

import d2.h_2;

import java.util.HashMap;

/**
 * Holds the scheduler and work store; each new tracker starts with an empty delayedWork map.
 */
public final class DelayedWorkTracker {

    public static final String TAG = h_2.e("DelayedWorkTracker");
    public final c_2 scheduler;
    public final u_2 workStore;
    public final HashMap delayedWork;

    public DelayedWorkTracker(c_2 scheduler, u_2 workStore) {
        this.scheduler = scheduler;
        this.workStore = workStore;
        delayedWork = new HashMap<>();
    }
}
