/*
 * Sets the ripple paint back to full opacity, alpha 255, when the animation it listens to ends.
 */
package app.monitor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import aris.hacker.launcher.view.RipplePulseRelativeLayout

class RippleResetListener(val layout: RipplePulseRelativeLayout) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.ripplePaint.alpha = 255
    }

}
