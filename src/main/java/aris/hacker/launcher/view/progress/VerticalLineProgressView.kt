/*
 * Draws a vertical bar that fills upward and keeps moving to random levels. animateFill with
 * firstTime true slides the view up into place over 800 ms; the following call picks a random
 * target and sets onComplete to call itself again. onDraw moves currentPercent one percent per
 * frame towards targetPercent, invalidating each step, and calls onComplete when they match, so a
 * new target is chosen each time the previous one is reached. Colors default to red with a
 * translucent red track, and setColor derives the track from the fill at alpha 0x88.
 */
package aris.hacker.launcher.view.progress

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import java.util.Random

class VerticalLineProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    
    object NoOpCallback : () -> Unit {
        override fun invoke() = Unit
    }
    
    private var trackPaint = Paint()
    private var progressPaint = Paint()
    
    var targetPercent = 0
    var currentPercent = targetPercent
    private var onComplete: () -> Unit = NoOpCallback
    
    init {
        trackPaint.apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#66FF0000")
        }
        progressPaint.apply {
            color = Color.parseColor("#FF0000")
            style = Paint.Style.FILL
        }
    }
    
    fun animateFill(initialDelay: Int, firstTime: Boolean) {
        if (firstTime) {
            // Setting y to the view's own height places it that far down in its parent before it
            // slides up to y 0.
            this.y = height.toFloat()
            animate()
                .y(0f)
                .setDuration(800)
                .setStartDelay(initialDelay.toLong())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        animateFill(0, false)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .start()
        } else {
            // Pick a new random target and start again once it is reached.
            val left = 0
            val right = 100
            // The remainder lies in -99..99, so abs gives a target from 0 to 99.
            val target = left + Math.abs(Random().nextInt() % right)
            targetPercent = target
            onComplete = {
                animateFill(0, false)
            }
            invalidate()
        }
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val progressPercent = currentPercent / 100f
        canvas.drawRect(1f,1f,width.toFloat(), height.toFloat(), trackPaint)
        // With height 200 and currentPercent 25, the fill is 50 pixels tall and is drawn from y
        // 150 to 200.
        val fillSize: Float = height * progressPercent
        canvas.drawRect(1f,height - fillSize, width.toFloat(), height.toFloat(), progressPaint)

        if (currentPercent != targetPercent) {
            val direction = if (targetPercent > currentPercent) 1 else -1
            currentPercent += direction
            invalidate()
        } else {
            onComplete()
        }
    }

    fun setColor(color: Int) {
        progressPaint.color = color
        val alphaReplaced = ColorUtils.setAlphaComponent(color, 0x88)
        trackPaint.color = alphaReplaced
        invalidate()
    }
}
