/*
 * View that draws CELLS + 1 evenly spaced lines in each direction, from edge to edge, in one loop;
 * setBoundaryColor recolours the shared paint and redraws.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A square grid of cell boundaries, CELLS to a side, over the whole view. */
class GridLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One pixel less, so the last line lands inside the view: a width of 801 gives lines every
        // 100 px from 0 to 800.
        val right = width - 1f
        val bottom = height - 1f
        for (i in 0..CELLS) {
            val x = right * i / CELLS
            val y = bottom * i / CELLS
            canvas.drawLine(x, 0f, x, bottom, paint)
            canvas.drawLine(0f, y, right, y, paint)
        }
    }

    fun setBoundaryColor(color: Int) {
        paint.color = color
        invalidate()
    }

    companion object {
        const val CELLS = 8
    }
}
