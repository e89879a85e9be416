package app.ui.plugin

import android.animation.Animator
import aris.hacker.launcher.view.progress.BarProgressView
import anim.AnimatorEndListener

class BarAnimationListener(
    val plugin: CamoPlugin,
    val bar: BarProgressView
) : AnimatorEndListener() {

    /**
     * Starts the endless random-value cycle once the bar's scale-in animation ends.
     */
    override fun onAnimationEnd(animation: Animator) {
        plugin.animateBar(bar)
    }
}
