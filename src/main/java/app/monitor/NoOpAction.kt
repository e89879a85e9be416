/*
 * A shared no-argument function object whose call has no effect.
 */
package app.monitor

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
