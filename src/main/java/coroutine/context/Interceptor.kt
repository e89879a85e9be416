/*
 * A context element, stored under the fixed Interceptor.Key, that can wrap a continuation and
 * later release it.
 */
package coroutine.context

import kotlin.coroutines.Continuation

interface Interceptor : CoroutineContext.Element {

    fun intercept(continuation: Continuation<Any?>): Continuation<Any?>

    fun release(continuation: Continuation<*>)

    object Key : CoroutineContext.Key<Interceptor>

    companion object {
        val  initialValue  = 0
    }
}
