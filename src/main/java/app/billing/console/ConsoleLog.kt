package app.billing.console

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import app.settings.AppSettings
import hacker.launcher.R
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Output goes only to a listener that is still alive; with none set, or once it is collected,
 * lines are dropped.
 */
object ConsoleLog {
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * Lines of the current random block, with index as the next one to print; null means no block
     * has been picked yet.
     */
    private var messages: Array<String>? = null
    private var index = -1
    var listener: WeakReference<OutputListener>? = null

    interface OutputListener {
        fun onAppend(txt: CharSequence)
    }

    /**
     * Flushes the rest of any random block first so its lines are not interleaved with the launch
     * entry.
     */
    fun printLaunchIntent(intent: Intent?) {
        printRemaining()
        val txt = SpannableStringBuilder()
        txt.append(createTimestamp())
        val intentText = intent.toString()
        val suffix = "\tLaunch app with $intentText\n"
        val span = SpannableString(suffix)
        val color = ContextCompat.getColor(AppContextHolder.instance.applicationContext, R.color.console_intent_color)
        // Colours only the intent text. The prefix is 17 chars, so an intent string of 40 chars
        // gets the span 17..57.
        span.setSpan(
            ForegroundColorSpan(color), "\tLaunch app with ".length, "\tLaunch app with ".length + intentText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        txt.append(span)
        notifyListener(txt)
    }

    /**
     * One line per call. After a block is used up, the next call picks a new block and emits an
     * empty line, so a 3-line block takes 4 calls.
     */
    fun printRandomLine() {
        val settings = AppSettings.getSettings()
        if (!settings.getBoolean("show_random_console_logs", true)) return
        //If the array is missing items as we have reached the end reset it so it can begin again
        if (messages == null || index >= messages!!.size) {
            index = 0

            // Choose a random console text, pick one random block of it and split that block into lines.
            val tmp = ConsoleMessages.randomTexts.random()
            val msgs = tmp.split("\n\n").random().split("\n").toTypedArray()
            messages = msgs
            notifyListener("")
        } else {
            if (index in messages!!.indices) notifyListener(messages!![index])
            index++
        }
    }

    fun printRemaining() {
        //If previous message did run then we need to print out the remaining items
        if (messages != null && index < messages!!.size) {
            for (i in index until messages!!.size) {
                notifyListener(messages!![i])
            }
            // Marks the block finished so the next printRandomLine picks a new one.
            index = messages!!.size
        }
    }

    fun printLine(message: String) {
        val txt = SpannableStringBuilder()
        txt.append(createTimestamp())
        txt.append(message)
        printRemaining()
        notifyListener(txt)
    }

    fun createTimestamp(): SpannableString {
        val currentTime = timeFormat.format(Date())
        val text = ">_ $currentTime\n"
        val spannableString = SpannableString(text)
        val color = ContextCompat.getColor(AppContextHolder.instance.applicationContext, R.color.console_time_color)
        // Colours only the time: offset 3 skips ">_ ", and "HH:mm:ss" is 8 chars, so the span is
        // 3..11.
        spannableString.setSpan(
            ForegroundColorSpan(color), 3, 3 + currentTime.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun notifyListener(txt: CharSequence) {
        listener?.get()?.onAppend(txt)
    }

    /** The output listener under the names HomeActivity implements. */
    interface Logger : OutputListener {
        fun onMessageLog(message: CharSequence)

        override fun onAppend(txt: CharSequence) = onMessageLog(txt)
    }

    /** The home search box changed: one more random console line (when the setting allows it). */
    fun onUserInput() {
        printRandomLine()
    }
}
