package net.valvodex.client;

import io.grpc.Context;

/**
 * Runnable that runs {@link #runInContext} with its context attached.
 */
public abstract class CallRunnable implements Runnable {
    public final Context context;

    public CallRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // attach returns the context that was current, and detach in finally restores it even when
        // runInContext throws.
        Context previous = context.attach();
        try {
            runInContext();
        } finally {
            context.detach(previous);
        }
    }

    /**
     * Runs this runnable while the context is attached.
     */
    public abstract void runInContext();
}
