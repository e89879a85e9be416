/*
 * Shows a set of horizontal bars whose values keep changing to random numbers, plus other views
 * that only take the theme color. Starting in the group scales each bar in with a staggered delay.
 * When a bar's scale ends, BarAnimationEndListener passes it to animateBar, which tweens to a
 * random value and calls itself again while running is true. Resume restarts the loops without the
 * scale-in when pending is set. Each bar is a ViewGroup whose first child is the progress view and
 * whose second is the percentage text.
 */
package app.ui.plugin

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import aris.hacker.launcher.view.progress.HorizontalBarProgressView
import hacker.launcher.R
import java.util.Random

class BarGroupPlugin(ctx: Context) : BasePluginView(ctx) {

    public override fun createView(container: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_39, container, false)
    }


    /**
     * Clearing pending first keeps a later resume from starting a second loop per bar unless the
     * flag is set again.
     */
    override fun resume() {
        super.resume()
        if (pending) {
            pending = false
            animateBars(false)
        }
    }

    override fun startInGroup(onStart: () -> Unit) {
        super.startInGroup(onStart)
        animateBars(true)
    }

    /**
     * With animate true, bar i grows from scale 0 over 800 ms after an i*200 ms delay, so bars 0,
     * 1 and 2 start at 0, 200 and 400 ms; otherwise its loop starts at once.
     */
    fun animateBars(animate: Boolean) {
        val group = view.findViewById<ViewGroup>(R.id.progress_group)
        val childCount = group.childCount
        for (i in 0 until childCount) {
            val bar = group.getChildAt(i) as ViewGroup
            bar.id = i
            if (animate) {
                bar.scaleX = 0f
                bar.scaleY = 0f
                bar.alpha = 1f
                bar.animate().scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(i * 200.toLong())
                    .setInterpolator(DecelerateInterpolator()).setListener(BarAnimationEndListener(this, bar))
                    .start()
            } else {
                bar.alpha = 1f
                animateBar(bar)
            }
        }
    }

    fun animateBar(group: ViewGroup) {
        val bar = group.getChildAt(0) as HorizontalBarProgressView
        val percentTv = group.getChildAt(1) as TextView
        // The target runs from 0 to 99, so a bar at 30 that draws 75 tweens from 30 to 75 in 200
        // ms before picking again.
        val progress = Math.abs(Random().nextInt(100))
        val anim = ValueAnimator.ofInt(bar.progress, progress).setDuration(200)
        anim.addUpdateListener(ProgressUpdateListener(bar, percentTv))
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // keep cycling random values while the plugin is running
                if (running) {
                    animateBar(group)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        anim.start()
    }

    /**
     * MULTIPLY tints the images with the color; each bar's views are found by id within their
     * group, not by child position.
     */
    override fun applyThemeColor(color: Int) {
        view.findViewById<ImageView>(R.id.square).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<TextView>(R.id.core4).setTextColor(color)
        val progressGroup = view.findViewById<ViewGroup>(R.id.progress_group)
        val childCount = progressGroup.childCount
        for (i in 0 until childCount) {
            val group = progressGroup.getChildAt(i)
            group.findViewById<HorizontalBarProgressView>(R.id.progressLineView).setBarColor(color)
            group.findViewById<TextView>(R.id.progressTv).setTextColor(color)
        }
        view.findViewById<TextView>(R.id.memoryLabel).setTextColor(color)
        view.findViewById<HorizontalBarProgressView>(R.id.memory_progressview).setBarColor(color)
        view.findViewById<TextView>(R.id.memory_tv).setTextColor(color)
        view.findViewById<ImageView>(R.id.bottom).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}
