package app.binding;

import android.content.Context;

import factory.DependencyFactory;
import provider.DependencyProvider;
import runtime.RuntimeComponent;
import service.ContextService;

/**
 * Holds providers, not values: every get() resolves all three again and builds a new
 * ContextService, so nothing is cached between calls.
 */
public final class ContextServiceProvider implements DependencyFactory {
    public final Object contextProvider;
    public final Object firstExecutorProvider;
    public final Object secondExecutorProvider;

    public ContextServiceProvider(Object contextProvider, Object firstExecutorProvider, Object secondExecutorProvider) {
        this.contextProvider = contextProvider;
        this.firstExecutorProvider = firstExecutorProvider;
        this.secondExecutorProvider = secondExecutorProvider;
    }

    @Override
    public final Object get() {
        // Each provider must yield the type cast here, or get() fails with a ClassCastException
        // before any service is built.
        Context context = (Context) ((DependencyProvider)contextProvider).get();
        RuntimeComponent firstExecutor = (RuntimeComponent) ((DependencyProvider)firstExecutorProvider).get();
        RuntimeComponent secondExecutor = (RuntimeComponent) ((DependencyProvider)secondExecutorProvider).get();
        return new ContextService(context, firstExecutor, secondExecutor);
    }
}
