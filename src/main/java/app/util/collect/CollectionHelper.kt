/*
 * Thin wrappers over Kotlin's array indexOf, which compares with equals, and vararg-to-list
 * copying.
 */
package app.util.collect

/** List helpers for the widgets' settings rows. */
object CollectionHelper {
    /** Index of value in array, -1 when absent. */
    fun <T> indexOfValue(value: T, array: Array<T>): Int = array.indexOf(value)

    fun <T> listOfItems(vararg items: T): List<T> = items.toList()
}
