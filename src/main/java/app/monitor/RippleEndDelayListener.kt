/*
 * Loops the ripple: when a pulse animation ends, it posts the next pulse on the layout's own
 * message queue after the layout's endDelay.
 */
package app.monitor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import aris.hacker.launcher.view.RipplePulseRelativeLayout

class RippleEndDelayListener(val layout: RipplePulseRelativeLayout) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.postDelayed({ layout.startPulse() }, layout.endDelay)
    }

    companion object {
        const val DEFAULT_DELAY = 0
    }
}
