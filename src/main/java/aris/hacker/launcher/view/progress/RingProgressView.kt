/*
 * Extends ColorfulRingProgressView so the ring's percent animates. setPercent records a target,
 * and onDraw steps the drawn mPercent by one per frame towards it, invalidating until the
 * whole-number parts match. It then runs the completion callback and swaps in ResetCallback.
 * runAnimation either scales the view in with a random percent and then starts the spin, or starts
 * a 3-second infinite rotation about the view's centre directly. onMeasure makes the height equal
 * the measured width.
 */
package aris.hacker.launcher.view.progress

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.animation.AnimatorListenerAdapter
import com.timqi.sectorprogressview.ColorfulRingProgressView
import java.util.Random

class RingProgressView(context: Context, attrs: AttributeSet) : ColorfulRingProgressView(context, attrs) {
    private var targetPercent = 0f
    private var animStep = 1f
    private var onComplete: () -> Unit = IdleCallback

    fun runAnimation(delay: Int, fillRandom: Boolean) {
        if (fillRandom) {
            // This local shadows the field; setPercent is what stores it as the target, with a
            // value from 0 to 99.
            val targetPercent = Random().nextInt(100)
            setPercent(targetPercent.toFloat())
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f)
                .setDuration(800)
                .setStartDelay(delay.toLong())
                .setInterpolator(DecelerateInterpolator())
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Once the scale-in ends, the ring switches to the endless rotation
                            // branch.
                            runAnimation(0, false)
                        }
                    })
                .start()
        } else {
            val rotate = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            rotate.duration = 3000
            rotate.interpolator = LinearInterpolator()
            rotate.repeatMode = Animation.RESTART
            rotate.repeatCount = Animation.INFINITE
            startAnimation(rotate)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Move the drawn percent one step per frame towards the target.
        val current = this.mPercent
        val target = targetPercent
        // Comparing integer parts lets one-unit steps stop near a fractional target: a target of
        // 37.5 counts as reached once the drawn value is anywhere from 37 to just under 38.
        if (current.toInt() != target.toInt()) {
            val diff = if (target > current) 1f else -1f
            this.mPercent = current + animStep * diff
            invalidate()
        } else {
            onComplete()
            onComplete = ResetCallback
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun setPercent(f: Float) {
        targetPercent = f
        animStep = 1f
        // A new target replaces any pending callback with one that does nothing.
        onComplete = {}
        refreshTheLayout()
    }

    object ResetCallback : () -> Unit {
        override fun invoke() = Unit
    }

    object IdleCallback : () -> Unit {
        override fun invoke() = Unit
    }
}
