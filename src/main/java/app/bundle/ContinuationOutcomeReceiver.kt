/*
 * Bridges a platform OutcomeReceiver callback into a coroutine Continuation. The receiver is
 * itself an AtomicBoolean that starts false. compareAndSet lets only the first result or error
 * resume the continuation, so any later outcome is ignored rather than resuming twice.
 */
package app.bundle

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationOutcomeReceiver<R: Any?, E: Throwable>(
    val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    override fun onResult(result: R) {
        if (compareAndSet(false, true))
            continuation.resume(result)
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true))
            continuation.resumeWithException(error)
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
