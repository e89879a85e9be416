/*
 * Wraps a lambda as an animator listener that calls it once the animation ends.
 */
package app.ui.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallback(val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

}
