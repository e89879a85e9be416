/*
 * Runs an encrypting sequence in a plugin card: a typed message, then a terminal animation with
 * sound, then the bling view and the button appear. createView binds the views and starts the
 * sequence once, and each button tap restarts it from a reset state. The coding view's animation
 * runs apart from this sequence and is switched by the lifecycle methods.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.TerminalWindowView
import aris.hacker.launcher.view.TypewriterTextView
import hacker.launcher.R

class EncryptingPluginView(context: Context) : PluginWidget(context) {
    private lateinit var terminalView: TerminalWindowView
    lateinit var blingView: View
    lateinit var encryptButton: View
    private lateinit var codingView: CodingView
    private lateinit var encryptingText: TypewriterTextView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_encrypting, parent, false)
        terminalView = view.findViewById(R.id.terminalConsoleView)
        blingView = view.findViewById(R.id.bling)
        encryptButton = view.findViewById(R.id.button)
        codingView = view.findViewById(R.id.codingTv)
        encryptingText = view.findViewById(R.id.encryptingTv)

        // The button is hidden while the sequence runs, so a tap can only restart it after the
        // terminal animation has ended.
        view.findViewById<View>(R.id.button).setOnClickListener { startEncrypting() }

        startEncrypting()

        return view
    }

    override fun setThemeColor(color: Int) {
        // Alpha 136 of 255 leaves the coding text partly transparent, while the typed message
        // keeps the full color.
        codingView.setTextColor(ColorUtils.setAlphaComponent(color, 136))
        encryptingText.setTextColor(color)
    }

    override fun pause() {
        super.pause()
        codingView.animating = false
    }

    /** The home screen's resume types on from where pause stopped. */
    override fun resume() = start()

    override fun start() {
        started = true
        codingView.startAnimation()
    }

    override fun end() {
        active = false
        // Fails when the view was never inflated
        codingView.animating = false
    }

    override fun startWithCallback(callback: () -> Unit) {
        callback()
        codingView.typeText()
        codingView.startAnimation()
    }

    fun startEncrypting() {
        encryptButton.visibility = View.GONE
        encryptingText.visibility = View.VISIBLE
        // Removing the pending typing step and clearing the index and text stop an earlier run
        // from typing on, so the message restarts at its first character.
        encryptingText.typingHandler.removeCallbacks(encryptingText.typingRunnable)
        encryptingText.charIndex = 0
        encryptingText.text = ""

        terminalView.log("reset")
        terminalView.animating = false
        terminalView.finished = false
        terminalView.bounds.set(0f, 0f, 0f, 0f)
        terminalView.invalidate()

        // Each step starts from the previous step's callback: when typing ends, the message hides
        // and the terminal starts, and when the terminal ends, the bling view and button show.
        encryptingText.startTyping(context.getString(R.string.message_encrypting)) {
            encryptingText.visibility = View.GONE
            terminalView.startAnimation(playSound = true) {
                blingView.visibility = View.VISIBLE
                encryptButton.visibility = View.VISIBLE
            }
        }
    }
}
