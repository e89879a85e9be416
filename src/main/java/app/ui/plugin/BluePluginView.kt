/*
 * Builds a widget that shows a blue panel with battery level, clock and date, plus a date arc that
 * keeps spinning. createView inflates the layout and keeps references to the views it changes, so
 * it must run before any setter, applyColor or lifecycle call. The base class pushes battery, time
 * and date values in through the overridden setters. The arc starts spinning when the terminal
 * animation finishes in startInGroup, stops in onPause and starts again in resume.
 */
package app.ui.plugin

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import aris.hacker.launcher.view.BatteryView
import aris.hacker.launcher.view.TerminalWindowView
import hacker.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BluePluginView(context: Context): BatteryTimeWidget(context) {

    /**
     * English-locale formats always give English abbreviations such as "Jan" and "Mon", whatever
     * the device language is.
     */
    val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)
    val weekdayFormat = SimpleDateFormat("EEE", Locale.ENGLISH)

    /**
     * All lateinit views are assigned in createView, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var batteryView: BatteryView
    lateinit var batteryTv: TextView
    lateinit var batteryStatusTv: TextView
    lateinit var monthTv: TextView
    lateinit var dayTv: TextView
    lateinit var weekdayTv: TextView
    lateinit var arcView: View
    lateinit var timeTv: TextView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_blue, parent, false)
        batteryView = view.findViewById(R.id.batteryView)
        batteryTv = view.findViewById(R.id.grid_percent)
        batteryStatusTv = view.findViewById(R.id.grid_status)
        weekdayTv = view.findViewById(R.id.date_weekday)
        monthTv = view.findViewById(R.id.date_month)
        dayTv = view.findViewById(R.id.date_day)
        arcView = view.findViewById(R.id.date_arc)
        timeTv = view.findViewById(R.id.timeTv)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Clearing the arc's animation leaves it at rest while paused, and resume then starts a
        // new spin.
        arcView.clearAnimation()
    }

    override fun resume() {
        super.resume()
        spin(arcView)
    }

    /**
     * Only the day comes from value, taken from its first two characters, so value must have at
     * least two characters or substring throws. The month and weekday come from the current clock
     * instead.
     */
    override fun setDate(value: String) {
        val date = Date()
        dayTv.text = value.substring(0, 2)
        monthTv.text = monthFormat.format(date)
        weekdayTv.text = weekdayFormat.format(date)
    }

    override fun setTime(value: String) {
        timeTv.text = value
    }

    override fun setBatteryPercent(percent: Int) {
        // A value of 57 shows as "57%" and also sets the battery graphic to 57.
        batteryTv.text = "$percent%"
        batteryView.setPercent(percent)
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusTv.text = status
    }

    override fun applyColor(color: Int) {
        // These views are looked up through rootView on every call rather than stored, so
        // applyColor needs the view to have been created. MULTIPLY tints the background drawables
        // rather than replacing them.
        rootView().findViewById<TerminalWindowView>(R.id.timeTerminalView).setColor(color)
        rootView().findViewById<View>(R.id.date_background).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<View>(R.id.grid_background).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.date_arc).setColorFilter(color)
        rootView().findViewById<TextView>(R.id.power).setTextColor(color)
        batteryView.setColor(color)
        batteryTv.setTextColor(color)
        batteryStatusTv.setTextColor(color)
        timeTv.setTextColor(color)
        monthTv.setTextColor(color)
        dayTv.setTextColor(color)
        weekdayTv.setTextColor(color)
    }

    override fun startInGroup(callback: () -> Unit) {
        super.startInGroup(callback)
        // Here the arc begins spinning only once the terminal animation calls back, not at the
        // moment startInGroup returns.
        rootView().findViewById<TerminalWindowView>(R.id.timeTerminalView).startAnimation(true) {
            spin(arcView)
        }
    }

    fun spin(view: View) {
        // The view turns once around its own centre (0.5 relative to itself) every 8000 ms at
        // constant speed and repeats until its animation is cleared. Calling spin again replaces
        // the view's current animation.
        RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 8000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }.also {
            view.startAnimation(it)
        }
    }
}
