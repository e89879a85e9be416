/*
 * View that redraws a battery from its current size on each onDraw. It draws a solid cap over the
 * middle 40% of the top 8%, an outlined body below the cap, and a fill that rises with percent.
 * setPercent clamps to 0..100, and setColor sets both paints.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A battery outline standing upright, its cap on top, filled from the bottom to the percent set.
 */
class BatteryView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var percent = 0
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val body = RectF()
    private val fill = RectF()

    init {
        setColor(Color.WHITE)
    }

    fun setPercent(percent: Int) {
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    fun setColor(color: Int) {
        outlinePaint.color = color
        fillPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A 100×200 view gets a stroke of 6, a cap 16 high and a body from y 19 to 197; the body
        // is inset by half a stroke because strokes are centred on the edge.
        val stroke = width * 0.06f
        outlinePaint.strokeWidth = stroke
        val capHeight = height * 0.08f
        body.set(stroke / 2, capHeight + stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawRect(width * 0.3f, 0f, width * 0.7f, capHeight, fillPaint)
        canvas.drawRect(body, outlinePaint)
        // The fill sits 1.5 strokes inside the body: 9 px in that example, so a full fill is 160
        // px and 50% rises 80 px from y 188.
        val inner = stroke * 1.5f
        val fullHeight = body.height() - 2 * inner
        fill.set(body.left + inner, body.bottom - inner - fullHeight * percent / 100f, body.right - inner, body.bottom - inner)
        canvas.drawRect(fill, fillPaint)
    }
}
