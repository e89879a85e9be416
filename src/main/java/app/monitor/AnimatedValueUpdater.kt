/*
 * Writes each animation frame into the target view. Kind 0 means a number text view, and any other
 * kind means a bar progress view.
 */
package app.monitor

import android.animation.ValueAnimator
import android.view.View
import aris.hacker.launcher.view.NumberAnimTextView
import aris.hacker.launcher.view.progress.BarProgressView
import java.math.BigDecimal

class AnimatedValueUpdater(val target: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> with((target as NumberAnimTextView)) {
                // The animator must produce BigDecimal values here, or the cast throws.
                text = "$prefix${formatValue(animation.animatedValue as BigDecimal)}$suffix"
            }

            else -> with((target as BarProgressView)) {
                progress = animation.animatedValue as Int
            }
        }
    }

}
