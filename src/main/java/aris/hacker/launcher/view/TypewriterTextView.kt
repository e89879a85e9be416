/*
 * Reveals a string a few characters at a time on the main thread. startTyping resets the state and
 * posts typingRunnable, which reposts itself every 50 ms until the text is complete and then calls
 * the stored onFinished callback.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView

class TypewriterTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : TextView(context, attrs, 0) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var mText: CharSequence
    val typingHandler = Handler(Looper.getMainLooper())
    var charIndex: Int = 0
    private val charDelay: Long = 50

    private var onFinished: (() -> Unit)? = null

    fun startTyping(text: String, onFinished : () -> Unit) {
        this.mText = text
        this.charIndex = 0
        this.onFinished = onFinished
        setText("")
        // Dropping any pending tick stops an earlier run from continuing over the new text.
        typingHandler.removeCallbacks(typingRunnable)
        typingHandler.postDelayed(typingRunnable, charDelay)
    }

    // Reveals three more characters per tick until the whole text is shown.
    val typingRunnable = object : Runnable {
        override fun run() {
            charIndex += 3
            // Clamping keeps subSequence in range: a 10-character text shows 3, 6, 9, then 10
            // characters.
            if (charIndex > mText.length) charIndex = mText.length
            text = mText.subSequence(0, charIndex)
            invalidate()
            if (charIndex < mText.length) {
               typingHandler.postDelayed(this, charDelay)
           } else {
               onFinished?.invoke()
           }
        }
    }
}
