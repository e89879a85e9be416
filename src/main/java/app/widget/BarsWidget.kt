/*
 * Shows a row of bar views that keep jumping to random heights. start gives each child of the
 * inflated layout its own endlessly repeating 200 ms animator, running from the bar's current
 * progress to a random target from 0 to 99. BarAnimatorListener picks a new target at each repeat.
 * createView must have set mView before start or setColor runs, and every child of the layout must
 * be a BarProgressView or the cast throws.
 */
package app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import androidx.lifecycle.LifecycleOwner
import app.monitor.AnimatedValueUpdater
import model.MetaWidget
import aris.hacker.launcher.view.progress.BarProgressView
import hacker.launcher.R
import java.util.Random

class BarsWidget(context: Context, data: MetaWidget) : BaseWidget(context, data) {
    /**
     * Kept so that pause, resume and end can reach them. Each start call adds one per child.
     */
    private val animators = mutableSetOf<ValueAnimator>()
    private var owner : LifecycleOwner? = null

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        owner = lifecycleOwner
    }

    override fun inflateView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_widget_bars, parent, false)
    }

    override fun onResume() {
        paused = false
        Log.d("xxanimator", "resume: ")
        animators.forEach {
            Log.d("xxanimator", "resume: ${it.isRunning} ${it.isPaused}")
            // Only paused animators are resumed, and onPause pauses only running ones, so the two
            // calls stay paired.
            if (it.isPaused) {
                it.resume()
            }
        }
    }

    override fun onPause() {
        paused = true
        Log.d("xxanimator", "pause: ")
        animators.forEach {
            if (it.isRunning) {
                it.pause()
            }
        }
    }

    override fun start(callback: () -> Unit) {
        val parent = mView as ViewGroup
        for (child in parent) {
            val view = child as BarProgressView
            val targetValue = Math.abs(Random().nextInt(100))
            val animator = ValueAnimator.ofInt(view.progress, targetValue).setDuration(200)
            animator.repeatCount = ValueAnimator.INFINITE
            animator.addUpdateListener(AnimatedValueUpdater(view, 1))
            animator.addListener(BarAnimatorListener(animator, view))
            animators.add(animator)
            animator.start()
        }
        callback()
    }

    /**
     * Cancelling and then clearing the set means a later start builds fresh animators rather than
     * adding to stopped ones.
     */
    override fun end() {
        animators.forEach { it.cancel() }
        animators.clear()
    }

    override fun setColor(color: Int) {
        val parent = mView as ViewGroup
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i) as BarProgressView
            view.setBarColor(color)
        }
    }


}
