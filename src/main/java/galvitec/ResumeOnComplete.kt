/*
 * Bridges a Play services Task to a suspended coroutine. When the task completes, its exception,
 * if present, resumes the continuation exceptionally; otherwise a canceled task cancels the
 * continuation, and a successful task resumes it with the result.
 */
package galvitec

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ResumeOnComplete<TResult : Any?> constructor(
    private val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        task.exception.let {
            if (it == null) {
                if (task.isCanceled) continuation.cancel()
                else continuation.resume(task.result)
            } else {
                continuation.resumeWithException(it)
            }
        }
    }

}
