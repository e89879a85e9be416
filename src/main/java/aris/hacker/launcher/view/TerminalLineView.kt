/*
 * Draws a thin line that grows from a short centred segment until it spans the view, then calls
 * back. A start asked for before the first layout is stored and replayed from onLayout, because
 * the sizes the animation needs are zero until then. Each onDraw moves the ends by one step and
 * invalidates again, so drawing itself drives the animation. The orientation attribute chooses a
 * horizontal line that gains end bars, or a vertical line along the left edge.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View

import util.StyleableIds

class TerminalLineView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private var expandStep = 0.0f
    private var started = false
    private var animating = false
    private var finished = false

    /**
     * Read from index 1 of the styled attributes: 0, the default, means horizontal, and any other
     * value means vertical.
     */
    private val orientation: Int

    private val logEnabled = true
    private val sizeRatio = 0.1f
    private val durationMs = 1000L

    private val paint = Paint()
    private val bounds = RectF()

    // callbacks
    private var onComplete: () -> Unit = {}
    /**
     * Holds a deferred call to startAnimation with the caller's callback. A later call before
     * layout replaces it, so only the latest request runs.
     */
    private var pendingStart: () -> Unit = {}

    // current line ends
    private var leftEdge = 0f
    private var rightEdge = 0f
    private var topEdge = 0f
    private var bottomEdge = 0f

    init {
        // read styled attributes
        val arr = context.theme.obtainStyledAttributes(
            attributeSet,
            StyleableIds.terminalLineView,
            0,
            0
        )
        try {
            orientation = arr.getInt(1, 0)
            paint.color = arr.getColor(0, Color.WHITE)
        } finally {
            arr.recycle()
        }

        // config paint
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
    }

    /**
     * Before the first layout only a deferred call is stored, and while an animation runs a new
     * call is ignored.
     */
    fun startAnimation(callback: () -> Unit) {
        if (!started) {
            pendingStart = { startAnimation(callback) }
        } else if (!animating) {
            animating = true
            onComplete = callback
            val isHorizontal = orientation == 0
            if (isHorizontal) {
                // Example: width 1000 gives diff 100 and ends at 450 and 550. With durationMs / 40
                // = 25 in Long division, the step is 450 / 25 = 18 px per side per frame.
                val diff = width * sizeRatio
                leftEdge = (width - diff) / 2f
                rightEdge = width - leftEdge
                expandStep = leftEdge / (durationMs / 40)
            } else {
                val diff = height * sizeRatio
                topEdge = (height - diff) / 2f
                bottomEdge = height - topEdge
                expandStep = topEdge / (durationMs / 40)
            }

            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val isHorizontal = orientation == 0
        when {
            isHorizontal -> {
                // center horizontal line
                canvas.drawLine(leftEdge, height / 2f, rightEdge, height / 2f, paint)
                // After completion leftEdge stays at or below 1, so every later redraw takes the
                // else branch. The end bars are drawn again, and onComplete, already reset to
                // empty, does nothing.
                if (animating || finished) {
                    // expand both ends, then draw the left/right border ends
                    if (leftEdge > 1f) {
                        leftEdge -= expandStep
                        rightEdge += expandStep
                        invalidate()
                        if (logEnabled) Log.d("TerminalLineView", "expanding width...")
                    } else {
                        canvas.drawLine(leftEdge, 0f, leftEdge, height.toFloat(), paint)
                        // The right bar is inset by the stroke width so that it stays inside the
                        // view.
                        canvas.drawLine(
                            rightEdge - paint.strokeWidth,
                            0f,
                            rightEdge - paint.strokeWidth,
                            height.toFloat(),
                            paint
                        )
                        animating = false
                        finished = true
                        onComplete()
                        onComplete = {}
                        if (logEnabled) Log.d("TerminalLineView", "finished")
                    }
                }
            }
            else -> {
                // vertical line along the left edge
                canvas.drawLine(
                    0f,
                    topEdge,
                    0f,
                    bottomEdge,
                    paint
                )
                // This branch runs even without a start. topEdge is then 0, so it goes straight to
                // the else case with the empty callback.
                if (topEdge > 1f) {
                    topEdge -= expandStep
                    bottomEdge += expandStep
                    invalidate()
                    if (logEnabled) Log.d("TerminalLineView", "expanding height...")
                } else {
                    animating = false
                    onComplete()
                    onComplete = {}
                    if (logEnabled) Log.d("TerminalLineView", "finished")
                }
            }
        }
    }

    /**
     * The first layout marks the view ready and replays any stored start. pendingStart keeps its
     * value, but started never resets, so it runs only once.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!started) {
            started = true
            pendingStart()
        } else if (finished) {
            bounds.left = 0f
            bounds.top = 0f
            bounds.right = width.toFloat()
            bounds.bottom = height.toFloat()
        }
    }

    companion object {
        private const val ZERO_VALUE = 0
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }
}
