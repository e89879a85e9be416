package app.ui.plugin

import android.animation.Animator
import anim.AnimatorEndListener

/**
 * Adapts a plain lambda into an animator listener that fires when the animation ends.
 */
class AnimationEndCallback(val callback: () -> Unit) : AnimatorEndListener() {
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

}
