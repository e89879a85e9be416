/*
 * Hands the end of a bar animation back to its BatteryMemoryStoragePlugin, which runs animateBar
 * again on the same group. The start, repeat and cancel callbacks do nothing.
 */
package app.ui.plugin

import android.animation.Animator
import android.view.ViewGroup

class HudBarAnimationEndListener(owner: BatteryMemoryStoragePlugin, group: ViewGroup) : Animator.AnimatorListener {
    private val group: ViewGroup
    private val owner: BatteryMemoryStoragePlugin

    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Animator also calls onAnimationEnd after a cancel, so animateBar runs in both cases.
     */
    override fun onAnimationEnd(animation: Animator) {
        owner.animateBar(group)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Both fields are assigned here, before the animator can deliver any callback.
     */
    init {
        this.owner = owner
        this.group = group
    }
}
