/*
 * Runs submitted tasks one at a time on the calling thread. A task submitted while another is
 * running is queued and runs after it finishes. Each task's exception is logged and swallowed, so
 * later tasks still run.
 */
package net.valvodex.client;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.google.common.base.Preconditions;

public final class SerializingExecutor implements Executor {

  public static final Logger log = Logger.getLogger(SerializingExecutor.class.getName());

  public boolean executing;

  public ArrayDeque<Runnable> queue;

  @Override
  public final void execute(Runnable r) {
    Preconditions.checkNotNull(r, "'task' must not be null.");
    // For example, if A calls execute(B) while running, B is queued, and B runs in drainQueue
    // after A returns, before executing resets to false.
    if (!executing) {
      executing = true;
      try {
        r.run();
      } catch (Throwable e) {
        log.log(Level.SEVERE, "Exception while executing runnable " + r, e);
      } finally {
        // The queue is created only on the first nested submit, so the common case allocates
        // nothing.
        if (queue != null) {
          drainQueue();
        }
        executing = false;
      }
    } else {
      if (queue == null) {
        queue = new ArrayDeque<>(4);
      }
      queue.add(r);
    }
  }

  public final void drainQueue() {
    // This loop polls until the queue is empty, so tasks added during the drain also run before it
    // returns.
    for (Runnable runnable;;) {
      runnable = queue.poll();
      if (runnable == null) {
        return;
      }
      try {
        runnable.run();
      } catch (Throwable t) {
        log.log(Level.SEVERE, "Exception while executing runnable " + runnable, t);
      }
    }
  }
}
