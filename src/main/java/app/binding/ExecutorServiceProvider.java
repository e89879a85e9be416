package app.binding;

import java.util.concurrent.Executor;

import factory.DependencyFactory;
import provider.DependencyProvider;
import scheduling.TaskExecutorService;
import scheduling.TaskScheduler;
import store.TaskStore;
import sync.SyncGuard;

/**
 * Resolves its four providers on every get(), in the order executor, store, scheduler, guard, and
 * returns a new TaskExecutorService each time.
 */
public final class ExecutorServiceProvider implements DependencyFactory {
    public final Object executorProvider;
    public final Object firstProvider;
    public final Object secondProvider;
    public final Object thirdProvider;

    public ExecutorServiceProvider(Object executorProvider, Object firstProvider, Object secondProvider, Object thirdProvider) {

        this.executorProvider = executorProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // A provider yielding the wrong type throws a ClassCastException here, before the service
        // is built.
        Executor executor = (Executor) ((DependencyProvider)executorProvider).get();
        TaskStore firstProvider = (TaskStore) ((DependencyProvider)this.firstProvider).get();
        TaskScheduler secondProvider = (TaskScheduler) ((DependencyProvider)this.secondProvider).get();
        SyncGuard thirdProvider = (SyncGuard) ((DependencyProvider)this.thirdProvider).get();
        return new TaskExecutorService(executor, firstProvider, secondProvider, thirdProvider);
    }
}
