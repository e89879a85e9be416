/*
 * TextView that reveals its code in steps. While animating is true, typingRunnable calls typeText
 * every TICK_MS and re-posts itself. typeText grows the shown prefix by CHARS_PER_TICK and drops
 * to empty after the whole code has shown.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Types its code out a few characters per tick, like a terminal, while animating; when the whole
 * code shows, it starts over. The code is set by setCode, or is the text the layout gives.
 */
class CodingView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var animating = false
    /**
     * Read after TextView's constructor has applied the layout, so this holds the XML text.
     */
    private var code: CharSequence = text
    private var typed = 0

    private val typingRunnable = object : Runnable {
        override fun run() {
            if (!animating) return
            typeText()
            postDelayed(this, TICK_MS)
        }
    }

    /** Sets the size (sp) and the code, and types it from the start. */
    fun setCode(textSize: Int, code: String) {
        setTextSize(textSize.toFloat())
        this.code = code
        typed = 0
        text = ""
        startAnimation()
    }

    /** Shows the next characters of the code, or starts over once it is all shown. */
    fun typeText() {
        // For 7 characters the prefix goes 3, 6, 7, then 0 (empty), then 3 again; an empty code
        // always shows nothing.
        typed = if (typed >= code.length) 0 else minOf(typed + CHARS_PER_TICK, code.length)
        text = code.subSequence(0, typed)
    }

    /** Types on from where it stopped; a second call while animating changes nothing. */
    fun startAnimation() {
        if (animating) return
        animating = true
        // Removing first leaves at most one queued copy, so the pace stays at one step per
        // TICK_MS.
        removeCallbacks(typingRunnable)
        postDelayed(typingRunnable, TICK_MS)
    }

    companion object {
        const val CHARS_PER_TICK = 3
        const val TICK_MS = 40L
    }
}
