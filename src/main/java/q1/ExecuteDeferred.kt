package q1

import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Runs the [callable] and resumes the given [deferred] with its result or failure. */
fun executeDeferred(callable: Callable<*>, deferred: CancellableContinuation<Any?>) {
    try {
        deferred.resume(callable.call())
    } catch (exception: Throwable) {
        deferred.resumeWithException(exception)
    }
}
