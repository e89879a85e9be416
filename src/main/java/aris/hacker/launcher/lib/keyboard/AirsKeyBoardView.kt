/*
 * KeyboardView that draws every key itself and never calls super.onDraw. It takes the keys of
 * currentKeyboard when that is set, and otherwise the keys of the base view's keyboard. Each key
 * is painted as a rectangle inset by one dp, with its label centred. Pressed keys are filled and
 * get a black label, and setTextColor stores the colour and redraws every key.
 */
package aris.hacker.launcher.lib.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/**
 * The in-app keyboard's view, driven by KeyboardController: it draws every key as an outline in
 * the theme's text colour (filled while pressed) with its label. keyboardType tells the shown
 * layout (100 letters, 101 symbols, 102 number pads); rightType 12 makes the done key hide the
 * keyboard.
 */
class AirsKeyBoardView(context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs) {
    @JvmField
    var currentKeyboard: Keyboard? = null

    @JvmField
    var keyboardType: Int = 100

    var rightType: Int = 12

    private var textColor: Int = Color.GREEN
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setTextColor(color: Int) {
        textColor = color
        invalidateAllKeys()
    }

    override fun onDraw(canvas: Canvas) {
        val keys = (currentKeyboard ?: keyboard)?.keys ?: return
        val density = resources.displayMetrics.density
        paint.textAlign = Paint.Align.CENTER
        // Text is 16 dp and lines are 1 dp: at density 2.75 that is 44 px text and a 2.75 px line.
        paint.textSize = 16 * density
        paint.strokeWidth = density
        for (key in keys) {
            rect.set(
                (paddingLeft + key.x).toFloat() + density,
                (paddingTop + key.y).toFloat() + density,
                (paddingLeft + key.x + key.width).toFloat() - density,
                (paddingTop + key.y + key.height).toFloat() - density
            )
            paint.color = textColor
            paint.style = if (key.pressed) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawRect(rect, paint)
            // A key with no label shows only its rectangle.
            val label = key.label ?: continue
            paint.style = Paint.Style.FILL
            paint.color = if (key.pressed) Color.BLACK else textColor
            canvas.drawText(
                label.toString(),
                rect.centerX(),
                rect.centerY() - (paint.descent() + paint.ascent()) / 2,
                paint
            )
        }
    }
}
