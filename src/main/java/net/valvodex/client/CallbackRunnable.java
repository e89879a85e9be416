/*
 * Defers a ping callback's success report so it can run on an executor, passing the stored
 * millisecond value to onSuccess.
 */
package net.valvodex.client;

import io.grpc.internal.ClientTransport;

public final class CallbackRunnable implements Runnable {

    public final ClientTransport.PingCallback callback;
    public final long timeoutMillis;

    public CallbackRunnable(ClientTransport.PingCallback callback, long timeoutMillis) {
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void run() {
        // The value reported as the ping result is the one given to the constructor.
        callback.onSuccess(timeoutMillis);
    }
}
