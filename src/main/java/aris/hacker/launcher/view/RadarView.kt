/*
 * Draws a radar scope and, while running is true, animates it by changing state inside onDraw.
 * Each frame draws the beam, advances sweepAngle by STEP and asks for the next frame. Each
 * completed turn adds a random target, dropping the oldest past MAX_TARGETS. Setting running to
 * true does not redraw by itself; the loop starts at the next invalidate.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import java.util.Random

/**
 * A radar screen: range rings, an optional outer circle and cross, and a beam that sweeps round
 * while running. Each full turn plots a new target; the oldest fades out after MAX_TARGETS.
 */
class RadarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var running = false
    var showCircle = true
    var showCross = true
    /** Degrees clockwise from twelve o'clock. */
    var sweepAngle = 0f
    /** Target positions as fractions of the radius, x and y from the centre. */
    val targets = mutableListOf<PointF>()

    private val random = Random()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val beamPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setColor(Color.GREEN)
    }

    fun setColor(color: Int) {
        linePaint.color = ColorUtils.setAlphaComponent(color, 0x88)
        beamPaint.color = ColorUtils.setAlphaComponent(color, 0x55)
        targetPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Shaving one pixel keeps the outer ring inside the view; a 200 by 100 view gives centre
        // (100, 50) and radius 49.
        val radius = minOf(cx, cy) - 1f
        if (radius <= 0f) return
        canvas.drawCircle(cx, cy, radius / 3, linePaint)
        canvas.drawCircle(cx, cy, radius * 2 / 3, linePaint)
        if (showCircle) canvas.drawCircle(cx, cy, radius, linePaint)
        if (showCross) {
            canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint)
            canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint)
        }
        for (target in targets) {
            canvas.drawCircle(cx + target.x * radius, cy + target.y * radius, radius / 20, targetPaint)
        }
        if (!running) return
        // Canvas angles start at three o'clock, hence minus 90; the wedge spans the 40 degrees
        // behind sweepAngle, so at 0 it runs from -130 to -90.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, sweepAngle - 90f - BEAM_WIDTH, BEAM_WIDTH, true, beamPaint)
        sweepAngle += STEP
        if (sweepAngle >= 360f) {
            sweepAngle -= 360f
            // Targets land 0.2 to 0.9 of the radius out, so a dot of radius/20 stays inside the
            // outer ring.
            val distance = 0.2f + random.nextFloat() * 0.7f
            val angle = random.nextFloat() * 2 * Math.PI
            targets.add(PointF((distance * Math.cos(angle)).toFloat(), (distance * Math.sin(angle)).toFloat()))
            if (targets.size > MAX_TARGETS) targets.removeAt(0)
        }
        postInvalidateOnAnimation()
    }

    companion object {
        const val STEP = 3f
        const val BEAM_WIDTH = 40f
        const val MAX_TARGETS = 5
    }
}
