/*
 * Keeps a bar moving toward fresh random targets. At each repeat of its animator, it resets the
 * animator's range to run from the bar's current progress to a new value.
 */
package app.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.animation.AnimatorListenerAdapter
import aris.hacker.launcher.view.progress.BarProgressView
import java.util.Random

class BarAnimatorListener(
    private val animator: ValueAnimator,
    private val barView: BarProgressView
) :
    AnimatorListenerAdapter() {
    override fun onAnimationRepeat(animation: Animator) {
        // nextInt(100) yields 0 to 99, so every new target lies in that range.
        animator.setIntValues(
            barView.progress,
            Math.abs(Random().nextInt(100))
        )
    }

    override fun onAnimationEnd(animation: Animator) {
    }
}
