/*
 * A shared function object that takes no arguments and does nothing.
 */
package app.monitor

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
