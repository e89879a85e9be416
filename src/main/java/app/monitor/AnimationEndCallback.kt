package app.monitor

import android.animation.Animator
import app.animation.AnimatorEndListener

/**
 * Runs onEnd when the animator finishes. Here onEnd is always NoOpAction, so nothing else happens.
 */
class AnimationEndCallback : AnimatorEndListener() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    val onEnd: () -> Unit = NoOpAction
}
