package ec

import java.util.AbstractSet

// Set base whose size is supplied by subclasses.
abstract class AbstractMutableSet<E> : AbstractSet<E>(), MutableSet<E> {

    /**
     * AbstractSet.equals compares sizes first, so this must match the iterated elements.
     */
    abstract override val size: Int
}
