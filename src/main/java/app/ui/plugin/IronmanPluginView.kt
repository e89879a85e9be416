/*
 * Builds the Ironman-styled widget that shows battery level, day and month, and a block of
 * scrolling code text. createView must run first because it assigns the lateinit views that the
 * setters and applyColor use. startInGroup loads the code text and starts two spins. onPause and
 * resume only switch the code animation off and on.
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
import app.billing.console.ConsoleMessages
import aris.hacker.launcher.view.BatteryView
import aris.hacker.launcher.view.CodingView
import hacker.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IronmanPluginView(context: Context): BatteryTimeWidget(context) {

    /**
     * Gives an English abbreviated month such as "Mar", whatever the device locale is.
     */
    val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)

    /**
     * These lateinit views are assigned in createView, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var codingTv: CodingView
    lateinit var batteryView: BatteryView
    lateinit var batteryTv: TextView
    lateinit var batteryStatusTv: TextView
    lateinit var monthTv: TextView
    lateinit var dayTv: TextView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_ironman, parent, false)
        codingTv = view.findViewById(R.id.codingTv)
        batteryView = view.findViewById(R.id.batteryView)
        batteryTv = view.findViewById(R.id.grid_percent)
        batteryStatusTv = view.findViewById(R.id.grid_status)
        monthTv = view.findViewById(R.id.date_month)
        dayTv = view.findViewById(R.id.date_day)
        return view
    }

    /**
     * Only the coding animation stops here, and resume restarts it. Neither method touches the
     * spins started in startInGroup.
     */
    override fun onPause() {
        super.onPause()
        codingTv.animating = false
    }

    override fun resume() {
        super.resume()
        codingTv.startAnimation()
    }

    override fun setDate(value: String) {
        val date = Date()
        // value must have at least two characters, because its first two are taken as the day. The
        // month is read from the current clock, not from value.
        dayTv.text = value.substring(0, 2)
        monthTv.text = monthFormat.format(date)
    }

    override fun setBatteryPercent(percent: Int) {
        // A percent of 80 shows as "80%" and also updates the battery graphic.
        batteryTv.text = "$percent%"
        batteryView.setPercent(percent)
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusTv.text = status
    }

    override fun applyColor(color: Int) {
        // Each call looks these views up through rootView. MULTIPLY tints the existing background
        // drawables, while grid_line gets a solid background colour.
        rootView().findViewById<View>(R.id.date_background).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<View>(R.id.grid_background).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.date_arc).setColorFilter(color)
        rootView().findViewById<View>(R.id.grid_line).setBackgroundColor(color)
        batteryView.setColor(color)
        batteryTv.setTextColor(color)
        batteryStatusTv.setTextColor(color)
        monthTv.setTextColor(color)
        dayTv.setTextColor(color)
    }

    override fun startInGroup(callback: () -> Unit) {
        super.startInGroup(callback)
        // This uses the first entry of ConsoleMessages.randomTexts, cut to 400 characters. The
        // list must not be empty and that text must have at least 400 characters, or an exception
        // is thrown.
        codingTv.setCode(4, ConsoleMessages.randomTexts[0].substring(0, 400))
        // The battery view and the date arc both spin at one turn per 8 seconds. They start only
        // after the base startInGroup has run.
        spin(batteryView)
        rootView().findViewById<View>(R.id.date_arc).also { spin(it) }
    }

    fun spin(view: View) {
        // Each call gives the view a full turn about its centre every 8000 ms, repeating without
        // end. A later call replaces the view's current animation.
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
