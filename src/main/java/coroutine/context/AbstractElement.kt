/*
 * Base for a single context element: get and minusKey treat it as a one-entry context matched by
 * its key, and plus hands merging to ContextHelper.
 */
package coroutine.context

abstract class AbstractElement(final override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {

    /**
     * A lone element folds by applying the operation once, to itself.
     */
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        CoroutineContext.Element.ElementHelper.getOrNull(this, key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        CoroutineContext.Element.ElementHelper.dropKey(this, key)

    final override fun plus(context: CoroutineContext): CoroutineContext {
        return CoroutineContext.ContextHelper.plus(this, context)
    }
}
