/*
 * Another zero-argument callback whose invoke performs no action.
 */
package app.monitor

object NoOpSupplier2:()->Unit {
    override fun invoke() {

    }
}
