/*
 * Animates a repeating ring behind the children. startPulse builds an AnimatorSet that grows the
 * ring and fades its alpha together over pulseDuration, and the listeners it adds drive
 * setRippleBounds, the paint and the next pulse. The stopped flag gates every new pulse, so
 * stopRipple breaks the chain and startRipple restarts it.
 */
package aris.hacker.launcher.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.monitor.RippleAlphaUpdater
import app.monitor.RippleEndDelayListener
import app.monitor.RippleResetListener
import app.ui.plugin.BarRippleUpdateListener

/**
 * Draws pulses behind its children: a ring grows from the centre to the edge and fades out over
 * pulseDuration, and the next starts endDelay later, until stopRipple.
 */
class RipplePulseRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    var pulseDuration = 1500L
    var endDelay = 500L
    val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    val rippleBounds = RectF()
    private var stopped = false
    private var pulse: AnimatorSet? = null

    init {
        // A ViewGroup skips onDraw by default; without this the ring would never be drawn.
        setWillNotDraw(false)
    }

    fun startRipple() {
        stopped = false
        startPulse()
    }

    fun stopRipple() {
        // Set before cancel, so a pulse ended by the cancel finds stopped and starts no other.
        stopped = true
        pulse?.cancel()
        invalidate()
    }

    /** One pulse; its end schedules the next. */
    fun startPulse() {
        if (stopped) return
        val grow = ValueAnimator.ofFloat(0f, 1f)
        grow.addUpdateListener(BarRippleUpdateListener(this, 2))
        val fade = ValueAnimator.ofInt(255, 0)
        fade.addUpdateListener(RippleAlphaUpdater(this))
        fade.addListener(RippleResetListener(this))
        pulse = AnimatorSet().apply {
            playTogether(grow, fade)
            duration = pulseDuration
            addListener(RippleEndDelayListener(this@RipplePulseRelativeLayout))
            start()
        }
    }

    /** Sets bounds to the ring at fraction (0 to 1) of the way from the centre to the edge. */
    fun setRippleBounds(bounds: RectF, fraction: Float) {
        // A 300 by 200 layout at fraction 0.5 gives radius 50, bounds (100, 50, 200, 150) and
        // stroke 5; the stroke never drops below 1.
        val radius = minOf(width, height) / 2f * fraction
        bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        ripplePaint.strokeWidth = maxOf(1f, radius / 10f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn only while a pulse runs, so stopRipple's invalidate clears it; children draw after
        // onDraw, so the ring sits behind them.
        if (pulse?.isRunning == true) canvas.drawOval(rippleBounds, ripplePaint)
    }
}
