/*
 * Combines a reflective property of type V with a two-argument function returning V, and adds a
 * reset operation.
 */
package app.functional

import kotlin.reflect.KProperty as ValueProvider

interface TriMapper<D, E, V> : ValueProvider<V>, (D, E) -> V {
    fun reset()
}
