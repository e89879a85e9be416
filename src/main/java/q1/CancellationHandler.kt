/*
 * When invoked, cancels the signal if present and then the continuation with no cause, ignoring
 * the Throwable it was passed; arity 1 matches Function1.
 */
package q1

import android.os.CancellationSignal
import oc.Lambda
import kotlinx.coroutines.CancellableContinuation

/** Cancels the [signal] and the [continuation]. */
class CancellationHandler(
    val signal: CancellationSignal?,
    continuation: CancellableContinuation<*>
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    val continuation: CancellableContinuation<*> = continuation

    override fun invoke(cause: Throwable?) {
        signal?.cancel()
        continuation.cancel(null)
    }
}
