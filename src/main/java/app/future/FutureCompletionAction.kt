package app.future

import kotlinx.coroutines.Deferred
import s.b_2
import java.util.concurrent.CancellationException

class FutureCompletionAction(
    val completer: b_2<Any?>,
    val deferred: Deferred<Any?>
) : (Throwable?) -> Unit {
    /**
     * A null throwable is treated as success, so getCompleted assumes the deferred has already
     * finished; otherwise it throws.
     */
    override fun invoke(throwable: Throwable?) {
        val target = completer
        when (throwable) {
            null -> {
                val result = deferred.getCompleted()
                target.d = true
                val future = target.b
                // The fields are cleared only when the future accepted the outcome; if it refused,
                // they are kept.
                if (future != null && future.b.j(result)) {
                    target.a = null
                    target.b = null
                    target.c = null
                }
            }

            is CancellationException -> {
                target.d = true
                val future = target.b
                if (future != null && future.b.cancel(true)) {
                    target.a = null
                    target.b = null
                    target.c = null
                }
            }

            else -> {
                target.d = true
                val future = target.b
                if (future != null && future.b.k(throwable)) {
                    target.a = null
                    target.b = null
                    target.c = null
                }
            }
        }
    }
}
