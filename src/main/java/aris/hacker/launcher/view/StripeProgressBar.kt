/*
 * Draws a bordered box filled with thick slanted stripes that scroll sideways without end. Each
 * frame draws the stripes at the current offset, moves the offset one pixel and asks for another
 * frame, so the view keeps animating while it is shown.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class StripeProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var offset = 0f
    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val stripeSpacing = 20f

    init {
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f
            isAntiAlias = true
            color = Color.WHITE
        }
        fillPaint.apply {
            style = Paint.Style.FILL
            strokeWidth = 20f
            isAntiAlias = true
            color = Color.WHITE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), strokePaint)
        // Stripes sit 30 px apart (1.5 × 20). This loop fills the gap left of offset: for example,
        // offset 45 draws a stripe at 15, and the second loop then starts at 45, 75, 105.
        var stripeX = offset - 1.5f * stripeSpacing
        while (stripeX > 0) {
            // Each stripe leans 20 px to the left from top to bottom and overruns both edges by 10
            // px.
            canvas.drawLine(stripeX, -10f, stripeX - fillPaint.strokeWidth, height + 10f, fillPaint)
            stripeX -= 1.5f * stripeSpacing
        }
        for (stripeX in 0 until width step (1.5 * stripeSpacing).toInt()) {
            canvas.drawLine(offset + stripeX, -10f, offset + stripeX - fillPaint.strokeWidth, height + 10f, fillPaint)
        }
        offset += 1f
        invalidate()
    }

    /**
     * No invalidate is needed here, because onDraw already requests the next frame.
     */
    fun setColor(color: Int) {
        strokePaint.color = color
        fillPaint.color = color
    }
}
