/*
 * Links a row's scale-in animation to ProgressesPlugin: when the animation ends, that row starts
 * its random progress. The other callbacks do nothing.
 */
package app.ui.plugin

import android.animation.Animator
import android.view.ViewGroup

class ProgressAnimListener(private val owner: ProgressesPlugin, private val group: ViewGroup) : Animator.AnimatorListener {

   override fun onAnimationCancel(animation: Animator) {

   }

   override fun onAnimationEnd(animation: Animator) {
      owner.setRandomProgress(group)
   }

   override fun onAnimationRepeat(animation: Animator) {

   }

   override fun onAnimationStart(animation: Animator) {

   }
}
