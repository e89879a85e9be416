/*
 * Copies each frame of an integer ValueAnimator into a BarProgressView's progress and into a
 * TextView as plain digits.
 */
package app.ui.plugin

import android.animation.ValueAnimator
import android.widget.TextView
import aris.hacker.launcher.view.progress.BarProgressView

class ProgressTextUpdater(progressView: BarProgressView, textView: TextView) : ValueAnimator.AnimatorUpdateListener {
    private val progressView: BarProgressView
    private val textView: TextView

    init {
        this.progressView = progressView
        this.textView = textView
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, as ofInt does. Float values make this cast throw.
        val value = animation.animatedValue as Int
        progressView.progress = value
        textView.text = value.toString()
    }
}
