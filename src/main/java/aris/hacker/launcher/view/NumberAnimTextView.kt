/*
 * TextView that counts between numbers held as BigDecimal. setNumberString cancels the running
 * animator, then animates from the last number set to the new one over DURATION_MS through
 * BigDecimalEvaluator. AnimatedValueUpdater and NumberTextEndListener, given this view, handle the
 * frames and the end.
 */
package aris.hacker.launcher.view

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.monitor.AnimatedValueUpdater
import app.monitor.NumberTextEndListener
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Shows prefix + number + suffix, counting from the number shown last to the one set, and ends on
 * the number exactly as it was given.
 */
class NumberAnimTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var prefix = ""
    var suffix = ""
    /** The number set last, as given. */
    var value = "0"
    private var scale = 0
    private var animator: ValueAnimator? = null

    fun setNumberString(number: String) {
        animator?.cancel()
        // Counts from value, the number set last, not from the frame on screen: if a count from 0
        // to 100 is cut at 40 by a call with 50, the new count runs from 100 to 50; a string
        // BigDecimal cannot parse throws here, before value changes.
        val from = BigDecimal(value)
        val to = BigDecimal(number)
        value = number
        // Number of digits after the point: "12.50" has scale 2, so formatValue gives two
        // decimals.
        scale = to.scale()
        animator = ValueAnimator.ofObject(BigDecimalEvaluator, from, to).apply {
            duration = DURATION_MS
            addUpdateListener(AnimatedValueUpdater(this@NumberAnimTextView, 0))
            addListener(NumberTextEndListener(this@NumberAnimTextView))
            start()
        }
    }

    /** The number with as many decimals as the one set. */
    fun formatValue(number: BigDecimal): String = number.setScale(scale, RoundingMode.HALF_UP).toPlainString()

    /**
     * Linear interpolation: from 0 to 10 at fraction 0.25 gives 2.5, which HALF_UP at scale 0
     * formats as 3.
     */
    object BigDecimalEvaluator : TypeEvaluator<BigDecimal> {
        override fun evaluate(fraction: Float, start: BigDecimal, end: BigDecimal): BigDecimal =
            start + (end - start) * BigDecimal(fraction.toDouble())
    }

    companion object {
        const val DURATION_MS = 1000L
    }
}
