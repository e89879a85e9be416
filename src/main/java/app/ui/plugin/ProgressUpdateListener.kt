/*
 * Copies each frame of an integer ValueAnimator onto a horizontal bar and its text, so a tween
 * from 20 to 60 shows every step in both; the cast assumes an ofInt animator.
 */
package app.ui.plugin

import android.animation.ValueAnimator
import android.widget.TextView
import aris.hacker.launcher.view.progress.HorizontalBarProgressView

class ProgressUpdateListener(val progressView: HorizontalBarProgressView, val textView: TextView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        progressView.progress = progress
        textView.text = progress.toString()
    }
}
