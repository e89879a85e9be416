/*
 * Bridges java.util.AbstractList to Kotlin's MutableList; subclasses must supply size, get and
 * removeAt, while other mutators keep AbstractList's defaults.
 */
package ec

import java.util.AbstractList

// List base whose size and index removal are supplied by subclasses.
abstract class AbstractMutableList<E> : AbstractList<E>(), MutableList<E> {

    abstract override val size: Int

    /**
     * This is abstract so subclasses support removal instead of inheriting AbstractList's
     * unsupported default.
     */
    abstract override fun removeAt(index: Int): E
}
