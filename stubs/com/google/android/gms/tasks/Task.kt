// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), not served
// here. Only already-finished tasks exist: Tasks.forResult / Tasks.forException; listeners run at once.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

abstract class Task<T> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val isCanceled: Boolean
    abstract val result: T
    abstract val exception: Exception?
    abstract fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T>
    abstract fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>): Task<T>
}

object Tasks {
    private class Done<T>(private val value: T?, override val exception: Exception?) : Task<T>() {
        override val isComplete = true
        override val isSuccessful get() = exception == null
        override val isCanceled = false
        @Suppress("UNCHECKED_CAST")
        override val result: T get() = exception?.let { throw RuntimeException(it) } ?: value as T
        override fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply { listener.onComplete(this) }
        override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>) =
            apply { executor.execute { listener.onComplete(this) } }
    }

    @JvmStatic fun <T> forResult(result: T): Task<T> = Done(result, null)
    @JvmStatic fun <T> forException(e: Exception): Task<T> = Done(null, e)
}
