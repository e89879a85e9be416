/*
 * Hands a bar to BarGroupPlugin.animateBar once the bar's animation ends, starting its progress
 * loop; start, repeat and cancel events are ignored.
 */
package app.ui.plugin

import android.animation.Animator
import android.view.ViewGroup

class BarAnimationEndListener(val plugin: BarGroupPlugin, val bar: ViewGroup) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        plugin.animateBar(bar)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
