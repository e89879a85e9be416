/*
 * Runs when a bar's scale-in animation ends and hands that bar to CamoPlugin.animateBar, which
 * starts its repeating random progress changes.
 */
package app.ui.plugin

import android.animation.Animator
import aris.hacker.launcher.view.progress.BarProgressView
import android.animation.AnimatorListenerAdapter

class BarAnimationListener(
    val plugin: CamoPlugin,
    val bar: BarProgressView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        plugin.animateBar(bar)
    }
}
