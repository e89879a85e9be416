/*
 * Draws a vertical progress bar: a rounded outline around the whole view, and a filled rounded
 * rectangle rising from the bottom in proportion to progress out of 100. Setting progress or the
 * bar color only stores the value and invalidates, so onDraw recomputes all geometry from the
 * current size. Sizes come from dp values converted with StyleableIds.dpToPixels.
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

class BarProgressView : View {

    private var strokePaint = Paint()
    private var fillPaint = Paint()

    private var trackRect = RectF()
    private var progressRect = RectF()

    /**
     * Percent of the height to fill; each assignment triggers a redraw.
     */
    var progress: Int = 40
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The border stroke and the gap inside it are each half a dp, so the fill sits one dp in from
     * the view edge.
     */
    private val strokeWidth = StyleableIds.dpToPixels(0.5f, context)
    private val inset = StyleableIds.dpToPixels(0.5f, context)

    private val cornerRadius: Float = StyleableIds.dpToPixels(3f, context)

    private val progressColor = "#09A3C3"
    private val borderColor = "#495d67"

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@BarProgressView.strokeWidth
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

        // progress is not clamped, so 40 gives p = 0.4, while values below 0 put the fill
        // edge outside the track.
        val p = progress / 100f
        val top = 0f
        val l   = 0f
        // top and l are both 0, so these adjustments are 0 and the track covers the full view
        // bounds.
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
        // The fill grows up from the bottom and sits inset plus strokeWidth inside the border;
        // with height 100, p = 0.4 and fillInset = 2 it spans y 58 to 98.
        progressRect.set(
            fillInset,
            maxOf((1 - p) * height - fillInset, fillInset),
            width.toFloat() - fillInset,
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
     * Overrides only the fill color; the border keeps its fixed color.
     */
    fun setBarColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }
}
