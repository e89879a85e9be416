/*
 * Copies each animated Int frame into the ripple paint's alpha (Paint alpha spans 0 to 255), which
 * fades the drawn ripple.
 */
package app.monitor

import android.animation.ValueAnimator
import aris.hacker.launcher.view.RipplePulseRelativeLayout

class RippleAlphaUpdater(val ripple: RipplePulseRelativeLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        ripple.ripplePaint.alpha = animation.animatedValue as Int
    }
}
