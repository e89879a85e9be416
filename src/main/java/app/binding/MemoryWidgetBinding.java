/*
 * Keeps four untyped objects in constructor order; callers cast each one to the type they expect.
 */
package app.binding;

/**
 * Immutable holder: the four final fields are set once in the constructor.
 */
public final class MemoryWidgetBinding {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    

    public MemoryWidgetBinding(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
