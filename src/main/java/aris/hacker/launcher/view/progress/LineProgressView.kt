/*
 * Draws a horizontal bar whose filled width animates towards targetProgress one percent per frame.
 * Each onDraw moves currentProgress a step, reports it through onProgressChanged and invalidates
 * again until the two meet. The fill color comes from the first styled attribute, defaulting to
 * #68D3D4, and the track uses the same color at alpha 0x88. setUpProgress jumps straight to a
 * value, while resetTo sets only the target, so the bar animates there with a no-op completion
 * callback.
 */
package aris.hacker.launcher.view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import util.StyleableIds

class LineProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val trackPaint = Paint()
    private val progressPaint = Paint()
    /**
     * Both are percentages: currentProgress is what is drawn, and targetProgress is where the
     * animation is heading.
     */
    var targetProgress: Int = 0
    var currentProgress: Int = targetProgress
    var onFinished: () -> Unit = EmptyCallback
    var onProgressChanged: (Int) -> Unit = EmptyProgressListener



    init {
        trackPaint.style = Paint.Style.FILL
        progressPaint.style = Paint.Style.FILL
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, StyleableIds.lineProgressViewAttrs, 0, 0)
        try {
            val defaultColor = Color.parseColor("#68D3D4")
            // Index 0 refers to the first entry of StyleableIds.lineProgressViewAttrs.
            val color = styledAttrs.getColor(0, defaultColor)
            progressPaint.color = color

            val trackColor = ColorUtils.setAlphaComponent(color, 0x88)
            trackPaint.color = trackColor
        } finally {
            styledAttrs.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val progressPercent = currentProgress / 100f
        canvas.drawRect(1f,1f,width.toFloat(), height.toFloat(), trackPaint)
        canvas.drawRect(1f,1f, width * progressPercent, height.toFloat(), progressPaint)

        // Step one percent per frame towards the target.
        if (currentProgress != targetProgress) {
            val direction = if (targetProgress > currentProgress) 1 else -1
            currentProgress = (currentProgress + direction)
            onProgressChanged(currentProgress)
            invalidate()
        } else {
            // Runs on every redraw while the bar sits at its target, not just the first time the
            // target is reached.
            onFinished()
        }
    }

    object EmptyProgressListener : (Int) -> Unit {
        override fun invoke(progress: Int) = Unit
    }

    object EmptyCallback : () -> Unit {
        override fun invoke() = Unit
    }

    fun setColor(color: Int) {
        progressPaint.color = color
        val alphaReplaced = ColorUtils.setAlphaComponent(color, 0x88)
        trackPaint.color = alphaReplaced
        invalidate()
    }

    companion object {
        @JvmStatic
        fun resetTo(view: LineProgressView, progress: Int) {
            view.targetProgress = progress
            view.onFinished = EmptyCallback
            view.invalidate()
        }
    }

    fun setUpProgress(progress: Int) {
        targetProgress = progress
        currentProgress = progress
        invalidate()
    }
}
