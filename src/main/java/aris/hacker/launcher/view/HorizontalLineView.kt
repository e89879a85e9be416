/*
 * View that fills itself with a solid bar by stroking a horizontal line through its middle;
 * setColor recolours the bar and redraws.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A horizontal line across the middle of the view, as thick as the view is high. */
class HorizontalLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val paint = Paint().apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Set on every draw to follow the current height: a view 4 px high strokes at y 2,
        // covering 0 to 4.
        paint.strokeWidth = height.toFloat()
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }
}
