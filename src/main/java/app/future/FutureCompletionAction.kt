package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class FutureCompletionAction(
    val completer: CallbackToFutureAdapter.Completer<Any?>,
    val deferred: Deferred<Any?>
) : (Throwable?) -> Unit {
    /**
     * A null throwable is treated as success, so getCompleted assumes the deferred has already
     * finished; otherwise it throws.
     */
    override fun invoke(throwable: Throwable?) {
        val target = completer
        // The completer lets go of its future only when the future accepted the outcome; if it
        // refused, it is kept.
        when (throwable) {
            null -> target.set(deferred.getCompleted())

            is CancellationException -> target.setCancelled()

            else -> target.setException(throwable)
        }
    }
}
