/*
 * When the animation ends, sets the text to prefix, value and suffix, using the value's plain
 * string form rather than formatValue.
 */
package app.monitor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import aris.hacker.launcher.view.NumberAnimTextView

class NumberTextEndListener(val view: NumberAnimTextView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.text = view.prefix + view.value + view.suffix
    }

}
