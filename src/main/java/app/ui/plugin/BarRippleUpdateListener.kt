/*
 * Forwards each frame of a ValueAnimator to one view. An Int animated value becomes a progress
 * bar's progress, and a Float value becomes a ripple layout's ripple value. The kind passed at
 * construction decides which of the two the target is treated as, for the listener's whole life.
 */
package app.ui.plugin

import android.animation.ValueAnimator
import android.view.View
import aris.hacker.launcher.view.RipplePulseRelativeLayout
import aris.hacker.launcher.view.progress.BarProgressView

/**
 * Casts target and the animated value by kind on every frame, so a mismatched view or value type
 * throws ClassCastException.
 */
class BarRippleUpdateListener(val target: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // kinds 0 and 1 drive a progress bar, any other kind a ripple layout
        when (kind) {
            0 -> (target as BarProgressView).progress = animation.animatedValue as Int
            1 -> (target as BarProgressView).progress = animation.animatedValue as Int
            else -> {
                val target = target as RipplePulseRelativeLayout
                val ripple = animation.animatedValue as Float
                // Zero or negative values skip the redraw.
                if (ripple > 0) {
                    // The layout's own bounds are passed back unchanged, so only the ripple value
                    // moves. invalidate then redraws the layout with it.
                    target.setRippleBounds(target.rippleBounds, ripple)
                    target.invalidate()
                }
            }
        }
    }
}
