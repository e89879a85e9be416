/*
 * Stands in for a real canvas in view tests. Each overridden draw call appends an Op instead of
 * painting. draw() lays a view out and runs one draw pass into a fresh instance, whose ops the
 * tests then filter by shape.
 */
package aris.hacker.launcher.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** A canvas that records the shapes drawn on it, with their paint colour. */
class RecordingCanvas : Canvas() {
    /**
     * The args depend on the shape: a rect gives left, top, right, bottom; an arc gives only its
     * start and sweep angles; a circle gives cx, cy, radius.
     */
    data class Op(val shape: String, val args: List<Float>, val color: Int)

    val ops = mutableListOf<Op>()

    fun of(shape: String) = ops.filter { it.shape == shape }

    private fun add(shape: String, paint: Paint, vararg args: Float) {
        // The paint's colour is read at call time, so a Paint that is recoloured later does not
        // change ops already recorded.
        ops += Op(shape, args.toList(), paint.color)
    }

    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) =
        add("line", paint, startX, startY, stopX, stopY)

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) =
        add("rect", paint, left, top, right, bottom)

    override fun drawRect(rect: RectF, paint: Paint) = add("rect", paint, rect.left, rect.top, rect.right, rect.bottom)

    /**
     * Corner radii are dropped, so a round rect is recorded exactly like a plain rect.
     */
    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) =
        add("rect", paint, rect.left, rect.top, rect.right, rect.bottom)

    override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) =
        add("arc", paint, startAngle, sweepAngle)

    override fun drawArc(
        left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float,
        useCenter: Boolean, paint: Paint
    ) = add("arc", paint, startAngle, sweepAngle)

    override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) = add("circle", paint, cx, cy, radius)

    override fun drawOval(oval: RectF, paint: Paint) = add("oval", paint, oval.left, oval.top, oval.right, oval.bottom)

    companion object {
        /** Lays the view out at width x height and draws it once. */
        fun draw(view: View, width: Int = 100, height: Int = 100): RecordingCanvas {
            // The view is laid out again only when the size changes, so repeated draws at one size
            // keep the same layout.
            if (view.width != width || view.height != height) {
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, width, height)
            }
            return RecordingCanvas().also { view.draw(it) }
        }
    }
}
