/*
 * Calls the delegate at most once per second; the shared LongRef holds the last run time, and
 * calls inside the interval return null without running it.
 */
package app.billing.console

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ThrottledSupplier(
    private val lastRun: Ref.LongRef,
    private val delegate: () -> Any?
) : Lambda<Any?>(0), () -> Any? {
    private val intervalMillis: Long = 1000L

    override fun invoke(): Any? {
        val now = System.currentTimeMillis()
        return if (now - lastRun.element >= intervalMillis) {
            lastRun.element = now
            delegate()
        } else {
            null
        }
    }
}
