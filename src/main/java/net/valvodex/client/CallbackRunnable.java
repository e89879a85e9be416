package net.valvodex.client;

/**
 * Each run reports only success to the ping callback.
 */
public final class CallbackRunnable implements Runnable {

    public final ClientTransport.PingCallback callback;

    public CallbackRunnable(ClientTransport.PingCallback callback, long timeoutMillis) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onSuccess();
    }
}
