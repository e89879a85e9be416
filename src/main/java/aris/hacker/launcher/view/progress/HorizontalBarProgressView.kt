/*
 * Draws a horizontal progress bar: a rounded outline around the whole view, and a filled rounded
 * rectangle growing from the left edge in proportion to progress out of 100. Setting progress or
 * the bar color stores the value and invalidates, and onDraw rebuilds both rectangles from the
 * current width and height each time.
 */
package aris.hacker.launcher.view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import util.StyleableIds

class HorizontalBarProgressView : View {

    private var strokePaint = Paint()
    private var fillPaint = Paint()

    private var trackRect = RectF()
    private var progressRect = RectF()

    var progress: Int = 40
        set(value) {
            field = value
            invalidate()
        }

    private val strokeWidth = StyleableIds.dpToPixels(0.5f, context)
    private val inset = StyleableIds.dpToPixels(0.5f, context)

    private val cornerRadius: Float = StyleableIds.dpToPixels(3f, context)

    private val progressColor = "#09A3C3"
    private val borderColor = "#495d67"

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@HorizontalBarProgressView.strokeWidth
            isAntiAlias = true
            color = Color.parseColor(borderColor)
        }
        fillPaint.apply {
            style = Paint.Style.FILL
            color = Color.parseColor(progressColor)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // progress is not clamped. With width 200, progress 40 and fillInset 2, the fill spans x 2
        // to 78, and very small values make its right edge fall below its left.
        val p = progress / 100f
        val top = 0f
        val l   = 0f
        // top and l are 0, so the track rectangle is exactly the view bounds.
        val strokeAdjust = 2 * top
        val leftAdjust = 2 * l


        // --- TRACK BORDER ---
        trackRect.set(
            l,
            top,
            width.toFloat() - leftAdjust,
            height.toFloat() - strokeAdjust
        )
        canvas.drawRoundRect(
            trackRect,
            cornerRadius,
            cornerRadius,
            strokePaint
        )

        // --- FILL ---
        val fillInset = l + inset + strokeWidth
        progressRect.set(
            fillInset,
            fillInset,
            p * width - fillInset,
            height.toFloat() - fillInset
        )
        canvas.drawRoundRect(
            progressRect,
            cornerRadius,
            cornerRadius,
            fillPaint
        )
    }

    /**
     * Changes only the fill; the border keeps its fixed color.
     */
    fun setBarColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }
}
