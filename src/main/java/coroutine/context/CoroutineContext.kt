/*
 * Defines an immutable, key-indexed set of elements: lookup by key, fold over elements, merge with
 * plus, and removal by key. A single Element acts as a one-entry context. ContextHelper.plus
 * builds merged chains that keep any Interceptor outermost.
 */
package coroutine.context

interface CoroutineContext {

    operator fun <E : Element> get(key: Key<E>): E?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    fun plus(context: CoroutineContext): CoroutineContext = ContextHelper.plus(this, context)

    fun minusKey(key: Key<*>): CoroutineContext


    interface Key<E : Element>


    interface Element : CoroutineContext {

        val key: Key<*>

        override operator fun <E : Element> get(key: Key<E>): E? = ElementHelper.getOrNull(this, key)

        object ElementHelper {
            fun <E : Element> getOrNull(element: Element, key: Key<E>): E? {
                @Suppress("UNCHECKED_CAST")
                return if (element.key == key) element as E else null
            }

            // Removing an element's own key yields EmptyContext; any other key leaves the element
            // untouched.
            fun dropKey(element: Element, key: Key<*>): CoroutineContext = if (element.key == key) EmptyContext else element
        }
    }

    object ContextHelper {



        /**
         * Each element of the right context replaces any element with the same key on the left, so
         * [A1] plus [A2, B] gives [A2, B].
         */
        fun plus(left: CoroutineContext, context: CoroutineContext): CoroutineContext {
            //没有新增context,原样返回左边
            if (context === EmptyContext) {
                return left
            } else {
                //包含新增元素
                return context.fold(left) { acc, element ->

                    //代表左边已经移除了要新增的类型
                    var newContext: CoroutineContext = element
                    val removed = acc.minusKey(element.key)
                    if (removed === EmptyContext) {
                        newContext = element
                    } else {
                        // An interceptor, when present, is pulled out and re-added as the
                        // outermost node, so a lookup of Interceptor.Key reaches it first.
                        val interceptor = removed[Interceptor.Key]
                        if (interceptor == null) {
                            newContext = CombinedContext(element, removed)
                        } else {
                            val left = removed.minusKey(Interceptor.Key)
                            newContext = if (left === EmptyContext) {
                                CombinedContext(interceptor, element)
                            } else {
                                CombinedContext(interceptor, CombinedContext(element, left))
                            }
                        }
                    }
                    newContext
                }
            }
        }
    }

}
