/*
 * Declares a single count method returning an Int.
 */
package support.counting

interface Countable {
    fun count(): Int
}
