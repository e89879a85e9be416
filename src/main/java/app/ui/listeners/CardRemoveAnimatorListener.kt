/*
 * Removes a spotlight card from its parent when its animation ends, and resets the activity's
 * spotlight fields.
 */
package app.ui.listeners

import android.animation.Animator
import android.view.ViewGroup
import aris.hacker.launcher.ui.HomeActivity
import com.google.android.material.card.MaterialCardView

class CardRemoveAnimatorListener(
    private val activity: HomeActivity,
    private val cardView: MaterialCardView
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        (cardView.parent as? ViewGroup)?.removeView(cardView)
        activity.spotlightCard = null
        activity.spotlightActive = false
    }
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
