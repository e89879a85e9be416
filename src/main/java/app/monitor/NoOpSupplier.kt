/*
 * A zero-argument callback whose invoke does nothing when called.
 */
package app.monitor

object NoOpSupplier:()->Unit {
    override fun invoke() {

    }
}
