/*
 * A single shared no-op. Invoking it does nothing and returns Unit.
 */
package app.monitor

/** Nothing to do when the agent texts finish typing. */
object TypingCallback : () -> Unit {
    override fun invoke() = Unit
}
