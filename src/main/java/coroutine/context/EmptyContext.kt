/*
 * The context with no elements: lookups find nothing, fold returns the initial value, plus returns
 * the other context unchanged, and removing any key leaves it empty.
 */
package coroutine.context

import java.io.Serializable

object EmptyContext : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?  = null

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R  = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    override fun hashCode(): Int  = 0

    override fun toString(): String {
        return "EmptyCoroutineContext"
    }
}
