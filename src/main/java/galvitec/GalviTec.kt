/*
 * Bridges a Play services Task into coroutines: an already finished Task is answered inline, and
 * otherwise the coroutine suspends until a completion listener, run through DirectExecutor,
 * resumes it.
 */
package galvitec

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException

/**
 * Suspends until the Task finishes, returning its result or throwing.
 */
suspend fun <T : Any?> Task<T>.await(): T {
    // An already finished Task is answered at once, without suspending or adding a listener.
    if (isComplete) {
        val e = exception
        // A stored exception wins over cancellation; a cancelled Task without one throws
        // CancellationException, which coroutines treat as cancellation, and otherwise the result
        // is returned, null included when T allows it.
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    // The listener resumes, fails or cancels cont when the Task completes.
    return suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
        addOnCompleteListener(DirectExecutor, ResumeOnComplete(cont))
    }
}

/** Runs the Task's listener on the thread that completes the Task. */
internal object DirectExecutor : java.util.concurrent.Executor {
    override fun execute(command: Runnable) = command.run()
}
