/*
 * Builds a Panther-styled widget that shows battery text, the clock and a block of scrolling code
 * text. createView assigns the lateinit views, so it must run before the setters, applyColor or
 * the lifecycle calls. onPause and resume switch the code animation off and on. startInGroup loads
 * the code text and starts the time terminal animation.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.billing.console.ConsoleMessages
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.TerminalWindowView
import hacker.launcher.R

class PantherPluginView(context: Context): BatteryTimeWidget(context) {

    /**
     * All four lateinit views are set in createView, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var batteryTv: TextView
    lateinit var batteryStatusTv: TextView
    lateinit var timeTv: TextView
    lateinit var codingTv: CodingView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_panther, parent, false)
        codingTv = view.findViewById(R.id.codingTv)
        batteryTv = view.findViewById(R.id.grid_percent)
        batteryStatusTv = view.findViewById(R.id.grid_status)
        timeTv = view.findViewById(R.id.timeTv)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Setting animating to false halts the code text, and resume restarts it with
        // startAnimation.
        codingTv.animating = false
    }

    override fun resume() {
        super.resume()
        codingTv.startAnimation()
    }

    override fun setBatteryPercent(percent: Int) {
        // Only the text changes here: 42 shows as "42%", with no battery graphic to update.
        batteryTv.text = "$percent%"
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusTv.text = status
    }

    override fun setTime(value: String) {
        timeTv.text = value
    }

    override fun applyColor(color: Int) {
        // The it_ views and the terminal are looked up through rootView on each call. The other
        // three use the stored fields.
        rootView().findViewById<View>(R.id.grid_line).setBackgroundColor(color)
        rootView().findViewById<View>(R.id.it_line).setBackgroundColor(color)
        rootView().findViewById<TextView>(R.id.it_percent).setTextColor(color)
        rootView().findViewById<TextView>(R.id.it_status).setTextColor(color)
        rootView().findViewById<TerminalWindowView>(R.id.timeTerminalView).setColor(color)
        batteryTv.setTextColor(color)
        batteryStatusTv.setTextColor(color)
        timeTv.setTextColor(color)
    }

    /**
     * The base startInGroup runs first, then the coding text is set and the time terminal animation
     * starts with an empty callback.
     */
    override fun startInGroup(callback: () -> Unit) {
        super.startInGroup(callback)
        // The first ConsoleMessages.randomTexts entry must have at least 400 characters, or
        // substring throws.
        codingTv.setCode(4, ConsoleMessages.randomTexts[0].substring(0, 400))
        rootView().findViewById<TerminalWindowView>(R.id.timeTerminalView).startAnimation(true) {}
    }
}
