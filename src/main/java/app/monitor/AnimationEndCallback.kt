/*
 * Animator listener that calls onEnd when an animation finishes. onEnd is fixed to the do-nothing
 * NoOpAction.
 */
package app.monitor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallback : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    val onEnd: () -> Unit = NoOpAction
}
