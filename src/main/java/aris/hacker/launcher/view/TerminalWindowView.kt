/*
 * Draws a stroked rectangle that opens from a small centred box, first widening to the side edges
 * and then growing to the top and bottom, and can play a sound as it starts. A call made before
 * the first layout is stored and replayed from onLayout once sizes exist. onDraw moves the edges
 * one step per frame and invalidates until they arrive, then runs the callback once. After it
 * finishes, later layouts stretch bounds to the full view.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View

import app.monitor.SoundPoolLoadListener
import hacker.launcher.R

class TerminalWindowView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {
    private val logEnabled = true

    private val heightRatio = 0.05f
    private val widthRatio = 0.6f
    private val durationMs = 1000L
    private val paint = Paint()
    private var stepY = 0f
    private var stepX = 0f
    /**
     * Public so that callers can read the current rectangle; onDraw and onLayout change it in
     * place.
     */
    val bounds = RectF()
    private var onComplete: () -> Unit = {}
    private var pendingStart: () -> Unit = {}
    private var started = false
    var animating = false
    var finished = false

    init {
        // config paint
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
    }

    fun log(message: String) {
        if (logEnabled) {
            // hashCode in the tag tells several instances apart in the log.
            Log.d("TerminalConsoleView@${hashCode()}", message)
        }
    }

    fun startAnimation(playSound: Boolean, callback: () -> Unit) {
        if (!started) {
            log("start but view not created: $animating")
            pendingStart = { startAnimation(playSound, callback) }
        } else {
            log("start and view is created: $animating")
            if (!animating) {
                animating = true
                onComplete = callback
                log("start animation??? $animating")
                // Example: a 1000 × 2000 view starts with a 600 × 100 box, so diffX 200 and diffY
                // 950 give steps of 8 and 38 px, since durationMs / 40 is 25. Width and height
                // then each take about 25 frames.
                val width = width * widthRatio
                val height = height * heightRatio
                val diffX = (this.width - width) / 2f
                val diffY = (this.height - height) / 2f
                stepX = diffX / (durationMs / 40)
                stepY = diffY / (durationMs / 40)
                bounds.set(diffX, diffY, this.width - diffX, this.height - diffY)

                invalidate()

                if (playSound) {
                    // A new SoundPool is built on each start that asks for sound: the builder API
                    // from Lollipop on, and the deprecated constructor below it.
                    val soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        SoundPool.Builder()
                            .setMaxStreams(4)
                            .setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .build()
                            )
                            .build()
                    } else {
                        @Suppress("DEPRECATION")
                        SoundPool(5, AudioManager.STREAM_MUSIC, 1)
                    }
                    // Nothing is played here directly; the pool is handed to the load listener
                    // registered next.
                    soundPool.load(context, R.raw.expand, 1)
                    soundPool.setOnLoadCompleteListener(
                        SoundPoolLoadListener(soundPool)
                    )
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(
            bounds,
            0f,
            0f,
            paint
        )

        log("onDraw: $animating, ${this.bounds}")
        if (animating) {
            // Width comes first: the height only grows once left is within 1 px of the edge.
            if (bounds.left > 1f) {
                bounds.set(
                    bounds.left - stepX,
                    bounds.top,
                    bounds.right + stepX,
                    bounds.bottom
                )
                invalidate()
                log("expanding width...")
            } else if (bounds.top > 1f) {
                bounds.set(
                    bounds.left,
                    bounds.top - stepY,
                    bounds.right,
                    bounds.bottom + stepY
                )
                invalidate()
                log("expanding height...")
            } else {
                // This runs once per animation because animating is cleared, and the callback is
                // reset so that a later redraw cannot run it again.
                animating = false
                finished = true
                onComplete()
                onComplete = {}
                log("finished")
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!started) {
            started = true
            pendingStart()
        } else if (finished) {
            bounds.left = 0f
            bounds.top = 0f
            bounds.right = this.width.toFloat()
            bounds.bottom = this.height.toFloat()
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
