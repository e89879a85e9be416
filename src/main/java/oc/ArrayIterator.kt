/*
 * Iterates an array front to back with a public index; reading past the end throws
 * NoSuchElementException and leaves index unchanged.
 */
package oc

import java.util.NoSuchElementException

/** An [Iterator] over a [Array]. */
class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {

    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }

    }
}
