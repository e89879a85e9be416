package q1

import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import wc.CompletableDeferred

/** Runs the [callable] and resumes the given [deferred] with its result or failure. */
fun executeDeferred(callable: Callable<*>, deferred: CompletableDeferred<Any?>) {
    try {
        deferred.resume(callable.call())
    } catch (exception: Throwable) {
        deferred.resumeWithException(exception)
    }
}
