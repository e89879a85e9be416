/*
 * Reposts itself on the owner's handler, waiting the owner's current pulseDuration each time.
 */
package app.monitor

class RepeatingRunnable(val owner: LocationRevealView) : Runnable {
    override fun run() {
        owner.handler?.postDelayed(this, owner.pulseDuration)
    }

}
