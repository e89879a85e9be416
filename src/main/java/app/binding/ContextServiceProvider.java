package app.binding;

/**
 * Holds the providers of a context and of two executors, as given to the constructor.
 */
public final class ContextServiceProvider {
    public final Object contextProvider;
    public final Object firstExecutorProvider;
    public final Object secondExecutorProvider;

    public ContextServiceProvider(Object contextProvider, Object firstExecutorProvider, Object secondExecutorProvider) {
        this.contextProvider = contextProvider;
        this.firstExecutorProvider = firstExecutorProvider;
        this.secondExecutorProvider = secondExecutorProvider;
    }
}
